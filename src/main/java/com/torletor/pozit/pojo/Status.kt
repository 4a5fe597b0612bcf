/*
 * Holds the idle and online flags from JSON; each stays null when its key is absent.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {
    @Expose
    @SerializedName("idle")
     var idle: Boolean? = null
    @SerializedName("online")
    @Expose
     var online: Boolean? = null
}
