/*
 * Describes a tribe with its owner and members, read from JSON by Gson and moved through Android
 * Parcels; writeToParcel and the Parcel constructor must keep the same field order, id, name,
 * owner, then the member list.
 */
package com.torletor.pozit.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Tribe() : Parcelable {

    @Expose
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("tribeName")
    @Expose
    var tribeName: String? = null

    @SerializedName("tribeOwner")
    @Expose
    var tribeOwner: String? = null

    /**
     * The element type must stay Parcelable because the list is written with writeTypedList and
     * rebuilt through TribeMember.CREATOR.
     */
    @SerializedName("tribeMembers")
    @Expose
    var tribeMembers: List<TribeMember>? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        tribeName = parcel.readString()
        tribeOwner = parcel.readString()
        // A null list is written as a -1 length, so it reads back as null rather than as an empty
        // list.
        tribeMembers = parcel.createTypedArrayList(TribeMember.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tribeName)
        parcel.writeString(tribeOwner)
        parcel.writeTypedList(tribeMembers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tribe> {
        override fun createFromParcel(parcel: Parcel): Tribe {
            return Tribe(parcel)
        }

        override fun newArray(size: Int): Array<Tribe?> {
            return arrayOfNulls(size)
        }
    }


}
