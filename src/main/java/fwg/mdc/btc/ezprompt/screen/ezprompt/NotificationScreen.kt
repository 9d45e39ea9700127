/*
 * A screen unit that loads the signed-in user's notifications and lists them in a RecyclerView,
 * with an edit mode for deleting selected entries. newInstance packs an id string and a Login into
 * the arguments; onCreateView inflates the layout into rootview, and onViewCreated then reads the
 * arguments and calls initInstance, which shows a loading state and starts loadNotification. On a
 * successful response the items are copied into listnotificationItem, and setAdapter builds a
 * NotificationAdapter and wires the edit toggle and the delete button. The edit toggle keeps
 * isVisibleFlag here and on the adapter in step, and deletion reads the adapter's selected items
 * and positions, then clears them.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.NotificationAdapter
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.ezprompt.notificationlist.ListnotificationItem
import fwg.mdc.btc.ezprompt.model.ezprompt.notificationlist.Notificationlist
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationScreen  : ScreenUnit() {
    private var titleToolbar: TextView? = null
    private var pass:String? = ""
    private lateinit var login: Login
    private lateinit var userid:String
    private var site:String?=null
    private lateinit var language:String
    private lateinit var notificationlist: Notificationlist
    /**
     * The same list object is handed to setAdapter on every load, and the delete handler removes
     * items from it in place.
     */
    var listnotificationItem: MutableList<ListnotificationItem> = mutableListOf()
    private var listnotificationItemtemp:MutableList<ListnotificationItem> = mutableListOf()

    /**
     * Edit-mode flag, false until the toolbar toggle is tapped; it is passed to each new adapter,
     * so a reload made in edit mode builds the adapter in edit mode.
     */
    var isVisibleFlag:Boolean = false

    private var notificationAdapter: NotificationAdapter? = null
    /**
     * Disposing it in onDestroyView stops a pending response from reaching callbacks that look
     * views up with getView()!!.
     */
    private var notificationDisposable: Disposable? = null
    internal val TAG = "NotificationScreen"
    private lateinit var rootview:View

    internal var listnotification:ArrayList<ListnotificationItem> = arrayListOf()
    companion object {

        // The id goes under the MessageProperties.pass key and the Login under "login";
        // onViewCreated reads both back with the same keys.
        fun newInstance(obid:String?, login: Login): NotificationScreen {
            val screen = NotificationScreen()
            val arg =  Bundle()
            arg.putString(MessageProperties.pass,obid)
            arg.putParcelable("login",login)
            screen.arguments = arg
            return screen
        }

    }
    /**
     * The arguments are read before initInstance runs, because initInstance takes the user id and
     * company id from login.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
        if (rootview != null) {
            if (arguments != null) {
                pass = arguments!!.getString(MessageProperties.pass)
                login = arguments!!.getParcelable<Login>("login") as Login

            }
            initInstance(rootview)
            initToolbar(rootview)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.screen_notification, container, false)
        return rootview
    }

    /**
     * The request is disposed before super.onDestroyView(), while the view hierarchy still exists.
     */
    override fun onDestroyView() {
        notificationDisposable?.dispose()
        notificationDisposable = null
        super.onDestroyView()
    }
    /**
     * Sets the title, and makes a tap anywhere on the toolbar call goback(false).
     */
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.top_toolbar_title)
        titleToolbar!!.text = resources.getString(R.string.module_notification)

        val toolbar = rootview.findViewById<View>(R.id.top_toolbar)
        val backButton = rootview.findViewById<ImageView>(R.id.img_btn_back)
        toolbar.setOnClickListener {v->
            goback(false)
        }
    }
    private fun initInstance(rootview: View) {
        // If body or userid is null, toString() yields the text "null", and that text is then
        // passed to the request as the user id.
        userid = login.body?.userid.toString()
        site = login.body?.compid.toString()
        language = getLanguage()

        var tvToolbarEditRigth:TextView? =  getView()!!.findViewById(R.id.toolbarEditRigth)
        if(tvToolbarEditRigth != null){
            // The edit label takes the root view's visibility, so it shows only when the inflated
            // screen is visible.
            tvToolbarEditRigth.visibility = rootview.visibility
        }
        val pg =
            getView()!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
        // The loading state stays until a response arrives; the success branch, the HTTP-failure
        // branch and the error handler each switch it back to content.
        pg.showLoading()
        loadNotification(userid,language)
    }

    /**
     * The request runs on the io scheduler and its results are delivered on the Android main
     * thread, so the callbacks may touch views directly.
     */
    private fun loadNotification(userid:String,language:String) {
        UpdateUI(Runnable {
             notificationDisposable = Service.getCallretrofit().getNotification(userid,language)
             .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(
                 { response ->
                     Log.d(TAG,"getNotificationRequest new load:: " + response.toString())
                     // Retrofit's isSuccessful is true for HTTP 2xx; only then is the body's head
                     // inspected.
                     if (response.isSuccessful) {
                         val pg =
                             getView()!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                         if(pg != null){
                             pg.showContent()
                         }
                         // The no-data panel and the delete button are hidden before the head is
                         // checked, so a stale state from an earlier load doesn't remain.
                         var rc_nodata =  getView()!!.findViewById<RelativeLayout>(R.id.rc_nodata)
                         rc_nodata.visibility = RelativeLayout.GONE
                         var tv_notification_delete =  getView()!!.findViewById<Button>(R.id.tv_notification_delete)
                         tv_notification_delete.visibility = Button.GONE
                         // errorflag "N" or errorcode "0" means the list was returned
                         if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0") {
                             notificationlist = response.body() as Notificationlist
                             listnotification = notificationlist.body?.listnotification as ArrayList<ListnotificationItem>

                             // The list is cleared first, so each successful load replaces the
                             // items already in the list.
                             listnotificationItem.clear()
                             listnotificationItem.addAll(notificationlist.body?.listnotification!!)
                             // A new adapter is built on each successful load, and the current
                             // edit-mode flag carries over into it.
                             setAdapter(isVisibleFlag,listnotificationItem,userid,language)
                             Log.d(
                                 TAG,
                                 "getNotificationRequest Success:: " + response.toString() + "\n body \t" + response.body() + "\n message \t" + response.message()
                             )
                         }
                         else if (response.body()?.head?.errorflag != "Y" && response.body()?.head?.errorcode == "0") {
                             Log.d(
                                 TAG,
                                 "getNotificationRequest fail:: " + response.toString() + "\n body \t" + response.body() + "\n message \t" + response.message()
                             )
                         }
                         else {
                             // For example, errorflag "Y" with errorcode "1" lands here: the code
                             // and description are logged, the no-data panel is shown and the list
                             // keeps its earlier items.
                             Log.d(TAG, "errorcode " +response.body()?.head?.errorcode.toString()+ " :: "+response.body()?.head?.errordesc.toString())
                             var rc_nodata =  getView()!!.findViewById<RelativeLayout>(R.id.rc_nodata)
                             rc_nodata.visibility = RelativeLayout.VISIBLE
                         }
                     } else {
                         // The error body is read as a string and logged; the no-data panel stays
                         // hidden in this branch.
                         var jObjError = response.errorBody()?.string()
                         Log.e(TAG, jObjError)
                         getView()!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                     }
                 },
                 { e ->
                     val pg =
                         getView()!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                     if(pg != null){
                         pg.showContent()
                     }
                     // A transport error hides the delete button and leaves the list and the
                     // no-data panel as they were.
                     var tv_notification_delete =
                         getView()!!.findViewById<Button>(R.id.tv_notification_delete)
                     tv_notification_delete.visibility = Button.GONE
                     Log.d(TAG, e.message ?: e.toString())
                 }
             )

        })
    }
    /**
     * Each call replaces the layout manager, the adapter and every click listener set here,
     * because setOnClickListener keeps only the latest listener.
     */
    internal  fun setAdapter(isVisibleFlag:Boolean,itemnotification:MutableList<ListnotificationItem>,userid:String,language:String) {
        val layoutManager = LinearLayoutManager(
            getContext()
        ).apply { orientation = RecyclerView.VERTICAL }
        getView()!!.findViewById<RecyclerView>(R.id.rc_notification_screen)
            .layoutManager = layoutManager
        getView()!!.findViewById<RecyclerView>(R.id.rc_notification_screen).hasFixedSize()
        notificationAdapter = NotificationAdapter(getContext()!!,isVisibleFlag,itemnotification,userid,language)
        getView()!!.findViewById<RecyclerView>(R.id.rc_notification_screen)
            .adapter = notificationAdapter

        // The adapter reports its current selection; its size is shown as a counter, for example
        // three selected rows give "(3)".
        notificationAdapter?.clicklistPositionDelete = ( { arrarOnclick ->
            var tvToolbarEditNumRigth: TextView? =
                getView()!!.findViewById(R.id.tvToolbarEditNumRigth)
            if (tvToolbarEditNumRigth != null) {
                tvToolbarEditNumRigth.text = "(" + arrarOnclick.size + ")"
            }
        })
        var toolbarEditRigth:TextView? =  getView()!!.findViewById(R.id.toolbarEditRigth)
        // The first tap turns on edit mode, shows the counter and the delete button and relabels
        // this view as cancel; the next tap reverses each step.
        toolbarEditRigth?.let { it->
            it.setOnClickListener { v->
               notificationAdapter?.let { adapter->
                   if(!this@NotificationScreen.isVisibleFlag){
                       this@NotificationScreen.isVisibleFlag = true
                         var tvToolbarEditNumRigth: TextView? =  getView()!!.findViewById(R.id.tvToolbarEditNumRigth)
                       if(tvToolbarEditNumRigth != null){
                           tvToolbarEditNumRigth.visibility = View.VISIBLE
                       }
                       var tv_notification_delete = getView()!!.findViewById<Button>(R.id.tv_notification_delete)
                       if(tv_notification_delete != null){
                           tv_notification_delete.visibility = Button.VISIBLE
                       }
                       var toolbarEditRigth:TextView? =  getView()!!.findViewById(R.id.toolbarEditRigth)
                       if(toolbarEditRigth != null){
                           toolbarEditRigth.text = this@NotificationScreen.getResources().getString(R.string.toolbar_cancel)
                       }
                       adapter.isVisibleFlag = true
                   }else{
                       this@NotificationScreen.isVisibleFlag = false
                         var tvToolbarEditNumRigth: TextView? =  getView()!!.findViewById(R.id.tvToolbarEditNumRigth)
                       if(tvToolbarEditNumRigth != null){
                           tvToolbarEditNumRigth.visibility = View.GONE
                       }
                       var tv_notification_delete =getView()!!.findViewById<Button>(R.id.tv_notification_delete)
                       if(tv_notification_delete != null){
                           tv_notification_delete.visibility = Button.GONE
                       }
                       var toolbarEditRigth:TextView? =  getView()!!.findViewById(R.id.toolbarEditRigth)
                       if(toolbarEditRigth != null){
                           toolbarEditRigth.text = this@NotificationScreen.getResources().getString(R.string.toolbar_edit)
                       }
                       adapter.isVisibleFlag = false
                   }
                   // Rebinds every row, so each row picks up the adapter's new flag.
                   notificationAdapter?.notifyDataSetChanged()
               }
            }

        }
        var tv_notification_delete:Button =  getView()!!.findViewById(R.id.tv_notification_delete)
        tv_notification_delete.setOnClickListener {v->

            notificationAdapter?.let { adapter->
                listnotificationItem = itemnotification
                var listTemp = mutableListOf<ListnotificationItem>()

                // For each selected item, it is removed from the shown list and a delete request
                // is sent with its id. findViewById returns the first checkbox_forward in the
                // view, which is then unchecked.
                for(iseach in adapter.listnotificationItemtemp) {
                    listTemp.add(iseach);
                    itemnotification.remove(iseach)
                    adapter.deleteNotification( userid, language,iseach.id!!)

                    var chk_box:CheckBox=  getView()!!.findViewById(R.id.checkbox_forward)
                    chk_box.isChecked = false
                }
                // Every recorded position is notified once, highest first.
                for (index in adapter.listPositionDelete.sortedDescending()) {
                    // Going from the highest position down means a lower position still points at
                    // the same row when it is notified. With positions 1 and 4, row 4 is notified
                    // first, then row 1, and each call rebinds from that position to the end.
                    adapter.notifyItemRemoved(index)
                    adapter!!.notifyItemRangeChanged(index, adapter!!.getItemCount());
                }
                for(listTempIseach in listTemp) {
                    adapter.listnotificationItemtemp.remove(listTempIseach)
                }

                listTemp.clear()
                adapter.listPositionDelete.clear()
                adapter.listnotificationItemtemp.clear()
                var tvToolbarEditNumRigth:TextView? =  getView()!!.findViewById(R.id.tvToolbarEditNumRigth)
                if (tvToolbarEditNumRigth != null) {
                    // The positions were cleared just above, so the counter here always reads
                    // "(0)".
                    tvToolbarEditNumRigth.text = "(" + adapter.listPositionDelete.size + ")"
                }
            }
        }
    }
}
