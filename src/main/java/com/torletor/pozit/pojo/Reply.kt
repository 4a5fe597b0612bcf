/*
 * Represents one reply as Gson parses it: its text, owner, post date, image, username and a list
 * of like strings.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Reply {

    @SerializedName("replyText")
    @Expose
    var replyText: String? = null

    @Expose
    @SerializedName("_id")
    var id: String? = null

    @Expose
    @SerializedName("replyOwner")
    var replyOwner: String? = null

    @Expose
    @SerializedName("datePosted")
    var datePosted: String? = null

    @Expose
    @SerializedName("imgurl")
    var imgurl: String? = null

    @Expose
    @SerializedName("username")
    var username: String? = null

    /**
     * Starts as an empty list, so a reply whose JSON has no likes key still has a list to read.
     */
    @Expose
    @SerializedName("likes")
    var likes: ArrayList<String>? = ArrayList<String>()
}
