/*
 * Wraps one argument response: the records in data, an errorCode flag and a statusMessage.
 * totalArgument defaults to 0 when the key is absent.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ArgumentPojo {

    @SerializedName("data")
    @Expose
    var data: ArrayList<ArgumentListPojo>? = null

    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean? = null

    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String? = null

    @SerializedName("totalArgument")
    @Expose
    var totalArgument: Int? = 0

}
