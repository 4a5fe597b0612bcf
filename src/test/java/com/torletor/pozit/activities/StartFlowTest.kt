/*
 * Runs the whole start path in one test against the test backend. Each started Intent is handed to
 * Start.open, so every hop must reach the expected screen. After sign-up the test compares the
 * saved login with the id the server's login returns. It then logs out through the drawer menu and
 * logs in again through the form before reading the drawer header.
 */
package com.torletor.pozit.activities

import android.content.Intent
import com.google.android.material.navigation.NavigationView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.Start.click
import com.torletor.pozit.activities.Start.drawer
import com.torletor.pozit.activities.Start.grantAll
import com.torletor.pozit.activities.Start.idle
import com.torletor.pozit.activities.Start.open
import com.torletor.pozit.activities.Start.started
import com.torletor.pozit.activities.Start.type
import com.torletor.pozit.utills.GlobalFunction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the launcher a new user signs up, logs out, logs in again and sees the drawer filled. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @After
    fun settle() = idle()

    @Test
    fun newUserSignsUpLogsOutLogsInAndSeesTheDrawer() {
        Backend.start()
        grantAll()
        // Read it inside out: SocialLogin opens, its sign row is clicked, and the Intent it starts
        // once the server answers is taken. Login is opened from that Intent, and open fails if
        // the Intent names another screen.
        val login = open(Login::class.java, open(SocialLogin::class.java).apply { click(R.id.ll_social_sign) }.started())
        val signUp = open(SignUp::class.java, login.apply { click(R.id.btn_login_sign_up) }.started())
        signUp.click(R.id.tv_register_instead)
        signUp.type(R.id.et_register_name, "flora")
        signUp.type(R.id.et_register_mobile, "flora@mail.example")
        signUp.type(R.id.et_register_password, "secret1")
        signUp.type(R.id.et_register_repeat_password, "secret1")
        signUp.click(R.id.btn_register_create_account)
        val home = signUp.started()
        // The id is fetched by logging in on the server directly, to compare it with what sign-up
        // saved locally.
        val id = Backend.post("login", "user" to "flora@mail.example", "password" to "secret1").get("userID").asString
        assertTrue(GlobalFunction.isRegistered(signUp))
        assertEquals(id, GlobalFunction.getUserId(signUp))
        assertEquals("flora@mail.example", GlobalFunction.getEmailId(signUp))
        assertTrue(signUp.isFinishing)
        val main = open(MainActivity::class.java, home)
        assertEquals("flora", main.drawer().first)

        // Selects the logout menu item the way a tap in the navigation drawer would.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_logout, 0)
        val launcher = main.started()
        assertFalse(GlobalFunction.isRegistered(main))
        assertEquals("", GlobalFunction.getUserId(main))
        // Exact equality: the launcher Intent carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, launcher.flags)
        assertTrue(main.isFinishing)

        val again = open(Login::class.java, open(SocialLogin::class.java, launcher).apply { click(R.id.ll_social_sign) }.started())
        again.type(R.id.et_login_email, "flora@mail.example")
        again.type(R.id.et_login_password, "secret1")
        again.click(R.id.btn_login)
        val home2 = again.started()
        assertEquals(id, GlobalFunction.getUserId(again))
        assertTrue(again.isFinishing)
        val (name, stats) = open(MainActivity::class.java, home2).drawer()
        assertEquals("flora", name)
        // A fresh account shows zero in all nine stats rows, in this order from the drawer's list.
        assertEquals(listOf("Won=0", "Created=0", "Total Arguments=0", "Votes=0", "Following=0", "Lost=0", "Defense=0",
            "Comments=0", "Followers=0"), stats)
    }
}
