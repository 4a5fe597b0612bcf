/*
 * Loads the current user's council notifications from the server and shows them as two sections of
 * one sectioned RecyclerView: council requests first, then council messages. The list request
 * starts in onCreateView, and JsonResultSuccess handles the reply by the RequestCode it carries.
 * acceptDecline sends an answer to a request. When the server accepts it, the request saved by
 * acceptDecline is removed from requestList and the first section is redrawn. That path uses
 * requestList, firstSection and sectionAdapter, so a list load must have succeeded first.
 * updateCouncilMessageStatus posts a status update whose reply matches no branch of the when, so
 * the screen does not change.
 */
package com.torletor.pozit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.NotificationCouncilAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.NotificationCouncilMessagesPojo
import com.torletor.pozit.pojo.NotificationCouncilPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.recycle_back_without_toolbar.view.*

import com.torletor.pozit.serverHandler.AppUrl

class NotificationCouncilsFragment : Fragment(), JsonResultInterface {
    lateinit var rootView: View
    lateinit var requestList: ArrayList<NotificationCouncilMessagesPojo>
    lateinit var councilMessagesList: ArrayList<NotificationCouncilMessagesPojo>
    lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    lateinit var firstSection: NotificationCouncilAdapter
    lateinit var secondSection: NotificationCouncilAdapter
    lateinit var notificationCouncilListPojo: NotificationCouncilMessagesPojo
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.recycle_back_without_toolbar, container, false)
        // Sets a vertical linear layout on the RecyclerView from the inflated layout before any
        // adapter exists.
        rootView.rv_.layoutManager = LinearLayoutManager(activity)
        rootView.rv_.setHasFixedSize(true)
        // Each time the view is created the list is fetched again, and a successful reply replaces
        // the adapter.
        getCouncilListFromApi();
        return rootView
    }

    private fun getCouncilListFromApi() {
        MyApplication.getInstance()!!.getApiRequest().getCouncilNotificationListFromApi(activity!!, this, RequestCode.getCouncilRequestNotification, AppUrl.notificationCouncilRequestUrl(GlobalFunction.getUserId(activity!!)), true)

    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.getCouncilRequestNotification -> {
                // Casts the reply to NotificationCouncilPojo, which this request code is expected
                // to deliver.
                val responseBody = obj as NotificationCouncilPojo
                // errorCode is compared as text, so only a value printing as "true" counts as an
                // error. It shows the status message and leaves the list and the lateinit fields
                // untouched.
                if (responseBody.errorCode.toString() == "true") {
                    Toast.makeText(context, responseBody.statusMessage.toString(), Toast.LENGTH_SHORT).show()
                } else {
                    // Throws if data or either list is null.
                    councilMessagesList = responseBody.data!!.tribeMessage!!
                    requestList = responseBody.data!!.tribeRequests!!
                    // Both sections share one adapter class. The title, row layout and list
                    // differ, and this fragment is passed to each.
                    firstSection = NotificationCouncilAdapter("Council Requests", requestList, activity, R.layout.notification_request_adapter,this)
                    secondSection = NotificationCouncilAdapter("Council messages", councilMessagesList, activity, R.layout.notification_council_message,this)
                    // A new SectionedRecyclerViewAdapter is built per successful load. The
                    // sections are added in this order, so requests are shown above messages.
                    sectionAdapter = SectionedRecyclerViewAdapter();
                    sectionAdapter.addSection(firstSection);
                    sectionAdapter.addSection(secondSection)
                    rootView.rv_.adapter = sectionAdapter
                }
            }
            RequestCode.getCouncilNotificationRequestAcceptReject -> {
                // the answered request leaves the list once the server has accepted the answer
                requestList.remove(notificationCouncilListPojo)
                firstSection.update(requestList)
                // Redraws every section, not only the changed one.
                sectionAdapter.notifyDataSetChanged()
            }
        }

    }

    fun  acceptDecline(notificationCouncilListPojo:NotificationCouncilMessagesPojo,requestType:String){
        // Saved so the success reply knows which request to remove. A second call before the first
        // reply arrives replaces it.
        this.notificationCouncilListPojo = notificationCouncilListPojo
        val jsObj = JsonObject()
        jsObj.addProperty(Commons.USERID, GlobalFunction.getUserId(activity!!))
        jsObj.addProperty(Commons.TRIBEID,notificationCouncilListPojo.tribe_id)
        jsObj.addProperty(Commons.MESSAGEID, notificationCouncilListPojo.id)
        // The request type is passed through unchanged, so the caller decides whether it means
        // accept or decline.
        jsObj.addProperty(Commons.REQUESTTYPE, requestType)
        MyApplication.getInstance()!!.getApiRequest().notificationCouncilRequestAcceptRejectResponse(this,activity!!,RequestCode.getCouncilNotificationRequestAcceptReject,jsObj,true)
    }

    fun updateCouncilMessageStatus(tribe_id:String,message_id:String){
        val jsObj = JsonObject()
        jsObj.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        jsObj.addProperty(Commons.TRIBEID,tribe_id)
        jsObj.addProperty(Commons.MESSAGEID, message_id)
        MyApplication.getInstance()!!.getApiRequest().updateCouncilStatus(jsObj,activity!!,this,RequestCode.updateCouncilStatus,true)
    }

}
