/*
 * Shows one comment and its replies as a single section of a sectioned RecyclerView. The comment
 * fills the header row and each Reply in list fills one item row. Header and item binding follow
 * the same steps: fill the text, like count and time-ago. They then compare the signed-in user id
 * from GlobalFunction with the owner id, choosing between an edit action with delete shown and a
 * reply action with delete hidden. Clicks are routed to ReplyEventHandler or CommentEventHandler,
 * each built with an action constant, the bound data, this section and the ArgumentActivity, and
 * update swaps the reply list the section reads.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.pojo.CommentListPojo
import com.torletor.pozit.pojo.Reply
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * StatelessSection is given comments_list as the header layout and layout as the item layout;
 * commentListPojo feeds the header and list feeds the items.
 */
class CommentSectionAdapter(
    val commentListPojo: CommentListPojo,
    var list: List<Reply>, val activity: Context,
    layout: Int, val argumentActivity: ArgumentActivity
) :
    StatelessSection(R.layout.comments_list, layout) {
    companion object {
        /**
         * Held in the companion, so one value is shared by every CommentSectionAdapter instance;
         * it is separate from the position parameter of onBindItemViewHolder.
         */
        var position: Int = 0
    }


    /**
     * The library takes this as the number of item rows under the header; an empty list leaves the
     * section with its header and no item rows.
     */
    override fun getContentItemsTotal(): Int {
        return list.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ReplyViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReplyViewHolder) {
            // position counts within this section's items, not the whole RecyclerView, so 0 is the
            // first reply.
            val pojo = list[position]
            holder.tv_comments.text = pojo.replyText
            holder.tv_user_name.text = pojo.username
            // datePosted and imgurl are required: the !! throws a NullPointerException if either
            // is null, which stops the bind.
            holder.tv_time.text = GlobalFunction.getTimeAgo(pojo.datePosted!!)
            GlobalFunction.updateGlideImageView(activity, holder.iv_user_pic, pojo.imgurl!!)

            // The count is the size of the likes list, e.g. a list of three user ids shows "3"; a
            // null list shows "0".
            if (pojo.likes != null) {
                holder.tv_like_count.text = pojo.likes!!.size.toString()
            } else {
                holder.tv_like_count.text = "0"
            }

            // Ownership decides the row's actions: the owner gets EDIT with delete shown, anyone
            // else gets REPLY with delete hidden. Both branches set text, visibility and listener,
            // so a recycled holder keeps nothing from the reply it showed before.
            if (GlobalFunction.getUserId(activity) == pojo.replyOwner) {
                holder.tv_edit_reply.text = Commons.EDIT
                GlobalFunction.visibilityVisible(holder.tv_delete)

                // Each handler gets the reply, this section and the parent comment, so a click on
                // a reply row can refer back to the comment it belongs to.
                holder.tv_edit_reply.setOnClickListener(
                    ReplyEventHandler(
                        Commons.EDIT,
                        pojo,
                        activity,
                        argumentActivity,
                        this,
                        commentListPojo
                    )
                )
            } else {
                holder.tv_edit_reply.text = Commons.REPLY
                GlobalFunction.visibilityHide(holder.tv_delete)

                holder.tv_edit_reply.setOnClickListener(
                    ReplyEventHandler(
                        Commons.REPLY,
                        pojo,
                        activity,
                        argumentActivity,
                        this,
                        commentListPojo
                    )
                )
            }
            // The delete listener is attached on both branches; whether the button can be reached
            // depends on the visibility set above.
            holder.tv_delete.setOnClickListener(
                ReplyEventHandler(
                    Commons.DELETE,
                    pojo,
                    activity,
                    argumentActivity,
                    this,
                    commentListPojo
                )
            )

            // If the current user already liked the reply, the icon is tinted and the like
            // listener a recycled holder may still carry for another reply is cleared.
            if (pojo.likes?.contains(GlobalFunction.getUserId(activity)) == true) {
                holder.iv_like.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.white_trans
                    ), PorterDuff.Mode.MULTIPLY
                )
                holder.iv_like.setOnClickListener(null)
            } else {
                // Not yet liked: clear any tint a recycled holder may still carry and attach a
                // LIKE handler.
                holder.iv_like.colorFilter = null
                holder.iv_like.setOnClickListener(
                    ReplyEventHandler(
                        Commons.LIKE,
                        pojo,
                        activity,
                        argumentActivity,
                        this,
                        commentListPojo
                    )
                )
            }
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return CommentHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // The cast expects the holder built by getHeaderViewHolder; any other type, or null, makes
        // the cast throw.
        val commentHeaderViewHolder = holder as CommentHeaderViewHolder
        commentHeaderViewHolder.tv_user_name.text = commentListPojo.username
        commentHeaderViewHolder.tv_comment.text = commentListPojo.commentText

        if (commentListPojo.likes != null) {
            commentHeaderViewHolder.tv_like_count.text =
                commentListPojo.likes!!.size.toString()
        } else {
            commentHeaderViewHolder.tv_like_count.text = "0"
        }
        commentHeaderViewHolder.tv_time.text = GlobalFunction.getTimeAgo(commentListPojo.datePosted!!)
        GlobalFunction.updateGlideImageView(
            activity,
            commentHeaderViewHolder.iv_user_pic,
            commentListPojo.imgurl!!
        )

        // Same ownership rule as the item rows, checked against commenterId; these handlers get
        // the header holder, where the reply handlers get the parent comment.
        if (GlobalFunction.getUserId(activity) == commentListPojo.commenterId) {
            commentHeaderViewHolder.tv_edit_reply.text = Commons.EDIT
            GlobalFunction.visibilityVisible(commentHeaderViewHolder.tv_delete)

            commentHeaderViewHolder.tv_edit_reply.setOnClickListener(
                CommentEventHandler(
                    Commons.EDIT,
                    commentListPojo,
                    activity,
                    argumentActivity,
                    this,
                    commentHeaderViewHolder
                )
            )
        } else {
            commentHeaderViewHolder.tv_edit_reply.text = Commons.REPLY
            GlobalFunction.visibilityHide(commentHeaderViewHolder.tv_delete)

            commentHeaderViewHolder.tv_edit_reply.setOnClickListener(
                CommentEventHandler(
                    Commons.REPLY,
                    commentListPojo,
                    activity,
                    argumentActivity,
                    this,
                    commentHeaderViewHolder
                )
            )
        }

        commentHeaderViewHolder.tv_delete.setOnClickListener(
            CommentEventHandler(
                Commons.DELETE,
                commentListPojo,
                activity,
                argumentActivity,
                this,
                commentHeaderViewHolder
            )
        )

        // A liked comment gets its icon tinted with white_trans using MULTIPLY; otherwise the tint
        // is cleared and a LIKE handler is attached.
        if (commentListPojo.likes?.contains(GlobalFunction.getUserId(activity)) == true) {
            commentHeaderViewHolder.iv_like.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.white_trans
                ), PorterDuff.Mode.MULTIPLY
            )
        } else {
            commentHeaderViewHolder.iv_like.colorFilter = null
            commentHeaderViewHolder.iv_like.setOnClickListener(
                CommentEventHandler(
                    Commons.LIKE,
                    commentListPojo,
                    activity,
                    argumentActivity,
                    this,
                    commentHeaderViewHolder
                )
            )
        }
    }

    /**
     * Only swaps the reference read by getContentItemsTotal and onBindItemViewHolder; rows already
     * on screen keep their bound data until they are bound again.
     */
    public fun update(list:ArrayList<Reply>, )
    {
        this.list = list
    }

}
