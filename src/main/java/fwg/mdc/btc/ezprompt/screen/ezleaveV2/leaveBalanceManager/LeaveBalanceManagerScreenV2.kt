/*
 * Shows one user's leave balances for a chosen year as a list with sticky section headers, and
 * lets the user open a leave request from a row, pick another year or pull to refresh. The user id
 * and hide flag come from the fragment arguments. When the view is created, the year defaults and
 * getenewViewabsencebalance fetches the balance on an IO thread and handles it on the main thread.
 * The response is flattened into ListtypeItemTemp rows and a year list, and setAdapter then
 * rebuilds the adapter and header decoration. Year selection, swipe refresh and update() calls
 * from other screens all go through reloadData, which refetches with the current year.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveBlanceManagerAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.dialog.ListYearsDialogV2
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.listener.ezprompt.Updatable
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.Body
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListinfoItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListtypeItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListtypeItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.PaidtypeItem
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.LeaveRequestScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

/**
 * Implements Updatable so other screens can ask it to refetch, and the year listener so
 * ListYearsDialogV2 can hand the chosen year back to it.
 */
class LeaveBalanceManagerScreenV2 :
    ScreenUnit(),
    Updatable,
    SimpleListListener.OnSelectYearListListener {
    private lateinit var rootview: View
    /**
     * Years offered by the period dialog; it stays empty until the first successful response fills
     * it from yearlist.
     */
    private var listtypeItemYearArray = ArrayList<ListyearItemData>()
    private val TAG = "LeaveBalanceManagerScreenV2"
    /** The balance screen that refreshes went to before this one took them over. */
    private var below: Updatable? = null

    /**
     * Selected year sent to the server; it persists across view recreation because it lives on the
     * fragment instance, not the view.
     */
    private var typeYear: String? = null
    private var userid: String? = null
    private var adapter: LeaveBlanceManagerAdapterV2? = null
    private var decor: StickyHeaderDecoration? = null
    lateinit var disposable: Disposable
    /**
     * Passed to the adapter on each rebuild; it is overwritten from the arguments when the view is
     * created.
     */
    private var statusHide: Boolean? = true
    private var titleToolbar: TextView? = null
    internal var listtype = ArrayList<ListtypeItem>()
    /**
     * Flat row list shown by the adapter; each response clears and refills it, and the button
     * callback replaces single entries in place.
     */
    private var listtypeItemTemp = ArrayList<ListtypeItemTemp>()
    private var listBtnStatus = ArrayList<Boolean>()
    /**
     * Returns this fragment, so the dialog's selection callback lands in onSelectYearListListener
     * below.
     */
    private val getOnSelectYearListListener: SimpleListListener.OnSelectYearListListener
        get() = this

    /**
     * The API client is built on first use, which is the first balance request.
     */
    val client: ArticlesApiClient by lazy {
        Service.getCallretrofitEzLeave()
    }

    companion object {
        lateinit var updatableLeaveBalanceManagerScreenV2: Updatable
        /** The balance screen refreshes go to, or null before any was shown. */
        private val shown: Updatable?
            get() = if (::updatableLeaveBalanceManagerScreenV2.isInitialized) updatableLeaveBalanceManagerScreenV2 else null
        /**
         * The bundle keys written here must match the ones read back in onViewCreated.
         */
        @JvmStatic
        fun newInstance(userid: String?, statusHide: Boolean) =
            LeaveBalanceManagerScreenV2().apply {
                arguments = Bundle().apply {
                    putString("USER_ID", userid)
                    putBoolean("statusHide", statusHide)
                }
            }
    }

    override fun update() {
        reloadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is assigned in onCreateView, which runs before this method, so it is already
        // inflated here.
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview,activityMain)
        // Other screens reach this instance through the static reference to call update(). It is
        // reassigned on every view creation so it points at the current instance, and handed back
        // to the one below when this view goes (a subordinate's balance closing).
        if (shown !== this) below = shown
        updatableLeaveBalanceManagerScreenV2 = this
        rootview.let {
            // Arguments are read again on every view creation, so userid and statusHide are set
            // before initInstance needs them.
            arguments?.let {
                userid = arguments?.getString("USER_ID")
                statusHide = arguments?.getBoolean("statusHide")
            }
            initInstance(rootview)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the in-flight request stops its callback from calling requireView() after the
        // view is gone, which would throw.
        if (::disposable.isInitialized) disposable.dispose()
        // Restores the previous screen only if this instance still holds the reference, so a newer
        // screen's registration is left alone.
        if (shown === this) below?.let { updatableLeaveBalanceManagerScreenV2 = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootview =
            inflater.inflate(R.layout.screen_leave_balance_manager_v2, container, false)
        return rootview
    }

    /**
     * Only the back area gets a listener; it hides the keyboard before popping this screen.
     */
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.title_toolbar) as TextView
        val backLayout = rootview.findViewById<View>(R.id.ToolbarBack) as View
        val backToolbarImageview = rootview.findViewById<View>(R.id.toolbar_back_imageview) as ImageView
        backLayout.setOnClickListener { v ->
            hideKeyboard()
            goback(false)
        }
    }


    private fun initInstance(rootview: View) {
        // The default year is computed only when none is set yet, so a year chosen in the dialog
        // survives view recreation.
        if (typeYear == null) {
            typeYear = TimeYears(context!!)
        }
        // The request starts before the list views are configured; the adapter is attached only
        // when the response arrives.
        getenewViewabsencebalance(userid!!, getLanguage(), typeYear!!)
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Clears any spinner left showing when the view is recreated, before the refresh listener
        // is installed.
        swipeRefreshLayout.isRefreshing = false
        setSwipeRefresh(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
        requireView().findViewById<ImageView>(R.id.btnLeaveSelectTime).setOnClickListener {
            val simpleListDialogFragment =
                ListYearsDialogV2(
                    getOnSelectYearListListener,
                    getString(R.string.search_select_period),
                    listtypeItemYearArray
                )
            // The dialog receives the current year list by reference; it is empty if no response
            // has been handled yet.
            simpleListDialogFragment.show(fragmentManager!!, "my_fragment")
        }
    }

    /**
     * Runs on every successful response and builds a new adapter instead of updating the old one,
     * so the rows shown always match the latest fetch.
     */
    private fun setAdapter(
        listtypeItemTemp: ArrayList<ListtypeItemTemp>,
        typeItem: Body?, userid: String
    ) {
        adapter = LeaveBlanceManagerAdapterV2(context!!, listtypeItemTemp, typeItem, statusHide!!)
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.list).itemAnimator = DefaultItemAnimator()
        // The sticky header decoration reads section headers from the adapter, so it has to be
        // rebuilt with each new adapter.
        decor = StickyHeaderDecoration(adapter as StickyHeaderAdapter<LeaveBlanceManagerAdapterV2.HeaderViewHolder>)
        // Swaps out the decoration at index 0 instead of adding another one, so repeated loads
        // leave one header decoration on the list.
        if (requireView().findViewById<RecyclerView>(R.id.list).itemDecorationCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.list).removeItemDecorationAt(0);
            requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(decor!!);
        } else {
            requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(decor!!);
        }

        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        adapter!!.apply {
            // Opens the leave request screen for the tapped type; absencetype, absencetypeid,
            // mintake and mintype are force-unwrapped, so they must be non-null in the row.
            leaveBlanceCallBack = { listtype, paidtype, iconurl ->
                Log.e("leaveBlanceCallBack", "" + listtype + "" + paidtype)
                IntentFragment(
                    LeaveRequestScreenV2.newInstance(
                        listtype.absencetype!!,
                        listtype.absencetypeid!!,
                        listtype.mintake!!,
                        listtype.mintype!!,
                        paidtype, userid, iconurl
                    )
                )
            }
            // Replaces the row at pos with a copy that carries the new status, then redraws. For
            // example, pos 2 with status true rebuilds row 2 with the same fields and status true.
            leaveBlanceBtnStatusCallBack = { listtypeItem, pos, status ->
                Log.e("leaveBlanceCallBack", "${this@LeaveBalanceManagerScreenV2.listtype}$pos$status")
                val tempListInfo = ArrayList<ListinfoItemTemp>()
                listtypeItem.listinfo?.let {
                    // Copies each info entry so the replacement row holds its own ListinfoItemTemp
                    // list.
                    for (item in listtypeItem.listinfo) {
                        tempListInfo.add(ListinfoItemTemp(item.name, item.isdetail, item.value))
                    }
                }
                listtypeItemTemp.set(
                    pos,
                    ListtypeItemTemp(
                        listtypeItem.mintake,
                        tempListInfo,
                        listtypeItem.mintype,
                        listtypeItem.iconurl,
                        listtypeItem.absencetype,
                        listtypeItem.absencetypeid,
                        listtypeItem.cancreateleave,
                        listtypeItem.stickyID,
                        status
                    )
                )
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Posts the result back to the main thread, because the handler touches views through
     * requireView().
     */
    private fun getenewViewabsencebalance(userid: String, language: String, years: String) {
        // Each call disposes the previous request, so only the latest request's Disposable is held.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = client.getenewViewabsencebalance(userid, language, years)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Log.d(TAG, "getenewViewabsencebalance:: " + response)
                if (response.isSuccessful) {

                    // The response counts as success when errorflag is "N" or errorcode is "0";
                    // any other head shows errordesc in a dialog.
                    if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0") {
                        val bodyResponse = response.body()?.body
                        val titleLeaveDate = requireView().findViewById<TextView>(R.id.titleLeaveDate)
                        titleLeaveDate.setText(response.body()?.body?.perioddate ?: "")
                        val listtypeItemNew = response.body()?.body?.paidtype
                        // The no-data panel shows when paidtype is null or empty and hides when it
                        // has at least one group.
                        if ((listtypeItemNew?.size ?: 0) > 0) {
                            requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                        }
                        // Clearing first means the rebuilt list reflects only this response, with
                        // no rows from the previous year.
                        listtypeItemTemp.clear()
                        for (item in listtypeItemNew.orEmpty()) {
                            var stickyID = 0
                            // Maps the group's paidtype to a header id: "P" gives 1, "U" gives 2
                            // and any other value gives 0. For example, a "P" group with two
                            // listtype entries yields two rows with stickyID 1.
                            when (item.paidtype) {
                                "P" -> {
                                    stickyID = 1
                                }
                                "U" -> {
                                    stickyID = 2
                                }
                            }
                            item.listtype?.let {
                                for (subItem in item.listtype) {
                                    val tempListInfo = ArrayList<ListinfoItemTemp>()
                                    subItem.listinfo?.let {
                                        for (subInfoItem in subItem.listinfo) {
                                            tempListInfo.add(
                                                ListinfoItemTemp(
                                                    subInfoItem.name,
                                                    subInfoItem.isdetail,
                                                    subInfoItem.value
                                                )
                                            )
                                        }
                                    }
                                    // Every flattened row starts with status false, so button
                                    // states reset on each reload.
                                    listtypeItemTemp.add(
                                        ListtypeItemTemp(
                                            subItem.mintake,
                                            tempListInfo,
                                            subItem.mintype,
                                            subItem.iconurl,
                                            subItem.absencetype,
                                            subItem.absencetypeid,
                                            subItem.cancreateleave,
                                            stickyID,
                                            false
                                        )
                                    )
                                }
                            }
                        }
                        listtypeItemYearArray.clear()
                        // yearlist is force-unwrapped, so a success response has to include it.
                        for (item in response.body()?.body?.yearlist!!) {
                            listtypeItemYearArray.add(ListyearItemData().apply {
                                year = item
                            })
                        }

                        // The adapter is built only after both the rows and the year list have
                        // been refilled.
                        setAdapter(listtypeItemTemp, bodyResponse, userid)
                        Log.d(TAG, "Success::" + "\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message())
                    } else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0") {
                        dialogValidate(response.body()?.head?.errordesc.toString())
                        Log.d(TAG, "Errorcode::" + "\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                    } else {
                        Log.d(TAG, "Fail:: " + "\t\n" + response + " \t\n" + "body " + response.body() + " \t\n" + "message " + response.message())
                    }
                } else {
                    // For a non-2xx HTTP response only the error body is logged; the list keeps
                    // what it showed before.
                    Log.e(TAG, response.errorBody()?.string())
                }
            }, { error ->
                Log.d(TAG, "Error:: " + error.message)
            });
    }

    /**
     * Refetches with the current year and language. The notify call runs right away, before the
     * asynchronous response arrives, so the new rows appear only when setAdapter runs.
     */
    internal fun reloadData() {
        listtype.clear()
        listBtnStatus.clear()
        getenewViewabsencebalance(userid!!, getLanguage(), typeYear!!)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Each pull posts a reload 1000 ms later on the handler and hides the spinner when that reload
     * starts, not when its response returns. Earlier posted runnables are not removed.
     */
    private fun setSwipeRefresh(mSwipeRefreshLayout: SwipeRefreshLayout) {
        UpdateUI {
            var mRunnable: Runnable? = null
            // A Handler with no argument binds to the looper of the thread that constructs it.
            val mHandler = Handler()
            mSwipeRefreshLayout.setOnRefreshListener {
                mRunnable = Runnable {
                    reloadData()
                    mSwipeRefreshLayout.isRefreshing = false
                }
                mHandler.postDelayed(mRunnable, 1000)
            }
        }
    }

    override fun onSelectYearListListener(selectedType: ListyearItemData?) {
        // The chosen year is stored before reloading, so later swipe refreshes and update() calls
        // keep using it.
        typeYear = selectedType!!.year
        reloadData()
    }


}
