/*
 * Shows a paged list of arguments in a RecyclerView, fetched either by filters, by the
 * following-list URL or by a text search. onCreateView sets up the list, loads offset 0 and wires
 * the search box and the scroll listener, which adds a loading row and asks for the next offset.
 * Every answer comes back through JsonResultSuccess, keyed by RequestCode, which refills
 * argumentList and sets isLoading from total_size. Blocking goes through blockedApi, which
 * remembers the row so that the blockArgument answer can remove it.
 */
package com.torletor.pozit.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.ArgumentListAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.PaginationScrollListener

import kotlinx.android.synthetic.main.recycle_view.view.*

import org.json.JSONObject

import com.torletor.pozit.serverHandler.AppUrl

/**
 * Feed fragment: feedType == 0 shows the filtered, searchable list; any other value shows the following
 * list with search hidden.
 */
class LiveDocketFragment(
    val feedType: Int,
    val isLeaderBoard: Boolean,
    val category: String,
    val timeFrame: String
) : Fragment(), JsonResultInterface {
    // For the fragment manager, which rebuilds fragments by this constructor after a rotation.
    constructor() : this(0, HomeUpper.leaderBoard, HomeUpper.category, HomeUpper.timeFrame)

    lateinit var rootView: View
    lateinit var adapter: ArgumentListAdapter
    /**
     * The adapter is given this same list object, so the loading row added by the scroll listener
     * and each refill by an answer are what the adapter shows once it is notified or updated.
     */
    var argumentList = ArrayList<ArgumentListPojo>()
    /**
     * Set by blockedApi before its request and read by the blockArgument branch, so blockedApi
     * must run before that answer arrives.
     */
    lateinit var argumentListPojo: ArgumentListPojo
    /**
     * While true, the scroll listener asks for no more pages; it is set on each scroll load and
     * whenever the list holds total_size rows or more.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * Offset sent as the page value: 0 at first, plus 10 per scroll load, and back to 0 on a new
     * search or a cleared query.
     */
    var PAGE_START = 0
    /**
     * The totalArgument of the latest answer, compared with the list size to decide whether
     * another page may be requested.
     */
    var total_size = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.recycle_view, container, false)
        rootView.rv_arguments.layoutManager = LinearLayoutManager(activity)
        adapter = ArgumentListAdapter(activity!!, argumentList, this)
        rootView.rv_arguments.adapter = adapter

        PAGE_START = 0
        // Only this first load asks for a spinner; loads after the search box is cleared and
        // scroll loads pass false.
        getArgumentList(PAGE_START, true)
        // The submitted search whose results are shown; empty while the feed is shown.
        var searchQuery = ""

        rootView.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A query of fewer than 3 characters only shows a toast and sends nothing;
                // returning true marks the submit as handled either way.
                if (query.length < 3) {
                    Toast.makeText(
                        context,
                        "Please enter at least 3 characters to search!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    rootView.searchView.clearFocus()
                    // A new search starts from its first page.
                    PAGE_START = 0
                    searchQuery = query
                    getArgumentBySearch(query, PAGE_START, true)
                }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Emptying the box returns to the feed from offset 0; other text changes send
                // nothing until the query is submitted.
                if (newText.isEmpty()) {
                    PAGE_START = 0
                    searchQuery = ""
                    getArgumentList(PAGE_START, false)
                }
                return true
            }

        })

        // The listener reads isLoading and isLastPage through these overrides, so the fragment's
        // own fields decide when loadMoreItems may run.
        rootView.rv_arguments.addOnScrollListener(object : PaginationScrollListener(rootView.rv_arguments.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                isLoading = true
                // An empty ArgumentListPojo serves as the loading row at the end of the list, and
                // the adapter is told of that insert.
                argumentList.add(ArgumentListPojo())
                adapter.notifyItemInserted(argumentList.size - 1)
                // Offsets step by 10: the second page is asked for at 10, the third at 20.
                PAGE_START = PAGE_START + 10
                // The size includes the loading row: 10 items + 1 row = 11 <= 20 total, so offset
                // 10 is fetched, from the search while its results are shown.
                if (argumentList.size <= total_size) {
                    if (searchQuery.isEmpty()) getArgumentList(PAGE_START, false)
                    else getArgumentBySearch(searchQuery, PAGE_START, false)
                } else {
                    Log.e("list++++++++++ true" + argumentList.size, " " + total_size)
                    // When the list already exceeds total_size, the loading row is dropped and
                    // isLoading is left true, so the listener stops asking for pages.
                    if (argumentList.size != 0) {
                        argumentList.removeAt(argumentList.size - 1)
                    }
                    isLoading = true
                    adapter.updateList(argumentList)
                }
            }
        })
        return rootView
    }

    private fun getArgumentList(page_start: Int, isSpinnerRequired: Boolean) {
        // Both paths answer with RequestCode.getArgumentList, so one branch of JsonResultSuccess
        // handles the filtered feed and the following list.
        if (feedType == 0) {
            rootView.searchView.visibility = View.VISIBLE
            getArgumentByFilters(category, timeFrame, isLeaderBoard, page_start, isSpinnerRequired)
        } else {
            rootView.searchView.visibility = View.GONE
            // The following list is asked for by URL, built from the user id and the offset,
            // rather than by a request body.
            val url =
                AppUrl.getFollowingListUrl(GlobalFunction.getUserId(activity!!), page_start)
            Log.e("list++++++++url", url)
            MyApplication.getInstance()!!.apiRequest.getArgumentListFromApi(
                activity!!,
                this,
                RequestCode.getArgumentList,
                url,
                isSpinnerRequired
            )
        }
    }

    private fun getArgumentByFilters(
        category: String,
        timeFrame: String,
        isLeaderBoard: Boolean,
        page_start: Int,
        isSpinnerRequired: Boolean
    ) {
        // The filter body carries the user id, the offset and this fragment's category, time frame
        // and leaderboard flag, under keys from Commons.
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        jsonObject.addProperty(Commons.PAGE, page_start)
        jsonObject.addProperty(Commons.CATEGORY, category)
        jsonObject.addProperty(Commons.TIMEFRAME, timeFrame)
        jsonObject.addProperty(Commons.ISLEADERBOARDENABLED, isLeaderBoard)
        MyApplication.getInstance()!!.apiRequest.getArgumentListByFilters(
            jsonObject, activity!!, this,
            RequestCode.getArgumentList, isSpinnerRequired
        )
    }

    private fun getArgumentBySearch(query: String, page_start: Int, isSpinnerRequired: Boolean) {
        // The search body carries the user id, the query text and the offset; its answer arrives
        // as RequestCode.getSearchArgumentList.
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(activity))
        jsonObject.addProperty(Commons.QUERYTEXT, query)
        jsonObject.addProperty(Commons.PAGE, page_start)

        MyApplication.getInstance()!!.apiRequest.getArgumentListByQuery(
            jsonObject, activity!!, this,
            RequestCode.getSearchArgumentList, isSpinnerRequired
        )
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        // An answer that arrives after this screen was removed has nowhere to show.
        if (activity == null) return
        when (requestCode) {
            RequestCode.getArgumentList -> {
                // Each answer clears the list and refills it with that page's data, so the list
                // then holds only the latest page; totalArgument and data are unwrapped with !!,
                // which throws if either is null.
                argumentList.clear()
                val argumentListResponse = obj as ArgumentPojo
                total_size = argumentListResponse.totalArgument!!
                argumentList.addAll(argumentListResponse.data!!)
                // For example, totalArgument 25 with 10 rows gives 10 < 25, so isLoading becomes
                // false and scrolling may load offset 10; 8 rows of 8 keep it true.
                if (argumentList.size >= total_size) {
                    isLoading = true
                } else {
                    isLoading = false
                    Log.e("list++++++++++ " + argumentList.size, " " + isLoading)
                }
                // An empty result keeps the current adapter, which is told its list is now empty.
                if (argumentList.size > 0) {
                    // A fresh adapter over the same list is attached whenever rows arrive, rather
                    // than the current one being notified.
                    adapter = ArgumentListAdapter(activity!!, argumentList, this)
                    rootView.rv_arguments.adapter = adapter
                } else adapter.updateList(argumentList)
            }

            // Handled like getArgumentList, but for search answers, which the scroll listener
            // pages with the same searchQuery.
            RequestCode.getSearchArgumentList -> {
                argumentList.clear()
                val argumentListResponse = obj as ArgumentPojo
                total_size = argumentListResponse.totalArgument!!
                argumentList.addAll(argumentListResponse.data!!)
                if (argumentList.size >= total_size) {
                    isLoading = true
                } else {
                    isLoading = false
                    Log.e("list++++++++++ " + argumentList.size, " " + isLoading)
                }
                if (argumentList.size > 0) {
                    adapter = ArgumentListAdapter(activity!!, argumentList, this)
                    rootView.rv_arguments.adapter = adapter
                } else adapter.updateList(argumentList)
            }

            RequestCode.blockArgument -> {
                // Removes the row that blockedApi remembered, then reads the status message from
                // the answer's text parsed as JSON and shows it as a toast.
                argumentList.remove(argumentListPojo)
                adapter.updateList(argumentList)
                val response: JSONObject = JSONObject(obj.toString())
                val resString = GlobalFunction.hasJsonString(response, Commons.STATUSMESSAGE)
                AlertDialogs.getToastMessage(resString)
                println(obj)
            }
        }
    }

    /**
     * The key picks the endpoint: Commons.ARGUMENTID blocks an argument and any other key blocks a
     * user. Both answer with RequestCode.blockArgument and show no spinner.
     */
    fun blockedApi(argumentListPojo: ArgumentListPojo, key: String, value: String) {
        this.argumentListPojo = argumentListPojo
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(activity!!))
        jsonObject.addProperty(key, value)
        if (key == Commons.ARGUMENTID) {
            MyApplication.getInstance()!!.apiRequest.blockArgumentResponse(
                this, activity!!, RequestCode.blockArgument, jsonObject, false
            )
        } else {
            MyApplication.getInstance()!!.apiRequest.blockUserResponse(
                this, activity!!, RequestCode.blockArgument, jsonObject, false
            )
        }
    }
}
