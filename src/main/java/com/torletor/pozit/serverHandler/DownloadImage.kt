/*
 * Builds a video thumbnail off the main thread and shows it in an ImageView. doInBackground reads
 * a frame from the video URL passed to execute(). onPostExecute then runs on the UI thread, hides
 * the progress bar, shows the play icon and sets the bitmap.
 */
package com.torletor.pozit.serverHandler

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Build
import android.widget.ImageView
import android.widget.ProgressBar

import com.torletor.pozit.utills.FontAwesome
import com.torletor.pozit.utills.GlobalFunction

class DownloadImage(val bmImage: ImageView, val prgs_video: ProgressBar, val iv_play: FontAwesome) : AsyncTask<String, Void, Bitmap?>() {

    // Loads the first frame of the video at urls[0] as a thumbnail
    override fun doInBackground(vararg urls: String): Bitmap? {
        var mBitmap: Bitmap? = null
        var mediaMetadataRetriever: MediaMetadataRetriever? = null
        try {
            mediaMetadataRetriever = MediaMetadataRetriever()
            if (Build.VERSION.SDK_INT >= 14) {
                // Passing a header map, even an empty one, selects the overload that accepts
                // network URLs.
                mediaMetadataRetriever.setDataSource(urls[0], HashMap())
            } else {
                mediaMetadataRetriever.setDataSource(urls[0])
            }
            // This returns null if no frame can be read, and any exception also leaves mBitmap
            // null, so the caller always gets a bitmap or null.
            mBitmap = mediaMetadataRetriever.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Releasing in finally frees the retriever on both success and failure.
            mediaMetadataRetriever?.release()
        }
        return mBitmap
    }

    override fun onPostExecute(result: Bitmap?) {
        GlobalFunction.visibilityHide(prgs_video)
        GlobalFunction.visibilityVisible(iv_play)

        // A null result clears the ImageView, while the progress bar and play icon are still
        // updated.
        bmImage.setImageBitmap(result)
    }

}
