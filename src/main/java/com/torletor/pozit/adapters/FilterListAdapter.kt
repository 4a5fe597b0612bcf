/*
 * Shows a list of category chips, each with a title and an icon. The row whose CategoriesPojo has
 * isClearView set gets a green background and white text, and the others get gray with the normal
 * text color. Tapping a chip's background sets the flag on that entry, clears it on all the others
 * and redraws the list. clearView removes every highlight. The flags live on the objects in the
 * list that was passed in, so the caller sees the same selection state.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torletor.pozit.R
import com.torletor.pozit.pojo.CategoriesPojo

/**
 * selectedPos is a public var that the click on a row's root view overwrites with that row's
 * adapter position.
 */
class FilterListAdapter(
    val context: Context,
    val arrayList: List<CategoriesPojo>,
    var selectedPos: Int
) :
    RecyclerView.Adapter<FilterListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterListAdapter.ViewHolder {
        // No parent is passed, so the layout_ attributes on the XML root are not applied to the
        // row.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.filter_list,
            null
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: FilterListAdapter.ViewHolder, position: Int) {

        var category: CategoriesPojo = arrayList.get(position)
        holder.tv_filter_text.setText(category.title)
        // The !! throws a NullPointerException for a category without an icon.
        holder.iv_filter_icon.setImageResource(category.icon!!)

        // The stored flag, not the position, decides the look, so the highlight survives rebinding
        // and scrolling.
        if (category.isClearView) {
            holder.cl_filter_background.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.edit_text_green_back
                )
            )
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.cl_filter_background.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.edit_text_gray_back
                )
            )
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(context, R.color.textcolor));
        }

        // Only the tapped item stays highlighted
        holder.cl_filter_background.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val size = arrayList.size
                // For example, tapping position 2 in a four-item list leaves only entry 2 with
                // isClearView true and entries 0, 1 and 3 false.
                for (i in 0 until size) {
                    if (i == position) {
                        arrayList.get(i).isClearView = true
                    } else {
                        arrayList.get(i).isClearView = false
                    }
                }
                // Every row is rebound because the row that was highlighted before may be anywhere
                // in the list and must turn gray.
                notifyDataSetChanged()
            }
        })
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // The listener is set once per holder, and adapterPosition is read at click time, so
            // it reflects the row the holder shows at that moment.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectedPos = adapterPosition
                    notifyDataSetChanged()
                }
            })
        }

        val iv_filter_icon = view.findViewById<ImageView>(R.id.iv_filter_icon)
        var tv_filter_text = view.findViewById<TextView>(R.id.tv_filter_text)
        var cl_filter_background = view.findViewById<ConstraintLayout>(R.id.cl_filter_background)
    }

    /**
     * Resets every entry's flag so all chips show the gray style. An empty list just triggers a
     * redraw.
     */
    public fun clearView() {
        val size = arrayList.size
        for (i in 0 until size) {
            arrayList.get(i).isClearView = false
        }
        notifyDataSetChanged()
    }
}
