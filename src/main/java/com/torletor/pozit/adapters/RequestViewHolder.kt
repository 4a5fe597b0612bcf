package com.torletor.pozit.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R

class RequestViewHolder (itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup throws while the holder is built if its id is missing from the layout or names a
     * view of another type.
     */
    var tv_message: TextView = itemView.findViewById(R.id.tv_notification_request_message)
    var btn_accept : Button = itemView.findViewById(R.id.btn_notification_request_accept)
    var btn_decline : Button = itemView.findViewById(R.id.btn_notification_request_decline)


}
