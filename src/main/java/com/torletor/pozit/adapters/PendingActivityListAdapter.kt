/*
 * Lists pending activities, one row each, with the title, message, sender and time. Approving a
 * row passes its id to PendingFragment and removes the row from this list in the same click,
 * without waiting for a reply. No other part of this file changes the list.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.fragments.PendingFragment
import com.torletor.pozit.pojo.PendingActivityListPojo
import com.torletor.pozit.utills.GlobalFunction

/**
 * One row per pending activity. Approve tells the server and takes the row out of the list.
 */
class PendingActivityListAdapter(val context: Context?, val list: ArrayList<PendingActivityListPojo>, val fragment: PendingFragment) : RecyclerView.Adapter<PendingActivityListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pending_activity_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tv_title.text = item.message_title
        holder.tv_message.text = item.message
        holder.tv_from.text = item.message_from
        // createdAt must be non-null; the !! throws otherwise.
        holder.tv_time.text = GlobalFunction.getTimeAgo(item.createdAt!!)
        // A fresh listener on each bind captures this row's item, so a recycled holder approves
        // its current row.
        holder.btn_approve.setOnClickListener {
            // id must be non-null. The fragment gets only the id, not the position or item.
            fragment.updatePendingActivityStatus(item.id!!)
            // Removes the first element equal to item. The whole list is then redrawn because the
            // position is not tracked.
            list.remove(item)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the five child views once, when the row is inflated.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_pending_title)
        val tv_message: TextView = view.findViewById(R.id.tv_pending_message)
        val tv_from: TextView = view.findViewById(R.id.tv_pending_from)
        val tv_time: TextView = view.findViewById(R.id.tv_pending_time)
        val btn_approve: Button = view.findViewById(R.id.btn_pending_approve)
    }
}
