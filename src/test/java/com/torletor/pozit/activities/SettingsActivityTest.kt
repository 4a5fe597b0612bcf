/*
 * Opens the settings screen as a registered user and taps its rows in turn. Two rows each start
 * their own screen. The logout row first asks for confirmation: "No" keeps the stored user id, and
 * "Yes" clears the saved login, starts SocialLogin with CLEAR_TASK and finishes settings.
 */
package com.torletor.pozit.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.fragments.openAs
import com.torletor.pozit.fragments.settle
import com.torletor.pozit.utills.GlobalFunction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rowsOpenTheirScreensAndLogOutAsksThenClearsAndReturnsToSocialLogin() {
        Backend.start()
        val uid = Backend.register("cat_i9")
        val settings = openAs("cat_i9", SettingsActivity::class.java)
        // Taps a row, runs queued work, then pops the next started Intent, which is null when the
        // tap started nothing.
        fun tap(id: Int): Intent? {
            settings.findViewById<View>(id).performClick()
            settle()
            return shadowOf(settings).nextStartedActivity
        }
        assertEquals(EditProfileActivity::class.java.name, tap(R.id.cl_edit_profile)!!.component!!.className)
        assertEquals(SocialIntegration::class.java.name, tap(R.id.cl_profile_social_integration)!!.component!!.className)

        // "No" leaves the user logged in
        assertEquals(null, tap(R.id.cl_profile_logout))
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure, you want to logout?", shadowOf(ask).message)
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(ask.isShowing)
        assertEquals(uid, GlobalFunction.getUserId(settings))

        tap(R.id.cl_profile_logout)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(GlobalFunction.isRegistered(settings))
        // After logout the stored user id reads as an empty string, not null.
        assertEquals("", GlobalFunction.getUserId(settings))
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(SocialLogin::class.java.name, next.component!!.className)
        // Only the CLEAR_TASK bit is checked here, so other flags may be set as well.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(settings.isFinishing)
    }
}
