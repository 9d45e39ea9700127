/*
 * Shows an approver one employee's leave request: the profile photo and name from the approval
 * item, then the absence's type, status, attachment and info rows, then a second list of detail
 * rows taken from the history response. newInstance packs the four inputs into the fragment
 * arguments. onViewCreated copies them into fields before initToolbar and initInstance run, and
 * both of those read the fields, so that order is required. The delete icon asks for confirmation
 * and then calls getnewCancelabsencehistory, whose subscription is held in disposable until
 * onDestroyView disposes it.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceApproveManager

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

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllAdapterV2list
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllDetailAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence.NewCancelabsence
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.ListdetailItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.NewGetabsencehistory
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListapprovalItemTemp
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListinfoItem
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class LeaveBalanceApproveDetailScreenV2 : ScreenUnit() {

    /**
     * Used as the tag passed to setFrangment and as the log tag for every Log call in this class.
     */
    private val TAG = "LeaveHistoryAllDetailScreenV2"

    /**
     * Built on first access from Service.callretrofitEzLeave, so the client is only fetched once a
     * cancel request is actually sent.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    private var titleToolbar: TextView? = null
    private var adapterLeaveHistoryAllAdapterV2list: LeaveHistoryAllAdapterV2list? = null
    private var adapterLeaveHistoryAllDetailAdapterV2: LeaveHistoryAllDetailAdapterV2? = null
    private var newgetabsencehistory:NewGetabsencehistory? = null

    /**
     * Assigned only inside getnewCancelabsencehistory, so it stays uninitialized for as long as
     * the user has not confirmed a cancel.
     */
    lateinit var disposable: Disposable
    private lateinit var rootview: View

    private var userid:String? = null
    private var listabsencehistoryItem:ListabsencehistoryItem? = null

    companion object {
        @JvmStatic
        fun newInstance(userid:String
                        , newgetabsencehistory: NewGetabsencehistory?
                        , listtype:ListabsencehistoryItem
                        , listapprovalItemTemp:ListapprovalItemTemp
        ): LeaveBalanceApproveDetailScreenV2{
            // The argument keys written here must match the ones read in onViewCreated, or the
            // fields there come back null.
            var screen = LeaveBalanceApproveDetailScreenV2()
            val args = Bundle().apply {
                putString("USER_ID", userid)
                // The history response may be null; in that case setAdapte2 later receives a null
                // detail list.
                putParcelable("newgetabsencehistory",newgetabsencehistory)
                putParcelable("listtype",listtype)
                putParcelable("listapprovalItemTemp",listapprovalItemTemp)
            }
            screen.arguments = args
            return screen
        }
    }

    /**
     * Supplies the profile icon URL and employee name shown at the top of the screen.
     */
    private var listapprovalItemTemp: ListapprovalItemTemp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The lateinit check prevents UninitializedPropertyAccessException when no cancel request
        // was made; disposing stops a late response from calling goback or showing a dialog after
        // the view is gone.
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.screen_leave_balance_approve_detail_v2, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain)

        if (rootview != null) {
            if (arguments != null) {
                arguments?.run {
                    // The arguments are read on every view creation, so the fields are restored
                    // from the bundle rather than kept from an earlier view.
                    userid = getString("USER_ID")
                    newgetabsencehistory = getParcelable("newgetabsencehistory")
                    listabsencehistoryItem = getParcelable("listtype")
                    listapprovalItemTemp = getParcelable("listapprovalItemTemp")
                }
            }
            // Both init calls read the fields filled just above, which is why they must come after
            // the argument block.
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    private fun initToolbar(rootview: View) {
        // The title is fixed to the leave-detail string whatever absence is shown.
        titleToolbar = rootview.findViewById<View>(R.id.toolbar_title_ezleave) as TextView
        titleToolbar!!.text = resources.getString(R.string.toolbar_title_leave_detail)
        rootview.run {
            val btnBack = findViewById<View>(R.id.btnBack) as View
            val ivEditMenu = findViewById<View>(R.id.ivEditMenu) as ImageView
            btnBack.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The keyboard is hidden before leaving so it does not stay open over the
                    // previous screen.
                    hideKeyboard(this@LeaveBalanceApproveDetailScreenV2)
                    goback(false)
                }
            })
        }
    }

    private fun initInstance(rootview: View?) {
        // Because placeholder and error are both feed_profile, a missing iconurl or a failed load
        // shows that drawable inside the circular crop.
        Glide.with(context!!)
            .load(listapprovalItemTemp?.iconurl)
            .apply(
                RequestOptions()
                    .centerCrop()
                    .circleCrop()
                    .placeholder(R.drawable.feed_profile)
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(requireView().findViewById(R.id.imgLeaveApproveDetailProfile) as ImageView)

        // A null employee name becomes empty text instead of the literal null.
        requireView().findViewById<TextView>(R.id.tvLeaveApproveDetail).text = listapprovalItemTemp?.empname ?: ""
        detailTop()

        requireView().findViewById<TextView>(R.id.tvlistLeaveHistoryDetails).text = resources.getString(R.string.leave_detail_approve)

        // The detail rows come from the history response body, not from the selected absence item.
        setAdapte2(newgetabsencehistory?.body?.listdetail)
    }

    /**
     * Fills the absence block from listabsencehistoryItem: name, type icon, coloured status,
     * attachment icon, the delete and attachment click handlers, and the info rows.
     */
    private fun detailTop() {
        requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeBar)
            .text = listabsencehistoryItem?.absencenm
        // Only a caching strategy is set here, so unlike the profile image there is no placeholder
        // or error drawable.
        Glide.with(context!!)
            .load(listabsencehistoryItem?.iconurl)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(requireView().findViewById(R.id.imgLeaveHistoryType) as ImageView)
        requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
            .text = listabsencehistoryItem?.status

        // Each known status code picks its own colour resource. A null or unlisted code skips
        // every branch and keeps the text colour from the layout.
        when (listabsencehistoryItem?.statuscode) {
            "CN" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyCN))
            }
            "AP" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyAP))
            }
            "WC" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyWC))
            }
            "WA" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyWA))
            }
            "UN" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyUN))
            }
            "DN" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyDN))
            }
            "DC" -> {
                requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyDC))
            }
        }

        // The attachment icon is visible only for a non-null, non-empty attachfile; for example,
        // "" hides it with GONE, which also removes it from layout space.
        if (listabsencehistoryItem?.attachfile != null && listabsencehistoryItem?.attachfile != "") {
            requireView().findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.imgLeaveHistoryDelete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val builder = iOSDialogBuilder(context)
                builder.setTitle(resources.getString(R.string.dialog_leave_cancel))
                // The subtitle is the absence name on one line and the first info value on the
                // next. If listinfo is null or empty, getOrNull and the template make that second
                // line read null.
                builder.setSubtitle("${listabsencehistoryItem!!.absencenm}\n${listabsencehistoryItem!!.listinfo?.getOrNull(0)?.value}")
                builder.setBoldPositiveLabel(true)
                builder.setCancelable(false)
                builder.setPositiveListener(getString(R.string.btn_ok), object : iOSDialogClickListener {
                    override fun onClick(dialog: iOSDialog) {
                        dialog.dismiss()
                        // Requires userid, absenceid and absencedate to be non-null; any null one
                        // throws NullPointerException in this click handler after the dialog has
                        // already closed.
                        getnewCancelabsencehistory(userid!!, language, listabsencehistoryItem!!.absenceid!!, listabsencehistoryItem!!.absencedate!!, TimeYears(context!!))
                    }
                })
                builder.setNegativeListener(getString(R.string.btn_cancel), object : iOSDialogClickListener {
                    override fun onClick(dialog: iOSDialog) {
                        dialog.dismiss()
                    }
                })
                builder.build().show()
            }
        })

        requireView().findViewById<ImageView>(R.id.imgLeaveHistoryAttach).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The empty-string fallback only covers a null attachfile, and the icon that
                // triggers this click is hidden in that case.
                IntentFragment(
                    FullImageScreenV2.newInstance(
                        listabsencehistoryItem?.attachfile ?: ""
                    )
                )
            }
        })

        // The info rows go into the first list; initInstance fills the second list with the detail
        // rows afterwards.
        setAdapter(listabsencehistoryItem?.listinfo)
    }

    /**
     * Each RecyclerView gets its own vertical LinearLayoutManager, because one layout manager
     * instance cannot be attached to two lists.
     */
    private fun setAdapter(listinfo: List<ListinfoItem?>?) {
        val itemLayoutManger = LinearLayoutManager(context)
        itemLayoutManger.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails).layoutManager = itemLayoutManger
        adapterLeaveHistoryAllAdapterV2list = LeaveHistoryAllAdapterV2list(context!!, listinfo)
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails).adapter = adapterLeaveHistoryAllAdapterV2list
    }

    /**
     * Same setup as setAdapter, but it targets listLeaveHistoryDetails2 and uses the detail
     * adapter with ListdetailItem rows.
     */
    private fun setAdapte2(listdetail: List<ListdetailItem?>?) {
        val itemLayoutManger = LinearLayoutManager(context)
        itemLayoutManger.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails2).layoutManager = itemLayoutManger
        adapterLeaveHistoryAllDetailAdapterV2 = LeaveHistoryAllDetailAdapterV2(context!!, listdetail)
        requireView()
            .findViewById<RecyclerView>(R.id.listLeaveHistoryDetails2)
            .adapter =
            adapterLeaveHistoryAllDetailAdapterV2
    }

    // Sends the cancel request for the selected absence and shows the server's answer
    internal fun getnewCancelabsencehistory(userid: String,lang: String,absenceid: String,absencedate: String,yearly: String){
        // Each call replaces disposable, so only the latest subscription is the one that
        // onDestroyView disposes.
        disposable = client.getnewCancelabsencehistory(userid, lang, absenceid, absencedate, yearly)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<NewCancelabsence>> {
                override fun accept(response: Response<NewCancelabsence>) {
                    Log.d(TAG, "getnewgetabsencehistory:: $response")
                    if (response.isSuccessful) {
                        // The two checks are joined with OR, so errorflag Y with errorcode 0 still
                        // counts as success. Kotlin's equals on a null String returns false, so a
                        // null body fails both checks.
                        if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {
                            // The screen goes back first and the server's description is then
                            // shown through dialogValidate.
                            goback(false)
                            dialogValidate("${response.body()?.body?.resdescription}")
                            Log.d(TAG, "Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
                        } else if (response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")) {
                            dialogValidate("${response.body()?.head?.errordesc}")
                            Log.d(TAG, "Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
                        } else {
                            Log.d(TAG,"Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        }
                    } else {
                        // An HTTP error status is only logged from the error body; no dialog is
                        // shown and the screen stays open.
                        Log.e(
                            TAG,
                            response.errorBody()?.string()
                        )
                    }
                }

            }, object : Consumer<Throwable> {
                // Network and parsing failures are logged and shown to the user.
                override fun accept(e: Throwable) {
                    // Network or parsing failures show the localized message, falling back to the
                    // throwable's toString when there is none.
                    Log.d(TAG, "Error:: ${e.message}")
                    dialogValidate(e.localizedMessage ?: e.toString())
                }
            })
    }
}
