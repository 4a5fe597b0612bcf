package com.torletor.pozit.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

class RequestViewHolder (itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var tv_message: TextView
    var btn_accept : Button
    var btn_decline : Button
    /**
     * Each cast throws while the holder is built if its id is missing from the layout or names a
     * view of another type.
     */
    init {
        tv_message = itemView.findViewById<View>(R.id.tv_notification_request_message) as TextView
        btn_accept = itemView.findViewById<View>(R.id.btn_notification_request_accept) as Button
        btn_decline = itemView.findViewById<View>(R.id.btn_notification_request_decline) as Button
    }


}
