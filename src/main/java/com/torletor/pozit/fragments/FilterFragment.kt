/*
 * Shows a two-column category grid, a leaderboard toggle and three time-frame buttons, and writes
 * the user's choices into HomeUpper's companion fields. ButterKnife routes every click to
 * onViewsClick, which paints the chosen control with the green drawable and the others with the
 * bordered or gray one. Applying or clearing calls filterInterface and then replaces
 * frame_layout_upper with a fresh HomeUpper, whose pager reads the companion fields when it builds
 * its docket pages. rootView, list and filterListAdapter are lateinit, so clicks only work after
 * onCreateView has run.
 */
package com.torletor.pozit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.torletor.pozit.R
import com.torletor.pozit.adapters.FilterListAdapter
import com.torletor.pozit.interfaces.FilterInterface
import com.torletor.pozit.pojo.CategoriesPojo
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.GridSpacingItemDecoration

/**
 * filterInterface is called on apply and on clear; HomeUpper's pager passes itself here.
 */
class FilterFragment(val filterInterface: FilterInterface) : Fragment() {
    // For the fragment manager, which rebuilds fragments by this constructor after a rotation.
    constructor() : this(HomeUpper())

    /**
     * Holds the last HomeUpper created by apply or clear, only so it can be handed to
     * getFragments.
     */
    var fragment: Fragment? = null
    lateinit var rootView: View
    lateinit var list: ArrayList<CategoriesPojo>
    /**
     * Mirrors HomeUpper.leaderBoard so the toggle knows which way to flip. Each new instance
     * starts at false, even if the companion flag is true.
     */
    var isLeaderBoard: Boolean = false
    /**
     * category and timeFrame are only read, for the callback, so it always receives "" and
     * "newest". The user's picks go to HomeUpper's fields instead.
     */
    var category = ""
    var timeFrame = "newest"
    lateinit var filterListAdapter: FilterListAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.text, container, false)
        // Binding has to follow inflation, because ButterKnife looks up the six clicked ids inside
        // rootView.
        ButterKnife.bind(this, rootView)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_filter)
        // activity!! throws if the fragment is detached. onCreateView only runs while it is
        // attached.
        recyclerView.layoutManager = GridLayoutManager(activity!!, 2)
        recyclerView.setHasFixedSize(true)
        val itemDecorator = GridSpacingItemDecoration(
            30,
            2,
            false
        )
        recyclerView.addItemDecoration(itemDecorator)
        // btn_filter later scans this list's isClearView flags to decide which category was
        // picked.
        list = GlobalFunction.getCategoriesList(activity!!)
        filterListAdapter = FilterListAdapter(activity!!, list, 0)
        recyclerView.adapter = filterListAdapter
        return rootView
    }

    @OnClick(
        R.id.btn_filter,
        R.id.btn_filter_clear,
        R.id.ending_soon,
        R.id.newest,
        R.id.trending,
        R.id.cl_pozit_leader
    )
    fun onViewsClick(view: View) {
        when (view.id) {
            // Toggles the local flag and the companion flag together. For example, a first tap
            // with false paints green and sets both to true, and a second tap paints gray and sets
            // both back to false.
            R.id.cl_pozit_leader -> if (isLeaderBoard) {
                rootView.findViewById<ConstraintLayout>(R.id.cl_pozit_leader).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edit_text_gray_back
                        )
                    }
                HomeUpper.leaderBoard = false
                isLeaderBoard = false
            } else {
                rootView.findViewById<ConstraintLayout>(R.id.cl_pozit_leader).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edit_text_green_back
                        )
                    }
                HomeUpper.leaderBoard = true
                isLeaderBoard = true
            }
            R.id.btn_filter -> {
                // Each flagged entry overwrites HomeUpper.category, so the last flagged one wins.
                // If none is flagged, the previous category stays. A title of " Sports " becomes
                // "sports". title!! throws if a flagged entry has no title.
                val size = list.size
                for (i in 0 until size) {
                    if (list[i].isClearView) {
                        HomeUpper.category = list[i].title!!.toLowerCase().trim()
                    }
                }
                filterInterface.filterCallback(isLeaderBoard, category, timeFrame)
                // A new HomeUpper replaces the container's content without a back-stack entry. Its
                // docket pages are created from the companion values just written.
                fragment = HomeUpper()
                getFragments(fragment!!, false)
            }
            R.id.btn_filter_clear -> {
                // Clear repaints all four controls as unselected, then resets the adapter and the
                // companion fields to their starting values: false, "" and "newest".
                rootView.findViewById<ConstraintLayout>(R.id.cl_pozit_leader).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edit_text_gray_back
                        )
                    }
                rootView.findViewById<Button>(R.id.trending).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
                rootView.findViewById<Button>(R.id.ending_soon).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
                rootView.findViewById<Button>(R.id.newest).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
                filterListAdapter.clearView()
                HomeUpper.leaderBoard = false
                isLeaderBoard = false
                HomeUpper.category = ""
                HomeUpper.timeFrame = "newest"
                filterInterface.filterCallback(isLeaderBoard, category, timeFrame)

                // As with apply, a fresh HomeUpper is swapped in, so its pages are built from the
                // reset values.
                fragment = HomeUpper()
                getFragments(fragment!!, false)
            }
            R.id.trending -> {
                // Each time-frame branch writes its token to HomeUpper.timeFrame, paints its own
                // button green and the other two bordered, so only one looks selected. The token
                // takes effect only when a new HomeUpper builds its pages, for example after
                // btn_filter.
                HomeUpper.timeFrame = "trending"
                rootView.findViewById<Button>(R.id.trending).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edit_text_green_back
                        )
                    }
                rootView.findViewById<Button>(R.id.ending_soon).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
                rootView.findViewById<Button>(R.id.newest).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
            }
            R.id.newest -> {
                HomeUpper.timeFrame = "newest"
                rootView.findViewById<Button>(R.id.trending).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
                rootView.findViewById<Button>(R.id.ending_soon).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edittext_border_round
                        )
                    }
                rootView.findViewById<Button>(R.id.newest).background =
                    context?.let {
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.edit_text_green_back
                        )
                    }
            }
            R.id.ending_soon -> {
                run {
                    // The stored token is "endingsoonest", which is not the same text as the
                    // button id.
                    HomeUpper.timeFrame = "endingsoonest"
                    rootView.findViewById<Button>(R.id.trending).background =
                        context?.let {
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.edittext_border_round
                            )
                        }
                    rootView.findViewById<Button>(R.id.ending_soon).background =
                        context?.let {
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.edit_text_green_back
                            )
                        }
                    rootView.findViewById<Button>(R.id.newest).background =
                        context?.let {
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.edittext_border_round
                            )
                        }
                }
            }
        }
    }

    /**
     * Replaces whatever is in frame_layout_upper. addToBackStack adds the swap to the back stack. commit()
     * is asynchronous, so the new fragment is not attached when this returns.
     */
    fun getFragments(fragment: Fragment, addToBackStack: Boolean) {
        // activity!! relies on this only being called from clicks while the fragment is attached.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_layout_upper, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }
}
