package com.torletor.pozit.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

/**
 * Row holder for owned councils, with the select and edit-roster controls.
 */
class MyItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemContent: TextView

    init {
        itemContent = itemView.findViewById(R.id.tv_council_text_detail) as TextView
    }

    var txt_select: TextView

    init {
        // Set visible once at construction, so binding never has to restore this view's
        // visibility.
        txt_select = itemView.findViewById(R.id.txt_select) as TextView
        txt_select.visibility = View.VISIBLE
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
