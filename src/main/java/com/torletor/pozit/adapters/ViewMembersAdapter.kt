/*
 * Lists tribe members, each as a round picture with the username, and builds each row in
 * onBindViewHolder from arrayList. arrayList is a public var, so a caller may swap in another
 * list. The rows change only once the adapter is notified.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class ViewMembersAdapter(val context: Context, var arrayList: ArrayList<TribeMember>) : RecyclerView.Adapter<ViewMembersAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = arrayList.get(position)
        // A missing picture is sent as an empty string instead of null, so
        // updateGlideUserImageView always gets a non-null path. The id is force-unwrapped in both
        // branches, so a null id throws.
        if (item.picture != null) {
            GlobalFunction.updateGlideUserImageView(context, holder.iv_user_pic, item.picture!!, item.id!!)
        } else {
            GlobalFunction.updateGlideUserImageView(context, holder.iv_user_pic, "", item.id!!)
        }

        holder.tv_name.text = item.username
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewMembersAdapter.ViewHolder {
        val viewLayout = LayoutInflater.from(context).inflate(R.layout.council_member_list, parent, false)
        return ViewHolder(viewLayout)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val iv_user_pic = view.findViewById<CircleImageView>(R.id.iv_member_user_pic)
        val tv_name = view.findViewById<TextView>(R.id.tv_member_username)
    }
}
