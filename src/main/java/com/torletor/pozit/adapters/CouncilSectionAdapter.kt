/*
 * One titled section for a sectioned RecyclerView of councils. It uses the council_title header
 * and an item layout supplied by the caller. The section title picks the holder type: "My
 * Councils" rows open EditCouncil, and rows under any other title open ViewTribeMembers or call
 * the fragment's leaveCouncil. Every row shows the council name, a horizontal strip of member
 * pictures and a member count. list can be swapped through update, but the caller must trigger the
 * redraw.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.activities.EditCouncil
import com.torletor.pozit.activities.ViewTribeMembers
import com.torletor.pozit.fragments.CouncilListingFragment
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.utills.Commons

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * Fragment twin of MyCouncilsAdapter. "My Councils" rows edit their roster; any other title gives
 * rows that view the roster or leave the council.
 */
class CouncilSectionAdapter(
    val title: String,
    var list: List<Tribe>,
    val context: Context?,
    layout: Int,
    val fragment: CouncilListingFragment
) : StatelessSection(R.layout.council_title, layout) {

    /**
     * The section's row count follows the current list reference, including one set by update.
     */
    override fun getContentItemsTotal(): Int {
        return list.size
    }

    /**
     * Replaces the list reference only; the caller redraws.
     */
    fun update(counciliaminList: ArrayList<Tribe>) {
        this.list = counciliaminList
    }

    /**
     * The choice is made for the whole section by an exact title match, so any other title, even
     * one differing only in case, gets the view/leave holder.
     */
    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        if (title == "My Councils") {
            return ItemViewHolder(view)
        } else {
            return councilIaminViewHolder(view)
        }
    }

    /**
     * The branch follows the holder's type, which getItemViewHolder fixed from the title.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tribe = list[position]
        if (holder is ItemViewHolder) {
            holder.itemContent.text = tribe.tribeName
            updateUserList(holder.rv_mycouncil_userlist, tribe.tribeMembers)
            // tribeMembers must be non-null; three members show as "3 Members".
            holder.members_count.text = tribe.tribeMembers!!.size.toString() + " Members"
            holder.edit_roster.setOnClickListener { openRoster(EditCouncil::class.java, tribe) }
        } else {
            holder as councilIaminViewHolder
            holder.itemContent.text = tribe.tribeName
            updateUserList(holder.rv_mycouncil_userlist, tribe.tribeMembers)
            holder.members_count.text = tribe.tribeMembers!!.size.toString() + " Members"
            holder.tv_view_roster.setOnClickListener { openRoster(ViewTribeMembers::class.java, tribe) }
            // Leaving is delegated to the fragment with the whole Tribe; this section does not
            // change list itself.
            holder.btn_leave.setOnClickListener { fragment.leaveCouncil(tribe) }
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * Every section header shows the title this section was built with.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as HeaderViewHolder).headerTitle.text = title
    }

    /**
     * The Tribe travels as the Commons.OBJECT extra. Starting through the fragment ties the launch
     * to the fragment rather than to context.
     */
    private fun openRoster(activityClass: Class<*>, tribe: Tribe) {
        val intent = Intent(context, activityClass)
        intent.putExtra(Commons.OBJECT, tribe)
        fragment.startActivity(intent)
    }

    /**
     * A fresh layout manager and UserPicAdapter are set on every bind, so a recycled row does not
     * keep the previous council's members. Both context and tribeMembers must be non-null.
     */
    private fun updateUserList(rv_mycouncil_userlist: RecyclerView, tribeMembers: List<TribeMember>?) {
        rv_mycouncil_userlist.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_mycouncil_userlist.adapter = UserPicAdapter(context!!, tribeMembers!!)
    }
}
