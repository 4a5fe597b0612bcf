/*
 * Wraps a pending-activity response as Gson parses it: an error flag, a status message, and a data
 * list whose items are PendingActivityListPojo entries.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PendingActivityPojo {
    @Expose
    @SerializedName("errorCode")
     var errorCode: Boolean? = null
    @Expose
    @SerializedName("statusMessage")
     var statusMessage: String? = null
    @Expose
    @SerializedName("data")
     var data: java.util.ArrayList<PendingActivityListPojo>? = null
}
