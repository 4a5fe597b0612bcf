/*
 * Drives AcceptDefenceActivity end to end against the test server. Each test registers a plaintiff
 * and a defendant, posts an argument, signs in as the defendant, and opens the defence screen with
 * the argument the server lists for that user. Clicks drain the main looper after each step.
 * Picker and camera results are fed back through the activity's shadow, with the picked files
 * written into DeviceMedia's provider. After a submit the tests poll for the reply toast, then
 * read the stored defence back from the server to check its text, its attachment links and the
 * uploaded bytes.
 */
package com.torletor.pozit.activities

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torletor.pozit.Backend
import com.torletor.pozit.DeviceMedia
import com.torletor.pozit.R
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.Util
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
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AcceptDefenceActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: AcceptDefenceActivity
    private lateinit var argument: ArgumentListPojo
    /**
     * The defendant's id as returned by register, set by openAs and used to read the defence back.
     */
    private lateinit var user: String

    @Before
    fun setUp() {
        Backend.start()
        // Installed before any screen is built, so media URIs and the camera intent resolve in
        // every test.
        DeviceMedia.install(app)
        // Zeroed before each test, so a count left in this static by an earlier test is not seen.
        AcceptDefenceActivity.totalCount = 0
        // FileProvider caches its roots statically, and every test has its own external-files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Drains the main looper after each test so no posted work is left pending.
     */
    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Another user argues against [name]; [name] signs in and opens the defence from the server's list. */
    private fun openAs(name: String) {
        // Returns the defendant's id. The plaintiff is registered under the same name plus _p.
        user = Backend.register(name)
        Backend.post("createargument", "userId" to Backend.register(name + "_p"), "defendantUserId" to user, "title" to "Tabs over spaces",
            "category" to "Technology", "spatLength" to "24", "plaintiffArgument" to "Tabs keep the width a reader's choice", "tags" to "code")
        // Sign-in comes before the screen is built, so the activity acts as the defendant.
        Backend.signIn(name)
        // The defendant is new, so the first entry of the list is the argument just posted.
        argument = Gson().fromJson(Backend.get("getDefenses/$user").getAsJsonArray("data")[0], ArgumentListPojo::class.java)
        screen = Robolectric.buildActivity(AcceptDefenceActivity::class.java,
            Intent(app, AcceptDefenceActivity::class.java).putExtra(Commons.OBJECT, argument)).setup().get()
        idle()
    }

    /**
     * Every click drains the main looper so dialogs, toasts and started activities are visible to
     * the next step.
     */
    private fun click(id: Int) { screen.findViewById<View>(id).performClick(); idle() }
    /**
     * Typing does not drain the looper; only clicks and delivered results do.
     */
    private fun type(id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
    private fun defence(): JsonObject = Backend.get("argumentlistbyid/${argument.id}/$user").getAsJsonArray("data")[0].asJsonObject
    /**
     * Pops the next activity started for a result. With none pending this returns null and the
     * .intent access throws.
     */
    private fun started() = shadowOf(screen).nextStartedActivityForResult.intent
    /**
     * Delivers the result to the screen matched by its request intent. data may be null, as the
     * camera test passes.
     */
    private fun answer(request: Intent, data: Intent?, result: Int = Activity.RESULT_OK) { shadowOf(screen).receiveResult(request, result, data); idle() }
    private fun fillAndSubmit() {
        type(R.id.et_your_position, "Spaces render alike"); type(R.id.et_defences_provide_link, "https://evidence.example/s"); type(R.id.et_defences_tags, "code")
        click(R.id.btn_submit_defence)
        // Submission is answered asynchronously, and a toast starting with Response: marks the
        // server's reply.
        Backend.waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Response:") == true }
    }

    /** The host's side of a pick: the file goes into its MediaStore and the app gets the row's URI. */
    private fun stored(collection: Uri, bytes: ByteArray) =
        app.contentResolver.insert(collection, ContentValues())!!.also { u -> app.contentResolver.openOutputStream(u)!!.use { it.write(bytes) } }

    @Test
    fun submitAsksForPositionEvidenceAndTagsThenSendsAtOnceWithoutAttachments() {
        openAs("i8_plain")
        assertEquals("Tabs over spaces", screen.findViewById<TextView>(R.id.tv_argument_desc).text.toString())
        assertEquals("Tabs keep the width a reader's choice", screen.findViewById<TextView>(R.id.tv_position).text.toString())
        // Each pass clicks submit with the next field still empty, expects that field's toast,
        // then fills it. The list order is the order the screen checks the fields in.
        for ((id, message) in listOf(R.id.et_your_position to "Please describe your position!",
                R.id.et_defences_provide_link to "Please provide evidence link!", R.id.et_defences_tags to "Please provide tags!")) {
            click(R.id.btn_submit_defence)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            type(id, "Spaces look the same everywhere")
        }
        // The server still holds an empty defence text, so the three refused clicks sent nothing.
        assertEquals("", defence().get("defendant_argument").asString)
        click(R.id.btn_submit_defence)
        Backend.waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Response:") == true }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Defence accepted"))
        assertEquals("Spaces look the same everywhere", defence().get("defendant_argument").asString)
    }

    @Test
    fun attachmentsUploadFirstThenTheDefenceIsSentAndTheArgumentShowsIt() {
        openAs("i8_attaching")
        type(R.id.et_your_position, "Spaces render alike in every viewer")
        type(R.id.et_defences_provide_link, "https://evidence.example/spaces")
        type(R.id.et_defences_tags, "code, style")
        // A real 4x3 JPEG, so the picked image can be decoded into a thumbnail. The video and PDF
        // are arbitrary bytes.
        val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val video = "a short video".toByteArray()
        val pdf = "%PDF-1.4 evidence".toByteArray()

        click(R.id.ll_upload_images)
        // Item 0 of the source dialog picks from the gallery; item 1 opens the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); idle()
        var request = started()
        assertEquals(Intent.ACTION_PICK to "image/*", request.action to request.type)
        answer(request, Intent().setData(stored(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)))

        click(R.id.ll_upload_images)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); idle()
        request = started()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // Does the camera's part: the photo goes to the EXTRA_OUTPUT URI the app supplied, and the
        // result carries no data intent.
        app.contentResolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo) }
        answer(request, null)

        click(R.id.ll_upload_video)
        request = started()
        assertEquals("video/*", request.type)
        answer(request, Intent().setData(stored(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video)))

        click(R.id.ll_upload_document)
        request = started()
        // The document pick is wrapped in a chooser, so the PDF type sits on the inner
        // EXTRA_INTENT.
        assertEquals("application/pdf", request.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        answer(request, Intent().setData(stored(MediaStore.Files.getContentUri("external"), pdf)))
        val files = screen.findViewById<RecyclerView>(R.id.rv_upload_defences)
        // Two photos, one video and one PDF. A thumbnail with non-zero width shows the first image
        // was decoded and laid out.
        assertEquals(4, files.adapter!!.itemCount)
        assertTrue(files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_upload_files).width > 0)

        click(R.id.btn_submit_defence)
        Backend.waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Response:") == true }
        val stored = defence()
        assertEquals("Spaces render alike in every viewer", stored.get("defendant_argument").asString)
        // Read in the order images, videos, documents. After flattening, indexes 0 and 1 are the
        // photos, 2 is the video and 3 is the PDF.
        val links = listOf("defendant_imagesArguments", "defendant_videoArguments", "defendant_docUopladsArray")
            .map { k -> stored.getAsJsonArray(k).map { it.asString } }
        assertEquals(listOf(2, 1, 1), links.map { it.size })
        // Four distinct links, so each upload got its own name, even the two photos with identical
        // bytes.
        assertEquals(4, links.flatten().toSet().size)
        // Fetching every link shows all four are served. Bytes are then compared for the gallery
        // photo, the video and the PDF.
        val uploaded = links.flatten().map { URL(it).readBytes() }
        assertArrayEquals(photo, uploaded[0])
        assertArrayEquals(video, uploaded[2])
        assertArrayEquals(pdf, uploaded[3])

        // The argument screen loads the same argument by id and must show the defence just sent.
        val shown = Robolectric.buildActivity(ArgumentActivity::class.java, Intent(app, ArgumentActivity::class.java)
            .putExtra(Commons.BUNDLE, Bundle().apply { putParcelable(Commons.VIEWID, argument) })).setup().get()
        Backend.waitUntil { shown.findViewById<TextView>(R.id.tv_defendant_description).text.isNotEmpty() }
        assertEquals("Spaces render alike in every viewer", shown.findViewById<TextView>(R.id.tv_defendant_description).text.toString())
        // Three is the two photos plus the video; the PDF is not part of this grid.
        assertEquals(3, shown.findViewById<RecyclerView>(R.id.rv_argument_defendant_images).adapter!!.itemCount)
    }

    @Test
    fun cancelledPickersAddNothingAndTheNextScreenSendsAtOnce() {
        openAs("i20_cancel")
        click(R.id.ll_upload_images)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); idle()
        // A cancelled camera result and a cancelled document pick add no rows. Only the video pick
        // does, so the list ends at one.
        answer(started(), null, Activity.RESULT_CANCELED)
        click(R.id.ll_upload_document)
        answer(started(), null, Activity.RESULT_CANCELED)
        click(R.id.ll_upload_video)
        answer(started(), Intent().setData(stored(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "a video".toByteArray())))
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rv_upload_defences).adapter!!.itemCount)
        // the picked video is left unsent: the screen is closed and opened again
        click(R.id.btn_cancel)
        // Rebuilt from the same intent, so it opens the same argument. Its submit must reach the
        // server even though the earlier video was never sent.
        screen = Robolectric.buildActivity(AcceptDefenceActivity::class.java, screen.intent).setup().get()
        fillAndSubmit()
        assertEquals("Spaces render alike", defence().get("defendant_argument").asString)
    }

    @Test
    fun aFileWithoutAPathAndAFailedUploadStillLetTheDefenceBeSent() {
        Util.S3_ENDPOINT = "http://127.0.0.1:1/" // nothing listens there, so uploads fail
        openAs("i20_unsent")
        click(R.id.ll_upload_video)
        // The picked video's upload will fail, since nothing answers at the endpoint set above.
        answer(started(), Intent().setData(stored(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "a video".toByteArray())))
        // a PDF shared through another app's FileProvider has no file path
        val pdf = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "evidence.pdf").apply { writeText("%PDF-1.4") }
        click(R.id.ll_upload_document)
        // A content URI under the FileProvider authority. The root cache cleared in setUp lets it
        // resolve this test's external-files directory.
        answer(started(), Intent().setData(FileProvider.getUriForFile(app, "com.torletor.pozit.fileprovider", pdf)))
        fillAndSubmit()
        assertEquals("Spaces render alike", defence().get("defendant_argument").asString)
        // The defence is stored with its text but an empty document list, because neither the
        // path-less PDF nor the failed upload produced a link.
        assertEquals(0, defence().getAsJsonArray("defendant_docUopladsArray").size())
    }
}
