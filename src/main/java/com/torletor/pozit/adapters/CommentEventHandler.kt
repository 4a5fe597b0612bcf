/*
 * Sends a click on a comment's like, edit, delete or reply control to the matching
 * ArgumentActivity method. Each call passes Commons.COMMENTTEXT as the kind and the same comment
 * as both arguments.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.pojo.CommentListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

/**
 * action must equal one of the Commons constants checked below; any other value
 * makes a click do nothing.
 */
class CommentEventHandler(val action: String, val commentListPojo: CommentListPojo, val activity: Context, val argumentActivity: ArgumentActivity, val commentSectionAdapter: CommentSectionAdapter, val holder: CommentHeaderViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (action == Commons.LIKE) {
            // A user can like a comment only once
            if (commentListPojo.likes?.contains(GlobalFunction.getUserId(activity)) != true) {
                argumentActivity.likeCommentReply(Commons.COMMENTTEXT, commentListPojo, commentListPojo)
            }
        } else if (action == Commons.EDIT) {
            // Edit fills the dialog with the current text, and a null commentText throws here.
            // Reply, further down, passes an empty string instead.
            argumentActivity.replyCommentDialog(commentListPojo, Commons.COMMENTTEXT, commentListPojo, commentListPojo.commentText!!)
        } else if (action == Commons.DELETE) {
            // The row index is stored in CommentSectionAdapter's shared position field before the
            // delete call, so each delete overwrites the previous value.
            CommentSectionAdapter.position = holder.adapterPosition
            argumentActivity.deleteCommentReply(Commons.COMMENTTEXT, commentListPojo, commentListPojo)
        } else if (action == Commons.REPLY) {
            argumentActivity.replyCommentDialog(commentListPojo, Commons.COMMENTTEXT, commentListPojo, "")
        }
    }
}
