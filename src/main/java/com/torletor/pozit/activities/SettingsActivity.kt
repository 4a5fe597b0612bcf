/*
 * Shows the settings screen and routes taps on its three rows: two rows open other screens, and
 * the logout row asks for confirmation before clearing stored preferences. ButterKnife binding in
 * onCreate has to happen before the click handler can be reached.
 */
package com.torletor.pozit.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.OnClick

import com.torletor.pozit.R
import com.torletor.pozit.pojo.UserProfilePojo
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

class SettingsActivity : AppCompatActivity() {

    lateinit var updateUserInfo: UserProfilePojo


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Binding connects the @OnClick handler below to the views in the layout, so it must come
        // after setContentView.
        ButterKnife.bind(this@SettingsActivity)
        GlobalFunction.setToolbar(this@SettingsActivity, Commons.SETTINGS)

    }


    @OnClick(
        R.id.cl_edit_profile,
        R.id.cl_profile_logout,
        R.id.cl_profile_social_integration
    )
    fun onViewsClick(view: View) {
        when(view.id) {
            R.id.cl_edit_profile ->
            {
                startActivity(Intent(this@SettingsActivity, EditProfileActivity::class.java))
            }

            R.id.cl_profile_social_integration ->
            {
                startActivity(Intent(this@SettingsActivity, SocialIntegration::class.java))
            }

            R.id.cl_profile_logout ->
            {
                // Logout happens only from the positive button. The first listener clears the
                // shared preferences through GlobalFunction, and the second only dismisses the
                // dialog, so the user stays signed in. The last two arguments are the labels for
                // those two buttons.
                AlertDialogs.displayCustomAlert(
                    this@SettingsActivity,
                    Commons.LOG_OUT_TITLE,
                    Commons.LOG_OUT,
                    DialogInterface.OnClickListener { dialog, which -> GlobalFunction.clearSharePref(this) },
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    },
                    Commons.YES,
                    Commons.NO
                )
            }
        }
    }
}
