package com.torletor.pozit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.torletor.pozit.activities.*
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T {
        intent.setClass(RuntimeEnvironment.getApplication(), type)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.window.decorView)
        return activity
    }

    @Test
    fun everyScreenOpens() {
        val argument = ArgumentListPojo().apply { id = "a1"; title = "t" }
        val tribe = Tribe().apply { id = "t1"; tribeName = "Council"; tribeMembers = ArrayList() }
        open(Login::class.java)
        open(SignUp::class.java)
        open(ForgotPassword::class.java)
        open(MainActivity::class.java)
        open(ArgumentActivity::class.java, Intent().putExtra(Commons.BUNDLE, Bundle().apply { putParcelable(Commons.VIEWID, argument) }))
        open(CreateCouncil::class.java)
        open(EditCouncil::class.java, Intent().putExtra(Commons.OBJECT, tribe))
        open(MyCouncilsActivity::class.java)
        open(SettingsActivity::class.java)
        open(SocialIntegration::class.java)
        open(SearchActivity::class.java, Intent().putExtra(Commons.CAT_NAME, "Sports"))
        open(FollowingUserActivity::class.java, Intent().putExtra("type", "follow"))
        open(EditProfileActivity::class.java)
        open(AcceptDefenceActivity::class.java)
        open(VideoPlayerActivity::class.java, Intent().putExtra(Commons.OBJECT, "http://127.0.0.1/v.mp4"))
        open(ViewTribeMembers::class.java, Intent().putExtra(Commons.OBJECT, tribe))
    }
}
