/*
 * Holds one user's account record as Gson maps it from JSON, and lets it travel between Android
 * components as a Parcelable. Gson fills every annotated field, while the Parcel constructor and
 * writeToParcel carry only the scalar fields, the two string lists and profile, in one fixed
 * order. The Any-typed lists, agree, status and votes are left out of the parcel and come back
 * null after a round trip. The CREATOR companion rebuilds instances through the Parcel
 * constructor.
 */
package com.torletor.pozit.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data() : Parcelable{
    @SerializedName("agree")
    @Expose
    var agree: Any? = null
    /**
     * Gson has no element type for these List<Any> fields, so each element comes out in its
     * generic form, such as a map, list, double or string.
     */
    @SerializedName("blockArgumentList")
    @Expose
    var blockArgumentList: List<Any>? = null
    @SerializedName("blockOtherUserList")
    @Expose
    var blockOtherUserList: List<Any>? = null
    @SerializedName("blockOwneUserList")
    @Expose
    var blockOwneUserList: List<Any>? = null
    @SerializedName("commentPending")
    @Expose
    var commentPending: List<Any>? = null
    @SerializedName("messages")
    @Expose
    var messages: List<Any>? = null
    @SerializedName("pending_defenses")
    @Expose
    var pendingDefenses: List<Any>? = null
    /**
     * status and votes are typed by Status and Vote but are not written by writeToParcel, so a
     * parcelled copy lacks them.
     */
    @SerializedName("status")
    @Expose
    var status: Status? = null
    @SerializedName("tribe_requests")
    @Expose
    var tribeRequests: List<Any>? = null
    @SerializedName("tribes_i_own")
    @Expose
    var tribesIOwn: List<Any>? = null
    @SerializedName("tribes_im_in")
    @Expose
    var tribesImIn: List<Any>? = null
    @SerializedName("votes")
    @Expose
    var votes: List<Vote>? = null
    @SerializedName("_id")
    @Expose
    var id: String? = null
    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("spats_initiated")
    @Expose
    var spatsInitiated: Int? = null
    @SerializedName("total_spats")
    @Expose
    var totalSpats: Int? = null
    @SerializedName("spats_defended")
    @Expose
    var spatsDefended: Int? = null
    @SerializedName("spats_successfully_defended")
    @Expose
    var spatsSuccessfullyDefended: Int? = null
    @SerializedName("spats_declined")
    @Expose
    var spatsDeclined: Int? = null
    @SerializedName("spats_won")
    @Expose
    var spatsWon: Int? = null
    @SerializedName("spats_lost")
    @Expose
    var spatsLost: Int? = null
    @SerializedName("spats_tied")
    @Expose
    var spatsTied: Int? = null
    @SerializedName("spats_coin")
    @Expose
    var spatsCoin: Int? = null
    @SerializedName("comment_count")
    @Expose
    var commentCount: Int? = null
    @SerializedName("tribe_autoaccept")
    @Expose
    var tribeAutoaccept: Boolean? = null
    @SerializedName("searchable")
    @Expose
    var searchable: Boolean? = null
    @SerializedName("twitter_autopost")
    @Expose
    var twitterAutopost: Boolean? = null
    @SerializedName("facebook_autopost")
    @Expose
    var facebookAutopost: Boolean? = null
    @SerializedName("following_arguments")
    @Expose
    var followingArguments: List<String>? = null
    @SerializedName("following_user")
    @Expose
    var followingUser: List<String>? = null
    @SerializedName("countryCode")
    @Expose
    var countryCode: String? = null
    @SerializedName("mobileNo")
    @Expose
    var mobileNo: String? = null
    @SerializedName("role")
    @Expose
    var role: String? = null
    /**
     * Written as a nested Parcelable, so Profile must implement Parcelable for this class to
     * compile.
     */
    @SerializedName("profile")
    @Expose
    var profile: Profile? = null

    @SerializedName("totalvotes")
    @Expose
    var totalvotes: Int?=null


    @SerializedName("following")
    @Expose
    var following: Int? = null



    @SerializedName("followers")
    @Expose
    var followers: Int? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field in one without the other shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        createdAt = parcel.readString()
        username = parcel.readString()
        // readValue returns null when writeValue wrote a null, and as? turns any other unexpected
        // type into null instead of throwing.
        spatsInitiated = parcel.readValue(Int::class.java.classLoader) as? Int
        totalSpats = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsDefended = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsSuccessfullyDefended = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsDeclined = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsWon = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsLost = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsTied = parcel.readValue(Int::class.java.classLoader) as? Int
        spatsCoin = parcel.readValue(Int::class.java.classLoader) as? Int
        commentCount = parcel.readValue(Int::class.java.classLoader) as? Int
        tribeAutoaccept = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        searchable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        twitterAutopost = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        facebookAutopost = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Gives null back when a null list was written, otherwise a new ArrayList of the strings.
        followingArguments = parcel.createStringArrayList()
        followingUser = parcel.createStringArrayList()
        countryCode = parcel.readString()
        mobileNo = parcel.readString()
        role = parcel.readString()
        // Uses Profile's class loader so the nested object's CREATOR can be found.
        profile = parcel.readParcelable(Profile::class.java.classLoader)
        totalvotes = parcel.readValue(Int::class.java.classLoader) as? Int
        following = parcel.readValue(Int::class.java.classLoader) as? Int
        followers = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Field order here is the wire format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(createdAt)
        parcel.writeString(username)
        // writeValue tags each boxed value with its type, which lets a null Int or Boolean survive
        // the round trip; writeInt could not carry null.
        parcel.writeValue(spatsInitiated)
        parcel.writeValue(totalSpats)
        parcel.writeValue(spatsDefended)
        parcel.writeValue(spatsSuccessfullyDefended)
        parcel.writeValue(spatsDeclined)
        parcel.writeValue(spatsWon)
        parcel.writeValue(spatsLost)
        parcel.writeValue(spatsTied)
        parcel.writeValue(spatsCoin)
        parcel.writeValue(commentCount)
        parcel.writeValue(tribeAutoaccept)
        parcel.writeValue(searchable)
        parcel.writeValue(twitterAutopost)
        parcel.writeValue(facebookAutopost)
        // A null list is written as length -1, which createStringArrayList turns back into null.
        parcel.writeStringList(followingArguments)
        parcel.writeStringList(followingUser)
        parcel.writeString(countryCode)
        parcel.writeString(mobileNo)
        parcel.writeString(role)
        // flags are passed on so the nested Profile is written under the same parcelling mode.
        parcel.writeParcelable(profile, flags)
        parcel.writeValue(totalvotes)
        parcel.writeValue(following)
        parcel.writeValue(followers)
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android looks up to rebuild
     * Data from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }


}
