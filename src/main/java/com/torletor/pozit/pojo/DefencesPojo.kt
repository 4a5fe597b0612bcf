/*
 * Gson target for a defences response envelope: status message, error flag, and a
 * java.util.ArrayList of DefencesListPojo rows under data.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DefencesPojo {

    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String? = null
    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean? = null
    @SerializedName("data")
    @Expose
     var data: ArrayList<DefencesListPojo>? = null
}
