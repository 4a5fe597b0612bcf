package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import com.torletor.pozit.activities.EditCouncil
import com.torletor.pozit.pojo.TribeMember

class EventHandlerTribeMember(val context: Context, val tribeMember: TribeMember, val action: String, val editCouncil: EditCouncil):
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the "removeUser" action does anything. Any other action makes the click do nothing.
        if (action.equals("removeUser")) {

           editCouncil.removeMemberCouncil(tribeMember)

        }
    }

}
