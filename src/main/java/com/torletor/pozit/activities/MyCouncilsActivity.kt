/*
 * Shows the signed-in user's councils in two sections, filled by two requests sent one after the
 * other. The first response stores the owned councils and then sends the second request. Only a
 * successful second response builds both sections and attaches the sectioned adapter. Leaving a
 * council goes through a confirmation dialog, which records the chosen tribe in a field before it
 * sends the leave request. The leave response then removes that tribe from the second list and
 * refreshes the view, so it relies on the sections already being built.
 */
package com.torletor.pozit.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.MyCouncilsAdapter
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

class MyCouncilsActivity : AppCompatActivity(), JsonResultInterface {
    lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    /**
     * Starts empty, so the first section can still be built when the first request reports an
     * error.
     */
    var myCouncilList: List<Tribe> = ArrayList()
    /**
     * Assigned only on a successful councilIamIn response. The leave branch later removes items
     * from this same list.
     */
    lateinit var counciliaminList: ArrayList<Tribe>
    /**
     * Holds the tribe confirmed in the leave dialog. The leaveCouncil response reads this field,
     * not a callback argument.
     */
    lateinit var tribe: Tribe
    /**
     * Created together with sectionAdapter, only after the second list loads. The leave branch
     * updates it in place.
     */
    lateinit var secondSection: MyCouncilsAdapter

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitvity_my_councils)
        ButterKnife.bind(this)
        GlobalFunction.setToolbar(this@MyCouncilsActivity, Commons.COUNCIL)

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_council_listing).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_council_listing).setHasFixedSize(true)

        // Starts the request chain. The councilIamIn request is sent from JsonResultSuccess once
        // this one answers.
        getMyCouncilListFromApi()


    }

    private fun getMyCouncilListFromApi() {
        MyApplication.instance!!.apiRequest.getMyCouncilListFromApi(this@MyCouncilsActivity, this@MyCouncilsActivity,
                RequestCode.getMyCouncil, AppUrl.getMyCouncilUrl(GlobalFunction.getUserId(this@MyCouncilsActivity)), false)
    }


    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {

        when (requestCode) {
            RequestCode.getMyCouncil -> {

                val resultJson = obj as MyCouncilPojo
                // The error flag is compared through its string form, so only a value whose text
                // is exactly "true" counts as an error.
                if (resultJson.errorCode.toString() == "true") {

                    Toast.makeText(applicationContext, resultJson.statusMessage.toString(), Toast.LENGTH_SHORT).show()
                } else {
                    myCouncilList = resultJson.data!!
                }

                // This is sent even when the first call reports an error; "My Councils" then stays
                // empty.
                MyApplication.instance!!.apiRequest.councilAmInListFromApi(this@MyCouncilsActivity, this@MyCouncilsActivity,
                        RequestCode.councilIamIn, AppUrl.getCouncilIAmInUrl(GlobalFunction.getUserId(this@MyCouncilsActivity)), true)

            }
            RequestCode.councilIamIn -> {
                val resultJson = obj as MyCouncilPojo
                if (resultJson.errorCode.toString() == "true") {

                    Toast.makeText(applicationContext, resultJson.statusMessage.toString(), Toast.LENGTH_SHORT).show()
                } else {
                    // Kept as an ArrayList so the leave branch can remove entries from it
                    // directly.
                    counciliaminList = resultJson.data as ArrayList<Tribe>

                    val firstSection = MyCouncilsAdapter("My Councils", myCouncilList,
                            this@MyCouncilsActivity, R.layout.council_list_text, this)
                    secondSection = MyCouncilsAdapter("Councils I'm In", counciliaminList,
                            this@MyCouncilsActivity, R.layout.council_im_in, this)
                    sectionAdapter = SectionedRecyclerViewAdapter()
                    sectionAdapter.addSection(firstSection)
                    sectionAdapter.addSection(secondSection)
                    // This is the only place the adapter is attached. Until then the list shows
                    // nothing.
                    findViewById<RecyclerView>(R.id.rv_council_listing).adapter = sectionAdapter
                }
            }

            RequestCode.leaveCouncil -> {
                // Removes the tribe chosen in the dialog. If no equal element is found, nothing is
                // removed, but the section is still refreshed.
                counciliaminList.remove(tribe)
                secondSection.update(counciliaminList)
                // The outer adapter is notified so the RecyclerView redraws both sections after
                // the second one changes.
                sectionAdapter.notifyDataSetChanged()
            }
        }
    }

    @OnClick(R.id.tv_council_plus)
    fun councilListingOnclick(v: View) {
        when (v.id) {
            R.id.tv_council_plus -> {
                startActivity(Intent(this, CreateCouncil::class.java))
            }
        }
    }

    /**
     * Sends the council name back to the caller under the Commons.COUNCIL key with RESULT_OK, then
     * closes. A null name is passed on as a null extra.
     */
    fun getSelectedData(councilName: String?) {
        val returnIntent = Intent()
        returnIntent.putExtra(Commons.COUNCIL, councilName)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    fun leaveCouncil(tribe: Tribe) {
        leaveCouncilDialog(tribe)
    }

    fun leaveCouncilDialog(tribe: Tribe) {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        val alertDialogs = AlertDialogs()

        // The confirm listener stores the tribe, sends the user id and tribe id, then dismisses
        // the dialog. The cancel listener only dismisses it.
        alertDialogs.showCustomDialog(this@MyCouncilsActivity, "Are you sure you want to leave the council?", rootView, View.OnClickListener { v ->
            this@MyCouncilsActivity.tribe = tribe
            val request = JsonObject()
            request.addProperty(Commons.USERID, GlobalFunction.getUserId(this@MyCouncilsActivity))
            request.addProperty(Commons.TRIBEID, tribe.id)

            MyApplication.instance!!.apiRequest.leaveCouncilResponse(this@MyCouncilsActivity, this@MyCouncilsActivity,
                    RequestCode.leaveCouncil, request, true)
            alertDialogs.dismissView()
        },
                View.OnClickListener { v -> alertDialogs.dismissView() }, resources.getColor(R.color.dialog_red_color))
    }
}
