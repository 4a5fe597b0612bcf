/*
 * Exercises the home screen's live docket and following feeds against a backend started for each
 * test: paging, search, remaining time, rotation, the row menu's view and block actions, media
 * cells and a row bound from an answer with a null category. Each test creates users and arguments
 * through the server, opens MainActivity signed in as one of them and runs the main looper until
 * the feed's adapter holds rows. The pick helper opens a row's popup menu and calls the chosen
 * item's listener through Robolectric's shadow.
 */
package com.torletor.pozit.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torletor.pozit.R
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.activities.VideoPlayerActivity
import com.torletor.pozit.fragments.HomeFeeds.argue
import com.torletor.pozit.fragments.HomeFeeds.feed
import com.torletor.pozit.fragments.HomeFeeds.home
import com.torletor.pozit.fragments.HomeFeeds.list
import com.torletor.pozit.fragments.HomeFeeds.rows
import com.torletor.pozit.fragments.HomeFeeds.settle
import com.torletor.pozit.fragments.HomeFeeds.titles
import com.torletor.pozit.fragments.HomeFeeds.upper
import com.torletor.pozit.fragments.HomeFeeds.user
import com.torletor.pozit.fragments.HomeFeeds.waitFor
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.torletor.pozit.Backend
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LiveDocketFragmentTest {

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun liveDocketShowsNewestFirstAndLoadsTheNextPageAtTheEnd() {
        val ann = user("docketAnn")
        // Eleven arguments are one more than the first page holds, so showing them all needs a
        // second page.
        val ids = (1..11).map { argue(ann, "Docket $it") }
        val f = feed(home("docketAnn"))
        waitFor { rows(f).isNotEmpty() }
        // Newest first: the last created argument is on top, and only ten rows arrive at first.
        assertEquals(listOf("Docket 11", "Docket 10", "Docket 9"), titles(f).take(3))
        assertEquals(10, rows(f).size)
        // Asks the server for the total with the default feed's parameters, so the expected count
        // after paging follows the server rather than a fixed eleven.
        val total = Backend.post("argumentlist", "userId" to ann, "pageNavigator" to 0, "category" to "",
            "timeFrame" to "newest", "isLeaderboardEnabled" to false).get("totalArgument").asInt

        // Scrolling far past the end reaches the last row, which makes the feed request the next
        // page.
        list(f).scrollBy(0, 1_000_000)
        // Waits until every row has an id, not only until the count grows.
        waitFor { rows(f).size > 10 && rows(f).all { it.id != null } }
        // The second page adds at most ten rows; with eleven in total the list grows from 10 to
        // 11.
        assertEquals(minOf(total, 20), rows(f).size)
        assertTrue(rows(f).map { it.id }.containsAll(ids))
    }

    @Test
    fun aTwelveHourArgumentShowsElevenHoursLeftOutsideUtc() {
        val zone = TimeZone.getDefault()
        // Moves the default zone five hours off UTC so the remaining time is worked out outside
        // UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"))
        try {
            argue(user("zoneHal"), "Zoned")
            val f = feed(home("zoneHal"))
            waitFor { rows(f).isNotEmpty() }
            // argue's default length is "12" hours, and the top row is expected to read 11 hours
            // in this zone.
            assertEquals("11 hours", list(f).findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<TextView>(R.id.tv_live_docket_time_remaining).text.toString())
        } finally {
            // Restored in finally so a failure here does not leave later tests running five hours
            // off UTC.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun searchNeedsThreeCharactersAndClearingReloadsTheFeed() {
        val ben = user("searchBen")
        argue(ben, "Quokka crossing")
        argue(ben, "Quokka stripes")
        argue(ben, "Plain title")
        val f = feed(home("searchBen"))
        waitFor { rows(f).isNotEmpty() }
        val search = f.rootView.findViewById<SearchView>(R.id.searchView)

        // A two-letter query only raises a toast and leaves the list as it was, still topped by
        // the newest argument.
        search.setQuery("qu", true)
        settle()
        assertEquals("Please enter at least 3 characters to search!", ShadowToast.getTextOfLatestToast())
        assertEquals("Plain title", titles(f)[0])

        search.setQuery("quokka", true)
        // Quokka stripes was created after Quokka crossing, so it comes first.
        waitFor { rows(f).size == 2 }
        assertEquals(listOf("Quokka stripes", "Quokka crossing"), titles(f))

        search.setQuery("quokkas", true)
        // One letter more matches nothing; both the adapter's list and the laid-out children
        // become empty.
        waitFor { rows(f).isEmpty() }
        assertEquals(0, list(f).childCount)

        // Emptying the query without submitting reloads the whole feed.
        search.setQuery("", false)
        waitFor { rows(f).size > 2 }
        assertEquals("Plain title", titles(f)[0])
    }

    @Test
    fun aSearchPagesItsOwnResultsFromTheFirstPage() {
        val gil = user("pageGil")
        repeat(10) { argue(gil, "Other $it") }
        repeat(11) { argue(gil, "Match $it") }
        val f = feed(home("pageGil"))
        waitFor { rows(f).isNotEmpty() }
        list(f).scrollBy(0, 1_000_000)
        // Two pages are loaded before searching: the eleven matches and nine of the others, 20
        // rows.
        waitFor { rows(f).size == 20 }

        f.rootView.findViewById<SearchView>(R.id.searchView).setQuery("match", true)
        // The search answer replaces all 20 rows with its own first page, ten of the eleven
        // matches.
        waitFor { titles(f).all { it!!.startsWith("Match") } }
        assertEquals(10, rows(f).size)
        list(f).scrollBy(0, 1_000_000)
        waitFor { rows(f).size > 10 && rows(f).all { it.id != null } }
        // Scrolling then loads the search's second page, giving all eleven matches newest first,
        // Match 10 down to Match 0.
        assertEquals((10 downTo 0).map { "Match $it" }, titles(f))
    }

    @Test
    fun theHomeAndCreateTabsComeBackAfterARotation() {
        argue(user("turnAnn"), "Still here")
        Backend.signIn("turnAnn")
        // The controller is kept so the activity can be recreated.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { rows(feed(main.get())).isNotEmpty() }
        // Recreates once, selects the main tab at index 2, then recreates again before checking
        // the feed.
        main.recreate()
        main.get().findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        settle()
        main.recreate()
        // main.get() is read again because recreate replaces the activity instance.
        val f = feed(main.get())
        waitFor { rows(f).isNotEmpty() }
        assertEquals(listOf("Still here"), titles(f))
    }

    @Test
    fun followingShowsOnlyTheArgumentsTheUserFollows() {
        val cy = user("followCy")
        val dee = user("followDee")
        val followed = argue(dee, "Followed one")
        argue(dee, "Not followed")
        Backend.post("followunfollowargument", "argumentId" to followed, "type" to "follow", "userId" to cy)
        val home = home("followCy")
        // Waits for the live docket first so HomeUpper and its tabs exist before a tab is
        // selected.
        feed(home)
        upper(home).tabLayout.getTabAt(2)!!.select()
        // Feed type 1 is the following feed on HomeUpper's page 2.
        val f = feed(home, 1)
        waitFor { rows(f).isNotEmpty() }
        assertEquals(listOf("Followed one"), titles(f))
        // The following feed hides its search box.
        assertEquals(View.GONE, f.rootView.findViewById<View>(R.id.searchView).visibility)
    }

    /** Opens the first row's menu, taps [item] and returns the menu's titles. */
    private fun pick(f: LiveDocketFragment, item: Int): List<String> {
        // The row's view button opens the popup menu.
        list(f).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_live_docket_view).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the menu's listener directly with the item looked up by id, as a tap on that item
        // would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        settle()
        return (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() }
    }

    @Test
    fun rowMenuViewsAndBlocksAndTheBlockedStayGone() {
        val ed = user("blockEd")
        val fay = user("blockFay")
        val kept = argue(ed, "Ed kept")
        val fays = listOf(argue(fay, "Fay older"), argue(fay, "Fay newer"))
        // Created last, so Ed blocked heads the newest-first feed, as the next assertion checks.
        val own = argue(ed, "Ed blocked")
        val home = home("blockEd")
        val f = feed(home)
        waitFor { rows(f).isNotEmpty() }
        assertEquals(own, rows(f)[0].id)

        // Item 1 opens ArgumentActivity with the row's ArgumentListPojo inside the Commons.BUNDLE
        // bundle.
        pick(f, 1)
        val view = shadowOf(home).nextStartedActivity
        assertEquals(ArgumentActivity::class.java.name, view.component!!.className)
        assertEquals(own, view.getBundleExtra(Commons.BUNDLE)!!.getParcelable<ArgumentListPojo>(Commons.VIEWID)!!.id)

        // Item 2 blocks the argument once the dialog's yes button is clicked; the feed then starts
        // with Fay newer.
        pick(f, 2)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btn_alert_yes).performClick()
        waitFor { rows(f)[0].id != own }
        assertEquals("Argument blocked", ShadowToast.getTextOfLatestToast())
        assertEquals(fays[1], rows(f)[0].id)

        // The third title names the author of the top row, which is now blockFay's argument.
        assertEquals(listOf("View", "Block this argument", "Block blockFay"), pick(f, 3))
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btn_alert_yes).performClick()
        waitFor { rows(f)[0].id != fays[1] }
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast())

        // A new home screen loads from the server, so the blocked argument and both of Fay's must
        // stay out there too, leaving Ed kept on top.
        val again = feed(home("blockEd"))
        waitFor { rows(again).isNotEmpty() }
        assertEquals(kept, rows(again)[0].id)
        assertTrue(rows(again).none { it.id == own || it.id in fays })
    }

    @Test
    fun videoCellOpensThePlayerAndDocumentCellTheBrowser() {
        val gus = user("mediaGus")
        val video = "http://127.0.0.1/pozit-uploads/public/clip.mp4"
        val doc = "http://127.0.0.1/pozit-uploads/public/paper.doc"
        val id = argue(gus, "With media", videos = listOf(video), docs = listOf(doc))
        val home = home("mediaGus")
        val f = feed(home)
        waitFor { rows(f).isNotEmpty() }
        assertEquals(id, rows(f)[0].id)
        // Each row holds a nested list of media cells; here the video is cell 0 and the document
        // cell 1.
        val cells = list(f).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_argument_plentiff_images)

        cells.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_argument_media_video).performClick()
        val play = shadowOf(home).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        // The player receives the video URL in the Commons.OBJECT extra.
        assertEquals(video, play.getStringExtra(Commons.OBJECT))

        cells.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_argument_media_doc).performClick()
        val browse = shadowOf(home).nextStartedActivity
        // The document opens through an ACTION_VIEW intent whose data is the document URL.
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(doc, browse.dataString)
    }

    @Test
    fun anArgumentWithoutACategoryStillListsWithItsMenu() {
        val ann = user("docketNoCat")
        argue(ann, "No category")
        val f = feed(home("docketNoCat"))
        waitFor { rows(f).isNotEmpty() }
        // The server answers null for the category.
        val answer = Backend.post("argumentlist", "userId" to ann, "pageNavigator" to 0, "category" to "",
            "timeFrame" to "newest", "isLeaderboardEnabled" to false)
        // Takes a real first-page answer and sets its first item's category to JSON null.
        answer.getAsJsonArray("data")[0].asJsonObject.add("category", JsonNull.INSTANCE)
        // Hands the edited answer straight to the fragment's success callback with the
        // argument-list request code, the way a network answer arrives.
        f.JsonResultSuccess(Gson().fromJson(answer, ArgumentPojo::class.java), RequestCode.getArgumentList)
        settle()
        // The row's menu button must still have its listener, so a null category must not stop the
        // row from being bound.
        assertTrue(list(f).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_live_docket_view).hasOnClickListeners())
    }
}
