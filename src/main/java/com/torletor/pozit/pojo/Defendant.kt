/*
 * Carries a defendant's server _id and username from JSON via Gson, and passes both through a
 * Parcel as two strings.
 */
package com.torletor.pozit.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Defendant() : Parcelable{
    @SerializedName("_id")
    @Expose
    var id: String? = null
    @SerializedName("username")
    @Expose
    var userName: String? = null

    /**
     * Reads id then userName, matching the order writeToParcel writes; swapping either side swaps
     * the two values, and a null string comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        userName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Defendant> {
        override fun createFromParcel(parcel: Parcel): Defendant {
            return Defendant(parcel)
        }

        override fun newArray(size: Int): Array<Defendant?> {
            return arrayOfNulls(size)
        }
    }

}
