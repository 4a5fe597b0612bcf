/*
 * Runs the launcher activity in a single Robolectric test against the local server, with native
 * graphics so drawing yields real pixels. The order is: start the server, grant storage and camera
 * permissions, build and set up SocialLogin, and drain the main looper. Only then does it walk the
 * visible text and render the decor view to a PNG.
 */
package com.torletor.pozit

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torletor.pozit.activities.SocialLogin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app (README): the replacement server on 127.0.0.1:8080, then the launcher SocialLogin
 * through the app's own manifest and application; prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Started first, so it is already listening when the activity is created and set up.
        Backend.start(8080)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        val activity = Robolectric.buildActivity(SocialLogin::class.java).setup().get()
        // Runs work the activity posted to the main thread during setup, so the printed texts and
        // the picture include its results.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        printTexts(root)
        // Uses the decor view's laid-out size. createBitmap throws if either side is zero, so this
        // depends on setup having laid the view out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory of the test run. mkdirs leaves an existing directory
        // alone.
        File("target").mkdirs()
        FileOutputStream(File("target/screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    /**
     * Depth-first. A view that is not VISIBLE hides its whole subtree. Buttons and EditTexts
     * extend TextView, so their non-blank text is printed too.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
