/*
 * Exercises the SocialLogin launch screen. A new user with permissions granted sees both sign-in
 * rows. A registered user is sent on to MainActivity. Refused permissions end the screen with a
 * toast. The Twitter row is followed through stdout, where the test counts the printed UserPojo
 * lines.
 */
package com.torletor.pozit.activities

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.Start.click
import com.torletor.pozit.activities.Start.grantAll
import com.torletor.pozit.activities.Start.idle
import com.torletor.pozit.activities.Start.open
import com.torletor.pozit.activities.Start.signedIn
import com.torletor.pozit.pojo.UserPojo
import com.torletor.pozit.utills.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    @After
    fun settle() = idle()

    @Test
    fun newUserSeesTheTwoSignInRows() {
        val app = RuntimeEnvironment.getApplication()
        grantAll()
        val activity = Robolectric.buildActivity(SocialLogin::class.java).setup().get()

        // The application Robolectric made is the one held in MyApplication.instance, compared by
        // identity.
        assertTrue(MyApplication.instance === app)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_social_sign).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_social_twitter_login).visibility)
    }

    @Test
    fun aRegisteredUserGoesStraightToMainActivity() {
        Backend.start()
        signedIn("olga")
        grantAll()
        val activity = open(SocialLogin::class.java)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedPermissionsToastTheListAndCloseTheScreen() {
        val activity = open(SocialLogin::class.java)
        // Without grantAll the screen asks for three permissions on open; the request recorded
        // here is answered below with every one denied.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(3) { PackageManager.PERMISSION_DENIED })
        // The expected toast puts a newline before each requested permission name and joins them
        // with nothing, so it starts with a newline and has none at the end.
        assertEquals(request.requestedPermissions.joinToString("") { "\n" + it }, ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTwitterRowRunsThroughTwitterAndFirebaseSignInToGetUserInfo() {
        grantAll()
        val activity = open(SocialLogin::class.java)
        val out = ByteArrayOutputStream()
        val console = System.out
        // Standard output is captured only around the click and is restored in finally, so a
        // failing click cannot leave it redirected.
        System.setOut(PrintStream(out, true))
        try {
            activity.click(R.id.ll_social_twitter_login)
        } finally {
            System.setOut(console)
        }
        // TwitterLogin prints the user it made, then SocialLogin.getUserInfo prints the same one
        val printed = out.toString().lines().filter { it.startsWith(UserPojo::class.java.name + "@") }
        assertEquals(2, printed.size)
        assertEquals(printed[0], printed[1])
        // The Twitter login's dialog is the latest one and has been closed again, and no toast was
        // shown at all.
        assertSame(activity.twitterLogin.customAlertDialog, ShadowDialog.getLatestDialog())
        assertFalse(activity.twitterLogin.customAlertDialog.isShowing)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
