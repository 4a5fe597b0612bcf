/*
 * Shows the user's councils in one list with two sections: councils the user owns and councils the
 * user is in. Creating the view sends the owned-council request. Its success reply, whatever its
 * error flag, chains the in-council request, and only that second reply builds the sectioned
 * adapter. Leaving a council goes through a confirm dialog that records the chosen tribe, and the
 * leave reply removes that tribe from the second section. A companion flag makes onResume reload
 * the list once.
 */
package com.torletor.pozit.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.activities.CreateCouncil
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.adapters.CouncilSectionAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.MyCouncilPojo
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import com.torletor.pozit.serverHandler.AppUrl

class CouncilListingFragment : Fragment(),JsonResultInterface {
    private val TAG = MainActivity::class.java.simpleName
    /**
     * Starts empty so the first section still gets a list when the owned-council reply reports an
     * error.
     */
    var myCouncilList:List<Tribe> = ArrayList()
    /**
     * Assigned only when the in-council reply succeeds; the leave branch also reads secondSection
     * and sectionAdapter, so all three need that reply first.
     */
    lateinit var counciliaminList:ArrayList<Tribe>
    lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    lateinit var rootView:View
    /**
     * Set on confirmation so the leave reply knows which entry to drop.
     */
    lateinit var tribe: Tribe
    lateinit var secondSection: CouncilSectionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.council_listing, container, false)
        rootView=view
        ButterKnife.bind(this, view)
        val layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rv_council_listing).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.rv_council_listing).setHasFixedSize(true)
        // Starts the chain; nothing is shown until the second reply arrives.
        getMyCouncilListFromApi()
        return view
    }

    private fun getMyCouncilListFromApi() {
            MyApplication.getInstance()!!.apiRequest.getMyCouncilListFromApi(activity!!, this,
                    RequestCode.getMyCouncil, AppUrl.getMyCouncilUrl(GlobalFunction.getUserId(activity!!)), false)

    }

    @OnClick(R.id.tv_council_plus)
    fun councilListingOnclick(view: View) {
        when(view.id){
            R.id.tv_council_plus -> startActivity(Intent(activity,CreateCouncil::class.java))
        }
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        // An answer that arrives after this screen was removed has nowhere to show.
        if (activity == null) return
        when(requestCode){
            RequestCode.getMyCouncil -> {
                val response = obj as MyCouncilPojo
                // The error flag is compared as text; "true" shows the server message and keeps
                // the earlier list.
                if (response.errorCode.toString() == "true") {
                    Toast.makeText(context, response.statusMessage.toString(), Toast.LENGTH_SHORT).show()
                } else {
                  myCouncilList = response.data!!
                }
                // Sent from both branches, so the in-council section still loads when the
                // owned-council call failed.
                MyApplication.getInstance()!!.apiRequest.councilAmInListFromApi(activity!!,this,
                    RequestCode.councilIamIn,AppUrl.getCouncilIAmInUrl(GlobalFunction.getUserId(activity!!)),true)
            }
            RequestCode.councilIamIn -> {
                val response = obj as MyCouncilPojo
                if (response.errorCode.toString() == "true") {
                    Toast.makeText(context, response.statusMessage.toString(), Toast.LENGTH_SHORT).show()
                } else {
                    // Kept as an ArrayList because the leave branch removes from it in place.
                    counciliaminList = response.data!! as ArrayList<Tribe>
                    val firstSection: CouncilSectionAdapter = CouncilSectionAdapter("My Councils",myCouncilList,activity,
                            R.layout.council_list_text,this)
                    secondSection = CouncilSectionAdapter("Councils I'm In",counciliaminList,activity,
                            R.layout.council_im_in,this)
                    // A new adapter is built on every reload and replaces the old one on the
                    // RecyclerView.
                    sectionAdapter = SectionedRecyclerViewAdapter()

                    sectionAdapter.addSection(firstSection)
                    sectionAdapter.addSection(secondSection)
                    rootView.findViewById<RecyclerView>(R.id.rv_council_listing).adapter = sectionAdapter
                }
            }
            RequestCode.leaveCouncil ->{
                // Removes the first element equal to the recorded tribe; with no match the list is
                // unchanged, and the section is refreshed anyway.
                counciliaminList.remove(tribe)
                secondSection.update(counciliaminList)
                sectionAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only opens the confirmation; no request goes out until the user confirms.
     */
    fun leaveCouncil(tribe:Tribe){
        leaveCouncilDialog(tribe)
    }

    companion object {

        /**
         * Held in the companion, so one flag is shared by every instance; Java callers set it
         * through setUpdateFlag.
         */
        var isUpdate = false
        @JvmName("setUpdateFlag") fun setUpdate(update: Boolean) { isUpdate = update }
    }

    override fun onResume() {
        super.onResume()
        if (isUpdate) {
            // Cleared before reloading so one set triggers exactly one refresh.
            isUpdate = false
            getMyCouncilListFromApi()
        }
    }
    fun leaveCouncilDialog(tribe: Tribe) {
        val viewGroup = rootView.findViewById<ViewGroup>(android.R.id.content)
        val alertDialogs = AlertDialogs()
        alertDialogs.showCustomDialog(activity!!,"Are you sure you want to leave the council?",
                rootView as ViewGroup,
                View.OnClickListener {
                    // Recorded before the request so the leave reply can find the same tribe.
                    this.tribe=tribe
                    val jsonObject = JsonObject()
                    // The leave request body carries the user id and the council's tribe id.
                    jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(activity!!))
                    jsonObject.addProperty(Commons.TRIBEID,tribe.id)
                    MyApplication.getInstance()!!.apiRequest.leaveCouncilResponse(this,activity!!,RequestCode.leaveCouncil,
                            jsonObject,true)
                    alertDialogs.dismissView()
                }, View.OnClickListener {
            alertDialogs.dismissView()
        },
                resources.getColor(R.color.dialog_red_color)
        )
    }
}
