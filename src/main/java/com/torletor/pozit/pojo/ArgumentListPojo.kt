/*
 * Maps one argument record between JSON and Android parcels. Gson fills the annotated properties
 * by JSON key, and the Parcelable half copies a subset of them into a Parcel and back.
 * writeToParcel and the Parcel constructor must visit the same fields, in the same order, with
 * matching read and write calls, because a Parcel holds values by position with no names. CREATOR
 * is what the framework calls to rebuild an instance from a Parcel. The nested defendant travels
 * as a parcelable of its own.
 */
package com.torletor.pozit.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson build instances with the property defaults applied. The
 * Parcel constructor calls it first and then overwrites the fields that were parceled.
 */
class ArgumentListPojo() : Parcelable {
    /**
     * defendant_meta, defendant_titleTag, meta, plaintiff, plaintiffBitlyurl, plaintiffCoin and
     * titleTag are never written to the parcel, so an instance rebuilt from a Parcel has them
     * null.
     */
    @SerializedName("defendant_meta")
    @Expose
    var defendant_meta: Meta? = null

    @SerializedName("defendant_titleTag")
    @Expose
    var defendant_titleTag: List<Any>? = null

    @SerializedName("meta")
    @Expose
    var meta: Meta? = null

    @SerializedName("plaintiff")
    @Expose
    var plaintiff: Plaintiff? = null

    @SerializedName("plaintiff_bitlyurl")
    @Expose
    var plaintiffBitlyurl: PlaintiffBitlyurl? = null
    /**
     * This property is typed as Any, so Gson picks the runtime type from the JSON: numbers arrive
     * as Double, strings as String and objects as maps.
     */
    @SerializedName("plaintiff_coin")
    @Expose
    var plaintiffCoin: Any? = null
    @SerializedName("titleTag")
    @Expose
    var titleTag: List<Any>? = null

    /**
     * The media lists start empty. A response without the key leaves an empty list, but an
     * explicit JSON null overwrites it with null, so readers still need a null check.
     */
    @SerializedName("imagesArguments")
    @Expose
    var imagesArguments: List<String>? = ArrayList()

    @SerializedName("videoArguments")
    @Expose
    var videoArguments: List<String>? = ArrayList()

    @SerializedName("docUopladsArray")
    @Expose
    var docUopladsArray: List<String>? = ArrayList()

    @SerializedName("defendant_imagesArguments")
    @Expose
    var defendant_imagesArguments: List<String>? = ArrayList()

    @SerializedName("defendant_videoArguments")
    @Expose
    var defendant_videoArguments: List<String>? = ArrayList()


    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("category")
    @Expose
    var category: String? = null

    @SerializedName("defendant")
    @Expose
    var defendant: Defendant? = null

    @SerializedName("plaintiff_argument")
    @Expose
    var plaintiffArgument: String? = null

    @SerializedName("plaintiff_evidence")
    @Expose
    var plaintiffEvidence: String? = null

    @SerializedName("spat_length")
    @Expose
    var spatLength: String? = null

    @SerializedName("tags")
    @Expose
    var tags: List<String>? = null

    @SerializedName("timeStamp")
    @Expose
    var timeStamp: String? = null

    /**
     * Nullable Booleans keep three states. A flag absent from the JSON stays null, and writeValue
     * carries that null through the parcel round trip.
     */
    @SerializedName("live")
    @Expose
    var live: Boolean? = null

    @SerializedName("isIndividual")
    @Expose
    var isIndividual: Boolean? = null

    @SerializedName("block")
    @Expose
    var block: Boolean? = null

    @SerializedName("expires")
    @Expose
    var expires: String? = null

    @SerializedName("total_votes")
    @Expose
    var totalVotes: Int? = null

    @SerializedName("declined")
    @Expose
    var declined: Boolean? = null

    @SerializedName("following_count")
    @Expose
    var followingCount: Int? = null

    @SerializedName("plaintiff_votes")
    @Expose
    var plaintiffVotes: Int? = null

    @SerializedName("defendant_votes")
    @Expose
    var defendantVotes: Int? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("comment_count")
    @Expose
    var commentCount: Int? = null

    @SerializedName("expired")
    @Expose
    var expired: Boolean? = null

    @SerializedName("defendant_argument")
    @Expose
    var defendant_argument: String? = null


    @SerializedName("followOrnot")
    @Expose
    var followOrnot: Boolean? = null

    @SerializedName("voteOrnot")
    @Expose
    var voteOrnot: Boolean? = null


    @SerializedName("plaintiffimgurl")
    @Expose
    var plaintiffimgurl: String? = null

    @SerializedName("defendantimgurl")
    @Expose
    var defendantimgurl: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping the live and
     * isIndividual reads, for example, would silently swap those two flags, and a read without its
     * matching write shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        category = parcel.readString()
        // The Defendant class loader is passed so its Parcelable creator can be found. A null
        // written by writeParcelable comes back null, and the safe cast keeps it null.
        defendant = parcel.readParcelable<Parcelable>(Defendant::class.java.classLoader) as? Defendant
        plaintiffArgument = parcel.readString()
        plaintiffEvidence = parcel.readString()
        spatLength = parcel.readString()
        // createStringArrayList returns null when writeStringList was given null, so null lists
        // stay null after the round trip instead of becoming empty.
        tags = parcel.createStringArrayList()
        timeStamp = parcel.readString()
        imagesArguments = parcel.createStringArrayList()
        videoArguments = parcel.createStringArrayList()
        docUopladsArray = parcel.createStringArrayList()
        // readValue reads the type tag that writeValue stored and returns the boxed value or null.
        // The as? cast turns anything unexpected into null instead of throwing.
        live = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isIndividual = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        block = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        expires = parcel.readString()
        totalVotes = parcel.readValue(Int::class.java.classLoader) as? Int
        declined = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        followingCount = parcel.readValue(Int::class.java.classLoader) as? Int
        plaintiffVotes = parcel.readValue(Int::class.java.classLoader) as? Int
        defendantVotes = parcel.readValue(Int::class.java.classLoader) as? Int
        created = parcel.readString()
        commentCount = parcel.readValue(Int::class.java.classLoader) as? Int
        expired = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        defendant_argument = parcel.readString()
        defendant_imagesArguments = parcel.createStringArrayList()
        defendant_videoArguments = parcel.createStringArrayList()
        followOrnot = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        voteOrnot = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        plaintiffimgurl = parcel.readString()
        defendantimgurl = parcel.readString()
    }

    /**
     * Writes the parceled subset in the fixed order the Parcel constructor expects. The flags are
     * passed on to the nested defendant.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(category)
        parcel.writeParcelable(defendant, flags)
        parcel.writeString(plaintiffArgument)
        parcel.writeString(plaintiffEvidence)
        parcel.writeString(spatLength)
        parcel.writeStringList(tags)
        parcel.writeString(timeStamp)
        parcel.writeStringList(imagesArguments)
        parcel.writeStringList(videoArguments)
        parcel.writeStringList(docUopladsArray)
        parcel.writeValue(live)
        parcel.writeValue(isIndividual)
        parcel.writeValue(block)
        parcel.writeString(expires)
        parcel.writeValue(totalVotes)
        parcel.writeValue(declined)
        parcel.writeValue(followingCount)
        parcel.writeValue(plaintiffVotes)
        parcel.writeValue(defendantVotes)
        parcel.writeString(created)
        parcel.writeValue(commentCount)
        parcel.writeValue(expired)
        parcel.writeString(defendant_argument)
        parcel.writeStringList(defendant_imagesArguments)
        parcel.writeStringList(defendant_videoArguments)
        parcel.writeValue(followOrnot)
        parcel.writeValue(voteOrnot)
        parcel.writeString(plaintiffimgurl)
        parcel.writeString(defendantimgurl)
    }

    /**
     * No file descriptors are written, so the content bitmask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable requires
     * for unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ArgumentListPojo> {
        override fun createFromParcel(parcel: Parcel): ArgumentListPojo {
            return ArgumentListPojo(parcel)
        }

        /**
         * Returns a typed array with size slots, all null.
         */
        override fun newArray(size: Int): Array<ArgumentListPojo?> {
            return arrayOfNulls(size)
        }
    }
}
