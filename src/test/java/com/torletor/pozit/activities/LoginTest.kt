/*
 * Checks the login screen's refusals. An empty email is caught with no wait on the server. A wrong
 * password shows the server's message while the screen stays open, starts nothing and leaves the
 * app unregistered.
 */
package com.torletor.pozit.activities

import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.Start.click
import com.torletor.pozit.activities.Start.idle
import com.torletor.pozit.activities.Start.open
import com.torletor.pozit.activities.Start.type
import com.torletor.pozit.utills.GlobalFunction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The right password storing the server's userID and opening MainActivity: StartFlowTest.
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @After
    fun settle() = idle()

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAnEmptyEmailIsAskedFor() {
        Backend.start()
        Backend.register("ivan")
        val login = open(Login::class.java)
        login.type(R.id.et_login_password, "secret1")
        login.click(R.id.btn_login)
        // This is asserted straight after the click, with no wait, so the check needs no server
        // answer.
        assertEquals("Please fill out the email", ShadowToast.getTextOfLatestToast())

        login.type(R.id.et_login_email, "ivan@mail.example")
        login.type(R.id.et_login_password, "wrong")
        login.click(R.id.btn_login)
        // The wait is for the toast to change from the earlier one; waiting on a non-null toast
        // would pass at once.
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() != "Please fill out the email" }
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertFalse(login.isFinishing)
        // No login answer was stored after the refusal.
        assertFalse(GlobalFunction.isRegistered(login))
    }
}
