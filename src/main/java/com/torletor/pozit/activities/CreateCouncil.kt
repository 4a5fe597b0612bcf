/*
 * Lets the user name a council, pick members by typing partial usernames, and send the council to
 * the server. Each non-empty edit of the member field sends a getMembers request. The reply fills
 * the suggestion list, and tapping a suggestion adds it to nameSelectedList and the tag view; a
 * tag's cross removes it from both. Saving joins the chosen names with commas and sends them with
 * the title and user id. Both requests answer through JsonResultSuccess, split by request code,
 * and a successful create marks the council listing for update and closes the screen.
 */
package com.torletor.pozit.activities

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.OnClick
import co.lujun.androidtagview.TagView
import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.fragments.CouncilListingFragment
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.CommonPojo
import com.torletor.pozit.pojo.FollowUserListPojo
import com.torletor.pozit.pojo.MembersPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.UserListAutoComplete
import kotlinx.android.synthetic.main.create_council.*

class CreateCouncil : AppCompatActivity(), JsonResultInterface {

    lateinit var userListAutoComplete: UserListAutoComplete
    // Scratch buffer for the comma-joined member names, reset to empty at each save before it is
    // rebuilt.
    var tags = ""
    var nameList: ArrayList<String> = ArrayList<String>()
    // Names picked from suggestions, in tap order, with positions matching the tags in
    // text_view_show_more; the cross-click handler depends on that match. Duplicates are not
    // filtered, so tapping the same name twice adds it twice.
    var nameSelectedList: ArrayList<String> = ArrayList<String>()
    var allUsersList: ArrayList<FollowUserListPojo> = ArrayList<FollowUserListPojo>()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_council)
        ButterKnife.bind(this)
        GlobalFunction.setToolbar(this@CreateCouncil, Commons.COUNCIL)
        userListAutoComplete =
                UserListAutoComplete(this@CreateCouncil,
                        this@CreateCouncil, act_create_council_members)

        act_create_council_members.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence?, start: Int,
                    count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?, start: Int,
                    before: Int, count: Int
            ) {
                // the user's changed the text
                if (s!!.isNotEmpty()) {
                    getUserList(s.toString())
                } else {
                    lv_members.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        lv_members.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter holds plain username strings built in JsonResultSuccess, so toString
                // gives the name itself.
                val name = lv_members.adapter.getItem(position).toString()
                nameSelectedList.add(name)
                text_view_show_more.setTags(nameSelectedList)
                // Emptying the field fires onTextChanged with empty text, which also hides the
                // list, so the line below repeats that step.
                act_create_council_members.setText("")
                lv_members.visibility = View.GONE
            }
        }
        text_view_show_more.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {

            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }

            // Removes by position from both the list and the view, then resets the view from the
            // list so the two stay in step.
            override fun onTagCrossClick(position: Int) {
                nameSelectedList.removeAt(position)
                text_view_show_more.removeTag(position)
                text_view_show_more.setTags(nameSelectedList)
            }
        })
    }

    @OnClick(R.id.tv_create_council_save)
    fun onClick(view: View) {
        // Only an empty title is refused; a title of spaces passes because the length is not
        // trimmed.
        when (et_create_council_title.text.toString().length) {
            0 -> {
                AlertDialogs.getToastMessage("Please enter a council name")
            }
            else -> {
                var jsonObject = JsonObject()
                var membersName = ""
                // Example: picks [ann, bob] build "ann,bob," and the trailing comma is cut to give
                // "ann,bob"; one pick is sent as it is; no picks send an empty string.
                when {
                    nameSelectedList.size > 1 -> {
                        // Build a comma-separated list, then drop the trailing separator
                        tags = ""
                        for (i in nameSelectedList.indices){
                            tags += nameSelectedList[i] + ","
                        }
                        tags = tags.substring(0, tags.length - 1)
                        membersName =
                                tags
                    }
                    else -> {
                        membersName = nameSelectedList.getOrElse(0) { "" }
                    }
                }

                jsonObject.addProperty(Commons.COUNCILNAME, et_create_council_title.text.toString())
                jsonObject.addProperty(Commons.TRIBEMEMBERS, membersName)
                jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this@CreateCouncil))
                // The server's answer comes back in JsonResultSuccess under
                // RequestCode.CreateCouncil.
                MyApplication.getInstance()!!.getApiRequest().createCouncil(
                        this@CreateCouncil, this@CreateCouncil, RequestCode.CreateCouncil,
                        jsonObject, true
                )
            }
        }
    }

    // Searches members by the typed text under the memberName key; the answer comes back through
    // JsonResultSuccess as a MembersPojo.
    fun getUserList(name: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("memberName", name)
        MyApplication.getInstance()!!.getApiRequest().getMembers(
                this@CreateCouncil, this@CreateCouncil, RequestCode.getMembers, jsonObject,
                true
        )
    }

    // Handles both requests this screen sends, choosing the branch by the request code that was
    // passed with the call.
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.getMembers -> {
                val membersList = (obj as MembersPojo).data

                // A local list, separate from the nameList field; members with a null username are
                // skipped, so it can be shorter than the response.
                val nameList = ArrayList<String>()
                when {
                    membersList!!.size > 0 -> {
                        for (i in membersList.indices) {
                            val name = membersList[i].username
                            if (name != null) {
                                nameList.add(name)
                            }
                        }
                        // The list is shown only when the response has members; an empty response
                        // hides it instead.
                        lv_members.visibility = View.VISIBLE
                        val adapter = ArrayAdapter(
                                this, android.R.layout.simple_list_item_1,
                                nameList
                        )
                        lv_members.adapter = adapter
                    }
                    else -> {
                        lv_members.visibility = View.GONE
                    }
                }
            }
            RequestCode.CreateCouncil -> {
                val commonPojo = obj as CommonPojo
                val responseMessage = commonPojo.statusMessage
                AlertDialogs.getToastMessage(responseMessage)
                // A refused request keeps the screen open, so the name can be corrected.
                if (commonPojo.errorCode) return
                // Marks the council listing for update before this screen closes.
                CouncilListingFragment.setUpdate(true)
                finish()
            }
        }
    }
}
