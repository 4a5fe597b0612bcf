/*
 * A dialog with no title bar that shows the custom_alert layout over a transparent window, so only
 * the layout's own shapes are visible.
 */
package com.torletor.pozit.utills

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.torletor.pozit.R

class CustomAlertDialog(context: Context) : Dialog(context) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_alert)

        window!!.setBackgroundDrawableResource(android.R.color.transparent)

    }
}
