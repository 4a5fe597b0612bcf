/*
 * Tests the council edit screen end to end against the test server. A council is made through the
 * server's endpoint, the listing screen is opened, and the intent its edit-roster control starts
 * is used to build the edit screen. Rename, add via the search dialog, remove and disband are each
 * followed by a read of the owner's "mytribes" answer, so every step is checked on the server as
 * well as on screen. Dialogs come from Robolectric's latest-dialog shadow, so each check has to
 * follow the click that opened that dialog.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditCouncilTest {

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Confirms the yes/no dialog the last click opened, after checking its question. */
    private fun confirm(question: String) {
        // This takes whichever dialog was shown last, so confirm must be called straight after the
        // click that opens the yes/no dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(question, dialog.findViewById<android.widget.TextView>(R.id.tv_alert_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_alert_yes).performClick()
    }

    /** Signs [owner] in, makes council [name] with [member], and opens it from the council picker's Edit roster. */
    private fun openEdit(owner: String, name: String, member: String): Pair<String, EditCouncil> {
        val controller = Robolectric.buildActivity(MyCouncilsActivity::class.java)
        // The owner is signed in and the council created before setup(), so the listing's first
        // load already contains it.
        val me = signIn(controller.get(), owner)
        Backend.register(member)
        council(me, name, member)
        val listing = controller.setup().get()
        val rows = listing.findViewById<RecyclerView>(R.id.rv_council_listing)
        // The listing loads from the server, so the test waits until the council name appears
        // among its texts.
        Backend.waitUntil { texts(rows).contains(name) }
        // findViewById returns the first match in the tree; with one council, that is the control
        // on its row.
        rows.findViewById<View>(R.id.et_council_text_edit_roaster).performClick()
        // The intent the listing actually started is used to build EditCouncil, so the edit screen
        // gets whatever extras the real navigation passes.
        val opened: Intent = shadowOf(listing).nextStartedActivity
        return me to Robolectric.buildActivity(EditCouncil::class.java, opened).setup().get()
    }

    @Test
    fun renameAddRemoveAndDisbandEachHoldOnTheServer() {
        // rosFay exists but is not in the council, so the add search can find her later.
        Backend.register("rosFay")
        val (me, screen) = openEdit("rosOwner", "Law Club", "rosEve")
        val title = screen.findViewById<EditText>(R.id.et_edit_council_title)
        val members = screen.findViewById<RecyclerView>(R.id.rv_edit_council)
        assertEquals("Law Club", title.text.toString())
        assertEquals(listOf("rosEve"), texts(members))

        title.setText("")
        // An empty title is refused with a toast before anything is saved.
        screen.findViewById<View>(R.id.btn_edit_council_save).performClick()
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Please enter a council name" }
        assertEquals("Please enter a council name", ShadowToast.getTextOfLatestToast())
        title.setText("Law Society")
        screen.findViewById<View>(R.id.btn_edit_council_save).performClick()
        // The rename goes through the server, so the test waits for its toast before reading the
        // stored council.
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Council updated" }
        assertEquals(listOf("Law Society" to listOf("rosEve")), councils("mytribes/$me"))

        screen.findViewById<View>(R.id.btn_edit_council_add).performClick()
        val search = ShadowDialog.getLatestDialog()
        val found = search.findViewById<ListView>(R.id.lv_members)
        // The typed prefix is meant to match rosFay; the first suggestion is tapped, and the later
        // assertions show it was her.
        search.findViewById<EditText>(R.id.act_create_council_members).setText("rosFa")
        Backend.waitUntil { found.visibility == View.VISIBLE }
        found.performItemClick(found.getChildAt(0), 0, 0)
        search.findViewById<View>(R.id.btn_search_user_select).performClick()
        // Select adds the picked user and closes the dialog, so its closing marks the add as done.
        Backend.waitUntil { !search.isShowing }
        // The new member is appended after the existing one, on screen and on the server.
        assertEquals(listOf("rosEve", "rosFay"), texts(members))
        assertEquals(listOf("Law Society" to listOf("rosEve", "rosFay")), councils("mytribes/$me"))

        // Row 0 is rosEve; her removal waits for the confirmation below.
        members.getChildAt(0).findViewById<View>(R.id.iv_tribe_member_remove_user).performClick()
        confirm("Are you sure you want to remove the member?")
        // The roster changes only after the server's answer, hence the wait.
        Backend.waitUntil { texts(members) == listOf("rosFay") }
        assertEquals(listOf("rosFay"), texts(members))
        assertEquals(listOf("Law Society" to listOf("rosFay")), councils("mytribes/$me"))

        screen.findViewById<View>(R.id.btn_edit_council_disband_council).performClick()
        // Disbanding also asks for confirmation, then finishes the screen once the server has
        // deleted the council.
        confirm("Are you sure you want to cancel the council?")
        Backend.waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(emptyList<Any>(), councils("mytribes/$me"))
    }

    @Test
    fun selectWithoutAPickOrWithSomeoneAlreadyInTheCouncilAddsNoOne() {
        val (_, screen) = openEdit("rosHost", "Chess Club", "rosGil")
        screen.findViewById<View>(R.id.btn_edit_council_add).performClick()
        val search = ShadowDialog.getLatestDialog()
        // Select with nothing picked adds no one; the unchanged roster at the end shows it.
        search.findViewById<View>(R.id.btn_search_user_select).performClick()
        val found = search.findViewById<ListView>(R.id.lv_members)
        // This prefix matches rosGil, who is already a member.
        search.findViewById<EditText>(R.id.act_create_council_members).setText("rosGi")
        Backend.waitUntil { found.visibility == View.VISIBLE }
        found.performItemClick(found.getChildAt(0), 0, 0)
        search.findViewById<View>(R.id.btn_search_user_select).performClick()
        // Picking a current member gives a toast naming them instead of adding a duplicate row.
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "rosGil is already in this council" }
        assertEquals("rosGil is already in this council", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("rosGil"), texts(screen.findViewById<RecyclerView>(R.id.rv_edit_council)))
    }
}
