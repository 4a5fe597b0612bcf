/*
 * Lists one council's messages and lets the user dismiss each one. NotificationCouncilAdapter
 * builds it, one per council row, and passes in that council's messages list itself. A dismiss
 * therefore changes the parent pojo's list as well. The status request goes through
 * NotificationCouncilsFragment, while the row is removed here.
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
import com.torletor.pozit.fragments.NotificationCouncilsFragment
import com.torletor.pozit.pojo.NotificationCouncilMessagesPojo
import com.torletor.pozit.utills.GlobalFunction

/**
 * The messages of one council. Dismiss tells the server and takes the row out of the list.
 */
class CouncilMessageAdapter(val context: Context, val messages: ArrayList<NotificationCouncilMessagesPojo>, val tribeId: String, val fragment: NotificationCouncilsFragment) : RecyclerView.Adapter<CouncilMessageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.council_message_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]
        holder.tv_title.text = message.messageTitle
        holder.tv_message.text = message.message
        // created must be non-null; the !! throws otherwise.
        holder.tv_time.text = GlobalFunction.getTimeAgo(message.created!!)
        // A new listener on each bind captures this row's message, so a recycled holder dismisses
        // its current row.
        holder.btn_dismiss.setOnClickListener {
            // Only the request is handed to the fragment; the row goes in the same click, not in a
            // response callback.
            fragment.updateCouncilMessageStatus(tribeId, message.id!!)
            // Removes the first element equal to message. notifyDataSetChanged redraws every row
            // because the removed position is not tracked.
            messages.remove(message)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Looks up the four child views once, when the row is inflated.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_council_message_title)
        val tv_message: TextView = view.findViewById(R.id.tv_council_message_text)
        val tv_time: TextView = view.findViewById(R.id.tv_council_message_time)
        val btn_dismiss: Button = view.findViewById(R.id.btn_council_message_dismiss)
    }
}
