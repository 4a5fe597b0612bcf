/*
 * Gson target for a council response envelope: a status message, an error flag, and a list of
 * Datum tribe records.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouncilPojo {

    @Expose
    @SerializedName("statusMessage")
     var statusMessage: String? = null
    @SerializedName("errorCode")
    @Expose
     var errorCode: Boolean? = null
    @SerializedName("data")
    @Expose
     var data: List<Datum>? = null

}
