/*
 * Caches three views of one council message row, found once by id when the holder is built: the
 * title, an empty-state text and a nested message RecyclerView.
 */
package com.torletor.pozit.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

class councilMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tv_title: TextView = itemView.findViewById(R.id.tv_notification_council_message_title)
    var tv_no_message: TextView = itemView.findViewById(R.id.tv_no_message)
    var recycler_msgs: RecyclerView = itemView.findViewById(R.id.recycler_msgs)
}
