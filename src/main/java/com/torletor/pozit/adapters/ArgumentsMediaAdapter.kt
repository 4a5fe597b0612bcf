/*
 * Shows a list of MediaPojo items as image, video or document cells in a RecyclerView.
 * getItemViewType turns each item's type into one of the companion constants, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then chooses its work by the
 * holder's class and attaches an EventMediaHandler that carries the item's url. A tap on a video
 * then opens VideoPlayerActivity, and a tap on a document passes the url to
 * GlobalFunction.openBrowser.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.R
import com.torletor.pozit.activities.VideoPlayerActivity
import com.torletor.pozit.pojo.MediaPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.FontAwesome
import com.torletor.pozit.utills.GlobalFunction

/**
 * arrayList is a var that every callback reads by position, so the adapter must be notified when
 * it is replaced, before the next layout pass.
 */
class ArgumentsMediaAdapter(val context: Context, var arrayList: List<MediaPojo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The final else falls back to the image layout, so a view type outside 0 to 2 still gets
        // a usable holder.
        return if (viewType == IMAGE_TYPE) {
            val view = LayoutInflater.from(context).inflate(R.layout.media_image_view, parent, false)
            ViewHoldersImageType(view)
        } else if (viewType == VIDEO_TYPE) {
            val view = LayoutInflater.from(context).inflate(R.layout.media_video_view, parent, false)
            ViewHoldersVideoType(view)
        } else if (viewType == DOCUMENT_TYPE) {
            val view = LayoutInflater.from(context).inflate(R.layout.media_document_view, parent, false)
            ViewHoldersDocumentType(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.media_image_view, parent, false)
            ViewHoldersImageType(view)
        }
    }


    override fun getItemViewType(position: Int): Int {
        val pojo = arrayList[position]
        // Any type other than 0, 1 or 2 is shown as an image. For example, an item with type 5
        // gets IMAGE_TYPE and the image layout.
        return if (pojo.type == IMAGE_TYPE) {
            IMAGE_TYPE
        } else if (pojo.type == VIDEO_TYPE) {
            VIDEO_TYPE
        } else if (pojo.type == DOCUMENT_TYPE) {
            DOCUMENT_TYPE
        } else {
            IMAGE_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pojo = arrayList[position]
        if (holder is ViewHoldersVideoType) {
            // Resets a recycled row to its idle look, with the spinner hidden and the play icon
            // shown. No picture is loaded into video cells here.
            holder.prgs_video.setVisibility(View.GONE)
            holder.iv_play.setVisibility(View.VISIBLE)
            holder.iv_video_view.setOnClickListener(EventMediaHandler(context, pojo.url, VIDEO_TYPE))

        } else if (holder is ViewHoldersImageType) {
            // The url is passed through GlobalFunction.updateImageView with an empty second
            // argument before Glide loads it into the cell.
            GlobalFunction.updateGlideImageView(context, holder.iv_image_view, GlobalFunction.updateImageView(pojo.url, ""))
            holder.iv_image_view.setOnClickListener(EventMediaHandler(context, pojo.url, IMAGE_TYPE))
        } else if (holder is ViewHoldersDocumentType) {
            holder.iv_doc_view.setOnClickListener(EventMediaHandler(context, pojo.url, DOCUMENT_TYPE))
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size

    }


    class ViewHoldersImageType(view: View) : RecyclerView.ViewHolder(view) {
        val iv_image_view = view.findViewById<ImageView>(R.id.iv_argument_media_image)

    }

    class ViewHoldersVideoType(view: View) : RecyclerView.ViewHolder(view) {
        val iv_video_view = view.findViewById<ImageView>(R.id.iv_argument_media_video)
        val prgs_video = view.findViewById<ProgressBar>(R.id.prgs_video_view)
        val iv_play = view.findViewById<FontAwesome>(R.id.tv_video_play_icon)
    }

    class ViewHoldersDocumentType(view: View) : RecyclerView.ViewHolder(view) {
        val iv_doc_view = view.findViewById<ImageView>(R.id.iv_argument_media_doc)
    }

    /**
     * A new listener is created on every bind and holds that row's url and type, so a recycled row
     * never keeps an older item's url.
     */
    class EventMediaHandler(val context: Context, val url: String, val type: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (type == IMAGE_TYPE) {
                // Images have no click action
            } else if (type == VIDEO_TYPE) {
                val intent = Intent(context, VideoPlayerActivity::class.java)
                // The video url is sent as a string extra under the key Commons.OBJECT.
                intent.putExtra(Commons.OBJECT, url)
                context.startActivity(intent)
            } else if (type == DOCUMENT_TYPE) {
                GlobalFunction.openBrowser(url, context)
            }
        }
    }


    /**
     * These values are compared with MediaPojo.type, so the item data must use the same 0, 1 and 2
     * numbering. VIDEO_TYPE and DOCUMENT_TYPE can be reassigned only inside this class.
     */
    companion object {
        val IMAGE_TYPE = 0
        var VIDEO_TYPE = 1
            private set
        var DOCUMENT_TYPE = 2
            private set

    }


}
