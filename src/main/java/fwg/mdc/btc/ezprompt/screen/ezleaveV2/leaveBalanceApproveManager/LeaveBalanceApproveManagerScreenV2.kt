/*
 * Shows a manager the pending leave requests of their staff, grouped by employee, and lets them
 * select whole groups or single requests and then approve or reject the selection.
 * getnewgetapprovallist fetches the list and copies every group and request into
 * ListapprovalItemTemp and ListabsencerequestItemTemp objects with their selection flags set to
 * false; setAdapter hands that list to LeaveApproveManagerAdapterV2. Checkbox callbacks from the
 * adapter and updatableAllselect rebuild entries with new flags, then checkUpdatableAllselect and
 * checkHideBtn push the result to the container's select-all image and to the approve/reject
 * button bar. The buttons send the selected requests as JSON through getnewSubmitapproveall, which
 * reloads the list on success. onCreateView must run before onViewCreated, because the lateinit
 * rootview is only set there.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceApproveManager

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveApproveManagerAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.listener.ezprompt.UpdatableAllselect
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.NewGetabsencehistory
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListabsencerequestItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListapprovalItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListapprovalItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.NewGetapprovallist
import fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall.ApproveListAll
import fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall.NewSubmitapproveall
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListinfoItem
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryAllDetailScreenV2
import fwg.mdc.btc.ezprompt.service.Service
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import retrofit2.Response

/**
 * Uses Fragment-style lifecycle overrides and implements UpdatableAllselect, so the screen that
 * owns the select-all control can set every selection flag at once through the static
 * updatableAllselect reference.
 */
class LeaveBalanceApproveManagerScreenV2 : ScreenUnit(),UpdatableAllselect {

    /**
     * Holds only the most recent subscription: each network method overwrites it and adds it to
     * disposables, so disposables is the one place that tracks every live call.
     */
    lateinit var disposable: Disposable
    /**
     * Cleared in onDestroyView, which drops responses that arrive after the view is gone. This
     * matters because the response handlers call requireView(), and requireView() throws when
     * there is no view.
     */
    private val disposables = CompositeDisposable()
    private val TAG: String = "LeaveBalanceApproveManagerScreenV2"
    /**
     * Assigned in onCreateView and read in onViewCreated. Reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootview: View
    private var adapter: LeaveApproveManagerAdapterV2? = null
    private lateinit var titleToolbar: TextView
    /**
     * Filled from the "USER_ID" argument in onViewCreated. initInstance, reloadData, the submit
     * dialogs and the refresh runnable all dereference it with !!, so a missing argument makes
     * them throw NullPointerException.
     */
    var userid: String? = null
    /**
     * The list that backs the adapter. setAdapter passes this instance in, and every later change
     * replaces its elements in place and then calls notifyDataSetChanged.
     */
    var listapprovalItemTemp = ArrayList<ListapprovalItemTemp>()
    /**
     * A scratch snapshot. Callers addAll the live list into it, rebuild entries from it and then
     * clear it. If it were not cleared, the next addAll would put duplicates on top of the old
     * entries.
     */
    val temp = ArrayList<ListapprovalItemTemp>()

    /**
     * Created on first access from Service.callretrofitEzLeave, so no client exists until the
     * first request is made.
     */
    val client: ArticlesApiClient by lazy {
        Service.callretrofitEzLeave
    }
    companion object {
        /**
         * Points at whichever instance last ran onViewCreated. Because it is shared across
         * instances, a newer screen replaces the older one as the receiver of select-all changes.
         */
        @JvmStatic
        var updatableAllselect : UpdatableAllselect? = null
        /**
         * Stores userid under "USER_ID". onViewCreated reads it back under the same key, so the
         * two strings must stay in sync.
         */
        fun newInstance(userid: String?): LeaveBalanceApproveManagerScreenV2 {
            val screen =
                LeaveBalanceApproveManagerScreenV2()
            val bundle = Bundle()
            bundle.putString("USER_ID", userid)
            screen.arguments = bundle
            return screen
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * The order of steps matters: userid is read from the arguments before initInstance, because
     * initInstance starts the first fetch with userid!!. The screen also registers itself as the
     * static select-all receiver here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)

        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)

        updatableAllselect = this

        // rootview is a non-null lateinit property, so this block always runs once onCreateView
        // has set it.
        rootview?.let {
            if (arguments != null) {
                userid =
                    arguments?.getString("USER_ID")
            }

            initInstance(rootview)
        }
    }

    /**
     * The inflated view is kept in rootview for onViewCreated. The container is not attached here
     * (attachToRoot is false).
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.screen_leave_balance_approve_manager_v2, container, false)
        return rootview
    }

    /**
     * Clears the subscriptions before super so that no pending response touches a view that is
     * being torn down.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }


    /**
     * Sets the group flag and every request flag to the same value. A true argument gives
     * all-selected and shows the button bar; null or false takes the else branch, which clears
     * every flag and hides the bar. Example: two groups with 2 and 1 requests and true give three
     * selected requests and two checked groups.
     */
    override fun updatableAllselect(statusTabSelect: Boolean?) {
          // Rebuild every group and request with the new selection state
          temp.addAll(listapprovalItemTemp)
          // With an empty list nothing happens at all, including the button bar, which keeps its
          // current visibility.
          if (temp.size >0){
              listapprovalItemTemp.clear()
              // Only an explicit true selects; a null argument is treated like false.
              if(statusTabSelect==true){
                  val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
                  constraintLayoutBtnApprove.visibility = View.VISIBLE
              for ((i, l) in temp.withIndex()) {
                  val listabsencerequestTemp:ArrayList<ListabsencerequestItemTemp> = ArrayList<ListabsencerequestItemTemp>()
                  if(l.listabsencerequest!=null) {
                      for ((i2, l2) in l.listabsencerequest!!.withIndex()) {
                          val items = ListabsencerequestItemTemp(
                              l2.statuscode,
                              l2.listinfo,
                              l2.attachfile,
                              l2.iconurl,
                              l2.absenceid,
                              l2.id,
                              l2.absencedate,
                              l2.absencenm,
                              l2.status,
                              true
                          )
                          listabsencerequestTemp.add(items)
                      }
                  }
                      // New objects are built instead of changing the old ones, so the live list
                      // ends up holding fresh copies with uniform flags.
                      listapprovalItemTemp.add(ListapprovalItemTemp(l.empname,l.iconurl, l.userid,listabsencerequestTemp,true))
                  }
          }else{
                  val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
                  constraintLayoutBtnApprove.visibility = View.GONE
                  for ((i, l) in temp.withIndex()) {
                      val listabsencerequestTemp:ArrayList<ListabsencerequestItemTemp> = ArrayList<ListabsencerequestItemTemp>()
                      if(l.listabsencerequest!=null) {
                          for ((i2, l2) in l.listabsencerequest!!.withIndex()) {
                              val items = ListabsencerequestItemTemp(
                                  l2.statuscode,
                                  l2.listinfo,
                                  l2.attachfile,
                                  l2.iconurl,
                                  l2.absenceid,
                                  l2.id,
                                  l2.absencedate,
                                  l2.absencenm,
                                  l2.status,
                                  false
                              )
                              listabsencerequestTemp.add(items)
                          }
                      }
                      listapprovalItemTemp.add(ListapprovalItemTemp(l.empname,l.iconurl, l.userid,listabsencerequestTemp,false))
                  }
              }
              // Emptied so the next snapshot starts clean, then the adapter redraws the rebuilt
              // list.
              temp.clear()
              adapter?.notifyDataSetChanged()
          }

    }


    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.title_toolbar) as TextView
        val backbtn = rootview.findViewById(R.id.back_btn) as View
        val imgBtnBack = rootview.findViewById(R.id.imgBtnBack) as ImageView

        backbtn.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
    }

    /**
     * Hides the button bar, starts the first fetch with the year value from TimeYears, wires
     * pull-to-refresh and attaches confirm dialogs to the approve and reject buttons. The dialogs
     * cannot be cancelled from outside, so the user must choose OK or Cancel.
     */
    private fun initInstance(rootview: View?) {
        val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
        constraintLayoutBtnApprove.visibility = View.GONE
        getnewgetapprovallist(userid!!, getLanguage(), TimeYears(context!!))

        val swipeRefreshLayout = requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        // The refresh indicator starts off; only the refresh runnable in setSwipeRefresh turns it
        // off again after a pull.
        swipeRefreshLayout?.isRefreshing = false
        setSwipeRefresh(swipeRefreshLayout)

        val btnLeaveApproveSubmit = requireView().findViewById(R.id.btnLeaveApproveSubmit) as MaterialButton
        // On OK, collects every selected request across all groups into ApproveListAll entries and
        // submits them.
        btnLeaveApproveSubmit.setOnClickListener {
            val iOSDialogBuilder = iOSDialogBuilder(context)
            iOSDialogBuilder.setTitle(resources.getString(R.string.dialog_leave_confirm_approval))
            iOSDialogBuilder.setBoldPositiveLabel(true)
            iOSDialogBuilder.setCancelable(false)
            iOSDialogBuilder.setPositiveListener(
                resources.getString(R.string.btn_ok),
                iOSDialogClickListener { dialog ->
                    val approveListAllList: ArrayList<ApproveListAll> = ArrayList<ApproveListAll>()
                    if (listapprovalItemTemp != null) {
                        for ((i, l) in listapprovalItemTemp?.withIndex()!!) {
                            if (l.listabsencerequest != null) {
                                for ((i2, l2) in l.listabsencerequest!!.withIndex()) {
                                    // Only request-level flags decide what is sent; the group flag
                                    // is never read, so a checked group counts only through its
                                    // requests. Example: a group with three requests of which two
                                    // are selected yields two entries, both carrying that group's
                                    // userid.
                                    if (l2.statusSelect == true) {
                                        val approveListAll : ApproveListAll = ApproveListAll(
                                            l.userid,
                                            l2.absenceid,
                                            l2.id,
                                            "AP"
                                        )
                                        approveListAllList.add(approveListAll)
                                    }
                                }
                            }
                        }
                    }

                    val gson = Gson()
                    gson.toJson(approveListAllList)
                    // The list goes to the server as a JSON array string. If nothing is selected,
                    // Gson turns the empty list into "[]", and that is still submitted.
                    getnewSubmitapproveall(userid!!, getLanguage(), gson.toJson(approveListAllList))
                    // The bar is hidden as soon as the request is sent, before any reply. A
                    // transport error runs checkHideBtn to show it again if selections remain, and
                    // a successful reply reloads the list with everything unselected.
                    val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
                    constraintLayoutBtnApprove.visibility = View.GONE
                    dialog.dismiss()
                })
            iOSDialogBuilder.setNegativeListener(
                resources.getString(R.string.btn_cancel), iOSDialogClickListener { dialog ->
                    dialog.dismiss()
                })
            val iOSDialog = iOSDialogBuilder.build()
            iOSDialog.show()
        }

        val btnLeaveApproveReject = requireView().findViewById(R.id.btnLeaveApproveReject) as MaterialButton
        // Works the same way as the approve button; only the dialog title and the action code
        // differ.
        btnLeaveApproveReject.setOnClickListener {
            val iOSDialogBuilder = iOSDialogBuilder(context)
            iOSDialogBuilder.setTitle(resources.getString(R.string.dialog_leave_confirm_reject))
            iOSDialogBuilder.setBoldPositiveLabel(true)
            iOSDialogBuilder.setCancelable(false)
            iOSDialogBuilder.setPositiveListener(
                resources.getString(R.string.btn_ok),
                iOSDialogClickListener { dialog ->
                    val approveListAllList: ArrayList<ApproveListAll> = ArrayList<ApproveListAll>()
                    if (listapprovalItemTemp != null) {
                        for ((i, l) in listapprovalItemTemp?.withIndex()!!) {
                            if (l.listabsencerequest != null) {
                                for ((i2, l2) in l.listabsencerequest!!.withIndex()) {
                                    if (l2.statusSelect == true) {
                                        val approveListAll : ApproveListAll = ApproveListAll(
                                            l.userid,
                                            l2.absenceid,
                                            l2.id,
                                            "DN"
                                        )
                                        approveListAllList.add(approveListAll)
                                    }
                                }
                            }
                        }
                    }

                    val gson = Gson()
                    gson.toJson(approveListAllList)
                    getnewSubmitapproveall(userid!!, getLanguage(), gson.toJson(approveListAllList))
                    val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
                    constraintLayoutBtnApprove.visibility = View.GONE
                    dialog.dismiss()
                })
            iOSDialogBuilder.setNegativeListener(
                resources.getString(R.string.btn_cancel), iOSDialogClickListener { dialog ->
                    dialog.dismiss()
                })
            val iOSDialog = iOSDialogBuilder.build()
            iOSDialog.show()

        }
    }

    /**
     * Builds a new vertical layout manager and a new adapter on every call, and every successful
     * fetch calls it, so each reload replaces the adapter and its four callbacks. All three
     * findViewById calls return the same RecyclerView.
     */
    private fun setAdapter(listapproval: ArrayList<ListapprovalItemTemp>) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        val list = requireView().findViewById(R.id.list) as RecyclerView
        list.layoutManager = layoutManager
        adapter = LeaveApproveManagerAdapterV2(context!!, listapproval)
        val view = requireView().findViewById(R.id.list) as RecyclerView
        view.setHasFixedSize(true)
        val list2 = requireView().findViewById(R.id.list) as RecyclerView
        list2.adapter = adapter
        // When a group checkbox changes, the group at position is rebuilt so that it and all its
        // requests carry isChecked. Then the select-all state and the button bar are recalculated.
        // Example: checking a group with two unselected requests marks both requests and the group
        // as selected.
        adapter?.leaveApproveGroupCallBack = { l, position, isChecked ->
                temp.addAll(listapprovalItemTemp)
                temp?.forEachIndexed { index, item ->
                    if (index == position) {
                        val listabsencerequestTemp: ArrayList<ListabsencerequestItemTemp> =
                            ArrayList<ListabsencerequestItemTemp>()
                        if (item.listabsencerequest != null) {
                            for ((i2, l2) in item.listabsencerequest!!.withIndex()) {
                                val items = ListabsencerequestItemTemp(
                                    l2.statuscode,
                                    l2.listinfo,
                                    l2.attachfile,
                                    l2.iconurl,
                                    l2.absenceid,
                                    l2.id,
                                    l2.absencedate,
                                    l2.absencenm,
                                    l2.status,
                                    isChecked
                                )
                                listabsencerequestTemp.add(items)
                            }
                        }
                        val items = ListapprovalItemTemp(
                            item.empname,
                            item.iconurl,
                            item.userid,
                            listabsencerequestTemp,
                            isChecked
                        )
                        // A replacement happens only when the snapshot has an element at that
                        // index, so a position outside the list changes nothing.
                        listapprovalItemTemp.set(
                            position,
                            items
                        )
                    }
                }
                temp.clear()
                listapprovalItemTemp.let { checkUpdatableAllselect(it) }
                listapprovalItemTemp.let { checkHideBtn(it) }
                adapter?.notifyDataSetChanged()
        }
        // When one request checkbox changes, the group's requests are copied with their current
        // flags, the one at position2 is replaced by listabsencerequestItem carrying isChecked,
        // and the group flag is then worked out from all its requests. Example: with flags true,
        // true, false, checking the third one makes the group checked, while clearing the first
        // leaves it unchecked.
        adapter?.leaveApproveSelectToMainCallBack = { position, listabsencerequestItem, position2, isChecked ->
                temp.addAll(listapprovalItemTemp)

                temp?.forEachIndexed { index, item ->
                    if (index == position) {
                        val listabsencerequestTemp: ArrayList<ListabsencerequestItemTemp> =
                            ArrayList<ListabsencerequestItemTemp>()
                        if (item.listabsencerequest != null) {
                            for ((i2, l2) in item.listabsencerequest!!.withIndex()) {
                                val items = ListabsencerequestItemTemp(
                                    l2.statuscode,
                                    l2.listinfo,
                                    l2.attachfile,
                                    l2.iconurl,
                                    l2.absenceid,
                                    l2.id,
                                    l2.absencedate,
                                    l2.absencenm,
                                    l2.status,
                                    l2.statusSelect
                                )
                                listabsencerequestTemp.add(items)
                            }
                        }
                        // Every pass writes the same position2 slot, so the net effect is one
                        // replacement. If the group has no requests, the loop body never runs and
                        // nothing is replaced. If position2 is past the end of a non-empty list,
                        // set throws IndexOutOfBoundsException.
                        listabsencerequestTemp.forEach {
                            listabsencerequestTemp.set(
                                position2,
                                ListabsencerequestItemTemp(
                                    listabsencerequestItem.statuscode,
                                    listabsencerequestItem.listinfo,
                                    listabsencerequestItem.attachfile,
                                    listabsencerequestItem.iconurl,
                                    listabsencerequestItem.absenceid,
                                    listabsencerequestItem.id,
                                    listabsencerequestItem.absencedate,
                                    listabsencerequestItem.absencenm,
                                    listabsencerequestItem.status,
                                    isChecked
                                )
                            )
                        }

                        // This copy with the group flag set to false is the one stored when at
                        // least one request is still unselected.
                        val itemsS = ListapprovalItemTemp(
                            item.empname,
                            item.iconurl,
                            item.userid,
                            listabsencerequestTemp,
                            false
                        )
                        // The group is checked only when all of its requests are selected
                        var checkBoxBoolean: Boolean = true
                        listabsencerequestTemp.forEach {
                            if (it.statusSelect == false) {
                                checkBoxBoolean = false
                            }
                        }
                        if (!checkBoxBoolean) {
                            listapprovalItemTemp.set(
                                position,
                                itemsS
                            )
                        } else {
                            listapprovalItemTemp.set(
                                position,
                                ListapprovalItemTemp(
                                    item.empname,
                                    item.iconurl,
                                    item.userid,
                                    listabsencerequestTemp,
                                    true
                                )
                            )
                        }
                    }
                }
                temp.clear()
                listapprovalItemTemp.let { checkUpdatableAllselect(it) }
                listapprovalItemTemp.let { checkHideBtn(it) }
                adapter?.notifyDataSetChanged()
        }
        // Opens the full-image screen for the tapped request's attachfile; the two index arguments
        // are not used here.
        adapter?.leaveApproveAttachToMainCallBack = { position, listabsencerequestItem, position2 ->
                IntentFragment(FullImageScreenV2.newInstance(listabsencerequestItem.attachfile))
        }

        // Copies the request's listinfo into ListinfoItem objects and wraps the request in a
        // ListabsencehistoryItem whose first field is an empty string. It then asks for the
        // absence history, passing the last four characters of absencedate as the year. The detail
        // screen opens only if that request succeeds.
        adapter?.leaveApproveMoreToMainCallBack = { l, position, listabsencerequestItem, group ->
                val list: java.util.ArrayList<ListinfoItem> = java.util.ArrayList()
                if (listabsencerequestItem.listinfo != null) {
                    for (item in listabsencerequestItem.listinfo!!) {
                        val listinfoItem: ListinfoItem = ListinfoItem(item.name, item.value)
                        list.add(listinfoItem)
                    }
                }
                val listabsencehistoryItem: ListabsencehistoryItem =
                    ListabsencehistoryItem(
                        "",
                        listabsencerequestItem.statuscode,
                        list,
                        listabsencerequestItem.attachfile,
                        listabsencerequestItem.iconurl,
                        listabsencerequestItem.absenceid,
                        listabsencerequestItem.absencedate,
                        listabsencerequestItem.absencenm,
                        listabsencerequestItem.status
                    )

                getnewgetabsencehistory(
                    l.userid,
                    getLanguage(),
                    listabsencerequestItem.absencedate.takeLast(4),
                    listabsencerequestItem.absenceid,
                    listabsencerequestItem.absencedate,
                    listabsencehistoryItem,
                    l
                )
        }
    }

    /**
     * Each pull posts a runnable that calls reloadData 1000 ms later and then turns the indicator
     * off. The indicator is cleared as soon as the reload starts, not when its response arrives.
     * Every pull posts its own runnable, so pulling twice within the delay triggers two reloads.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
            UpdateUI(Runnable {
                // Handler() with no argument binds to the Looper of the thread running this
                // runnable, and the delayed reload runs on that thread.
                val handler = Handler()
                var mRunnable: Runnable? = null
                swipeRefreshLayout.setOnRefreshListener {
                    mRunnable = Runnable {
                        reloadData(userid!!)
                        swipeRefreshLayout.isRefreshing = false
                    }
                    handler.postDelayed(mRunnable, 1000)
                }
            })

    }

    /**
     * Scans every group and request without stopping early. A null or empty list leaves the flag
     * false, so the bar is hidden.
     */
    fun checkHideBtn(listapprovalItemTemp: ArrayList<ListapprovalItemTemp>?) {
        // The action buttons show while any group or request is selected
        var listCheckBoolean: Boolean = false
        if(listapprovalItemTemp!=null){
            for ((i, l) in listapprovalItemTemp.withIndex()) {
                if(l.statusGroup == true) {
                    listCheckBoolean = l.statusGroup
                }
                if (l.listabsencerequest != null) {
                    for ((i2, l2) in l.listabsencerequest!!.withIndex()) {
                        if (l2.statusSelect == true){
                            listCheckBoolean = true
                        }
                    }
                }
            }

        }
        if(listCheckBoolean==true) {
            val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
            constraintLayoutBtnApprove.visibility = View.VISIBLE
        }else{
            val  constraintLayoutBtnApprove = requireView().findViewById(R.id.constraintLayoutBtn) as ConstraintLayout
            constraintLayoutBtnApprove.visibility = View.GONE
        }
    }

    /**
     * Starts from true, and any group or request with a false flag turns it false. A null or empty
     * list therefore reports select-all as checked. The container's static
     * updatableLeaveBalanceManagerContainScreenV2 must already be set, because the !! throws
     * NullPointerException otherwise.
     */
    fun checkUpdatableAllselect(listapprovalItemTemp: ArrayList<ListapprovalItemTemp>?) {
        // "Select all" stays checked only while every group and request is selected
        var listCheckBoolean: Boolean = true
        if(listapprovalItemTemp!=null){
            for ((i, l) in listapprovalItemTemp.withIndex()) {
                if(l.statusGroup == false) {
                    listCheckBoolean = l.statusGroup
                }
                if (l.listabsencerequest != null) {
                    for ((i2, l2) in l.listabsencerequest!!.withIndex()) {
                        if (l2.statusSelect == false){
                            listCheckBoolean = false
                        }
                    }
                }
            }

        }
        if (listCheckBoolean == false) {
            LeaveBalanceManagerContainScreenV2.updatableLeaveBalanceManagerContainScreenV2!!.updatableAllselectsetImg(
                false
            )
        } else {
            LeaveBalanceManagerContainScreenV2.updatableLeaveBalanceManagerContainScreenV2!!.updatableAllselectsetImg(
                true
            )
        }
    }

    /**
     * Clears the data first, then starts the asynchronous fetch, then redraws. Until the reply
     * builds a new adapter, the screen shows an empty list.
     */
    fun reloadData(userid: String?) {
        listapprovalItemTemp.clear()
        getnewgetapprovallist(userid!!, getLanguage(), TimeYears(context!!))
        adapter?.notifyDataSetChanged()
    }


    /**
     * The request runs on the IO scheduler and its result is handled on the main thread. A reply
     * counts as a success when errorflag is "N" or errorcode is "0"; either one is enough.
     */
    private fun getnewgetapprovallist(userid: String, language: String, years:String) {
        var listapprovalItem: List<ListapprovalItem>?=null
        disposable =
            client.getnewgetapprovallist(userid, language, years)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response: Response<NewGetapprovallist>? ->
                        Log.d(
                            TAG,
                            "getnewgetapprovallist:: $response"
                        )

                        if (response!!.isSuccessful) {
                            // On success the no-data layout is hidden and the list is rebuilt from
                            // scratch, with every group and request unselected.
                            if(response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                                requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE

                                val approvalListBody = response.body()?.body
                                listapprovalItem = approvalListBody?.listapproval

                                // Counts every request across all groups; for example, groups with
                                // 2 and 3 requests give 5. That total goes to the container's tab
                                // through updateTab.
                                var countMessage: Int=0
                                listapprovalItemTemp.clear()
                                listapprovalItem?.forEach {
                                    val listabsencerequestTemp: java.util.ArrayList<ListabsencerequestItemTemp> =
                                        java.util.ArrayList<ListabsencerequestItemTemp>()
                                    if (it.listabsencerequest != null) {
                                        for (l2 in it.listabsencerequest!!) {
                                            countMessage++
                                            val items = ListabsencerequestItemTemp(
                                                    l2.statuscode,
                                                    l2.listinfo,
                                                    l2.attachfile,
                                                    l2.iconurl,
                                                    l2.absenceid,
                                                l2.id,
                                                    l2.absencedate,
                                                    l2.absencenm,
                                                    l2.status,
                                                    false
                                            )
                                            listabsencerequestTemp.add(items)
                                        }
                                    }
                                    val items = ListapprovalItemTemp(
                                        it.empname,
                                        it.iconurl,
                                        it.userid,
                                        listabsencerequestTemp,
                                        false
                                    )
                                    listapprovalItemTemp.add(items)
                                }
                                // All flags are false at this point, so this hides the bar before
                                // the new adapter is installed.
                                checkHideBtn(listapprovalItemTemp)
                                setAdapter(listapprovalItemTemp)
                                // The container reference must already be set, because the !!
                                // throws NullPointerException when it is null.
                                LeaveBalanceManagerContainScreenV2.updatableLeaveBalanceManagerContainScreenV2!!.updateTab(false,countMessage)
                                Log.d(
                                    TAG,
                                    "Success::" + "\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message()
                                )
                            }else if(response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                                // On an error reply the tab count is set to 0 and the no-data
                                // layout is shown. listapprovalItemTemp is not cleared here, so it
                                // still holds whatever was loaded before.
                                LeaveBalanceManagerContainScreenV2.updatableLeaveBalanceManagerContainScreenV2!!.updateTab(false,0)

                                requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                                Log.d(
                                    TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                            }else{
                                Log.d(
                                    TAG,
                                    "Fail:: \t\n" + response + " \t\nbody " + response.body() + " \t\nmessage " + response.message()
                                )
                            }

                        } else {
                            // A non-2xx response is only logged from errorBody; the list, the tab
                            // and the no-data layout are left as they were.
                            Log.e(
                                TAG,
                                response.errorBody()?.string()
                            )
                        }


                    },
                    { error: Throwable ->
                        Log.d(TAG, "Error:: " + error.message)
                        // After a transport error, the no-data layout appears only when nothing is
                        // loaded. reloadData empties the list before fetching, so a failed refresh
                        // always shows it.
                        if (listapprovalItemTemp.isEmpty()) {
                            requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                        }
                    })
        // Registered so that onDestroyView can dispose of it.
        disposables.add(disposable)

    }


    /**
     * Sends the JSON array of selected requests. A successful reply reloads the list. An error
     * reply shows errordesc in dialogValidate, and a transport error shows the exception message
     * and then re-evaluates the button bar.
     */
    fun getnewSubmitapproveall(userid: String, language: String, approveListAllList: String) {

        disposable =
            client.getnewSubmitapproveall(userid,language,approveListAllList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response: Response<NewSubmitapproveall>? ->
                        Log.d(
                            TAG,
                            "getnewSubmitapproveall:: $response"
                        )

                        if (response!!.isSuccessful) {
                            if(response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                                // The reload rebuilds every entry with its flags set to false,
                                // which clears all selections after a successful submit.
                                reloadData(userid)
                                Log.d(
                                    TAG,
                                    "Success::" + "\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message()
                                )
                            }else if(response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                                // A null errordesc is turned into the text "null" by Kotlin's
                                // nullable toString, and that text is what the dialog shows.
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                            }else{
                                Log.d(
                                    TAG,
                                    "Fail:: \t\n" + response + " \t\nbody " + response.body() + " \t\nmessage " + response.message()
                                )
                            }

                        } else {
                            Log.e(
                                TAG,
                                response.errorBody()?.string()
                            )
                        }


                    },
                    { error: Throwable ->
                        Log.d(TAG, "Error:: " + error.message)
                        dialogValidate(error.message.toString())
                        // Needed because the dialog's OK handler hid the bar before sending. The
                        // bar comes back here only if some group or request is still selected.
                        checkHideBtn(listapprovalItemTemp)
                    })
        disposables.add(disposable)
    }

    /**
     * Fetches absence history for the given year, absence id and date. On success it opens
     * LeaveHistoryAllDetailScreenV2 with the response body and the prebuilt listtype item. Error
     * replies, non-2xx responses and transport errors are only logged, so the tap has no visible
     * effect in those cases.
     */
    private fun getnewgetabsencehistory(userid: String?, language: String, years: String?, absenceid: String?,absdate: String?,listtype: ListabsencehistoryItem,listapprovalItem: ListapprovalItemTemp) {
        disposable = client.getnewgetabsencehistory(userid,language,
            years,absenceid,absdate
        )
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response: Response<NewGetabsencehistory>? ->
                    Log.d(TAG, "getnewgetabsencehistory:: $response")

                    if (response!!.isSuccessful) {
                        if(response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                            // Passes userid, the whole response body and the prebuilt item, with
                            // false and null as the last two arguments.
                            IntentFragment(LeaveHistoryAllDetailScreenV2.newInstance(userid,response.body(),listtype,false,null))
                            Log.d(
                                TAG,
                                "Success::" + "\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message()
                            )
                        }else if(response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                            Log.d(
                                TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                        }else{
                            Log.d(
                                TAG,
                                "Fail:: \t\n" + response + " \t\nbody " + response.body() + " \t\nmessage " + response.message()
                            )
                        }
                    }else {
                        Log.e(TAG, response.errorBody()?.string())
                    }

                },
                { error: Throwable -> Log.d(TAG, "Error:: " + error.message) }
            )
        disposables.add(disposable)
    }

}
