/*
 * Holds the settings record with its _id and four nullable Boolean toggles read from snake_case
 * keys, so a key missing from the JSON leaves its toggle null rather than false.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetSettingsInfo {

    @SerializedName("_id")
    @Expose
    var id: String? = null
    @Expose
    @SerializedName("facebook_autopost")
    var facebookAutopost: Boolean? = null
    @Expose
    @SerializedName("searchable")
    var searchable: Boolean? = null
    @Expose
    @SerializedName("tribe_autoaccept")
    var tribeAutoaccept: Boolean? = null
    @Expose
    @SerializedName("twitter_autopost")
    var twitterAutopost: Boolean? = null

}
