/*
 * Builds username suggestions for an AutoCompleteTextView from member records. Each call to
 * updateUserList adds to both stored lists instead of replacing them. It then sets a new adapter
 * that covers every name gathered so far.
 */
package com.torletor.pozit.utills

import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.torletor.pozit.R
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.MembersListPojo

class UserListAutoComplete(
    val activity: Activity, val jsonResultInterface:
    JsonResultInterface, val act_create_council_members: AutoCompleteTextView
    ) {

    /**
     * Members with a null username are skipped here. When that happens, positions in this list no
     * longer match positions in allUsersList.
     */
    var nameList = ArrayList<String>()

    var allUsersList = ArrayList<MembersListPojo>()

    fun updateUserList(
        members: java.util.ArrayList<MembersListPojo>) {
        this.allUsersList.addAll(members)
        // If the batch is empty, the view keeps its current adapter.
        if (members.size > 0) {
            for (i in 0 until members.size) {
                val username = members.get(i).username
                if (username != null) {
                    nameList.add(username)
                }
            }

            // The adapter is built on nameList itself. Each row uses the simple_list_text layout,
            // with the name shown in its text view.
            val arrayAdapter = ArrayAdapter<String>(
                activity,
                R.layout.simple_list_text, R.id.text, nameList
            )
            act_create_council_members!!.setAdapter(arrayAdapter)
        }

    }

}
