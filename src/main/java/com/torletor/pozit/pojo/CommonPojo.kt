/*
 * Gson model of an errorCode/statusMessage pair; missing fields keep false and "".
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommonPojo {
    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean = false
    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String = ""
}
