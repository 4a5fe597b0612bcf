/*
 * Builds and shows Android dialogs and short toasts. showCustomDialog inflates a custom layout,
 * fills in its message and button colour and listeners, and keeps the dialog in a field so that
 * dismissView can close it later. Because of this, dismissView only works after showCustomDialog
 * has run. The companion helpers build platform AlertDialogs with a title, a message and optional
 * text buttons, print any exception and swallow it, and return nothing to the caller.
 */
package com.torletor.pozit.utills

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.torletor.pozit.R

class AlertDialogs {
    /**
     * Only showCustomDialog assigns this field, and each call replaces the reference, so
     * dismissView closes only the newest dialog. Reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alertDialog: AlertDialog

    fun showCustomDialog(
        context: Context,
        description: String,
        viewGroup: ViewGroup,
        positiveButton: View.OnClickListener,
        negativeButton: View.OnClickListener,
        color: Int,
    ) {
        // Passing viewGroup with attachToRoot false lets the layout parameters resolve against
        // that parent without adding the view to it. The dialog is what hosts the view.
        var dialogView =
            LayoutInflater.from(context).inflate(R.layout.block_alert_dialog, viewGroup, false)

        val tv_alert_msg = dialogView.findViewById<TextView>(R.id.tv_alert_msg)
        tv_alert_msg.text = description
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.create()
        alertDialog.show()
        // The buttons are looked up on the inflated view after show(). These are
        // View.OnClickListener callbacks, not dialog button listeners, so a click does not close
        // the dialog by itself; the caller must call dismissView.
        dialogView.findViewById<Button>(R.id.btn_alert_yes).setBackgroundColor(color)

        dialogView.findViewById<Button>(R.id.btn_alert_yes).setOnClickListener(positiveButton)
        dialogView.findViewById<Button>(R.id.btn_alert_no).setOnClickListener(negativeButton)
    }

    fun dismissView() {
        alertDialog.dismiss()
    }

    companion object {
        /**
         * Show toast
         *
         * @param message [String]
         */
        fun getToastMessage(message: String) {
            // Uses the application instance as the context, so the toast does not depend on any
            // activity. The !! throws NullPointerException when that instance is null, and nothing
            // here catches it.
            Toast.makeText(MyApplication.instance!!, message, Toast.LENGTH_SHORT).show()
        }

        fun displayCustomAlertSingle(
            mContext: Context,
            strMessage: String,
            title: String,
            positiveListener: DialogInterface.OnClickListener,
            positiveTitle: String?,
        ) {
            // A null positiveTitle makes the !! below throw NullPointerException. The catch prints
            // it, and the dialog is never shown.
            try {
                val alertDialog = AlertDialog.Builder(mContext)
                alertDialog.setMessage(strMessage)
                alertDialog.setCancelable(true).setTitle(title)
                // An empty title leaves the dialog with no button at all. It then closes only by
                // back press or an outside touch, because it is cancelable.
                if (positiveTitle!!.isNotEmpty()) {
                    alertDialog.setPositiveButton(positiveTitle, positiveListener)
                }
                val dialog = alertDialog.create()
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun displayCustomAlert(
            mContext: Context,
            strMessage: String,
            title: String,
            positiveListener: DialogInterface.OnClickListener,
            negativeListener: DialogInterface.OnClickListener,
            positiveTitle: String?,
            negativeTitle: String?,
        ) {
            try {
                val alertDialog = AlertDialog.Builder(mContext)
                alertDialog.setCancelable(false)
                alertDialog.setMessage(strMessage)
                alertDialog.setCancelable(true).setTitle(title)
                // A null title here, or for the negative button, throws inside the try, so no
                // dialog appears. If both titles are empty, the dialog has no buttons.
                if (positiveTitle!!.isNotEmpty()) {
                    alertDialog.setPositiveButton(positiveTitle, positiveListener)
                }
                if (negativeTitle!!.isNotEmpty()) {
                    alertDialog.setNegativeButton(negativeTitle, negativeListener)
                }
                val dialog = alertDialog.create()
                // The two setCancelable calls on the builder only shape create(), and the later
                // true wins there. This call on the built dialog is what stays in effect, so back
                // press and outside touches do not close it, and only its buttons can.
                dialog.setCancelable(false)
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
