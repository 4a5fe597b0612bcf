/*
 * Lists comments in a flat RecyclerView, one row per comment, with getItemViewType choosing a
 * comment row or a reply row from whether the comment has replies. Both row kinds inflate
 * comments_list and look up the same view ids, so only the holder class and the bound data differ.
 * A comment row shows the comment's own text, like count and time-ago, while a reply row shows the
 * text, like count and stored date of the comment's first reply.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.pojo.CommentListPojo
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

//reusing layout for both view types

class CommentsAdapter(val context: Context, val chatList: ArrayList<CommentListPojo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A non-empty replies list gives REPLY_TYPE. A null or empty list gives COMMENT_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!chatList[position].replies.isNullOrEmpty()) REPLY_TYPE else COMMENT_TYPE
    }

    companion object {
        /**
         * The two values must differ: onCreateViewHolder tests COMMENT_TYPE first, so equal values
         * would make every row a CommentViewHolder.
         */
        val COMMENT_TYPE = 0
        var REPLY_TYPE = 1
    }

    /**
     * current viewtype assigned to comment if it does not have any reply else reply type is assigned
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        if (viewType == COMMENT_TYPE) {
            return CommentViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.comments_list,
                    parent, false
                )
            )
        } else if (viewType == REPLY_TYPE) {
            return ReplyViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.comments_list,
                    parent, false
                )
            )
        }
        // Any view type other than the two constants falls back to a comment row.
        return CommentViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.comments_list,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // Replies add no rows of their own; a list of 4 comments gives 4 rows whatever replies
        // they hold.
        return chatList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            val pojo = chatList[position]
            holder.tv_comment.text = pojo.commentText
            if (pojo.likes != null) {
                holder.tv_like_count.text = pojo.likes!!.size.toString()
            } else {
                holder.tv_like_count.text = "0"
            }
            // datePosted must be non-null here or !! throws; the value goes through getTimeAgo,
            // unlike the reply branch.
            holder.tv_time.text = GlobalFunction.getTimeAgo(pojo.datePosted!!)
        } else if (holder is ReplyViewHolder) {
            // The row shows the first reply of the comment at this position.
            val replies = chatList[position].replies!!
            // replies is non-empty here because getItemViewType gave REPLY_TYPE for this position,
            // so index 0 exists and the !! above relies on the same check.
            val replyPojo = replies[0]
            holder.tv_comments.text = replyPojo.replyText
            // As in the comment branch, a null likes list is shown as "0".
            holder.tv_like_count.text = (replyPojo.likes?.size ?: 0).toString()
            // The reply date is shown as stored, without getTimeAgo formatting.
            holder.tv_time.text = replyPojo.datePosted

        }

    }

    /**
     * Views are looked up once when the holder is created, so binding calls no findViewById; the
     * ids match CommentViewHolder's because both use comments_list.
     */
    class ReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_user_name: TextView = view.findViewById(R.id.tv_comments_user_name)
        val tv_comments: TextView = view.findViewById(R.id.tv_comments)
        val iv_user_pic: CircleImageView = view.findViewById(R.id.iv_comments_user_pic)
        val tv_edit_reply: TextView = view.findViewById(R.id.tv_edit_comments)
        val iv_like: ImageView = view.findViewById(R.id.iv_comments_vote)
        val tv_like_count: TextView = view.findViewById(R.id.tv_comment_like_count)

        val tv_delete: TextView = view.findViewById(R.id.tv_comments_delete)
        val tv_time: TextView = view.findViewById(R.id.tv_comments_time)
    }

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_user_name: TextView = view.findViewById(R.id.tv_comments_user_name)
        /**
         * tv_comment reads the same R.id.tv_comments view that ReplyViewHolder names tv_comments.
         */
        val tv_comment: TextView = view.findViewById(R.id.tv_comments)
        val iv_user_pic: CircleImageView = view.findViewById(R.id.iv_comments_user_pic)
        val tv_edit_reply: TextView = view.findViewById(R.id.tv_edit_comments)
        val iv_like: ImageView = view.findViewById(R.id.iv_comments_vote)
        val tv_like_count: TextView = view.findViewById(R.id.tv_comment_like_count)
        val tv_delete: TextView = view.findViewById(R.id.tv_comments_delete)
        val tv_time: TextView = view.findViewById(R.id.tv_comments_time)

    }

}
