package com.torletor.pozit.interfaces

import android.view.View

/**
 * Interface to get Click Callback
 */
interface ItemClickListener {

    /**
     * Interface to get Click Callback
     * @param position get from adapter Click
     * @param view get from adapter Click
     */
    fun onClick(position: Int, view: View)
}
