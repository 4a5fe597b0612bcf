/*
 * Response model that holds an errorCode flag, a statusMessage string and a TribeMember list read
 * from the memberInfo key.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddRosterPojo {

    @SerializedName("errorCode")
    @Expose
    var errorCode: Boolean? = null
    @SerializedName("statusMessage")
    @Expose
    var statusMessage: String? = null
    @SerializedName("memberInfo")
    @Expose
    var tribeMember: List<TribeMember>? = null

}
