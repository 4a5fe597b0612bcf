/*
 * Turns taps on an argument row into a view/block popup menu, a browser launch for the plaintiff's
 * or defendant's meta URL, or a start of ArgumentActivity. Block choices from the menu go through
 * a confirmation dialog built in showCustomDialog. Only that dialog's Yes button reaches
 * LiveDocketFragment.blockedApi, passing the argument, a key and an id. The fragment and the row
 * view given at construction are kept for that later dialog, so both must still be usable when a
 * menu item is picked.
 */
package com.torletor.pozit.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import com.torletor.pozit.R
import com.torletor.pozit.activities.ArgumentActivity
import com.torletor.pozit.fragments.LiveDocketFragment
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

/**
 * Click handler for one argument row. action picks what it does, so each instance serves one control,
 * and an action matching none of the Commons keys does nothing.
 */
class EventHandler(
    val argumentListPojo: ArgumentListPojo,
    val action: String,
    val context: Context,
    val liveDocketFragment: LiveDocketFragment,
    val view: View) : View.OnClickListener{

    override fun onClick(v: View?) {


        // Reached only for the VIEW action. Plaintiff and defendant must be non-null here, or the
        // !! reads throw before the menu shows.
        if (action.equals(Commons.VIEW)){
            val contextThemeWrapper = ContextThemeWrapper(context, R.style.DialogTheme)
            // The themed wrapper styles the popup with DialogTheme, and the menu anchors to the
            // tapped view v, not to the stored row view.
            val popup = PopupMenu(contextThemeWrapper, v)
            popup.menu.add(0,1,1,R.string.view)
            popup.menu.add(0,2,2,"Block this argument")
            popup.menu.add(0,3,3,"Block ${argumentListPojo.plaintiff!!.userName}")
            // The defendant item is added only when the defendant has a non-empty user name. For
            // example, a row whose defendant name is "" shows three items, with ids 1 to 3.
            if (!argumentListPojo.defendant!!.userName.equals("")){
                popup.menu.add(0,4,4,"Block ${argumentListPojo.defendant!!.userName}")
            }
            popup.show()
            popup.setOnMenuItemClickListener(object :  PopupMenu.OnMenuItemClickListener{
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    // Item ids serve as both display order and the switch: 1 views, 2 flags the
                    // argument by its own id, and 3 and 4 block the plaintiff or defendant by user
                    // id. Returning true marks the click as consumed.
                    when(item!!.getItemId()){
                        1 ->  {
                            val intent = Intent(context,ArgumentActivity::class.java)
                            val bundle = Bundle()
                            // The argument is nested inside a Bundle stored under Commons.BUNDLE
                            // rather than put on the intent directly, so the receiver has to
                            // unpack both levels.
                            bundle.putParcelable(Commons.VIEWID,argumentListPojo)
                            intent.putExtra(Commons.BUNDLE,bundle)
                            context.startActivity(intent)
                            return true
                        }
                        2 -> {
                            showCustomDialog(context,view,liveDocketFragment,argumentListPojo,Commons.ARGUMENTID,argumentListPojo.id!!)
                            return true
                        }
                        3 -> {
                            showCustomDialog(context,view,liveDocketFragment,argumentListPojo,Commons.BLOCKUSERID,argumentListPojo.plaintiff!!.id!!)
                            return true
                        }
                        4 -> {
                            showCustomDialog(context,view,liveDocketFragment,argumentListPojo,Commons.BLOCKUSERID,argumentListPojo.defendant!!.id!!)
                            return true
                        }
                        else -> {
                            return false
                        }
                    }
                }
            })




        }else if (action.equals(Commons.META)){
            GlobalFunction.openBrowser(argumentListPojo.meta!!.url,context)
        }else if (action.equals(Commons.DEFENDANT_META)){
            GlobalFunction.openBrowser(argumentListPojo.defendant_meta!!.url,context)
        }else if (action.equals(Commons.VOTE)){
            // VOTE opens the same screen with the same extras as menu item 1.
            val intent = Intent(context,ArgumentActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(Commons.VIEWID,argumentListPojo)
            intent.putExtra(Commons.BUNDLE,bundle)
            context.startActivity(intent)
        }
    }

    /**
     * key sets both the prompt and what blockedApi receives. Only ARGUMENTID gets the flag
     * prompt; every other value gets the block-user prompt.
     */
    private fun showCustomDialog(context: Context,view : View, liveDocketFragment: LiveDocketFragment, argumentListPojo: ArgumentListPojo, key: String, id: String) {
        val inflater = LayoutInflater.from(context)
        // The row's parent only supplies layout parameters for inflation and is not attached to.
        // The cast requires the row view to have a ViewGroup parent at this point.
        val dialogLayout = inflater.inflate(R.layout.block_alert_dialog, view.parent as ViewGroup, false)

        if (key.equals(Commons.ARGUMENTID)) {
            dialogLayout.findViewById<TextView>(R.id.tv_alert_msg).setText("Are you sure you want to flag the argument?")
        } else {
            dialogLayout.findViewById<TextView>(R.id.tv_alert_msg).setText("Are you sure you want to block this user?")
        }
        val builder = AlertDialog.Builder(context)
        builder.setView(dialogLayout)



        val dialog = builder.create()
        dialog.show()
        // The listeners sit on the inflated layout, so they can be wired after show. Yes calls
        // blockedApi before dismissing, while No dismisses without any call.
        dialogLayout.findViewById<Button>(R.id.btn_alert_yes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                liveDocketFragment.blockedApi(argumentListPojo,key,id)
                dialog.dismiss()
            }


        })

        dialogLayout.findViewById<Button>(R.id.btn_alert_no).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                dialog.dismiss()
            }

        })
    }
}
