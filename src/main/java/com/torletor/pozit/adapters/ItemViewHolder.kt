package com.torletor.pozit.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

/**
 * Binds the council row views once, so binding skips repeated lookups. Each cast throws if its id
 * is absent from the inflated layout.
 */
class ItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemContent: TextView

    init {
        itemContent = itemView.findViewById(R.id.tv_council_text_detail) as TextView
    }

    var rv_mycouncil_userlist: RecyclerView

    init {
        rv_mycouncil_userlist = itemView.findViewById(R.id.rv_council_userlist) as RecyclerView
    }

    var members_count: TextView

    init {
        members_count = itemView.findViewById(R.id.tv_council_text_members) as TextView
    }

    var edit_roaster: TextView

    init {
        edit_roaster = itemView.findViewById(R.id.et_council_text_edit_roaster) as TextView
    }
}
