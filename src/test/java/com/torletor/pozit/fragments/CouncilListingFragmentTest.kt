/*
 * Drives the council tab of MainActivity, index 3 of its TabLayout, against the test backend.
 * Councils are set up on the server before the activity's lifecycle runs, so the first load
 * already finds them. The tests compare the list's texts with the expected sections, follow the
 * edit, view and leave buttons into their screens or dialogs, and check the server's membership
 * afterwards. The tall screen qualifier gives the lists height for their rows.
 */
package com.torletor.pozit.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.CreateCouncil
import com.torletor.pozit.activities.EditCouncil
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.activities.ViewTribeMembers
import com.torletor.pozit.activities.council
import com.torletor.pozit.activities.councils
import com.torletor.pozit.activities.signIn
import com.torletor.pozit.activities.texts
import com.torletor.pozit.pojo.MyCouncilPojo
import com.torletor.pozit.serverHandler.RequestCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class CouncilListingFragmentTest {
    /**
     * Kept as a controller rather than an activity, so the edit test can pause and resume it
     * before expecting the reloaded title.
     */
    private lateinit var main: ActivityController<MainActivity>
    private var me = ""

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs [name] in (taking council requests as they come), lets [data] make councils, opens the council tab. */
    private fun openTab(name: String, data: (String) -> Unit): RecyclerView {
        // The activity is only built here; setup runs after sign-in and the server data, so
        // MainActivity's first start sees both.
        main = Robolectric.buildActivity(MainActivity::class.java)
        me = signIn(main.get(), name)
        Backend.post("setusersettings", "userId" to me, "typeSettings" to "tribeRequest", "Value" to true)
        data(me)
        main.setup().get().findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        // The council list exists only once the tab's fragment is in place, hence the safe call
        // while waiting for its adapter.
        Backend.waitUntil { main.get().findViewById<RecyclerView>(R.id.rv_council_listing)?.adapter != null }
        return main.get().findViewById(R.id.rv_council_listing)
    }

    @Test
    fun showsBothSectionsOpensCreateAndReloadsAfterAnEdit() {
        val list = openTab("tabOwen") { me ->
            Backend.register("tabAnn")
            Backend.register("tabBob")
            council(me, "Chess Club", "tabAnn", "tabBob")
            council(Backend.register("tabCid"), "Book Club", "tabOwen")
        }
        // The user's own council shows "Edit Roster"; a council they only belong to shows "View
        // Roster" and "Leave". Counts are the listed members without the owner: Chess Club has
        // tabAnn and tabBob, so 2, and Book Club has tabOwen, so 1.
        assertEquals(listOf("My Councils", "Chess Club", "2 Members", "Edit Roster",
            "Councils I'm In", "Book Club", "1 Members", "View Roster", "Leave"), texts(list))
        // findViewById returns the first nested member list, Chess Club's, which holds its two
        // members.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_council_userlist).adapter!!.itemCount)

        main.get().findViewById<View>(R.id.tv_council_plus).performClick()
        assertEquals(CreateCouncil::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)

        list.findViewById<View>(R.id.et_council_text_edit_roaster).performClick()
        val edit = Robolectric.buildActivity(EditCouncil::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.et_edit_council_title).setText("Chess Masters")
        // Reset the static flag so the wait below sees the value set by this save, not one left
        // over from earlier.
        CouncilListingFragment.isUpdate = false
        edit.findViewById<View>(R.id.btn_edit_council_save).performClick()
        Backend.waitUntil { CouncilListingFragment.isUpdate }
        // The new title is expected only after the activity is paused and resumed.
        main.pause().resume()
        Backend.waitUntil { texts(list).contains("Chess Masters") }
        assertTrue(texts(list).contains("Chess Masters"))
    }

    @Test
    fun leavingBeforeTheAnswersThenAnErrorForMyCouncilsStillShowsTheOthers() {
        main = Robolectric.buildActivity(MainActivity::class.java)
        me = signIn(main.get(), "errZed")
        Backend.post("setusersettings", "userId" to me, "typeSettings" to "tribeRequest", "Value" to true)
        council(Backend.register("errAmy"), "Knitters", "errZed")
        val tabs = main.setup().get().findViewById<TabLayout>(R.id.tabs)
        val fm = main.get().supportFragmentManager
        // Each select is followed by executePendingTransactions so the fragment swap happens at
        // once; the council tab is left and re-entered before any answer is handled.
        tabs.getTabAt(3)!!.select(); fm.executePendingTransactions()
        tabs.getTabAt(0)!!.select(); fm.executePendingTransactions()
        tabs.getTabAt(3)!!.select(); fm.executePendingTransactions()
        val screen = fm.findFragmentById(R.id.frame_layout_upper) as CouncilListingFragment
        // Answers are fed straight to the fragment: an error for its own councils and an empty
        // list for the other section.
        screen.JsonResultSuccess(MyCouncilPojo().apply { errorCode = true; statusMessage = "Try later" }, RequestCode.getMyCouncil)
        screen.JsonResultSuccess(MyCouncilPojo().apply { errorCode = false; data = ArrayList() }, RequestCode.councilIamIn)
        val list = main.get().findViewById<RecyclerView>(R.id.rv_council_listing)
        // Knitters still appears, from the server's own answer, while "My Councils" stays empty
        // above it.
        Backend.waitUntil { texts(list).contains("Knitters") }
        assertEquals(listOf("My Councils", "Councils I'm In", "Knitters", "1 Members", "View Roster", "Leave"), texts(list))
    }

    @Test
    fun viewRosterListsTheMembers() {
        val list = openTab("rolVic") {
            Backend.register("rolWes")
            council(Backend.register("rolUma"), "Poets", "rolVic", "rolWes")
        }
        list.findViewById<View>(R.id.et_council_text_view_roaster).performClick()
        val roster = Robolectric.buildActivity(ViewTribeMembers::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()

        assertEquals("Poets", roster.findViewById<android.widget.TextView>(R.id.tv_toolbar_title).text.toString())
        // The roster lists the two members but not the owner, rolUma.
        assertEquals(listOf("rolVic", "rolWes"), texts(roster.findViewById(R.id.rv_)))
    }

    @Test
    fun leaveAsksFirstThenTheRowIsGone() {
        val list = openTab("lvXia") { council(Backend.register("lvYon"), "Runners", "lvXia") }

        list.findViewById<View>(R.id.btn_council_leave).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_alert_no).performClick()
        // "No" keeps the membership on the server, read back as the council name paired with its
        // member usernames.
        assertEquals(listOf("Runners" to listOf("lvXia")), councils("tribesiamin/$me"))

        list.findViewById<View>(R.id.btn_council_leave).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Are you sure you want to leave the council?",
            dialog.findViewById<android.widget.TextView>(R.id.tv_alert_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_alert_yes).performClick()
        Backend.waitUntil { !texts(list).contains("Runners") }

        // Both section headers remain when no rows are left under them.
        assertEquals(listOf("My Councils", "Councils I'm In"), texts(list))
        assertEquals(emptyList<Any>(), councils("tribesiamin/$me"))
    }
}
