/*
 * Groups council notifications into two lists, tribe requests and tribe messages, both built from
 * the same NotificationCouncilMessagesPojo shape.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationCouncilListPojo {

    @SerializedName("tribeRequests")
    @Expose
    var tribeRequests: ArrayList<NotificationCouncilMessagesPojo>? = null
    @Expose
    @SerializedName("tribeMessage")
    var tribeMessage: ArrayList<NotificationCouncilMessagesPojo>? = null

}
