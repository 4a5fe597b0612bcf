/*
 * Robolectric tests of MainActivity's profile tab, run against the Backend test server. Each test
 * first starts Backend, registers users and creates data through its endpoints. Then openAs signs
 * in and builds the activity, and openProfileTab taps the fifth tab and waits for the profile
 * name. The tests then check counters, list rows, row menus, dialogs, toasts and started
 * activities. Server answers arrive asynchronously while clicks and layout queue on the main
 * looper, which runs only when idled, so settle and Backend.waitUntil alternate throughout.
 */
package com.torletor.pozit.fragments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.activities.SettingsActivity
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Logs [name] (registered with Backend.register) in as the app does, with the server's login answer, and opens [type]. */
fun <T : Activity> openAs(name: String, type: Class<T>, intent: Intent = Intent()): T {
    // Signing in comes before the activity is built, so it is created with the user already logged
    // in.
    Backend.signIn(name)
    // setClass changes the caller's intent in place and points it at type; any extras the caller
    // put on it are kept.
    val controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
    // setup runs create, start, postCreate, resume and visible in turn, so the activity is on
    // screen before settle runs its queued work.
    controller.setup()
    settle()
    return controller.get()
}

/** Runs the main looper's work and a few frames (layout passes). */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Taps the profile tab (the fifth) of MainActivity's home and waits for the profile from the server. */
fun openProfileTab(main: AppCompatActivity): ProfileFragment {
    // A TabLayout's first child is the strip that holds the tab views, so child 4 of it is the
    // fifth tab; clicking that view goes through the same path as a user's tap.
    val tabs = main.findViewById<TabLayout>(R.id.tabs)
    (tabs.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
    settle()
    // The cast throws if the tap did not put a ProfileFragment into the upper frame.
    val profile = main.supportFragmentManager.findFragmentById(R.id.frame_layout_upper) as ProfileFragment
    // The name text stays empty until the profile answer is bound, so a filled-in name marks that
    // the counters are on screen; the settle after it runs the layout work that binding queued.
    Backend.waitUntil { profile.view!!.findViewById<TextView>(R.id.tv_profile_user_name).text.isNotEmpty() }
    settle()
    return profile
}

/** The model (URL) Glide was last asked to show in [view]. */
fun glideUrl(view: View): Any? {
    // Glide keeps its request on the view under this tag; no tag means Glide was never asked to
    // load into this view, and the result is null.
    val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) ?: return null
    // getDeclaredField looks only at the request's own class, not its superclasses, and throws if
    // that class has no field named model.
    return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
}

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun profileTabShowsCountersOwnArgumentsWithMenuAndOpensSettings() {
        Backend.start()
        val ann = Backend.register("ann_i9")
        val bob = Backend.register("bob_i9")
        // One argument is created with no defendant and one against bob, both by ann.
        for (defendant in listOf("", bob)) {
            Backend.post("createargument", "title" to "Tabs or spaces $defendant", "userId" to ann, "defendantUserId" to defendant,
                "category" to "Technology", "plaintiffArgument" to "Tabs", "spatLength" to "24", "tags" to "code", "tribe" to "null",
                "live" to true, "isIndividual" to true)
        }
        // History is newest first, so index 1 is the argument created first, the one with no
        // defendant.
        val argument = Backend.get("getArgumentHistory/$ann/0").getAsJsonArray("data")[1].asJsonObject.get("_id").asString
        Backend.post("addcomment", "commentText" to "Tabs win", "argumentId" to argument, "userId" to ann)
        // Bob following ann gives ann one follower and leaves her following count at 0.
        Backend.post("followunfollowuser", "userId" to bob, "type" to "follow", "followUserId" to ann)

        val main = openAs("ann_i9", MainActivity::class.java)
        val view = openProfileTab(main).view!!
        fun counter(id: Int) = view.findViewById<TextView>(id).text.toString()
        // Two created arguments, one comment and one follower give the expected counters: 2
        // created, 2 in total, 1 comment, 1 follower, 0 won and 0 following.
        assertEquals("ann_i9", counter(R.id.tv_profile_user_name))
        assertEquals("2", counter(R.id.tv_profile_created))
        assertEquals("0", counter(R.id.tv_profile_won))
        assertEquals("2", counter(R.id.tv_profile_total_arguments))
        assertEquals("1", counter(R.id.tv_profile_comments))
        assertEquals("1", counter(R.id.tv_profile_followers))
        assertEquals("0", counter(R.id.tv_profile_following))

        // newest first: the argument against bob, whose row menu offers View and blocking bob
        val rows = view.findViewById<RecyclerView>(R.id.rv_my_arguments)
        // The argument list loads apart from the profile counters, so its rows are waited for
        // separately.
        Backend.waitUntil { rows.adapter!!.itemCount == 2 }
        assertEquals(2, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_live_docket_view).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("View", "Block bob_i9"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        // The same click listener serves both items; item 0, View, must start ArgumentActivity.
        val choose = shadowOf(menu).onMenuItemClickListener
        choose.onMenuItemClick(menu.menu.getItem(0))
        // nextStartedActivity takes the intent off the queue, so the settings check further down
        // sees only what starts after this.
        assertEquals(ArgumentActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Blocking asks first: the dialog's yes button sends the block, and the toast marks that
        // the server answered.
        choose.onMenuItemClick(menu.menu.getItem(1))
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btn_alert_yes).performClick()
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "User blocked" }
        assertTrue(Backend.get("getuserprofile/$ann").getAsJsonObject("data").getAsJsonArray("blockOtherUserList").any { it.asString == bob })

        view.findViewById<View>(R.id.action_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingBeforeTheAnswersAndARebuiltViewKeepOneRowPerArgument() {
        Backend.start()
        val dan = Backend.register("dan_i22")
        Backend.post("createargument", "title" to "Only once", "userId" to dan, "category" to "Technology",
            "plaintiffArgument" to "Once", "spatLength" to "24", "tags" to "once", "tribe" to "null", "live" to true, "isIndividual" to true)
        val main = openAs("dan_i22", MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        val fm = main.supportFragmentManager
        tabs.getTabAt(4)!!.select(); fm.executePendingTransactions()
        tabs.getTabAt(0)!!.select(); fm.executePendingTransactions()
        HomeFeeds.feed(main).let { docket -> Backend.waitUntil { docket.argumentList.isNotEmpty() } }

        val profile = openProfileTab(main)
        Backend.waitUntil { profile.argumentList.isNotEmpty() }
        // Detaching and attaching with commitNow rebuilds the fragment's view synchronously, so
        // the list is built a second time.
        fm.beginTransaction().detach(profile).commitNow()
        fm.beginTransaction().attach(profile).commitNow()
        val rows = profile.view!!.findViewById<RecyclerView>(R.id.rv_my_arguments)
        // The old adapter is kept so the wait below ends only once the rebuilt view has set a new
        // one.
        val first = rows.adapter
        Backend.waitUntil { rows.adapter !== first }
        // With one argument on the server, exactly one row shows after both the abandoned first
        // visit and the rebuild.
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun anArgumentWithoutACategoryStillListsWithItsMenu() {
        Backend.start()
        val cy = Backend.register("cy_i21")
        Backend.post("createargument", "title" to "Cats", "userId" to cy, "defendantUserId" to "", "category" to "Science",
            "plaintiffArgument" to "Cats", "spatLength" to "24", "tags" to "pets", "tribe" to "null", "live" to true, "isIndividual" to true)
        val profile = openProfileTab(openAs("cy_i21", MainActivity::class.java))
        val rows = profile.view!!.findViewById<RecyclerView>(R.id.rv_my_arguments)
        Backend.waitUntil { rows.adapter!!.itemCount == 1 }
        // The server answers null for the category.
        val answer = Backend.get("getArgumentHistory/$cy/0")
        // The category is set to JSON null in the real history answer, which is then handed
        // straight to the fragment as its getMyArguments result.
        answer.getAsJsonArray("data")[0].asJsonObject.add("category", JsonNull.INSTANCE)
        profile.JsonResultSuccess(Gson().fromJson(answer, ArgumentPojo::class.java), RequestCode.getMyArguments)
        // The !! below needs position 1, so the test expects the delivered answer's row to follow
        // the row loaded when the tab opened.
        rows.scrollToPosition(1)
        settle()
        // A click listener on the menu button shows the row was bound with its menu despite the
        // missing category.
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_live_docket_view).hasOnClickListeners())
    }
}
