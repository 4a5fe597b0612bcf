/*
 * A click listener bound to one reply and one action string. onClick dispatches that action to
 * ArgumentActivity, always passing Commons.REPLY as the kind, the reply as the target and its
 * parent comment.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.pojo.CommentListPojo
import com.torletor.pozit.pojo.Reply
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

/**
 * Reply twin of CommentEventHandler: the reply is acted on with Commons.REPLY, and commentListPojo
 * is its parent comment.
 */
class ReplyEventHandler(val action: String, val reply: Reply, val activity: Context, val argumentActivity: ArgumentActivity, val commentSectionAdapter: CommentSectionAdapter, val commentListPojo: CommentListPojo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The action is fixed at construction. A string matching none of the four constants makes
        // the click do nothing.
        if (action == Commons.LIKE) {
            // A user can like a reply only once
            if (reply.likes?.contains(GlobalFunction.getUserId(activity)) != true) {
                argumentActivity.likeCommentReply(Commons.REPLY, reply, commentListPojo)
            }
        } else if (action == Commons.EDIT) {
            // Edit opens the dialog prefilled with the current text; replyText must be non-null.
            argumentActivity.replyCommentDialog(reply, Commons.REPLY, commentListPojo, reply.replyText!!)
        } else if (action == Commons.DELETE) {
            argumentActivity.deleteCommentReply(Commons.REPLY, reply, commentListPojo)
        } else if (action == Commons.REPLY) {
            // A new reply opens the same dialog with empty text.
            argumentActivity.replyCommentDialog(reply, Commons.REPLY, commentListPojo, "")
        }
    }
}
