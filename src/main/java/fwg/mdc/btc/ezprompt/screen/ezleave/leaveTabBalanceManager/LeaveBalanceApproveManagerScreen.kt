/*
 * Fragment screen that loads a manager's pending leave requests, shows them grouped per employee
 * under sticky headers, and sends approve or reject decisions as one batch. A load calls
 * getapprovallist on an IO thread, flattens each employee's absence requests into ListteamItemData
 * rows on the main thread, and hands both the grouped and the flat lists to a new
 * LeaveApproveManagerAdapter. The adapter reports selections and button state back through the
 * listener interfaces and callbacks this class supplies. The submit and reject buttons turn the
 * stored selection into ApproveListAll entries, and a successful batch reloads the list. Every
 * subscription goes into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.gson.Gson
import com.marozzi.roundbutton.RoundButton
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveApproveManagerAdapter
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.ApproveListAll
import fwg.mdc.btc.ezprompt.data.appprovalModel.ListteamItemData
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.ezleave.checkOffline
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.listener.ApproveWorkListenter
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.api_view_approvallist.ListapprovalItem
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchTeamWork.LeaveSearchTeamWorkScreen

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Implements the click, selection, checkbox and item-touch listeners itself, so it can pass this
 * to the adapter and to the RecyclerView.
 */
class LeaveBalanceApproveManagerScreen : ScreenUnit(), View.OnClickListener,
    ApproveWorkListenter.onItemClickListener,
    SimpleListListener.OnListapprovalSelectListener, CompoundButton.OnCheckedChangeListener,
    SimpleListListener.OnListNotapprovalSelectListener, RecyclerView.OnItemTouchListener {

    private val TAG = "LeaveBalanceApproveManagerScreen"
    private lateinit var rootview: View

    internal var checkList: Int = 0
    /**
     * Grouped rows, one per employee in the response; each successful load replaces this list and
     * passes it to the adapter alongside the flat rows.
     */
    private var listapprovalItem: ArrayList<ListapprovalItem> = ArrayList()
    /**
     * Flat rows, one per absence request across all employees; cleared before every load and
     * rebuilt from listapprovalItem.
     */
    internal var listteamItem: ArrayList<ListteamItemData> = ArrayList()
    /**
     * Rows the adapter last reported through onListapprovalSelectListener; the submit and reject
     * buttons build their batch from this, so it stays empty until the adapter reports a
     * selection.
     */
    internal var listteamItemDataConvet: ArrayList<ListteamItemData> = ArrayList()
    /**
     * Shared batch buffer; each confirm path clears it and refills it before it is serialized.
     */
    private var listApproveListAll: ArrayList<ApproveListAll> = ArrayList()


    private var toolbarTitle: TextView? = null
    private var checkboxAllTeamwork: CheckBox? = null
    private lateinit var mRecyclerView: RecyclerView
    internal var linearlayoutButton: LinearLayout? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    internal var leaveApproveManagerAdapter: LeaveApproveManagerAdapter? = null
    private var btnReject: RoundButton? = null
    private var btnSubmits: RoundButton? = null

    /**
     * Decoration for the current adapter; onTouchEvent asks it which header was tapped, so
     * setAdapter must have run before touches on headers arrive.
     */
    private var decor: StickyHeaderDecoration? = null

    /**
     * Read from the USER_ID argument; every request here dereferences it with !!, so the screen
     * needs that argument.
     */
    internal var userid: String? = null
    var rescode: String? = null
    var resdescription: String? = null
    var errordesc: String? = null
    var errorflag: String? = null
    var errorcode: String? = null
    private var dataNotFound: TextView? = null
    private var viewNoData: View? = null
    private var viewHeader: View? = null
    private var empNameHead: String? = null
    private var txtHeadName: TextView? = null
    private var position: Int? = null
    private var dataConvet: String? = null
    /**
     * Callback the host must set before the view is created; onCreateView invokes it with "5"
     * through !!.
     */
    var checkNumber: ((String) -> Any)? = null

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var disposable: Disposable
    /**
     * Holds every subscription, while disposable only keeps the latest one; clearing this in
     * onDestroyView stops callbacks that would otherwise call view!! after the view is gone.
     */
    private val disposables = CompositeDisposable()
    private var onProgress: RelativeLayout? = null
    /**
     * Created on first use, so no client exists until the first request.
     */
    val client: ArticlesApiClient by lazy {
        ArticlesApiClient.create()
    }
    private var enableToolbar: Boolean = false
    private var mcontext: Context? = context

    /**
     * Shows the loading state and reloads for userid; it dereferences view, so it only works while
     * the view exists.
     */
    private val errorClickListener = View.OnClickListener {
        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadApprovallistData(userid!!)
    }

    companion object {
        /**
         * Stores obid under "name" and userid under "USER_ID"; only USER_ID is read back in
         * onCreateView.
         */
        fun newInstance(obid: String?, userid: String): LeaveBalanceApproveManagerScreen {
            return LeaveBalanceApproveManagerScreen().apply {
                arguments = Bundle().apply {
                    putString("name", obid)
                    putString("USER_ID", userid)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(
            R.layout.screen_leave_approve_manager, container, false
        )

        // The user id is read before layout and toolbar are wired, because the toolbar's search
        // button and every load use it.
        rootview.let {
            if (arguments != null) {
                userid = arguments?.getString("USER_ID")
            }
            setLayout(rootview)
            setToolbar(rootview, enableToolbar)
            // The block given to checkOffline starts a load; onActivityCreated starts another one,
            // so creating the screen can request the list twice.
            checkOffline {
                loadApprovallistData()
                Log.e("checkOffline", it.toString())
            }
        }
        mcontext = context
        checkNumber!!("5")

        return rootview
    }

    /**
     * Shows the loading state, then loads for the stored userid.
     */
    private fun loadApprovallistData() {
        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadApprovallistData(userid!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadApprovallistData()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Binds the toolbar title, back button and search button; search opens
     * LeaveSearchTeamWorkScreen for the current userid.
     */
    private fun setToolbar(rootview: View, showToolbar: Boolean) {
        rootview.findViewById<View>(R.id.include)
        toolbarTitle = rootview.findViewById(R.id.toolbar_title)
        val btn_back: View = rootview.findViewById(R.id.btn_back)
        val searching_button: ImageView = rootview.findViewById(R.id.btn_leave_searching)
        txtHeadName = rootview.findViewById(R.id.txt_headName)
        toolbarTitle?.let {
            it.text = resources.getText(R.string.toolbar_title_approved)
        }
        btn_back.setOnClickListener {
            goback(false)
        }
        searching_button.setOnClickListener {
            IntentFragment(
                LeaveSearchTeamWorkScreen.newInstance(userid)
            )
        }
    }

    /**
     * Clears both row lists, then requests the list for userid with the current language and
     * TimeYears value; results arrive on the main thread. Error code "0" fills the rows; any other
     * code or a failure hides the header and shows the no-data view with a message.
     */
    internal fun loadApprovallistData(userid: String) {
        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showLoading()
        listapprovalItem.clear()
        listteamItem.clear()
        disposable = client.getapprovallist(userid, language, TimeYears(context!!))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    ?.showContent()
                Log.d(TAG, "result getManagerApproveSearch:: $result")
                Log.d(TAG, "result getManagerApproveSearch:: ${result.body}")
                result.apply {
                    head?.let { header ->
                        header.errordesc
                        // Only errorcode "0" counts as success; any other code leaves both lists
                        // empty from the clears above and shows head.errordesc instead.
                        if (header.errorcode == "0") {
                            viewHeader!!.visibility = View.VISIBLE
                            viewNoData!!.visibility = View.GONE
                            // The field now points at the response's own list, and that list is
                            // what the adapter receives.
                            listapprovalItem = body!!.listapproval as ArrayList<ListapprovalItem>
                            empNameHead = body?.empname
                            listapprovalItem.forEachIndexed { index, listApproval ->
                                val listabsencerequest = listApproval.listabsencerequest
                                // The size is read with !!, so an employee without a request list
                                // throws here even though the loop below is null-safe.
                                val listabsencerequestSize = listApproval.listabsencerequest!!.size
                                val listName = listApproval.empname
                                val listNumber = listApproval.userid
                                listabsencerequest?.forEach { items ->
                                    val data = ListteamItemData().apply {
                                        empname = listName
                                        this.userid = listNumber
                                        absenceid = items?.absenceid
                                        absencenm = items?.absencenm
                                        absencedate = items?.absencedate
                                        paidtype = items?.paidtype
                                        startdate = items?.startdate
                                        starttime = items?.starttime
                                        id = items?.id
                                        enddate = items?.enddate
                                        endtime = items?.endtime
                                        duration = items?.duration
                                        reasonid = items?.reasonid
                                        reasonnm = items?.reasonnm
                                        // stickyID is the employee's index and sizeData that
                                        // employee's request count: with employees A (3 requests)
                                        // and B (2), A's three rows get 0 and 3 and B's two rows
                                        // get 1 and 2.
                                        stickyID = index
                                        sizeData = listabsencerequestSize
                                        remarks = items?.remarks
                                        attachfile = items?.attachfile
                                    }
                                    Log.e(" listteamItemData index", index.toString())
                                    listteamItem.add(data)
                                }
                                // The title shows the running total of flat rows and is rewritten
                                // after each employee; after A and B above it ends with (5).
                                toolbarTitle!!.text =
                                    "${resources.getString(R.string.toolbar_title_leave)} (${listteamItem.size})"
                            }
                        } else {
                            Log.e("error", "error")
                            view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                                ?.showContent()
                            /**Show Page Null Data*/
                            viewHeader!!.visibility = View.GONE
                            viewNoData!!.visibility = View.VISIBLE
                            dataNotFound!!.text = head?.errordesc
                        }
                    }
                    // Runs for every received response, including a non-zero error code or a
                    // missing head, so the adapter is rebuilt with whatever the lists hold, which
                    // is empty in those cases.
                    setAdapter(listapprovalItem, listteamItem)
                }
            }, { error ->
                Log.e("result getapprovallist ERROR", error.message ?: error.toString())
                view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    ?.showContent()
                // On a transport or parse failure the list stays hidden and the throwable's
                // message becomes the no-data text; setAdapter is not called, so the previous
                // adapter stays bound.
                viewHeader!!.visibility = View.GONE
                viewNoData!!.visibility = View.VISIBLE
                dataNotFound!!.text = error.message
            })
        disposables.add(disposable)
    }

    /**
     * Sends one decision with the given ids and flag; success only hides the loading state and
     * logs, with no reload. Failure shows a non-cancelable dialog with a fixed title, the error
     * message and a dismiss button. check_all is only logged.
     */
    private fun loadSubmitapprovalData(
        site: String, language: String, approveid: String, absenceid: String,
        approvalflag: String, approver: String, check_all: Boolean
    ) {

        Log.e(
            "loadSubmitapprovalData userid ",
            "$site\t$language\t$approveid\t$absenceid\t$approvalflag\t$approver"
        )

        disposable = client.getSubmitapproval(
            site,
            language,
            approveid,
            absenceid,
            approvalflag,
            approver
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    ?.showContent()
                Log.e("result getSubmitapproval", "$result :: $check_all :: $approver")
            }, { error ->
                view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    ?.showContent()
                iOSDialogBuilder(context).apply {
                    setTitle("ไม่สำเร็จ")
                    setSubtitle(error.message)
                    setBoldPositiveLabel(true)
                    setCancelable(false)
                    setPositiveListener("ยืนยัน") { dialog ->
                        dialog.dismiss()
                    }
                }.build().show()
                Log.e("result getSubmitapproval ERROR", error.message ?: error.toString())
            })
        disposables.add(disposable)
    }

    /**
     * Works like loadSubmitapprovalData but calls getSubmitReject, and a failure is only logged,
     * with no dialog.
     */
    private fun loadRejectapprovalData(
        site: String, language: String, approveid: String, absenceid: String,
        approvalflag: String, approver: String, check_all: Boolean
    ) {
        disposable =
            client.getSubmitReject(site, language, approveid, absenceid, approvalflag, approver)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                            ?.showContent()
                        Log.e("result getSubmitReject", "$result :: $check_all :: $approver")
                    },
                    { error ->
                        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                            ?.showContent()
                        Log.e("result getSubmitReject ERROR", error.message ?: error.toString())
                    }
                )
        disposables.add(disposable)
    }

    /**
     * Serializes the whole batch with Gson into one JSON string, so an empty list is sent as [].
     * Callers pass userid as site, and on success the same value is used to reload the list. A
     * failure shows a non-cancelable dialog with the error message.
     */
    private fun loadSubmitapprovalALLData(
        site: String, language: String,
        listApproveListAll: Iterable<ApproveListAll>
    ) {
        val gson = Gson()
        disposable =
            client.getSubmitapprovalALL(site, language, gson.toJson(listApproveListAll))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                        ?.showContent()
                    Log.e("result getSubmitapprovalALL", result.toString())
                    loadApprovallistData(site)
                }, { error ->
                    view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                        ?.showContent()
                    iOSDialogBuilder(context).apply {
                        setTitle(resources.getString(R.string.dialog_leave_request_already))
                        setSubtitle(error.message)
                        setBoldPositiveLabel(true)
                        setCancelable(false)
                        setPositiveListener(resources.getString(R.string.btn_newpass)) { dialog ->
                            dialog.dismiss()
                        }
                    }.build().show()
                })
        disposables.add(disposable)
    }

    /**
     * The class implements each listener interface itself, so these getters return this.
     */
    private fun getOnItemClickListener(): ApproveWorkListenter.onItemClickListener {
        return this
    }

    private fun getListapprovalSelectListener(): SimpleListListener.OnListapprovalSelectListener {
        return this
    }

    private fun getListNotapprovalSelectListener(): SimpleListListener.OnListNotapprovalSelectListener {
        return this
    }

    /**
     * Creates a new adapter on every load and binds it with a vertical layout manager and the
     * selection callbacks.
     */
    private fun setAdapter(
        listapprovalItem: ArrayList<ListapprovalItem>,
        listteamItemData: ArrayList<ListteamItemData>
    ) {
        leaveApproveManagerAdapter = LeaveApproveManagerAdapter(
            mcontext, listapprovalItem, listteamItemData,
            getOnItemClickListener(),
            getListapprovalSelectListener(),
            getListNotapprovalSelectListener()
        )
        linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mRecyclerView.apply {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            // The cast requires LeaveApproveManagerAdapter to implement StickyHeaderAdapter;
            // otherwise it throws ClassCastException.
            decor = StickyHeaderDecoration(leaveApproveManagerAdapter as StickyHeaderAdapter<*>)
            decor?.let { decor ->
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(decor)
            }
        }
        mRecyclerView.addOnItemTouchListener(this)
        mRecyclerView.adapter = leaveApproveManagerAdapter
        leaveApproveManagerAdapter!!.apply {
            // Tapping a team entry opens LeaveSearchTeamWorkScreen for that row's userid.
            checkTeam = {
                Log.e("checkTeam", it.toString())
                IntentFragment(
                    LeaveSearchTeamWorkScreen.newInstance(it.userid)
                )
            }
            checkListteamItemData = { first, second ->
                Log.e("checkListteamItemData", "$first :: $second")
            }
            // true shows the button bar and submit button, false removes both with GONE.
            checkButton = { checkButton ->
                Log.e("checkButton", checkButton.toString())
                if (checkButton) {
                    linearlayoutButton!!.visibility = View.VISIBLE
                    btnSubmits!!.visibility = View.VISIBLE
                } else {
                    linearlayoutButton!!.visibility = View.GONE
                    btnSubmits!!.visibility = View.GONE
                }
            }

            checkBoxButton = {
                Log.e("checkBoxButton", it.toString())
            }
            // Counts true entries: [false, true, false] gives 1 and shows submit, all false makes
            // it INVISIBLE, which keeps its space unlike the GONE used elsewhere. A null entry
            // throws through !!.
            checkAllClick = { data ->
                val count = data.count { click -> click!! }
                if (count > 0) {
                    btnSubmits!!.visibility = View.VISIBLE
                } else {
                    btnSubmits!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Binds the views that the load callbacks later dereference with !!, so it must run before any
     * response arrives.
     */
    private fun setLayout(rootView: View) {
        checkboxAllTeamwork = rootView.findViewById<View>(R.id.checkbox_all_teamwork) as CheckBox
        mRecyclerView = rootView.findViewById(R.id.list_teamwork)
        linearlayoutButton = rootView.findViewById<LinearLayout>(R.id.layout_btn)
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)
        setSwipeRefresh(swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
        btnReject = rootView.findViewById<View>(R.id.btn_reject) as RoundButton
        btnSubmits = rootView.findViewById<View>(R.id.btn_submit) as RoundButton
        onProgress = rootView.findViewById<View>(R.id.onProgress) as RelativeLayout
        viewNoData = rootView.findViewById(R.id.layout_no_data)
        viewHeader = rootView.findViewById(R.id.layout_header)
        dataNotFound = rootView.findViewById(R.id.txtNoData)

        btnSubmits!!.setOnClickListener(this)
        btnReject!!.setOnClickListener(this)
        checkboxAllTeamwork?.let {
            // Forwards select-all to the adapter, which must already exist when the box is toggled
            // because it is dereferenced with !!.
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                Log.e("leaveApproveManagerAdapter", isChecked.toString())
                leaveApproveManagerAdapter!!.setClickAllAdapter(isChecked)
            }
        }
    }

    /**
     * Both buttons open a confirm dialog with the same title; only OK builds the batch from
     * listteamItemDataConvet and sends it in one request, while cancel just dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit -> {
                iOSDialogBuilder(context).apply {
                    setTitle(resources.getString(R.string.dialog_leave_confirm_approval))
                    setBoldPositiveLabel(true)
                    setCancelable(false)
                    setPositiveListener(
                        resources.getString(R.string.btn_ok),
                        iOSDialogClickListener { dialog ->
                            view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                                .showLoading()
                            // Inserting at index keeps the selection's order in
                            // listApproveListAll, which is emptied first. The whole list is then
                            // sent as one batch.
                            listApproveListAll.clear()
                            listteamItemDataConvet.forEachIndexed { index, listteamItemData ->
                                listApproveListAll.add(
                                    index, ApproveListAll().apply {
                                        userid = listteamItemData.userid
                                        absenceid = listteamItemData.absenceid
                                        approveid = listteamItemData.id
                                        // Every selected row gets the flag "AP" on this path.
                                        approvalflag = "AP"
                                    })
                            }
                            Log.e("listApproveListAll size", "${listApproveListAll.size}")
                            Log.e("listApproveListAll data", "$listApproveListAll")
                            loadSubmitapprovalALLData(userid!!, language, listApproveListAll)
                            dialog.dismiss()
                        })
                    setNegativeListener(
                        resources.getString(R.string.btn_cancel),
                        iOSDialogClickListener { dialog -> dialog.dismiss() }
                    )
                }.build().show()
                Log.e("btn_submit", "btn_submit")
            }

            R.id.btn_reject -> {
                iOSDialogBuilder(context).apply {
                    setTitle(resources.getString(R.string.dialog_leave_confirm_approval))
                    setBoldPositiveLabel(true)
                    setCancelable(false)
                    setPositiveListener(
                        resources.getString(R.string.btn_ok),
                        iOSDialogClickListener { dialog ->
                            view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                                .showLoading()
                            listApproveListAll.clear()
                            listteamItemDataConvet.forEachIndexed { index, listteamItemData ->
                                listApproveListAll.add(
                                    index, ApproveListAll().apply {
                                        userid = listteamItemData.userid
                                        absenceid = listteamItemData.absenceid
                                        approveid = listteamItemData.id
                                        // The reject button builds the same batch as submit, with
                                        // the flag "DN" on every row.
                                        approvalflag = "DN"
                                    })
                            }
                            loadSubmitapprovalALLData(userid!!, language, listApproveListAll)
                            Log.e("listApproveListAll size", "${listApproveListAll.size}")
                            dialog.dismiss()
                        })
                    setNegativeListener(
                        resources.getString(R.string.btn_cancel),
                        iOSDialogClickListener { dialog -> dialog.dismiss() }
                    )
                }.build().show()
            }

            else -> {
            }
        }
    }

    /**
     * Uses the same visibility rule as checkButton, driven by per-row states: any true shows the
     * bar and submit, and [false, false] hides both with GONE.
     */
    override fun checkAdapterSelect(stateClick: ArrayList<Boolean>) {
        val count = stateClick.count { click -> click }
        if (count > 0) {
            linearlayoutButton!!.visibility = View.VISIBLE
            btnSubmits!!.visibility = View.VISIBLE
        } else {
            linearlayoutButton!!.visibility = View.GONE
            btnSubmits!!.visibility = View.GONE
        }
    }

    /**
     * The refresh listener is registered inside the Runnable handed to UpdateUI.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        UpdateUI(
            Runnable {
                swipeRefreshLayout.setOnRefreshListener {
                    loadApprovallistData()
                    // The spinner is stopped at once; progress for the reload is shown through
                    // progressActivity instead.
                    swipeRefreshLayout.isRefreshing = false
                }
            }
        )
    }

    override fun onListapprovalSelectListener(listteamItemData: ArrayList<ListteamItemData>?) {
        // Keeps the adapter's list reference as the current selection; a null argument throws
        // here.
        listteamItemDataConvet = listteamItemData!!
    }

    // Touches outside the item views go to onTouchEvent, where the sticky header is handled
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Touches on item views return false, so rows keep handling their own clicks.
        return (rv.findChildViewUnder(e.x, e.y)==null)
    }

    /**
     * On finger-up, finds the sticky header under the point and opens LeaveBalanceManagerScreen
     * with that header's employee-name text; other actions and touches that miss a header do
     * nothing.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (e.action == MotionEvent.ACTION_UP) {
            val c = decor!!.findHeaderViewUnder(e.x, e.y)
            c?.let {
                val empNameList: String = it.findViewById<TextView>(R.id.welfare_history_header_id).text.toString()
                IntentFragment(
                    LeaveBalanceManagerScreen.newInstance("", empNameList,false,true,true)
                )
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Only logs; the request does not change interception.
        Log.e("onRequestDisallowInterceptTouchEvent check ",disallowIntercept.toString())
    }

    /**
     * Rejects the rows passed in rather than the stored selection: after confirmation each row
     * becomes a "DN" entry and the batch is sent in one request. A null list throws only once OK
     * is tapped.
     */
    override fun onListNotapprovalSelectListener(listteamItemData: ArrayList<ListteamItemData>?) {
        iOSDialogBuilder(context).apply {
            setTitle(resources.getString(R.string.dialog_leave_confirm_reject))
            setBoldPositiveLabel(true)
            setCancelable(false)
            setPositiveListener(
                resources.getString(R.string.btn_ok),
                iOSDialogClickListener { dialog ->
                    view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                        .showLoading()
                    listApproveListAll.clear()
                    listteamItemData!!.forEachIndexed { index, listteamItemData ->
                        listApproveListAll.add(
                            index, ApproveListAll().apply {
                                userid = listteamItemData.userid
                                absenceid = listteamItemData.absenceid
                                approveid = listteamItemData.id
                                approvalflag = "DN"
                            })
                    }
                    loadSubmitapprovalALLData(userid!!, language, listApproveListAll)
                    Log.e("listApproveListAll size", "${listApproveListAll.size}")
                    dialog.dismiss()
                })
            setNegativeListener(
                resources.getString(R.string.btn_cancel),
                iOSDialogClickListener { dialog -> dialog.dismiss() }
            )
        }.build().show()
    }

    /**
     * Does the same forwarding as the checkbox listener in setLayout, with the same requirement
     * that the adapter exists.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Log.e("leaveApproveManagerAdapter", isChecked.toString())
        leaveApproveManagerAdapter!!.setClickAllAdapter(isChecked)
    }
}
