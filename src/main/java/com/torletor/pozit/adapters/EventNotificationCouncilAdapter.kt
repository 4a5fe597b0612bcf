package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import com.torletor.pozit.fragments.NotificationCouncilsFragment
import com.torletor.pozit.pojo.NotificationCouncilMessagesPojo
import com.torletor.pozit.utills.Commons

class EventNotificationCouncilAdapter (val notificationCouncilListPojo:NotificationCouncilMessagesPojo,
                                       val action:String, val activity: Context?, val notificationCouncilsFragment: NotificationCouncilsFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        // ACCEPT and DECLINE both call acceptDecline and pass action along, so the fragment tells
        // them apart. Other values are ignored.
        when (action) {
            Commons.ACCEPT -> notificationCouncilsFragment.acceptDecline(notificationCouncilListPojo,action)
            Commons.DECLINE -> notificationCouncilsFragment.acceptDecline(notificationCouncilListPojo,action)
        }
    }

}
