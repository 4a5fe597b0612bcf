/*
 * Lists tribe members with a photo, name and remove button per row. onBindViewHolder fills each
 * recycled holder from the member at that position and wires the remove button to EditCouncil
 * through an event handler. update swaps in a new list and redraws every row.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.activities.EditCouncil
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

class TribeMemberAdapter(
    val context: Context,
    var arrayList: List<TribeMember>,
    val editCouncil: EditCouncil
) :
    RecyclerView.Adapter<TribeMemberAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TribeMemberAdapter.ViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.tribe_member_text, parent, false)


        return TribeMemberAdapter.ViewHolder(view)
    }


    override fun onBindViewHolder(holder: TribeMemberAdapter.ViewHolder, position: Int) {


        var member = arrayList[position]

        // Throws if the member's id is null; the id is passed along with imgurl to the shared
        // image helper.
        GlobalFunction.handleImage(member.imgurl,holder.iv_user_pic, context, member.id!!)
        holder.tv_name.setText(member.username)
        // The handler gets the member, the "removeUser" action string and the EditCouncil
        // instance, and is replaced on every bind so it targets the current member.
        holder.iv_remove_user.setOnClickListener(
            EventHandlerTribeMember(
                context,
                member,
                "removeUser",
                editCouncil
            )
        )




    }

    override fun getItemCount(): Int {

        return arrayList.size

    }

    /**
     * Only the reference is swapped; notifyDataSetChanged then rebinds all visible rows, since no
     * per-item change is computed.
     */
    fun update(memberList: List<TribeMember>) {
        this.arrayList = memberList
        notifyDataSetChanged()

    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val iv_user_pic = view.findViewById<CircleImageView>(R.id.iv_tribe_member_user_pic)
        val tv_name = view.findViewById<TextView>(R.id.tv_tribe_member_name)
        val iv_remove_user = view.findViewById<ImageView>(R.id.iv_tribe_member_remove_user)
    }

}
