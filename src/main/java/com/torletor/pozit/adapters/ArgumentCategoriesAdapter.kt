/*
 * Shows categories as a single-choice list where the chosen row is drawn green with white text and
 * every other row gray. The adapter and its inner ViewHolder share selectedPos: a tap stores the
 * row position there and redraws all rows, and during that redraw the selected row writes its
 * title into editArgumentPojo.category. The initial selectedPos comes from the caller, so a preset
 * choice is written as soon as its row is bound.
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
import com.torletor.pozit.pojo.EditArgumentPojo

class ArgumentCategoriesAdapter(val context: Context, val arrayList: List<CategoriesPojo>, var selectedPos: Int, val editArgumentPojo: EditArgumentPojo) : RecyclerView.Adapter<ArgumentCategoriesAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (selectedPos == position) {
            holder.cl_filter_background!!.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edit_text_green_back))
            holder.tv_filter_text!!.setTextColor(ContextCompat.getColor(context, R.color.white))
            // The category is written only while the selected row is being bound, so if
            // selectedPos matches no position (for example -1), the category is left unchanged.
            editArgumentPojo.category = arrayList[selectedPos].title;
        } else {
            holder.cl_filter_background!!.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edit_text_gray_back))
            holder.tv_filter_text!!.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
        }
        holder.tv_filter_text?.text = arrayList[position].title
        // The icon must be non-null, otherwise the `!!` throws while binding.
        holder.iv_filter_icon?.setImageResource(arrayList[position].icon!!);

    }

    /**
     * Declared inner so the click listener can change the adapter's selectedPos and call
     * notifyDataSetChanged.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_filter_icon: ImageView? = view.findViewById(R.id.iv_filter_icon)
        var tv_filter_text: TextView? = view.findViewById(R.id.tv_filter_text)
        var cl_filter_background: ConstraintLayout? = view.findViewById(R.id.cl_filter_background)

        init {
            view.setOnClickListener {
                selectedPos = adapterPosition
                // Every row is rebound, so the old choice turns gray and the new one green; e.g.
                // with row 0 selected, tapping row 2 sets selectedPos to 2 and the category to
                // arrayList[2].title.
                notifyDataSetChanged()
            }
        }
    }

}
