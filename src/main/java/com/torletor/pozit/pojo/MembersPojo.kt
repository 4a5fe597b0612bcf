/*
 * Wraps a members response with an error flag, a status message and the MembersListPojo entries in
 * data.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MembersPojo {

    @Expose
    @SerializedName("errorCode")
    var errorCode: Boolean? = null
    @Expose
    @SerializedName("statusMessage")
    var statusMessage: String? = null
    @Expose
    var data: ArrayList<MembersListPojo>? = null

}
