/*
 * Shows the signed-in user's worklist in a RecyclerView fragment, with a search box that filters
 * the list in memory. newInstance packs an id and a Login into the fragment arguments.
 * onCreateView inflates rootview, then onViewCreated reads the arguments and calls initInstance,
 * which derives userid and language and starts loadWorklist. The network result arrives on the
 * main thread and either shows the no-data panel or stores the items in itemlist for setAdapter.
 * Query changes rebuild the adapter from filtered copies of itemlist, and onResume and the
 * Updatable callback trigger reloads.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.WorklistAdapter
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.listener.ezprompt.Updatable
import fwg.mdc.btc.ezprompt.model.ezprompt.inbox.Inboxlist
import fwg.mdc.btc.ezprompt.model.ezprompt.inbox.ListinboxItem
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WorklistScreen : ScreenUnit(), Updatable, SearchView.OnQueryTextListener {
    val TAG = "WorklistScreen"
    lateinit var worklistScreen : WorklistScreen
    private var titleToolbar: TextView? = null
    private var adapter: WorklistAdapter ? = null
    private var serchTeamWork : SearchView?=null
    /**
     * Response of the last successful load; itemlist is taken from its body and is the unfiltered
     * source for every search.
     */
    internal lateinit var inboxlist: Inboxlist
    private var pass:String? = ""
    internal var itemlist:ArrayList<ListinboxItem> = ArrayList()
    var arrayWorklist : ArrayList<ListinboxItem> = ArrayList()
    lateinit var listWorklistScreen: RecyclerView
    private lateinit var userid:String
    private lateinit var site:String
    private lateinit var rootview: View
    private lateinit var language:String
    private lateinit var login: Login
    /**
     * Subscription of the request in flight; kept so a newer load or onDestroyView can cancel it.
     */
    private var worklistDisposable: Disposable? = null

    companion object {
        /**
         * Holds the screen that last ran initInstance, exposed only through the Updatable
         * interface so update() can be called on it.
         */
        lateinit var updatable:Updatable

        /**
         * The arguments are read back in onViewCreated under the same keys, MessageProperties.pass
         * and "login".
         */
        fun newInstance(obid: String?, login: Login): WorklistScreen {
            val fragment = WorklistScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            args.putParcelable("login",login)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun update() {
        Log.d("update","ENTER")
        // Reloads only while the fragment is flagged visible to the user, so a refresh of a hidden
        // page does not start a request.
        if(userVisibleHint) {
            view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
            loadWorklist(userid,language)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is already set here because onCreateView runs before onViewCreated.
        setFrangment(TAG,rootview)
        if(rootview != null) {

            if (arguments != null) {
                pass = arguments?.getString(MessageProperties.pass)
                // login must be read before initInstance, which takes userid and compid from it.
                login = arguments?.getParcelable<Login>("login") as Login
            }
            initInstance(rootview)
            initToolbar(rootview)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.screen_worklist, container, false)
        return rootview
    }
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.tv_toolbar_title) as TextView
        titleToolbar!!.setText(resources.getString(R.string.module_worklist))
        val back = rootview.findViewById(R.id.rl_layout_back) as View
        val log = rootview.findViewById(R.id.iv_logout) as ImageView
        back.setOnClickListener {
            goback(false)
        }
    }
    private fun initInstance(rootview: View){
        updatable = this
        serchTeamWork = rootview.findViewById(R.id.searchrequest) as SearchView?
        userid = login.body?.userid.toString()
        site =  login.body?.compid.toString()
        language = getLanguage()
        // The spinner stays up until the request's success or error handler calls showContent.
        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadWorklist(userid, language)
        // The SearchView's inner text field has no id in this app's resources, so the platform id
        // search_src_text is looked up by name to recolor its text and hint.
        val id = serchTeamWork!!.getContext().getResources().getIdentifier("android:id/search_src_text", null, null)
        val textView = serchTeamWork!!.findViewById(id) as EditText
        textView.setTextColor(ContextCompat.getColor(getContext()!!, R.color.Storms_May_Sweep))
        textView.setHintTextColor(ContextCompat.getColor(getContext()!!, R.color.Storms_May_Sweep))
        serchTeamWork!!.setOnQueryTextListener(this)
        serchTeamWork!!.setQueryHint(resources.getText(R.string.queryHint))
        // Expanding the search view and then hiding the keyboard keeps the box open without the
        // keyboard popping up when the screen opens.
        serchTeamWork!!.onActionViewExpanded()
        serchTeamWork!!.setIconifiedByDefault(false)
        if (!serchTeamWork!!.isFocused())
            serchTeamWork!!.clearFocus()
        KeyboardUtil.HideKeyboard(rootview)
        listWorklistScreen = rootview.findViewById<RecyclerView>(R.id.rc_worklist_screen)
    }
    private fun loadWorklist(userid: String, language:String) {
        UpdateUI(Runnable {
            // use async to load data
            worklistDisposable?.dispose()
            worklistDisposable = Service.callretrofit.getWorklist(userid, language).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "getWorklistRequest new load:: " + it)
                    if (it.isSuccessful) {
                        if(view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                            view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        }
                        if(view!!.findViewById<RelativeLayout>(R.id.rc_nodata) != null){
                            view!!.findViewById<RelativeLayout>(R.id.rc_nodata).visibility =View.GONE
                        }
                        // The list is shown when errorflag is "N" or errorcode is "0"; for example
                        // errorflag "Y" with errorcode "E01" falls into this branch and ends with
                        // the no-data panel visible.
                        if(it.body()?.head?.errorflag != "N" && it.body()?.head?.errorcode != "0") {
                            if(it.body()?.head?.errorflag != "Y" && it.body()?.head?.errorcode == "0") {
                                Log.d(TAG, "getWorklistRequest fail:: " + it.toString() + "\n body \t" + it.body() + "\n message \t" + it.message())
                            }else{
                                Log.d(TAG, "errorcode " + it.body()?.head?.errorcode.toString() + " :: " + it.body()?.head?.errordesc.toString())
                                if(view!!.findViewById<RelativeLayout>(R.id.rc_nodata) != null){
                                    view!!.findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.VISIBLE
                                }
                            }
                        }else{
                            // The unchecked cast to ArrayList keeps itemlist mutable for later
                            // filtering.
                            inboxlist = it.body() as Inboxlist
                            itemlist = inboxlist.body?.listinbox as ArrayList<ListinboxItem>
                            setAdapter(itemlist)
                            Log.d(TAG, "getWorklistRequest Success:: " + it.toString() + "\n body \t" + it.body() + "\n message \t" + it.message())
                        }

                    } else {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, {
                    // On a failed request the spinner is replaced by the content so the screen
                    // does not stay in the loading state.
                    if(view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    }
                    Log.d(TAG, it.message ?: it.toString())
                })
        })
    }
    /**
     * Each call builds a new layout manager and a new WorklistAdapter over the given list, so
     * filtering swaps whole adapters rather than mutating one.
     */
    internal fun setAdapter(itemlist:ArrayList<ListinboxItem>) {
        worklistScreen = WorklistScreen()
        val mLayoutManager1 = LinearLayoutManager(getContext())
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL)
        listWorklistScreen.setLayoutManager(mLayoutManager1)
        listWorklistScreen.hasFixedSize()
        listWorklistScreen.setItemAnimator(DefaultItemAnimator())
        adapter = WorklistAdapter(getContext()!!, itemlist, worklistScreen,login)
        listWorklistScreen.setAdapter(adapter)
    }
    override fun onQueryTextChange(newText: String): Boolean {
        UpdateUI(Runnable {
            // Searching does nothing until the first successful load has created an adapter.
            if (adapter != null) {
                // An empty query restores the full itemlist and hides the no-data panel.
                if(newText.equals("")){
                    setAdapter(itemlist)
                    view!!.findViewById<RelativeLayout>(R.id.rc_nodata).visibility =View.GONE
                }
                if (!newText.equals("")) {
                    if (!filter(itemlist, newText).isEmpty()) {
                        setAdapter(filter(itemlist, newText))
                        view!!.findViewById<RelativeLayout>(R.id.rc_nodata).visibility =View.GONE
                    } else if(filter(itemlist, newText).isEmpty()){
                        setAdapter(filter(itemlist, newText))
                        view!!.findViewById<RelativeLayout>(R.id.rc_nodata).visibility =View.VISIBLE
                    }
                }
                // Results are scrolled to the top so a shorter filtered list is not left scrolled
                // past its end.
                listWorklistScreen.scrollToPosition(0)
                adapter!!.notifyDataSetChanged()
            }
        })
        // Returning true marks every text change as handled here; submitting falls back to the
        // SearchView's default since onQueryTextSubmit returns false.
        return true
    }
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
    /**
     * Matches on each item's toString text; the query is lowercased and compared with the
     * lowercased text, so "ABC" finds an item whose text contains "abc". Order of models is kept.
     */
    private fun filter(models: List<ListinboxItem>, query: String): ArrayList<ListinboxItem> {
        var query = query
        query = query.toLowerCase()
        val filteredModelList = ArrayList<ListinboxItem>()
        for (model in models) {
            val text = model.toString().toLowerCase()
            val text1 = model.toString().toUpperCase()
            if (text.contains(query) || text1.contains(query)) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }

    /**
     * Coming back to this screen refreshes the list, subject to the visibility check in update().
     */
    override fun onResume() {
        super.onResume()
        // This reloads this instance's own list.
        update()
    }

    override fun onDestroyView() {
        // Disposing here stops a late response from calling view!! after the view is gone.
        worklistDisposable?.dispose()
        worklistDisposable = null
        super.onDestroyView()
    }
}
