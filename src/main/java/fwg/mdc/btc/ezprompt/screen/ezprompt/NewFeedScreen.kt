/*
 * A screen that loads a feed of status items and their creators from a remote service and shows
 * them in a vertical list with pull-to-refresh. onCreateView inflates the layout, then
 * onViewCreated reads the login from the arguments and calls initInstance, which builds one
 * FeedRequest and makes the first request. Refresh, update() and the first load all send that same
 * request through requestFeedAPI. Each response either rebuilds the list adapter or shows the
 * no-data view, and pending requests are cleared when the view is destroyed.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.NewFeedAdapter
import fwg.mdc.btc.ezprompt.listener.ezprompt.Updatable
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData.FeedCreatersItem
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData.FeedStatusesItem
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedRequest.FeedRequest
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NewFeedScreen: ScreenUnit(), Updatable {


    lateinit var listNewFeedScreen: RecyclerView
    lateinit var feedRequest: FeedRequest

    lateinit var userid: String
    lateinit var site: String

    /**
     * Keeps the last status list received, so a response without statuses can leave the earlier
     * value in place.
     */
    internal var feedstatusesList: List<FeedStatusesItem>? = null

    private lateinit var login: Login

    private var pass: String? = ""

    private lateinit var rootview: View

    internal val TAG = "NewFeedScreen"

    private val disposables = CompositeDisposable()

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var updatableNewFeedScreen: Updatable

        // Arguments are read back in onViewCreated under the same keys, so the screen should be
        // built through this method.
        fun newInstance(obid :String?, login: Login): NewFeedScreen {

            val fragment = NewFeedScreen()

                val bundle = Bundle()

                bundle.putString(MessageProperties.pass,obid)
                bundle.putParcelable("login",login)

                fragment.arguments = bundle

               return fragment
        }
    }

    /**
     * feedRequest is lateinit and set only in initInstance, so calling this before the view has
     * been created throws UninitializedPropertyAccessException.
     */
    override fun update() {

        requestFeedAPI(feedRequest )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)

        updatableNewFeedScreen = this

        if(rootview!=null){

            if (arguments != null) {
                pass = arguments?.getString(MessageProperties.pass)
                // If the arguments lack a "login" entry, this throws and initInstance never runs.
                login = arguments?.getParcelable("login")
                    ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.login.Login")
            }
            initInstance(rootview)
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         rootview = inflater.inflate(R.layout.screen_new_feed, container, false)

        if(rootview != null){
            if ((arguments != null)) {
                pass = arguments?.getString(MessageProperties.pass)

            }
        }
        return rootview
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }


    /**
     * Depends on login already being read from the arguments.
     */
    private fun initInstance(rootview: View?) {


        // A null body gives the literal string "null" here, because toString on a null String?
        // returns "null".
        userid = login.body?.userid.toString()
        site= login.body?.compid.toString()

        listNewFeedScreen = rootview!!.findViewById(R.id.rc_new_feed_screen) as RecyclerView

        // Built once and reused by pull-to-refresh and update(), so every reload sends the same
        // site and ordering.
        feedRequest = FeedRequest(site, "-postDate -postTime")

        Log.d(TAG,"  feed :: $feedRequest")

        requestFeedAPI(feedRequest)

        // Safe to call from onViewCreated because onCreateView has already returned the view.
        val pullToRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        pullToRefresh?.setOnRefreshListener {

            requestFeedAPI(feedRequest)

        }

    }

    private fun requestFeedAPI(feedRequest: FeedRequest) {

        UpdateUI {

            // Runs the call on the IO scheduler and delivers results on the main thread, where the
            // views are changed. The disposable is added so onDestroyView can drop callbacks that
            // would otherwise call requireView after the view is gone.
            disposables.add(Service.getCallretrofit().getFeedRequest(feedRequest)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            { response ->
                                if (response.isSuccessful) {

                                    // When feedStatuses is null and feedCreaters is not, the list
                                    // becomes null, which setAdapter shows as no data. When both
                                    // are null, the previous list is kept.
                                    if (response.body()?.feedStatuses == null) {

                                        if (response.body()?.feedCreaters != null) {
                                            feedstatusesList = response.body()?.feedStatuses?.filterNotNull()

                                        }
                                    } else {
                                        feedstatusesList = response.body()?.feedStatuses?.filterNotNull()

                                    }

                                    // Creators are passed with null entries removed, the same way
                                    // as the statuses.
                                    setAdapter(feedstatusesList,response.body()!!.feedCreaters?.filterNotNull())

                                    val pullToRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                                    pullToRefresh?.isRefreshing = false

                                } else {
                                    // On an HTTP error, the spinner is stopped and the no-data
                                    // view is shown, but the existing adapter is not replaced.
                                    Log.e(TAG, response.errorBody()?.string())

                                    val pullToRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                                    pullToRefresh?.isRefreshing = false

                                    val rcNodata = requireView().findViewById<RelativeLayout>(R.id.rc_nodata)
                                    rcNodata?.visibility = View.VISIBLE

                                }

                            },

                            {
                                // Network or parsing failures end up here, and the spinner and
                                // no-data view are handled the same way as an HTTP error.
                                Log.d(TAG, "NewFeedScreen Error:: ${it.message}")

                                val pullToRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                                pullToRefresh?.isRefreshing = false

                                val rcNodata = requireView().findViewById<RelativeLayout>(R.id.rc_nodata)
                                rcNodata?.visibility = View.VISIBLE
                            }


                    ))

        }

    }



    /**
     * Called again on every successful response, so it installs a new layout manager and adapter
     * each time rather than updating the old ones.
     */
    internal fun setAdapter(result: List<FeedStatusesItem>?, feedCreaters: List<FeedCreatersItem>?) {


        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        listNewFeedScreen.layoutManager = linearLayoutManager
        listNewFeedScreen.hasFixedSize()

            // If the fragment is no longer attached to an activity, neither the adapter nor the
            // no-data view is changed.
            if (activity != null) {

                if (result != null) {
                    listNewFeedScreen.adapter = NewFeedAdapter(context!!, result, feedCreaters)
                    requireView().findViewById<RelativeLayout>(R.id.rc_nodata)?.visibility = View.GONE
                } else {

                    val rcNodata = requireView().findViewById<RelativeLayout>(R.id.rc_nodata)
                    rcNodata.visibility = View.VISIBLE

                }
            }

    }

}
