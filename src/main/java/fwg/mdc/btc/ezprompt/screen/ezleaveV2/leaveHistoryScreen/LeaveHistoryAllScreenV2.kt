/*
 * Shows a list of leave history entries filtered by status and lets the user open an entry's
 * detail, cancel an entry or view its attachment. newInstance packs the arguments, onCreateView
 * inflates and keeps the root view, and onViewCreated then reads the arguments back and runs
 * initInstance. initInstance filters the passed entries into listabsencehistoryItem and hands them
 * to the adapter. The adapter's three callbacks lead to two network requests and one screen
 * change. Each request's subscription is stored in the one disposable field, which onDestroyView
 * disposes.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.Body
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.NewViewabsencehistory
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LeaveHistoryAllScreenV2 : ScreenUnit() {

    private val TAG = "LeaveHistoryAllScreenV2"
    private var userid: String? = null
    private lateinit var rootview: View
    private var adapter: LeaveHistoryAllAdapterV2? = null
    /**
     * Holds the filtered entries. initInstance fills it, and setAdapter passes this same list to
     * the adapter as the rows it shows.
     */
    private val listabsencehistoryItem = ArrayList<ListabsencehistoryItem>()
    /**
     * Holds the subscription of the latest request. Each request overwrites it, and onDestroyView
     * disposes whatever it holds at that point.
     */
    lateinit var disposable: Disposable
    /**
     * Retrofit client taken from Service on first use.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    private var newViewabsencehistoryData: NewViewabsencehistory? = null
    private var titleToolbar: TextView? = null
    private var statuscode: String? = null
    /**
     * Goes to the adapter and to the detail screen. When it is read back from the arguments, a
     * missing key gives false.
     */
    private var statusHide: Boolean? = true
    /**
     * Tab index set during filtering: 0 All, 1 Approved, 2 Pending, 3 Reject. It is assigned
     * inside the loop, so it stays 0 when there are no entries or when statuscode matches none of
     * the four. The detail screen and the tab update after a cancel both receive it.
     */
    private var numTab = 0

    companion object {
        /**
         * Stores each value under the key that onViewCreated reads. A null statusHide throws at
         * the !! below.
         */
        @JvmStatic
        fun newInstance(
            userid: String?,
            newViewabsencehistoryData: NewViewabsencehistory?,
            statuscode: String,
            statusHide: Boolean?
        ): LeaveHistoryAllScreenV2 {
            return LeaveHistoryAllScreenV2().apply {
                arguments = Bundle().apply {
                    putString("USER_ID", userid)
                    putParcelable("newViewabsencehistoryData", newViewabsencehistoryData)
                    putString("statuscode", statuscode)
                    putBoolean("statusHide", statusHide!!)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArguments()
    }

    /**
     * This runs after onCreateView, so rootview is already set. The arguments are read before
     * initInstance because the filtering depends on statuscode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)
        rootview?.let {
            arguments?.let {
                userid = it.getString("USER_ID")
                newViewabsencehistoryData = it.getParcelable("newViewabsencehistoryData")
                statuscode = it.getString("statuscode")
                statusHide = it.getBoolean("statusHide")
            }
            initInstance(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here. It is kept in rootview for
        // onViewCreated.
        rootview = inflater.inflate(R.layout.screen_leave_history_all_v2, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // The check is needed because disposable is lateinit and stays unset until a request is
        // made. Reading it unset would throw UninitializedPropertyAccessException.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.title_toolbar)

        rootview.findViewById<View>(R.id.btnBack_moreClick).setOnClickListener {
            hideKeyboard()
            goback(false)
        }

        rootview.findViewById<ImageView>(R.id.btnRepeat)
    }

    /**
     * Entries are appended without clearing the list first. For example, with statuscode
     * "Approved" and entries coded AP, WA and DC, only AP and DC are kept and numTab becomes 1.
     * With "Pending", only WA and WC are kept. An unrecognised statuscode keeps nothing, which
     * leads to the no-data layout.
     */
    private fun initInstance(rootview: View) {
        // Keep only the entries that belong to the selected status tab
        newViewabsencehistoryData?.let {
            it.body?.listabsencehistory?.let {
                for (i in it) {
                    when (statuscode) {
                        "All" -> {
                            numTab = 0
                            listabsencehistoryItem.add(i)
                        }
                        "Approved" -> {
                            numTab = 1
                            if (i?.statuscode == "AP" || i.statuscode == "DC") listabsencehistoryItem.add(i)
                        }
                        "Pending" -> {
                            numTab = 2
                            if (i?.statuscode == "WA" || i.statuscode == "WC") listabsencehistoryItem.add(i)
                        }
                        "Reject" -> {
                            numTab = 3
                            if (i?.statuscode == "DN" || i.statuscode == "CN") listabsencehistoryItem.add(i)
                        }
                    }
                }
            }
        }

        // The adapter is set only when the response has a body. checkNoData still runs either way.
        newViewabsencehistoryData?.let {
            it.body?.let { body ->
                setAdapter(listabsencehistoryItem, body)
            }
        }
        checkNoData()
    }

    /**
     * This only makes the placeholder visible. It is never hidden again here, so it stays as the
     * layout declares it whenever entries exist.
     */
    private fun checkNoData() {
        if (listabsencehistoryItem.isEmpty()) requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
    }

    /**
     * All three callbacks are assigned before the adapter is attached to the RecyclerView, so taps
     * always reach a handler.
     */
    private fun setAdapter(listabsencehistoryItem: ArrayList<ListabsencehistoryItem>, body: Body) {
        val ll = LinearLayoutManager(context)
        ll.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = ll

        adapter = LeaveHistoryAllAdapterV2(context!!, listabsencehistoryItem, body, statusHide)
        adapter!!.leaveHistoryCallBackToDetail = { listtype: ListabsencehistoryItem, userID: String, i: Int ->
            Log.e("leaveHistoryCallBack", listtype.toString())
            // The detail is asked for in the year of the request's date (dd/MM/yyyy).
            getnewgetabsencehistory(userID, getLanguage(), listtype.absencedate.takeLast(4), listtype.absenceid, listtype.absencedate, listtype)
        }

        // Asks for confirmation before cancelling. The subtitle is the entry name plus the first
        // listinfo value, or an empty string when listinfo or that value is null.
        adapter!!.leaveHistoryCallBackToDelete = { listtype: ListabsencehistoryItem, userID: String, i: Int, position: Int ->
            iOSDialogBuilder(adapter!!.context)
                    .setTitle(resources.getString(R.string.dialog_leave_cancel))
                    .setSubtitle(listtype.absencenm + "\n" + (listtype.listinfo?.get(0)?.value ?: ""))
                    .setBoldPositiveLabel(true)
                    .setCancelable(false)
                    .setPositiveListener(getString(R.string.btn_ok)) { dialog ->
                        dialog.dismiss()
                        // Unlike the detail request, the year here comes from TimeYears and not
                        // from the entry's date. The adapter position is passed along but not used
                        // by the cancel handler.
                        getnewCancelabsencehistory(userID, getLanguage(), listtype.absenceid, listtype.absencedate, TimeYears(adapter!!.context), position, listtype)
                    }
                    .setNegativeListener(getString(R.string.btn_cancel)) { dialog ->
                        dialog.dismiss()
                    }
                    .build().show()

        }

        // Opens the full-size attachment screen. attachfile must be non-null, or the !! throws.
        adapter!!.leaveHistoryCallBackToAttach = { listtype: ListabsencehistoryItem, userID: String, i: Int ->
            IntentFragment(FullImageScreenV2.newInstance(listtype.attachfile!!))
        }

        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. A reply
     * counts as a success when errorflag is "N" or errorcode is "0", and then the detail screen
     * opens with the response body, the tapped entry, statusHide and numTab. Every other outcome,
     * including HTTP failures and thrown errors, is only logged, so the user sees no message.
     */
    private fun getnewgetabsencehistory(userid: String, language: String, years: String, absenceid: String,
                                        absdate: String, listtype: ListabsencehistoryItem) {
        disposable = client.getnewgetabsencehistory(userid, language, years, absenceid, absdate)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Log.d(TAG, "getnewgetabsencehistory:: $it")
                            if (it.isSuccessful) {
                                // Because of the OR, errorcode "0" alone is enough to take this
                                // branch, whatever errorflag holds.
                                if (it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0") {
                                    IntentFragment(LeaveHistoryAllDetailScreenV2.newInstance(userid, it.body(), listtype, statusHide, numTab))
                                    Log.d(TAG, "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}")
                                    return@subscribe
                                }
                                if (it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0") {
                                    Log.d(TAG, "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                                } else Log.d(TAG, "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}")
                            } else Log.e(TAG, it.errorBody()?.string())
                        },
                        { Log.d(TAG, "Error:: ${it.message}") }
                )
    }

    /**
     * Uses the same success test as the detail request, but reports every outcome to the user with
     * dialogValidate. On success it shows resdescription. On an API-level error it shows
     * errordesc. On a non-2xx HTTP reply it shows the HTTP message, and on a thrown error it shows
     * the throwable's message.
     */
    fun getnewCancelabsencehistory(userid: String, language: String, absenceid: String, absencedate: String, yearly: String, adapterPosition: Int, listtype: ListabsencehistoryItem) {
        disposable = client.getnewCancelabsencehistory(userid, language, absenceid, absencedate, yearly)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Log.d(TAG, "getnewgetabsencehistory:: $it")
                            if (it.isSuccessful) {
                                if (it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0") {
                                    // toString on a null resdescription yields the text "null",
                                    // which is what the dialog then shows.
                                    dialogValidate(it.body()?.body?.resdescription.toString())
                                    // Asks the container screen, through its static reference, to
                                    // update with true and this list's numTab. The cancelled entry
                                    // is not removed from listabsencehistoryItem here.
                                    LeaveHistoryManagerContainScreenV2.updatableLeaveHistoryManagerContainScreenV2.updateTab(true, numTab)
                                    Log.d(TAG, "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}")
                                    return@subscribe
                                }
                                if (it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0") {
                                    dialogValidate(it.body()?.head?.errordesc.toString())
                                    Log.d(TAG, "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                                } else {
                                    Log.d(TAG, "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}")
                                }
                            } else {
                                Log.e(TAG, it.errorBody()?.string())
                                // This branch covers a non-2xx HTTP reply. The error body is
                                // logged and the status message is shown.
                                dialogValidate(it.message())
                            }
                        },
                        {
                            Log.d(TAG, "Error:: ${it.message}")
                            // This branch covers transport or parsing failures, which reach the
                            // error consumer instead of a Response.
                            dialogValidate(it.message.toString())
                        }
                )
    }

}
