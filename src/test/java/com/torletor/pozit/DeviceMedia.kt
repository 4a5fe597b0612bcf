/*
 * Serves the MediaStore authority under Robolectric, keeping each row as a file in the app's cache
 * directory. insert adds a numbered file and returns the collection URI with that number appended.
 * The private file lookup maps a URI's trailing id back to its file for openFile and query. A test
 * must call install before code that resolves the camera intent or writes through the MediaStore.
 */
package com.torletor.pozit

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's MediaStore, which the host provides: each row is a file, its path in _data. */
class DeviceMedia : ContentProvider() {
    /**
     * Row ids are 1-based positions in this list, and delete removes nothing, so an id keeps
     * pointing at its file for the provider's lifetime.
     */
    private val files = ArrayList<File>()
    /**
     * Id 3 maps to files[2], and an id of 0 or past the end throws IndexOutOfBoundsException.
     */
    private fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt() - 1]
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The third insert names its file media3 and returns the collection URI ending in /3. The
        // File constructor does not create the file on disk.
        files += File(context!!.cacheDir, "media${files.size + 1}")
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)).apply { addRow(arrayOf(file(uri).path, file(uri).name)) }
    /**
     * Reports one row changed without storing anything.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null

    companion object {
        /** Installs the media store and a camera app, as the device would have them. */
        fun install(app: Application) {
            Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        }
    }
}
