/*
 * Holds one pending activity entry as Gson reads it from JSON, keeping the server's snake_case
 * keys for sender, title and type as field names; every field stays null when its key is absent.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PendingActivityListPojo {
     @SerializedName("created")
     @Expose
     var createdAt: String? = null

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("message_from")
    @Expose
     var message_from: String? = null


    @SerializedName("message_title")
    @Expose
     var message_title: String? = null

    @SerializedName("message_type")
    @Expose
     var message_type: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
