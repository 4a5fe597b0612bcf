/*
 * A dialog for writing a new reply to a comment or editing an existing one, which hands the
 * trimmed text to ArgumentActivity. The constructor's text sets the mode. When text is non-empty,
 * the dialog fills the input with it and Send calls updateReplyComment. When text is empty, Send
 * calls replyComment instead. The values type, any and commentListPojo are passed through
 * unchanged. Send and Cancel both close the dialog.
 */
package com.torletor.pozit.utills

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText

import com.torletor.pozit.R
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.pojo.CommentListPojo

import kotlinx.android.synthetic.main.reply_dialog_box.*

public class ReplyDialogbox(
    val argumentActivity: ArgumentActivity,
    val type: String, val any: Any,
    val commentListPojo: CommentListPojo,
    val text: String
) :
    Dialog(argumentActivity), View.OnClickListener {

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, or Android throws when the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.reply_dialog_box)

        findViewById<Button>(R.id.btn_reply_dialog_send).setOnClickListener(this)
        findViewById<Button>(R.id.btn_reply_dialog_cancel).setOnClickListener(this)

        // An empty text leaves the input blank, which signals a new reply.
        if (text.isNotEmpty()) {
            findViewById<EditText>(R.id.et_reply_dialog_comment).setText(text)
        }

    }

    // Any click that reaches this method ends with the dialog dismissed.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_reply_dialog_send -> {
                val comment: String;

                // Existing text means an edit of a reply, otherwise a new reply
                if (text.isNotEmpty()) {
                    // The text is trimmed at the call, so leading and trailing whitespace never
                    // reaches the activity.
                    comment = et_reply_dialog_comment.text.toString()
                    argumentActivity.updateReplyComment(
                        any, type,
                        comment.trim(), commentListPojo
                    )
                }else{
                    comment = et_reply_dialog_comment.text.toString()
                    argumentActivity.replyComment(
                        any, type,
                        comment.trim(), commentListPojo
                    )
                }


                dismiss()
            }
            R.id.btn_reply_dialog_cancel -> dismiss()
        }
        dismiss()

    }

}
