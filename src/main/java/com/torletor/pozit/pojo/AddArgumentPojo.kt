/*
 * Maps the JSON keys type and uri to two nullable strings.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.SerializedName

class AddArgumentPojo{

    @SerializedName("type")
    var type: String? = null
    @SerializedName("uri")
    var uri: String? = null
}
