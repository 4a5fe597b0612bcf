/*
 * Shows the arguments the user is asked to defend, one row each, with the title, the plaintiff,
 * their position and the time. The adapter only displays the rows. Accept, decline and block pass
 * the row's item to DefensesFragment, which contacts the server and, for decline and block,
 * removes the item from this same list once the answer succeeds.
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
import com.torletor.pozit.fragments.DefensesFragment
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.GlobalFunction

/**
 * One row per argument the user is asked to defend; the three buttons hand the row to the fragment.
 */
class DefencesListAdapter(val context: Context?, val list: ArrayList<ArgumentListPojo>, val fragment: DefensesFragment) : RecyclerView.Adapter<DefencesListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.defences_list_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // plaintiff and created must be non-null on every item, because of the !! below.
        val item = list[position]
        holder.tv_title.text = item.title
        // A userName of x shows as "@x".
        holder.tv_from.text = "@" + item.plaintiff!!.userName
        holder.tv_position.text = item.plaintiffArgument
        holder.tv_time.text = GlobalFunction.getTimeAgo(item.created!!)
        // Fresh listeners on each bind capture this position's item, so a recycled holder acts on
        // its current row.
        holder.btn_accept.setOnClickListener { fragment.acceptDefence(item) }
        holder.btn_decline.setOnClickListener { fragment.declineDefence(item) }
        // The adapter does not change list; the fragment removes rows and notifies.
        holder.btn_block.setOnClickListener { fragment.blockUser(item) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the seven child views once, when the row is inflated.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_defence_title)
        val tv_from: TextView = view.findViewById(R.id.tv_defence_from)
        val tv_position: TextView = view.findViewById(R.id.tv_defence_position)
        val tv_time: TextView = view.findViewById(R.id.tv_defence_time)
        val btn_accept: Button = view.findViewById(R.id.btn_defence_accept)
        val btn_decline: Button = view.findViewById(R.id.btn_defence_decline)
        val btn_block: Button = view.findViewById(R.id.btn_defence_block)
    }
}
