/*
 * Shows a user's leave history as a list and lets the user cancel an absence from a row.
 * newInstance packs the user id, a flag, an error text and the item list into the arguments
 * bundle. onCreate unpacks them, onCreateView inflates the layout and wires the RecyclerView
 * adapter, and onActivityCreated shows or hides an empty-data panel. A cancel tap in the adapter
 * calls cancelabsence, which sends the request on an IO thread, parses the JSON reply on the main
 * thread and shows a dialog. On success the dialog's button asks the listener to reload, and the
 * subscription kept in disposable is released in onDestroyView.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveHistoryScreen

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.HistoryAllAdapter
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.getRequestMessage
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.BaseParcelable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.google.gson.Gson

import org.json.JSONObject

class LeaveHistoryAllScreen : ScreenUnit() {

    /**
     * Set only by newInstance and not kept in the bundle; it must be non-null when a cancel
     * succeeds, because the success dialog calls it with !!.
     */
    var onListLoadHistoryListener: SimpleListListener.OnListLoadHistoryListener? = null

    lateinit var rc_History: RecyclerView
    lateinit var pass: String
    /**
     * Holds the latest cancel subscription; each cancelabsence call overwrites it, so
     * onDestroyView disposes only the most recent request.
     */
    lateinit var disposable: Disposable
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var uesr_ID: String? = null
    private var enableTool: Boolean? = null
    /**
     * These response fields are filled by cancelabsence from the reply's head (error values) and
     * body (res values); errordesc is first set from the arguments in onCreate.
     */
    var errorcode: String? = null
    var errordesc: String? = null
    var resdescription: String? = null
    var rescode: String? = null
    var errorflag: String? = null
    var loadDataLeaveHistory: ((String) -> Any?)? = null

    /**
     * Resolved from Service on first use, which is the first cancel request.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    /**
     * Starts empty so the size check in onActivityCreated works even when no list was supplied.
     */
    private var dataList: ArrayList<ListapprovalItem> = arrayListOf()
    private lateinit var rootview: View

    companion object {
        /**
         * The list travels wrapped in BaseParcelable under "param2", and onCreate casts it back to
         * ArrayList<ListapprovalItem>.
         */
        @JvmStatic
        fun newInstance(uesr_ID: String, param2: ArrayList<ListapprovalItem>,
                        listLoadHistoryListener: SimpleListListener.OnListLoadHistoryListener,
                        errorcode: String?,
                        enableTool: Boolean
        ) =
            LeaveHistoryAllScreen().apply {
                onListLoadHistoryListener = listLoadHistoryListener
                // These keys must match the ones read back in onCreate.
                arguments = Bundle().apply {
                    putString("USER_ID", uesr_ID)
                    putString("ERROR_DESC", errorcode)
                    putBoolean("ENABLETOOL", enableTool)
                    putParcelable("param2", BaseParcelable(param2))
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            uesr_ID = it.getString("USER_ID")
            enableTool = it.getBoolean("ENABLETOOL")
            errordesc = it.getString("ERROR_DESC")
            // If "param2" is absent from the arguments, the !! below throws during creation.
            @Suppress("UNCHECKED_CAST")
            dataList = arguments?.let {
                it.getParcelable<BaseParcelable>("param2")
            }!!.value as ArrayList<ListapprovalItem>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootview = inflater.inflate(R.layout.fragment_leave_history_all_screen, container, false)
        rootview?.let {
            initInstance(rootview = arguments.let { rootview })

        }

        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs once after the view exists: an empty list shows lay_nodata with the data_not_found
        // text, and any other size hides it, so later list changes do not update this panel.
        if (dataList.size == 0) {
            this.requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility =
                View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.data_not_found).text =
                resources.getText(R.string.data_not_found)
        } else {
            this.requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // disposable is lateinit and assigned only after a cancel, hence the check; disposing
        // stops a pending request so its callbacks do not reach a destroyed view.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    /**
     * Builds a vertical list over dataList and hooks the adapter's cancel callback to
     * cancelabsence.
     */
    private fun initInstance(rootview: View) {
        rc_History = rootview.findViewById(R.id.rc_notification_screen)
        val linearLayoutManager = LinearLayoutManager(this.context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rc_History.layoutManager = linearLayoutManager

        // enableTool must have been read from the arguments in onCreate, otherwise the !! throws.
        rc_History.adapter = HistoryAllAdapter(requireContext(), dataList, "All", enableTool!!).apply {
                this.dataHistoryAllCalcel = { data ->
                    ListapprovalItem()
                    if(data.absencedate!=null) {
                        Log.e("dataHistoryAllCalcel", data.absencedate.toString())
                        cancelabsence(
                            uesr_ID!!,
                            getLanguage(),
                            data.absenceid!!,
                            data.absencedate!!,
                            TimeYears(this.context)
                        )
                    }else{
                        Log.e("dataHistoryAllCalcel","dataHistoryAllCalcel null")
                        cancelabsence(
                            uesr_ID!!,
                            getLanguage(),
                            data.absenceid!!,
                            "",
                            TimeYears(this.context)
                        )
                    }

                }
        }

        rc_History.adapter!!.notifyDataSetChanged()


    }

    /**
     * Sends the cancel request and reports the outcome to the user through a dialog.
     */
    fun cancelabsence(
        userid: String, language: String,
        absenceid: String,
        absencedate: String,
        yearly: String

    ) {
        // The request runs on Schedulers.io and results are observed on the main thread, so the
        // dialogs and adapter calls below run on the UI thread.
        disposable =
            client.getCancelabsencehistory(userid, language,absenceid,absencedate,yearly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    Log.e("result getSubmitapproval result", "${it.body()}")
                    // A response without a successful HTTP status only logs and shows no dialog.
                    if (it.isSuccessful) {

                        val gson = Gson()
                        // The body is turned into text and reparsed; "head" is read as a string
                        // and parsed again, so it must itself hold a JSON object.
                        val obj = JSONObject("${it.body()}")
                        val head = obj.getString("head")
                        val objhead = JSONObject(head)
                        val model = objhead.optString("model")
                        val method = objhead.optString("method")
                        errorflag = objhead.optString("errorflag")
                        errordesc = objhead.optString("errordesc")
                        errorcode = objhead.optString("errorcode")


                        // A present, non-null "body" counts as success and must hold rescode and
                        // resdescription, since getString throws when a key is missing; an absent
                        // or null body falls to the failure dialog.
                        if (!obj.isNull("body")) {

                            val body = obj.getString("body")
                            val objbody = JSONObject(body)
                            rescode = objbody.getString("rescode")
                            resdescription= objbody.getString("resdescription")

                            val iosDialog = iOSDialogBuilder(this.context).apply {
                                setTitle("\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08")
                                // The subtitle is built by getRequestMessage from resdescription;
                                // the fragment must still be attached, since its context is taken
                                // with !!.
                                setSubtitle(getRequestMessage(this@LeaveHistoryAllScreen.context!!,resdescription!!) )
                                setBoldPositiveLabel(true)
                                setCancelable(false)
                                // Confirming refreshes the adapter and asks the listener to reload
                                // with "data" before closing the dialog.
                                setPositiveListener("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19") { dialog ->
                                    rc_History.adapter!!.notifyDataSetChanged()
                                    onListLoadHistoryListener!!.onListLoadHistoryListener("data")
                                    dialog.dismiss()
                                }
                            }.build().show()

                        } else {
                            // The failure dialog shows errordesc taken from the head, and its
                            // button only dismisses.
                            val iosDialog = iOSDialogBuilder(this.context).apply {
                                setTitle("\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08")
                                setSubtitle(errordesc)
                                setBoldPositiveLabel(true)
                                setCancelable(false)
                                setPositiveListener("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19") { dialog ->

                                    dialog.dismiss()
                                }
                            }.build().show()

                        }

                    } else {
                        Log.e("result loadSubmitabsence IOException", it.toString())

                    }
                }, {
                    // Network or parsing errors reach here and show the failure dialog with the
                    // throwable's message.
                    Log.e("error", it.toString())
                    val iosDialog = iOSDialogBuilder(this.context).apply {
                        setTitle("\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08")
                        setSubtitle(it.message)
                        setBoldPositiveLabel(true)
                        setCancelable(false)
                        setPositiveListener("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19") { dialog ->

                            dialog.dismiss()
                        }
                    }.build().show()
                    Log.e("result getSubmitapproval ERROR", it.message ?: it.toString())

                })


    }

}
