/*
 * Maps one comment from JSON: its _id, the argumentId it belongs to, the author fields, and the
 * depth and parent ids, plus nested replies and the likes strings.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommentListPojo {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("argumentId")
    @Expose
    var argumentId: String? = null

    @SerializedName("commentText")
    @Expose
    var commentText: String? = null

    @SerializedName("commenterId")
    @Expose
    var commenterId: String? = null

    @SerializedName("datePosted")
    @Expose
    var datePosted: String? = null

    @SerializedName("depth")
    @Expose
    var depth: Int? = null

    @SerializedName("imgurl")
    @Expose
    var imgurl: String? = null

    @SerializedName("parent")
    @Expose
    var parent: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    /**
     * replies and likes start as empty lists, so a missing key leaves them empty, while an
     * explicit JSON null replaces them with null.
     */
    @SerializedName("replies")
    @Expose
    var replies: ArrayList<Reply>? = ArrayList()


    @SerializedName("likes")
    @Expose
    var likes: ArrayList<String>? = ArrayList()

}
