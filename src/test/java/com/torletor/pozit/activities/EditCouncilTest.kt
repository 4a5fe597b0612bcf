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
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(question, dialog.findViewById<android.widget.TextView>(R.id.tv_alert_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_alert_yes).performClick()
    }

    @Test
    fun renameAddRemoveAndDisbandEachHoldOnTheServer() {
        val controller = Robolectric.buildActivity(MyCouncilsActivity::class.java)
        val me = signIn(controller.get(), "rosOwner")
        Backend.register("rosEve")
        Backend.register("rosFay")
        council(me, "Law Club", "rosEve")
        val listing = controller.setup().get()
        val rows = listing.findViewById<RecyclerView>(R.id.rv_council_listing)
        Backend.waitUntil { texts(rows).contains("Law Club") }
        rows.findViewById<View>(R.id.et_council_text_edit_roaster).performClick()
        val opened: Intent = shadowOf(listing).nextStartedActivity
        val screen = Robolectric.buildActivity(EditCouncil::class.java, opened).setup().get()
        val title = screen.findViewById<EditText>(R.id.et_edit_council_title)
        val members = screen.findViewById<RecyclerView>(R.id.rv_edit_council)
        assertEquals("Law Club", title.text.toString())
        assertEquals(listOf("rosEve"), texts(members))

        title.setText("")
        screen.findViewById<View>(R.id.btn_edit_council_save).performClick()
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Please enter a council name" }
        assertEquals("Please enter a council name", ShadowToast.getTextOfLatestToast())
        title.setText("Law Society")
        screen.findViewById<View>(R.id.btn_edit_council_save).performClick()
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Council updated" }
        assertEquals(listOf("Law Society" to listOf("rosEve")), councils("mytribes/$me"))

        screen.findViewById<View>(R.id.btn_edit_council_add).performClick()
        val search = ShadowDialog.getLatestDialog()
        val found = search.findViewById<ListView>(R.id.lv_members)
        search.findViewById<EditText>(R.id.act_create_council_members).setText("rosFa")
        Backend.waitUntil { found.visibility == View.VISIBLE }
        found.performItemClick(found.getChildAt(0), 0, 0)
        search.findViewById<View>(R.id.btn_search_user_select).performClick()
        Backend.waitUntil { !search.isShowing }
        assertEquals(listOf("rosEve", "rosFay"), texts(members))
        assertEquals(listOf("Law Society" to listOf("rosEve", "rosFay")), councils("mytribes/$me"))

        members.getChildAt(0).findViewById<View>(R.id.iv_tribe_member_remove_user).performClick()
        confirm("Are you sure you want to remove the member?")
        Backend.waitUntil { texts(members) == listOf("rosFay") }
        assertEquals(listOf("rosFay"), texts(members))
        assertEquals(listOf("Law Society" to listOf("rosFay")), councils("mytribes/$me"))

        screen.findViewById<View>(R.id.btn_edit_council_disband_council).performClick()
        confirm("Are you sure you want to cancel the council?")
        Backend.waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(emptyList<Any>(), councils("mytribes/$me"))
    }

    @Test
    fun selectWithoutAPickOrWithSomeoneAlreadyInTheCouncilAddsNoOne() {
        val controller = Robolectric.buildActivity(MyCouncilsActivity::class.java)
        val me = signIn(controller.get(), "rosHost")
        Backend.register("rosGil")
        council(me, "Chess Club", "rosGil")
        val listing = controller.setup().get()
        val rows = listing.findViewById<RecyclerView>(R.id.rv_council_listing)
        Backend.waitUntil { texts(rows).contains("Chess Club") }
        rows.findViewById<View>(R.id.et_council_text_edit_roaster).performClick()
        val screen = Robolectric.buildActivity(EditCouncil::class.java, shadowOf(listing).nextStartedActivity).setup().get()
        screen.findViewById<View>(R.id.btn_edit_council_add).performClick()
        val search = ShadowDialog.getLatestDialog()
        search.findViewById<View>(R.id.btn_search_user_select).performClick()
        val found = search.findViewById<ListView>(R.id.lv_members)
        search.findViewById<EditText>(R.id.act_create_council_members).setText("rosGi")
        Backend.waitUntil { found.visibility == View.VISIBLE }
        found.performItemClick(found.getChildAt(0), 0, 0)
        search.findViewById<View>(R.id.btn_search_user_select).performClick()
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "rosGil is already in this council" }
        assertEquals("rosGil is already in this council", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("rosGil"), texts(screen.findViewById<RecyclerView>(R.id.rv_edit_council)))
    }
}
