/*
 * Shows the files picked for upload as image thumbnails, each with a cross that removes that file.
 * The adapter stores the caller's ArrayList reference, not a copy, so removals here are seen by
 * whoever created it. Each removal also lowers a static pending-upload counter on either
 * AcceptDefenceActivity or CreateArgumentFragment, chosen by the type of the context passed in.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.activities.AcceptDefenceActivity
import com.torletor.pozit.fragments.CreateArgumentFragment
import com.torletor.pozit.pojo.AddArgumentPojo
import com.torletor.pozit.utills.FontAwesome
import com.torletor.pozit.utills.GlobalFunction

import java.util.ArrayList

class UploadFilesAdapter(private val title: String,private var list: ArrayList<AddArgumentPojo>,val activity: Context?) : RecyclerView.Adapter<UploadFilesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.upload_files,null)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The context is force-unwrapped, so binding a row with a null activity throws
        // NullPointerException. Each item's uri goes through GlobalFunction.updateImageView before
        // being handed to the Glide helper.
        GlobalFunction.updateGlideImageView(activity!!,holder.itemContent,GlobalFunction.updateImageView(list[position].uri,""))
        holder.img_cross.setOnClickListener {
            // This uses the position captured when the row was bound. notifyDataSetChanged then
            // rebinds every row, so later rows, now shifted down by one, get listeners with their
            // new positions.
            list.removeAt(position)
            // Every removed file also lowers the pending-upload count of the screen that shows the
            // list by exactly one.
            if (activity is AcceptDefenceActivity) AcceptDefenceActivity.totalCount-- else CreateArgumentFragment.totalCount--
            notifyDataSetChanged()
        }
    }
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemContent = view.findViewById<ImageView>(R.id.iv_upload_files)
        val img_cross = view.findViewById<FontAwesome>(R.id.img_cross)
    }

}
