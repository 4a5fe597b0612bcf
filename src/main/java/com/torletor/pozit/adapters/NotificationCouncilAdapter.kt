/*
 * One titled section of the council notifications screen, using the council_title header and a
 * caller-supplied item layout. The title picks the holder. "Council Requests" rows show the
 * request text with accept and decline listeners. Rows under any other title show a council's name
 * and either a no-messages label or a nested CouncilMessageAdapter over that council's messages.
 * The list can be replaced through update, after which the caller redraws.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.fragments.NotificationCouncilsFragment
import com.torletor.pozit.pojo.NotificationCouncilMessagesPojo
import com.torletor.pozit.utills.Commons

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * "Council Requests" rows answer a join request; any other title gives one row per council with
 * its messages in a nested list.
 */
class NotificationCouncilAdapter(
    val title: String,
    var list: ArrayList<NotificationCouncilMessagesPojo>,
    val context: Context?,
    layout: Int,
    val fragment: NotificationCouncilsFragment
) : StatelessSection(R.layout.council_title, layout) {

    override fun getContentItemsTotal(): Int {
        return list.size
    }

    /**
     * Replaces the list reference only; the caller redraws.
     */
    fun update(requestList: ArrayList<NotificationCouncilMessagesPojo>) {
        this.list = requestList
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        // The choice is fixed for the whole section by an exact title match.
        if (title == "Council Requests") {
            return RequestViewHolder(view)
        } else {
            return councilMessageViewHolder(view)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch follows the holder's type, which getItemViewHolder fixed from the title.
        val pojo = list[position]
        if (holder is RequestViewHolder) {
            holder.tv_message.text = pojo.message
            // A new listener is made on each bind, carrying this row's pojo and the action
            // constant, so recycled holders act on their current row.
            holder.btn_accept.setOnClickListener(EventNotificationCouncilAdapter(pojo, Commons.ACCEPT, context, fragment))
            holder.btn_decline.setOnClickListener(EventNotificationCouncilAdapter(pojo, Commons.DECLINE, context, fragment))
        } else {
            holder as councilMessageViewHolder
            holder.tv_title.text = pojo.tribeName
            // isNullOrEmpty covers both a null list and an empty one, so the !! below runs only on
            // a non-empty list.
            if (pojo.messages.isNullOrEmpty()) {
                // Visibility is set in both branches because holders are recycled between councils
                // with and without messages.
                holder.tv_no_message.visibility = View.VISIBLE
                holder.recycler_msgs.visibility = View.GONE
            } else {
                holder.tv_no_message.visibility = View.GONE
                holder.recycler_msgs.visibility = View.VISIBLE
                holder.recycler_msgs.layoutManager = LinearLayoutManager(context)
                // The nested adapter gets pojo.messages itself, so a dismiss inside it shrinks
                // this pojo's list. tribeId must be non-null.
                holder.recycler_msgs.adapter = CouncilMessageAdapter(context!!, pojo.messages!!, pojo.tribeId!!, fragment)
            }
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * Every header in this section shows the title it was built with.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as HeaderViewHolder).headerTitle.text = title
    }
}
