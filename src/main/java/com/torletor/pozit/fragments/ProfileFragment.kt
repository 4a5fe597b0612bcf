/*
 * Shows the signed-in user's profile counters, avatar, cover image and a paged list of their
 * arguments, and sends block requests for an argument or a user. onCreateView inflates the layout,
 * attaches an adapter over argumentList and requests the first page of arguments. onResume
 * requests the profile again on every resume. Both answers come back through JsonResultSuccess,
 * which tells them apart by RequestCode: profile data fills the text and image views, and argument
 * pages are appended to the shared argumentList.
 */
package com.torletor.pozit.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.activities.SettingsActivity
import com.torletor.pozit.adapters.ProfileArgumentAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.pojo.UserProfilePojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import com.torletor.pozit.serverHandler.AppUrl

class ProfileFragment : Fragment(), JsonResultInterface {
    lateinit var rootView: View
    /**
     * Set only when a profile answer arrives. Being lateinit, reading it earlier throws.
     */
    lateinit var updateUserInfo: UserProfilePojo
    lateinit var adapter: ProfileArgumentAdapter
    /**
     * Holds the item passed to the most recent blockedApi call. Nothing else in this class assigns
     * it.
     */
    lateinit var argumentListPojo: ArgumentListPojo
    /**
     * Every adapter built here is given this same list object, so items appended in
     * JsonResultSuccess are the ones the RecyclerView shows.
     */
    var argumentList: ArrayList<ArgumentListPojo> = ArrayList()
    /**
     * Page offset placed in the arguments URL. It is reset to 0 whenever the view is created, and
     * otherwise changes only through setPAGE_START.
     */
    private var PAGE_START = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        // Binding must happen on the inflated view before the @OnClick handler for action_settings
        // can receive clicks.
        ButterKnife.bind(this, rootView)
        rootView.findViewById<RecyclerView>(R.id.rv_my_arguments).layoutManager = LinearLayoutManager(activity)
        // The adapter starts over the still-empty list, and the list is filled when the first page
        // answer arrives. activity!! throws if the fragment is not attached.
        adapter = ProfileArgumentAdapter(activity!!, argumentList, this)
        rootView.findViewById<RecyclerView>(R.id.rv_my_arguments).adapter = adapter
        PAGE_START = 0
        // The first page, with a spinner, is loaded each time the view is created, into an
        // emptied list.
        argumentList.clear()
        getArgumentHistory(PAGE_START, true)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreateView, so the counters are
        // fetched again each time the screen returns, for example after SettingsActivity closes.
        MyApplication.getInstance()!!.apiRequest.getUserProfile(GlobalFunction.getUserId(activity!!), activity!!, this, RequestCode.getUserProfile)

    }

    @OnClick(R.id.action_settings)
    fun onViewsClick(view: View) {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    private fun getArgumentHistory(pageStart: Int, isSpinnerRequired: Boolean) {
        // AppUrl builds the offset and user id into the URL. isSpinnerRequired is passed unchanged
        // to the request call.
        val url: String = AppUrl.getMyArgumentsUrl(GlobalFunction.getUserId(activity!!), pageStart)
        Log.i("history++++++++url", url)
        MyApplication.getInstance()!!.apiRequest.getMyArgumentList(activity!!, this, RequestCode.getMyArguments, url, isSpinnerRequired);
    }

    /**
     * Success interface call on response return
     */
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        // An answer that arrives after this screen was left has no view to show it in.
        if (view == null) return
        // Only these two request codes are handled. Any other code, including blockArgument,
        // leaves the screen as it is.
        when (requestCode) {
            RequestCode.getUserProfile -> {
                updateUserInfo = obj as UserProfilePojo
                // Each data!! read throws if the profile answer carries no data object.
                view!!.findViewById<TextView>(R.id.tv_profile_won).text = updateUserInfo.data!!.spatsWon.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_votes).text = updateUserInfo.data!!.totalvotes.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_lost).text = updateUserInfo.data!!.spatsLost.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_created).text = updateUserInfo.data!!.spatsInitiated.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_defenses).text = updateUserInfo.data!!.spatsDefended.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_total_arguments).text = updateUserInfo.data!!.totalSpats.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_following).text = updateUserInfo.data!!.following.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_followers).text = updateUserInfo.data!!.followers.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_comments).text = updateUserInfo.data!!.commentCount.toString()
                view!!.findViewById<TextView>(R.id.tv_profile_user_name).text = updateUserInfo.data!!.username
                // Tests that the profile and its picture are both non-null; otherwise an empty
                // string is passed in place of the picture.
                if (updateUserInfo.data!!.profile?.picture != null) {
                    // The user's id is passed to GlobalFunction together with the picture, for
                    // both the avatar and the cover image.
                    GlobalFunction.updateGlideUserImageView(activity!!, view!!.findViewById(R.id.iv_profile_icon), updateUserInfo.data!!.profile!!.picture, updateUserInfo.data!!.id!!)
                } else {
                    GlobalFunction.updateGlideUserImageView(activity!!, view!!.findViewById(R.id.iv_profile_icon), "", updateUserInfo.data!!.id!!)
                }
                // Applies the same null test as the avatar, here to the cover picture shown in
                // image_banner.
                if (updateUserInfo.data!!.profile?.coverPicture != null) {
                    GlobalFunction.updateCoverImage(activity!!, view!!.findViewById(R.id.image_banner), updateUserInfo.data!!.profile!!.coverPicture, updateUserInfo.data!!.id!!)
                } else {
                    GlobalFunction.updateCoverImage(activity!!, view!!.findViewById(R.id.image_banner), "", updateUserInfo.data!!.id!!)
                }

            }
            RequestCode.getMyArguments -> {
                val argumentData = obj as ArgumentPojo
                // Pages are appended; the list is emptied only when the view is created.
                argumentList.addAll(argumentData.data!!)
                // Example: if the first page returns 0 items, the list stays empty and the adapter
                // from onCreateView is kept. If it returns 10 items, a new adapter over the same
                // list replaces the old one.
                if (argumentList.size > 0) {
                    adapter = ProfileArgumentAdapter(activity!!, argumentList, this)
                    rootView.findViewById<RecyclerView>(R.id.rv_my_arguments).adapter = adapter
                }
            }

        }
    }

    /**
     * Public, so code holding this fragment can read the current page offset.
     */
    fun getPAGE_START(): Int {
        return PAGE_START
    }

    /**
     * Changes only the stored offset. No new page is requested here.
     */
    fun setPAGE_START(PAGE_START: Int) {
        this.PAGE_START = PAGE_START
    }

    /**
     * Blocks an argument or a user, depending on the key
     */
    fun blockedApi(argumentListPojo: ArgumentListPojo, key: String, value: String) {
        // Stores the chosen item on the fragment before the request is sent.
        this.argumentListPojo = argumentListPojo
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(activity!!))
        jsonObject.addProperty(key, value)
        // Only a key equal to Commons.ARGUMENTID goes to blockArgumentResponse. Any other key goes
        // to blockUserResponse. Both calls report under RequestCode.blockArgument.
        if (key == Commons.ARGUMENTID) {
            MyApplication.getInstance()!!.apiRequest.blockArgumentResponse(this, activity!!, RequestCode.blockArgument, jsonObject, false)
        } else {
            MyApplication.getInstance()!!.apiRequest.blockUserResponse(this, activity!!, RequestCode.blockArgument, jsonObject, false)
        }
    }

}
