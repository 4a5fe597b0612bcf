/*
 * Shows a five-tab home screen: each tab puts its own child fragment into frame_layout_upper and
 * tints the matching bottom icon. onCreateView inflates the layout, adds five tabs, shows
 * HomeUpper at once and registers a listener. The listener maps each tab position to a new child
 * and then calls updateTabColor. Every swap goes through getFragments, which replaces the
 * container through the activity's fragment manager. The class also implements OpenHomeInterface,
 * so the create-argument child can call back to bring HomeUpper back.
 */
package com.torletor.pozit.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.OpenHomeInterface

class HomeFragment : Fragment(), OpenHomeInterface {

    /**
     * Set in onCreateView; updateTabColor looks up the icon views through it, so it must not run
     * before the layout is inflated.
     */
    lateinit var rootView: View
    /**
     * Holds the child most recently passed to getFragments; each tab change and each callback
     * assigns a new instance.
     */
    var fragment: Fragment? = null
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.home, container, false)
        // The tabs added below have no text or icon, and the listener chooses a child only by
        // their position, 0 to 4.
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tabs)

        val imgCreate = rootView.findViewById<ImageView>(R.id.iv_home_create_council)
        val imgProfile = rootView.findViewById<ImageView>(R.id.iv_home_profile)

        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        // The listener is registered only after the tabs exist, so the first tab's default
        // selection does not reach it; HomeUpper and the tint for position 0 are therefore set by
        // hand here and at the end.
        fragment = HomeUpper()
        getFragments(fragment!!, false)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each selection builds a fresh child instead of reusing an earlier one; for
                // example, position 3 creates a new CouncilListingFragment. Passing false keeps
                // tab swaps off the back stack.
                if (tabLayout.selectedTabPosition == 0) {
                    fragment = HomeUpper()
                    getFragments(fragment!!, false)
                } else if (tabLayout.selectedTabPosition == 1) {
                    fragment = NotificationFragment()
                    getFragments(fragment!!, false)
                } else if (tabLayout.selectedTabPosition == 2) {
                    // Passes this fragment as the OpenHomeInterface, so that
                    // createArgumentCallback can later swap HomeUpper back in.
                    fragment = CreateArgumentFragment(this@HomeFragment, requireContext())
                    getFragments(fragment!!, false)
                } else if (tabLayout.selectedTabPosition == 3) {
                    fragment = CouncilListingFragment()
                    getFragments(fragment!!, false)
                } else if (tabLayout.selectedTabPosition == 4) {
                    fragment = ProfileFragment()
                    getFragments(fragment!!, false)
                }
                // The tint follows the tab layout's current position, not the tab argument.
                updateTabColor(tabLayout.selectedTabPosition)
            }

            // Reselecting the current tab does nothing, so its child is not rebuilt.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        updateTabColor(0)
        return rootView
    }

    /**
     * Tints the four icon views with MULTIPLY: the icon for the given position gets colorAccent
     * and the other three get background. For example, 4 accents iv_home_profile. It resolves
     * colours through activity!!, so it throws if the fragment is not attached.
     */
    private fun updateTabColor(selectedTabPosition: Int) {
        if (selectedTabPosition == 0) {
            rootView.findViewById<ImageView>(R.id.iv_home_home).setColorFilter(ContextCompat.getColor(activity!!, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_notification).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_create_council).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_profile).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);

        } else if (selectedTabPosition == 1) {
            rootView.findViewById<ImageView>(R.id.iv_home_home).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_notification).setColorFilter(ContextCompat.getColor(activity!!, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_create_council).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_profile).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);

        } else if (selectedTabPosition == 3) {
            rootView.findViewById<ImageView>(R.id.iv_home_home).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_notification).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_create_council).setColorFilter(ContextCompat.getColor(activity!!, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_profile).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
        } else if (selectedTabPosition == 4) {
            rootView.findViewById<ImageView>(R.id.iv_home_home).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_notification).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_create_council).setColorFilter(ContextCompat.getColor(activity!!, R.color.background), PorterDuff.Mode.MULTIPLY);
            rootView.findViewById<ImageView>(R.id.iv_home_profile).setColorFilter(ContextCompat.getColor(activity!!, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        }

    }

    //============ USE TO GET FRAGMENTS =======
    fun getFragments(fragment: Fragment, isTrue: Boolean) {
        val fragmentManager = activity!!.supportFragmentManager
        val ft = fragmentManager
                .beginTransaction()
        ft.replace(R.id.frame_layout_upper, fragment)
        if (isTrue)
            ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Swaps HomeUpper back into the container, but leaves the tab selection and the icon tints as
     * they were.
     */
    override fun createArgumentCallback() {
        fragment = HomeUpper()
        getFragments(fragment!!, false)
    }
}
