/*
 * Pairs an argument_id with its vote value, both kept as strings from JSON.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Vote {
    @Expose
    @SerializedName("argument_id")
     var argumentId: String? = null
    @Expose
    @SerializedName("vote")
    var vote: String? = null
}
