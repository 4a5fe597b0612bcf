/*
 * Wraps a councils response whose data is a read-only list of Tribe objects, null when the key is
 * absent.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyCouncilPojo {

    @Expose
    @SerializedName("errorCode")
    var errorCode: Boolean? = null
    @Expose
    @SerializedName("statusMessage")
    var statusMessage: String? = null
    @Expose
    @SerializedName("data")
    var data: List<Tribe>? = null

}
