/*
 * Describes one tribe member, with approval flag, username and images, as both a Gson model and a
 * Parcelable that Tribe nests in its member list; the Parcel constructor reads fields in exactly
 * the order writeToParcel writes them.
 */
package com.torletor.pozit.pojo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class TribeMember() : Parcelable {

    /**
     * Unlike Tribe, which maps _id, this reads the plain JSON key id.
     */
    @SerializedName("id")
    @Expose
    var id: String? = null

    @Expose
    @SerializedName("approved")
    var approved: Boolean? = null

    @Expose
    @SerializedName("username")
    var username: String? = null

    @Expose
    @SerializedName("picture")
    var picture: String? = null

    @Expose
    @SerializedName("imgurl")
     var imgurl: String? = null


    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // readValue is paired with writeValue so a null approved flag survives the round trip,
        // which writeInt or writeByte alone could not carry; as? gives null if anything other than
        // a Boolean comes back.
        approved = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        username = parcel.readString()
        picture = parcel.readString()
        imgurl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(approved)
        parcel.writeString(username)
        parcel.writeString(picture)
        parcel.writeString(imgurl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TribeMember> {
        override fun createFromParcel(parcel: Parcel): TribeMember {
            return TribeMember(parcel)
        }

        override fun newArray(size: Int): Array<TribeMember?> {
            return arrayOfNulls(size)
        }
    }
}
