/*
 * Exercises the follow-users screen against the test server: paging while the list scrolls, the
 * follow button's label, and the server's following count after each tap. The first test reaches
 * the screen through MainActivity's fab and expects the loaded list to match the server's
 * totalUsers. The second test holds the server's store lock while tapping two rows, so both
 * requests are in flight before either is answered. Assertions read the activity's followUserList
 * as well as the bound rows.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.fragments.openAs
import com.torletor.pozit.fragments.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowingUserActivityTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun usersPageInStepsOf15AndFollowUnfollowFlipTheButtonAndTheFollowingCount() {
        Backend.start()
        val me = Backend.register("fay_i9")
        // Sixteen other users plus fay_i9 give at least seventeen, more than one page of 15.
        val others = (0..15).map { Backend.register("f${it}_i9") }
        // others[0] is followed on the server before the screen opens, so its row should start as
        // "Un-follow".
        Backend.post("followunfollowuser", "userId" to me, "type" to "follow", "followUserId" to others[0])
        // The server's totalUsers is the length the fully paged list must reach.
        val total = Backend.get("getAllUsers/$me/0").get("totalUsers").asInt
        fun following() = Backend.get("getuserprofile/$me").getAsJsonObject("data").get("following").asInt

        val main = openAs("fay_i9", MainActivity::class.java)
        main.findViewById<View>(R.id.fab).performClick()
        val screen = Robolectric.buildActivity(FollowingUserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.followUserList
        val rows = screen.findViewById<RecyclerView>(R.id.rv_)
        Backend.waitUntil { list.isNotEmpty() }
        settle()
        assertEquals(15, list.size)
        // scrolling to the last row asks for the next 15
        fun scrollToEnd() {
            // Scrolling to the last row is what asks for the next page.
            rows.scrollToPosition(list.size - 1)
            settle()
            // The test treats a last entry that carries an id_2 as the sign that the new page has
            // arrived.
            Backend.waitUntil { list.last().id_2 != null }
            settle()
        }
        scrollToEnd()
        // Two pages at most, e.g. a total of 17 gives 17 and a total of 40 gives 30.
        assertEquals(minOf(total, 30), list.size)
        // Up to ten more scrolls, each skipped once every user is listed.
        repeat(10) { if (list.size < total) scrollToEnd() }
        assertEquals(total, list.size)

        fun button(index: Int): Button {
            // Scrolling to the index first binds its row; a holder for a position off screen would
            // be null.
            rows.scrollToPosition(index)
            settle()
            return rows.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.btn_follow_)
        }
        // Rows are found by id_2 because no list order is assumed.
        val followed = list.indexOfFirst { it.id_2 == others[0] }
        assertEquals("Un-follow", button(followed).text)
        button(followed).performClick()
        // The wait is on the model's followOrnot flag; the button is read again after rebinding.
        Backend.waitUntil { !list[followed].followOrnot }
        assertEquals("Follow", button(followed).text)
        assertEquals(0, following())

        val other = list.indexOfFirst { it.id_2 == others[1] }
        button(other).performClick()
        Backend.waitUntil { list[other].followOrnot }
        assertEquals("Un-follow", button(other).text)
        assertEquals(1, following())
    }

    @Test
    fun twoFollowTapsBeforeEitherAnswerShowBothUsersFollowed() {
        // The server handle is kept for its store lock.
        val server = Backend.start()
        val me = Backend.register("gus_i20")
        for (i in 0..1) Backend.register("g${i}_i20")
        Backend.signIn("gus_i20")
        // The intent is built by hand with type "follow", the extra MainActivity's fab sends.
        val screen = Robolectric.buildActivity(FollowingUserActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FollowingUserActivity::class.java).putExtra("type", "follow")).setup().get()
        val list = screen.followUserList
        Backend.waitUntil { list.size == 2 }
        settle()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_)
        // The server answers nothing while its store is held.
        synchronized(server.store) {
            // Both taps happen while the lock is held, so the second is made before the first gets
            // an answer.
            for (i in 0..1) rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.btn_follow_).performClick()
        }
        Backend.waitUntil { list.all { it.followOrnot } }
        settle()
        assertEquals(listOf(true, true), list.map { it.followOrnot })
        // Both follows reached the server.
        assertEquals(2, Backend.get("getuserprofile/$me").getAsJsonObject("data").get("following").asInt)
        assertEquals(listOf("Un-follow", "Un-follow"), (0..1).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<Button>(R.id.btn_follow_).text.toString() })
    }
}
