/*
 * Shows duration strings as a single-choice list, with the chosen row drawn green with white text
 * and every other row gray. The adapter and its inner ViewHolder share selectedPos: a tap stores
 * the row position there and redraws all rows. During that redraw, the selected row writes its
 * string into editArgumentPojo.duration. The starting selection comes from the caller.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torletor.pozit.R
import com.torletor.pozit.pojo.EditArgumentPojo

class ArgumentTimeAdapter(val context: Context, val arrayList: List<String>, var selectedPos: Int, val editArgumentPojo: EditArgumentPojo) : RecyclerView.Adapter<ArgumentTimeAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with a null parent, so the layout params on the row's root are not resolved
        // against the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.arguments_categories_list, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (selectedPos == position) {
            holder.cl_filter_background.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edit_text_green_back))
            holder.tv_argument_hours.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Both text views switch color together, so the whole row shows as selected.
            holder.iv_argument_time.setTextColor(ContextCompat.getColor(context, R.color.white))
            // The duration is set only while the selected row is bound; a selectedPos that matches
            // no row leaves it unchanged.
            editArgumentPojo.duration = arrayList[selectedPos]
        } else {
            holder.cl_filter_background.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edit_text_gray_back))
            holder.tv_argument_hours.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
            holder.iv_argument_time.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
        }
        // Only iv_argument_time receives the item string; tv_argument_hours keeps whatever text
        // the layout gives it.
        holder.iv_argument_time.text = arrayList[position]

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_argument_time: TextView = view.findViewById(R.id.iv_argument_time)
        val tv_argument_hours: TextView = view.findViewById(R.id.tv_argument_hours)
        val cl_filter_background: ConstraintLayout = view.findViewById(R.id.cl_filter_background)

        init {
            view.setOnClickListener {
                selectedPos = adapterPosition
                // Rebinding every row moves the highlight; e.g. tapping row 1 after row 3 sets the
                // duration to arrayList[1].
                notifyDataSetChanged()
            }
        }
    }

}
