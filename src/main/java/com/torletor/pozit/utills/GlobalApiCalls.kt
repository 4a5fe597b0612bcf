/*
 * Sends two server requests for an activity and passes their parsed results on to the caller's
 * JsonResultInterface. Each request registers this object as its callback, so every response comes
 * back through JsonResultSuccess, which branches on the RequestCode. A vote result is forwarded
 * only when its error flag is false; otherwise its status message is shown as a toast. A user list
 * is forwarded as the unwrapped data list. The user id in each request comes from
 * GlobalFunction.getUserId for the given activity.
 */
package com.torletor.pozit.utills

import android.app.Activity

import com.google.gson.JsonObject
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.CommonPojo
import com.torletor.pozit.pojo.FollowUsersPojo
import com.torletor.pozit.serverHandler.RequestCode

import org.json.JSONException

class GlobalApiCalls(
    val activity: Activity,
    val jsonResultInterface: JsonResultInterface
) :
    JsonResultInterface {

    fun addVoteApi(id: String, position: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.ARGUMENTID, id)
        jsonObject.addProperty(Commons.POSITION, position)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        MyApplication.instance!!.getApiRequest().addVotes(
            jsonObject,
            activity,
            this,
            RequestCode.AddVotes
        )
    }

    fun getUserList(page_no: Int,isSpinnerRequired:Boolean) {
        MyApplication.instance!!.getApiRequest().getAllUsersForFollowing(
            GlobalFunction.getUserId(activity), page_no, activity,
            this, RequestCode.getAllUsers,isSpinnerRequired)
    }

    @Throws(JSONException::class)
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.AddVotes -> {
                val commonPojo = obj as CommonPojo
                // An errorCode of false means the server accepted the vote.
                if (!commonPojo.errorCode) {
                    //Success

                    jsonResultInterface.JsonResultSuccess(commonPojo, requestCode)
                } else {
                    AlertDialogs.getToastMessage(commonPojo.statusMessage)
                }
            }

            RequestCode.getAllUsers -> {
                val followUsersPojo = obj as FollowUsersPojo
                // The !! throws a NullPointerException when the response has no data field.
                val users = followUsersPojo.data!!
                jsonResultInterface.JsonResultSuccess(users, requestCode)
            }

            else -> {
            }
        }
    }

}
