/*
 * Shows one subordinate's leave record in detail and lets the user cancel it when its status
 * allows. newInstance packs the user id, the history response and the chosen record into the
 * arguments. onCreateView inflates and keeps the root view, and onViewCreated then reads the
 * arguments before building the toolbar and the content. initInstance runs detailTop first, which
 * fills the header, wires the attachment and cancel icons and binds the record's info list, and
 * then binds the approval detail list. Confirming the cancel dialog sends a request through the
 * lazily built client; the resulting subscription is kept in disposable and disposed in
 * onDestroyView.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager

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

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllAdapterV2list
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryAllDetailAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence.NewCancelabsence
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.ListdetailItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.NewGetabsencehistory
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

class LeaveSubordinateMainHistoryAllDetailScreenV2: ScreenUnit() {
    /**
     * Assigned only when a cancel request starts, and each new request overwrites it, so it can
     * still be uninitialized when the view is destroyed.
     */
    lateinit var disposable: Disposable

    private val TAG = "LeaveHistoryAllDetailScreenV2"
    /**
     * Built on first access, so no client is created unless the user confirms a cancel.
     */
    val client: ArticlesApiClient by lazy { Service.getCallretrofitEzLeave() }

    private lateinit var rootview: View

    private var titleToolbar: TextView? = null

    private var adapterLeaveHistoryAllAdapterV2list: LeaveHistoryAllAdapterV2list? = null
    private var adapterLeaveHistoryAllDetailAdapterV2: LeaveHistoryAllDetailAdapterV2? = null

    private var userid: String? = null
    private var newgetabsencehistory : NewGetabsencehistory?=null
    private var listabsencehistoryItem : ListabsencehistoryItem?=null

    companion object {
        @JvmStatic
        fun newInstance(userid: String,
                        newgetabsencehistory: NewGetabsencehistory?,
                        listtype: ListabsencehistoryItem
        ) = LeaveSubordinateMainHistoryAllDetailScreenV2().apply {
            // These keys must match the ones read in onViewCreated: "USER_ID",
            // "newgetabsencehistory" and "listtype".
            arguments = Bundle().apply {
                putString("USER_ID", userid)
                putParcelable("newgetabsencehistory", newgetabsencehistory)
                putParcelable("listtype", listtype)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // rootview was assigned in onCreateView, which runs before this callback, so the
            // lateinit property is already set here.
            setFrangment(TAG, rootview)
            KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)
            rootview?.run {
                // The arguments are read before initToolbar and initInstance because detailTop and
                // setAdapte2 read these fields; with no arguments the fields stay null and the
                // header texts and lists come out empty.
                arguments?.run {
                    userid = getString("USER_ID")
                    newgetabsencehistory = getParcelable("newgetabsencehistory")
                    listabsencehistoryItem = getParcelable("listtype")

                }
                initToolbar(this)
                initInstance(this)
            }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_leave_history_all_detail_v2, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // The isInitialized check is needed because reading a lateinit property that was never set
        // throws, and disposable is set only after a cancel request.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.tvTitleToolbar) as TextView
        titleToolbar!!.setText(resources.getString(R.string.toolbar_title_leave_detail))
        val ivBack = rootview.findViewById<View>(R.id.ivBackToolbar) as View
        val ivRefresh = rootview.findViewById<View>(R.id.imvRefresh) as ImageView

        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard()
                // Leaves the screen through goback(false), which is the same call a successful
                // cancel makes.
                goback(false)
            }
        })
    }

    private fun initInstance(rootview: View) {
        // detailTop must run here, after onViewCreated, because it and the code below look views
        // up through requireView(), which throws before the view exists.
        detailTop()

        val tvListLeaveHistoryDetails = requireView().findViewById<TextView>(R.id.tvlistLeaveHistoryDetails)
        tvListLeaveHistoryDetails.setText(resources.getString(R.string.leave_detail_approve))
        // This is null when the response or its body is missing, and the null list is passed to
        // the adapter as it is.
        setAdapte2(newgetabsencehistory?.body?.listdetail)
    }



    private fun detailTop() {
        requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeBar).setText(listabsencehistoryItem?.absencenm)
        // context!! throws if the fragment is no longer attached; the icon URL may be null, and
        // then Glide gets a null model.
        Glide.with(context!!)
            .load(listabsencehistoryItem?.iconurl)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(requireView().findViewById<ImageView>(R.id.imgLeaveHistoryType))

        requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setText(listabsencehistoryItem?.status)

        // The status code picks the status text color: for example "CN" uses Absence2_historyCN. A
        // null or unlisted code leaves the color from the layout unchanged.
        when(listabsencehistoryItem?.statuscode) {
            "AP" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyAP))
            "CN" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyCN))
            "DC" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyDC))
            "DN" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyDN))
            "UN" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyUN))
            "WA" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyWA))
            "WC" -> requireView().findViewById<TextView>(R.id.tvLeaveHistoryTypeDetails).setTextColor(ContextCompat.getColor(context!!, R.color.Absence2_historyWC))
            else->{

            }
        }

        // The attachment icon appears only when attachfile is neither null nor an empty string,
        // which is also the only case where its click listener can fire.
        if (listabsencehistoryItem?.attachfile != null && listabsencehistoryItem?.attachfile != "") {
            requireView().findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imgLeaveHistoryAttach).visibility = View.GONE
        }

        // The cancel icon is visible only for status "AP" or "WA". The listener below is attached
        // in every case, but a GONE view gets no clicks.
        if (listabsencehistoryItem?.statuscode == "AP" || listabsencehistoryItem?.statuscode == "WA") {
            requireView().findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.VISIBLE
        } else requireView().findViewById<ImageView>(R.id.imgLeaveHistoryDelete).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.imgLeaveHistoryDelete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val builder = iOSDialogBuilder(context)
                builder.setTitle(resources.getString(R.string.dialog_leave_cancel))
                // Joins the absence name with the value of the first info entry. A null listinfo
                // adds the text "null", and a non-null list is expected to have at least one
                // entry, because get(0) throws on an empty list.
                builder.setSubtitle(listabsencehistoryItem!!.absencenm + "\n" + listabsencehistoryItem!!.listinfo?.get(0)?.value)

                builder.setBoldPositiveLabel(true)
                // With cancelable off, the dialog closes only through its two buttons.
                builder.setCancelable(false)
                builder.setPositiveListener(getString(R.string.btn_ok),
                    object : iOSDialogClickListener {
                        override fun onClick(dialog: iOSDialog) {
                            dialog.dismiss()
                            // Requires USER_ID to have been passed in, because userid!! throws on
                            // null; TimeYears(context) supplies the yearly argument of the
                            // request.
                            getnewCancelabsencehistory(userid!!,
                                getLanguage(),
                                listabsencehistoryItem!!.absenceid,
                                listabsencehistoryItem!!.absencedate,
                                TimeYears(context!!))
                        }
                    })
                builder.setNegativeListener(getString(R.string.btn_cancel),
                    object : iOSDialogClickListener {
                        override fun onClick(dialog: iOSDialog) {
                            dialog.dismiss()
                        }
                    })
                builder.build().show()
            }
        })
        requireView().findViewById<ImageView>(R.id.imgLeaveHistoryAttach).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens the full-image screen with the attachment path, or with an empty string
                // when it is null.
                IntentFragment(FullImageScreenV2.newInstance(listabsencehistoryItem?.attachfile
                    ?: ""))
            }
        })
        // Binding the info list is the last step of detailTop, so it runs before setAdapte2 fills
        // the second list.
        setAdapter(listabsencehistoryItem?.listinfo)
    }

    /**
     * Binds the record's info entries to listLeaveHistoryDetails as a vertical list; a fresh
     * layout manager and adapter are created on every call.
     */
    private fun setAdapter(listinfo: List<ListinfoItem>?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails).layoutManager = layoutManager
        adapterLeaveHistoryAllAdapterV2list = LeaveHistoryAllAdapterV2list(context!!, listinfo)
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails).adapter = adapterLeaveHistoryAllAdapterV2list
    }

    /**
     * Does the same as setAdapter, but for the approval detail items and the
     * listLeaveHistoryDetails2 view.
     */
    private fun setAdapte2(listdetail: List<ListdetailItem>?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails2).layoutManager = layoutManager
        adapterLeaveHistoryAllDetailAdapterV2 = LeaveHistoryAllDetailAdapterV2(context!!, listdetail)
        requireView().findViewById<RecyclerView>(R.id.listLeaveHistoryDetails2).adapter = adapterLeaveHistoryAllDetailAdapterV2
    }


    private fun getnewCancelabsencehistory(userid: String, language: String, absenceid: String, absencedate: String, yearly: String) {
        // The request runs on the IO scheduler and its results are observed on the main thread, so
        // dialogValidate and goback below run on the UI thread.
        disposable = client.getnewCancelabsencehistory(userid, language, absenceid, absencedate, yearly)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<NewCancelabsence>> {
                override fun accept(t: Response<NewCancelabsence>) {
                    Log.d(TAG, "getnewgetabsencehistory:: " + t)
                    if (t.isSuccessful) {
                        // When errorflag is "N" or errorcode is "0", the server's resdescription
                        // is shown and the screen closes; null parts of the body make the check
                        // false, because a null receiver's equals returns false.
                        if (t.body()?.head?.errorflag.equals("N") || t.body()?.head?.errorcode.equals("0")) {
                            dialogValidate("" + t.body()?.body?.resdescription)
                            goback(false)
                            Log.d(TAG, "Success::\t\nbody " + t.body() + "  \t\nmessage " + t.message())
                        } else if (!t.body()?.head?.errorflag.equals("Y") && t.body()?.head?.errorcode.equals("0")) {
                            Log.d(TAG, "Fail:: \t\n" + t + " \t\nbody " + t.body() + " \t\nmessage " + t.message())
                        } else {
                            // Any other successful HTTP response shows the head's errordesc. A
                            // null value is shown as the text "null", because it is joined to an
                            // empty string.
                            dialogValidate("" + t.body()?.head?.errordesc)
                            Log.d(TAG, "Errorcode::\t\n" + t.body()?.head?.errorcode + " \t\n" + t.body()?.head?.errordesc)
                        }
                    } else {
                        // For a non-2xx response only the error body is logged; the user sees no
                        // dialog and the screen stays open.
                        Log.e(TAG, t.errorBody()?.string())
                    }
                }
            }, object : Consumer<Throwable> {
                // Transport failures are logged and shown to the user.
                override fun accept(t: Throwable) {
                    Log.d(TAG, "Error:: " + t.message)
                    dialogValidate(t.localizedMessage ?: t.toString())
                }
            })
    }

}
