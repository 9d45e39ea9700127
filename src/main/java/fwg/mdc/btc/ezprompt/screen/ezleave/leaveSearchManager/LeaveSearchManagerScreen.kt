/*
 * A search screen that lets the user pick a leave type and a year, then hands both back through
 * the listener given to its constructor. onCreateView inflates the layout, reads the "ppsID"
 * string and a parcelled LeaveInfo list from the arguments, and wires the click handlers.
 * onActivityCreated then requests absence types from the leave API and flattens the response into
 * one list of type entries and one list of year entries. Tapping either field opens a dialog over
 * those lists, and the dialog calls back into this screen, which stores the chosen id or year. The
 * search button goes on only when both choices are set.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchManager

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.LeaveInfo
import fwg.mdc.btc.ezprompt.data.LeaveYearInfo
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.data.view_absence_type.PaidtypeItemData
import fwg.mdc.btc.ezprompt.data.view_absence_type.YearsData
import fwg.mdc.btc.ezprompt.dialog.LeaveTypeListDialog
import fwg.mdc.btc.ezprompt.dialog.ListYearsDialog
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.api_viewabsencetype.Body
import fwg.mdc.btc.ezprompt.model.api_viewabsencetype.PaidtypeItem
import fwg.mdc.btc.ezprompt.model.api_viewabsencetype.ResponseViewAbsenseType
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.util.BaseParcelable
import fwg.mdc.btc.ezprompt.util.DateTime
import fwg.mdc.btc.ezprompt.util.LeaveUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

class LeaveSearchManagerScreen(listViewabsencehistoryTypeListener: SimpleListListener.OnListViewabsencehistoryTypeListener): ScreenUnit(),View.OnClickListener , SimpleListListener.OnSelectListListener, SimpleListListener.OnSelectYearListListener{

    //Setup client ApiService
    val client: ArticlesApiClient by lazy {
        Service.getCallretrofitEzLeave()
    }

    /**
     * Filled from the "ppsID" argument in onCreateView.
     */
    private var param1: String? = null
    private lateinit var rootview : View
    /**
     * Holds the subscription of the absence-type request. It is lateinit because the request
     * starts only in onActivityCreated, so onDestroyView checks isInitialized before disposing.
     */
    lateinit var disposable: Disposable
    lateinit var leaveType : TextView
    lateinit var btn_cross : ImageButton
    lateinit var leaveYear : TextView
    lateinit var btnSearch : Button

    /**
     * Receives (typeSelect, typeYear) when the search button passes both checks.
     */
    var listViewabsencehistoryTypeListener: SimpleListListener.OnListViewabsencehistoryTypeListener = listViewabsencehistoryTypeListener

    /**
     * Replaced in onCreateView by the list parcelled under "ListleaveInfo".
     */
    private var leaveInfoList = ArrayList<LeaveInfo>()
    /**
     * Rebuilt in initInstance with two entries: the current year and the one before it.
     */
    private var yearList = ArrayList<LeaveYearInfo>()

    private var paidtypeItemList = ArrayList<PaidtypeItemData>()
    /**
     * Flat list of absence types across all paid-type groups, fed to LeaveTypeListDialog. Entries
     * are appended on each response and carry a stickyID of 1, 2 or 3 for paid type "A", "P" or
     * "U".
     */
    private var listtypeItemDataArray = ArrayList<ListtypeItemData>()
    /**
     * Year entries from the response, fed to ListYearsDialog.
     */
    private var listtypeItemYearArray = ArrayList<ListyearItemData>()
    private var yearsData = YearsData()

    /**
     * Absence type id chosen in the type dialog. It stays null until a choice is made, and the
     * search button tests it for null.
     */
    private var typeSelect : String? = null
    /**
     * Year string chosen in the year dialog. It is null until chosen and is checked before
     * typeSelect on search.
     */
    private var typeYear : String? = null
    /**
     * Set to true by the matching selection callback.
     */
    private var isSelectType = false
    private var isSelectYear = false

    /**
     * Keeps the Gson-parsed body of the latest absence-type response.
     */
    private var responseViewAbsenseType = ResponseViewAbsenseType()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, since the fragment's view is attached by the framework
        // once onCreateView returns it.
        rootview = inflater.inflate(R.layout.screen_leave_search, container, false)
        rootview?.apply {
            arguments?.let {
                param1 = it.getString("ppsID")
                // The "ListleaveInfo" parcelable must be present whenever arguments exist, or the
                // !! throws. Its value is cast to ArrayList<LeaveInfo> without a type check.
                leaveInfoList = (arguments?.getParcelable<BaseParcelable>("ListleaveInfo"))!!.value as (ArrayList<LeaveInfo>)
            }
            initInstance(this)
        }
        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists, so the result callback can rely on initInstance having run.
        loadGetabsencetype("TH")
    }

    private fun loadGetabsencetype(language : String) {
        // The user id comes from the CacheManager "USER_ID" entry, and the !! throws if it is
        // absent. Work is done on the io scheduler and the result is observed on the main thread,
        // so the lists below are only mutated on the UI thread.
        disposable = client.getViewAbsencetype(CacheManager.getInstance().get("USER_ID")!!,getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            Log.e("loadGetabsencetype", result.body().toString())
                            // The body is handled as text. The "head" object is parsed and its
                            // fields are read, but they do not change the flow below.
                            val jsonObject = JSONObject(result.body().toString())
                            val stringhead = jsonObject.getString("head")
                            val head = JSONObject(stringhead)
                            val model =  head.optString("model")
                            val result_method =  head.optString("method")
                            val error_flag =  head.optString("errorflag")
                            val error_desc =  head.optString("errordesc")

                            // "body" is taken back out as a string and mapped by Gson onto Body
                            // through a TypeToken.
                            val stringbody = jsonObject.getString("body")
                            val gson = Gson()
                            val type = object : TypeToken<Body>() {}.getType()
                            responseViewAbsenseType?.body = gson.fromJson<Body>(stringbody, type)

                            // paidtype must be non-null. With RxJava 2 lambda subscribers, an
                            // exception thrown in this block, such as from a !!, disposes the
                            // stream and reaches the error lambda below, where it is only logged.
                            for (item in responseViewAbsenseType?.body?.paidtype!!){
                                val paidItem = PaidtypeItem()
                                Log.e("result paidtype result", item!!.paidtype)
                                Log.e("result description result", item.description)
                                var listtypeItem = ListtypeItemData()
                                listtypeItem.paidtype = item.paidtype
                                listtypeItem.description = item.description

                                // Each group's subtypes are copied with a stickyID for the group.
                                // For example, a "P" group with two subtypes adds two entries,
                                // both with stickyID 2. Groups with any other paidtype add
                                // nothing.
                                if(item.paidtype ==  "A"){
                                    for (subitem in item.listtype!!){
                                        Log.e("result absencetype result A", subitem!!.absencetype)
                                        Log.e("result absencetypeid result A", subitem.absencetypeid)
                                        var listtypeItemData = ListtypeItemData()
                                        listtypeItemData.absencetype = subitem.absencetype
                                        listtypeItemData.absencetypeid = subitem.absencetypeid
                                        listtypeItemData.stickyID = 1
                                        listtypeItemDataArray.add(listtypeItemData)
                                    }
                                }else if (item.paidtype ==  "P"){
                                    for (subitem in item.listtype!!){
                                        Log.e("result absencetype result P", subitem!!.absencetype)
                                        Log.e("result absencetypeid result P", subitem.absencetypeid)
                                        var listtypeItemData = ListtypeItemData()
                                        listtypeItemData.absencetype = subitem.absencetype
                                        listtypeItemData.absencetypeid = subitem.absencetypeid
                                        listtypeItemData.stickyID = 2
                                        listtypeItemDataArray.add(listtypeItemData)
                                    }
                                }else if (item.paidtype ==  "U"){
                                    for (subitem in item.listtype!!){
                                        Log.e("result absencetype result A", subitem!!.absencetype)
                                        Log.e("result absencetypeid result A", subitem.absencetypeid)
                                        var listtypeItemData = ListtypeItemData()
                                        listtypeItemData.absencetype = subitem.absencetype
                                        listtypeItemData.absencetypeid = subitem.absencetypeid
                                        listtypeItemData.stickyID = 3
                                        listtypeItemDataArray.add(listtypeItemData)
                                    }
                                }
                            }

                            // Each year string is wrapped in its own ListyearItemData. years and
                            // listyear must both be non-null.
                            for (item in responseViewAbsenseType?.body?.years?.listyear!!){
                                var listtypeItem = ListyearItemData()
                                listtypeItem.year = item
                                listtypeItemYearArray.add(listtypeItem)
                            }
                        },
                        { err ->
                            Log.e("result loadGetabsencetype ERROR", err.message ?: err.toString())
                        }
                )

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onDestroyView() {
        // Disposing cancels a pending request, so its callback cannot run after the view is gone.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    private fun initInstance(rootView: View) {
        // Clears the header title.
        rootView.findViewById<TextView>(R.id.txt_header).text = ""
        leaveType =  rootView.findViewById(R.id.tv_leave_type_dialog)
        leaveYear =  rootView.findViewById(R.id.tv_year_dialog)
        btnSearch = rootView.findViewById(R.id.btn_search)

        rootView.findViewById<View>(R.id.btn_close).setOnClickListener(this)
        btnSearch?.setOnClickListener(this)
        leaveType?.setOnClickListener(this)
        leaveYear?.setOnClickListener(this)

        yearList = ArrayList()
        // Index 1 holds the current calendar year and index 2 the year before. For a year Y,
        // yearRequest is "Y" and yearShow is convertYearEngToThai(Y). For index 2, both use Y − 1.
        for(index in 1..2){
            val leaveInfoYear = LeaveYearInfo()
            leaveInfoYear.id = index
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            Log.e(LeaveUtil.TAG, "year :" + year)
            if(index == 1){
                leaveInfoYear.yearShow = (DateTime.convertYearEngToThai(year)).toString()
                leaveInfoYear.yearRequest = "" + (year).toString()
            }else  if(index == 2){
                leaveInfoYear.yearShow = (DateTime.convertYearEngToThai(year - 1)).toString()
                leaveInfoYear.yearRequest = "" + (year - 1).toString()
            }
            yearList?.add(leaveInfoYear)
        }
    }

    override fun onClick(v: View?) {
        // Assumes a non-null view; the !! throws otherwise.
        when(v!!.id){
            R.id.img_btn_back ->{
                UpdateUI(Runnable {
                    goback(false)
                })
            }
            // The year is validated first. If neither field is chosen, only the missing-year
            // message appears. On success the screen is closed before the listener is called with
            // the type id and the year.
            R.id.btn_search -> {
                if(typeYear != null){
                    if(typeSelect != null){
                        goback(false)
                        listViewabsencehistoryTypeListener?.onListViewabsencehistoryTypeListener(typeSelect, typeYear)
                    }else{
                        context?.let {
                            dialogValidateFail(it, resources.getString(R.string.dialog_leave_request),resources.getString(R.string.dialog_leave_request_type_null))
                        }
                    }
                }else{
                    context?.let {
                        dialogValidateFail(it, resources.getString(R.string.dialog_leave_request),resources.getString(R.string.dialog_leave_request_year_null))
                    }
                }
            }
            R.id.btn_close -> {
                goback(false)
            }
            R.id.tv_leave_type_dialog -> {
                var nametxt = getString(R.string.search_select_leave_type_hint)
                // Passes this screen as the callback and the current type list. If the request has
                // not returned yet, the list shown may be empty.
                var dialog = LeaveTypeListDialog(onSelectListListener, nametxt, listtypeItemDataArray)
                dialog.show(fragmentManager!!, "my_fragment")
            }
            R.id.tv_year_dialog ->{
                var nametxt = getString(R.string.search_select_time)
                // Same pattern for years, using the years gathered from the response rather than
                // yearList.
                var dialog = ListYearsDialog(onSelectYearListListener, nametxt, listtypeItemYearArray)
                dialog.show(fragmentManager!!, "my_fragment")
            }
        }
    }


    /**
     * Returns this screen, so the type dialog's choice arrives in onSelectListListener below.
     */
    private val onSelectListListener: SimpleListListener.OnSelectListListener get() = this
    /**
     * Shows the type's description in the field, keeps its absencetypeid for the search, and turns
     * the text white. The two-argument getColor is used from API 23 (M) up, with the one-argument
     * form below that.
     */
    override fun onSelectListListener(listtypeItemData: ListtypeItemData) {
        Log.e("SimpleListData", Gson().toJson(listtypeItemData))
        isSelectType = true
        leaveType.setText(listtypeItemData.absencetype)
        typeSelect = listtypeItemData.absencetypeid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leaveType.setTextColor(context!!.resources.getColor(R.color.White,null))
        } else {
            leaveType.setTextColor(context!!.resources.getColor(R.color.White))
        }
    }

    /**
     * Returns this screen, so the year dialog's choice arrives in onSelectYearListListener.
     */
    private val onSelectYearListListener: SimpleListListener.OnSelectYearListListener get() = this
    /**
     * The same year string is both shown in the field and later passed to the listener. The colour
     * change follows the same API-level split as the type callback.
     */
    override fun onSelectYearListListener(listyearItemData: ListyearItemData) {
        isSelectYear = true
        leaveYear.setText(listyearItemData.year)
        typeYear = listyearItemData.year
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leaveYear.setTextColor(context!!.resources.getColor(R.color.White,null))
        } else {
            leaveYear.setTextColor(context!!.resources.getColor(R.color.White))
        }
    }
}
