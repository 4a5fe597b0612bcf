/*
 * Drives the home screen's FILTER tab against a backend started for each test and checks how the
 * live docket feed is rebuilt. The helper choose selects the tab, may tap a category tile, clicks
 * the given option views in turn and waits for a feed fragment that replaces the old one.
 * Category, time frame and leaderboard choices live in HomeUpper's shared fields, so the teardown
 * writes their defaults back for later tests.
 */
package com.torletor.pozit.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.fragments.HomeFeeds.argue
import com.torletor.pozit.fragments.HomeFeeds.feed
import com.torletor.pozit.fragments.HomeFeeds.home
import com.torletor.pozit.fragments.HomeFeeds.rows
import com.torletor.pozit.fragments.HomeFeeds.settle
import com.torletor.pozit.fragments.HomeFeeds.titles
import com.torletor.pozit.fragments.HomeFeeds.upper
import com.torletor.pozit.fragments.HomeFeeds.user
import com.torletor.pozit.fragments.HomeFeeds.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterFragmentTest {

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // HomeUpper keeps these choices outside any one fragment, so without this reset the next
        // test would open an already filtered feed; the values are the ones the clear button
        // leaves, as the test's last assertion checks.
        HomeUpper.category = ""
        HomeUpper.timeFrame = "newest"
        HomeUpper.leaderBoard = false
    }

    private val mine = listOf("Filter A", "Filter B", "Filter C", "Filter D")

    /** Opens the FILTER tab, taps [category]'s tile and the views [ids] in turn; returns the rebuilt feed. */
    private fun choose(home: MainActivity, old: LiveDocketFragment, category: String?, vararg ids: Int): LiveDocketFragment {
        upper(home).tabLayout.getTabAt(1)!!.select()
        settle()
        // single fails the test if the FILTER tab holds no FilterFragment or more than one.
        val filter = upper(home).childFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        val grid = filter.rootView.findViewById<RecyclerView>(R.id.rv_filter)
        // Only tiles laid out in the grid are searched, so the category must be among the attached
        // children; a null category leaves the earlier choice in place.
        if (category != null) (0 until grid.childCount).map { grid.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_filter_text).text == category }
            .findViewById<View>(R.id.cl_filter_background).performClick()
        for (id in ids) {
            filter.rootView.findViewById<View>(id).performClick()
            settle()
        }
        // Passing old makes feed wait for a fragment other than the one shown before, because
        // applying the filter replaces the feed fragment.
        val f = feed(home, old = old)
        waitFor { titles(f).any { it in mine } }
        return f
    }

    /**
     * Keeps only this test's four titles, so other rows in the feed do not change the order
     * checks.
     */
    private fun order(f: LiveDocketFragment) = titles(f).filter { it in mine }

    @Test
    fun filterRebuildsTheFeedInTheChosenOrderAndClearResetsIt() {
        val hal = user("filterHal")
        val ida = user("filterIda")
        val jo = user("filterJo")
        val a = argue(hal, "Filter A", hours = "6")
        val b = argue(hal, "Filter B", hours = "3")
        val c = argue(hal, "Filter C", hours = "48")
        argue(hal, "Filter D", "Sports")
        // Argument A gets three follows, one from each user.
        for (u in listOf(hal, ida, jo)) Backend.post("followunfollowargument", "argumentId" to a, "type" to "follow", "userId" to u)
        // B gets two plaintiff votes and C gets one; A and D get none.
        for ((arg, u) in listOf(b to ida, b to jo, c to ida)) Backend.post("voteargument", "argumentId" to arg, "position" to "plaintiff", "userId" to u)
        val home = home("filterHal")
        var f = feed(home)
        waitFor { titles(f).any { it in mine } }
        assertEquals(listOf("Filter D", "Filter C", "Filter B", "Filter A"), order(f))

        // Business drops D, which is in Sports; trending then gives A (three follows), B (two
        // votes), C (one vote).
        f = choose(home, f, "Business", R.id.trending, R.id.btn_filter)
        assertEquals(listOf("Filter A", "Filter B", "Filter C"), order(f))
        // Rows carry the category in lower case, although the tile reads Business.
        assertTrue(rows(f).all { it.category == "business" })

        // With no tile tapped, Business stays chosen; ending soon follows the lengths given, B 3
        // hours, A 6, C 48.
        f = choose(home, f, null, R.id.ending_soon, R.id.btn_filter)
        assertEquals(listOf("Filter B", "Filter A", "Filter C"), order(f))

        // Newest with the leaderboard on gives B, C, A, the same order as their votes, 2, 1 and 0,
        // and still only Business rows.
        f = choose(home, f, null, R.id.newest, R.id.cl_pozit_leader, R.id.btn_filter)
        assertEquals(listOf("Filter B", "Filter C", "Filter A"), order(f))
        assertTrue(rows(f).all { it.category == "business" })

        // Clear alone, without btn_filter, brings back the unfiltered newest-first feed and resets
        // the three shared fields.
        f = choose(home, f, null, R.id.btn_filter_clear)
        assertEquals(listOf("Filter D", "Filter C", "Filter B", "Filter A"), order(f))
        assertEquals(listOf("", "newest", false), listOf(HomeUpper.category, HomeUpper.timeFrame, HomeUpper.leaderBoard))
    }
}
