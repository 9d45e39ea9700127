/*
 * Lists clock-in/out records between two dates taken from the fragment arguments. onViewCreated
 * shows the dates, puts the progress layout into its loading state and calls loadViewclocktime.
 * That call's reply either fills a TimeScheduleAdapter in the RecyclerView or switches the layout
 * to its empty or error state. Tapping a row opens a SimpleListDialog that can open the overtime
 * form for that row's day or the time-change screen. The toolbar's right label opens a second
 * dialog that leads to two history screens. One Disposable holds the current load: a retry
 * disposes the previous load first, and onDestroyView disposes the last one.
 */
package fwg.mdc.btc.ezprompt.screen.timeSchedule

import android.app.AlertDialog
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

import com.cyrozo.ScreenUnit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.Item
import fwg.mdc.btc.ezprompt.adapter.eztime.ItemAdapter
import fwg.mdc.btc.ezprompt.adapter.eztime.TimeScheduleAdapter
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.dialog.SimpleListDialog
import fwg.mdc.btc.ezprompt.model.viewclocktime.ListcloktimeItem
import fwg.mdc.btc.ezprompt.screen.historyChangeTime.ScreenHistoryChangeTimeCondition
import fwg.mdc.btc.ezprompt.screen.historyOvertime.ScreenHistoryOvertimeCondition
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenTimeListDetail : ScreenUnit(), View.OnClickListener, ItemAdapter.ItemListener {
    private val TAG = "ScreenTimeListDetail"
    private var startDate: String? = null
    private var endTime: String? = null
    /**
     * Each successful load replaces this list rather than appending to it.
     */
    var listcloktimeItem: MutableList<ListcloktimeItem> = ArrayList<ListcloktimeItem>()
    private lateinit var timeScheduleAdapter: TimeScheduleAdapter
    /**
     * Holds the latest load only. It is lateinit, so both loadViewclocktime and onDestroyView
     * check isInitialized before disposing.
     */
    lateinit var disposable: Disposable
    val client: ArticlesApiClient by lazy { Service.callretrofitEzTime }
    /**
     * Set in onCreate from START_DATE and END_DATE. loadViewclocktime force-unwraps both, so the
     * fragment must be created with both keys, as newInstance does.
     */
    private var startDateData: String? = null
    private var endDateData: String? = null
    private lateinit var rootview: View

    companion object {
        @JvmStatic
        fun newInstance(startDate: String, endDAte: String): ScreenTimeListDetail {
            // Stores both dates under START_DATE and END_DATE, the keys that onCreate reads back.
            val detailTimeSchedule = ScreenTimeListDetail()
            val bundle = Bundle()
            bundle.putString("START_DATE" , startDate)
            bundle.putString("END_DATE" , endDAte)
            detailTimeSchedule.arguments = bundle
            return detailTimeSchedule

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            startDateData = getString("START_DATE")
            endDateData = getString("END_DATE")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.e("onCreateView", "onCreateView")
        // The inflated view is kept in rootview, which every later lookup in this class goes
        // through.
        rootview = inflater.inflate(R.layout.screen_time_detail, container, false)

        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFrangment(TAG, rootview)
        setTitle()
        val firstDate = rootview.findViewById<TextView>(R.id.firstDate)
        firstDate.text = startDateData

        val endDate = rootview.findViewById<TextView>(R.id.endDate)
        endDate.text = endDateData


        val progressBar: ProgressRelativeLayout = rootview.findViewById(R.id.progressActivity)
        // Shows the loading state before the request so the list area is not blank while waiting.
        // The success or error callback later replaces this state.
        progressBar.showLoading()
        // The first and last arguments are fixed values passed to the service unchanged. Both
        // dates come from the arguments.
        loadViewclocktime("1", startDateData, endDateData, "TH")
    }

    /**
     * Shows the left icon and label, hides the right icon, and shows the right label with the
     * history text. All three toolbar views are routed to onClick.
     */
    private fun setTitle() {
        val headline = rootview.findViewById<TextView>(R.id.toolbarTitleName)
        headline?.text = getString(R.string.toolbar_title_time_my_timesheet)

        val iconviewLeft = rootview.findViewById<ImageView>(R.id.btnIconLeft)
        iconviewLeft.visibility = View.VISIBLE
        val nameLeft = rootview.findViewById<TextView>(R.id.tvNameLeft)
        nameLeft.visibility = View.VISIBLE

        val iconviewRight = rootview.findViewById<ImageView>(R.id.btnIconRight)
        iconviewRight.visibility = View.INVISIBLE
        val nameRigth = rootview.findViewById<TextView>(R.id.nameRigth)
        nameRigth.visibility = View.VISIBLE
        nameRigth?.text = getString(R.string.mytimesheet_history)


        val btnIconLeft = rootview.findViewById<ImageView>(R.id.btnIconLeft)
        btnIconLeft.visibility = View.VISIBLE
        val nav = rootview.findViewById<RelativeLayout>(R.id.llToolbarNavLeft )
        // Tapping anywhere in the left navigation area goes back, alongside the btnIconLeft branch
        // in onClick.
        nav.setOnClickListener { goback(false) }

        rootview.findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener(this)
        rootview.findViewById<ImageView>(R.id.btnIconRight).setOnClickListener(this)
        rootview.findViewById<TextView>(R.id.nameRigth).setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        when (v?.id) {

            // These ids come from com.cyrozo.R while the views are found through the app R.
            // Resource merging gives ids with the same name the same value, so the branches still
            // match.
            com.cyrozo.R.id.btnIconLeft -> {
                goback(false)
            }
            com.cyrozo.R.id.btnIconRight -> {

            }
            com.cyrozo.R.id.nameRigth -> {
                // The dialog is dismissed first. The chosen title is then compared with the same
                // string resources used to build the items, so only the two history titles open a
                // screen, and cancel just closes the dialog. fragmentManager!! throws if the
                // fragment is detached.
                val simpleListDialog = SimpleListDialog(createItemHistory())
                simpleListDialog.show(fragmentManager!!, "my_fragment")
                simpleListDialog.ListenerLamda = { item: Item ->
                    simpleListDialog.dismiss()
                    if (item.title.equals(simpleListDialog.getString(R.string.overtime_history))) {
                        IntentFragment(ScreenHistoryOvertimeCondition())

                    }

                    if (item.title.equals(simpleListDialog.getString(R.string.Time_adjust_request_history))) {
                        IntentFragment(ScreenHistoryChangeTimeCondition())
                    }


                    Log.e("ListenerLamda data", item.title)


                }
            }
        }
    }

    /**
     * Cancels any earlier load, then requests the records off the main thread and handles the
     * reply on it. For example, if the retry listener fires while a request is still pending,
     * disposing first drops the older reply, so only one callback fills the list.
     */
    private fun loadViewclocktime(numberID: String, startDate: String?, endDate: String?, language: String) {
        if (::disposable.isInitialized) disposable.dispose()
        disposable = client.getViewclocktime(numberID, startDate!!, endDate!!, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->

                            if (rootview.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null ) {
                                // The null check skips showContent when the layout has no
                                // progressActivity view.
                                rootview.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                            }

                            Log.e("result loadViewtimeinout result", result.toString())
                            // The target type is non-null, so a null listcloktime makes this cast
                            // throw, and the error state is shown instead.
                            listcloktimeItem = result.body!!.listcloktime as MutableList<ListcloktimeItem>
                            // A new adapter is created on every success, so no rows from an
                            // earlier load remain.
                            timeScheduleAdapter = TimeScheduleAdapter()
                            rootview.findViewById<RecyclerView>(R.id.RecyclerView).apply {
                                adapter = timeScheduleAdapter
                                layoutManager = LinearLayoutManager(this@ScreenTimeListDetail.context)
                            }.adapter.apply {


                                // An empty result shows the empty state and leaves the new adapter
                                // without a list. Only a non-empty list is handed to the adapter
                                // and redrawn through notifyDataSetChanged.
                                if (listcloktimeItem.size == 0) {
                                    val progressBar: ProgressRelativeLayout = rootview.findViewById(R.id.progressActivity)
                                    progressBar.showEmpty (R.drawable.timesheet_absence, "Empty Shopping Cart", "Please add things in the cart to continue.")

                                } else {
                                    timeScheduleAdapter.timeScheduleList = listcloktimeItem
                                    timeScheduleAdapter.notifyDataSetChanged()

                                }



                            }
                            // Tapping a row offers the overtime or time-change request for that day
                            timeScheduleAdapter.timeScheduleLamda = { id, date, shift, timein, timeout ->

                                Log.e("dataLamda", "$id"+shift)

                                val simpleListDialog = SimpleListDialog(createItems())
                                simpleListDialog.show(fragmentManager!!, "my_fragment")
                                simpleListDialog.ListenerLamda = { item: Item ->
                                    simpleListDialog.dismiss()
                                    if (item.title.equals("ขอทำงานล่วงเวลา")) {
                                        // Passes the tapped row's date, shift and clock-in/out
                                        // times to the overtime form, which shows them from its
                                        // arguments.
                                        IntentFragment(ScreenOvertimeWork.newInstance(date, shift, timein, timeout))
                                    }

                                    if (item.title.equals("ขอเปลี่ยนแปลงการลงเวลา")) {
                                        // The time-change screen is opened without arguments, so
                                        // it receives nothing about the tapped row.
                                        IntentFragment(SreeenTimeSignatureWork())
                                    }


                                    Log.e("ListenerLamda data", item.title)


                                }

                            }
                        },
                        { error ->
                            rootview.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showError( R.drawable.ic_prompt_time_logo,
                                    "No Connection",
                                    "We could not establish a connection with our servers. Try again when you are connected to the interne.",
                                    "Try Again",errorClickListener )
                            Log.e("result loadViewtimeinout ERROR", error.message ?: error.toString())

                        }
                )
    }

    /**
     * Retry handler passed to showError. It repeats the load with the same stored dates. Property
     * initializers run at construction, so it is set before any load can fail.
     */
    private val errorClickListener = View.OnClickListener {
        loadViewclocktime("1", startDateData, endDateData, "TH")

    }


    private fun showDialog() {
        val items = arrayOf("ขอทำงานล่วงเวลา", "ขอเปลี่ยนแปลงการลงเวลา", "ยกเลิก")

        val builder = AlertDialog.Builder(context)
        builder.setTitle("การจัดการ")
        builder.setItems(items) { _, i ->
            Log.e("selected", items[i])
        }
        builder.create().show()
    }

    /**
     * Builds three entries in fixed order: overtime request, time adjustment, then cancel. All use
     * the same arrow icon from com.cyrozo resources, and getString requires the fragment to be
     * attached.
     */
    fun createItems(): List<Item> {
        val items = ArrayList<Item>()

        items.add(Item(com.cyrozo.R.drawable.ic_arrow_left, getString(R.string.overtime_request)))
        items.add(Item(com.cyrozo.R.drawable.ic_arrow_left, getString(R.string.adjust_time_detail)))
        items.add(Item(com.cyrozo.R.drawable.ic_arrow_left, getString(R.string.btn_cancel)))


        return items
    }

    /**
     * Builds the history choices in the same way. The first two titles are the strings that the
     * nameRigth handler compares against.
     */
    fun createItemHistory(): List<Item> {
        val items = ArrayList<Item>()

        items.add(Item(com.cyrozo.R.drawable.ic_arrow_left, getString(R.string.overtime_history)))
        items.add(Item(com.cyrozo.R.drawable.ic_arrow_left, getString(R.string.Time_adjust_request_history)))
        items.add(Item(com.cyrozo.R.drawable.ic_arrow_left, getString(R.string.btn_cancel)))


        return items
    }

    private var mBehavior: BottomSheetBehavior<*>? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var mBottomSheet: View? = null

    private var mDialogBehavior: BottomSheetBehavior<*>? = null


    private fun showBottomSheetDialog() {

        val bottomSheetView = layoutInflater.inflate(R.layout.dialog_sheet, null)
        val itemRv = bottomSheetView.findViewById<View>(R.id.rv) as RecyclerView
        itemRv.setHasFixedSize(true)
        itemRv.layoutManager = LinearLayoutManager(context)
        itemRv.adapter = ItemAdapter(createItems(), this)


    }

    override fun onItemClick(item: Item?) {
        mDialogBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN

    }


    /**
     * Disposing the load stops its callbacks from using rootview and fragmentManager after the
     * view is gone.
     */
    override fun onDestroyView() {
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()

    }

}
