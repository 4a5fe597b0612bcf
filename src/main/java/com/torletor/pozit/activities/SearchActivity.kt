/*
 * Searches arguments by category name and lists the results. A name passed in the intent triggers
 * a search as soon as the screen opens. After that, each keyboard search action with non-blank
 * text triggers another search. Both paths go through getSearchResultFromApi, which sends the
 * lowercased name. Each response replaces the contents of searchList and attaches a fresh adapter
 * built on it.
 */
package com.torletor.pozit.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.SearchListAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

class SearchActivity :AppCompatActivity(), JsonResultInterface{
    /**
     * Filled from the intent extra. When it is null, no search runs until the user submits text.
     */
    var searchTitle: String? = null
    lateinit var argumentPojo: ArgumentPojo
    var followersValue:Int=0
    /**
     * One list is reused for every search: it is cleared and refilled on each response.
     */
    var searchList:ArrayList<ArgumentListPojo> = ArrayList()
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_search_view)
        ButterKnife.bind(this)
        GlobalFunction.setToolbar(this, Commons.SEARCH)
        findViewById<RecyclerView>(R.id.rv_).layoutManager = LinearLayoutManager(this)

        searchTitle= intent.getStringExtra(Commons.CAT_NAME)
        if (searchTitle!=null){
            getSearchResultFromApi(searchTitle!!)
        }

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a request, yet the listener returns true for every
                // action, so it consumes all editor actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var search=findViewById<EditText>(R.id.et_search).text.toString()
                    // Blank or whitespace-only input is ignored. Otherwise the untrimmed text is
                    // sent, so "  Sports " goes out as "  sports ".
                    if (search.trim().length>0) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        // If nothing has focus, the window token passed here is null.
                        imm.hideSoftInputFromWindow(currentFocus?.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS) // hide keyboard.
                        getSearchResultFromApi(findViewById<EditText>(R.id.et_search).text.toString())
                    }
                }
                return true
            }
        })



    }

    private fun getSearchResultFromApi(searchTitle: String) {
        val jsonObject = JsonObject()
            // Lowercasing uses the default locale, so the same input can produce different text on
            // devices with different locales.
            jsonObject.addProperty(Commons.CAT_NAME, searchTitle.toLowerCase())
        MyApplication.instance!!.apiRequest.searchApiRequest(this@SearchActivity,
                this@SearchActivity,
                RequestCode.searchResult,
                jsonObject, true)

    }


    @SuppressLint("SetTextI18n")
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {

        when(requestCode){
            RequestCode.searchResult -> {

                argumentPojo = obj as ArgumentPojo


                // Clearing first means an older result never mixes with the new one.
                searchList.clear()
                searchList.addAll(argumentPojo.data!!)
                // A new adapter is built on every response instead of updating the previous one.
                val adapter=SearchListAdapter(this@SearchActivity,searchList)
                findViewById<RecyclerView>(R.id.rv_).adapter=adapter
            }
        }

    }
}
