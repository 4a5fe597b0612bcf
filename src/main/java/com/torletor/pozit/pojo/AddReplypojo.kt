/*
 * Response model that pairs a Reply under data with an errorCode flag and a statusMessage string.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddReplypojo {

    @SerializedName("data")
    @Expose
    var data: Reply? = null
    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean? = null
    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String? = null
}
