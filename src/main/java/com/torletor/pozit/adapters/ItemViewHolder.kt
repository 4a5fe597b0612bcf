package com.torletor.pozit.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

/**
 * Binds the council row views once, so binding skips repeated lookups. Each lookup throws if its id
 * is absent from the inflated layout.
 */
class ItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemContent: TextView = itemView.findViewById(R.id.tv_council_text_detail)

    var rv_mycouncil_userlist: RecyclerView = itemView.findViewById(R.id.rv_council_userlist)

    var members_count: TextView = itemView.findViewById(R.id.tv_council_text_members)

    var edit_roster: TextView = itemView.findViewById(R.id.et_council_text_edit_roaster)
}
