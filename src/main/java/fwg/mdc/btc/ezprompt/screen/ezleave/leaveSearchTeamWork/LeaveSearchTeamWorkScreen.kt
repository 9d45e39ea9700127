/*
 * Shows the team absence list for one user id in a searchable list, and lets the user open a
 * member's leave balance or the same list for that member. onCreateView inflates the layout, then
 * onViewCreated reads USER_ID and calls initInstance, which wires the views and starts
 * loadViewteamabsence. Each loaded result replaces listteamItem and rebuilds the adapter through
 * setAdapter. Typing in the search field shows a filtered copy in the adapter and keeps it in
 * listteamItemChange, so list clicks can map a position back to the right member. Swipe-to-refresh
 * reloads after a delay, and onDestroyView cancels both the request and any pending reload.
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
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveSearchTeamWorkAdapter
import fwg.mdc.btc.ezprompt.adapter.ezleave.setOnItemClickListener
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.listener.SearchTeamWorkListenter
import fwg.mdc.btc.ezprompt.model.viewteamabsence.BodyTeamAbsence
import fwg.mdc.btc.ezprompt.model.viewteamabsence.ListteamItem
import fwg.mdc.btc.ezprompt.model.viewteamabsence.ResponseTeamAbsence
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager.LeaveBalanceManagerScreen
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Registers itself as the SearchView listener, so query events arrive in onQueryTextSubmit and
 * onQueryTextChange.
 */
class LeaveSearchTeamWorkScreen : ScreenUnit(), SearchView.OnQueryTextListener {
    private lateinit var rootview: View
    private val TAG = "LeaveSearchTeamWorkScreen"
    private var leaveScarchTeamWorkAdapter: LeaveSearchTeamWorkAdapter? = null
    lateinit var listSearchTeamWork: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager

    private val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    /**
     * Holds the current request subscription; it is lateinit, so every dispose first checks
     * isInitialized.
     */
    lateinit var disposable: Disposable
    /**
     * Full, unfiltered list from the last load; it is the source for filtering and for clicks when
     * no filter result is held.
     */
    var listteamItem = arrayListOf<ListteamItem>()
    /**
     * Last non-empty filter result; while it has items, adapter positions refer to this list
     * instead of listteamItem.
     */
    private var listteamItemChange = arrayListOf<ListteamItem>()
    private var bodyTeamAbsence = BodyTeamAbsence()
    private var txtShowNumApprove: TextView? = null
    private lateinit var serchTeamWork : SearchView
    private lateinit var userid : String
    private lateinit var swipeRefreshLayout : SwipeRefreshLayout
    /**
     * Kept so onDestroyView can drop a refresh that is still waiting to run.
     */
    private var refreshHandler: Handler? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        rootview = inflater.inflate(R.layout.screen_leave_search_team_work, container, false)
        return rootview
    }

    private  fun initInstance(rootview: View){
        listSearchTeamWork = rootview.findViewById(R.id.list_search_teamwork)
        serchTeamWork = rootview.findViewById(R.id.serchsubor)
        txtShowNumApprove = rootview.findViewById(R.id.num_noti)
        val btnBackScreenEzPrompt =
                rootview.findViewById<View>(R.id.btn_back_leave_screen)
        swipeRefreshLayout = rootview.findViewById(R.id.swipeRefreshLayout)
        setSwipeRefresh(swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
        btnBackScreenEzPrompt.setOnClickListener {
            // goback(false) runs inside UpdateUI when the back button is pressed.
            UpdateUI(Runnable {
                goback(false)
            })
        }

        // color the query text and hint of the search field
        val searchPlateId =
                serchTeamWork.context!!
                        .resources
                        .getIdentifier("android:id/search_src_text", null, null)
        // Finds the SearchView's internal EditText by its framework resource name, so its text and
        // hint colors can be set.
        val searchPlate = serchTeamWork.findViewById<EditText>(searchPlateId)
        searchPlate.setTextColor(ContextCompat.getColor(context!!,R.color.Storms_May_Sweep))
        searchPlate.setHintTextColor(ContextCompat.getColor(context!!,R.color.Storms_May_Sweep))

        serchTeamWork.setOnQueryTextListener(this)
        serchTeamWork.queryHint = resources.getText(R.string.toolbar_teamwork_subordinates)
        // Expands the search view and shows it as an input field rather than an icon.
        serchTeamWork.onActionViewExpanded()
        serchTeamWork.isIconifiedByDefault = false

        if (!serchTeamWork.isFocused) {
            serchTeamWork.clearFocus()
        }
        // The first load starts here, after the search view is wired.
        loadViewteamabsence()
        KeyboardUtil.HideKeyboard(rootview)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        // The views are wired and data is loaded only when arguments exist, because userid comes
        // from them.
        if (arguments != null) {
            // A missing USER_ID becomes the text "null", because toString is called on a nullable
            // String.
            userid = arguments?.getString("USER_ID").toString()
            initInstance(rootview)
        }
    }

    override fun onDestroyView() {
        // Cancels any running request before the view is torn down, so no result arrives after
        // that point.
        if (::disposable.isInitialized) disposable.dispose()
        refreshHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun loadViewteamabsence(){
        // Disposes the previous request so an older response cannot overwrite a newer one.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = client
                .getViewteamabsence(userid,
                        getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result: ResponseTeamAbsence ->
                            Log.e("result getViewteamabsence result", result.toString())
                            Log.e("result getViewteamabsence result", result.bodyTeamAbsence.toString())
                            val gson = Gson()
                            // Converts the response body to JSON and back to get a BodyTeamAbsence
                            // object.
                            val type = object : TypeToken<BodyTeamAbsence>() {}.type
                            bodyTeamAbsence = gson.fromJson(
                                    gson.toJson(result.bodyTeamAbsence),
                                    type
                            ) as BodyTeamAbsence
                            // listteamItem now points at the loaded list itself.
                            this.listteamItem = bodyTeamAbsence.listteam as ArrayList<ListteamItem>
                            for (listteamItem in bodyTeamAbsence.listteam!!){
                                Log.e("topic LeaveSearchTeamWorkScreen",listteamItem!!.empname)
                            }
                            leaveScarchTeamWorkAdapter?.updateList(listteamItem)
                            // Builds a new adapter for every load.
                            setAdapter()
                        },
                        { error: Throwable ->
                            Log.e("result getViewteamabsence ERROR", error.message ?: error.toString())
                        }
                )
    }

    private fun setAdapter() {
        // Clears the filter result, so clicks after a reload index the full list.
        listteamItemChange = ArrayList()

        leaveScarchTeamWorkAdapter =
                LeaveSearchTeamWorkAdapter(
                        context
                )
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        listSearchTeamWork.layoutManager = linearLayoutManager
        listSearchTeamWork.itemAnimator = DefaultItemAnimator()
        listSearchTeamWork.adapter = leaveScarchTeamWorkAdapter
        leaveScarchTeamWorkAdapter?.updateList(listteamItem)
        // Detail click: opens LeaveBalanceManagerScreen with the member's name and user id, with
        // tools disabled and manager mode on.
        leaveScarchTeamWorkAdapter?.setOnItemClickListener(object : SearchTeamWorkListenter.onItemClickListenerDeteil{
            override fun onItemClick(position: Int) {
                // Positions follow what the adapter shows. For example, with the full list [Ann,
                // Bob, Cid] and the query "b", the filtered list is [Bob], so position 0 picks Bob
                // from listteamItemChange.
                if(listteamItemChange.size != 0){
                    val item: ListteamItem = listteamItemChange[position]
                    IntentFragment(LeaveBalanceManagerScreen.newInstance(item.empname!!,item.userid!!,enableTool = false, isManager = true, false))

                }else{
                    val item: ListteamItem = listteamItem[position]
                    IntentFragment(LeaveBalanceManagerScreen.newInstance(item.empname!!,item.userid!!,enableTool = false,isManager = true,false))
                }

            }
        })
        // Report click: opens a new instance of this screen for the selected member's user id in
        // R.id.main_contain.
        leaveScarchTeamWorkAdapter?.setOnItemClickListener(object : SearchTeamWorkListenter.onItemClickListenermployeeReport{
            override fun onItemClick(position: Int) {
                if(listteamItemChange.size != 0){
                    val item: ListteamItem = listteamItemChange[position]
                    IntentScreen(newInstance(item.userid), R.id.main_contain)

                }else{
                    val item: ListteamItem = listteamItem[position]
                    IntentScreen(newInstance(item.userid), R.id.main_contain)
                }

            }
        })





    }




    /**
     * Returns false, so a submit is not handled here; filtering happens on every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Nothing is filtered until the first load has created the adapter.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
    UpdateUI(Runnable {
        if (leaveScarchTeamWorkAdapter != null) {
            leaveScarchTeamWorkAdapter!!.notifyDataSetChanged()
            leaveScarchTeamWorkAdapter!!.updateList(
                    filter(
                            listteamItem,
                            newText))
            // Runs the filter a second time and stores the result, so click handlers can map
            // positions.
            listteamItemChange = filter(listteamItem, newText)
            // Returns to the top so the first match is visible.
            listSearchTeamWork!!.scrollToPosition(0)
        }
    })
        return true
    }

    /**
     * Returns the members whose lowercased empname, or whose userid as given, contains the
     * lowercased query. For example, the query "AB" becomes "ab": "Abel" matches by name, but
     * userid "AB12" does not match by id. An empty query matches every member.
     */
    private fun filter(models: ArrayList<ListteamItem>,
                       query: String?): ArrayList<ListteamItem> {

        val lowerCaseQuery = query!!.toLowerCase()
        val filteredModelList: ArrayList<ListteamItem> =
                ArrayList<ListteamItem>()
        for (model in models) {
            val text =
                    model.empname!!
                            .toLowerCase()
            val username = model.userid
            if (text.contains(lowerCaseQuery) || username!!.contains(
                            lowerCaseQuery
                    )
            ) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }


    /**
     * On a pull, waits 2000 ms, then clears the list, starts a new load and hides the spinner. The
     * spinner is hidden as soon as the load starts, not when it finishes.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        UpdateUI(Runnable {
            val mHandler = Handler()
            refreshHandler = mHandler
            var mRunnable: Runnable? = null
            swipeRefreshLayout.setOnRefreshListener {
                mRunnable = Runnable {
                    // Clears the full list before the new request replaces it.
                    listteamItem.clear()
                    loadViewteamabsence()
                    swipeRefreshLayout.isRefreshing = false
                }
                mHandler.postDelayed(mRunnable!!, 2000)
            }
        })
    }



    companion object {
        /**
         * Stores userid under "USER_ID", which onViewCreated reads back.
         */
        fun newInstance(userid: String?): LeaveSearchTeamWorkScreen {
            val args = Bundle()
            val fragment = LeaveSearchTeamWorkScreen()
            args.putString("USER_ID", userid)
            fragment.arguments = args
            return fragment
        }
    }
}
