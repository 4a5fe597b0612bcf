/*
 * Shows the main screen: a frame holding HomeFragment and a navigation drawer whose header lists
 * categories and a grid of the user's statistics, with their picture and username. onCreate sets
 * up the toolbar, drawer toggle and floating button, fills the header from locally stored
 * categories and activity entries, and requests the user's profile from the server. The reply
 * comes back through JsonResultSuccess, which writes the profile counts into activityList and
 * refreshes adapter. sliderView, activityList and adapter are shared by these steps and must be
 * assigned before the profile reply is handled.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.torletor.pozit.R
import com.torletor.pozit.adapters.ActivityListAdapter
import com.torletor.pozit.adapters.CategoryListAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.Data
import com.torletor.pozit.pojo.UserProfilePojo
import com.torletor.pozit.pojo.UserActivityPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import de.hdodenhof.circleimageview.CircleImageView

import com.torletor.pozit.fragments.HomeFragment

/**
 * Receives server replies through JsonResultInterface and drawer menu clicks through
 * OnNavigationItemSelectedListener, passing itself as the listener in both cases.
 */
class MainActivity : AppCompatActivity(), JsonResultInterface,
    NavigationView.OnNavigationItemSelectedListener {

    lateinit var sliderView: View
    lateinit var adapter: ActivityListAdapter
    /**
     * Positions 0 to 8 each hold one profile statistic, written by updateUserInformation.
     */
    lateinit var activityList: ArrayList<UserActivityPojo>
    /**
     * Only ever set to a new HomeFragment in onCreate.
     */
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The token is only logged on failure or printed on success; nothing else here uses it.
        firebaseInstanceId.instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("tag", "getInstanceId failed", task.exception)
            } else {
                // Get new Instance ID token
                val token = task.result?.token
                println(token)
            }
        }
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        // Opens FollowingUserActivity with the extra "type" set to "follow".
        fab.setOnClickListener {
            val intent = Intent(this, FollowingUserActivity::class.java)
            intent.putExtra("type","follow")
            startActivity(intent)
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // Links the drawer to the toolbar's menu icon; syncState after adding the listener makes
        // the icon match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)

        val headerLayout = navigationView.getHeaderView(0)
        sliderView = headerLayout
        // The profile reply writes into activityList and adapter, which are assigned only inside
        // updateCategoriesList, so that call must have finished before the reply is handled.
        getUserProfileInfo()
        updateCategoriesList()
        fragment = HomeFragment()
        // false keeps the home fragment off the back stack, so Back from it leaves the activity.
        getFragments(fragment!!, false)

    }

    /**
     * When addToBackStack is set, Back undoes this replace; otherwise the previous fragment is dropped.
     */
    fun getFragments(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Replace removes whatever fragment is currently in frame_layout before adding this one.
        fragmentTransaction.replace(R.id.frame_layout, fragment)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // An open drawer absorbs Back; only with the drawer closed does Back reach fragments or
        // finish the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId


        // The settings item is consumed without any action; other items go to the default
        // handling.
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {

            // Logout clears stored preferences and restarts SocialLogin (clearSharePref); the
            // drawer still closes below as for every other item.
            R.id.nav_logout -> {
               GlobalFunction.clearSharePref(this)
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        // Returning true for every item marks the clicked item as selected.
        return true
    }

    private fun getUserProfileInfo() {
        // This activity is both the context and the result listener; the reply is tagged with
        // RequestCode.getUserProfile so JsonResultSuccess can tell it apart.
        MyApplication.instance!!.apiRequest.getUserProfile(
            GlobalFunction.getUserId(this),
            this,
            this,
            RequestCode.getUserProfile
        )
    }

    private fun updateCategoriesList() {
        val categoriesList = GlobalFunction.getCategoriesList(this)
        val listAdapter = CategoryListAdapter(this, categoriesList)
        val listView = sliderView.findViewById<ListView>(R.id.lv_home_categories)
        listView.adapter = listAdapter
        // Set the height of the ListView to wrap_content
        setListViewHeightBasedOnChildren(sliderView.findViewById<ListView>(R.id.lv_home_categories))
        // position indexes categoriesList directly, and the chosen title is passed to
        // SearchActivity under Commons.CAT_NAME.
        listView.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, SearchActivity::class.java)
            intent.putExtra(Commons.CAT_NAME, categoriesList[position].title)
            startActivity(intent)

        }
        sliderView.findViewById<RecyclerView>(R.id.rv_home_user_data_info).setLayoutManager(
            LinearLayoutManager(this)
        )
        // Two columns, so nine statistics fill four full rows and one half row.
        sliderView.findViewById<RecyclerView>(R.id.rv_home_user_data_info).layoutManager =
            GridLayoutManager(this, 2)
        activityList = GlobalFunction.getUserActivityList(this)
        adapter = ActivityListAdapter(this, activityList)
        sliderView.findViewById<RecyclerView>(R.id.rv_home_user_data_info).adapter = adapter
        sliderView.findViewById<TextView>(R.id.tv_nav_edit_profile).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        sliderView.findViewById<TextView>(R.id.tv_nav_social_integration).setOnClickListener {
            startActivity(Intent(this, SocialIntegration::class.java))
        }

    }

    /**
     * Sets the list's height to the sum of its row heights plus one divider per row, so a list
     * placed inside the header shows every row at once; the cast throws if the list has any other
     * adapter.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter as CategoryListAdapter
        // UNSPECIFIED: rows are measured at their natural height with no upper limit.
        val width = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.UNSPECIFIED)
        var item: View? = null
        var height = 0

        for(i in 0 until listAdapter.count){
            // The previous row view is passed back as the convertView, so the adapter can reuse
            // one view for measuring every row.
            item = listAdapter.getView(i, item, listView)
            if (i == 0) {
                // Only the first row gets layout params; later iterations reuse that view when the
                // adapter returns it.
                item!!.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            // A height spec of 0 is UNSPECIFIED with size 0, so each row is measured at its
            // natural height.
            item!!.measure(width, 0)
            height += item!!.measuredHeight
        }

        val params = listView.layoutParams
        // For example, 3 rows of 48 px with a 2 px divider give 144 + 3 × 2 = 150 px.
        params.height =
            height + (listView.dividerHeight * listAdapter.count)
        listView.layoutParams = params
        listView.requestLayout()
    }

    /**
     * Only the profile reply is handled; the cast and data!! throw if the reply has another type
     * or no data.
     */
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.getUserProfile -> {
                val userProfilePojo = obj as UserProfilePojo
                updateUserInformation(userProfilePojo.data!!)
            }

        }
    }

    private fun updateUserInformation(updateUserInfo: Data) {
        // Uses the profile picture when both profile and picture exist; otherwise an empty string
        // is passed in its place, with the user id in every case.
        if (updateUserInfo.profile != null) {
            if (updateUserInfo.profile!!.picture != null) {
                GlobalFunction.updateGlideUserImageView(
                    this,
                    sliderView.findViewById<CircleImageView>(R.id.iv_user_profile),
                    updateUserInfo.profile!!.picture!!,
                    updateUserInfo.id!!
                )
            } else {
                GlobalFunction.updateGlideUserImageView(
                    this,
                    sliderView.findViewById<CircleImageView>(R.id.iv_user_profile),
                    "",
                    updateUserInfo.id!!
                )
            }
        } else {
            GlobalFunction.updateGlideUserImageView(
                this,
                sliderView.findViewById<CircleImageView>(R.id.iv_user_profile),
                "",
                updateUserInfo.id!!
            )
        }
        sliderView.findViewById<TextView>(R.id.tv_home_username).text = updateUserInfo.username
        // Each index is tied to one statistic, so the entries from getUserActivityList must come
        // in this order and number at least nine, or get throws IndexOutOfBoundsException.
        activityList.get(0).value = updateUserInfo.spatsWon.toString()
        activityList.get(1).value = updateUserInfo.spatsInitiated.toString()
        activityList.get(2).value = updateUserInfo.totalSpats.toString()
        activityList.get(3).value = updateUserInfo.totalvotes.toString()
        activityList.get(4).value = updateUserInfo.following.toString()
        activityList.get(5).value = updateUserInfo.spatsLost.toString()
        activityList.get(6).value = updateUserInfo.spatsDefended.toString()
        activityList.get(7).value = updateUserInfo.commentCount.toString()
        activityList.get(8).value = updateUserInfo.followers.toString()
        // Redraws the statistics grid with the values just written.
        adapter.notifyDataSetChanged()
    }


}
