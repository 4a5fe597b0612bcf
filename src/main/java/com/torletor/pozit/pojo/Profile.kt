/*
 * Holds a user's picture and cover picture strings, filled by Gson and passed between Android
 * components as a Parcelable; the Parcel constructor must read the two strings in the same order
 * writeToParcel writes them, picture first.
 */
package com.torletor.pozit.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Profile() : Parcelable{
    /**
     * With no SerializedName, Gson reads this from the JSON key coverPicture under its default
     * naming.
     */
    @Expose
    var coverPicture: String? = null

    @SerializedName("picture")
    @Expose
    var picture: String? = null


    constructor(parcel: Parcel) : this() {
        picture = parcel.readString()
        coverPicture = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picture)
        parcel.writeString(coverPicture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(parcel)
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
