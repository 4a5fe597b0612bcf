/*
 * Shows a read-only list of key/value pairs in a RecyclerView, one row per UserActivityPojo, with
 * the key and the value each written into its own text view. Rows are read by position from the
 * list passed in, so the row count always equals the list size.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.pojo.UserActivityPojo

class ActivityListAdapter(val context: Context, val arrayList: List<UserActivityPojo>) : RecyclerView.Adapter<ActivityListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_list_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userActivityPojo = arrayList[position]
        holder.tv_key.text = userActivityPojo.key
        holder.tv_value.text = userActivityPojo.value

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both text views are looked up once per holder, so each bind only sets text.
         */
        val tv_key: TextView = view.findViewById(R.id.tv_activity_key)
        val tv_value: TextView = view.findViewById(R.id.tv_activity_value)
    }


}
