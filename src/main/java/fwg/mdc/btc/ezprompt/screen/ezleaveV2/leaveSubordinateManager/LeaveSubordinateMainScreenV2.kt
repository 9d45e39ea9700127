/*
 * Shows a manager's team as a three-column grid and lets the user narrow it by name from a
 * SearchView. Android calls onCreateView, which keeps the inflated root, then onViewCreated, which
 * reads the user id from the arguments and starts one Rx request for team absence data. A
 * successful reply fills three lists: the shown list, an untouched copy used to restore it, and
 * the underlines list that searches run against. Each query change rebuilds the shown list in
 * place and refreshes the adapter, and destroying the view disposes the pending request.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveSubordinateAdapterV2
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence.ListteamItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence.NewViewteamabsence
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence.UnderlinesItem
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.screen_leave_subordinate_main_v2.*

import retrofit2.Response

import kotlin.jvm.JvmStatic

class LeaveSubordinateMainScreenV2 : ScreenUnit(), SearchView.OnQueryTextListener{
    private var statuscode:String?=null
    private val TAG = "LeaveSubordinateMainScreenV2"
    private lateinit var rootview:View
    private var userid:String?=null
    /**
     * The list handed to the adapter; search results overwrite its contents in place, so it holds
     * either the full team or the current matches.
     */
    private var listteamitem= arrayListOf<ListteamItem>()
    /**
     * A second copy of the team built from the same reply, used only to put the full team back
     * when the query is cleared.
     */
    private var listteamitemtemp= arrayListOf<ListteamItem>()
    /**
     * The pool every non-empty query is matched against, filled from the reply's underlines rather
     * than from its team list.
     */
    private var underlinesitem= arrayListOf<UnderlinesItem>()
    private var adapter: LeaveSubordinateAdapterV2? = null
    private var titleToolbar: TextView? = null
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    /**
     * Assigned only when the request starts, so onDestroyView checks isInitialized before
     * disposing it.
     */
    lateinit var disposable: Disposable

    companion object {
        @JvmStatic
        fun newInstance(userid: String?) = LeaveSubordinateMainScreenV2().apply {
            arguments = Bundle().apply {
                putString("USER_ID", userid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)
        // Reading the id here, before initInstance, is needed because initInstance sends it
        // straight into the request.
        if (arguments != null){
            userid = arguments?.getString("USER_ID")
        }
        initInstance(rootview)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View? {

        // Kept in a field because onViewCreated, which Android calls after this returns, passes it
        // on to the keyboard helper and to initInstance.
        rootview =  inflater.inflate(R.layout.screen_leave_subordinate_main_v2, container, false)
        return rootview
    }
    override fun onDestroyView() {
        // Disposing stops the subscriber from running after the view is gone, where it would
        // otherwise touch the list and lay_nodata views.
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
    }
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<TextView>(R.id.title_toolbar)
        val lay_tolbar = rootview.findViewById<View>(R.id.lay_tolbar)
        val img_back = rootview.findViewById<ImageView>(R.id.img_back)
        // Tapping the toolbar area hides the keyboard and then calls goback(false).
        lay_tolbar.setOnClickListener {
            hideKeyboard(this)
            goback(false)
        }

    }
    private fun initInstance(rootview: View){
        // The same user id is sent both as the user and as the head user.
        getnewViewteamabsence(userid!!,userid!!,getLanguage())

        // Looks up the SearchView's inner text field by its framework resource name so its text
        // and hint colours can be set.
        val id = searchview!!.context.resources
            .getIdentifier("android:id/search_src_text", null, null)
        //`android:id/search_src_text` is just the id (from the R output class) as a string
        val tv: EditText = searchview!!.findViewById<View>(id) as EditText
        tv.setTextColor(ContextCompat.getColor(context!!,R.color.Storms_May_Sweep))
        tv.setHintTextColor(ContextCompat.getColor(context!!,R.color.Storms_May_Sweep))
        searchview!!.setOnQueryTextListener(this)
        // Expanding the action view and turning off iconified mode keeps the search field open
        // instead of collapsing to an icon.
        searchview!!.onActionViewExpanded()
        searchview!!.setIconifiedByDefault(false)
        if(!searchview!!.isFocused){
            searchview!!.clearFocus()
        }
        KeyboardUtil.HideKeyboard(rootview)
    }
    private fun setAdapter(listteamitem: ArrayList<ListteamItem>) {
        // Three columns, and nested scrolling is turned off so the grid scrolls with its parent.
        list.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        list.isNestedScrollingEnabled = false
        // A new adapter is built on every successful load, which is why onQueryTextChange does
        // nothing until the first reply arrives.
        adapter = LeaveSubordinateAdapterV2(
            context!!,
            listteamitem
        )
        list.adapter = adapter
        adapter!!.apply {
            // Tapping through with a user id opens LeaveSubordinateScreenV2 for that id, which
            // must be non-null because of the !!.
            LeaveSubordinateCallBack = { userid: String?, position: Int ->
                IntentFragment(LeaveSubordinateScreenV2.newInstance(userid!!))
            }
            // The other callback passes the whole tapped item to LeaveSubordinateBalanceScreenV2.
            LeaveSubordinateUserCallBack = { listteam: ListteamItem, position: Int ->
                IntentFragment(LeaveSubordinateBalanceScreenV2.newInstance(listteam))
            }
        }
    }
    private fun getnewViewteamabsence(userid: String, headuserid: String, language: String) {
        // The call runs on the io scheduler and its result comes back on the main thread, so the
        // subscriber can update views directly.
        disposable = client.getnewViewteamabsence(userid, headuserid,language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it: Response<NewViewteamabsence> ->
                Log.d(TAG, "getnewViewteamabsence:: " + it)

                if (it.isSuccessful()) {
                    // The reply counts as an error only when the flag is not N and the code is not
                    // 0; a flag of N or a code of 0 alone is enough for success. Either error path
                    // only logs the head fields and leaves the grid unchanged.
                    if (it.body()?.head?.errorflag != "N" && it.body()?.head?.errorcode != "0" ) {
                        if (it.body()?.head?.errorflag != "Y" && it.body()?.head?.errorcode == "0") {

                            Log.d(TAG, "Fail:: \t\n" +it+" \t\nbody "+it.body()+" \t\nmessage "+it.message())

                        } else {
                            Log.d(
                                TAG, "Errorcode::\t\n" + it.body()?.head?.errorcode + " \t\n"
                                        + it.body()?.head?.errordesc
                            )
                        }
                    } else {


                        val listteam =it.body()?.body


                        // All three lists are cleared first so a repeated load replaces the
                        // earlier data instead of appending to it.
                        listteamitem.clear()
                        listteamitemtemp.clear()
                        underlinesitem.clear()
                        it.body()?.body?.listteam?.forEach {

                            listteamitem.add(ListteamItem(
                                image = it.image
                                ,empnameen =it.empnameen
                                ,underlines = it.underlines
                                ,userid = it.userid
                                ,empnameth =it.empnameth))

                            // Built as separate objects from the same source items, so later edits
                            // to the shown list leave this restore copy whole.
                            listteamitemtemp.add(ListteamItem(
                                image = it.image
                                ,empnameen =it.empnameen
                                ,underlines = it.underlines
                                ,userid = it.userid
                                ,empnameth =it.empnameth))
                        }

                        // Only these items can be found by search, as filter reads from
                        // underlinesitem.
                        it.body()?.body?.underlines?.forEach {

                            underlinesitem.add(UnderlinesItem(
                                image = it.image
                                ,empnameen =it.empnameen
                                ,underlines = it.underlines
                                ,userid = it.userid
                                ,empnameth =it.empnameth))

                        }
                        setAdapter(listteamitem)
                        adapter!!.notifyDataSetChanged()


                        Log.d(TAG, "Success::\t\nbody "+it.body()+"  \t\nmessage "+it.message())
                    }
                } else {
                    // An HTTP failure status only logs the error body, and the grid keeps whatever
                    // it showed before.
                    Log.e(TAG, it.errorBody()?.string())

                }

            }, {

                // Network or parsing failures reach this second lambda and are only logged.
                Log.d(TAG, "Error:: " + it.message)

            })

    }

    override fun onQueryTextChange(newText: String): Boolean {
        UpdateUI {
            // Before the first successful load there is no adapter, so typing changes nothing.
            if(adapter != null){
                // For non-empty text, the matches replace the shown list, and lay_nodata is hidden
                // when there are matches and shown when there are none.
                if(newText != ""){
                    if(newText?.let { underlinesitem?.let { it1 ->
                            filter(
                                it1,
                                it
                            )
                        } }!!.isNotEmpty()){
                        listteamitem.clear()
                        listteamitem.addAll(newText?.let { underlinesitem?.let { it1 ->
                            filter(
                                it1,
                                it
                            )
                        } }!!)

                        lay_nodata!!.visibility = View.GONE

                    }else if(newText?.let { underlinesitem?.let { it1 ->
                            filter(
                                it1,
                                it
                            )
                        } }!!.isEmpty()){
                        listteamitem.clear()
                        listteamitem.addAll(newText?.let { underlinesitem?.let { it1 ->
                            filter(
                                it1,
                                it
                            )
                        } }!!)

                        lay_nodata!!.visibility = View.VISIBLE

                    }
                }
                // Clearing the query copies the full team back from listteamitemtemp and hides the
                // no-data view.
                if(newText == ""){
                    listteamitem.clear()
                    listteamitem.addAll(listteamitemtemp!!)


                    lay_nodata!!.visibility = View.GONE

                }
                // Scrolling to the top after each change keeps the first match in view when the
                // list shrinks.
                list.scrollToPosition(0)
                adapter!!.notifyDataSetChanged()
            }
        }

        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on every change.
        return false
    }
    private fun filter(models: ArrayList<UnderlinesItem>?, query: String): ArrayList<ListteamItem> {
        var query = query
        // Both the query and the lowercased names are in lower case, so matching ignores case; for
        // example "som" matches an English name "Somchai" because "somchai" contains "som".
        query = query.toLowerCase()
        val filteredModelList: ArrayList<ListteamItem> = arrayListOf()
        for (model in models!!) {
            // A match in either the English or the Thai name is enough.
            if (model?.empnameen.toString().toLowerCase().contains(query)
                || model?.empnameen.toString().toUpperCase().contains(query)||
                model?.empnameth.toString().toLowerCase().contains(query)
                || model?.empnameth.toString().toUpperCase().contains(query)


            ) {
                // Each match is copied into a new ListteamItem with the same five fields so it can
                // go into the shown list.
                filteredModelList.add(ListteamItem(
                    image = model.image,
                    empnameen = model.empnameen,
                    underlines = model.underlines,
                    userid = model.userid,
                    empnameth = model.empnameth

                ))
            }
        }
        return filteredModelList
    }

}
