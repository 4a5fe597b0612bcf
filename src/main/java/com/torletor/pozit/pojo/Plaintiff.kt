/*
 * Maps a plaintiff's JSON _id and username; the id is non-null, while username may stay null.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Plaintiff {
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("username")
    var userName: String? = null
}
