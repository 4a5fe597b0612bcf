/*
 * Supplies a fixed list of CategoriesPojo to an AdapterView and fills each row of the
 * cartegory_list_text layout with the category's icon resource and title.
 */
package com.torletor.pozit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.torletor.pozit.R
import com.torletor.pozit.pojo.CategoriesPojo

class CategoryListAdapter constructor(val context: Context, val items: List<CategoriesPojo>) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The row's position also serves as its id, so ids follow the list order rather than the
        // category itself.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val category = items[position]
        // A recycled row is reused when one is passed in, and a new one is inflated only
        // otherwise. The findViewById lookups still run on every call.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.cartegory_list_text, parent, false)

        val iconImageView = convertView!!.findViewById<ImageView>(R.id.iv_home_category_icon)
        // icon holds a drawable resource id and must not be null, or the !! throws.
        iconImageView.setImageResource(category.icon!!)
        val titleTextView = convertView.findViewById<TextView>(R.id.tv_home_category_title)
        titleTextView.text = category.title
        return convertView
    }
}
