/*
 * Binds a list of ArgumentListPojo entries to RecyclerView rows on the profile screen, showing
 * each entry either as an argument card or as a spinner row. getItemViewType picks the row kind
 * from the entry's id, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the card's text, images and visibility from the entry. Taps on the view button, both link
 * previews and the vote area are passed to EventHandlerProfile, along with an action code from
 * Commons, the entry, the row view and the ProfileFragment given to the constructor. updateList
 * swaps in a whole new list and redraws every row.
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
import com.torletor.pozit.fragments.ProfileFragment
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

import de.hdodenhof.circleimageview.CircleImageView

class ProfileArgumentAdapter(
    val context: Context,
    var arrayList: List<ArgumentListPojo>,
    val profileFragment: ProfileFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row-kind codes returned by getItemViewType and checked in onCreateViewHolder: 0 selects the
     * argument card, 1 the spinner row.
     */
    private var VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any code other than the two known ones falls back to the argument card layout, so an
        // unexpected view type still yields a ViewHoldersArgumentListing.
        return if (viewType == VIEW_TYPE_ITEM) {
            val itemView: View = LayoutInflater.from(context)
                .inflate(R.layout.argument_list_text, parent, false)
            ViewHoldersArgumentListing(itemView)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val itemView: View =
                LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)
            ViewHolderLoading(itemView)
        } else {
            val itemView: View =
                LayoutInflater.from(context).inflate(R.layout.argument_list_text, parent, false)
            ViewHoldersArgumentListing(itemView)
        }
    }

    // Entries without an id act as the loading placeholder
    override fun getItemViewType(position: Int): Int {
        // For example, an entry whose id is null returns 1 and is drawn as a spinner row, even if
        // its other fields are filled.
        return if (arrayList[position].id != null) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_LOADING
        }
    }

    /**
     * Spinner rows only get their progress bar set. Argument rows are filled from the entry at the
     * same position. Because RecyclerView reuses rows, each optional block below is set both ways,
     * shown or hidden, on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHoldersArgumentListing) {
            val pojo = arrayList[position]
            // Every !! inside this block throws NullPointerException on a null field. The catch at
            // the end stops that bind, so views after the failing line keep whatever an earlier
            // binding put there.
            try {
                // The capitalized category appears twice, in the header label and beside the
                // category icon. tv_category_text is also passed to getCategoryObject with the
                // icon view.
                holder.tv_pozit_cat.text =
                    (GlobalFunction.capitalize(pojo.category!!))
                holder.tv_category_text.text =
                    (GlobalFunction.capitalize(pojo.category!!))
                // Counts are padded with spaces on both sides. For example, followingCount 12
                // gives " 12 Followers ".
                holder.tv_followers.text =
                    (" " + pojo.followingCount!!.toString() + " Followers ")
                holder.tv_votes.text =
                    (" " + pojo.totalVotes!!.toString() + " Votes ")
                holder.tv_comments.text =
                    (" " + pojo.commentCount!!.toString() + " Comments ")
                holder.tv_name_plaintiff.text =
                    (GlobalFunction.addHashtag(pojo.plaintiff!!.userName))
                GlobalFunction.getCategoryObject(
                    pojo.category, context, holder.iv_cat_icon,
                    holder.tv_category_text
                )

                // When there is no plaintiff image URL, an empty string is passed instead, still
                // with the plaintiff id.
                if (pojo.plaintiffimgurl != null) {
                    GlobalFunction.updateGlideUserImageView(
                        context,
                        holder.iv_profile_plaintiff,
                        pojo.plaintiffimgurl,
                        pojo.plaintiff!!.id
                    )
                } else {
                    GlobalFunction.updateGlideUserImageView(
                        context,
                        holder.iv_profile_plaintiff, "", pojo.plaintiff!!.id
                    )
                }




                // A non-empty defendant user name selects the two-sided card. The defendant block
                // and the plaintiff event text are shown, the title is hidden, and the title moves
                // into tv_event_plaintiff. Otherwise the else branch shows only the title and
                // hides both of those views.
                if (pojo.defendant!!.userName!!.isNotEmpty()) {
                    holder.tv_name_defendant.text =
                        GlobalFunction.addHashtag(pojo.defendant!!.userName)
                    GlobalFunction.visibilityVisible(holder.rl_user_defendant)
                    GlobalFunction.visibilityVisible(holder.tv_event_plaintiff)
                    // The defendant's argument text goes through addHashtag, the same as the user
                    // names.
                    holder.tv_event_defendant.text =
                        GlobalFunction.addHashtag(pojo.defendant_argument)
                    holder.tv_event_plaintiff.text = pojo.title
                    GlobalFunction.visibilityHide(holder.tv_title)
                    if (pojo.defendantimgurl != null)

                        GlobalFunction.updateGlideUserImageView(
                            context,
                            holder.iv_profile_defendant,
                            pojo.defendantimgurl,
                            pojo.defendant!!.id!!
                        )
                    else

                        GlobalFunction.updateGlideUserImageView(
                            context,
                            holder.iv_profile_defendant,
                            "",
                            pojo.defendant!!.id!!
                        )
                } else {
                    holder.tv_title.text = pojo.title
                    GlobalFunction.visibilityVisible(holder.tv_title)
                    GlobalFunction.visibilityHide(holder.tv_event_plaintiff)
                    GlobalFunction.visibilityHide(holder.rl_user_defendant)

                }


                // The plaintiff's link preview box is shown only when meta is present. The
                // thumbnail URL and the plaintiff id go through updateImageView before being
                // loaded into the preview image.
                if (pojo.meta != null) {

                    GlobalFunction.visibilityVisible(holder.rl_meta)
                    holder.tv_meta_title.text = pojo.meta!!.title
                    holder.tv_meta_description.text = pojo.meta!!.description
                    Log.e("+++++++++++++++++++", pojo.id)
                    GlobalFunction.updateGlideImageView(
                        context, holder.iv_meta_image,
                        GlobalFunction.updateImageView(
                            pojo.meta!!.thumbnailUrl,
                            pojo.plaintiff!!.id
                        )
                    )


                } else
                    GlobalFunction.visibilityHide(holder.rl_meta)
                // The defendant's preview works the same way, but the image comes from the
                // defendant's thumbnail and id. It also has a name line built from the user name.
                // For example, "sam" gives "@sam: ".
                if (pojo.defendant_meta != null) {

                    GlobalFunction.visibilityVisible(holder.rl_meta_defendant)
                    holder.tv_meta_defendant_title.text = pojo.defendant_meta!!.title
                    holder.tv_meta_defendant_name.text =
                        "@" + pojo.defendant!!.userName + ": "
                    holder.tv_meta_defendant_description.text =
                        pojo.defendant_meta!!.description
                    Log.e("+++++++++++++++++++", pojo.id)
                    GlobalFunction.updateGlideImageView(
                        context, holder.iv_meta_defendant_image,
                        GlobalFunction.updateImageView(
                            pojo.defendant_meta!!.thumbnailUrl,
                            pojo.defendant!!.id!!
                        )
                    )

                } else
                    GlobalFunction.visibilityHide(holder.rl_meta_defendant)

                // The time-remaining label is set from both the expired flag and the expires
                // value.
                GlobalFunction.updateExpired(
                    pojo.expired,
                    holder.tv_time_remaining, pojo.expires
                )
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            // The media list and the click handlers sit outside the try block, so they are still
            // set up when an earlier field threw. A new EventHandlerProfile is built for every
            // listener on each bind. Each one holds the entry at this position.
            ArgumentMediaList(context).displayMediaList(pojo, holder.view_)
            holder.btn_live_docket_view.setOnClickListener(
                EventHandlerProfile(
                    pojo,
                    Commons.VIEW,
                    context,
                    profileFragment, holder.view_
                )
            )
            // The preview boxes get their listeners even when they are hidden. A hidden view
            // receives no taps, so the handler only fires for entries that have the matching meta.
            holder.rl_meta.setOnClickListener(
                EventHandlerProfile(
                    pojo,
                    Commons.META,
                    context,
                    profileFragment, holder.view_
                )
            )
            holder.rl_meta_defendant.setOnClickListener(
                EventHandlerProfile(
                    pojo,
                    Commons.DEFENDANT_META,
                    context,
                    profileFragment, holder.view_
                )
            )
            // The whole vote area is clickable and sends the VOTE action, not just one child view.
            holder.ll_vote.setOnClickListener(
                EventHandlerProfile(
                    pojo,
                    Commons.VOTE,
                    context,
                    profileFragment ,holder.view_
                )
            )


        } else if (holder is ViewHolderLoading) {
            // Spinner rows carry no entry data. Setting indeterminate makes the bar animate
            // without a progress value.
            holder.progressBar.isIndeterminate = true
        }
    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row. Spinner entries
     * in the new list become spinner rows again.
     */
    fun updateList(list: ArrayList<ArgumentListPojo>) {
        arrayList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count includes spinner entries, since they are ordinary items in the same list.
        return arrayList.size
    }

    /**
     * Looks up every child view once, when the row is inflated, so binding does not search the
     * layout again. view_ keeps the root view, which is handed to the media list and to each click
     * handler.
     */
    class ViewHoldersArgumentListing(view: View) :
        RecyclerView.ViewHolder(view) {
        val view_: View = view
        val tv_title: TextView =
            view.findViewById(R.id.tv_live_docket_title)
        val tv_pozit_cat: TextView =
            view.findViewById(R.id.tv_live_docket_category)
        val tv_time_remaining: TextView =
            view.findViewById(R.id.tv_live_docket_time_remaining)
        val iv_cat_icon: ImageView =
            view.findViewById(R.id.iv_cat_icon)
        val tv_category_text: TextView =
            view.findViewById(R.id.tv_category_text)
        val rl_user_plaintiff: RelativeLayout =
            view.findViewById(R.id.rl_live_doc_user_plaintiff)
        val rl_user_defendant: RelativeLayout =
            view.findViewById(R.id.rl_live_doc_user_defendant)
        val tv_followers: TextView =
            view.findViewById(R.id.tv_live_docket_followers)
        val tv_votes: TextView =
            view.findViewById(R.id.tv_live_docket_votes)
        val tv_comments: TextView =
            view.findViewById(R.id.tv_live_docket_comments)
        val iv_profile_plaintiff: CircleImageView =
            view.findViewById(R.id.iv_live_docket_profile_plaintiff)
        val tv_name_plaintiff: TextView =
            view.findViewById(R.id.tv_live_docket_name_plaintiff)
        val tv_event_plaintiff: TextView =
            view.findViewById(R.id.tv_live_docket_event_plaintiff)
        val iv_profile_defendant: CircleImageView =
            view.findViewById(R.id.iv_live_docket_profile_defendant)
        val tv_name_defendant: TextView =
            view.findViewById(R.id.tv_live_docket_name_defendant)
        val tv_event_defendant: TextView =
            view.findViewById(R.id.tv_live_docket_event_defendant)
        val iv_meta_image: ImageView =
            view.findViewById(R.id.iv_live_docket_meta_image)
        val rl_meta: RelativeLayout =
            view.findViewById(R.id.rl_live_docket_meta)
        val tv_meta_title: TextView =
            view.findViewById(R.id.tv_live_docket_meta_title)
        val tv_meta_description: TextView =
            view.findViewById(R.id.tv_live_docket_meta_description)
        val tv_meta_defendant_name: TextView =
            view.findViewById(R.id.tv_live_docket_meta_defendant_name)
        val iv_meta_defendant_image: ImageView =
            view.findViewById(R.id.iv_live_docket_meta_defendant_image)
        val rl_meta_defendant: RelativeLayout =
            view.findViewById(R.id.rl_live_docket_defendant_meta)
        val tv_meta_defendant_title: TextView =
            view.findViewById(R.id.tv_live_docket_meta_defendant_title)
        val tv_meta_defendant_description: TextView =
            view.findViewById(R.id.tv_live_docket_meta_defendant_description)
        val btn_live_docket_view: Button =
            view.findViewById(R.id.btn_live_docket_view)
        val ll_vote: LinearLayout =
            view.findViewById(R.id.ll_live_docket_vote)
    }

    /**
     * The spinner row needs only its progress bar. Being an inner class, it also keeps a reference
     * to the adapter.
     */
    private inner class ViewHolderLoading(view: View) :
        RecyclerView.ViewHolder(view) {
        var progressBar: ProgressBar = view.findViewById(R.id.prgs_loading)
    }
}
