/*
 * Shows a list of argument search results. onCreateViewHolder inflates one row layout per holder,
 * and onBindViewHolder copies the title, parties, counters and category of the item at each
 * position into that holder's views. A per-row EventHandler opens ArgumentActivity with the tapped
 * item. The list is fixed at construction, and no method replaces it or notifies changes.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torletor.pozit.R
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

class SearchListAdapter(val context: Context,
                        val arrayList: List<ArgumentListPojo>
) :
    RecyclerView.Adapter<SearchListAdapter.ViewHolder>() {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val iv_search_icon = view.findViewById<ImageView>(R.id.iv_search_category_icon)
        val tv_search_value = view.findViewById<TextView>(R.id.tv_search_category_value)
        val tv_title = view.findViewById<TextView>(R.id.tv_search_title)
        val tv_followers = view.findViewById<TextView>(R.id.tv_live_docket_followers)
        val tv_votes = view.findViewById<TextView>(R.id.tv_live_docket_votes)
        val tv_comments = view.findViewById<TextView>(R.id.tv_live_docket_comments)

        val iv_plantiff_image = view.findViewById<CircleImageView>(R.id.iv_search_plantiff_image)
        val tv_plantiff_name = view.findViewById<TextView>(R.id.tv_search_plantiff_name)
        val tv_vs = view.findViewById<TextView>(R.id.tv_search_vs)
        val ll_defendant = view.findViewById<LinearLayout>(R.id.ll_search_defendant)

        val iv_defendant_image = view.findViewById<CircleImageView>(R.id.iv_search_defendant_image)
        val tv_defendant_name = view.findViewById<TextView>(R.id.tv_search_defendant_name)

        val view = view


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.search_list_text, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pojo = arrayList[position]

        holder.tv_title.setText(pojo.title)

        // Both branches set every plaintiff view, because a recycled holder still shows the
        // previous row's name and image; without the else branch an item with no plaintiff would
        // display someone else.
        if (pojo.plaintiff != null) {
            holder.tv_plantiff_name.setText(pojo.plaintiff!!.userName)
            GlobalFunction.updateGlideUserImageView(
                context,
                holder.iv_plantiff_image,
                "",
                pojo.plaintiff!!.id
            )

        } else {
            holder.tv_plantiff_name.setText("")
            Glide.with(context).clear(holder.iv_plantiff_image)
        }

        // Requires a non-null defendant with a non-null userName, else this throws; an empty name
        // hides the defendant block and the "vs" label, and any other name shows both and loads
        // the defendant's image by id.
        if (pojo.defendant!!.userName!!.length == 0) {
            GlobalFunction.visibilityHide(holder.ll_defendant)
            GlobalFunction.visibilityHide(holder.tv_vs)
        } else {
            GlobalFunction.visibilityVisible(holder.ll_defendant)
            GlobalFunction.visibilityVisible(holder.tv_vs)
            GlobalFunction.updateGlideUserImageView(
                context,
                holder.iv_defendant_image,
                "",
                pojo.defendant!!.id!!
            )
        }
        // Set in both branches, so a hidden defendant block still gets the current item's empty
        // name.
        holder.tv_defendant_name.setText(pojo.defendant!!.userName)

        // Each counter must be non-null; a followingCount of 12 renders as " 12 Followers " with
        // the surrounding spaces.
        holder.tv_followers.setText(" " + pojo.followingCount!!.toString() + " Followers ")
        holder.tv_votes.setText(" " + pojo.totalVotes!!.toString() + " Votes ")
        holder.tv_comments.setText(" " + pojo.commentCount!!.toString() + " Comments ")
        holder.tv_followers.setTextColor(context.resources.getColor(R.color.colorAccent))
        holder.tv_votes.setTextColor(context.resources.getColor(R.color.colorAccent))
        holder.tv_comments.setTextColor(context.resources.getColor(R.color.colorAccent))

        GlobalFunction.getCategoryObject(
            pojo.category,
            context,
            holder.iv_search_icon,
            holder.tv_search_value
        )
        // Applied after the category lookup fills the icon, tinting it with the background color
        // in MULTIPLY mode.
        holder.iv_search_icon.setColorFilter(
            ContextCompat.getColor(context, R.color.background),
            PorterDuff.Mode.MULTIPLY
        )

        // A new listener on each bind replaces the one left from the holder's previous item, so a
        // tap opens the item now shown.
        holder.view.setOnClickListener(EventHandler(pojo, Commons.VIEW, context))

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


    /**
     * Click handler bound to one item and one action; only Commons.VIEW is handled, and any other
     * action makes a click do nothing.
     */
    class EventHandler(val argumentListPojo: ArgumentListPojo,
                       val action: String,
                       val context: Context
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {

            if (action.equals(Commons.VIEW)) {
                val intent = Intent(context, ArgumentActivity::class.java)
                val bundle = Bundle()
                // The item travels as a Parcelable under Commons.VIEWID inside a Bundle stored
                // under Commons.BUNDLE, so the receiving activity has to unwrap both keys.
                bundle.putParcelable(Commons.VIEWID, argumentListPojo)
                intent.putExtra(Commons.BUNDLE, bundle)
                context.startActivity(intent)
            }

        }


    }

}
