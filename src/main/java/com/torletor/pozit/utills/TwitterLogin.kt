/*
 * Signs a user in with Twitter, then with Firebase, and hands the result to the hosting activity.
 * twitterLogin starts Twitter authorization. The host activity must pass its activity results to
 * onActivityResult so the Twitter client can finish. On success, handleTwitterSession turns the
 * Twitter token and secret into a Firebase credential and signs in. It then asks Twitter for the
 * account email. It builds a UserPojo from the Firebase user plus that email and passes it to the
 * activity through TwitterResultInterface.
 */
package com.torletor.pozit.utills

import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.TwitterAuthProvider
import com.torletor.pozit.interfaces.TwitterResultInterface
import com.torletor.pozit.pojo.UserPojo
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient

class TwitterLogin(var appCompatActivity: AppCompatActivity) {

    /**
     * The dialog and the Twitter client are only created in twitterLogin, so calling
     * onActivityResult before twitterLogin throws UninitializedPropertyAccessException.
     */
    lateinit var customAlertDialog: CustomAlertDialog
    lateinit var mTwitterAuthClient: TwitterAuthClient
    private lateinit var auth: FirebaseAuth

    /**
     * Makes a new dialog, Firebase handle and Twitter client on each call, replacing any from an
     * earlier call.
     */
    fun twitterLogin() {
         customAlertDialog= CustomAlertDialog(appCompatActivity)

         auth= FirebaseAuth.getInstance()
         mTwitterAuthClient = TwitterAuthClient()
        mTwitterAuthClient.authorize(appCompatActivity,object : com.twitter.sdk.android.core.Callback<TwitterSession>(){
            override fun success(twitterSessionResult: Result<TwitterSession>) {
                // The dialog is shown only after Twitter authorization succeeds and is dismissed
                // once the email result is delivered or a later step fails.
                customAlertDialog.show()
                handleTwitterSession(twitterSessionResult.data)
            }

            override fun failure(e: TwitterException) {
                e.printStackTrace()
                Toast.makeText(appCompatActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()

            }
        })
    }

    /**
     * Runs only after Twitter authorization succeeds, with the loading dialog already showing.
     * Every exit path below dismisses the dialog.
     */
    private fun handleTwitterSession(session: TwitterSession) {
        Log.d("pozit", "handleTwitterSession:$session")

        val credential = TwitterAuthProvider.getCredential(
            session.authToken.token,
            session.authToken.secret
        )

        // The listener is tied to the activity, so the Tasks API drops it if the activity stops
        // before sign-in completes.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(appCompatActivity,  OnCompleteListener<AuthResult> { task ->
                if (task.isSuccessful) {
                    Log.d("pozit", "signInWithCredential:success")
                    // The current user is read right after a successful sign-in and used later
                    // inside the email callback.
                    val currentUser= auth.currentUser

                    mTwitterAuthClient.requestEmail(session,object: com.twitter.sdk.android.core.Callback<String>(){
                        override fun success(emailResult: Result<String>) {
                           val data=emailResult.data
                            var pojo=UserPojo()
                            // The name, uid and photo come from the Firebase user. Only the email
                            // comes from Twitter.
                            pojo.userName=currentUser!!.displayName
                            pojo.userId=currentUser!!.uid
                            pojo.email=data
                            pojo.profilePic=currentUser!!.photoUrl.toString()
                            println(pojo)
                            (appCompatActivity as TwitterResultInterface).getUserInfo(pojo)
                            customAlertDialog.dismiss()
                        }

                        override fun failure(e: TwitterException) {
                            customAlertDialog.dismiss()
                            Toast.makeText(appCompatActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()
                        }

                    })
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w("failure", "signInWithCredential:failure", task.exception)
                    customAlertDialog.dismiss()
                    Toast.makeText(appCompatActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()
                }

            })
    }
    /**
     * Hands the activity result back to the Twitter client so the authorize callback above can
     * fire.
     */
    fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent?){
        mTwitterAuthClient.onActivityResult(requestCode,resultCode,data)
    }
}
