/*
 * Describes one council notification as Gson reads it; one class serves both requests and
 * messages, so many fields may be null for a given entry.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationCouncilMessagesPojo {

    @SerializedName("_id")
    @Expose
    var id: String? = null
    @SerializedName("message_title")
    @Expose
    var messageTitle: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("message_from")
    @Expose
    var messageFrom: String? = null
    /**
     * tribe_id and tribeId come from two different JSON keys and are filled independently of each
     * other.
     */
    @SerializedName("tribe_id")
    @Expose
    var tribe_id: String? = null
    @SerializedName("message_type")
    @Expose
    var messageType: String? = null
    @SerializedName("created")
    @Expose
    var created: String? = null
    /**
     * messages nests entries of this same class, so the structure recurses as deep as the JSON
     * goes.
     */
    @SerializedName("messages")
    @Expose
    var messages: ArrayList<NotificationCouncilMessagesPojo>? = null
    @SerializedName("message_2")
    @Expose
    var message_2: String? = null
    @SerializedName("tribeId")
    @Expose
    var tribeId: String? = null
    @SerializedName("tribeName")
    @Expose
    var tribeName: String? = null

}
