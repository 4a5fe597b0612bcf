package com.torletor.pozit.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

/**
 * Row holder for joined councils. The layout must provide the view-roster text and a Button with
 * id btn_council_leave, or the casts throw.
 */
class MycouncilIaminViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

    var tv_view_roaster: TextView

    init {
        tv_view_roaster = itemView.findViewById(R.id.et_council_text_view_roaster) as TextView
    }

    var btn_leave: Button

    init {
        btn_leave = itemView.findViewById(R.id.btn_council_leave) as Button
    }
}
