/*
 * A full-screen dialog that lists the comments for one argument in a RecyclerView and can post a
 * new comment to the server. The adapter starts with an empty list. addCommentOnServer builds a
 * JSON body from the comment text, the argument id and the current user id, then sends it through
 * the shared ApiRequest with this dialog as the callback. When the addComment response arrives,
 * JsonResultSuccess tells the adapter to redraw; it ignores every other request code.
 */
package com.torletor.pozit.utills

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.CommentsAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.serverHandler.RequestCode

import kotlinx.android.synthetic.main.chat_dialog.*

class MyDialog(context: Context, val argumentId: String?, val activity: Activity) :
    Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen), JsonResultInterface {

    var commentsAdapter: CommentsAdapter = CommentsAdapter(context, ArrayList())

    init {
        // The content view must be set before rv_chat and btn_chat_submit are used, because the
        // synthetic accessors look them up in this dialog's view.
        setContentView(R.layout.chat_dialog)
        val screenWidth = context.resources.displayMetrics.widthPixels.toDouble()
        val screenHeight = context.resources.displayMetrics.heightPixels.toDouble()
        // The window is sized to 98% of the screen in each direction, and toInt truncates. For
        // example, a 1080x2160 screen gives 1058x2116.
        window!!.setLayout((screenWidth * .98).toInt(), (screenHeight * .98).toInt())
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val linearLayoutManager = LinearLayoutManager(context)
        rv_chat.layoutManager = linearLayoutManager
        // This tells RecyclerView that changes to its items do not change its own size.
        rv_chat.setHasFixedSize(true)
        rv_chat.adapter = commentsAdapter

        btn_chat_submit.setOnClickListener {
        }
    }

    private fun addCommentOnServer(comment: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.COMMENTTEXT, comment)
        jsonObject.addProperty(Commons.ARGUMENTID, argumentId)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(context))

        // The final true is passed through to addCommentApiRequest unchanged.
        MyApplication.instance!!.getApiRequest().addCommentApiRequest(
            this,
            activity,
            RequestCode.addComment,
            jsonObject,
            true
        )
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.addComment -> commentsAdapter.notifyDataSetChanged()
            else -> {
            }
        }

    }
}
