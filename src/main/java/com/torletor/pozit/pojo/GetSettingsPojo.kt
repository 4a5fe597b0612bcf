/*
 * Wraps the settings response: an error flag, a status message and a single GetSettingsInfo object
 * in data, which stays null when the key is absent.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetSettingsPojo {

    @Expose
    @SerializedName("errorCode")
    var errorCode: Boolean? = null
    @Expose
    @SerializedName("statusMessage")
    var statusMessage: String? = null
    @Expose
    @SerializedName("data")
    var data: GetSettingsInfo? = null

}
