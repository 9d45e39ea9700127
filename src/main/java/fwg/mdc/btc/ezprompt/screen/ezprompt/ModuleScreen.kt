/*
 * Shows the signed-in user's modules as a three-column grid and reloads them on request. A Login
 * and a pass string reach the fragment through the arguments Bundle that newInstance builds.
 * onViewCreated reads them back, then initInstance copies the user id, site and key into fields
 * and starts the first load. loadModulelist calls getModulelist on an IO thread and handles the
 * reply on the main thread. A good reply goes to setAdapter, which keeps only active items. Later
 * reloads come from the pull-to-refresh gesture or from update() through the static updatable.
 * onDestroyView cancels pending requests and releases that static reference.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.ModuleAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.listener.ezprompt.Updatable
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.Head
import fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.ListmodulesItem
import fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.Modulelist
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ModuleScreen : ScreenUnit(),
    Updatable {

    //MDC Property
    private lateinit var rootview: View
    /**
     * setAdapter assigns this a newly constructed ModuleScreen on each call, and that instance is
     * the one passed to ModuleAdapter.
     */
    lateinit var moduleScreen: ModuleScreen
    internal val TAG: String = "ModuleScreen"
    lateinit var listModuleScreen: RecyclerView
    private lateinit var login: Login
    private var pass: String? = ""
    internal var listmodules: List<ListmodulesItem?>? = null
    internal lateinit var modulelist: Modulelist
    private var headmodulelist: Head? = null
    private var bodylogin: Body? = null
    private var bodymodulelist: fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.Body? = null
    var listofView: MutableList<View> = mutableListOf()
    var listofImg: MutableList<ImageView> = mutableListOf()
    var listofText: MutableList<TextView> = mutableListOf()
    var listofHot: MutableList<TextView> = mutableListOf()
    var tokenkey: String = ""
    var userid: String = ""
    var site: String = ""
    private var notificationScreen: NotificationScreen? = null
    /**
     * Declared here but never read or assigned by this class.
     */
    var numListener: (() -> Any)? = null
    private val disposables = CompositeDisposable()


    companion object {
        // initInstance sets this to the current screen, so other code can trigger update() without
        // holding a reference to the screen.
        var updatable: Updatable? = null
        // The Login goes in as a Parcelable under the key "login", and onViewCreated reads it back
        // under that same key.
        fun newInstance(obid: String?, login: Login): ModuleScreen {
            val moduleScreen = ModuleScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            args.putParcelable("login", login)
            moduleScreen.arguments = args
            return moduleScreen
        }
    }

    /**
     * Reloads only while the fragment is marked visible to the user. It reuses the userid and site
     * that initInstance stored.
     */
    override fun update() {
        Log.d("update", "ENTER")
        if (userVisibleHint) {
            loadModulelist(userid, site)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        if (rootview != null) {
            if (arguments != null) {
                pass = arguments?.getString(MessageProperties.pass)
                // The cast throws if the "login" argument is missing, so every instance must be
                // created through newInstance.
                login = arguments?.getParcelable<Login>("login") as Login
            }

            // login is lateinit, so when arguments is null this call fails as soon as it reads
            // login.
            initInstance(rootview)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept in rootview because onViewCreated passes it to setFrangment
        // and initInstance.
        rootview = inflater.inflate(R.layout.screen_module, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // Cancels in-flight requests, because their callbacks call requireView(), which throws
        // once the view is gone.
        disposables.clear()
        // The reference is cleared only if it still points here, so a newer screen that already
        // registered keeps its slot.
        if (updatable === this) {
            updatable = null
        }
        super.onDestroyView()
    }

    private fun initInstance(rootview: View) {
        updatable = this
        // Kotlin turns a null value into the text "null" here. For example, a login body without a
        // userid makes userid equal "null", and that text is what the request sends.
        tokenkey = login.body?.key.toString()
        userid = login.body?.userid.toString()
        site = login.body?.compid.toString()
        notificationScreen = NotificationScreen()
        listModuleScreen = rootview.findViewById(R.id.rc_module_screen) as RecyclerView
        loadModulelist(userid, site)
        // A pull-to-refresh repeats the same request with the stored userid and site.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {

                loadModulelist(
                    userid,
                    site
                )
            })
    }


    private fun loadModulelist(userid: String, site: String) {

        UpdateUI {


            // request the module list for the user and site
            disposables.add(Service.callretrofit.getModulelist(
                userid, site
            ).subscribeOn(Schedulers.io())
                .unsubscribeOn(
                    Schedulers.computation()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({

                    Log.d(TAG, "getModuleRequest new load:: ${it.toString()}")
                    if (it.isSuccessful) {
                        // The reply counts as an error only when errorflag is not "N" and
                        // errorcode is not "0". For example, flag "Y" with code "E1" goes to the
                        // error path, while flag "N" or code "0" falls through to binding the
                        // list.
                        if (it.body()?.head?.errorflag != "N" && it.body()?.head?.errorcode != "0") {
                            if (it.body()?.head?.errorflag != "Y" && it.body()?.head?.errorcode == "0") {
                                Log.d(
                                    TAG,
                                    "getModuleRequest fail:: ${it.toString()}" + "\n body \t${it.body()}" + "\n message \t${it.message()}"
                                )
                                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                    false
                                return@subscribe
                            } else {
                                // The dialog shows errordesc, which becomes the text "null" if the
                                // head has no description.
                                dialogValidate(it.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG,
                                    "errorcode ${it.body()?.head?.errorcode.toString()} :: ${it.body()?.head?.errordesc.toString()}"
                                )
                                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                    false
                                return@subscribe
                            }
                        }
                        // Both fields are stored before setAdapter rebuilds the grid from them.
                        listmodules = it.body()?.body?.listmodules
                        modulelist = it.body() as Modulelist
                        setAdapter(listmodules, modulelist)
                        Log.d(
                            TAG,
                            "getModuleRequest Success:: ${it.toString()}" + "\n body \t${it.body()}" + "\n message \t${it.message()}"
                        )
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false

                    } else {
                        // This branch handles a non-2xx HTTP reply. Every path, including this
                        // one, stops the refresh spinner.
                        Log.e(TAG, it.errorBody()?.string())
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false
                    }
                },
                    {
                        // Network or parsing failures land here. Only the spinner is reset, and
                        // the current grid is left in place.
                        Log.d(TAG, "getModuleRequest Error:: ${it.message}")
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                            false
                    }))
        }
    }

    /**
     * Rebuilds the adapter on each call and keeps only items whose status is "A" in any letter
     * case. For example, statuses "a", "I" and null keep just the first item. Null items are also
     * dropped, because their status reads as null.
     */
    internal fun setAdapter(m: List<ListmodulesItem?>?, modulelist: Modulelist) {
        moduleScreen = ModuleScreen()
        listModuleScreen.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        listModuleScreen.isNestedScrollingEnabled = false
        var secList = arrayListOf<ListmodulesItem?>()
        if (m != null) {
            for ( ut in m.indices) {
                var status = m.get(ut)?.status?.toUpperCase()
                if (status == "A")
                    secList.add(m[ut])
            }
        }
        // context!! throws if the fragment is no longer attached when a reply arrives.
        listModuleScreen.adapter = ModuleAdapter(
            context!!,
            secList,
            modulelist,
            login,
            moduleScreen
        )
    }


}
