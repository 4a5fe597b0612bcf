/*
 * Wraps each backend call in one method that enqueues a Retrofit call on the shared client from
 * MyApplication.serviceHandlers and reports the outcome to the caller through
 * JsonResultInterface.JsonResultSuccess, tagged with the caller's RequestCode. Some methods first
 * check connectivity and can show a progress dialog. Calls typed as a raw JsonObject mostly go
 * through handleResult, which reads an error flag and a status message from the body before it
 * decides whether to notify the caller; typed POJO responses are passed on as they arrive. Non-2xx
 * replies go to handleErrorMessage and transport failures to showErrorAlert, and both of these
 * only show toasts, so the caller hears nothing in those cases. Every request started on one
 * instance shares the single dialog field, so overlapping requests open and close the same spinner
 * slot.
 */
package com.torletor.pozit.serverHandler

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

import com.google.gson.JsonObject
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.AddCommentPojo
import com.torletor.pozit.pojo.AddReplypojo
import com.torletor.pozit.pojo.AddRosterPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.pojo.CommentsPojo
import com.torletor.pozit.pojo.CommonPojo
import com.torletor.pozit.pojo.FollowUsersPojo
import com.torletor.pozit.pojo.GetSettingsPojo
import com.torletor.pozit.pojo.MembersPojo
import com.torletor.pozit.pojo.MyCouncilPojo
import com.torletor.pozit.pojo.NotificationCouncilPojo
import com.torletor.pozit.pojo.PendingActivityPojo
import com.torletor.pozit.pojo.UserProfilePojo
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.CommonMessage
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiRequest {
    /**
     * Single slot. Each showProgressDialog call dismisses the dialog still showing before it
     * replaces this reference. All requests started from the same instance share it.
     */
    private var dialog: ProgressDialog? = null

    /**
     * Calls hideProgressDialog first so that a dialog left from an earlier request on this
     * instance is dismissed before the field is overwritten, rather than left on screen with no
     * reference. Every request method that wants a spinner comes through here, so only one dialog
     * per instance is ever tracked.
     */
    fun showProgressDialog(activity: Context) {
        hideProgressDialog()
        // ProgressDialog needs a window token, so the Context passed in has to belong to a visible
        // Activity; with an application context, show() would fail.
        dialog = ProgressDialog(activity)
        // Cancelable means a back press closes the dialog, but nothing here cancels the Retrofit
        // call, so the callback still runs later and calls hide on an already dismissed dialog,
        // which does nothing.
        dialog!!.setCancelable(true)
        dialog!!.setMessage("Please wait ...")
        dialog!!.show()
    }

    // hides progress dialog
    fun hideProgressDialog() {
        // The ?. operators let this run before any dialog exists. The field is never reset to
        // null, so after a dismissal isShowing reads false and a repeated call does nothing.
        if (dialog?.isShowing == true)
            dialog?.dismiss()
    }

    /**
     * A Throwable's toString gives its class name followed by its message, and that full text is
     * what the toast shows. Every onFailure callback in this class routes through here, for
     * example when the device is offline or the body cannot be converted.
     */
    private fun showErrorAlert(t: Throwable) {
        AlertDialogs.getToastMessage(t.toString())
    }

    /**
     * Posts the registration payload exactly as the caller built it. When offline, a toast is
     * shown and no request is made, so the caller never receives a callback. The requestCode is
     * handed back unchanged so that one JsonResultInterface can tell which call a result belongs
     * to.
     */
    fun registerResponse(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            // The !! on serviceHandlers requires the application to have set up the service
            // handlers before any request method runs.
            val call = MyApplication.serviceHandlers!!.client.registerApi(jsonObject)
            // enqueue runs the request in the background; on Android, Retrofit delivers onResponse
            // and onFailure on the main thread, which is why these callbacks can touch the dialog
            // and show toasts directly.
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    // handleResult runs before the dialog is hidden, so its toast and the caller's
                    // callback both happen while the spinner is still up.
                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    // This hide does not check spinnerRequired. When the flag was false, it closes
                    // whatever dialog this instance last opened, if that dialog is still showing.
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }


    /**
     * Follows the same flow as registerResponse against the blockArgument endpoint. The caller
     * hears of success only when handleResult finds no error flag in the body.
     */
    fun blockArgumentResponse(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.blockArgument(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    // A 2xx reply whose error field reads "1" or "true" shows only the server's
                    // status message; the caller's callback is skipped.
                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Follows the same flow as registerResponse against the blockUser endpoint. Results pass
     * through handleResult, so the caller receives the body as a JSON string.
     */
    fun blockUserResponse(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.blockUser(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Used only by calls typed as JsonObject. A 2xx body is converted to text and re-parsed as an
     * org.json JSONObject so that GlobalFunction.hasJsonString can read fields from it. The error
     * field value decides the branch, and in both branches the status message is shown as a toast.
     * Non-2xx replies skip all of this and go to handleErrorMessage. The activity parameter is not
     * read here.
     */
    private fun handleResult(activity: Activity, response: Response<JsonObject>,
                            jsonResultInterface: JsonResultInterface,
                            requestCode: RequestCode) {
        if (response.isSuccessful) {
            val res = response.body()
            println(res)
            // The body is turned into text and parsed again for each field lookup below; each
            // parse yields the same JSON, so the order of the lookups has no effect on the result.
            val responseCode = GlobalFunction
                    .hasJsonString(JSONObject(res!!.toString()), Commons.ERRORCODE)
            // Only the exact strings "1" and "true" count as an error. For example, "0", "false"
            // or any other value falls to the else branch and reaches the caller, while "1" stops
            // here after the toast.
            if (responseCode == "1" || responseCode == "true") {
                val error = GlobalFunction
                        .hasJsonString(JSONObject(res!!.toString()), Commons.STATUSMESSAGE)
                AlertDialogs.getToastMessage(GlobalFunction
                        .hasJsonString(JSONObject(res!!.toString()), Commons.STATUSMESSAGE))
            } else {
                // On success, the status message is shown before the caller runs, so any toast the
                // caller shows afterwards appears after this one.
                AlertDialogs.getToastMessage(GlobalFunction
                        .hasJsonString(JSONObject(res!!.toString()), Commons.STATUSMESSAGE))
                // The callback receives the JSON text rather than the JsonObject, so a receiver
                // handling these requestCodes must parse a String, unlike the typed calls, which
                // pass POJOs.
                jsonResultInterface.JsonResultSuccess(res!!.toString(), requestCode)
            }
        } else {
            // errorBody holds the raw non-2xx payload; string() reads it once and consumes that
            // stream.
            handleErrorMessage(response.errorBody()!!.string())
        }
    }

    /**
     * Login goes through handleResult. A body flagged as an error shows its status message and
     * never reaches the caller, so the caller only ever sees the success path.
     */
    fun loginResponse(jsonResultInterface: JsonResultInterface,
                        activity: Activity,
                        requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.loginApi(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Unlike some handlers in this class, this one starts directly with
                    // handleResult; the order is otherwise the same as registerResponse.
                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }


    /**
     * Fetches the argument list from a URL the caller builds, with no connectivity check. When
     * offline, the call ends in onFailure and the exception text is shown instead of the network
     * message. A 2xx ArgumentPojo goes to the caller without any error-flag check.
     */
    fun getArgumentListFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        // The URL is passed through whole to getArgumentList, so paging or filter parameters have
        // to be built into it by the caller.
        val call = MyApplication.serviceHandlers!!.client.getArgumentList(url)
        call.enqueue(object : Callback<ArgumentPojo> {
            override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                if (response.isSuccessful) {
                    // The callback receives the converted ArgumentPojo, not a String as on the
                    // handleResult path.
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                // The dialog is hidden after the dispatch, and only when this call opened it, so a
                // spinner the caller opens inside its callback on this instance is closed right
                // away.
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                // This failure path checks spinnerRequired before hiding, unlike the
                // connectivity-checked JsonObject methods.
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }

    /**
     * Shows the dialog every time, because there is no spinnerRequired parameter, and hides it in
     * both callbacks. AppUrl.getArgumentListById builds the URL from the argument id and then the
     * user id, in that order.
     */
    fun getArgumentListById(argumentid:String,userid:String,activity: Activity, jsonResultInterface: JsonResultInterface,
                            requestCode: RequestCode) {
        showProgressDialog(activity)
        // There is no connectivity check; when offline, control goes straight to onFailure.
        val call = MyApplication.serviceHandlers!!.client.getArgumentListById(AppUrl.getArgumentListById(argumentid, userid))
        call.enqueue(object : Callback<ArgumentPojo> {
            override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                // This hide comes after the callback, so a dialog the caller opens from
                // JsonResultSuccess on this instance is closed at once.
                hideProgressDialog()
            }

            override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                showErrorAlert(t)
                hideProgressDialog()

            }
        })

    }

    /**
     * Posts a status change with no connectivity check and without handleResult. Any 2xx
     * JsonObject is handed to the caller as it is, so the caller has to read the error flag itself
     * if it needs it.
     */
    fun updatePendingStatus( jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                            requestCode: RequestCode, spinnerRequired: Boolean) {
        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.updatePendingListStatus(jsonObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {

                    // The caller receives the JsonObject itself, not its string form as on the
                    // handleResult path.
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }

    /**
     * Has the same shape as updatePendingStatus but goes through the updateMessageListStatus
     * client method. The caller gets the unparsed JsonObject on any 2xx status.
     */
    fun updateCouncilStatus( jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                             requestCode: RequestCode, spinnerRequired: Boolean) {
        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.updateMessageListStatus(jsonObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {

                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }


    /**
     * Sends the caller's payload to acceptDefence. A 2xx reply reaches the caller without an
     * error-flag check; a non-2xx reply only shows a toast.
     */
    fun acceptDefences( jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                             requestCode: RequestCode, spinnerRequired: Boolean) {
        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.acceptDefence(jsonObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {

                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }

    /**
     * Mirrors acceptDefences against defencesDecline. The spinner closes only if this call opened
     * it.
     */
    fun declineDefences( jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                         requestCode: RequestCode, spinnerRequired: Boolean) {
        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.defencesDecline(jsonObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }


    /**
     * Mirrors acceptDefences against defencesUserBlock, so the caller receives the raw JsonObject
     * whatever error flag the body holds.
     */
    fun blockUserDefences( jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                             requestCode: RequestCode, spinnerRequired: Boolean) {
        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.defencesUserBlock(jsonObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {

                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }

    /**
     * Posts a query object and expects an ArgumentPojo back. There is no connectivity check, so
     * when offline the exception toast from onFailure is shown.
     */
    fun getArgumentListByQuery(jsonObject: JsonObject,
                               activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.getArgumentListWithQuery(jsonObject)
        call.enqueue(object : Callback<ArgumentPojo> {
            override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }

    /**
     * Has the same body and the same getArgumentList client method as getArgumentListFromApi; only
     * the url and requestCode passed in set the two calls apart.
     */
    fun getMyArgumentList(activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.getArgumentList(url)
        call.enqueue(object : Callback<ArgumentPojo> {
            override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })

    }

    /**
     * Shows no dialog and does no connectivity check. A 2xx CommonPojo goes to the caller; other
     * statuses and failures only show toasts, so the caller gets nothing to react to in those
     * cases.
     */
    fun addFollowers(jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                     requestCode: RequestCode) {

        val call = MyApplication.serviceHandlers!!.client.addFollowers(jsonObject)
        call.enqueue(object : Callback<CommonPojo> {
            override fun onResponse(call: Call<CommonPojo>, response: Response<CommonPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else
                    handleErrorMessage(response.errorBody()!!.string())

            }

            override fun onFailure(call: Call<CommonPojo>, t: Throwable) {
                showErrorAlert(t)
            }
        })

    }
    /**
     * Follows the same pattern as addFollowers against addVotes. Without a spinner the screen
     * stays usable while the request is in flight.
     */
    fun addVotes(jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                 requestCode: RequestCode) {

        val call = MyApplication.serviceHandlers!!.client.addVotes(jsonObject)
        call.enqueue(object : Callback<CommonPojo> {
            override fun onResponse(call: Call<CommonPojo>, response: Response<CommonPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else
                    handleErrorMessage(response.errorBody()!!.string())

            }

            override fun onFailure(call: Call<CommonPojo>, t: Throwable) {
                showErrorAlert(t)
            }
        })

    }

    /**
     * Parses the error payload only to test its text for the expired-token phrase. A match shows
     * that phrase alone; otherwise the whole JSON text is shown. The caller's callback is never
     * invoked from here.
     */
    private fun handleErrorMessage(response: String) {
        try {
            // A payload that is not a JSON object, such as an HTML error page or an empty body,
            // makes this constructor throw, and control goes to the catch below.
            val error = JSONObject(response)
            // contains matches the phrase anywhere in the serialized object, including inside
            // nested fields or a longer message.
            if (error.toString().contains("The Token has expired"))
                AlertDialogs.getToastMessage("The Token has expired")
            else {
                AlertDialogs.getToastMessage(error.toString())
            }
        } catch (e: Throwable) {
            // e.message can be null, and calling toString on null gives the text "null", so the
            // toast never receives a null argument.
            AlertDialogs.getToastMessage(e.message.toString())
        }

    }

    /**
     * Posts the search payload after a connectivity check. The reply is typed as ArgumentPojo, the
     * same type the argument-list calls return. It is passed to the caller without an error-flag
     * check.
     */
    fun searchApiRequest(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            // The search JsonObject is sent exactly as the caller built it; no fields are added
            // here.
            val call = MyApplication.serviceHandlers!!.client.searchApi(jsonObject)
            call.enqueue(object : Callback<ArgumentPojo> {
                override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                    if (response.isSuccessful) {
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    } else {
                        handleErrorMessage(response.errorBody()!!.string())
                    }
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                    showErrorAlert(t)
                    // This hide ignores spinnerRequired, as in the other connectivity-checked
                    // methods.
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Loads a profile through the URL that AppUrl.getUserProfileUrl builds from the user id. There
     * is no dialog and no connectivity check.
     */
    fun getUserProfile(userid:String, activity: Activity, jsonResultInterface: JsonResultInterface,
                       requestCode: RequestCode) {

        val call = MyApplication.serviceHandlers!!.client.getUserProfile(AppUrl.getUserProfileUrl(userid))
        call.enqueue(object : Callback<UserProfilePojo> {
            override fun onResponse(call: Call<UserProfilePojo>, response: Response<UserProfilePojo>) {
                if (response.isSuccessful) {
                    // The UserProfilePojo is handed over as it is; a non-2xx reply only shows a
                    // toast.
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else
                    handleErrorMessage(response.errorBody()!!.string())

            }

            override fun onFailure(call: Call<UserProfilePojo>, t: Throwable) {
                showErrorAlert(t)
            }
        })

    }

    /**
     * Sends the edited profile without a dialog or connectivity check, then first shows the raw
     * body text and then runs handleResult, which can show the status message as well. A
     * successful edit can therefore show two toasts in a row.
     */
    fun editUserProfile(jsonObject: JsonObject,activity: Activity,jsonResultInterface: JsonResultInterface,
                        requestCode: RequestCode) {

        val call = MyApplication.serviceHandlers!!.client.editUserProfile(jsonObject)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                AlertDialogs.getToastMessage(response.body().toString())
                // handleResult decides, from the error field, whether the caller receives the body
                // as a string.
                handleResult(activity, response, jsonResultInterface, requestCode)
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showErrorAlert(t)
                // This method opened no dialog; the call hides whatever dialog this instance last
                // showed.
                hideProgressDialog()
            }
        })

    }

    /**
     * Requests one page of users through AppUrl.getAllUsersApi(userid, page_no). Each page is a
     * separate call, and the result arrives as FollowUsersPojo with the caller's requestCode.
     */
    fun getAllUsersForFollowing(userid: String, page_no:Int,activity: Activity,
                                jsonResultInterface: JsonResultInterface,
                                requestCode: RequestCode, spinnerRequired: Boolean) {
        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.getAllUsersFollow(AppUrl.getAllUsersApi(userid, page_no))
        call.enqueue(object : Callback<FollowUsersPojo> {
            override fun onResponse(call: Call<FollowUsersPojo>, response: Response<FollowUsersPojo>) {
                if (response.isSuccessful)
                    // A 2xx page is passed on as it is; a non-2xx reply goes to handleErrorMessage
                    // and only shows a toast.
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                else
                        handleErrorMessage(response.errorBody()!!.string())
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<FollowUsersPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()
            }
        })
    }

    /**
     * Sends the caller's payload to followUnfollowUser after a connectivity check. This method
     * adds nothing to the payload, so the caller's JSON alone determines the request.
     */
    fun followUnfollowResponse(jsonResultInterface: JsonResultInterface,
                               activity: Activity,
                               requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.followUnfollowUser(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    // handleResult runs first; a body flagged as an error does not reach the
                    // caller.
                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Creates a council and expects a CommonPojo. Unlike most methods here, the dialog is hidden
     * before the result is dispatched.
     */
    fun createCouncil(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.createCouncil(jsonObject)
            call.enqueue(object : Callback<CommonPojo> {
                override fun onResponse(call: Call<CommonPojo>, response: Response<CommonPojo>) {

                    // Hiding first means a dialog the caller opens from its callback on this
                    // instance is not closed right after by this call.
                    if (spinnerRequired)
                        hideProgressDialog()
                    if (response.isSuccessful) {
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    } else
                        handleErrorMessage(response.errorBody()!!.string())

                }

                override fun onFailure(call: Call<CommonPojo>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Accepts a nullable Context rather than an Activity. A null value makes the !! throw before
     * any dialog or request exists.
     */
    fun createArgument(jsonResultInterface: JsonResultInterface,
                      activity: Context?,
                      requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity!!)) {
            if (spinnerRequired)
                // The smart cast from the !! above lets the non-null Context go to
                // showProgressDialog.
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.createArgument(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    // As in createCouncil, the spinner is hidden before the caller runs, so the
                    // caller is free to start another request with its own dialog.
                    if (spinnerRequired)
                        hideProgressDialog()
                    if (response.isSuccessful) {
                        // The reply is typed JsonObject but skips handleResult, so the caller
                        // receives the object even when its error field is set.
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    } else
                        handleErrorMessage(response.errorBody()!!.string())

                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Posts the member query and expects a MembersPojo. The dialog is hidden before dispatch, as
     * in createCouncil.
     */
    fun getMembers(jsonResultInterface: JsonResultInterface,
                       activity: Activity,
                       requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.getMembers(jsonObject)
            call.enqueue(object : Callback<MembersPojo> {
                override fun onResponse(call: Call<MembersPojo>, response: Response<MembersPojo>) {

                    if (spinnerRequired)
                        hideProgressDialog()
                    if (response.isSuccessful) {
                        // On a 2xx status the typed members object goes to the caller; other
                        // statuses only show a toast.
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    } else
                        handleErrorMessage(response.errorBody()!!.string())

                }

                override fun onFailure(call: Call<MembersPojo>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Fetches MyCouncilPojo from a caller-built URL without a connectivity check. A 2xx reply goes
     * to the caller; anything else only shows a toast.
     */
    fun getMyCouncilListFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                                requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.MyCouncilList(url)
        call.enqueue(object : Callback<MyCouncilPojo> {
            override fun onResponse(call: Call<MyCouncilPojo>, response: Response<MyCouncilPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<MyCouncilPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        }
        )

    }

    /**
     * Uses the same MyCouncilList client method and result type as getMyCouncilListFromApi; only
     * the url and requestCode passed in set the two calls apart.
     */
    fun councilAmInListFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.MyCouncilList(url)
        call.enqueue(object : Callback<MyCouncilPojo> {
                         override fun onResponse(call: Call<MyCouncilPojo>, response: Response<MyCouncilPojo>) {
                             if (response.isSuccessful) {
                                 jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                             } else {
                                 handleErrorMessage(response.errorBody()!!.string())
                             }
                             // The dialog is hidden after the callback and only if this call
                             // opened it.
                             if (spinnerRequired)
                                 hideProgressDialog()
                         }

                         override fun onFailure(call: Call<MyCouncilPojo>, t: Throwable) {
                             showErrorAlert(t)
                             if (spinnerRequired)
                                 hideProgressDialog()

                         }
                     }
        )

    }

    /**
     * Sends the caller's JsonObject to uploadImage after a connectivity check. The 2xx JsonObject
     * goes to the caller without handleResult, so no status message is shown here.
     */
    fun uploadProfileImage(jsonResultInterface: JsonResultInterface,
                             activity: Activity,
                             requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.uploadImage(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)

                    } else {
                        handleErrorMessage(response.errorBody()!!.string())
                    }
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Posts the roster payload and expects an AddRosterPojo back, which is passed on without an
     * error-flag check.
     */
    fun addRosterApiResponse(jsonResultInterface: JsonResultInterface,
                          activity: Activity,
                          requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.addRoster(jsonObject)
            call.enqueue(object : Callback<AddRosterPojo> {
                override fun onResponse(call: Call<AddRosterPojo>, response: Response<AddRosterPojo>) {

                    if (response.isSuccessful)
                        // The if/else without braces covers only this statement and the
                        // handleErrorMessage call; the hide below runs in both cases.
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    else
                        handleErrorMessage(response.errorBody()!!.string())
                    if (spinnerRequired)
                        hideProgressDialog()
                }
                override fun onFailure(call: Call<AddRosterPojo>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Sends a council edit through handleResult, so a flagged error shows only the status message
     * and the caller then gets nothing.
     */
    fun editCouncilResponse(jsonResultInterface: JsonResultInterface,
                               activity: Activity,
                               requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.editCouncil(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Deletes a council through handleResult. On success the caller receives the body as a JSON
     * string together with its requestCode.
     */
    fun deleteCouncilResponse(jsonResultInterface: JsonResultInterface,
                            activity: Activity,
                            requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.deleteCouncil(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Removes a member through handleResult. The payload, which the caller builds, identifies the
     * member and the council.
     */
    fun removeMemberCouncilResponse(jsonResultInterface: JsonResultInterface,
                              activity: Activity,
                              requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.removememberCouncil(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Leaves a council through handleResult. A server-side error stops at a toast of the status
     * message.
     */
    fun leaveCouncilResponse(jsonResultInterface: JsonResultInterface,
                                    activity: Activity,
                                    requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.leaveCouncil(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Fetches council notifications from a caller-built URL as NotificationCouncilPojo, with no
     * connectivity check.
     */
    fun getCouncilNotificationListFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                                requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.councilNotificationList(url)
        call.enqueue(object : Callback<NotificationCouncilPojo> {
            override fun onResponse(call: Call<NotificationCouncilPojo>, response: Response<NotificationCouncilPojo>) {
                if (response.isSuccessful) {
                    // The typed list goes to the caller without any error-flag check; the caller's
                    // receiver handles an empty list.
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }
            override fun onFailure(call: Call<NotificationCouncilPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()
            }
        }
        )
    }

    /**
     * Fetches pending activities from a caller-built URL as PendingActivityPojo. The flow is the
     * same as for the other URL-based list calls.
     */
    fun getPendingActivitiesListFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                                            requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.pendingActivitiesList(url)
        call.enqueue(object : Callback<PendingActivityPojo> {
            override fun onResponse(call: Call<PendingActivityPojo>, response: Response<PendingActivityPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<PendingActivityPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()
            }
        }
        )
    }

    /**
     * Posts filter criteria and expects an ArgumentPojo, like getArgumentListByQuery but through
     * getArgumentListWithFilters.
     */
    fun getArgumentListByFilters(jsonObject: JsonObject,
                               activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.getArgumentListWithFilters(jsonObject)
        call.enqueue(object : Callback<ArgumentPojo> {
            override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()
            }
        })

    }

    /**
     * Fetches defences from a caller-built URL. The reply uses the same ArgumentPojo type as the
     * argument lists, so the same receiver code can handle both.
     */
    fun getDefencesListFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.DefencesList(url)
        call.enqueue(object : Callback<ArgumentPojo> {
            override fun onResponse(call: Call<ArgumentPojo>, response: Response<ArgumentPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<ArgumentPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })


    }

    /**
     * Sends the accept or reject choice, as it appears in the caller's payload, for a council
     * request. The result passes through handleResult.
     */
    fun notificationCouncilRequestAcceptRejectResponse(jsonResultInterface: JsonResultInterface,
                                                    activity: Activity,
                                                    requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.acceptDeclineNotificationCouncilRequest(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    // As with every handleResult call, the caller receives a String body only when
                    // the error field is neither "1" nor "true".
                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Posts a new comment and expects an AddCommentPojo, which goes to the caller without an
     * error-flag check.
     */
    fun addCommentApiRequest(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.addCommentApi(jsonObject)
            call.enqueue(object : Callback<AddCommentPojo> {
                override fun onResponse(call: Call<AddCommentPojo>, response: Response<AddCommentPojo>) {
                    if (response.isSuccessful) {
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    } else {
                        handleErrorMessage(response.errorBody()!!.string())
                    }
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<AddCommentPojo>, t: Throwable) {
                    showErrorAlert(t)
                    // The failure path hides the dialog even when spinnerRequired is false.
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Fetches comments from a caller-built URL as CommentsPojo, with no connectivity check. When
     * offline, the exception toast appears instead of the network message.
     */
    fun getAllCommentsFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                              requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.getCommentListingApi(url)
        call.enqueue(object : Callback<CommentsPojo> {
            override fun onResponse(call: Call<CommentsPojo>, response: Response<CommentsPojo>) {
                if (response.isSuccessful) {
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<CommentsPojo>, t: Throwable) {
                showErrorAlert(t)
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })


    }

    /**
     * Posts a reply and expects an AddReplypojo. The flow matches addCommentApiRequest.
     */
    fun addReplyApiRequest(jsonResultInterface: JsonResultInterface,
                            activity: Activity,
                            requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.addReplyApi(jsonObject)
            call.enqueue(object : Callback<AddReplypojo> {
                override fun onResponse(call: Call<AddReplypojo>, response: Response<AddReplypojo>) {
                    if (response.isSuccessful) {
                        jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                    } else {
                        handleErrorMessage(response.errorBody()!!.string())
                    }
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<AddReplypojo>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Likes a comment or reply through handleResult. The caller is notified only when the body's
     * error field is not set.
     */
    fun likeCommentReply(jsonResultInterface: JsonResultInterface,
                            activity: Activity,
                            requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.likeCommentReplyApi(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Deletes a comment or reply through handleResult. A server refusal shows its status message
     * and goes no further.
     */
    fun deleteCommentReply(jsonResultInterface: JsonResultInterface,
                            activity: Activity,
                            requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.deleteCommentReplyApi(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Updates a comment or reply through handleResult. The caller receives the updated body as
     * JSON text.
     */
    fun updateCommentReply(jsonResultInterface: JsonResultInterface,
                            activity: Activity,
                            requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.updateCommentReplyApi(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Sends a password reset through handleResult, so the server's status message is shown whether
     * or not the error field is set.
     */
    fun resetPassword(jsonResultInterface: JsonResultInterface,
                         activity: Activity,
                         requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.resetPassword(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Saves social-integration settings through handleResult after a connectivity check.
     */
    fun updateSocialIntegration(jsonResultInterface: JsonResultInterface,
                          activity: Activity,
                          requestCode: RequestCode, jsonObject: JsonObject, spinnerRequired: Boolean) {
        if (GlobalFunction.isNetworkAvailable(activity)) {
            if (spinnerRequired)
                showProgressDialog(activity)
            val call = MyApplication.serviceHandlers!!.client.updateSocialIntegrationSettings(jsonObject)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    handleResult(activity, response, jsonResultInterface, requestCode)
                    if (spinnerRequired)
                        hideProgressDialog()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showErrorAlert(t)
                    hideProgressDialog()
                }
            })
        } else
            AlertDialogs.getToastMessage(CommonMessage.NETWORK_CONNECTION)
    }

    /**
     * Reads the user's social settings from a caller-built URL as GetSettingsPojo, with no
     * connectivity check.
     */
    fun getSocialInfoFromApi(activity: Activity, jsonResultInterface: JsonResultInterface,
                               requestCode: RequestCode, url: String, spinnerRequired: Boolean) {

        if (spinnerRequired)
            showProgressDialog(activity)
        val call = MyApplication.serviceHandlers!!.client.getUserSocialInfo(url)
        call.enqueue(object : Callback<GetSettingsPojo> {
            override fun onResponse(call: Call<GetSettingsPojo>, response: Response<GetSettingsPojo>) {
                if (response.isSuccessful) {
                    // The typed settings object goes to the caller on any 2xx status.
                    jsonResultInterface.JsonResultSuccess(response.body()!!, requestCode)
                } else {
                    handleErrorMessage(response.errorBody()!!.string())
                }
                if (spinnerRequired)
                    hideProgressDialog()
            }

            override fun onFailure(call: Call<GetSettingsPojo>, t: Throwable) {
                showErrorAlert(t)
                // The failure path hides the dialog only when this call opened it, in line with
                // the other URL-based fetches.
                if (spinnerRequired)
                    hideProgressDialog()

            }
        })


    }

}
