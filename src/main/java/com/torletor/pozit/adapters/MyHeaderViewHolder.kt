package com.torletor.pozit.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

/**
 * Header holder for this section. The lookup throws if tv_title is missing.
 */
class MyHeaderViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var headerTitle: TextView = itemView.findViewById(R.id.tv_title)
}
