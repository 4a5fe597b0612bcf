/*
 * Shows the members of a Tribe that arrives as a Parcelable intent extra under Commons.OBJECT. It
 * sets the toolbar title to the tribe name and lists the members in a vertical RecyclerView
 * through ViewMembersAdapter.
 */
package com.torletor.pozit.activities

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife.bind
import com.torletor.pozit.R
import com.torletor.pozit.adapters.ViewMembersAdapter
import com.torletor.pozit.pojo.Tribe
import com.torletor.pozit.pojo.TribeMember
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import kotlinx.android.synthetic.main.recycle_back.*

class ViewTribeMembers : AppCompatActivity() {
    lateinit var tribe: Tribe
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycle_back)
        bind(this)
        // The !! throws if the extra is missing, so the calling screen must always put the tribe
        // in the intent.
        tribe = intent.getParcelableExtra(Commons.OBJECT)!!
        // The title is set only when tribeName is not null.
        tribe.tribeName?.let { GlobalFunction.setToolbar(this, it) }
        updateCouncil(tribe)
    }

    private fun updateCouncil(tribe: Tribe) {
        // This cast throws if tribeMembers is null or is not an ArrayList.
        val tribeMembers: ArrayList<TribeMember> = tribe.tribeMembers as ArrayList<TribeMember>
        rv_.layoutManager = LinearLayoutManager(this)
        val viewMembersAdapter = ViewMembersAdapter(this, tribeMembers)
        rv_.adapter = viewMembersAdapter
    }

}
