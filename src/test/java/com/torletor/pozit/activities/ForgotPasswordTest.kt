/*
 * Checks that the forgot-password screen shows the server's own message for a registered email and
 * for an unknown one, opening, typing and clicking through the shared Start helpers.
 */
package com.torletor.pozit.activities

import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.Start.click
import com.torletor.pozit.activities.Start.idle
import com.torletor.pozit.activities.Start.open
import com.torletor.pozit.activities.Start.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {

    @After
    fun settle() = idle()

    @Test
    fun theServersMessageForAKnownAndAnUnknownEmail() {
        Backend.start()
        Backend.register("jade")
        val screen = open(ForgotPassword::class.java)
        fun reset(email: String): String? {
            // Earlier toasts are cleared so that the wait below sees only this request's answer.
            ShadowToast.reset()
            screen.type(R.id.et_forgot_password, email)
            screen.click(R.id.btn_forgot_password)
            Backend.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
        // The email is typed with a leading space and still matches jade's account, and the
        // message echoes it without the space.
        assertEquals("Password reset instructions have been sent to jade@mail.example", reset(" jade@mail.example"))
        assertEquals("No account found for this email", reset("nobody@mail.example"))
    }
}
