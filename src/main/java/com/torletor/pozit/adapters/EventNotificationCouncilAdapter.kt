package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import com.torletor.pozit.fragments.NotificationCouncilsFragment
import com.torletor.pozit.pojo.NotificationCouncilMessagesPojo
import com.torletor.pozit.utills.Commons

class EventNotificationCouncilAdapter (val notificationCouncilListPojo:NotificationCouncilMessagesPojo,
                                       val str:String, val activity: Context?, val notificationCouncilsFragment: NotificationCouncilsFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        // ACCEPT and DECLINE both call acceptDecline and pass str along, so the fragment tells
        // them apart. Other values are ignored.
        when (str) {
            Commons.ACCEPT -> notificationCouncilsFragment.acceptDecline(notificationCouncilListPojo,str)
            Commons.DECLINE -> notificationCouncilsFragment.acceptDecline(notificationCouncilListPojo,str)
        }
    }

}
