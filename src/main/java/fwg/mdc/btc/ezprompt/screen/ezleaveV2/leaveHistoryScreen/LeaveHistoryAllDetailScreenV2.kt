/*
 * Shows the details of one leave record and lets the user cancel it. The header shows the record's
 * name, icon, status colored by status code, an attachment icon and a delete icon. Two lists are
 * filled below it: the record's own info entries and the detail entries of the passed history
 * response. All data comes from the arguments that newInstance stores and onViewCreated reads,
 * before initToolbar and initInstance build the views. The delete icon opens a confirm dialog,
 * then an RxJava cancel request runs. On success the screen goes back and asks the container
 * screen to refresh the tab given by numTab.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllAdapterV2list
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllDetailAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence.NewCancelabsence
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.ListdetailItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.NewGetabsencehistory
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListinfoItem
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Every data field stays at its default until onViewCreated copies it from the arguments, so
 * nothing here may read them earlier.
 */
class LeaveHistoryAllDetailScreenV2 : ScreenUnit() {
    private val TAG = "LeaveHistoryAllDetailScreenV2"
    private lateinit var rootview: View

    var userid: String? = null
    var listabsencehistoryItem: ListabsencehistoryItem? = null
    private var newgetabsencehistory: NewGetabsencehistory? = null
    private var titleToolbar: TextView? = null
    /**
     * Starts as true, but onViewCreated replaces it with the bundled flag. It is only consulted
     * for records whose delete icon would otherwise be shown.
     */
    private var statusHide: Boolean? = true
    /**
     * Tab index handed back to the container screen after a successful cancel; an absent argument
     * gives 0.
     */
    private var numTab = 0

    //Adapter
    private var adapterLeaveHistoryAllAdapterV2list: LeaveHistoryAllAdapterV2list? = null
    private var adapterLeaveHistoryAllDetailAdapterV2: LeaveHistoryAllDetailAdapterV2? = null

    // API
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    /**
     * Assigned only when a cancel request is started, which is why onDestroyView must check
     * isInitialized before disposing.
     */
    lateinit var disposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is already set here because onCreateView runs before onViewCreated.
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)
        if (rootview != null) {
            // load arguments data
            if (arguments != null) {
                userid = arguments?.getString("USER_ID")
                // Parcelable response whose body holds the detail list for the second
                // RecyclerView; it may be null.
                newgetabsencehistory = arguments?.getParcelable("newgetabsencehistory")
                listabsencehistoryItem = arguments?.getParcelable("listtype")
                statusHide = arguments?.getBoolean("statusHide")
                // Bundle.getInt returns 0 when the key is missing, and the elvis covers a null
                // bundle.
                numTab = arguments?.getInt("numTab") ?: 0
            }
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootview = inflater!!.inflate(R.layout.screen_leave_history_all_detail_v2, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // Without this check, leaving the screen before any cancel was confirmed would throw on
        // the uninitialized lateinit. Disposing stops a pending response from calling goback or
        // dialogs on a destroyed view.
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.title_toolbar)
        titleToolbar!!.text = resources.getString(R.string.toolbar_title_leave_detail)

        val btn_toolbar = rootview.findViewById<View>(R.id.btnBack)
        val ic_action_back = rootview.findViewById<ImageView>(R.id.ic_action_back)

        btn_toolbar.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
    }

    /**
     * Runs after the arguments are loaded. view is non-null here because the fragment's view
     * exists by the time onViewCreated is called.
     */
    private fun initInstance(rootview: View) {

        detailTop()
        view!!.findViewById<TextView>(R.id.tvlistLeaveHistoryDetails).text =
            resources.getString(R.string.leave_detail_approve)
        // Either link being null passes null on to the adapter rather than an empty list.
        val listdetail: List<ListdetailItem?>? = newgetabsencehistory?.body?.listdetail
        setAdapte2(listdetail)

    }

    private fun detailTop() {
        view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeBar).text = listabsencehistoryItem?.absencenm
        Glide.with(context!!)
            .load(listabsencehistoryItem?.iconurl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(view!!.findViewById(R.id.imgLeaveHistoryType))
        view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).text = listabsencehistoryItem?.status
        // Picks the status text color from the code, e.g. "CN" uses Absence2_historyCN. Any code
        // not listed, including null, keeps the layout's default color.
        when (listabsencehistoryItem?.statuscode) {
            "AP" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyAP
                    )
                )
            }
            "CN" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyCN
                    )
                )
            }
            "DC" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyDC
                    )
                )
            }
            "DN" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyDN
                    )
                )
            }
            "UN" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyUN
                    )
                )
            }
            "WA" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyWA
                    )
                )
            }
            "WC" -> {
                view!!.findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.Absence2_historyWC
                    )
                )
            }
        }

//        แสดงรูปภาพ
        if (listabsencehistoryItem?.attachfile != null) {
            if (listabsencehistoryItem?.attachfile != "") {
                view!!.findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.GONE
            }
        } else {
            view!!.findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.GONE
        }
//        แสดงถังขยะกับ button
        when (listabsencehistoryItem?.statuscode) {
            "AP" -> {
                view!!.findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.VISIBLE
                statusHide()
            }
            "WA" -> {
                view!!.findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.VISIBLE
                statusHide()
            }
            else -> {
                view!!.findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.GONE
            }
        }

        // The listener is attached whatever the visibility, but it can only be tapped while the
        // icon is shown.
        view!!.findViewById<ImageView>(R.id.imgLeaveHistoryDelete).setOnClickListener {
            val builder: iOSDialogBuilder
            builder = iOSDialogBuilder(context)
            builder.setTitle(resources.getString(R.string.dialog_leave_cancel))
            // The subtitle joins the record name and the value of the first info entry, separated
            // by a newline.
            builder.setSubtitle(listabsencehistoryItem!!.absencenm + "\n" + listabsencehistoryItem!!.listinfo?.get(0)?.value)
            builder.setBoldPositiveLabel(true)
            builder.setCancelable(false)

            // Confirming sends the record's id and date, the current language and the year from
            // TimeYears. userid must be non-null here or the !! throws.
            builder.setPositiveListener(getString(R.string.btn_ok)) { dialog ->
                dialog.dismiss()
                // Click YES POSITIVE
                getnewCancelabsencehistory(
                    userid!!,
                    language,
                    listabsencehistoryItem!!.absenceid,
                    listabsencehistoryItem!!.absencedate,
                    TimeYears(context!!)
                )

            }
            builder.setNegativeListener(getString(R.string.btn_cancel)) { dialog ->
                dialog.dismiss()
            }

            val dialog1 = builder.build()
            dialog1.show()
        }

        // Opens the full-image screen, passing an empty string when attachfile is null.
        view!!.findViewById<ImageView>(R.id.imgLeaveHistoryAttach).setOnClickListener {
            IntentFragment(
                FullImageScreenV2.newInstance(listabsencehistoryItem?.attachfile ?: "")
            )
        }

        // The header's info entries go to the first list; the second list is filled separately by
        // initInstance.
        setAdapter(listabsencehistoryItem?.listinfo)


    }

    /**
     * Only decides between VISIBLE and GONE; callers have already limited this to deletable
     * statuses.
     */
    private fun statusHide() {
        if (statusHide!!) {
            view!!.findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.GONE
        }
    }

    /**
     * Each call builds a new vertical layout manager and adapter, replacing whatever the first
     * RecyclerView held.
     */
    private fun setAdapter(listinfo: List<ListinfoItem?>?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.listLeaveHistoryDetails).layoutManager = layoutManager

        adapterLeaveHistoryAllAdapterV2list = LeaveHistoryAllAdapterV2list(
            context!!, listinfo
        )
        view!!.findViewById<RecyclerView>(R.id.listLeaveHistoryDetails).adapter =
            adapterLeaveHistoryAllAdapterV2list
    }

    /**
     * Same pattern as setAdapter, but for the detail entries and the second RecyclerView.
     */
    private fun setAdapte2(listdetail: List<ListdetailItem?>?) {
        val layoutManager2 = LinearLayoutManager(context)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.listLeaveHistoryDetails2).layoutManager = layoutManager2

        adapterLeaveHistoryAllDetailAdapterV2 = LeaveHistoryAllDetailAdapterV2(
            context!!, listdetail
        )
        view!!.findViewById<RecyclerView>(R.id.listLeaveHistoryDetails2).adapter =
            adapterLeaveHistoryAllDetailAdapterV2
    }


    fun getnewCancelabsencehistory(
        userid: String, language: String, absenceid: String, absencedate: String,
        yearly: String
    ) {
        // The request runs on the IO scheduler and results arrive on the main thread, so dialogs
        // and navigation happen on the UI thread. Keeping the Disposable lets onDestroyView cancel
        // it.
        disposable = client.getnewCancelabsencehistory(userid, language, absenceid, absencedate, yearly)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<NewCancelabsence> ->
                Log.d(TAG, "getnewgetabsencehistory:: $response")
                if (response.isSuccessful) {
                    // Either condition alone counts as success, e.g. errorflag "Y" with errorcode
                    // "0" is still treated as cancelled.
                    if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                        dialogValidate( response.body()?.body?.resdescription.toString())

                        goback(false)
                        // Refreshes tab numTab in the container screen through its static
                        // reference once this screen has gone back.
                        LeaveHistoryManagerContainScreenV2.updatableLeaveHistoryManagerContainScreenV2.updateTab(true,numTab)

                        Log.d(
                            TAG, "Success::"
                                    + "\t\n" + "body " + response.body() +
                                    "  \t\n" + "message " + response.message()
                        )
                    } else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0") {
                        // Any body that fails the success test lands here, since its errorcode is
                        // then not "0". The server's errordesc is shown and the screen stays open.
                        dialogValidate( response.body()?.head?.errordesc.toString())
                        Log.d(
                            TAG, "Errorcode::"
                                    + "\t\n" + response.body()?.head?.errorcode + " "
                                    + "\t\n" + response.body()?.head?.errordesc
                        )
                        return@subscribe
                    } else {
                        Log.d(
                            TAG, "Fail:: \t\n" + response.toString() + " " +
                                    "\t\n" + "body " + response.body() + " " +
                                    "\t\n" + "message " + response.message()
                        )
                    }
                } else {
                    // A non-2xx HTTP response is only logged with its error body; the user sees no
                    // dialog.
                    Log.e(TAG, response.errorBody()?.string()
                    )
                }
            }) { error: Throwable? ->
                Log.d(
                    TAG, "Error:: " + error?.message
                )
                // Network or parsing failures are shown to the user, using the localized message
                // or else the throwable's toString.
                dialogValidate(error?.localizedMessage ?: error.toString())
            }
    }


    companion object {
        /**
         * The keys written here must match those read in onViewCreated. A null statusHide throws
         * on !!, while a null numTab is stored as 0.
         */
        @JvmStatic
        fun newInstance(userid:String? , newgetabsencehistory: NewGetabsencehistory?, listtype: ListabsencehistoryItem?,statusHide:Boolean? , numTab:Int?) =
            LeaveHistoryAllDetailScreenV2().apply {
                arguments = Bundle().apply {
                    putString("USER_ID", userid)
                    putParcelable("newgetabsencehistory", newgetabsencehistory)
                    putParcelable("listtype", listtype)
                    putBoolean("statusHide", statusHide!!)
                    putInt("numTab", numTab ?:0)
                }
            }
    }
}
