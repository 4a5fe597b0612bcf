/*
 * One tribe entry inside CouncilPojo's data list, holding its _id, name, owner string and
 * TribeMember list, each null when absent from the JSON.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Datum {

    @SerializedName("tribeMembers")
    @Expose
     var tribeMembers: List<TribeMember>? = null
    @SerializedName("tribeOwner")
    @Expose
     var tribeOwner: String? = null
    @SerializedName("tribeName")
    @Expose
     var tribeName: String? = null
    @SerializedName("_id")
    @Expose
     var id: String? = null

}
