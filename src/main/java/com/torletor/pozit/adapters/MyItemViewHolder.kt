/*
 * Caches the views of an owned-council row. Each lookup throws if its id is missing.
 */
package com.torletor.pozit.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

class MyItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemContent: TextView = itemView.findViewById(R.id.tv_council_text_detail)

    var txt_select: TextView = itemView.findViewById(R.id.txt_select)

    /**
     * Runs after txt_select is assigned, so the select control is visible in every row this holder
     * makes, whatever the layout's default.
     */
    init {
        txt_select.visibility = View.VISIBLE
    }

    var rv_mycouncil_userlist: RecyclerView = itemView.findViewById(R.id.rv_council_userlist)

    var members_count: TextView = itemView.findViewById(R.id.tv_council_text_members)

    var edit_roster: TextView = itemView.findViewById(R.id.et_council_text_edit_roaster)
}
