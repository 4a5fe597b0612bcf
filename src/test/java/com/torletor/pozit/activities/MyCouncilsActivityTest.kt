/*
 * Tests the council picker screen and holds helpers shared by the council tests in this package.
 * One test checks that select finishes the screen with RESULT_OK and the council name under
 * Commons.COUNCIL. The other calls the screen's JsonResultSuccess callback directly while the
 * server's store is locked, so those answers are handled before any real ones. The helpers sign
 * users in, create councils through the server endpoint, read councils back as name-to-members
 * pairs, and collect the visible texts of a view tree.
 */
package com.torletor.pozit.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.pojo.MyCouncilPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PozitServer

@RunWith(RobolectricTestRunner::class)
class MyCouncilsActivityTest {

    /**
     * Kept so the second test can lock its store.
     */
    private lateinit var server: PozitServer

    @Before
    fun start() { server = Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun selectHandsTheCouncilNameBackToTheCaller() {
        val controller = Robolectric.buildActivity(MyCouncilsActivity::class.java)
        val me = signIn(controller.get(), "pickMona")
        Backend.register("pickGus")
        council(me, "Film Club", "pickGus")
        val screen = controller.setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_council_listing)
        // The listing loads from the server, hence the wait for the council's name.
        Backend.waitUntil { texts(list).contains("Film Club") }

        // The first select control in the tree belongs to the only council row.
        list.findViewById<View>(R.id.txt_select).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Film Club", shadowOf(screen).resultIntent.getStringExtra(Commons.COUNCIL))
    }

    @Test
    fun anErrorForMyCouncilsStillShowsTheCouncilsImIn() {
        val controller = Robolectric.buildActivity(MyCouncilsActivity::class.java)
        signIn(controller.get(), "pickZed")
        // The server answers nothing while its store is held, so these answers come first.
        synchronized(server.store) {
            val screen = controller.setup().get()
            // The first answer is an error for the owner's councils, and the second is an empty
            // success for the councils the user is in.
            screen.JsonResultSuccess(MyCouncilPojo().apply { errorCode = true; statusMessage = "Try later" }, RequestCode.getMyCouncil)
            screen.JsonResultSuccess(MyCouncilPojo().apply { errorCode = false; data = ArrayList() }, RequestCode.councilIamIn)
        }
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_council_listing)
        Backend.waitUntil { texts(list).isNotEmpty() }
        // Both section headings still show, even after the error and with no councils.
        assertEquals(listOf("My Councils", "Councils I'm In"), texts(list))
    }
}

/** Registers [name] with the server and signs it in as the app does (its login answer saved); gives the user's id. */
internal fun signIn(activity: Activity, name: String): String {
    // The account is created first so that the sign-in has someone to log in; the id returned is
    // whatever Backend.signIn gives.
    Backend.register(name)
    return Backend.signIn(name)
}

/** Makes a council through the server's own endpoint. */
internal fun council(owner: String, name: String, vararg members: String) =
    Backend.post("councilcreate", "councilName" to name, "tribeMembers" to members.joinToString(","), "userId" to owner)

/** The server's answer for [path] ("mytribes/id", "tribesiamin/id") as council name to member names. */
internal fun councils(path: String) = Backend.get(path).getAsJsonArray("data").map { t ->
    t.asJsonObject.get("tribeName").asString to t.asJsonObject.getAsJsonArray("tribeMembers").map { it.asJsonObject.get("username").asString }
}

/** The texts shown under [view], in order. */
internal fun texts(view: View): List<String> = when {
    // A hidden view adds nothing, and neither do its children, e.g. a suggestion list set to GONE.
    view.visibility != View.VISIBLE -> emptyList()
    // TextView is tested before ViewGroup, so a button's label is counted as text.
    view is TextView -> listOf(view.text.toString())
    // Children are walked depth first in child order, so the texts come out in on-screen tree
    // order.
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
