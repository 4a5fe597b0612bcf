/*
 * Fills the plaintiff and defendant media sections of an argument view. For each side, a section
 * is hidden when all of that side's lists are empty. Otherwise its URLs are flattened into
 * MediaPojo entries, each tagged with its media type, and handed to updateAdapterForMedia, which
 * labels the section with the user name and shows the entries in a three-column grid. The
 * defendant side has no document list.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.MediaPojo
import com.torletor.pozit.utills.GlobalFunction

class ArgumentMediaList(val context: Context) {


    fun displayMediaList(argumentListPojo: ArgumentListPojo, view_: View) {
        // The plaintiff section is touched only when at least one list exists, so if all three are
        // null its visibility stays as it was.
        if (argumentListPojo.videoArguments != null || argumentListPojo.imagesArguments != null || argumentListPojo.docUopladsArray != null) {

            // A null list counts as empty.
            if (argumentListPojo.videoArguments.isNullOrEmpty() && argumentListPojo.imagesArguments.isNullOrEmpty() && argumentListPojo.docUopladsArray.isNullOrEmpty()) {
                GlobalFunction.visibilityHide(view_.findViewById<LinearLayout>(R.id.ll_argument_media_plentiff))
            } else {
                GlobalFunction.visibilityVisible(view_.findViewById<LinearLayout>(R.id.ll_argument_media_plentiff))
                // Entries keep type order: images, then videos, then documents; e.g. 2 images and
                // 1 video give IMAGE, IMAGE, VIDEO.
                val tempImages = ArrayList<MediaPojo>()

                // For Images
                for (i in 0 until (argumentListPojo.imagesArguments?.size ?: 0)) {
                    var imagesPojo = MediaPojo()
                    imagesPojo.type = ArgumentsMediaAdapter.IMAGE_TYPE
                    // The loop bound is 0 for a null list, so this `!!` runs only when the list is
                    // non-null.
                    imagesPojo.url = argumentListPojo.imagesArguments!![i]
                    tempImages.add(imagesPojo)
                }
                // For Video
                for (i in 0 until (argumentListPojo.videoArguments?.size ?: 0)) {
                    val videoPojo = MediaPojo()
                    videoPojo.type = ArgumentsMediaAdapter.VIDEO_TYPE
                    videoPojo.url = argumentListPojo.videoArguments!![i]
                    tempImages.add(videoPojo)
                }
                // For Document
                for (i in 0 until (argumentListPojo.docUopladsArray?.size ?: 0)) {
                    var documentPojo = MediaPojo()
                    documentPojo.type = ArgumentsMediaAdapter.DOCUMENT_TYPE
                    documentPojo.url = argumentListPojo.docUopladsArray!![i]
                    tempImages.add(documentPojo)
                }

                // Requires plaintiff and its userName to be non-null, otherwise the `!!` throws
                // after the section has already been made visible.
                updateAdapterForMedia(tempImages, view_.findViewById(R.id.rv_argument_plentiff_images), view_.findViewById(R.id.tv_plantiff_name), argumentListPojo.plaintiff!!.userName!!)
            }

        }

        // Only images and videos are checked here; if both are null the defendant section is left
        // unchanged.
        if (argumentListPojo.defendant_imagesArguments != null || argumentListPojo.defendant_videoArguments != null) {

            if (argumentListPojo.defendant_imagesArguments.isNullOrEmpty() && argumentListPojo.defendant_videoArguments.isNullOrEmpty()) {
                GlobalFunction.visibilityHide(view_.findViewById<LinearLayout>(R.id.ll_argument_media_defendant))
            } else {
                GlobalFunction.visibilityVisible(view_.findViewById<LinearLayout>(R.id.ll_argument_media_defendant))
                val tempImages = ArrayList<MediaPojo>()

                // For Defendant Images
                for (i in 0 until (argumentListPojo.defendant_imagesArguments?.size ?: 0)) {
                    var imagesPojo = MediaPojo()
                    imagesPojo.type = ArgumentsMediaAdapter.IMAGE_TYPE
                    imagesPojo.url = argumentListPojo.defendant_imagesArguments!![i]
                    tempImages.add(imagesPojo)
                }
                // For Defendant Video
                for (i in 0 until (argumentListPojo.defendant_videoArguments?.size ?: 0)) {
                    var videoPojo = MediaPojo()
                    videoPojo.type = ArgumentsMediaAdapter.VIDEO_TYPE
                    videoPojo.url = argumentListPojo.defendant_videoArguments!![i]
                    tempImages.add(videoPojo)
                }


                // Requires defendant and its userName to be non-null, otherwise the `!!` throws.
                updateAdapterForMedia(tempImages, view_.findViewById(R.id.rv_argument_defendant_images), view_.findViewById(R.id.tv_defendant_name), argumentListPojo.defendant!!.userName!!)
            }
        }


    }


    // For Media Rendering
    private fun updateAdapterForMedia(tempImages: ArrayList<MediaPojo>, rv_argument_images: RecyclerView, tv_user_name: TextView, userName: String) {
        // For example, userName "user1" gives the label "@user1: ".
        tv_user_name.text = "@" + userName + ": "
        rv_argument_images.layoutManager = LinearLayoutManager(context)
        // This grid manager replaces the linear one set just above, so items are laid out three
        // per row; e.g. 5 items give rows of 3 and 2.
        rv_argument_images.layoutManager = GridLayoutManager(context, 3)
        // A new adapter is attached on each call, so the grid shows exactly this list.
        rv_argument_images.adapter = ArgumentsMediaAdapter(context, tempImages)

    }
}
