/*
 * Adapter that turns a list of argument records into RecyclerView rows of two kinds: a full
 * argument card and a loading spinner row. getItemViewType picks the kind from whether a record's
 * id is null, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the
 * card's text, images and section visibility through GlobalFunction helpers, and attaches
 * EventHandler click listeners that carry the record, an action constant from Commons, the
 * context, the fragment and the row's root view. updateList swaps the whole backing list and
 * redraws every row.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.fragments.LiveDocketFragment
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.Defendant
import com.torletor.pozit.pojo.Meta
import com.torletor.pozit.pojo.Plaintiff
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

/**
 * arrayList is a var because updateList replaces it. Loading rows are not separate objects: they
 * are records in this same list whose id is null.
 */
class ArgumentListAdapter(
        val context: Context,
        var arrayList: List<ArgumentListPojo>,
        val liveDocketFragment: LiveDocketFragment
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /*VIEW TYPE ITEM*/
    private var VIEW_TYPE_ITEM = 0

    /*VIEW TYPE LOADING*/
    private val VIEW_TYPE_LOADING = 1

    /*ON CREATE VIEW HOLDER*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Maps the type from getItemViewType to a layout and holder. Any type other than the two
        // constants falls back to the card layout.
        return if (viewType == VIEW_TYPE_ITEM) {
            val myView = LayoutInflater.from(context).inflate(R.layout.argument_list_text, parent, false)
            ViewHoldersArgumentListing(myView)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val myView = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)
            ViewHolderLoading(myView)
        } else {
            val myView = LayoutInflater.from(context).inflate(R.layout.argument_list_text, parent, false)
            ViewHoldersArgumentListing(myView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A record with a non-null id becomes a card; a null id becomes a spinner. For example, 20
        // loaded records followed by one record with a null id give cards at positions 0 to 19 and
        // a spinner at position 20.
        return if (arrayList[position].id != null) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

        /*IF HOLDER IS INSTANCE OF VIEW HOLDER ARGUMENT LIST*/
        if (holder is ViewHoldersArgumentListing) {
            /*DATA POJO OBJECT*/
            val pojo = arrayList[position]

            // Every !! in this block throws NullPointerException on a null field, and the catch
            // below absorbs it. The steps after the failing one are skipped for this row only,
            // while the fields already set keep their values.
            try {
                /*POZIT CATEGORY*/
                holder.tv_pozit_cat!!.text = GlobalFunction.capitalize(pojo.category!!)
                // The same capitalized category goes to two views. tv_category_text is also handed
                // to getCategoryObject, together with the icon view, just below.
                holder.tv_category_text!!.text = GlobalFunction.capitalize(pojo.category!!)
                /*FOLLOWING COUNT*/
                holder.tv_followers!!.text = " " + pojo.followingCount!!.toString() + " Followers "
                /*TOTAL VOTES*/
                holder.tv_votes!!.text = " " + pojo.totalVotes!!.toString() + " Votes "
                /*COMMENTS*/
                holder.tv_comments!!.text = " " + pojo.commentCount!!.toString() + " Comments "

                /*PLAINTIFF*/
                /*Username*/
                holder.tv_name_plaintiff!!.text = GlobalFunction.addHashtag(pojo.plaintiff!!.userName)

                /*Category*/
                GlobalFunction.getCategoryObject(pojo.category, context, holder.iv_cat_icon, holder.tv_category_text)

                /*Profile image*/
                if (pojo.plaintiffimgurl != null) {
                    // Both branches pass the plaintiff id. A null image URL is replaced by an
                    // empty string, so the helper always receives a non-null String.
                    GlobalFunction.updateGlideUserImageView(context, holder.iv_profile_plaintiff, pojo.plaintiffimgurl, pojo.plaintiff!!.id)
                } else {
                    GlobalFunction.updateGlideUserImageView(context, holder.iv_profile_plaintiff, "", pojo.plaintiff!!.id)
                }
                /*IS DEFENDANT*/
                val defendantName = pojo.defendant!!.userName!!
                /*IF DEFENDANT*/
                if (defendantName.length > 0) {
                    /*Defendant*/
                    holder.tv_name_defendant!!.text = GlobalFunction.addHashtag(pojo.defendant!!.userName)
                    // This branch runs only when the defendant's userName has at least one
                    // character. The !! on that name just above throws, and is caught, when the
                    // defendant or the name is null.
                    GlobalFunction.visibilityVisible(holder.rl_user_defendant)
                    /*Event Plaintiff*/
                    GlobalFunction.visibilityVisible(holder.tv_event_plaintiff)
                    // In a two-party card the title moves into tv_event_plaintiff and the
                    // defendant's argument gets a hashtag in tv_event_defendant. The standalone
                    // tv_title is hidden.
                    holder.tv_event_defendant!!.text = GlobalFunction.addHashtag(pojo.defendant_argument)
                    holder.tv_event_plaintiff!!.text = pojo.title
                    GlobalFunction.visibilityHide(holder.tv_title)

                    /*DEFENDANT*/
                    /*Profile Image*/
                    if (pojo.defendantimgurl != null) {
                        // The defendant id is forced with !!, so a defendant with a name but a
                        // null id ends binding here.
                        GlobalFunction.updateGlideUserImageView(context, holder.iv_profile_defendant, pojo.defendantimgurl, pojo.defendant!!.id!!)

                    } else {
                        GlobalFunction.updateGlideUserImageView(context, holder.iv_profile_defendant, "", pojo.defendant!!.id!!)

                    }

                } else {
                    /*Title*/
                    holder.tv_title!!.text = pojo.title
                    // This is the single-party layout for an empty defendant name. Only tv_title
                    // shows, and both the plaintiff event line and the whole defendant block are
                    // hidden.
                    GlobalFunction.visibilityVisible(holder.tv_title)
                    GlobalFunction.visibilityHide(holder.tv_event_plaintiff)
                    GlobalFunction.visibilityHide(holder.rl_user_defendant)
                }

                /*IF META EXISTS*/
                if (pojo.meta != null) {
                    // The meta panel shows only when the record carries meta. Its image is built
                    // from the thumbnail URL together with the plaintiff id through
                    // updateImageView.
                    GlobalFunction.visibilityVisible(holder.rl_meta)
                    /*Meta title*/
                    holder.tv_meta_title!!.text = pojo.meta!!.title
                    /*Meta Description*/
                    holder.tv_meta_description!!.text = pojo.meta!!.description

                    // Logs the record id at error level each time a row with plaintiff meta binds.
                    Log.e("+++++++++++++++++++", pojo.id)
                    /*Meta Image*/
                    GlobalFunction.updateGlideImageView(context, holder.iv_meta_image, GlobalFunction.updateImageView(pojo.meta!!.thumbnailUrl, pojo.plaintiff!!.id))

                } else {
                    // The panel is hidden explicitly because recycled holders may still show it
                    // from an earlier record.
                    GlobalFunction.visibilityHide(holder.rl_meta)
                }

                /*DEFENDANT META*/
                if (pojo.defendant_meta != null) {
                    // This mirrors the plaintiff meta panel. It adds an "@name: " prefix and uses
                    // the defendant id for the image.
                    GlobalFunction.visibilityVisible(holder.rl_meta_defendant)
                    /*Meta title*/
                    holder.tv_meta_defendant_title!!.text = pojo.defendant_meta!!.title
                    /*Meta user */
                    holder.tv_meta_defendant_name!!.text = "@" + pojo.defendant!!.userName + ": "
                    /*Meta Description*/
                    holder.tv_meta_defendant_description!!.text = pojo.defendant_meta!!.description

                    // Logs the record id at error level each time a row with defendant meta binds.
                    Log.e("+++++++++++++++++++", pojo.id)
                    /*Meta Image*/
                    GlobalFunction.updateGlideImageView(context, holder.iv_meta_defendant_image, GlobalFunction.updateImageView(pojo.defendant_meta!!.thumbnailUrl, pojo.defendant!!.id!!))

                } else {
                    // Hidden explicitly for the same recycling reason as the plaintiff meta panel.
                    GlobalFunction.visibilityHide(holder.rl_meta_defendant)
                }
                /*Time remaining*/
                GlobalFunction.updateExpired(pojo.expired, holder.tv_time_remaining, pojo.expires)

            } catch (e: NullPointerException) {
                // After the catch, binding continues outside the try. The media list and the four
                // click listeners are therefore set even when a null field cut the block short.
                // Each listener is an EventHandler that differs only in its Commons action
                // constant.
                e.printStackTrace()
            }
            /*MEDIA CLASS*/
            ArgumentMediaList(context).displayMediaList(pojo, holder.view_)
            /*BUTTON VIEW*/
            holder.btn_live_docket_view.setOnClickListener(EventHandler(pojo, Commons.VIEW, context, liveDocketFragment, holder.view_))
            /*META LINK*/
            holder.rl_meta.setOnClickListener(EventHandler(pojo, Commons.META, context, liveDocketFragment, holder.view_))
            /*DEFENDANT META LINK*/
            holder.rl_meta_defendant.setOnClickListener(EventHandler(pojo, Commons.DEFENDANT_META, context, liveDocketFragment, holder.view_))
            /*VOTE*/
            holder.ll_vote.setOnClickListener(EventHandler(pojo, Commons.VOTE, context, liveDocketFragment, holder.view_))

        } else if (holder is ViewHolderLoading) {
            // The loading row has no data to bind. Binding only switches the spinner to
            // indeterminate mode.
            holder.progressBar.isIndeterminate = true
        }/*LOADING VIEW HOLDER*/

    }

    /*UPDATE LIST*/
    fun updateList(list: ArrayList<ArgumentListPojo>) {
        // The list reference is replaced with no diffing, and notifyDataSetChanged rebinds every
        // visible row. A caller can therefore append or remove the null-id placeholder simply by
        // passing a new list.
        arrayList = list
        notifyDataSetChanged()
    }

    /*ITEM COUNT*/
    override fun getItemCount(): Int {
        // The count includes any null-id placeholder records, because they are rows too.
        return arrayList.size
    }

    /*ARGUMENT LISTING VIEW HOLDER*/
    class ViewHoldersArgumentListing(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * All views are looked up once, when the holder is created, and reused on every bind.
         * findViewById yields null for an id absent from the inflated layout, which is why the
         * bind code forces these fields with !!.
         */
        val tv_title = view.findViewById<TextView>(R.id.tv_live_docket_title)
        val tv_pozit_cat = view.findViewById<TextView>(R.id.tv_live_docket_category)
        val tv_time_remaining = view.findViewById<TextView>(R.id.tv_live_docket_time_remaining)
        val iv_cat_icon = view.findViewById<ImageView>(R.id.iv_cat_icon)
        val tv_category_text = view.findViewById<TextView>(R.id.tv_category_text)

        /*USERS*/
        val rl_user_plaintiff = view.findViewById<RelativeLayout>(R.id.rl_live_doc_user_plaintiff)
        val rl_user_defendant = view.findViewById<RelativeLayout>(R.id.rl_live_doc_user_defendant)
        val tv_followers = view.findViewById<TextView>(R.id.tv_live_docket_followers)
        val tv_votes = view.findViewById<TextView>(R.id.tv_live_docket_votes)
        val tv_comments = view.findViewById<TextView>(R.id.tv_live_docket_comments)
        val iv_profile_plaintiff = view.findViewById<CircleImageView>(R.id.iv_live_docket_profile_plaintiff)
        val tv_name_plaintiff = view.findViewById<TextView>(R.id.tv_live_docket_name_plaintiff)
        val tv_event_plaintiff = view.findViewById<TextView>(R.id.tv_live_docket_event_plaintiff)
        val iv_profile_defendant = view.findViewById<CircleImageView>(R.id.iv_live_docket_profile_defendant)
        val tv_name_defendant = view.findViewById<TextView>(R.id.tv_live_docket_name_defendant)
        val tv_event_defendant = view.findViewById<TextView>(R.id.tv_live_docket_event_defendant)
        val iv_meta_image = view.findViewById<ImageView>(R.id.iv_live_docket_meta_image)
        val rl_meta = view.findViewById<RelativeLayout>(R.id.rl_live_docket_meta)
        val tv_meta_title = view.findViewById<TextView>(R.id.tv_live_docket_meta_title)
        val tv_meta_description = view.findViewById<TextView>(R.id.tv_live_docket_meta_description)
        val tv_meta_defendant_name = view.findViewById<TextView>(R.id.tv_live_docket_meta_defendant_name)
        val iv_meta_defendant_image = view.findViewById<ImageView>(R.id.iv_live_docket_meta_defendant_image)
        val rl_meta_defendant = view.findViewById<RelativeLayout>(R.id.rl_live_docket_defendant_meta)
        val tv_meta_defendant_title = view.findViewById<TextView>(R.id.tv_live_docket_meta_defendant_title)
        val tv_meta_defendant_description = view.findViewById<TextView>(R.id.tv_live_docket_meta_defendant_description)
        val btn_live_docket_view = view.findViewById<Button>(R.id.btn_live_docket_view)
        val ll_vote = view.findViewById<LinearLayout>(R.id.ll_live_docket_vote)
        /**
         * The root view is kept so that ArgumentMediaList and each EventHandler receive the whole
         * row rather than a single child.
         */
        val view_ = view
    }

    /*LOADING VIEW HOLDER*/
    private inner class ViewHolderLoading(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * This is the only view the loading row needs; the bind step sets it to indeterminate.
         */
        var progressBar = view.findViewById<ProgressBar>(R.id.prgs_loading)
    }
}
