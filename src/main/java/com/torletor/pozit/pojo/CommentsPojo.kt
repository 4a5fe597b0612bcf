/*
 * Wraps a comment response: the comment list in data, an errorCode flag and a statusMessage, all
 * null until Gson fills them.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommentsPojo {

    @SerializedName("data")
    @Expose
    var data: ArrayList<CommentListPojo>? = null

    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean? = null

    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String? = null

}
