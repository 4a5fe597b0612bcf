/*
 * Extends Dialog to hold a title, a message and an icon through getter and setter pairs. The shown
 * methods only store and return these values; none of them applies a value to a view or a window.
 */
package com.torletor.pozit.utills

import android.app.Dialog
import android.content.Context
import android.view.View

class CommentDialog(context: Context) :
    Dialog(context) {
    private var title: String? = null
    private var message: String? = null
    private var btYesText: String? = null
    private var btNoText: String? = null
    private var btYesListener: View.OnClickListener? = null

    private var btNoListener: View.OnClickListener? = null
    /**
     * Stays 0 until setIcon is called.
     */
    private var icon = 0

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun getTitle(): String? {
        return title
    }

    /**
     * Takes String?, so it overloads Dialog.setTitle(CharSequence?) instead of overriding it. It
     * only records the value, and the window title is left unchanged.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun getIcon(): Int {
        return icon
    }

    fun setIcon(icon: Int) {
        this.icon = icon
    }
}
