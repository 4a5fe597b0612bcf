/*
 * Routes a council row click by the action string fixed at construction. Edit and view start
 * EditCouncil or ViewTribeMembers with the tribe under Commons.OBJECT, while leave calls the
 * activity's leaveCouncil.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.content.Intent
import android.view.View

import com.torletor.pozit.activities.EditCouncil
import com.torletor.pozit.activities.MyCouncilsActivity
import com.torletor.pozit.activities.ViewTribeMembers
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.utills.Commons

/**
 * One click listener per action. A value of action matching none of the three
 * constants does nothing on click.
 */
class MyEventCouncilAdapter(
    val tribe: Tribe,
    val action: String,
    val context: Context?,
    val activity: MyCouncilsActivity
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // Actions are compared as strings against the Commons constants, checked in this order.
        if (action == Commons.EDIT_COUNCIL) {
            val intent = Intent(activity, EditCouncil::class.java)
            // putExtra only accepts the tribe because Tribe is Serializable or Parcelable, and the
            // started screen reads it back under the same key.
            intent.putExtra(Commons.OBJECT, tribe)
            activity.startActivity(intent)
        } else if (action == Commons.VIEW) {

            val intent = Intent(activity, ViewTribeMembers::class.java)
            intent.putExtra(Commons.OBJECT, tribe)
            activity.startActivity(intent)
        } else if (action == Commons.LEAVE) {
            activity.leaveCouncil(tribe)
        }
    }
}
