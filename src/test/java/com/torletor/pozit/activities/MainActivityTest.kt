/*
 * Tests MainActivity against the test server. The drawer's username and nine statistics are
 * checked after the data is built up through the server's endpoints. The test also covers where a
 * category tap and the fab lead, and the logged outcome of the Firebase token request. The Start
 * helpers sign users in, open the activity and read the drawer's name and stats.
 */
package com.torletor.pozit.activities

import android.widget.ListView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.Start.drawer
import com.torletor.pozit.activities.Start.idle
import com.torletor.pozit.activities.Start.open
import com.torletor.pozit.activities.Start.signedIn
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

// Log out: StartFlowTest.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun settle() = idle()

    @Test
    fun drawerShowsTheUsernameAndTheNineStatsFromTheServer() {
        Backend.start()
        val kira = signedIn("kira")
        val leo = Backend.register("leo")
        // Creates an argument through the server and returns the _id from its answer.
        fun argue(by: String, against: String, title: String) = Backend.post("createargument", "userId" to by, "title" to title,
            "category" to "Misc", "spatLength" to "24", "defendantUserId" to against).getAsJsonObject("data").get("_id").asString
        // kira creates two arguments, and leo creates one against her.
        repeat(2) { argue(kira, "", "Tea $it") }
        val theirs = argue(leo, kira, "Coffee")
        // kira accepts the defence of leo's argument, votes once and comments four times on it.
        Backend.post("acceptDefense", "userId" to kira, "argumentId" to theirs, "position" to "Tea is better")
        Backend.post("voteargument", "userId" to kira, "argumentId" to theirs, "position" to "defendant")
        repeat(4) { Backend.post("addcomment", "userId" to kira, "argumentId" to theirs, "commentText" to "Tea $it") }
        Backend.post("followunfollowuser", "userId" to kira, "followUserId" to leo, "type" to "follow")
        Backend.post("followunfollowuser", "userId" to leo, "followUserId" to kira, "type" to "follow")

        val (name, stats) = open(MainActivity::class.java).drawer()
        assertEquals("kira", name)
        // Expected counts: Created 2 from kira's own arguments, Total Arguments 3 with leo's one,
        // Defense 1, Votes 1, Comments 4, and Following and Followers 1 each from the mutual
        // follows.
        assertEquals(listOf("Won=0", "Created=2", "Total Arguments=3", "Votes=1", "Following=1", "Lost=0", "Defense=1",
            "Comments=4", "Followers=1"), stats)
    }

    @Test
    fun aCategoryOpensSearchWithItsNameAndTheFabOpensUsersToFollow() {
        Backend.start()
        signedIn("mona")
        val main = open(MainActivity::class.java)
        val categories = main.findViewById<ListView>(R.id.lv_home_categories)
        // Row 2's view is built straight from the adapter so that its title can be read without a
        // layout pass.
        val row = categories.adapter.getView(2, null, categories)
        // The third category is World Events, and its name travels to search under
        // Commons.CAT_NAME.
        categories.performItemClick(row, 2, categories.adapter.getItemId(2))
        val search = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("World Events", search.getStringExtra(Commons.CAT_NAME))
        assertEquals("World Events", row.findViewById<TextView>(R.id.tv_home_category_title).text)

        main.findViewById<FloatingActionButton>(R.id.fab).performClick()
        val users = shadowOf(main).nextStartedActivity
        assertEquals(FollowingUserActivity::class.java.name, users.component!!.className)
        // The fab opens the user list with type "follow", the extra FollowingUserActivityTest also
        // sends by hand.
        assertEquals("follow", users.getStringExtra("type"))
    }

    @Test
    fun theFirebaseTokenRequestEndsInItsFailureBranch() {
        Backend.start()
        signedIn("nora")
        open(MainActivity::class.java)
        // The token request is answered asynchronously, so the test waits for the log under the
        // tag "tag". Exactly one entry, carrying its throwable, is expected.
        Backend.waitUntil { ShadowLog.getLogsForTag("tag").isNotEmpty() }
        val log = ShadowLog.getLogsForTag("tag").single()
        assertEquals("getInstanceId failed", log.msg)
        assertNotNull(log.throwable)
    }
}
