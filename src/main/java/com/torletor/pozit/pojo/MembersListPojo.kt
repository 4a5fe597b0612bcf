/*
 * Maps one member entry from Gson and adapts it to the material chips ChipInterface, labelling the
 * chip with username and identifying it by _id.
 */
package com.torletor.pozit.pojo

import android.graphics.drawable.Drawable
import android.net.Uri

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pchmn.materialchips.model.ChipInterface

public class MembersListPojo : ChipInterface {

    @SerializedName("_id")
    @Expose
    var id_2: String? = null
    @Expose
    @SerializedName("username")
    var username: String? = null

    override fun getLabel(): String? {
        return username
    }

    /**
     * Throws NullPointerException when id_2 is null, so each member needs an id.
     */
    override fun getId(): Any {
        return id_2!!
    }

    /**
     * The chip gets no avatar drawable or URI, and its info text is fixed rather than taken from
     * the member.
     */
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
