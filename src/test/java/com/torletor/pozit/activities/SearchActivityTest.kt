/*
 * Drives the search screen under Robolectric against the test backend. Arguments are made through
 * the HomeFeeds helpers, then the screen is opened three ways: from the home drawer, with no
 * extras, or with a category extra. Each test waits for the RecyclerView's SearchListAdapter to
 * fill, then checks the rows' ids and categories, what a typed search does, and where a tapped row
 * leads. The last test skips the network for its final list and hands a built answer straight to
 * JsonResultSuccess.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.adapters.SearchListAdapter
import com.torletor.pozit.fragments.HomeFeeds.argue
import com.torletor.pozit.fragments.HomeFeeds.home
import com.torletor.pozit.fragments.HomeFeeds.settle
import com.torletor.pozit.fragments.HomeFeeds.user
import com.torletor.pozit.fragments.glideUrl
import com.torletor.pozit.fragments.HomeFeeds.waitFor
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun drawerCategoryListsItsArgumentsAndSearchListsAnother() {
        val kim = user("searchKim")
        val science = argue(kim, "Search science", "Science")
        val tech = argue(kim, "Search tech", "Technology")
        val home = home("searchKim")
        val drawer = home.sliderView.findViewById<ListView>(R.id.lv_home_categories)
        // Position 5 is passed as both position and id. The checks below expect that drawer entry
        // to start a search for the science category; the Intent it starts on the home activity is
        // used to build SearchActivity.
        drawer.performItemClick(drawer.adapter.getView(5, null, drawer), 5, 5)
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.rv_)
        // Read afresh on each call, so it follows whatever adapter the list holds at that moment;
        // it gives an empty list while none is set.
        val rows = { (list.adapter as SearchListAdapter?)?.arrayList ?: emptyList() }
        waitFor { rows().isNotEmpty() }
        assertTrue(rows().any { it.id == science })
        assertTrue(rows().all { it.category == "science" })

        val text = search.findViewById<EditText>(R.id.et_search)
        // A query of only spaces must not show any new dialog, so the latest dialog stays the same
        // object as before.
        val spinner = ShadowDialog.getLatestDialog()
        text.setText("   ")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertSame(spinner, ShadowDialog.getLatestDialog())

        text.setText("Technology")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows().any { it.id == tech } }
        // The argument was made under "Technology", yet every row must report the lower-case
        // "technology", just as the science rows above do.
        assertTrue(rows().all { it.category == "technology" })

        val at = rows().indexOfFirst { it.id == tech }
        // Scroll and settle first so that position has a bound view holder; otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.scrollToPosition(at)
        settle()
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        val open = shadowOf(search).nextStartedActivity
        assertEquals(ArgumentActivity::class.java.name, open.component!!.className)
        // The opened argument travels as an ArgumentListPojo parcelable under VIEWID, inside the
        // bundle extra stored under BUNDLE.
        assertEquals(tech, open.getBundleExtra(Commons.BUNDLE)!!.getParcelable<ArgumentListPojo>(Commons.VIEWID)!!.id)
    }

    @Test
    fun opensWithoutACategoryAndSearchesTheTypedText() {
        val tech = argue(user("searchLee"), "Search gadgets", "Technology")
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val text = search.findViewById<EditText>(R.id.et_search)
        text.setText("Technology")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { search.findViewById<RecyclerView>(R.id.rv_).adapter != null }
        // Equality with a one-element list requires the search to return exactly the argument made
        // in this test and nothing else.
        assertEquals(listOf(tech), (search.findViewById<RecyclerView>(R.id.rv_).adapter as SearchListAdapter).arrayList.map { it.id })
    }

    @Test
    fun aReusedRowShowsNoPlaintiffForAnArgumentWithoutOne() {
        val kim = user("searchNoP")
        argue(kim, "Search pets", "Science")
        Backend.signIn("searchNoP")
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra(Commons.CAT_NAME, "Science")).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.rv_)
        waitFor { list.adapter != null }
        // 20 rows, the last 10 of which the server answers with a null plaintiff.
        val answer = Backend.post("searchbyCatName", "catName" to "science", "userId" to kim)
        val row = answer.getAsJsonArray("data")[0].asJsonObject
        // deepCopy gives each of the 20 rows its own object, so nulling the plaintiff on rows 10
        // to 19 leaves rows 0 to 9 and the server's row untouched.
        answer.add("data", JsonArray().apply { repeat(20) { add(row.deepCopy().apply { if (it >= 10) add("plaintiff", JsonNull.INSTANCE) }) } })
        search.JsonResultSuccess(Gson().fromJson(answer, ArgumentPojo::class.java), RequestCode.searchResult)
        settle()
        // A scroll far past the end reaches position 19, so the last rows are bound after earlier
        // rows, which carry a plaintiff, have gone out of view.
        list.scrollBy(0, 1_000_000)
        settle()
        val last = list.findViewHolderForAdapterPosition(19)!!.itemView
        assertEquals("", last.findViewById<TextView>(R.id.tv_search_plantiff_name).text.toString())
        assertEquals(null, glideUrl(last.findViewById(R.id.iv_search_plantiff_image)))
    }
}
