/*
 * Carries a shortened-link response as Gson maps it, pairing the short url and its hashes with the
 * long_url it was made from.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlaintiffBitlyurl {
    @Expose
    @SerializedName("global_hash")
    var globalHash: String? = null

    @Expose
    @SerializedName("hash")
    var hash: String? = null

    @Expose
    @SerializedName("long_url")
    var longUrl: String? = null

    /**
     * Unlike the other fields this is numeric, so a non-integer new_hash value makes Gson parsing
     * throw.
     */
    @Expose
    @SerializedName("new_hash")
    var newHash: Int? = null

    @Expose
    @SerializedName("url")
    var url: String? = null
}
