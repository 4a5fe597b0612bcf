/*
 * Serves as an entry screen that first asks for storage and camera permissions, then sends users
 * who are already registered on to MainActivity. Users who are not registered stay here and can
 * pick a sign-in button that opens Login, or a Twitter button that hands off to TwitterLogin.
 * Activity results go back to TwitterLogin, which reports the user through getUserInfo.
 */
package com.torletor.pozit.activities

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import butterknife.ButterKnife.bind
import butterknife.OnClick
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.TwitterResultInterface
import com.torletor.pozit.pojo.UserPojo
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.CustomAlertDialog
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.TwitterLogin

class SocialLogin : AppCompatActivity(), TwitterResultInterface {

    private var PERMISSIONS = arrayOf(
        WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
        CAMERA
    )

    private val PERMISSION_ALL = 1
    lateinit var twitterLogin: TwitterLogin
    lateinit var customAlertDialog: CustomAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.social_login)
        bind(this)
        // Created before the permission check so the Twitter button can use it however the
        // permission request turns out.
        twitterLogin = TwitterLogin(this)
        checkStoragePermission()
    }

    private fun checkStoragePermission() {
        // The spread operator passes the array as varargs; the system dialog only comes up when at
        // least one permission is still missing.
        if (!GlobalFunction.hasPermissions(this, *PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL)
        } else {
            displayScreen()
        }
    }

    @OnClick(R.id.ll_social_sign, R.id.ll_social_twitter_login)
    fun onViewsClick(view: View) {
        when (view.id) {
            R.id.ll_social_sign -> {
                startActivity(Intent(this, Login::class.java))
            }
            R.id.ll_social_twitter_login -> {
                twitterLogin.twitterLogin()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TwitterLogin needs this forwarded result to finish its login flow.
        twitterLogin.onActivityResult(requestCode, resultCode, data)
    }

    override fun getUserInfo(userPojo: UserPojo) {
        println(userPojo)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_ALL) {
            // The screen goes ahead when the first requested permission, write storage, is
            // granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                displayScreen()
            } else {
                // Builds a list of every requested permission name, each starting with a newline,
                // e.g. two names give "\nA\nB", shows it as a toast and then closes the activity.
                var permissionsRequired = ""
                for (i in 0 until permissions.size) {
                    permissionsRequired += "\n" + permissions[i]
                }
                AlertDialogs.getToastMessage(permissionsRequired)
                finish()
            }
        }
    }

    /**
     * Only registered users leave this screen; everyone else stays on the login choices.
     */
    fun displayScreen() {
        if (GlobalFunction.isRegistered(this)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
