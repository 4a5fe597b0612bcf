/*
 * Tests the three pages of the notifications tab, defences, council requests and messages, and
 * pending activity, against a backend started for each test. openAs signs in, opens MainActivity,
 * selects the home screen's second tab and stores the activity and NotificationFragment in fields
 * that page and the intent checks read, so it must run first. Each test seeds data on the server,
 * waits until a list's adapter shows the expected count, taps row buttons and then checks the
 * toast, the list and what the server stored.
 */
package com.torletor.pozit.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.AcceptDefenceActivity
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.activities.MyCouncilsActivity
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    /**
     * Set by openAs; the started activities are read from its shadow.
     */
    private lateinit var main: MainActivity
    /**
     * Set by openAs; page reads its tab strip and child fragments.
     */
    private lateinit var tabs: NotificationFragment

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs [name] in with the server's answer, as the app does, and opens the notifications tab. */
    private fun openAs(name: String, page: Int): View {
        Backend.signIn(name)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each step is followed by idle so fragment transactions and queued UI work finish before
        // the next lookup.
        idle()
        val home = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as HomeFragment
        home.rootView.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        idle()
        // After tab 1 is selected, HomeFragment's shown fragment is the NotificationFragment.
        tabs = home.fragment as NotificationFragment
        return page(page)
    }

    private fun page(n: Int): View {
        tabs.rootView.findViewById<TabLayout>(R.id.tabs_upper).getTabAt(n)!!.select()
        idle()
        // The tag follows FragmentPagerAdapter's page format with the pager id and page index;
        // both !! fail the test if the page or its view does not exist yet.
        return tabs.childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager_uppers}:$n")!!.view!!
    }

    /**
     * Scrolls first because a RecyclerView only has view holders for rows that are laid out.
     */
    private fun row(rv: RecyclerView, i: Int): View { rv.scrollToPosition(i); idle(); return rv.findViewHolderForAdapterPosition(i)!!.itemView }
    private fun click(row: View, id: Int) { row.findViewById<View>(id).performClick(); idle() }
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    /**
     * -1 means no adapter yet, so a wait on any count of zero or more is not met before the
     * adapter is set.
     */
    private fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: -1

    @Test
    fun defencesListTheArgumentsAgainstTheUserToAcceptDeclineOrBlock() {
        val plaintiff = Backend.register("i8_plaintiff")
        val user = Backend.register("i8_defendant")
        // Three arguments name the user as defendant; Cats over dogs, created last, is listed
        // first.
        val ids = listOf("Pineapple on pizza", "Tabs over spaces", "Cats over dogs").map {
            Backend.post("createargument", "userId" to plaintiff, "defendantUserId" to user, "title" to it, "category" to "Sports",
                "spatLength" to "24", "plaintiffArgument" to "Obviously: $it", "tags" to "i8").getAsJsonObject("data").get("_id").asString
        }
        val rv = openAs("i8_defendant", 0).findViewById<RecyclerView>(R.id.rv_defences)
        Backend.waitUntil { count(rv) == 3 }
        val newest = row(rv, 0)
        // A defence row shows the title, the plaintiff's name after @ and the plaintiff's argument
        // text.
        assertEquals(listOf("Cats over dogs", "@i8_plaintiff", "Obviously: Cats over dogs"),
            listOf(R.id.tv_defence_title, R.id.tv_defence_from, R.id.tv_defence_position).map { text(newest, it) })

        // Accept opens AcceptDefenceActivity with the argument's pojo in Commons.OBJECT and leaves
        // the list as it is.
        click(newest, R.id.btn_defence_accept)
        val accept = shadowOf(main).nextStartedActivity
        assertEquals(AcceptDefenceActivity::class.java.name, accept.component!!.className)
        assertEquals(ids[2], accept.getParcelableExtra<ArgumentListPojo>(Commons.OBJECT)!!.id)

        // Row 1 is Tabs over spaces; declining it leaves Cats over dogs and Pineapple on pizza.
        click(row(rv, 1), R.id.btn_defence_decline)
        Backend.waitUntil { count(rv) == 2 }
        assertEquals("Defence declined", ShadowToast.getTextOfLatestToast())
        // Blocking from row 1 removes only that row: Cats over dogs, from the same plaintiff, is
        // still listed afterwards.
        click(row(rv, 1), R.id.btn_defence_block)
        Backend.waitUntil { count(rv) == 1 }
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast())
        assertEquals("Cats over dogs", text(row(rv, 0), R.id.tv_defence_title))
        // The block is stored on the defendant's profile, with the plaintiff's id first in the
        // list.
        assertEquals(plaintiff, Backend.get("getuserprofile/$user").getAsJsonObject("data").getAsJsonArray("blockOtherUserList")[0].asString)
    }

    @Test
    fun councilRequestsAreAcceptedOrDeclinedAndMessagesDismissed() {
        val owner = Backend.register("i8_owner")
        val user = Backend.register("i8_member")
        for (council in listOf("i8 Jury", "i8 Panel"))
            Backend.post("councilcreate", "userId" to owner, "councilName" to council, "tribeMembers" to "i8_member")
        val rv = openAs("i8_member", 1).findViewById<RecyclerView>(R.id.rv_)
        // Six rows: a Council Requests header, one request per council, a Council messages header
        // and one message group per council.
        Backend.waitUntil { count(rv) == 6 }
        assertEquals("Council Requests", text(row(rv, 0), R.id.tv_title))
        assertEquals("i8_owner invited you to the council i8 Jury", text(row(rv, 1), R.id.tv_notification_request_message))
        assertEquals("Council messages", text(row(rv, 3), R.id.tv_title))
        val jury = row(rv, 4)
        assertEquals("i8 Jury", text(jury, R.id.tv_notification_council_message_title))
        // Each message group row holds its own nested list of messages.
        val messages = jury.findViewById<RecyclerView>(R.id.recycler_msgs)
        assertEquals("Added to a council", text(row(messages, 0), R.id.tv_council_message_title))
        click(row(messages, 0), R.id.btn_council_message_dismiss)
        // Dismissing empties the nested list at once, while the server's removal is awaited below.
        assertEquals(0, count(messages))
        // Reads the member's stored council messages again on every call.
        val left = { Backend.get("getCouncils/$user").getAsJsonObject("data").getAsJsonArray("tribeMessage") }
        Backend.waitUntil { left().size() == 1 }
        assertEquals("i8 Panel", left()[0].asJsonObject.get("tribeName").asString)

        // Accepting Jury's request removes it, so Panel's request moves up to row 1 and is
        // declined next.
        click(row(rv, 1), R.id.btn_notification_request_accept)
        Backend.waitUntil { count(rv) == 5 }
        assertEquals("You joined i8 Jury", ShadowToast.getTextOfLatestToast())
        click(row(rv, 1), R.id.btn_notification_request_decline)
        Backend.waitUntil { count(rv) == 4 }
        assertEquals("Council request declined", ShadowToast.getTextOfLatestToast())

        val councils = Robolectric.buildActivity(MyCouncilsActivity::class.java).setup().get()
        Backend.waitUntil { councils.findViewById<RecyclerView>(R.id.rv_council_listing).adapter != null }
        // Only the accepted council is among the member's councils; the declined Panel is absent.
        assertEquals(listOf("i8 Jury"), councils.counciliaminList.map { it.tribeName })
    }

    @Test
    fun pendingActivityShowsNoDataThenItemsThatLeaveWhenApproved() {
        val user = Backend.register("i8_pending")
        var view = openAs("i8_pending", 2)
        // With nothing pending the page shows No data and hides the list.
        Backend.waitUntil { view.findViewById<View>(R.id.tv_no_data).visibility == View.VISIBLE }
        assertEquals("No data", text(view, R.id.tv_no_data))
        assertEquals(View.GONE, view.findViewById<View>(R.id.rv_pending_activity).visibility)

        for (fan in listOf("i8_fan1", "i8_fan2"))
            Backend.post("followunfollowuser", "userId" to Backend.register(fan), "followUserId" to user, "type" to "follow")
        // Goes to page 0 and back to page 2 so the list is read after the follows were made.
        page(0)
        view = page(2)
        val rv = view.findViewById<RecyclerView>(R.id.rv_pending_activity)
        Backend.waitUntil { count(rv) == 2 }
        // i8_fan2 followed last, so its item comes first.
        val newest = row(rv, 0)
        assertEquals(listOf("New follower", "i8_fan2 started following you", "i8_fan2"),
            listOf(R.id.tv_pending_title, R.id.tv_pending_message, R.id.tv_pending_from).map { text(newest, it) })
        click(newest, R.id.btn_pending_approve)
        // Approving drops the item from the list at once; only the server side is waited on.
        assertEquals(1, count(rv))
        assertEquals("i8_fan1 started following you", text(row(rv, 0), R.id.tv_pending_message))
        Backend.waitUntil { Backend.get("getPendingActivities/$user").getAsJsonArray("data").size() == 1 }
        // The one item still stored is the follow from i8_fan1.
        assertEquals("i8_fan1", Backend.get("getPendingActivities/$user").getAsJsonArray("data")[0].asJsonObject.get("message_from").asString)
    }
}
