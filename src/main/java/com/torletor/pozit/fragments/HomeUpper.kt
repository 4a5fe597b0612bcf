/*
 * Hosts a ViewPager with three tabs: two LiveDocketFragment pages with a FilterFragment between
 * them. The TabLayout and the pager are kept in sync in both directions. Filter state lives in
 * companion fields shared by every instance: FilterFragment writes them, and getItem reads them
 * when it creates the docket pages. Because FilterFragment swaps in a new HomeUpper after applying
 * or clearing, the new pager builds its pages from the updated values.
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

import butterknife.ButterKnife

import com.google.android.material.tabs.TabLayout
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.FilterInterface

class HomeUpper : Fragment(), FilterInterface {

    lateinit var rootView: View
    var fragment: Fragment? = null
    lateinit var adapter: ViewPagerAdapter
    lateinit var tabLayout: TabLayout

    /**
     * Does nothing with the arguments. The values reach the pages only through the companion
     * fields.
     */
    override fun filterCallback(leaderBoard: Boolean, category: String, timeFrame: String) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.upper_tabs, container, false)
        ButterKnife.bind(this, rootView)
        tabLayout = rootView.findViewById<TabLayout>(R.id.tabs_upper)
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewpager_uppers)
        // Tab order must match getItem's positions 0, 1 and 2. tabCount, which becomes 3, is what
        // the adapter reports as its page count.
        tabLayout.addTab(tabLayout.newTab().setText("LIVE DOCKET"))
        tabLayout.addTab(tabLayout.newTab().setText("FILTER"))
        tabLayout.addTab(tabLayout.newTab().setText("FOLLOWING"))
        viewPager.adapter = ViewPagerAdapter(childFragmentManager, tabLayout.tabCount)
        // Swipes move the selected tab through this listener. Tab taps move the pager through
        // onTabSelected below.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return rootView
    }

    companion object {

        //static variables


        var leaderBoard = false
        /**
         * Defaults are "" and "newest", the same values btn_filter_clear restores.
         */
        var category = ""
        var timeFrame ="newest"
    }

    inner class ViewPagerAdapter constructor(fm: FragmentManager, private val tabCount: Int) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls getItem only when a page is first created, so each docket
         * page captures the companion values at that moment. Any position other than 0, 1 or 2
         * returns null.
         */
        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> return LiveDocketFragment(0, leaderBoard, category, timeFrame)
                1 -> return FilterFragment(this@HomeUpper)
                2 -> return LiveDocketFragment(1, leaderBoard, category, timeFrame)
            }
            return null
        }

        override fun getCount(): Int {
            return tabCount
        }

    }
}
