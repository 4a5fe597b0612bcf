/*
 * Holds the views of one comment row, looked up once when the holder is created so that binding
 * code can set them directly.
 */
package com.torletor.pozit.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each field is looked up by id in the view passed in. An id that is missing from the inflated
 * layout leaves that field null.
 */
class CommentHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tv_user_name = view.findViewById<TextView>(R.id.tv_comments_user_name)
    val tv_comment = view.findViewById<TextView>(R.id.tv_comments)
    val iv_user_pic = view.findViewById<CircleImageView>(R.id.iv_comments_user_pic)
    val tv_edit_reply = view.findViewById<TextView>(R.id.tv_edit_comments)
    val iv_like = view.findViewById<ImageView>(R.id.iv_comments_vote)
    val tv_like_count = view.findViewById<TextView>(R.id.tv_comment_like_count)
    val tv_delete = view.findViewById<TextView>(R.id.tv_comments_delete)
    val tv_time = view.findViewById<TextView>(R.id.tv_comments_time)
}
