/*
 * Maps one user entry of a follow list from Gson and presents it as a chip through the material
 * chips ChipInterface, with the username as the chip label and the _id value as its identity.
 */
package com.torletor.pozit.pojo

import android.graphics.drawable.Drawable
import android.net.Uri

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pchmn.materialchips.model.ChipInterface

class FollowUserListPojo : ChipInterface {

    @SerializedName("_id")
    @Expose
    var id_2: String? = null
    @SerializedName("profile")
    @Expose
    var profile: Profile? = null
    @Expose
    @SerializedName("username")
    var username: String? = null
    @Expose
    @SerializedName("followOrnot")
    var followOrnot: Boolean = false

    override fun getLabel(): String? {
        return username
    }

    /**
     * Throws NullPointerException when id_2 is null, so every chip needs an id.
     */
    override fun getId(): Any {
        return id_2!!
    }

    override fun getAvatarDrawable(): Drawable? {
        return null
    }

    override fun getAvatarUri(): Uri? {
        return null
    }

    override fun getInfo(): String {
        return ""
    }
}
