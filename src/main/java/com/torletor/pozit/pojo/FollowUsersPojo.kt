/*
 * Wraps a follow-users response: an error flag, a status message, a total user count and the
 * FollowUserListPojo entries in data.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FollowUsersPojo {

    @Expose
    @SerializedName("errorCode")
    var errorCode: Boolean? = null
    @Expose
    @SerializedName("statusMessage")
    var statusMessage: String? = null
    @Expose
    @SerializedName("totalUsers")
    var totalUsers: Int? = null
    @Expose
    @SerializedName("data")
    var data: ArrayList<FollowUserListPojo>? = null

}
