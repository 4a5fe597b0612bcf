/*
 * Lists the arguments the user is asked to defend and handles the row buttons of
 * DefencesListAdapter. Every onResume requests the list, and the answer builds a new adapter.
 * Decline and block first store the row in argumentListPojo, then post to the server. Their raw
 * answers remove that stored row only when errorCode is not true. showNoData then switches between
 * the list and the no-data text.
 */
package com.torletor.pozit.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.activities.AcceptDefenceActivity
import com.torletor.pozit.adapters.DefencesListAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import com.torletor.pozit.serverHandler.AppUrl

/**
 * Arguments the user is asked to defend: accept opens AcceptDefenceActivity, decline and block
 * answer the server and take the row out.
 */
class DefensesFragment : Fragment(), JsonResultInterface {

    /**
     * Set only when the getDefencesList answer arrives; showNoData and the decline/block branch
     * read it, so they need that answer first.
     */
    lateinit var defencesList: ArrayList<ArgumentListPojo>
    /**
     * Replaced on each list answer, together with defencesList, so both always refer to the same
     * list.
     */
    lateinit var defencesAdapter: DefencesListAdapter
    /**
     * Holds the most recent decline or block target. An answer removes whatever this holds when it
     * arrives.
     */
    lateinit var argumentListPojo: ArgumentListPojo
    lateinit var rootView: View

    /**
     * Only the layout manager is set here; the adapter arrives with the list answer.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.defences_layout, container, false)
        rootView.findViewById<RecyclerView>(R.id.rv_defences).layoutManager = LinearLayoutManager(activity)
        return rootView
    }

    /**
     * Loads on every resume, so a defence accepted in AcceptDefenceActivity is gone on return.
     */
    override fun onResume() {
        super.onResume()
        // The GET URL is built from the user id. The activity must be attached because of
        // activity!!.
        MyApplication.getInstance()!!.apiRequest.getDefencesListFromApi(activity!!, this, RequestCode.getDefencesList, AppUrl.defencesListRequestUrl(GlobalFunction.getUserId(activity!!)), true)
    }

    /**
     * Accepting sends nothing from here; the list changes only on the next resume's reload.
     */
    fun acceptDefence(argumentListPojo: ArgumentListPojo) {
        val intent = Intent(activity, AcceptDefenceActivity::class.java)
        intent.putExtra(Commons.OBJECT, argumentListPojo)
        startActivity(intent)
    }

    fun declineDefence(argumentListPojo: ArgumentListPojo) {
        // Kept so the answer knows which row to remove.
        this.argumentListPojo = argumentListPojo
        val obj = JsonObject()
        obj.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        obj.addProperty(Commons.ARGUMENTID, argumentListPojo.id)
        // The answer arrives raw under RequestCode.declineUserDefence.
        MyApplication.getInstance()!!.apiRequest.declineDefences(obj, activity!!, this, RequestCode.declineUserDefence, true)
    }

    fun blockUser(argumentListPojo: ArgumentListPojo) {
        this.argumentListPojo = argumentListPojo
        val obj = JsonObject()
        obj.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        obj.addProperty(Commons.ARGUMENTID, argumentListPojo.id)
        // Block also sends the plaintiff's id as BLOCKUSERID, so plaintiff must be non-null.
        obj.addProperty(Commons.BLOCKUSERID, argumentListPojo.plaintiff!!.id)
        MyApplication.getInstance()!!.apiRequest.blockUserDefences(obj, activity!!, this, RequestCode.blockUserDefence, true)
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.getDefencesList -> {
                // data must be non-null. The list and adapter are rebuilt instead of updated, so
                // any old decline target no longer matches a row.
                defencesList = (obj as ArgumentPojo).data!!
                defencesAdapter = DefencesListAdapter(context, defencesList, this)
                rootView.findViewById<RecyclerView>(R.id.rv_defences).adapter = defencesAdapter
                showNoData()
            }
            // These answers arrive raw, without the error-flag test of handleResult.
            RequestCode.declineUserDefence, RequestCode.blockUserDefence -> {
                val response = obj as JsonObject
                // The status message shows for failure and success alike.
                Toast.makeText(context, response.get(Commons.STATUSMESSAGE).asString, Toast.LENGTH_SHORT).show()
                // An errorCode that prints as "false" removes the row; "true" keeps it.
                if (response.get(Commons.ERRORCODE).toString() != "true") {
                    // Removes the first element equal to the stored target, then redraws every
                    // row.
                    defencesList.remove(argumentListPojo)
                    defencesAdapter.notifyDataSetChanged()
                    showNoData()
                }
            }
        }
    }

    /**
     * An empty list shows the no-data text and hides the list, as in PendingFragment.
     */
    private fun showNoData() {
        // For example, after the last row is declined the size is 0, so the list hides and
        // tv_no_data shows.
        if (defencesList.size > 0) {
            rootView.findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
            rootView.findViewById<RecyclerView>(R.id.rv_defences).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            rootView.findViewById<RecyclerView>(R.id.rv_defences).visibility = View.GONE
        }
    }
}
