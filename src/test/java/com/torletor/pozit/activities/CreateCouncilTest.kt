/*
 * Drives the council-creation screen under Robolectric against the test backend, which is started
 * before each test, and checks both what the screen shows and what the server stores. Each test
 * signs a user in, then sets up the activity. It picks members through the live suggestion list,
 * may remove a tag, taps save, and then reads the owner's "mytribes" answer from the server. The
 * main looper is drained after every test so that posted work does not carry into the next one.
 */
package com.torletor.pozit.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.fragments.CouncilListingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateCouncilTest {

    @Before
    fun start() { Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sign-in happens on the not-yet-created activity, before setup() runs, so the screen's
     * creation already sees a signed-in user.
     */
    private fun open(name: String): Pair<CreateCouncil, String> {
        val controller = Robolectric.buildActivity(CreateCouncil::class.java)
        val me = signIn(controller.get(), name)
        return controller.setup().get() to me
    }

    /** Types the start of [name] into the members field and taps [name] among the live suggestions. */
    private fun pick(screen: CreateCouncil, name: String) {
        val suggestions = screen.findViewById<ListView>(R.id.lv_members)
        // Dropping the last letter makes one prefix match all three registered names, e.g.
        // "tagDora" becomes "tagDor", which also matches tagDori and tagDory. That is why the wait
        // expects exactly three suggestions.
        screen.findViewById<EditText>(R.id.act_create_council_members).setText(name.dropLast(1))
        // The list must be both visible and fully filled before a row is tapped.
        Backend.waitUntil { suggestions.visibility == View.VISIBLE && suggestions.adapter.count == 3 }
        // The name is looked up by position because no suggestion order is assumed; first() throws
        // if the name is absent.
        val position = (0 until suggestions.adapter.count).first { suggestions.adapter.getItem(it) == name }
        suggestions.performItemClick(suggestions.getChildAt(position), position, position.toLong())
        assertEquals(View.GONE, suggestions.visibility)
    }

    @Test
    fun saveCreatesTheCouncilWithEveryPickedMember() {
        val (screen, me) = open("tagOwner")
        // The members are registered after the screen opens, since suggestions are fetched live
        // while typing.
        for (name in listOf("tagDora", "tagDori", "tagDory")) Backend.register(name)
        val tags = screen.findViewById<ViewGroup>(R.id.text_view_show_more)
        pick(screen, "tagDora")
        pick(screen, "tagDori")
        pick(screen, "tagDory")
        // Each picked member becomes a tag showing its name and a "×" remove mark, in pick order.
        assertEquals(listOf("tagDora", "×", "tagDori", "×", "tagDory", "×"), texts(tags))

        (tags.getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        // The click above hit the × of the second tag, so tagDori is gone and the other two keep
        // their order.
        assertEquals(listOf("tagDora", "×", "tagDory", "×"), texts(tags))

        // The shared static flag is reset so the later assertion proves this save set it.
        CouncilListingFragment.isUpdate = false
        screen.findViewById<EditText>(R.id.et_create_council_title).setText("Debate Team")
        screen.findViewById<View>(R.id.tv_create_council_save).performClick()
        // The save goes through the server, so the test waits for the screen to finish instead of
        // idling once.
        Backend.waitUntil { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals("Council created", ShadowToast.getTextOfLatestToast())
        assertTrue(CouncilListingFragment.isUpdate)
        assertEquals(listOf("Debate Team" to listOf("tagDora", "tagDory")), councils("mytribes/$me"))
    }

    @Test
    fun anEmptyNameIsRefused() {
        // No members are picked and the title stays empty.
        val (screen, me) = open("tagNone")

        screen.findViewById<View>(R.id.tv_create_council_save).performClick()
        // One idle is enough because the refusal toast is expected without waiting on the server.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Please enter a council name", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // Nothing reached the server.
        assertEquals(emptyList<Any>(), councils("mytribes/$me"))
    }

    @Test
    fun aRefusedSaveKeepsTheScreenAndTheNextSaveSendsOnlyTheShownMembers() {
        val (screen, me) = open("tagAgain")
        for (name in listOf("tagAgna", "tagAgne", "tagAgni")) Backend.register(name)
        val title = screen.findViewById<EditText>(R.id.et_create_council_title)
        // save waits for the running toast count to reach the given total, so the calls pass 1, 2,
        // 3 in turn.
        fun save(toasts: Int) {
            screen.findViewById<View>(R.id.tv_create_council_save).performClick()
            Backend.waitUntil { ShadowToast.shownToastCount() == toasts }
        }
        // A title of only spaces counts as empty.
        title.setText("   ")
        save(1)
        assertEquals("Please enter a council name", ShadowToast.getTextOfLatestToast())
        for (name in listOf("tagAgna", "tagAgne", "tagAgni")) pick(screen, name)
        // The title is still blank, so this save is refused too and the screen stays open.
        save(2)
        assertFalse(screen.isFinishing)

        val tags = screen.findViewById<ViewGroup>(R.id.text_view_show_more)
        (tags.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The click above removed the first tag, tagAgna.
        title.setText("Chess Club")
        save(3)
        assertTrue(screen.isFinishing)
        // Only the members still shown are sent.
        assertEquals(listOf("Chess Club" to listOf("tagAgne", "tagAgni")), councils("mytribes/$me"))
    }
}
