/*
 * Drives the main board screen: it inflates a layout with a two-page tab pager and a side drawer
 * whose header and bottom menu show the signed-in user, and wires menu taps to logout, password
 * change and beacon distance screens. The Login passed through newInstance fills the drawer header
 * and starts the first employee-data request. Tapping the profile picture fetches the full
 * profile, which refreshes the same header, caches ids in CacheManager and Stash, and opens the
 * drawer. Requests run on the io scheduler and deliver on the main thread. On resume, flags left
 * in Stash switch the pager page, open the leave balance screen or restart MainActivity.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.activity.MainActivity
import fwg.mdc.btc.ezprompt.application.BeaconApplication
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.listener.ezprompt.Updatable
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Employeelist
import fwg.mdc.btc.ezprompt.model.ezprompt.getprofile.Getprofile
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.ContentProvider
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.altbeacon.beacon.BeaconManager

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the bottom menu's item-selected listener, and Updatable so other code can ask this
 * screen to rebuild itself through update().
 */
class MainBoardScreen : ScreenUnit(), NavigationView.OnNavigationItemSelectedListener,Updatable {


    /**
     * Inflated in onCreateView and reused by onViewCreated and update(), so both of those must run
     * after onCreateView.
     */
    private lateinit var rootview: View
    /**
     * A fresh instance is made in initInstance and used only to open the leave balance screen from
     * a notification; it is a different object from the ModuleScreen shown as a pager page.
     */
    private lateinit var moduleScreen: ModuleScreen
    /**
     * Holds the value stored under MessageProperties.pass by newInstance; it stays "" when the
     * screen has no arguments.
     */
    private var pass: String? = ""
    /**
     * Read from the "login" argument in onViewCreated; initInstance and both pager pages depend on
     * it, so it must be set before initInstance runs.
     */
    private lateinit var login: Login
    /**
     * Passed to setFrangment as this screen's tag and used as the log tag.
     */
    val TAG = "MainBoardScreen"
    private lateinit var imgProfileNav: ImageView
    private lateinit var tvNameNav: TextView
    private lateinit var tvLastnameNav: TextView

    private lateinit var navigation_view_bottom:NavigationView
    internal lateinit var navigation_view:NavigationView
    internal lateinit var beaconApplication: BeaconApplication
    /**
     * Assigned only when getProfile succeeds; the beacon menu item checks isInitialized before
     * using it.
     */
    internal lateinit var profile: Getprofile
    /**
     * Created in initInstance; logout calls updateStatusLogin on it.
     */
    internal var contentProviderRestroom: ContentProvider? = null
    /**
     * Holds the employee-data and profile subscriptions so onDestroyView can cancel them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Six drawer items that show employee details; loadEmployeeData sets their titles and
     * visibility.
     */
    internal lateinit var navEmplID: MenuItem
    internal lateinit var navPosition: MenuItem
    internal lateinit var navDepartment: MenuItem
    internal lateinit var navEmail: MenuItem
    internal lateinit var navTel: MenuItem
    internal lateinit var navMobile: MenuItem


    /**
     * Runs after onCreateView. It registers this instance in the companion so others can call
     * update(), reads the pass and login arguments, then builds the UI. Without an arguments
     * bundle login stays unset, and initInstance's first read of it throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        updatableMainBoardScreen = this
        if (rootview != null) {

            if (arguments != null) {
                pass = arguments?.getString(MessageProperties.pass)
                // The cast throws if the bundle has no "login" entry, because null cannot be cast
                // to the non-null Login type.
                login = arguments?.getParcelable<Login>("login") as Login
                Log.d(TAG, login.toString())
            }

            initInstance(rootview)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_main_board, container, false)
        return rootview
    }

    /**
     * Clearing cancels pending employee and profile requests so their callbacks cannot touch a
     * destroyed view. Unlike dispose, it leaves the container usable if the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Builds all view wiring. update() calls it again, so each call creates a new adapter, content
     * provider, BeaconApplication and ModuleScreen, and reattaches every listener.
     */
    private fun initInstance(rootview: View) {
        contentProviderRestroom = ContentProvider(context!!)
        // Logout later unbinds this same object from BeaconManager.
        beaconApplication = (BeaconApplication())
        moduleScreen = ModuleScreen()
        (rootview!!.findViewById(R.id.tabs) as TabLayout).setupWithViewPager((rootview!!.findViewById(R.id.vp) as ViewPager))
        setupViewPager((rootview!!.findViewById(R.id.vp) as ViewPager))
        navigation_view = (rootview!!.findViewById(R.id.navigation_view) as NavigationView)
        navigation_view_bottom = (rootview!!.findViewById(R.id.navigation_view_bottom) as NavigationView)
        // A null tint list keeps the bottom menu icons in their own colours instead of the default
        // tint.
        navigation_view_bottom.setItemIconTintList(null)
        navigation_view_bottom.setNavigationItemSelectedListener(this)
        // The header views sit in the first header of a NavigationView nested inside
        // navigation_view. They are looked up once here for setdata to fill.
        imgProfileNav = (navigation_view.findViewById<View>(R.id.navigation_view_header) as NavigationView).getHeaderView(0).findViewById(R.id.imgProfileNav) as ImageView
        tvNameNav = (navigation_view.findViewById<View>(R.id.navigation_view_header) as NavigationView).getHeaderView(0).findViewById(R.id.tvNameNav) as TextView
        tvLastnameNav = (navigation_view.findViewById<View>(R.id.navigation_view_header) as NavigationView).getHeaderView(0).findViewById(R.id.tvLastnameNav) as TextView
        (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navIBeacon).setActionView(R.layout.menu_image)
        (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navChangePass).setActionView(R.layout.menu_image)
        (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navLogout).setActionView(R.layout.menu_image)

        // Each detail item is disabled, so tapping it does nothing; it only displays the text that
        // loadEmployeeData writes.
        navEmplID = (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navEmplID)
        navEmplID?.setEnabled(false);
        navPosition = (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navPosition)
        navPosition?.setEnabled(false);
        navDepartment = (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navDepartment)
        navDepartment.setEnabled(false);
        navEmail = (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navEmail)
        navEmail.setEnabled(false);
        navTel = (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navTel)
        navTel.setEnabled(false);
        navMobile = (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navMobile)
        navMobile.setEnabled(false);

        // When the login payload carries a body, the header is filled at once from it, and
        // employee details are requested with its userid before any profile call.
        login?.let {
            it.body?.let {
                loadEmployeeData(it.userid.toString(), language)
                setdata(it.photoimage, it.usertname, it.usertsurname, it.comname)
            }
        }

        // Tapping the profile picture fetches the full profile. ShareData.username must be
        // non-null here or the !! throws.
        requireView().findViewById<ImageView>(R.id.imgProfile).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getProfile(ShareData.username!!, language)
            }
        });
    }


    /**
     * Called through the Updatable interface, for example via the companion's
     * updatableMainBoardScreen; it rebuilds everything initInstance sets up, reusing the same
     * rootview.
     */
    override fun update() {
        initInstance(rootview)
    }

    /**
     * Reads a notification marker left in Stash and acts on it during each resume. An empty or
     * missing value does nothing, and values other than the two handled ones are only logged.
     */
    private fun noticicationOpen() {
        var notificationOpen = Stash.getString("notificationOpen");
        if (notificationOpen != null && notificationOpen != "") {
            if (notificationOpen.equals("ABSENCE_REQUEST")){
                    val timer = Timer()
                    val delay: Long = 2000
                    timer.schedule(object : TimerTask() {
                        override fun run() {

                        }
                    }, delay)
                    // ViewPager clamps an index past its last page. With the two pages from
                    // setupViewPager, this selects the module page at index 1.
                    var viewPager = requireView().findViewById<ViewPager>(R.id.vp)
                    viewPager?.let {
                        it.currentItem = 2
                    }

                // Opens the leave balance screen for the logged-in user; a null userid, usertype
                // or underlines in the login body throws through the !!. The marker is not reset
                // in this branch, so each resume repeats this step.
                login?.body?.let {
                    moduleScreen.IntentFragment(LeaveBalanceManagerContainScreenV2.newInstance(it.userid!!,it.usertype!!,it.underlines!!))
                }

            } else if (notificationOpen.equals("FEED")) {
                // Reset before the restart so a later resume finds the marker empty and takes no
                // action.
                Stash.put("notificationOpen", "")

                var i= Intent(context, MainActivity::class.java);
                // NEW_TASK with CLEAR_TASK finishes the activities in the current task and starts
                // MainActivity as the root of a fresh one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);


            }
            Log.d("notificationOpen", "notificationOpen " + notificationOpen);
        }
    }


    /**
     * Pages are added in order, feed at index 0 and modules at index 1, and both receive the same
     * login. childFragmentManager is used because the pages are nested inside this fragment.
     */
    private fun setupViewPager(vp: ViewPager?) {
        var adapter = Adapter(childFragmentManager)
        adapter.addFragment(NewFeedScreen.newInstance("",login), resources.getString(R.string.feed))
        adapter.addFragment(ModuleScreen.newInstance("",login), resources.getString(R.string.module))
        vp?.adapter = adapter
        adapter?.notifyDataSetChanged()

    }


    /**
     * Handles taps on the bottom drawer menu. The drawer closes after every item, handled or not,
     * and returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.navLogout -> {
                // androidID and token from ShareData must be non-null or the !! throws before any
                // request is made.
                logoutPost(ShareData.androidID!!, ShareData.token!!)

            }
            R.id.navChangePass -> {

                // Opens the password change screen with the same login this screen received.
                IntentFragment(ChangePassScreen.newInstance("",login!!))
            }
            R.id.navIBeacon -> {

                // profile is only assigned when getProfile succeeds, so until then it is loaded
                // first, as the profile tap does.
                if (::profile.isInitialized) IntentFragment(BeaconDistance.newInstance(profile))
                else getProfile(ShareData.username!!, language)

            }

        }
        // close drawer when item is tapped
        requireView().findViewById<DrawerLayout?>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END);
        return true
    }



   /**
    * Requests the employee record and, on success, writes job and contact details into the six
    * drawer items. Delivery on the main thread allows those menu changes inside the callback. The
    * subscription joins disposables, so onDestroyView can cancel it.
    */
   internal fun loadEmployeeData(userid: String, language: String) {
        UpdateUI(Runnable {
            disposables.add(Service.callretrofit.getEmployeeData(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "getEmployeeRequest new load:: " + it!!.toString())
                    if (it!!.isSuccessful) {
                        // A null-safe equals returns false for null, so a head with errorflag "N"
                        // or errorcode "0" counts as success. For example, flag "Y" with code "0"
                        // still takes this branch.
                        if (it?.body()?.head?.errorflag.equals("N") || it?.body()?.head?.errorcode.equals("0")) {
                            val employeelist = it.body() as Employeelist
                            // Each title comes from toString(), so a null field becomes the text
                            // "null" rather than an empty title.
                            navEmplID.setTitle(employeelist.body.jobdata.empid.toString());
                            navPosition.setTitle(employeelist.body.jobdata.position.toString());
                            navDepartment.setTitle(employeelist.body.jobdata.department.toString());
                            navEmail.setTitle(employeelist.body.generalinfo.email.toString());
                            navTel.setTitle(employeelist.body.generalinfo.tel.toString());
                            navMobile.setTitle(employeelist.body.generalinfo.mobile.toString());

                            // Each item is hidden when its string form is empty and shown
                            // otherwise. An item hidden by an earlier load reappears once a later
                            // load gives it text.
                            if (navEmplID.toString() == ""){
                                navEmplID.setVisible(false);
                            }
                            else{
                                navEmplID.setVisible(true);
                            }
                            if (navPosition.toString() == ""){
                                navPosition.setVisible(false);
                            }
                            else{
                                navPosition.setVisible(true);
                            }
                            if (navDepartment.toString() == ""){
                                navDepartment.setVisible(false);
                            }
                            else{
                                navDepartment.setVisible(true);
                            }
                            if (navEmail.toString() == ""){
                                navEmail.setVisible(false);
                            }
                            else{
                                navEmail.setVisible(true);
                            }

                            if (navTel.toString() == ""){
                                navTel.setVisible(false);
                            }
                            else{
                                navTel.setVisible(true);
                            }

                            if (navMobile.toString() == ""){
                                navMobile.setVisible(false);
                            }
                            else{
                                navMobile.setVisible(true);
                            }
                            Log.d(TAG, "getEmployeeRequest Success:: "+ it!!.toString() +"\n body \t"+ it?.body() +"\n message \t"+ it?.message())
                        } else if (it?.body()?.head?.errorflag.equals("Y") || !it?.body()?.head?.errorcode.equals("0")) {
                            dialogValidate(   it?.body()?.head?.errordesc.toString())
                            Log.d(TAG, "errorcode "+ it.body()?.head?.errorcode.toString()+" :: " + it.body()?.head?.errordesc.toString())
                        } else {
                            Log.d(TAG, "getEmployeeRequest fail:: "+ it!!.toString() +"\n body \t"+ it?.body() +"\n message \t"+ it?.message())
                        }
                    } else {
                        // A response outside the 2xx range only logs its error body; the drawer
                        // items keep their previous titles.
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, { Log.d(TAG, it.message ?: it.toString()) }))
        })

    }

    /**
     * Fills the drawer header and the main screen's profile block from the same four values. Both
     * images are circle-cropped and show feed_profile while loading or when the load fails.
     */
    internal fun setdata(photoimage: String?, usertname: String?, usertsurname: String?, comname: String?) {

        Glide.with(this).load(photoimage).apply(RequestOptions().placeholder(R.drawable.feed_profile)
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imgProfileNav)

        // First and last name are joined into one view, and the separate last-name view is hidden.
        // A null part is printed as text: usertname "A" with a null usertsurname gives "A null".
        tvNameNav.setText(usertname + " " + usertsurname)
        tvLastnameNav.setVisibility(View.GONE)

        Glide.with(this).load(photoimage).apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions().placeholder(R.drawable.feed_profile)
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(requireView().findViewById<ImageView>(R.id.imgProfile))

        requireView().findViewById<TextView>(R.id.tvCompany).setText(comname)
        requireView().findViewById<TextView>(R.id.tvName).setText(usertname + " " + usertsurname)
    }
    /**
     * Fetches the full profile for the given username. On success it records the profile, shows or
     * hides the beacon item, caches ids and the token key, and stores a beacon distance. It then
     * refreshes employee details and the header and opens the drawer.
     */
    private fun getProfile(username : String,language : String) {
        UpdateUI(Runnable {
            disposables.add(Service.callretrofitLogin.postGetProfile(username, language)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful) {
                        // The progress layout switches to content before the head is checked. The
                        // non-2xx and error paths also call showContent, so each outcome stops the
                        // loading view.
                        requireView().findViewById<ProgressRelativeLayout?>(R.id.progressActivity)?.showContent()

                        if (it?.body()?.head?.errorflag.equals("N") || it?.body()?.head?.errorcode.equals("0")) {
                            profile = it.body() as Getprofile
                            var body = profile.body
                            // Flag "0" hides the beacon item and "1" shows it; any other value
                            // leaves its visibility as it was.
                            when (body.ibeacon.beaconflag) {
                                "0" -> {

                                    (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navIBeacon).setVisible(false)
                                }
                                "1" -> {
                                    (navigation_view.findViewById<View>(R.id.navigation_view_bottom) as NavigationView).getMenu().findItem(R.id.navIBeacon).setVisible(true)
                                }
                            }

                            // The ids go to CacheManager and, along with the token key, to Stash,
                            // whose entries logout clears.
                            CacheManager.getInstance().put("USER_ID", body.userid)
                            CacheManager.getInstance().put("SITE", body.compid)
                            CacheManager.getInstance().put("GPS", body.gps)
                            CacheManager.getInstance().put("underlines", body.underlines)
                            CacheManager.getInstance().put("USER_TYPE", body.usertype)
                            Stash.put("TOKENKEY", body.key)
                            Stash.put("USER_ID_SharedPreferences", body.userid)
                            Stash.put("SITE_SharedPreferences", body.compid)

                            // A non-empty userbeacon is stored as an Int, otherwise
                            // beacondistancedefault is stored: "5" stores 5, and "" stores the
                            // default. toInt throws on non-numeric text, and RxJava then hands
                            // that exception to the error callback.
                            var beaconDistance = Stash.getInt("IBeaconDistance")
                            var userDistance = body.ibeacon.userbeacon

                            if (userDistance.isNotEmpty() && userDistance != "") {

                                if (userDistance.isEmpty() && userDistance == "") {

                                    if (beaconDistance == 0) {
                                        Stash.put("IBeaconDistance",body.ibeacon.beacondistancedefault.toInt())

                                    }
                                } else {
                                    Stash.put("IBeaconDistance",userDistance.toInt())
                                }
                            } else {
                                Stash.put("IBeaconDistance", body.ibeacon.beacondistancedefault.toInt())
                            }

                            loadEmployeeData(body.userid.toString() , language)
                            setdata(body.photoimage, body.usertname, body.usertsurname, body.comname)
                            // The drawer opens only after a successful profile load, so tapping
                            // the picture shows freshly loaded details.
                            requireView().findViewById<DrawerLayout?>(R.id.drawer_layout)!!.openDrawer(navigation_view)

                            Log.d(TAG, "getLoginRequest Success:: "+ it!!.toString() +"\n body \t"+ it?.body() +"\n message \t"+ it?.message())
                        } else if (it?.body()?.head?.errorflag.equals("Y") || !it?.body()?.head?.errorcode.equals("0")) {
                            dialogValidate(   it?.body()?.head?.errordesc.toString());
                            Log.d(TAG, "errorcode "+ it.body()?.head?.errorcode.toString()+" :: " + it.body()?.head?.errordesc.toString())
                        } else {
                            Log.d(TAG, "getLoginRequest fail:: "+ it!!.toString() +"\n body \t"+ it?.body() +"\n message \t"+ it?.message())
                        }

                    } else {
                        requireView().findViewById<ProgressRelativeLayout?>(R.id.progressActivity)?.showContent()
                        Log.e(TAG, it.body()?.head?.errordesc)
                    }
                }, {
                    requireView().findViewById<ProgressRelativeLayout?>(R.id.progressActivity)?.showContent()
                    Log.d(TAG, it.message ?: it.toString())
                }))
        })

    }

      /**
       * Tells the server this device is logging out. Only a success head clears local state; error
       * heads and failed calls are only logged and leave the user signed in.
       */
      private fun logoutPost(deviceid : String,token : String) {
        UpdateUI(Runnable {
            Service.callretrofit.postLogout(null, deviceid, token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                   Log.d(TAG, "postLogout :: "+ it.toString())
                    if (it.isSuccessful) {
                        if (it.body()?.head?.errorflag.equals("N") || it.body()?.head?.errorcode.equals("0"))
                        {
                            Log.d(TAG, "navLogout clicked");

                            // Clears stored credentials and user data, and calls updateStatusLogin
                            // on the content provider. It then unbinds beaconApplication from
                            // BeaconManager, wipes Stash and resets isLogin before LoginScreen
                            // replaces this screen.
                            ShareData.setUsernamePassword("", "")
                            ShareData.clearUser(context)

                            contentProviderRestroom?.updateStatusLogin()
                            BeaconManager.getInstanceForApplication(activity!!.applicationContext).unbind(beaconApplication)
                            Stash.clearAll();
                            Stash.clear("TOKENKEY")
                            Stash.clear("USER_ID_SharedPreferences")
                            Stash.clear("SITE_SharedPreferences")
                            ShareData.isLogin = false

                            ReplaceFragment(LoginScreen())
                            Log.d(TAG, "postLogout Success:: "+ it.toString() +"\n body \t"+ it.body() +"\n message \t"+ it.message())
                        }
                        else if (it.body()?.head?.errorflag.equals("Y") || !it.body()?.head?.errorcode.equals("0"))
                        {
                            Log.d(TAG, "errorcode "+ it.body()?.head?.errorcode.toString()+" :: " + it.body()?.head?.errordesc.toString())
                        }
                        else
                        {
                            Log.d(TAG, "postLogout fail:: "+ it.toString() +"\n body \t"+ it.body() +"\n message \t"+ it.message())
                        }
                    }
                    else {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, { Log.d(TAG, it.message ?: it.toString()) })
        })

    }


    /**
     * Checks the notification marker first. If the finishActivity flag is true, it moves the pager
     * to its last page and resets the flag so this fires only once.
     */
    override fun onResume() {
        super.onResume()
        noticicationOpen();
        Log.e(TAG, "onResume" + " " + "" + TAG);
        var finishActivity = Stash.getBoolean("finishActivity",false);
        if (finishActivity) {
            var viewPager = requireView().findViewById<ViewPager>(R.id.vp)
            viewPager.currentItem = 2
            Stash.put("finishActivity",false)
            Stash.getBoolean("finishActivity");
            Stash.clear("finishActivity");

            Log.e(TAG, "onResume" + " " + finishActivity  );
        }
    }

    /**
     * Each time this screen becomes active, it asks the updatable held by ModuleScreen's companion
     * to refresh, if one is set.
     */
    override fun onScreenActive() {
        super.onScreenActive()
        Log.d(TAG, "onScreenActive" + " " + "" + TAG)
        if (ModuleScreen != null){
            (ModuleScreen.updatable)?.update()
        }

    }
    /**
     * Pager adapter over pre-built fragments. fragments and titles are parallel lists kept aligned
     * by addFragment, so one position indexes both, and a position outside them throws.
     */
    private class Adapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        /**
         * Pages added after the adapter is attached appear only after notifyDataSetChanged, which
         * setupViewPager calls.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }


    /**
     * updatableMainBoardScreen is set in onViewCreated. Because it is lateinit, reading it before
     * any instance reaches that point throws.
     */
    companion object {
        lateinit var updatableMainBoardScreen: Updatable

        /**
         * Stores obid under MessageProperties.pass and login under "login", the keys onViewCreated
         * reads back.
         */
        fun newInstance(obid: String, login: Login):MainBoardScreen {
            val f = MainBoardScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            args.putParcelable("login",login)
            f.arguments = args
            return f
        }
    }
}
