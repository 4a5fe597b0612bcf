package com.torletor.pozit.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.utills.GlobalFunction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the start-of-app tests. */
object Start {

    fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Clicks [id] (ButterKnife re-enables clicks from a posted Runnable, hence the idle). */
    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** The next screen this one starts, once the server has answered. */
    fun Activity.started(): Intent {
        Backend.waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /** Registers [name] on the server and saves its answer the way the app does; returns the user id. */
    fun signedIn(name: String): String {
        val answer = Backend.post("register", "mobileNo" to "", "email" to "$name@mail.example", "userName" to name,
            "password" to "secret1", "countryCode" to "")
        GlobalFunction.saveIntoSharedPref(JSONObject(answer.toString()), Robolectric.buildActivity(Activity::class.java).get(), "$name@mail.example")
        return answer.get("userID").asString
    }

    /** The drawer header once getuserprofile has answered: username and the nine "key=value" stats rows. */
    fun MainActivity.drawer(): Pair<CharSequence, List<String>> {
        Backend.waitUntil { findViewById<TextView>(R.id.tv_home_username).text.isNotEmpty() }
        val rows = findViewById<RecyclerView>(R.id.rv_home_user_data_info)
        rows.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        rows.layout(0, 0, 600, 2000)
        return findViewById<TextView>(R.id.tv_home_username).text to (0 until rows.childCount).map { rows.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tv_activity_key).text.toString() + "=" + it.findViewById<TextView>(R.id.tv_activity_value).text
        }
    }
}
