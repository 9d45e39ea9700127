/*
 * A fragment screen that loads a user's team list from the leave API, shows it in a RecyclerView,
 * filters it as the user types, and opens another screen for a tapped member. newInstance stores
 * the user id in the arguments, and onCreateView reads it back before initInstance wires the views
 * and starts the load. Each load replaces the full list and pushes it to the adapter. Search text
 * produces a filtered copy, and item clicks use that copy to map positions. Pull-to-refresh
 * schedules a delayed reload, and onDestroyView cancels both the request and any pending refresh.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchTeamWork

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.TimeSearchTeamWorkAdapter
import fwg.mdc.btc.ezprompt.adapter.eztime.setOnItemClickListener
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.listener.SearchTeamWorkListenter
import fwg.mdc.btc.ezprompt.model.viewteamabsence.BodyTeamAbsence
import fwg.mdc.btc.ezprompt.model.viewteamabsence.ListteamItem
import fwg.mdc.btc.ezprompt.screen.timeOther.OtherMenuScreen
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class TimeSearchTeamWorkScreen : ScreenUnit(), SearchView.OnQueryTextListener {

    /**
     * Inflated in onCreateView and used for every view lookup, and later passed to setFrangment in
     * onViewCreated.
     */
    private lateinit var rootview: View
    private val TAG = "TimeSearchTeamWorkScreen"
    private var timeSearchTeamWorkAdapter: TimeSearchTeamWorkAdapter? = null
    /**
     * Read from the "USER_ID" argument; loadViewteamabsence asserts it is non-null when building
     * the request.
     */
    private var userid: String? = ""
    /**
     * Holds the one in-flight request. It is lateinit, so every dispose call first checks
     * isInitialized.
     */
    lateinit var disposable: Disposable
    /**
     * The full member list from the last successful load; it is the source for filtering and for
     * clicks when no filtered list is held.
     */
    var listteamItem: ArrayList<ListteamItem> = ArrayList()
    /**
     * The result of the last search filter. It is emptied on each load and in setAdapter, and an
     * empty list makes clicks index the full list instead.
     */
    private var listteamItemChange: ArrayList<ListteamItem> = ArrayList()
    private var bodyTeamAbsence: BodyTeamAbsence = BodyTeamAbsence()
    lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var refreshHandler: Handler? = null
    lateinit var listSearchTeamWork: RecyclerView
    private lateinit var serchTeamWork: SearchView
    private var txtShowNumApprove: TextView? = null

    /**
     * Built on first use, so no client is obtained until the first load runs.
     */
    private val client: ArticlesApiClient by lazy {
        Service.callretrofitEzLeave
    }

    companion object {
        fun newInstance( userid: String): TimeSearchTeamWorkScreen {
            val args: Bundle = Bundle()
            args.putString("USER_ID", userid)
            val fragment: TimeSearchTeamWorkScreen = TimeSearchTeamWorkScreen()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_leave_search_team_work, container, false)
        if (arguments != null) {
            // Stays at its default empty string when the fragment was created without arguments.
            userid = arguments?.getString("USER_ID")
        }
        initInstance(rootview)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
    }

    override fun onDestroyView() {
        // Disposing stops the result callback from touching views after they are gone, and
        // clearing the handler drops any refresh still waiting its 2000 ms.
        if (::disposable.isInitialized) disposable.dispose()
        refreshHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Returning false lets the SearchView run its default submit action; filtering already happens
     * on every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Runs on every keystroke and re-filters from the full list, not from the previous result, so
     * deleting characters widens the match again.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        UpdateUI(kotlinx.coroutines.Runnable {

            if (timeSearchTeamWorkAdapter != null) {
                timeSearchTeamWorkAdapter!!.notifyDataSetChanged()
                timeSearchTeamWorkAdapter!!.updateList(filter(listteamItem, newText!!))
                // The filtered result is also kept so a click position on the visible list can be
                // mapped back to its member.
                listteamItemChange = filter(listteamItem, newText!!)
                // Jumps to the top because the old scroll offset has no meaning in a new result
                // set.
                listSearchTeamWork.scrollToPosition(0)
            }

        })

        return true
    }

    /**
     * The query is lowercased and matched against the lowercased name, but the user id is compared
     * as stored. For example, "AB" becomes "ab", which matches the name "Abby" and also any id
     * containing a lowercase "ab". Blank text matches every member.
     */
    private fun filter(models: ArrayList<ListteamItem>?, query: String): ArrayList<ListteamItem> {
        var query = query
        query = query.toLowerCase()
        val filteredModelList: ArrayList<ListteamItem> = ArrayList()
        for (model: ListteamItem in models!!) {
            val name = model.empname!!.toLowerCase()
             val code = model.userid
            if (name.contains(query)
                || code!!.contains(query)
            ) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }


    private fun initInstance(rootview: View) {
        listSearchTeamWork = rootview.findViewById<View>(R.id.list_search_teamwork) as RecyclerView
        serchTeamWork = rootview.findViewById(R.id.search_team_work)
        txtShowNumApprove = rootview.findViewById(R.id.num_noti)
        val btnBackClickListener = rootview.findViewById<View>(R.id.imageView_toolbar_back) as View

        swipeRefreshLayout = rootview.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        setSwipeRefresh(swipeRefreshLayout)
        swipeRefreshLayout.setRefreshing(false)
        btnBackClickListener.setOnClickListener {UpdateUI(kotlinx.coroutines.Runnable {  goback(false)}) }
        // Looks up the platform's internal id for the SearchView's text field so its text and hint
        // colors can be set directly.
        val searchTextView =
            serchTeamWork.context.resources.getIdentifier("android:id/search_src_text", null, null)
        val textView = serchTeamWork.findViewById<View>(searchTextView) as EditText
        textView.setTextColor(ContextCompat.getColor(context!!, R.color.Storms_May_Sweep))
        textView.setHintTextColor(ContextCompat.getColor(context!!, R.color.Storms_May_Sweep))
        serchTeamWork.setOnQueryTextListener(this)
        serchTeamWork.queryHint = resources.getText(R.string.toolbar_teamwork_subordinates)
        // Expanding the view and disabling iconified mode keep the search field open instead of
        // collapsing it to an icon.
        serchTeamWork.onActionViewExpanded()
        serchTeamWork.setIconifiedByDefault(false)

        if (!serchTeamWork.isFocused) {
            serchTeamWork.clearFocus()
        }
        KeyboardUtil.HideKeyboard(rootview)
        // The load starts before the adapter exists. Its result is delivered through the
        // main-thread scheduler after initInstance returns, so it normally finds the adapter
        // already set.
        loadViewteamabsence()
        setAdapter()


    }

    /**
     * Any earlier request is disposed first, so only the latest response updates the list. The
     * network call runs on the io scheduler and the result is handled on the main thread.
     */
    fun loadViewteamabsence() {

        if (::disposable.isInitialized) disposable.dispose()
        disposable = client.getViewteamabsence(userid!!, getLanguage())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->

                Log.e("result getViewteamabsence result", "${result.bodyTeamAbsence}")

                val gson = Gson()

                val type = object : TypeToken<BodyTeamAbsence>() {

                }.type
                // The response body is serialised back to JSON and parsed as BodyTeamAbsence to
                // get a typed copy of the team data.
                bodyTeamAbsence = gson.fromJson(gson.toJson(result.bodyTeamAbsence), type)
                // The cast requires the parsed listteam to be an ArrayList; a missing listteam
                // makes this step fail with an exception.
                listteamItem = bodyTeamAbsence.listteam as ArrayList<ListteamItem>

                for (i in bodyTeamAbsence.listteam!!) {
                    Log.e("topic TimeSearchTeamWorkScreen", i!!.empname)
                }

                // The whole response is re-serialised to JSON so the head fields can be read by
                // name; "head" and "body" must both be present or getString throws.
                val dataJsonObj = JSONObject(gson.toJson(result))
                val head = dataJsonObj.getString("head")
                val headJson = JSONObject(head)
                val model = headJson.optString("model")
                val method = headJson.optString("method")
                val errorflag = headJson.optString("errorflag")
                val errordesc = headJson.optString("errordesc")
                val body = dataJsonObj.getString("body")

                listteamItemChange = ArrayList()
                // The adapter shows the full new list even if search text is still entered,
                // because the filtered copy was just cleared.
                timeSearchTeamWorkAdapter?.updateList(listteamItem)

            }, { error ->
                Log.e("result getViewteamabsence ERROR", error.message ?: error.toString())

            })
    }

    /**
     * Creates the adapter, attaches it to the list with a vertical layout, fills it from the
     * current full list and registers the click handlers.
     */
    private fun setAdapter() {
        listteamItemChange = ArrayList()
        timeSearchTeamWorkAdapter = TimeSearchTeamWorkAdapter(context)
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listSearchTeamWork.layoutManager = linearLayoutManager
        listSearchTeamWork.itemAnimator = DefaultItemAnimator()
        listSearchTeamWork.adapter = timeSearchTeamWorkAdapter
        timeSearchTeamWorkAdapter?.updateList(listteamItem)
        timeSearchTeamWorkAdapter?.setOnItemClickListener(object : SearchTeamWorkListenter.onItemClickListenerDeteil {
            override fun onItemClick(position: Int) {

                // A non-empty filtered list means positions refer to search results. For example,
                // with members A, B, C and the filter returning only C, position 0 opens C, not A.
                if (listteamItemChange.size != 0) {

                   val data = listteamItemChange.get(position)
                    val searchTeamWorkScreen: ScreenUnit = OtherMenuScreen.newInstance(
                        "",
                        data.userid!!
                    )
                    IntentFragment(searchTeamWorkScreen)
                } else {

                   val data = listteamItem.get(position)
                    val searchTeamWorkScreen: ScreenUnit = OtherMenuScreen.newInstance(
                        "",
                        data.userid!!
                    )
                    IntentFragment(searchTeamWorkScreen)
                }
            }
        })

        timeSearchTeamWorkAdapter?.setOnItemClickListener(object : SearchTeamWorkListenter.onItemClickListenermployeeReport {
            override fun onItemClick(position: Int) {

                if (listteamItemChange.size != 0) {

                    val data = listteamItemChange.get(position)

                } else {

                    val data = listteamItem.get(position)
                }
            }
        })

    }

    /**
     * Each pull posts a reload 2000 ms later that clears the list, starts the request and stops
     * the spinner. The spinner stops as soon as the request starts, not when it returns. The
     * handler is stored so onDestroyView can drop a reload that is still pending.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        UpdateUI(kotlinx.coroutines.Runnable {
            var runnable: Runnable? = null
            var handler = Handler()
            refreshHandler = handler
            swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    runnable =
                        Runnable {
                            // The list is emptied before the request is sent, so until the
                            // response arrives the adapter's copy is the only data left.
                            listteamItem.clear()
                            loadViewteamabsence()
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    handler.postDelayed(runnable, 2000)

                }
            })
        })
    }
}
