/*
 * Tests the profile edit screen against the test server: picture and banner uploads, the password
 * change and its refusals, and whether the new images and password are used elsewhere. Gallery
 * picks are answered the way the system would answer them. A real PNG is registered under a
 * content URI with the shadow content resolver, and the started pick request gets a result
 * carrying that URI. Uploaded images are fetched back from the URLs the server reports and
 * compared byte for byte. The profile tab must then pass those same URLs to Glide.
 */
package com.torletor.pozit.activities

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.fragments.glideUrl
import com.torletor.pozit.fragments.openAs
import com.torletor.pozit.fragments.openProfileTab
import com.torletor.pozit.fragments.settle
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps [button], and answers its gallery pick as the host does: a content URI of a real PNG. Returns the image. */
    private fun pick(screen: EditProfileActivity, button: Int, id: Long): ByteArray {
        // The PNG is 8 pixels wide and 4 + id tall, so the two picks differ: id 91 gives 8×95 and
        // id 92 gives 8×96, and the picture and banner can't be confused.
        val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 4 + id.toInt(), BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        // The stream is registered before the click so that the screen can read it when the result
        // arrives.
        shadowOf(screen.contentResolver).registerInputStream(uri, ByteArrayInputStream(image))
        screen.findViewById<View>(button).performClick()
        // This pops the request the click started; checking for ACTION_PICK confirms the button
        // opens a gallery pick.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // The reply reuses the request's own intent so that the result matches that request.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
        return image
    }

    /**
     * Fills both password fields, taps update and settles; callers wait on the toast whenever the
     * answer comes from the server.
     */
    private fun update(screen: EditProfileActivity, current: String, new: String) {
        screen.findViewById<EditText>(R.id.et_current_password).setText(current)
        screen.findViewById<EditText>(R.id.et_new_password).setText(new)
        screen.findViewById<View>(R.id.btn_profile_update).performClick()
        settle()
    }

    @Test
    fun picturesUploadAndShowOnTheProfileTabAndTheNewPasswordLogsIn() {
        Backend.start()
        val uid = Backend.register("dan_i9")
        val screen = openAs("dan_i9", EditProfileActivity::class.java)
        val bar = screen.findViewById<android.widget.Toolbar>(R.id.custom_toolbar)
        // The toolbar's own title is a single space, and the centred text view carries the screen
        // name.
        assertEquals(" " to "Edit Profile", "${bar.title}" to "${bar.findViewById<TextView>(R.id.tv_toolbar_title).text}")
        val picture = pick(screen, R.id.btn_upload_image, 91)
        val banner = pick(screen, R.id.btn_upload_banner, 92)
        // Each call reads the profile fresh from the server.
        fun profile() = Backend.get("getuserprofile/$uid").getAsJsonObject("data").getAsJsonObject("profile")
        // The two uploads finish independently, so the test waits until both fields are stored.
        Backend.waitUntil { profile().has("picture") && profile().has("coverPicture") }
        val pictureUrl = profile().get("picture").asString
        val bannerUrl = profile().get("coverPicture").asString
        // The downloaded bytes must equal the picked image, so the upload passed the file through
        // unchanged.
        assertArrayEquals(picture, URL(pictureUrl).readBytes())
        assertArrayEquals(banner, URL(bannerUrl).readBytes())

        // "secret1" is used as the registered user's password, as the second test's login check
        // also assumes.
        update(screen, "secret1", "n3w-pass")
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Password updated" }
        // A successful change clears the current-password field.
        assertEquals("", screen.findViewById<EditText>(R.id.et_current_password).text.toString())

        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_email).setText("dan_i9@mail.example")
        login.findViewById<EditText>(R.id.et_login_password).setText("n3w-pass")
        login.findViewById<View>(R.id.btn_login).performClick()
        // Login answers through the server, so the test waits until the login screen has started
        // something.
        Backend.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val view = openProfileTab(main).view!!
        // The profile tab must load exactly the stored URLs.
        assertEquals(pictureUrl, glideUrl(view.findViewById(R.id.iv_profile_icon)))
        assertEquals(bannerUrl, glideUrl(view.findViewById(R.id.image_banner)))
    }

    @Test
    fun passwordChangeNeedsBothFieldsAndTheRightCurrentPassword() {
        Backend.start()
        Backend.register("gus_i9")
        val screen = openAs("gus_i9", EditProfileActivity::class.java)
        // With both fields empty, the current password is asked for first.
        update(screen, "", "")
        assertEquals("Please enter your current password!", ShadowToast.getTextOfLatestToast())
        update(screen, "secret1", "")
        assertEquals("Please enter a new password!", ShadowToast.getTextOfLatestToast())

        // Both fields are filled, so the refusal comes from the server.
        update(screen, "wrong", "n3w-pass")
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Current password is incorrect" }
        // On a refusal the field keeps its text, unlike after a success.
        assertEquals("wrong", screen.findViewById<EditText>(R.id.et_current_password).text.toString())
        // An errorCode of false means the old password still logs in, so the refused change was
        // not applied.
        assertEquals(false, Backend.post("login", "user" to "gus_i9", "password" to "secret1").get("errorCode").asBoolean)
    }
}
