/*
 * Checks the social-integration screen against the server's stored settings. It opens with both
 * options off, and each tap on a row flips the matching flag, shows or hides its tick, and writes
 * the new value back. The test reads that value through getusersettings.
 */
package com.torletor.pozit.activities

import android.os.Looper
import android.view.View
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.fragments.openAs
import com.torletor.pozit.fragments.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialIntegrationTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun opensWithTheServersSettingsAndEachTapIsSentAndTogglesItsTick() {
        Backend.start()
        val uid = Backend.register("eve_i9")
        // Searchable is turned off on the server before the screen opens, so the test starts with
        // both flags false.
        Backend.post("setusersettings", "userId" to uid, "typeSettings" to "usersearchable", "Value" to false)
        val screen = openAs("eve_i9", SocialIntegration::class.java)
        Backend.waitUntil { !screen.isTribeAutoPost && !screen.isSearchable }
        settle()
        // Settings are written under typeSettings names but read back under the keys
        // "tribe_autoaccept" and "searchable".
        fun stored(key: String) = Backend.get("getusersettings/$uid").getAsJsonObject("data").get(key).asBoolean
        // Clicks a row, waits for the given flag condition, then settles so the tick's visibility
        // is read after the update.
        fun tap(row: Int, done: () -> Boolean) {
            screen.findViewById<View>(row).performClick()
            Backend.waitUntil(done)
            settle()
        }
        val autoTick = screen.findViewById<View>(R.id.iv_social_auto_accept)
        val searchTick = screen.findViewById<View>(R.id.iv_social_searchable)
        assertEquals(View.GONE, autoTick.visibility)
        assertEquals(View.GONE, searchTick.visibility)

        tap(R.id.rl_social_integration_link_auto_accept) { screen.isTribeAutoPost }
        assertEquals(View.VISIBLE, autoTick.visibility)
        assertEquals(true, stored("tribe_autoaccept"))

        tap(R.id.rl_social_integration_link_make_username) { screen.isSearchable }
        assertEquals(View.VISIBLE, searchTick.visibility)
        assertEquals(true, stored("searchable"))

        // Turning each option back off, in reverse order, checks the hide path and the false value
        // on the server.
        tap(R.id.rl_social_integration_link_make_username) { !screen.isSearchable }
        assertEquals(View.GONE, searchTick.visibility)
        assertEquals(false, stored("searchable"))
        tap(R.id.rl_social_integration_link_auto_accept) { !screen.isTribeAutoPost }
        assertEquals(View.GONE, autoTick.visibility)
        assertEquals(false, stored("tribe_autoaccept"))
    }
}
