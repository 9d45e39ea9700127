/*
 * Shows a manager's subordinates' leave history filtered to one status tab, and opens the full
 * attachment image or a detail screen from each entry. newInstance packs the arguments into a
 * Bundle, and onViewCreated reads them back before initInstance runs. initInstance filters each
 * subordinate's entries by statuscode into listteamabsencehistoryTemp, which feeds the
 * RecyclerView adapter and the no-data layout. The adapter's "more" callback turns a team entry
 * into a personal-history entry and requests its history. On success it opens
 * LeaveHistoryAllDetailScreenV2 with numTab and statusHide, and onDestroyView disposes the latest
 * request's subscription.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager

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

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveSubordinateMainHistoryAllAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListinfoItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListteamabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.NewViewteamabsencehistory
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryAllDetailScreenV2
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.BaseParcelable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class LeaveSubordinateMainHistoryAllScreenV2 : ScreenUnit() {

    /**
     * Used as the log tag and also as the key passed to setFrangment, so changing it affects both.
     */
    private val TAG = "LeaveHistoryAllScreenV2"
    private lateinit var titleToolbar: TextView
    private lateinit var rootview: View

    private var userid: String? = null
    /**
     * The unfiltered list from the arguments; initInstance reads it and never modifies it.
     */
    private var listteamabsencehistory: ArrayList<ListteamabsencehistoryItem> = arrayListOf()
    /**
     * The filtered list that the adapter displays, rebuilt from scratch by initInstance.
     */
    private var listteamabsencehistoryTemp: ArrayList<ListteamabsencehistoryItem> = arrayListOf()
    private var statuscode: String? = null

    private var adapter: LeaveSubordinateMainHistoryAllAdapterV2? = null
    /**
     * Defaults to true, is overwritten from the arguments, and is forwarded unchanged to the
     * detail screen.
     */
    private var statusHide: Boolean? = true

    private var newViewteamabsenceHistoryData: NewViewteamabsencehistory? = null
    /**
     * Set by initInstance from statuscode: All=0, Approved=1, Pending=2, Reject=3. It stays 0 when
     * statuscode matches none of these or when no subordinate has any entries.
     */
    private var numTab: Int = 0

    /**
     * The client is created on the first request and then reused.
     */
    val client: ArticlesApiClient by lazy {
        Service.getCallretrofitEzLeave()
    }
    /**
     * Assigned only when a request is made, which is why onDestroyView checks isInitialized first.
     */
    lateinit var disposable: Disposable

    companion object {
        @JvmStatic
        fun newInstance(
            userid: String?,
            listteamabsencehistory: ArrayList<ListteamabsencehistoryItem>,
            statuscode: String,
            statusHide: Boolean?
        ): LeaveSubordinateMainHistoryAllScreenV2 {
            return LeaveSubordinateMainHistoryAllScreenV2().apply {
                arguments = Bundle().apply {
                    putString("USER_ID", userid)
                    putParcelable("listteamabsencehistory", BaseParcelable(listteamabsencehistory))
                    putString("statuscode", statuscode)
                    // statusHide must be non-null here even though the parameter is nullable; a
                    // null value throws at the !!.
                    putBoolean("statusHide", statusHide!!)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(
            R.layout.screen_leave_subordinate_main_history_all_v2,
            container,
            false
        )

        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)

        // Arguments are read here rather than in onCreate, and must be read before initInstance,
        // which filters by statuscode.
        if (arguments != null) {
            this.userid = arguments?.getString("USER_ID")
            // The list key must be present, because the !! throws otherwise. The cast to the item
            // list is unchecked.
            arguments?.getParcelable<BaseParcelable>("listteamabsencehistory")!!.let {
                this.listteamabsencehistory =
                    it.value as ArrayList<ListteamabsencehistoryItem>
            }
            this.statuscode = arguments?.getString("statuscode")
            // getBoolean yields false if the key is absent, which replaces the default of true.
            this.statusHide = arguments?.getBoolean("statusHide")
        }

        initInstance(rootview)
    }

    override fun onDestroyView() {
        // A screen that never requested a detail has no disposable to dispose.
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
    }


    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.txt_title) as TextView

        val btnHome: View = rootview.findViewById<View>(R.id.llhome) as View
        val ivLogo: ImageView = rootview.findViewById<View>(R.id.iv_logo) as ImageView

        // Hides the keyboard before goback(false), so the keyboard does not remain open over the
        // previous screen.
        btnHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()

                goback(false)
            }

        })
    }

    private fun initInstance(rootview: View) {
        // Clearing first keeps a repeated call from appending duplicate subordinates.
        listteamabsencehistoryTemp.clear()

        // Keep only the entries of each subordinate that match the selected status tab
        for ((k, a) in listteamabsencehistory.withIndex()) {
            // A fresh list is built per subordinate. For example, on the "Pending" tab, entries
            // with status codes WA, AP and WC keep only WA and WC.
            val list: ArrayList<ListabsencehistoryItem> = arrayListOf()
            for (b in a.listabsencehistory.orEmpty()) {
                if (statuscode != null) {
                    // A statuscode outside the four handled values adds nothing, so every
                    // subordinate is dropped and the no-data layout appears.
                    when (statuscode) {
                        "All" -> {
                            numTab = 0
                            list.add(b)
                        }
                        "Approved" -> {
                            numTab = 1
                            if (b.statuscode.equals("AP") || b.statuscode.equals("DC")) {
                                list.add(b)
                            }
                        }
                        "Pending" -> {
                            numTab = 2
                            if (b.statuscode.equals("WA") || b.statuscode.equals("WC")) {
                                list.add(b)
                            }
                        }
                        "Reject" -> {
                            numTab = 3
                            if (b.statuscode.equals("DN") || b.statuscode.equals("CN")) {
                                list.add(b)
                            }
                        }
                    }
                }
            }
            // Subordinates left with no matching entries are omitted entirely rather than shown
            // empty.
            if (list.size > 0) {
                // A new item carries over the name, image and userid with the filtered list, so
                // the original items keep all their entries.
                listteamabsencehistoryTemp.add(
                    ListteamabsencehistoryItem(
                        a.empname,
                        a.image,
                        list,
                        a.userid
                    )
                )
            }
        }

        // The adapter is set even when the list is empty. checkNoData only ever makes the no-data
        // layout visible and never hides it again.
        setAdapter(listteamabsencehistoryTemp)
        checkNoData(listteamabsencehistoryTemp)
    }

    private fun checkNoData(listteamabsencehistoryTemp: ArrayList<ListteamabsencehistoryItem>) {
        if (listteamabsencehistoryTemp.isEmpty()) {

            // requireView needs the view to exist, which holds because this runs from
            // onViewCreated.
            val mLayoutNodata: RelativeLayout = requireView().findViewById(R.id.lay_nodata)

            mLayoutNodata.visibility = View.VISIBLE
        }
    }

    private fun setAdapter(listteamabsencehistoryTemp: ArrayList<ListteamabsencehistoryItem>) {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = mLayoutManager

        // context!! requires the fragment to be attached when the adapter is built.
        adapter = LeaveSubordinateMainHistoryAllAdapterV2(
            context!!,
            listteamabsencehistoryTemp
        )
        adapter!!.apply {
            // Opens the full-screen image for the tapped entry's attachfile; the entry passed in
            // must be non-null.
            leaveSubordinateMainAttachToMainCallBack = { _, listabsencehistoryItem, _ ->
                IntentFragment(FullImageScreenV2.newInstance(listabsencehistoryItem!!.attachfile))
            }
            // Converts the team entry into the personal-history model that the detail screen
            // takes. The leading field is set to an empty string, and the other fields are copied.
            leaveSubordinateMainMoreToMainCallBack = { listteamabsencehistoryItemTemp, _, listabsencehistoryItemTemp, _ ->

                val listinfoItem: ArrayList<ListinfoItem> = arrayListOf()
                listabsencehistoryItemTemp.listinfo?.forEach {
                    // Copies each name/value pair into the personal-history ListinfoItem type; a
                    // null listinfo yields an empty list.
                    listinfoItem.add(
                        ListinfoItem(
                            it.name,
                            it.value
                        )
                    )
                }

                val listabsencehistoryItem = fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem(
                    "",
                    listabsencehistoryItemTemp.statuscode,
                    listinfoItem,
                    listabsencehistoryItemTemp.attachfile,
                    listabsencehistoryItemTemp.iconurl,
                    listabsencehistoryItemTemp.absenceid,
                    listabsencehistoryItemTemp.absencedate,
                    listabsencehistoryItemTemp.absencenm,
                    listabsencehistoryItemTemp.status
                )

                getnewgetabsencehistory(
                    listteamabsencehistoryItemTemp.userid,
                    getLanguage(),
                    listabsencehistoryItem.absencedate.takeLast(4),
                    listabsencehistoryItem.absenceid,
                    listabsencehistoryItem.absencedate,
                    listabsencehistoryItem
                )
            }
        }
        // The adapter is attached only after both callbacks are assigned, so taps are handled from
        // the first bind.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }


    private fun getnewgetabsencehistory(
        userid: String?,
        language: String?,
        years: String,
        absenceid: String?,
        absdate: String?,
        listtype: fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem?
    ) {
        // Each call reassigns disposable, so only the most recent subscription is disposed in
        // onDestroyView. The request runs on the io scheduler, and the result is observed on the
        // main thread so the fragment transaction can run there.
        disposable =
            client.getnewgetabsencehistory(userid, language, years, absenceid, absdate)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ p ->
                Log.d(TAG, "getnewgetabsencehistory:: $p")
                // A non-2xx response skips the body checks and only logs the error body.
                if (p.isSuccessful) {
                    // The response counts as success if errorflag is "N" or errorcode is "0".
                    // Because String?.equals handles null, a missing head fails both checks
                    // instead of throwing.
                    if (p.body()?.head?.errorflag
                            .equals("N") || p.body()?.head?.errorcode.equals("0")
                    ) {

                        // The detail screen receives the raw response body and the converted
                        // entry, plus the statusHide and numTab values captured by this screen.
                        IntentFragment(
                            LeaveHistoryAllDetailScreenV2.newInstance(
                                userid,
                                p.body(),
                                listtype,
                                statusHide,
                                numTab
                            )
                        )
                        Log.d(TAG, "Success::\t\nbody " + p.body() + "  \t\nmessage " + p.message())
                    } else if (!p.body()?.head?.errorflag
                            .equals("Y") && p.body()?.head?.errorcode.equals("0")
                    ) {
                        // The failure paths only log, so the user sees no change on screen.
                        Log.d(TAG, "Fail:: \t\n" + p + " \t\nbody " + p.body() + " \t\nmessage " + p.message())
                    } else {
                        Log.d(TAG, "Errorcode::\t\n" + p.body()?.head?.errorcode + " \t\n" + p.body()?.head?.errordesc)
                    }
                } else {
                    // errorBody().string() reads the error stream for the log.
                    Log.e(TAG, p.errorBody()?.string())
                }
            }, { e ->
                Log.d(TAG, "Error:: ${e.message}")
            })
    }
}
