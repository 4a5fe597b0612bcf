/*
 * Drives the three-card create-argument form on MainActivity's create tab, as a user signed in
 * through the server. Every outside screen the form starts for a result is answered by hand: the
 * following-user picker, the council picker, and the gallery, camera, video and document pickers.
 * Picked files are first written into the MediaStore, and their URIs are returned through
 * receiveResult. The tests check the field-by-field refusals, the moves between cards, the
 * attachment list and the static upload counter. Finally they read the posted argument and its
 * uploaded files back from the server.
 */
package com.torletor.pozit.fragments

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.torletor.pozit.Backend
import com.torletor.pozit.DeviceMedia
import com.torletor.pozit.R
import com.torletor.pozit.activities.FollowingUserActivity
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.activities.MyCouncilsActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CreateArgumentFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var screen: CreateArgumentFragment
    private lateinit var root: View
    /**
     * A real 4 by 3 JPEG encoded with ImageIO, so the picked photo is a decodable image; its bytes
     * are later compared with the uploaded copy.
     */
    private val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
    private val video = "a short video".toByteArray()
    private val pdf = "%PDF-1.4 evidence".toByteArray()

    @Before
    fun setUp() {
        Backend.start()
        DeviceMedia.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The counter is static and survives between tests, so each test starts it from zero.
        CreateArgumentFragment.totalCount = 0
        // FileProvider caches its roots statically, and every test has its own external-files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs [name] in with the server's own answer and opens the create tab. */
    private fun openAs(name: String): String {
        val uid = Backend.register(name)
        // Signing in before the activity is built lets MainActivity start as this user.
        Backend.signIn(name)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as HomeFragment
        home.rootView.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        idle()
        // Tab 2 of the home fragment's tabs holds the create form; its root view is kept for the
        // lookup helpers below.
        screen = home.fragment as CreateArgumentFragment
        root = screen.rootView
        return uid
    }

    /**
     * Each click runs queued main-thread work before returning, so the card changes it causes are
     * visible at once.
     */
    private fun click(id: Int) { root.findViewById<View>(id).performClick(); idle() }
    /**
     * Focus is given before setText, as it would be when a user types into the field.
     */
    private fun type(id: Int, text: String) = root.findViewById<EditText>(id).run { requestFocus(); setText(text) }
    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Scrolls, runs queued work, then takes the bound holder; the !! fails if the position is
     * still not laid out.
     */
    private fun row(rv: RecyclerView, i: Int): View { rv.scrollToPosition(i); idle(); return rv.findViewHolderForAdapterPosition(i)!!.itemView }
    /**
     * Takes and removes the next activity the screen started for a result.
     */
    private fun started() = shadowOf(main).nextStartedActivityForResult.intent
    /**
     * Delivers the result to MainActivity for that request, RESULT_OK by default, then runs queued
     * work.
     */
    private fun answer(request: Intent, data: Intent?, code: Int = Activity.RESULT_OK) { shadowOf(main).receiveResult(request, code, data); idle() }

    /** The host's side of a pick: the file goes into its MediaStore, the app gets the row's URI. */
    private fun stored(collection: Uri, bytes: ByteArray) =
        app.contentResolver.insert(collection, ContentValues())!!.also { u -> app.contentResolver.openOutputStream(u)!!.use { it.write(bytes) } }

    private fun pickUser(name: String) {
        click(R.id.btn_argument_user)
        val request = started()
        assertEquals(FollowingUserActivity::class.java.name, request.component!!.className)
        assertEquals("select", request.getStringExtra("type"))
        val picker = Robolectric.buildActivity(FollowingUserActivity::class.java, request).setup().get()
        val rv = picker.findViewById<RecyclerView>(R.id.rv_)
        var i = -1
        // At most 21 pages are tried; if the name never appears, i stays -1 and row fails on a
        // missing view holder.
        for (page in 0..20) {  // other tests' users come first: scroll on, a page at a time
            // A page counts as loaded once the last entry has a non-null id_2.
            Backend.waitUntil { picker.followUserList.lastOrNull()?.id_2 != null }
            i = picker.followUserList.indexOfFirst { it.username == name }
            if (i >= 0) break
            rv.scrollToPosition(picker.followUserList.size - 1); idle()
        }
        // Tapping the row's follow button sets the picker's result, which is then handed back to
        // MainActivity with the picker's own result code.
        row(rv, i).findViewById<View>(R.id.btn_follow_).performClick()
        answer(request, shadowOf(picker).resultIntent, shadowOf(picker).resultCode)
    }

    private fun card1(title: String) {
        type(R.id.et_title_argument, title)
        type(R.id.et_argument_position, "Tabs keep the width a reader's choice")
        type(R.id.et_argument_provide_link, "https://evidence.example/tabs")
        // Fills the three card-one fields with fixed text, then moves on to card two.
        click(R.id.btn_argument_network)
    }

    /** Image button, then "gallery" (0) or "camera" (1) in its dialog; the camera writes its photo to EXTRA_OUTPUT. */
    private fun image(item: Int) {
        click(R.id.btn_upload_images)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item); idle()
        val request = started()
        if (item == 0) {
            assertEquals(Intent.ACTION_PICK to "image/*", request.action to request.type)
            // The gallery pick comes back as data naming a MediaStore image row that holds the
            // JPEG.
            answer(request, Intent().setData(stored(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)))
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
            // The camera returns no data: the photo is written to the URI the app passed in
            // EXTRA_OUTPUT, and the result carries null.
            app.contentResolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo) }
            answer(request, null)
        }
    }

    private fun attach(button: Int, type: String, collection: Uri, bytes: ByteArray) {
        click(button)
        val request = started()
        // A chooser wraps the real request in EXTRA_INTENT, so the MIME type is checked there when
        // present and on the request itself otherwise.
        assertEquals(type, (request.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: request).type)
        answer(request, Intent().setData(stored(collection, bytes)))
    }

    @Test
    fun card1TakesIndividualOrAPickedUserAndChecksTheFields() {
        Backend.register("i6_defendant1")
        openAs("i6_plaintiff1")
        click(R.id.btn_argument_network)
        // With no defendant chosen, leaving card one is refused first.
        assertEquals("Please select user!", ShadowToast.getTextOfLatestToast())
        click(R.id.btn_argument_council)
        assertEquals("Selected User: Individual", text(R.id.tv_no_user_selected))
        // the drawables the code sets show untinted, so the chosen button looks apart
        for (id in listOf(R.id.btn_argument_council, R.id.btn_argument_user))
            assertEquals(null, ViewCompat.getBackgroundTintList(root.findViewById(id)))
        pickUser("i6_defendant1")
        assertEquals("Selected User: i6_defendant1", text(R.id.tv_no_user_selected))

        // Each pass leaves one more field filled: first the title is missing, then the position,
        // then the link. The refusal names the first empty field in that order, and card one stays
        // shown.
        for ((id, message) in listOf(R.id.et_title_argument to "Please give title to your argument!",
                R.id.et_argument_position to "Please describe your position!", R.id.et_argument_provide_link to "Please provide evidence link!")) {
            click(R.id.btn_argument_network)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertTrue(shown(R.id.cv_council_create) && !shown(R.id.cv_argument_last_layout))
            type(id, "filled")
        }
        click(R.id.btn_argument_network)
        assertTrue(shown(R.id.cv_argument_last_layout) && !shown(R.id.cv_council_create))
        click(R.id.btn_argument_back_button)
        assertTrue(shown(R.id.cv_council_create) && !shown(R.id.cv_argument_last_layout))
    }

    @Test
    fun card2TakesTheSettingsAndTheAttachments() {
        val uid = openAs("i6_plaintiff2")
        Backend.post("councilcreate", "userId" to uid, "councilName" to "i6 council", "tribeMembers" to "")
        click(R.id.btn_argument_council)
        card1("Tabs or spaces")
        // Category row 0 and duration row 4 are the choices that card three later shows as
        // "Politics" and "48 hours".
        row(root.findViewById(R.id.rv_arguments_categories), 0).performClick()
        row(root.findViewById(R.id.rv_argument_last), 4).performClick()
        click(R.id.btn_argument_next_button)
        // Without tags, card two refuses to move on and stays shown.
        assertEquals("Please provide tags!", ShadowToast.getTextOfLatestToast())
        assertTrue(shown(R.id.cv_argument_last_layout) && !shown(R.id.cv_edit_argument))

        click(R.id.btn_council)
        val request = started()
        val picker = Robolectric.buildActivity(MyCouncilsActivity::class.java, request).setup().get()
        val councils = picker.findViewById<RecyclerView>(R.id.rv_council_listing)
        Backend.waitUntil { councils.adapter != null }
        // The council picked at row 1 comes back through the picker's result, and the description
        // then names the council created above.
        row(councils, 1).findViewById<View>(R.id.txt_select).performClick()
        answer(request, shadowOf(picker).resultIntent, shadowOf(picker).resultCode)
        assertEquals("Council-Only argument with: i6 council", text(R.id.tv_this_argument))
        // Public replaces the council choice; the post below checks that someone outside the
        // council can see the argument.
        click(R.id.btn_public)
        assertEquals("This argument is open to the public", text(R.id.tv_this_argument))

        image(0)
        image(1)
        attach(R.id.btn_upload_videos, "video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video)
        click(R.id.btn_upload_document)
        // A cancelled chooser adds nothing, so the counts below are four after two photos, one
        // video and one PDF.
        answer(started(), null, Activity.RESULT_CANCELED)  // the chooser closed without a pick
        attach(R.id.btn_upload_document, "application/pdf", MediaStore.Files.getContentUri("external"), pdf)
        val files = root.findViewById<RecyclerView>(R.id.rv_upload_files)
        // Gallery photo, camera photo, video and PDF make four, in both the adapter and the static
        // counter.
        assertEquals(4 to 4, files.adapter!!.itemCount to CreateArgumentFragment.totalCount)
        // Removing the second file lowers both counts by one.
        row(files, 1).findViewById<View>(R.id.img_cross).performClick(); idle()
        assertEquals(3 to 3, files.adapter!!.itemCount to CreateArgumentFragment.totalCount)
        // The first thumbnail has been laid out with a non-zero height.
        assertTrue(row(files, 0).findViewById<View>(R.id.iv_upload_files).height > 0)

        type(R.id.et_argument_tags, "style, code")
        click(R.id.btn_argument_next_button)
        assertTrue(shown(R.id.cv_edit_argument) && !shown(R.id.cv_argument_last_layout))
        assertEquals(listOf("Politics", "48 hours", "style, code"),
            listOf(R.id.tv_argument_category_text, R.id.tv_argument_duration_text, R.id.tv_argument_tags_text).map { text(it) })

        // public after a council: someone outside the council sees it
        click(R.id.btn_post_spat)
        Backend.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Takes the first entry on page 0 of this user's history; a newly registered onlooker must
        // get exactly one argument back for that id.
        val id = Backend.get("getArgumentHistory/$uid/0")["data"].asJsonArray[0].asJsonObject["_id"].asString
        assertEquals(1, Backend.get("argumentlistbyid/$id/${Backend.register("i6_onlooker2")}").getAsJsonArray("data").size())
    }

    @Test
    fun card3EditsEachPartAndPostsOnceEveryUploadIsDone() {
        val uid = openAs("i6_plaintiff3")
        click(R.id.btn_argument_council)
        card1("Uploads first")
        image(0)
        image(1)
        attach(R.id.btn_upload_videos, "video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video)
        attach(R.id.btn_upload_document, "application/pdf", MediaStore.Files.getContentUri("external"), pdf)
        type(R.id.et_argument_tags, "uploads")
        click(R.id.btn_argument_next_button)
        assertEquals(listOf("Uploads first", "Tabs keep the width a reader's choice", "https://evidence.example/tabs"),
            listOf(R.id.tv_argument_title_text, R.id.tv_argument_position_text, R.id.tv_argument_evidence_text).map { text(it) })

        // Each edit button must show its card and hide card three. The four buttons on card one
        // then need the network button to reach card two, and every pass ends with next, back on
        // card three.
        for ((edit, card) in listOf(R.id.fa_argument_title, R.id.fa_argument_position, R.id.fa_argument_evidence, R.id.fa_argument_summary).map { it to R.id.cv_council_create } +
                listOf(R.id.fa_argument_category, R.id.fa_argument_duration, R.id.fa_argument_tags, R.id.btn_back_button_edit_layout).map { it to R.id.cv_argument_last_layout }) {
            click(edit)
            assertTrue(shown(card) && !shown(R.id.cv_edit_argument))
            if (card == R.id.cv_council_create) click(R.id.btn_argument_network)
            click(R.id.btn_argument_next_button)
        }

        click(R.id.btn_post_spat)
        Backend.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val posted = Backend.get("getArgumentHistory/$uid/0")["data"].asJsonArray.map { it as JsonObject }
        // The user's history holds only this one argument.
        assertEquals(listOf("Uploads first"), posted.map { it["title"].asString })
        // each attached file (gallery photo, camera photo, video, PDF) is on the server under its own URL
        val media = listOf("imagesArguments", "videoArguments", "docUopladsArray").flatMap { posted[0][it].asJsonArray.map { u -> u.asString } }
        // The fragment's own copies of the picks, in the order they were attached; the first must
        // match the gallery JPEG byte for byte.
        val files = screen.dataList.map { File(it.uri!!).readBytes() }
        assertArrayEquals(photo, files[0])
        assertEquals(4, media.toSet().size)
        // The URLs are zipped with the files in list order: images, then video, then document. The
        // check requires that order to match the attach order.
        for ((url, bytes) in media.zip(files))
            assertArrayEquals(bytes, URL(url).readBytes())
        // A successful post brings the static counter back to zero.
        assertEquals(0, CreateArgumentFragment.totalCount)
    }

    @Test
    fun okReturnsToTheLiveDocketWhereTheNewArgumentIsListed() {
        val defendant = Backend.register("i6_defendant4")
        Backend.register("i6_defendant4b")
        val uid = openAs("i6_plaintiff4")
        // The defendant blocks this user, so posting against them is refused below.
        Backend.post("blockUser", "userId" to defendant, "blockUserId" to uid)
        pickUser("i6_defendant4")
        card1("Refused then posted")
        type(R.id.et_argument_tags, "docket")
        click(R.id.btn_argument_next_button)
        click(R.id.btn_post_spat)
        Backend.waitUntil { ShadowToast.getTextOfLatestToast()?.contains("i6_defendant4 does not accept arguments from you") == true }
        // After the refusal the form stays on card three.
        assertTrue(shown(R.id.cv_edit_argument))

        // Editing the title returns to card one, where another defendant is picked before the form
        // moves through cards two and three again.
        click(R.id.fa_argument_title)
        pickUser("i6_defendant4b")
        click(R.id.btn_argument_network)
        click(R.id.btn_argument_next_button)
        click(R.id.btn_post_spat)
        Backend.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("Your argument has been posted"))
        // OK on the posted dialog returns to the home screen, where the live docket in the upper
        // frame lists the new argument first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()

        val upper = main.supportFragmentManager.findFragmentById(R.id.frame_layout_upper) as HomeUpper
        // single() fails unless exactly one LiveDocketFragment is among the upper fragment's
        // children.
        val docket = upper.childFragmentManager.fragments.filterIsInstance<LiveDocketFragment>().single()
        Backend.waitUntil { docket.argumentList.isNotEmpty() }
        assertEquals("Refused then posted", docket.argumentList[0].title)
        assertEquals("i6_defendant4b", docket.argumentList[0].defendant!!.userName)
    }
}
