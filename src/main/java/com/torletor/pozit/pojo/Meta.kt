/*
 * Holds metadata whose snake_case keys match oEmbed response fields: provider, title, description,
 * type, url and a thumbnail with its size. Thumbnail width and height are nullable Ints, so an
 * absent dimension reads as null, not zero.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Meta {

    @SerializedName("provider_name")
    @Expose
    var providerName: String? = null
    @SerializedName("provider_url")
    @Expose
    var providerUrl: String? = null
    @SerializedName("description")
    @Expose
    var description: String? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("url")
    @Expose
    var url: String? = null
    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null
    @SerializedName("thumbnail_height")
    @Expose
    var thumbnailHeight: Int? = null
    @SerializedName("thumbnail_width")
    @Expose
    var thumbnailWidth: Int? = null

}
