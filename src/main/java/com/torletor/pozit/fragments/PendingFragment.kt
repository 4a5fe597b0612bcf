/*
 * Fetches the current user's pending activities from the API and shows them in a list, or shows a
 * no-data label when there are none. onCreateView inflates the layout, gives the RecyclerView a
 * linear layout manager and starts the request at once. The answer comes back asynchronously
 * through JsonResultSuccess, which recognises it by its RequestCode. The fragment passes itself to
 * the list adapter, and updatePendingActivityStatus posts a status change for a single item id.
 */
package com.torletor.pozit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.PendingActivityListAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.PendingActivityListPojo
import com.torletor.pozit.pojo.PendingActivityPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import com.torletor.pozit.serverHandler.AppUrl

class PendingFragment : Fragment(), JsonResultInterface {

    /**
     * Assigned only in JsonResultSuccess, so reading these lateinit fields before the first
     * successful fetch throws.
     */
    lateinit var pendingList: ArrayList<PendingActivityListPojo>
    /**
     * Assigned only when the fetched list is non-empty.
     */
    lateinit var activityAdapter: PendingActivityListAdapter
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.pending_activity_layout, container, false)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv_pending_activity)
        rv.layoutManager = LinearLayoutManager(activity)
        getPendingActivityList()
        return rootView
    }

    /**
     * Method to get Pending Activity Data
     */
    private fun getPendingActivityList() {
        // The user id comes from GlobalFunction, and the RequestCode lets JsonResultSuccess
        // recognise this response.
        MyApplication.getInstance()!!.apiRequest.getPendingActivitiesListFromApi(activity!!, this, RequestCode.getPendingActivities, AppUrl.pendingListRequestUrl(GlobalFunction.getUserId(activity!!)), true)
    }

    /**
     * Update approval pending status
     */
    fun updatePendingActivityStatus(id: String) {
        // The request body holds the user id and the item id under the Commons key names.
        val obj = JsonObject()
        obj.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        obj.addProperty(Commons.ID, id)
        MyApplication.getInstance()!!.apiRequest.updatePendingStatus(obj, activity!!, this, RequestCode.updatePendingStatus, true)
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.getPendingActivities -> {
                // A response whose data is null throws a NullPointerException here.
                pendingList = (obj as PendingActivityPojo).data!!
                // Exactly one of tv_no_data and the RecyclerView is visible: three items show the
                // list with a fresh adapter, and zero items show only the label.
                if (pendingList.size > 0) {
                    rootView.findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                    rootView.findViewById<RecyclerView>(R.id.rv_pending_activity).visibility = View.VISIBLE
                    activityAdapter = PendingActivityListAdapter(context, pendingList, this)
                    rootView.findViewById<RecyclerView>(R.id.rv_pending_activity).adapter = activityAdapter
                } else {
                    rootView.findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                    rootView.findViewById<RecyclerView>(R.id.rv_pending_activity).visibility = View.GONE
                }
            }
        }
    }
}
