/*
 * Holds the views of one council row: the detail text, member-count text, view-roster text, leave
 * button and a nested RecyclerView for the council's users. Each is looked up once by id when the
 * holder is created, so binding code can reuse them.
 */
package com.torletor.pozit.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

class councilIaminViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemContent: TextView = itemView.findViewById(R.id.tv_council_text_detail)
    var rv_mycouncil_userlist: RecyclerView = itemView.findViewById(R.id.rv_council_userlist)
    var members_count: TextView = itemView.findViewById(R.id.tv_council_text_members)
    var tv_view_roster: TextView = itemView.findViewById(R.id.et_council_text_view_roaster)
    var btn_leave: Button = itemView.findViewById(R.id.btn_council_leave)
}
