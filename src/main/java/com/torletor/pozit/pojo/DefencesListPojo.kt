/*
 * One message row in DefencesPojo's data list, filled by Gson from the JSON keys named in each
 * annotation.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DefencesListPojo {

    @SerializedName("_id")
    @Expose
     var id: String? = null
    /**
     * Property names differ from keys: email holds message_title, title holds message_from, and
     * category holds message_type.
     */
    @SerializedName("message_title")
    @Expose
     var email: String? = null

    @SerializedName("message_from")
    @Expose
     var title: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("message_type")
    @Expose
    var category: String? = null

    @SerializedName("created")
    @Expose
    var createdAt: String? = null


}
