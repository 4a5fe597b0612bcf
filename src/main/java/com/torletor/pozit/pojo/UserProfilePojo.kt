/*
 * Wraps a user-profile response, an error flag, a status message and a Data payload, for both Gson
 * parsing and Parcel transfer between components.
 */
package com.torletor.pozit.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserProfilePojo() : Parcelable {

    constructor(parcel: Parcel) : this() {
        // The read order errorCode, statusMessage, data must match writeToParcel; readValue lets a
        // null errorCode survive the round trip.
        errorCode = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        statusMessage = parcel.readString()
        // Data must be Parcelable; its class loader is passed so its CREATOR can be found when
        // unparceling.
        data = parcel.readParcelable(Data::class.java.classLoader)
    }

    @SerializedName("data")
    @Expose
    var data: Data? = null


    @Expose
    @SerializedName("errorCode")
    var errorCode: Boolean? = null

    @Expose
    @SerializedName("statusMessage")
    var statusMessage: String? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(errorCode)
        parcel.writeString(statusMessage)
        // Passes the incoming flags on so the nested Data is written under the same parceling
        // context.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfilePojo> {
        override fun createFromParcel(parcel: Parcel): UserProfilePojo {
            return UserProfilePojo(parcel)
        }

        override fun newArray(size: Int): Array<UserProfilePojo?> {
            return arrayOfNulls(size)
        }
    }
}
