/*
 * Lists users in one of two modes, chosen by type. In "follow" mode each row has a follow/unfollow
 * button whose click goes through FollowEventHandler to the activity. In any other mode the button
 * reads "Select" and returns the row's username and id as the activity's result, then closes the
 * activity. Entries whose id_2 is null are drawn as loading spinners instead of user rows.
 * updateList swaps in a new list and rebinds everything.
 */
package com.torletor.pozit.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.R
import com.torletor.pozit.activities.FollowingUserActivity
import com.torletor.pozit.pojo.FollowUserListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import de.hdodenhof.circleimageview.CircleImageView

class FollowUserAdapter(val context: Context, var arrayList: List<FollowUserListPojo>,
                        val followingUserActivity: FollowingUserActivity,val type:String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder matches to
     * choose a layout.
     */
    private var VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1

    class ViewHolderUserList(view: View) : RecyclerView.ViewHolder(view) {
       public val iv_user_pic =view.findViewById<CircleImageView>(R.id.iv_follow_user_pic)
       public val tv_username =view.findViewById<TextView>(R.id.tv_follow_username)
       public val tv_username_thin =view.findViewById<TextView>(R.id.tv_follow_username_thin)
       public val btn_follow_ = view.findViewById<Button>(R.id.btn_follow_)
       /**
        * The row's root view is kept so it can be handed to the FollowEventHandler.
        */
       public val view_=view
    }

    private inner class ViewHolderLoading(view_: View) : RecyclerView.ViewHolder(view_) {
        var progressBar: ProgressBar = view_.findViewById(R.id.prgs_loading)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            // The parent is passed with attachToRoot false, so the XML layout params apply while
            // the RecyclerView does the attaching itself.
            val v=LayoutInflater.from(context).inflate(R.layout.follow_user_list_text,parent, false)
            return ViewHolderUserList(v)
        } else if (viewType == VIEW_TYPE_LOADING) {

            val view_ =LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)
            return ViewHolderLoading(view_)
        }
        else{
            val v=LayoutInflater.from(context).inflate(R.layout.follow_user_list_text,parent, false)
            return ViewHolderUserList(v)
        }
    }

    // Entries without an id act as the loading placeholder
    override fun getItemViewType(position: Int): Int {
        // For example, an entry with id_2 = null at the end of the list becomes a spinner row, and
        // every entry with an id becomes a user row.
        return if (arrayList.get(position).id_2!=null) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_LOADING
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int ) {
        if (holder is ViewHolderUserList) {

            var followPojo: FollowUserListPojo = arrayList.get(position)
            holder.tv_username!!.setText(followPojo.username)
            holder.tv_username_thin!!.setText("- @" + followPojo.username)

            // The match is exact. Any other string, including "Follow", selects the "Select" mode.
            if(type.equals("follow")){
                // Followed users get the filled "Un-follow" style. Every row's button calls the
                // follow/unfollow API for its own user.
                if (followPojo.followOrnot) {
                    holder.btn_follow_.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_green_back))
                    holder.btn_follow_.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.btn_follow_.setText("Un-follow")
                } else {
                    holder.btn_follow_ .setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.green_round))
                    holder.btn_follow_ .setTextColor(ContextCompat.getColor(context,R.color.app_color))
                    holder.btn_follow_ .setText("Follow")
                }
                // A new handler is made on each bind, so a click always targets the pojo currently
                // bound to this row, even after the holder is recycled.
                holder.btn_follow_ .setOnClickListener(FollowEventHandler(followPojo,Commons.FOLLOW, context, holder.view_, followingUserActivity))
            }else{
                holder.btn_follow_ .setText("Select")
                holder.btn_follow_.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The caller that started this activity for a result gets RESULT_OK with
                        // the USERNAME and USERID extras of the tapped row.
                        val intent =  Intent()
                        intent.putExtra(Commons.USERNAME,followPojo.username)
                        intent.putExtra(Commons.USERID,followPojo.id_2)
                        followingUserActivity.setResult(Activity.RESULT_OK,intent)
                        followingUserActivity.finish()
                    }
                })
            }

            // The picture is used only when both profile and picture are present. Otherwise an
            // empty string is passed. id_2 is non-null here because rows with a null id_2 get the
            // loading type and never reach this holder.
            if (followPojo.profile != null) {
                if (followPojo.profile!!.picture != null) {
                    GlobalFunction.updateGlideUserImageView(context,holder.iv_user_pic,followPojo.profile!!.picture!!,followPojo.id_2!!)
                } else {
                    GlobalFunction.updateGlideUserImageView(context,holder.iv_user_pic, "",followPojo.id_2!!)
                }
            } else {
                GlobalFunction.updateGlideUserImageView(context,holder.iv_user_pic, "",followPojo.id_2!!)
            }


        } else if (holder is ViewHolderLoading) {
            // The spinner is indeterminate because a placeholder has no progress to report.
            holder.progressBar.isIndeterminate = true
        }
    }

     /**
      * The list reference is replaced, not copied into, so later changes to the passed list show
      * up on the next rebind.
      */
     fun updateList(list:ArrayList<FollowUserListPojo>){
        arrayList=list
        notifyDataSetChanged()
     }

    /**
     * The count includes placeholder entries, so a spinner row takes up a position like any user.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }
    

}
