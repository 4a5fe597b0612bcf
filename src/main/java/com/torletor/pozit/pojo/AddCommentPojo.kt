/*
 * Response model that pairs a CommentListPojo under data with an errorCode flag and a
 * statusMessage string.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddCommentPojo {

    @SerializedName("data")
    @Expose
    var data: CommentListPojo? = null
    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean? = null
    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String? = null
}
