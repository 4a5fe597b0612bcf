/*
 * Shows three notification pages, defenses, councils and pending activity, under a tab bar backed
 * by a ViewPager. The two stay in step both ways: swiping a page selects its tab through
 * TabLayoutOnPageChangeListener, and selecting a tab sets the pager's current item. The page count
 * comes from the number of tabs, so the order of the tabs must match the positions in getItem.
 */
package com.torletor.pozit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.torletor.pozit.R

class NotificationFragment : Fragment() {
    lateinit var rootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.upper_tabs, container, false)

        val tabLayout = rootView.findViewById<TabLayout>(R.id.tabs_upper)
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewpager_uppers)

        tabLayout.addTab(tabLayout.newTab().setText("DEFENSES"))
        tabLayout.addTab(tabLayout.newTab().setText("COUNCILS"))
        tabLayout.addTab(tabLayout.newTab().setText("PENDING ACTIVITY"))

        // Uses childFragmentManager because the pages are fragments nested inside this fragment.
        viewPager.adapter = ViewPagerAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            // Nothing needs to happen when a tab is unselected or reselected.
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        return rootView
    }
    inner class ViewPagerAdapter(fm: FragmentManager, private var tabCount: Int) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter calls this only for a page it has not yet created and keeps that
         * page afterwards. With three tabs only positions 0 to 2 are requested, so the null return
         * is not reached.
         */
        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> return DefensesFragment()
                1 -> return NotificationCouncilsFragment()
                2 -> return PendingFragment()
            }
            return null
        }
        override fun getCount(): Int {
            return tabCount
        }
    }
}
