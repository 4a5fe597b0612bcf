/*
 * Fills a row of round profile pictures, one per tribe member in the given list. Each member's
 * imgurl, target view, context and id are handed to GlobalFunction.handleImage.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

class UserPicAdapter(val context: Context, val arrayList: List<TribeMember>) : RecyclerView.Adapter<UserPicAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPicAdapter.ViewHolder {
        // Passing the parent with attachToRoot false lets the inflated layout use the
        // RecyclerView's layout params, while RecyclerView attaches the view itself.
        val viewLayout = LayoutInflater.from(context).inflate(R.layout.profilepic, parent, false)
        return ViewHolder(viewLayout)
    }

    override fun onBindViewHolder(holder: UserPicAdapter.ViewHolder, position: Int) {
        val item = arrayList.get(position)
        // The member id is force-unwrapped, so a member with a null id throws when its row is
        // bound. imgurl is passed through unchecked.
        GlobalFunction.handleImage(item.imgurl, holder.iv_user_pic, context, item.id!!)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val iv_user_pic = view.findViewById<CircleImageView>(R.id.iv_user_pic)
    }

}
