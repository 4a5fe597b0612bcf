/*
 * Click listener for the follow button on a user row. When action equals Commons.FOLLOW, it passes
 * that row's FollowUserListPojo to the activity's follow/unfollow call. Any other action does
 * nothing.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import com.torletor.pozit.activities.FollowingUserActivity
import com.torletor.pozit.pojo.FollowUserListPojo
import com.torletor.pozit.utills.Commons

class FollowEventHandler(
    val followUserListPojo: FollowUserListPojo,
    val action: String,
    val context: Context,
    val view: View,
    val followingUserActivity: FollowingUserActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only Commons.FOLLOW triggers the follow/unfollow call. Other action values leave the click
        // doing nothing.
        if (action.equals(Commons.FOLLOW)) {
            followingUserActivity.callFollowUnfollowUserApi(followUserListPojo)
        }
    }
}
