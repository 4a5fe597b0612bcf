package com.torletor.pozit.fragments

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.activities.MainActivity
import com.torletor.pozit.adapters.ArgumentListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the home-feed tests: users and arguments made through the server, the home screen's feeds. */
object HomeFeeds {

    fun user(name: String): String = Backend.register(name)

    /** Posts an argument with the keys CreateArgumentFragment sends; returns its id. */
    fun argue(uid: String, title: String, category: String = "Business", hours: String = "12",
              videos: List<String> = emptyList(), docs: List<String> = emptyList()): String =
        Backend.post("createargument", "title" to title, "userId" to uid, "defendantUserId" to "",
            "defendantUsername" to "", "category" to category, "plaintiffArgument" to "because",
            "plaintiffEvidence" to "http://127.0.0.1/e", "spatLength" to hours, "tags" to "feeds", "tribe" to "null",
            "live" to true, "isIndividual" to true, "plaintiffCoin" to "null", "block" to false,
            "imagesArguments" to emptyList<String>(), "videoArguments" to videos, "docUopladsArray" to docs)
            .getAsJsonObject("data").get("_id").asString

    /** Logs [name] in the way the app does with the server's login answer, then opens MainActivity. */
    fun home(name: String): MainActivity {
        Backend.signIn(name)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main looper, frames included. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper, frames included, until [done] holds (answers arrive on it), at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.nanoTime() + 10_000_000_000L
        while (!done() && System.nanoTime() < deadline) {
            settle()
            Thread.sleep(10)
        }
        settle()
    }

    fun upper(home: MainActivity) = home.supportFragmentManager.findFragmentById(R.id.frame_layout_upper) as HomeUpper

    /** The feed of HomeUpper's page 0 (live docket, i = 0) or page 2 (following, i = 1), once it is not [old]. */
    fun feed(home: MainActivity, i: Int = 0, old: LiveDocketFragment? = null): LiveDocketFragment {
        var f: LiveDocketFragment? = null
        waitFor {
            f = (home.supportFragmentManager.findFragmentById(R.id.frame_layout_upper) as? HomeUpper)?.childFragmentManager
                ?.fragments?.filterIsInstance<LiveDocketFragment>()?.find { it.feedType == i && it.view != null && it !== old }
            f != null
        }
        return f!!
    }

    fun list(f: LiveDocketFragment) = f.rootView.findViewById<RecyclerView>(R.id.rv_arguments)

    fun rows(f: LiveDocketFragment) = (list(f).adapter as ArgumentListAdapter).arrayList

    fun titles(f: LiveDocketFragment) = rows(f).map { it.title }
}
