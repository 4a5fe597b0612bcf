/*
 * Handles taps on argument rows in the profile screen, using the same action routing as
 * EventHandler but reporting blocks to ProfileFragment.blockedApi. The VIEW popup builds its items
 * from the argument's parties. The current user's id, read through GlobalFunction.getUserId,
 * decides whether the flag and plaintiff-block items appear. Confirmed block choices travel from
 * the menu through showCustomDialog to the fragment, while META, DEFENDANT_META and VOTE act at
 * once without confirmation.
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
import com.torletor.pozit.fragments.ProfileFragment
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction

/**
 * Each instance is bound to one argument, one action and the row view whose parent is later used
 * to inflate the dialog. An action that matches no Commons key makes onClick do nothing.
 */
class EventHandlerProfile(    val argumentListPojo: ArgumentListPojo,
                              val action: String,
                              val context: Context,
                              val profileFragment: ProfileFragment,
                              val view: View) : View.OnClickListener{
    override fun onClick(v: View?) {
       
        // For VIEW, plaintiff and defendant must be non-null, because the !! reads throw
        // otherwise.
        if (action.equals(Commons.VIEW)){
            val contextThemeWrapper = ContextThemeWrapper(context, R.style.DialogTheme)
            val popup = PopupMenu(contextThemeWrapper, v)
            popup.menu.add(0,1,1,R.string.view)
            // the user's own arguments cannot be blocked by the user
            if (argumentListPojo.plaintiff!!.id != GlobalFunction.getUserId(context)) {
                popup.menu.add(0, 2, 2, "Block this argument")
                popup.menu.add(0, 3, 3, "Block ${argumentListPojo.plaintiff!!.userName}")
            }
            // Trace: if the plaintiff is the current user and the defendant's user name is "", the
            // menu holds only item 1. With a named defendant, it holds items 1 and 4.
            if (!argumentListPojo.defendant!!.userName.equals("")){
                popup.menu.add(0,4,4,"Block ${argumentListPojo.defendant!!.userName}")
            }
            popup.show()
            popup.setOnMenuItemClickListener(object :  PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    // Ids 2 and 3 can only arrive when the plaintiff is someone else, since those
                    // items are added only then. Id 4 blocks the defendant by user id, and any
                    // other id returns false, leaving the click unconsumed.
                    when(item!!.getItemId()){
                        1 ->  {
                            val intent = Intent(context, ArgumentActivity::class.java)
                            val bundle = Bundle()
                            // The argument travels as a Parcelable inside a nested Bundle under
                            // Commons.BUNDLE, the same extras the VOTE branch builds.
                            bundle.putParcelable(Commons.VIEWID,argumentListPojo)
                            intent.putExtra(Commons.BUNDLE,bundle)
                            context.startActivity(intent)
                            return true
                        }
                        2 -> {
                            showCustomDialog(context,view,profileFragment,argumentListPojo,
                                Commons.ARGUMENTID,argumentListPojo.id!!)
                            return true
                        }
                        3 -> {
                            showCustomDialog(context,view,profileFragment,argumentListPojo,
                                Commons.BLOCKUSERID,argumentListPojo.plaintiff!!.id!!)
                            return true
                        }
                        4 -> {
                            showCustomDialog(context,view,profileFragment,argumentListPojo,
                                Commons.BLOCKUSERID,argumentListPojo.defendant!!.id!!)
                            return true
                        }
                        else -> {
                            return false
                        }
                    }
                }
            })




        }else if (action.equals(Commons.META)){
            // META and DEFENDANT_META open the plaintiff's or defendant's meta URL through
            // GlobalFunction.openBrowser. The matching meta object must be non-null.
            GlobalFunction.openBrowser(argumentListPojo.meta!!.url,context)
        }else if (action.equals(Commons.DEFENDANT_META)){
            GlobalFunction.openBrowser(argumentListPojo.defendant_meta!!.url,context)
        }else if (action.equals(Commons.VOTE)){

            val intent = Intent(context,ArgumentActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(Commons.VIEWID,argumentListPojo)
            intent.putExtra(Commons.BUNDLE,bundle)
            context.startActivity(intent)
        }
   
    }

    /**
     * key sets both the prompt and what blockedApi receives. Only ARGUMENTID gives the flag
     * prompt; any other value gives the block-user prompt.
     */
    private fun showCustomDialog(context: Context,
                                 view : View,
                                 profileFragment: ProfileFragment,
                                 argumentListPojo: ArgumentListPojo,
                                 key: String, id: String) {
        val inflater = LayoutInflater.from(context)
        // Passing the row's parent with attachToRoot false gives the layout its parameters without
        // adding it there. The row view must have a ViewGroup parent, or the cast throws.
        val dialogLayout = inflater.inflate(
            R.layout.block_alert_dialog,
            view.parent as ViewGroup, false)

        if (key.equals(Commons.ARGUMENTID)) {
            dialogLayout.findViewById<TextView>(R.id.tv_alert_msg)
                .setText("Are you sure you want to flag the argument?")
        }
         else {
                dialogLayout.findViewById<TextView>(R.id.tv_alert_msg)
                    .setText("Are you sure you want to block this user?")
            }
        val builder =
            AlertDialog.Builder(context)
        builder.setView(dialogLayout)



        val dialog = builder.create()
        dialog.show()
        // These buttons belong to the inflated layout, so they can be wired after show. Yes
        // forwards the argument, key and id to profileFragment before dismissing, and No only
        // dismisses.
        dialogLayout.findViewById<Button>(R.id.btn_alert_yes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                profileFragment.blockedApi(argumentListPojo,key,id)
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
