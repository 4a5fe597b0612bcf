/*
 * Supplies one titled section of a sectioned RecyclerView of councils, backed by a list of Tribe
 * items. The title decides which row holder the library receives. "My Councils" gives
 * MyItemViewHolder rows with select and edit-roster controls, and any other title gives
 * MycouncilIaminViewHolder rows with view-roster and leave controls. Binding fills the name and
 * member count, nests a horizontal strip of member pictures, and routes clicks to the activity or
 * to MyEventCouncilAdapter.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.text.SpannableString
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.activities.MyCouncilsActivity
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.utills.Commons

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * The header always uses council_title, and layout is the row layout. It must contain every id
 * that the chosen holder looks up.
 */
class MyCouncilsAdapter(
    val title: String,
    var list: List<Tribe>,
    val context: Context?,
    layout: Int,
    val activity: MyCouncilsActivity
) : StatelessSection(R.layout.council_title, layout) {

    /**
     * The row count is read from list each time, so a list swapped in by update is seen on the
     * next layout pass.
     */
    override fun getContentItemsTotal(): Int {
        return list.size
    }

    /**
     * Only the reference changes. Later count and bind calls read the new list.
     */
    fun update(counciliaminList: ArrayList<Tribe>) {
        this.list = counciliaminList
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {

        // The match is exact and case-sensitive, so any other title, for example "My Councils "
        // with a trailing space, produces leave-and-view rows.
        if (title.equals("My Councils")) {
            return MyItemViewHolder(view)
        } else {
            return MycouncilIaminViewHolder(view)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder's type follows the choice made in getItemViewHolder, which is why the else
        // branch can cast.
        if (holder is MyItemViewHolder) {
            val tribe = list.get(position)
            holder.itemContent.text = tribe.tribeName

            var text1 = tribe.tribeName + "1"
            val spannable = SpannableString(text1)

            val icon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_favicon) }
            icon!!.setBounds(0, 0, 45, 45)

            // tribeMembers must be non-null here and in the count below, or the !! throws.
            updateUserList(holder.rv_mycouncil_userlist, tribe.tribeMembers)
            holder.members_count.text = tribe.tribeMembers!!.size.toString() + " Members"

            // Listeners are set again on every bind because a recycled holder would otherwise keep
            // the earlier row's tribe.
            holder.txt_select.setOnClickListener {

                activity.getSelectedData(tribe.tribeName)
            }
            holder.edit_roster.setOnClickListener(
                MyEventCouncilAdapter(
                    tribe,
                    Commons.EDIT_COUNCIL,
                    context,
                    activity
                )
            )


        } else {
            // A holder of any third type would throw ClassCastException here.
            holder as MycouncilIaminViewHolder
            val tribe = list.get(position)

            holder.itemContent.text = tribe.tribeName
            updateUserList(holder.rv_mycouncil_userlist, tribe.tribeMembers)
            holder.members_count.text = tribe.tribeMembers!!.size.toString() + " Members"

            holder.tv_view_roster.setOnClickListener(
                MyEventCouncilAdapter(
                    tribe,
                    Commons.VIEW,
                    context,
                    activity
                )
            )
            holder.btn_leave.setOnClickListener(
                MyEventCouncilAdapter(
                    tribe,
                    Commons.LEAVE,
                    context,
                    activity
                )
            )
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return MyHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // The library passes the holder it got from getHeaderViewHolder, so a null holder makes
        // the !! throw.
        val headerHolder = holder as MyHeaderViewHolder?
        headerHolder!!.headerTitle.text = title
    }

    private fun updateUserList(
        rv_mycouncil_userlist: RecyclerView,
        tribeMembers: List<TribeMember>?
    ) {
        // Each bind builds a fresh layout manager and picture adapter for the nested list.
        rv_mycouncil_userlist.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_mycouncil_userlist.adapter = UserPicAdapter(activity, tribeMembers!!)
    }
}
