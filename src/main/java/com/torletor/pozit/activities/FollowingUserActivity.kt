/*
 * Shows a paged list of users and lets the user follow or unfollow each one. onCreate sets up the
 * RecyclerView and adapter and loads offset 0. A scroll listener then asks for more in steps of
 * 15. Each getAllUsers answer reaches JsonResultSuccess, which drops the trailing placeholder row,
 * appends the page and leaves isLoading true once the list reaches the server's total.
 * callFollowUnfollowUserApi sends a request for one row, and its answer flips that row's
 * followOrnot flag.
 */
package com.torletor.pozit.activities

import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.FollowUserAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.FollowUserListPojo
import com.torletor.pozit.pojo.FollowUsersPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.PaginationScrollListener

import kotlinx.android.synthetic.main.recycle_back.*

class FollowingUserActivity : AppCompatActivity(), JsonResultInterface {

    private var isLastPage = false
    // The scroll listener reads this through isLoading(). It is set while a page is in flight and
    // is left true once followUserList.size reaches total_size.
    private var isLoading =false
    // Sent to the server as page_no: 0 for the first load, then 15, 30 and so on, one step per
    // scroll load.
    var page_no = 0
    var total_size = 0


    // The adapter shares this list. During a scroll load, its last element is an empty
    // FollowUserListPojo placeholder.
    var followUserList: ArrayList<FollowUserListPojo> = ArrayList<FollowUserListPojo>()
    // callFollowUnfollowUserApi must set this before a followUnfollowUser answer is handled;
    // reading it earlier throws.
    lateinit var followUserListPojo: FollowUserListPojo



    lateinit var adapter: FollowUserAdapter
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycle_back)
        ButterKnife.bind(this)
        GlobalFunction.setToolbar(this, Commons.FOLLOWERS)


        rv_.layoutManager = LinearLayoutManager(this)
        // The launching intent must carry a "type" string extra, or the !! throws.
        adapter = FollowUserAdapter(this, followUserList, this,intent.getStringExtra("type")!!)

        rv_.adapter = adapter


        // handling scroll event
        page_no = 0
        // The first load passes true for isSpinnerRequired. Later scroll loads pass false and rely
        // on the appended placeholder row.
        getFollowingUserList(page_no, true)
        rv_.addOnScrollListener(object : PaginationScrollListener(rv_.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean
                = this@FollowingUserActivity.isLastPage

            override fun isLoading(): Boolean
                = this@FollowingUserActivity.isLoading

            override fun loadMoreItems() {
                this@FollowingUserActivity.isLoading = true
                followUserList?.add(FollowUserListPojo())
                adapter.notifyItemInserted(followUserList.size - 1)
                page_no += 15
                // Example: total_size is 20 and the first page gives 15. The placeholder makes 16,
                // and 16 > 20 is false, so offset 15 is requested. The answer removes the
                // placeholder and adds 5, and a size of 20 sets isLoading.
                if (!(followUserList?.size!! > total_size)){
                    getFollowingUserList(page_no, false)
                } else {
                    Log.e("list++++++++++ true" + followUserList?.size, " $total_size")
                    if (followUserList?.size != 0) {
                        followUserList?.removeAt(followUserList.size - 1)
                    }
                    // The list already exceeds total_size here, so the placeholder is dropped
                    // without a request and isLoading stays true.
                    this@FollowingUserActivity.isLoading = true
                    adapter.updateList(followUserList)

                }

            }
        })
    }



    private fun getFollowingUserList(page_no: Int,isSpinnerRequired:Boolean) {
        MyApplication.getInstance()!!.getApiRequest()
                .getAllUsersForFollowing ( GlobalFunction.getUserId ( this ), page_no, this, this, RequestCode.getAllUsers, isSpinnerRequired )
    }

    override fun JsonResultSuccess(obj: Any,requestCode: RequestCode) {
        when(requestCode){
            RequestCode.getAllUsers->{

                if (followUserList.size != 0) {
                    // This removes the placeholder added by loadMoreItems. On the first answer the
                    // list is empty, so nothing is removed.
                    followUserList.removeAt(followUserList.size - 1)
                }

                val followUsersPojo = obj as FollowUsersPojo
                // A missing totalUsers or data field makes the !! throw.
                total_size = followUsersPojo.totalUsers!!

                followUserList.addAll(followUsersPojo.data!!)

                if (followUserList.size>= total_size) {
                    isLoading=true
                }else{
                    isLoading = false
                    Log.e("list++++++++++ " + followUserList.size, " $isLoading")
                }

                adapter.updateList(followUserList)

            }

            RequestCode.followUnfollowUser->{
                // The item is flipped only after the server confirms. It is the one whose request
                // this answer belongs to (set just before, by callFollowUnfollowUserApi's listener).
                followUserListPojo.followOrnot =  !followUserListPojo.followOrnot
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun callFollowUnfollowUserApi(followUserListPojo: FollowUserListPojo){
        this.followUserListPojo = followUserListPojo
        val jsonObject = JsonObject()
        jsonObject.addProperty( Commons.USERID, GlobalFunction.getUserId(this))

        // The request asks for the opposite of the current state. followOrnot itself changes only
        // when the answer arrives.
        if (followUserListPojo.followOrnot)// unfollow
            jsonObject.addProperty(Commons.TYPE,"unfollow")
        else
            jsonObject.addProperty(Commons.TYPE,"follow")

        jsonObject.addProperty(Commons.FOLLOWINGUSERID,followUserListPojo.id_2)

        // Each answer is matched with its own row, even when another row was tapped meanwhile.
        MyApplication.getInstance()!!.getApiRequest().followUnfollowResponse(object : JsonResultInterface {
            override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
                this@FollowingUserActivity.followUserListPojo = followUserListPojo
                this@FollowingUserActivity.JsonResultSuccess(obj, requestCode)
            }
        },this,RequestCode.followUnfollowUser,jsonObject,false)
    }

}
