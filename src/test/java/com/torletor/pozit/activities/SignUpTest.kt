/*
 * Covers the sign-up form's local checks and one refusal from the server. The first test walks the
 * empty fields in the order the form checks them, toggling between mobile and email input along
 * the way. The second submits an address the server already holds. In neither case may a next
 * screen start or the login be saved.
 */
package com.torletor.pozit.activities

import android.text.InputType
import android.widget.EditText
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

// The new account saved and MainActivity opened: StartFlowTest.
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @After
    fun settle() = idle()

    @Test
    fun toggleSwitchesBetweenMobileAndEmailAndEachEmptyFieldIsNamed() {
        val signUp = open(SignUp::class.java)
        val contact = signUp.findViewById<EditText>(R.id.et_register_mobile)
        // Reads the latest toast text, then resets the toast record, so each call sees only the
        // toast raised since the call before.
        fun refusal(): String? = ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }

        signUp.click(R.id.btn_register_create_account)
        assertEquals("Please fill out the name", refusal())
        // Surrounding spaces still count as a filled name, so the next refusal is about the
        // contact field.
        signUp.type(R.id.et_register_name, "  gus ")
        signUp.click(R.id.btn_register_create_account)
        assertEquals("Please fill out the social number", refusal())
        // The toggle turns the contact field into an email field with its own hint, plain-text
        // input type and empty-field message; toggling again restores the phone field.
        signUp.click(R.id.tv_register_instead)
        assertEquals("Email Address", contact.hint)
        assertEquals(InputType.TYPE_CLASS_TEXT, contact.inputType)
        signUp.click(R.id.btn_register_create_account)
        assertEquals("Please fill out the email address", refusal())
        signUp.click(R.id.tv_register_instead)
        assertEquals("Mobile", contact.hint)
        assertEquals(InputType.TYPE_CLASS_PHONE, contact.inputType)
        signUp.type(R.id.et_register_mobile, "5550100")
        signUp.click(R.id.btn_register_create_account)
        assertEquals("Please fill out the password", refusal())
        signUp.type(R.id.et_register_password, "secret1")
        signUp.click(R.id.btn_register_create_account)
        assertEquals("Please fill out the repeat password", refusal())
        // The two passwords differ only in their last digit, so the final check, the match, is
        // what refuses.
        signUp.type(R.id.et_register_repeat_password, "secret2")
        signUp.click(R.id.btn_register_create_account)
        assertEquals("password and repeat password not match", refusal())
        assertNull(shadowOf(signUp).peekNextStartedActivity())
    }

    @Test
    fun anEmailAlreadyTakenIsRefusedWithTheServersMessage() {
        Backend.start()
        Backend.register("hana")
        val signUp = open(SignUp::class.java)
        signUp.click(R.id.tv_register_instead)
        signUp.type(R.id.et_register_name, "hana2")
        // The test expects this upper-case address to count as the one already taken by the
        // account registered above.
        signUp.type(R.id.et_register_mobile, "HANA@mail.example")
        signUp.type(R.id.et_register_password, "secret1")
        signUp.type(R.id.et_register_repeat_password, "secret1")
        signUp.click(R.id.btn_register_create_account)
        // The refusal arrives only once the server has answered, so wait for a toast before
        // reading it.
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(signUp).peekNextStartedActivity())
        assertFalse(signUp.isFinishing)
        assertFalse(GlobalFunction.isRegistered(signUp))
    }
}
