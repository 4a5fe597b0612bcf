/*
 * Edits one council, passed in the launching intent as a Tribe: it shows the council's name and
 * members and lets the user rename it, disband it, add a member found by a name search, or remove
 * a member. Each change is sent as a JsonObject through the app's apiRequest, with this activity
 * as the result callback. JsonResultSuccess then switches on the RequestCode to update memberList
 * and the recycler adapter. After any successful change, CouncilListingFragment.setUpdate(true)
 * marks the council listing for refresh.
 */
package com.torletor.pozit.activities

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.TribeMemberAdapter
import com.torletor.pozit.fragments.CouncilListingFragment
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.AddRosterPojo
import com.torletor.pozit.pojo.MembersListPojo
import com.torletor.pozit.pojo.MembersPojo
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.FontAwesome
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.UserListAutoComplete

import kotlinx.android.synthetic.main.edit_council.*

class EditCouncil : AppCompatActivity(), JsonResultInterface {

    // Read from the intent in onCreate; its id goes into every council request sent from here.
    lateinit var tribe: Tribe
    // Member picked for removal, stored only when the user confirms in removeMemberCouncil and
    // read back when the removeMemberCouncil response arrives.
    lateinit var tribeMember: TribeMember
    // Replaced whole by each getMembers response; a row click in the search dialog looks up the
    // picked name here.
    var usersList: ArrayList<MembersListPojo> = ArrayList<MembersListPojo>()
    lateinit var userListAutoComplete: UserListAutoComplete
    // Member-search dialog built once in onCreate; the add button shows it, and the cancel button,
    // the cross and an addRoaster response dismiss it.
    lateinit var alertDialog: AlertDialog
    // Last search result the user tapped; a later search does not clear it.
    lateinit var userListPojo: MembersListPojo
    // Root of the inflated search dialog; lv_members and the dialog buttons are found through it.
    lateinit var view: View
    // Created in updateCouncil, so the addRoaster and removeMemberCouncil branches rely on
    // updateCouncil having run.
    lateinit var adapter: TribeMemberAdapter
    // After updateCouncil this is the same list object as tribe.tribeMembers, because the cast
    // makes no copy, so adds and removes here also change the tribe's list.
    var memberList: ArrayList<TribeMember> = ArrayList<TribeMember>()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_council)
        ButterKnife.bind(this)
        GlobalFunction.setToolbar(this, Commons.EDIT_COUNCIL)
        // The dialog is built before tribe is read; its listeners read tribe only later, when
        // clicked.
        showCustomDialogForUsers()
        // The target type is non-null, so a missing extra makes this cast throw.
        tribe = intent.getParcelableExtra<Parcelable>(Commons.OBJECT) as Tribe
        tribe?.let { updateCouncil(it) }
    }

    // Fills the title field and binds memberList to rv_edit_council through a TribeMemberAdapter.
    private fun updateCouncil(tribe: Tribe) {
        et_edit_council_title.setText(tribe.tribeName)
        memberList = tribe.tribeMembers as ArrayList<TribeMember>
        rv_edit_council.layoutManager = LinearLayoutManager(this)
        adapter = TribeMemberAdapter(this, memberList, this)
        rv_edit_council.adapter = adapter
    }

    // ButterKnife sends all three buttons here, and the view id picks the action.
    @OnClick(R.id.btn_edit_council_add, R.id.btn_edit_council_disband_council, R.id.btn_edit_council_save)
    fun editCouncilClick(view: View) {

        when (view.id) {
            R.id.btn_edit_council_add -> {
                alertDialog.show()
            }
            R.id.btn_edit_council_disband_council -> {
                deleteCouncil()
            }
            R.id.btn_edit_council_save -> {
                // Save sends only the trimmed title and the tribe id; members are added and
                // removed by their own requests, so none are sent here.
                val jsonObject = JsonObject()
                jsonObject.addProperty(Commons.COUNCILNAME, et_edit_council_title.text.toString().trim())
                jsonObject.addProperty(Commons.TRIBEID, tribe.id)

                MyApplication.getInstance()!!.apiRequest.editCouncilResponse(this, this,
                        RequestCode.editCouncil, jsonObject, false)
            }
        }
    }

    private fun showCustomDialogForUsers() {

        // Create an alert builder
        val parentViewGroup: ViewGroup? = findViewById(android.R.id.content);

        // The content view is passed only for layout parameters; attachToRoot is false, so the
        // dialog is the only holder of this view.
        view = LayoutInflater.from(this).inflate(R.layout.user_list_dialog, parentViewGroup, false);
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        alertDialog = builder.create()

        userListAutoComplete = UserListAutoComplete(this, this, view.findViewById(R.id.act_create_council_members))

        view.findViewById<AutoCompleteTextView>(R.id.act_create_council_members).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each non-empty change sends a new getMembers request; typing "ab" sends one for "a"
            // and one for "ab". Clearing the field hides the result list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty()!!) {
                    getUserList(s.toString())
                } else {
                    view.findViewById<ListView>(R.id.lv_members).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The displayed name is matched against usersList by username. The return stops at the
        // first match, so when two users share a username the earlier one is picked.
        view.findViewById<ListView>(R.id.lv_members).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->
            val name = view.findViewById<ListView>(R.id.lv_members).adapter.getItem(position).toString()
            usersList.forEachIndexed { index, membersListPojo ->
                if (membersListPojo.username.equals(name)) {
                    userListPojo = usersList[index]


                    println(userListPojo)
                    return@OnItemClickListener
                }
            }
        }

        // The request carries the current user's id, the picked user's username and id_2, and the
        // tribe id.
        view.findViewById<Button>(R.id.btn_search_user_select).setOnClickListener {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
            // userListPojo is set only by picking a row in lv_members; select does nothing before.
            if (!::userListPojo.isInitialized) return@setOnClickListener
            jsonObject.addProperty(Commons.ASSIGNEDUSERNAME, userListPojo.username)
            jsonObject.addProperty(Commons.ASSIGNEDUSERID, userListPojo.id_2)
            jsonObject.addProperty(Commons.TRIBEID, tribe.id)

            MyApplication.getInstance()!!.apiRequest.addRosterApiResponse(this, this, RequestCode.addRoaster, jsonObject, true)
        }

        view.findViewById<Button>(R.id.btn_search_user_cancel).setOnClickListener { alertDialog.dismiss() }

        view.findViewById<FontAwesome>(R.id.fa_search_user_cross).setOnClickListener { alertDialog.dismiss() }

    }

    // Sends the typed text under "memberName"; the matches come back in the getMembers branch of
    // JsonResultSuccess.
    fun getUserList(name: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("memberName", name)

        MyApplication.getInstance()!!.apiRequest.getMembers(this, this, RequestCode.getMembers, jsonObject, true)
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.getMembers -> {
                // nameList skips null usernames, so list rows can be out of step with usersList
                // indices. That is why a row click matches by name, not by position.
                usersList = (obj as MembersPojo).data!!
                val nameList = ArrayList<String>()
                if (usersList.size > 0) {
                    for (i in usersList.indices) {
                        val userName = usersList[i].username
                        if (userName != null) {
                            nameList.add(userName)
                        }
                    }
                    // The list is shown only when results exist; an empty response hides it, as
                    // clearing the field does.
                    view.findViewById<ListView>(R.id.lv_members).visibility = View.VISIBLE
                    val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nameList)
                    view.findViewById<ListView>(R.id.lv_members).adapter = adapter
                } else {
                    view.findViewById<ListView>(R.id.lv_members).visibility = View.GONE
                }
            }
            RequestCode.addRoaster -> {
                // The dialog closes on every addRoaster response, whether the add was accepted or
                // refused.
                alertDialog.dismiss()
                val addRosterPojo = obj as AddRosterPojo
                // A refused request (the user is already in the council) adds no one; its reason is
                // shown. Otherwise only the first returned member is added.
                if (addRosterPojo.errorCode == true) return AlertDialogs.getToastMessage(addRosterPojo.statusMessage!!)
                // Appending to memberList changes the adapter's list in place, so
                // notifyDataSetChanged alone refreshes the rows.
                val tribeMember = addRosterPojo.tribeMember!![0]
                memberList.add(tribeMember)
                adapter.notifyDataSetChanged()
                CouncilListingFragment.setUpdate(true)
            }
            RequestCode.editCouncil -> {
                // Renaming only flags the listing; the activity stays open.
                CouncilListingFragment.setUpdate(true)
            }
            RequestCode.deleteCouncil -> {
                // Deleting flags the listing, then closes this screen.
                CouncilListingFragment.setUpdate(true)
                finish()
            }
            RequestCode.removeMemberCouncil -> {
                // The member stored at confirmation is removed by equality, and the list is handed
                // back to the adapter.
                memberList.remove(tribeMember)
                memberList.remove(tribeMember)
                adapter.update(memberList)
                CouncilListingFragment.setUpdate(true)
            }
        }
    }

    // Asks for confirmation first; the delete request is sent only on confirm, and the dialog
    // closes right after sending, without waiting for the response.
    fun deleteCouncil() {
        val parentViewGroup: ViewGroup = findViewById(android.R.id.content);
        val alertDialogs = AlertDialogs()
        alertDialogs.showCustomDialog(this, "Are you sure you want to cancel the council?", parentViewGroup, View.OnClickListener {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
            jsonObject.addProperty(Commons.TRIBEID, tribe.id)

            MyApplication.getInstance()!!.apiRequest.deleteCouncilResponse(this, this, RequestCode.deleteCouncil, jsonObject, true)
            alertDialogs.dismissView()
        }, View.OnClickListener {
            alertDialogs.dismissView()
        }, resources.getColor(R.color.dialog_red_color))
    }

    // tribeMember is stored only on confirm, so cancelling keeps the earlier value. Here USERID
    // carries the member's id, while the other requests put the signed-in user's id in USERID.
    fun removeMemberCouncil(tribeMember: TribeMember) {
        val parentViewGroup: ViewGroup = findViewById(android.R.id.content);
        val alertDialogs = AlertDialogs()
        alertDialogs.showCustomDialog(this, "Are you sure you want to remove the member?", parentViewGroup, View.OnClickListener {
            this.tribeMember = tribeMember
            val jsonObject = JsonObject()
            jsonObject.addProperty(Commons.USERID, tribeMember.id)
            jsonObject.addProperty(Commons.TRIBEID, tribe.id)

            MyApplication.getInstance()!!.apiRequest.removeMemberCouncilResponse(this, this,
                    RequestCode.removeMemberCouncil, jsonObject, true)
            alertDialogs.dismissView()
        }, View.OnClickListener {
            alertDialogs.dismissView()
        }, resources.getColor(R.color.dialog_red_color))
    }
}
