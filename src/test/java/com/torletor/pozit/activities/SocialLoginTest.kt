package com.torletor.pozit.activities

import android.Manifest
import android.view.View
import com.torletor.pozit.R
import com.torletor.pozit.utills.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    @Test
    fun newUserSeesTheTwoSignInRows() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        val activity = Robolectric.buildActivity(SocialLogin::class.java).setup().get()

        assertTrue(MyApplication.instance === app)
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_social_sign).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_social_twitter_login).visibility)
    }
}
