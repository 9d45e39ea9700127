/*
 * Shows a time menu as a sectioned RecyclerView and, while the screen is alive, ranges Bluetooth
 * beacons to send check-ins. onCreate seeds user fields from the Login argument. onActivityCreated
 * gets the application BeaconManager, runs the permission and Bluetooth checks, then starts two
 * requests. The profile request stores the beacon distance threshold in Stash and chains the
 * organization request that builds the menu. The terminal-list request caches terminals in Stash
 * under "SITE_Terminallist". Once bound, ranging callbacks keep a short window of distances; when
 * every entry is within the threshold, a beacon whose id, major and minor match a cached terminal
 * triggers getCheckinBeacinData.
 */
package fwg.mdc.btc.ezprompt.screen

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.github.pavlospt.CircleView
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.PermissionListener
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.application.BeaconApplication
import fwg.mdc.btc.ezprompt.application.ContextSingleton
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.getUUID
import fwg.mdc.btc.ezprompt.extension.nameVersion
import fwg.mdc.btc.ezprompt.extension.toast
import fwg.mdc.btc.ezprompt.extension.eztime.getCheckinBeacinData
import fwg.mdc.btc.ezprompt.model.employeedata.Employeelist
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.terminallist.ResponseTerminallist
import fwg.mdc.btc.ezprompt.model.terminallist.TerminallistItem
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchTeamWork.TimeSearchTeamWorkScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.BeaconDistance
import fwg.mdc.btc.ezprompt.screen.timeOther.OtherMenuScreen
import fwg.mdc.btc.ezprompt.screen.timeRecordAttendance.RecordTimeAttendanceSrceen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.powersave.BackgroundPowerSaver
import org.altbeacon.beacon.startup.BootstrapNotifier

/**
 * Acting as BeaconConsumer makes this fragment the party the beacon manager binds through, so the
 * bindService, unbindService and getApplicationContext overrides below all go through mContext. As
 * RangeNotifier it receives every ranging cycle in didRangeBeaconsInRegion.
 */
class MenuTimeMockUpSereen : ScreenUnit(),
    BeaconConsumer, RangeNotifier, BootstrapNotifier{

    /**
     * Created on first use and shared by loadOrganization and loadterminallist, and passed into
     * each check-in call.
     */
    val client: ArticlesApiClient by lazy { Service.getCallretrofitEzTime() }

    companion object {
        @JvmStatic
        fun newInstance(login: Login): MenuTimeMockUpSereen {
            return MenuTimeMockUpSereen().apply {
                arguments = Bundle().apply { putParcelable("login", login) }
            }
        }
    }

    /**
     * The user fields below start from the Login argument in onCreate and are overwritten by the
     * profile response. empid is filled only by loadOrganization, and the attendance menu item
     * will not open until it is set.
     */
    private lateinit var login : Login
    var compid : String ?= null
    var userid : String ?= null
    var empid : String ?= null
    var nameFull : String ?= null
    var photoimage : String ?= null
    var gpscheckinflag  : String ?= null
    private lateinit var rootview : View
    val TAG = "MenuTimeMockUpSereen"
    /**
     * Reassigned by each request method; every subscription is also added to compositeDisposable,
     * which is what onDestroyView clears.
     */
    lateinit var disposable : Disposable
    private val compositeDisposable = CompositeDisposable()

    private lateinit var employeelist: Employeelist

    var distance = 0.0;

    private val menuTimeRecyclerViewAdapter = SectionedRecyclerViewAdapter()

    private var mContext: Context? = null
    /**
     * This and REQUEST_ENABLE_BLUETOOTH share the value 1 without clashing, because one is matched
     * in onRequestPermissionsResult and the other in onActivityResult.
     */
    private val PERMISSION_REQUEST_COARSE_LOCATION = 1
    private val PERMISSION_REQUEST_COARSE_PHONE = 2
    private val REQUEST_ENABLE_BLUETOOTH = 1
    private var responseTerminallist: ResponseTerminallist? = null
    private val DEFAULT_SCAN_PERIOD_MS: Long = 6000
    /**
     * Unique id of the region built in setUpBeacon; that region has no identifiers, so it matches
     * every beacon the parser decodes.
     */
    private val ALL_BEACONS_REGION: String = "AllBeaconsRegion"
    private var mBeaconManager: BeaconManager? = null
    private var beaconApplication: BeaconApplication? = null
    private var mRegion: Region? = null
    /**
     * Placeholder until a beacon is accepted; it is then replaced by that beacon's id1 as a string
     * and compared with each terminal's deviceid.
     */
    private var beaconUUID = "defult-xxxxxx-xxxxxx-xxxxxx-xxxxxx"
    private var beaconsSeen = HashSet<Beacon>()
    private var stopRegion: Boolean = false
    private var startRegion: Boolean = false
    private var uuidCheckedTopic: String = "2"
    /**
     * Set to true whenever the beacon service connects and to false after the first check-in call.
     * Only the first check-in after each connection therefore receives true.
     */
    private var checkNotiSound: Boolean = true
    private var isSendNoti: Boolean = false
    /**
     * major, minor and beaconRange hold the values of the most recently accepted beacon.
     */
    private var major: Int = 0
    private var minor: Int = 0
    private var beaconRange = 0.0
    private var firstBeaconTemp: Beacon? = null
    /**
     * Sliding window of recent distances, shared by all beacons seen in a cycle. The initial
     * capacity of 5 is only a hint; addListBeacon sets the real size limit.
     */
    private var listBeacon = ArrayList<Double>(5)
    private var backgroundPowerSaver: BackgroundPowerSaver? = null
    private var terminallist: ArrayList<TerminallistItem>? = null
    /**
     * Distance threshold compared against ranged distances. It starts at 3 and is reread from
     * Stash "IBeaconDistance" (default 3) for every ranged beacon.
     */
    var iBeaconDistance:Int  = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is already assigned because onCreateView runs before onViewCreated.
        setFrangment(TAG,rootview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle lacks "login", the null result fails the cast to the non-null Login type
        // and throws.
        arguments?.let {
            login = it.getParcelable<Login>("login") as Login
            compid = login.body?.compid
            userid = login.body?.userid
            // The two names are joined with two tabs. A null name part is written as the text
            // "null", because Kotlin's nullable string plus does that.
            nameFull = login.body?.usertname +"\t"+"\t"+login.body?.usertsurname
            photoimage = login.body?.photoimage
            gpscheckinflag = login.body?.gpscheckinflag ?: null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootview=inflater.inflate(R.layout.srceen_menu_time_mockup, container, false)
        return rootview
    }

    override fun onResume() {
        super.onResume()
        // Passes false, so when Bluetooth is off no enable prompt appears on every resume. When
        // Bluetooth is on, beacon setup runs again. This also resumes detection after the user
        // returns from the location settings screen.
        checkBluetooth(false)
    }

    override fun onDestroyView() {
        // Disposing the in-flight requests keeps their callbacks from touching views after the
        // view is gone. clear() leaves the container usable if a new view is created.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases only this screen as notifier and consumer; the shared "AllBeaconsRegion" keeps
        // being ranged for the application-wide scanner.
        mBeaconManager?.removeRangeNotifier(this)
        // mContext is set only by setUpBeacon, so an unbind happens only if a bind could have
        // happened.
        if (mContext != null) mBeaconManager?.unbind(this)
        super.onDestroy()
    }



    private fun setTitle() {
        requireView().findViewById<TextView>(R.id.toolbarTitleName)?.text = getString(R.string.toolbar_title_time)
        // The left toolbar area navigates back through goback(false).
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft).setOnClickListener { goback(false) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if ContextSingleton has no context; every later beacon call relies on this
        // manager being set here before onResume.
        mBeaconManager = BeaconManager.getInstanceForApplication(ContextSingleton.instance?.context!!)


        // Without READ_PHONE_STATE the flow is a dialog, then the phone permission, then fine
        // location, and only then checkBluetooth(true). With the permission already granted, it
        // goes straight to the Bluetooth check, which may ask to enable Bluetooth.
        if (ActivityCompat.checkSelfPermission(
                this.context!!,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            askForPhonePermissions()
        } else {
            checkBluetooth(true)
        }


        setTitle()

        // Both requests run at once: the profile chain ends by building the menu, and the terminal
        // list only fills Stash. The !! on ShareData.username and userid throws when either is
        // null.
        getProfile(ShareData.username!!, getLanguage())
        loadterminallist(userid!!, getLanguage())

    }

    /**
     * Appends sections to the shared adapter rather than replacing them. The manager section
     * always uses the menuTimeManager array. The employee section uses that same array unless
     * gpscheckinflag is "1", when it switches to menuTimeEmployee. Example: usertype "m"
     * uppercases to "M", giving two sections; any other or null usertype gives only the employee
     * section.
     */
    private fun setAdapter() {
        val sectionEmployee = getString(R.string.manager)
        val sectionEmployer = getString(R.string.employee)

        val contactsMonth1 = getContactsWithLetter(sectionEmployee, 1)
        var contactsMonth2 = getContactsWithLetter(sectionEmployer, 1)

        if (gpscheckinflag == "1"){
            contactsMonth2 = getContactsWithLetter(sectionEmployer, 2)
        }


        if (login.body?.usertype != null && login.body?.usertype?.toUpperCase() == "M") {
            menuTimeRecyclerViewAdapter.addSection(ContactsSection(sectionEmployee, contactsMonth1))
            menuTimeRecyclerViewAdapter.addSection(ContactsSection(sectionEmployer, contactsMonth2))
        } else {
            menuTimeRecyclerViewAdapter.addSection(ContactsSection(sectionEmployer,contactsMonth2))
        }

        requireView().findViewById<RecyclerView>(R.id.rcMenuTime).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuTimeRecyclerViewAdapter
        }
    }

    /**
     * Does nothing when the device has no Bluetooth adapter. When the adapter is disabled, it
     * prompts only if confirm is true, and the prompt's result returns through onActivityResult.
     * When the adapter is enabled, it goes on to setUpBeacon.
     */
    private fun checkBluetooth(confirm: Boolean) {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled) {
                if (confirm)
                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH)
            } else {
                beaconApplication = BeaconApplication()

                if (Build.VERSION.SDK_INT == 25) {
                    setUpBeacon(this.context!!)
                } else {
                    setUpBeacon(this.context!!)
                }

            }
        }

    }


    /**  Beacon */
    private fun setUpBeacon(mContext: Context) {
        // Saved for the BeaconConsumer binding overrides and as the context for check-in calls.
        // Setting it before bind() matters, because binding calls back into bindService, which
        // dereferences mContext.
        this.mContext = mContext

        backgroundPowerSaver = BackgroundPowerSaver(mContext)
        // Each call appends a parser for this layout to the manager's list, so ranging can decode
        // matching advertisements into id1, id2 and id3.
        mBeaconManager?.getBeaconParsers()?.add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
        val identifiers = ArrayList<Identifier>()
        mRegion = Region(ALL_BEACONS_REGION, identifiers)
        mBeaconManager?.setForegroundScanPeriod(DEFAULT_SCAN_PERIOD_MS)
        mBeaconManager?.setBackgroundScanPeriod(400)
        mBeaconManager?.setForegroundScanPeriod(400)
        // No pause between background scans, so background scanning runs back to back in 400 ms
        // periods.
        mBeaconManager?.setBackgroundBetweenScanPeriod(0)
        mBeaconManager?.setForegroundBetweenScanPeriod(400)
        // Binding is asynchronous: ranging starts only in onBeaconServiceConnect, once the service
        // is ready.
        mBeaconManager?.bind(this)
    }

    /**
     * Used when Bluetooth is switched off during ranging: it unbinds this consumer and stops
     * ranging the all-beacons region when both the region and the manager exist.
     */
    fun stopBeacon() {
        mBeaconManager = BeaconManager.getInstanceForApplication(ContextSingleton.instance?.context!!)
        if (mContext != null) {
            BeaconManager.getInstanceForApplication(ContextSingleton.instance?.context!!).unbind(this)
        }
        if (mRegion != null && mBeaconManager != null) {
            mBeaconManager?.stopRangingBeaconsInRegion(mRegion!!)
        }
    }

    /**
     * mRegion is non-null here because setUpBeacon builds it before calling bind.
     */
    override fun onBeaconServiceConnect() {
        try {
            checkNotiSound = true
            mBeaconManager!!.startRangingBeaconsInRegion(mRegion!!)
        } catch (e: RemoteException) { }
        mBeaconManager!!.addRangeNotifier(this)
    }

    /**
     * Called once per scan cycle with the beacons seen in that cycle.
     */
    override fun didRangeBeaconsInRegion(beacons: MutableCollection<Beacon>?, region: Region?) {
            Log.e(TAG,"didRangeBeaconsInRegion MutableCollection")

        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null) {
            // If Bluetooth was turned off mid-session, ranging is torn down instead of processing
            // the batch.
            if (!mBluetoothAdapter.isEnabled) {
                if (Build.VERSION.SDK_INT == 25) {
                    mBeaconManager?.unbind(this)
                } else {
                    stopBeacon()
                }

            } else {
                // A null collection throws here; an empty one skips the cycle.
                if (beacons!!.size != 0) {
                    var storedUserId = Stash.getString("USER_ID_SharedPreferences")
                    val storedSite = Stash.getString("SITE_SharedPreferences")

                    // The terminal list is reloaded from Stash only when a user id is stored;
                    // otherwise the previous value (initially null) stays, and no terminal can
                    // match.
                    if (storedUserId != null) {
                        terminallist = Stash.getArrayList("SITE_Terminallist", TerminallistItem::class.java)
                        Log.e(TAG,"userArrayListNew terminallist MenuTimeMockUpSereen"+terminallist.toString())
                    }


                    for (beacon: Beacon in beacons) {
                        distance = beacon.distance
                        // Pushes each raw distance to BeaconDistance's registered listener, if
                        // any, before any filtering.
                        BeaconDistance.updatableBeaconDistance?.updatedistance(distance)
                        iBeaconDistance = Stash.getInt("IBeaconDistance",3)
                        Log.e(TAG, "beaconManager distance MenuTimeMockUpSereen " + beacon.distance.toString()+ " iBeaconDistance "+iBeaconDistance)
                        // 2 % 3 evaluates to 2, so the window holds at most 3 distances. Sizes go
                        // 1, 2, 3, and after that each add evicts the oldest entry.
                        addListBeacon(2% 3, beacon.distance)

                        // Accepts this beacon only when at least two readings are recorded and
                        // every reading in the window is within the threshold. Example: threshold
                        // 3 with [2.1, 2.8] passes; [2.1, 4.0] does not.
                        if (isSameBeacon(2)) {
                            firstBeaconTemp = beacon
                            beaconUUID = firstBeaconTemp!!.getId1().toString()
                            uuidCheckedTopic= "2512DED8-06A3-4958-80F5-A63BAF24DE19"
                            Log.e(TAG, "beaconManager  beacons : " + beacon)
                            // beaconUUID was just read from the beacon, so the check mainly
                            // depends on stopRegion, which is false by default.
                            if (beaconUUID.length != 0 && !stopRegion) {
                                major = firstBeaconTemp!!.getId2().toInt()
                                minor = firstBeaconTemp!!.getId3().toInt()
                                Log.e(TAG, "major " + major)
                                Log.e(TAG, "minor " + minor)

                                beaconRange = firstBeaconTemp!!.distance

                                // One check-in call is made per terminal whose deviceid equals id1
                                // as a string and whose major and minor equal the beacon's. A call
                                // is made only if a site and user id are stored in Stash. Several
                                // matching terminals give several calls in the same cycle.
                                terminallist?.let { list ->
                                    list.forEach {
                                        if (it?.deviceid==beaconUUID && it.major!=null &&it.major==major && it.minor!=null && it.minor==minor ) {
                                            if (storedSite != null && storedUserId != null) {
                                                Log.e(TAG,"beaconManager distance TimeStamp MenuTimeMockUpSereen "+beacon.distance.toString()+ " iBeaconDistance "+iBeaconDistance)
                                                mContext?.let {mContext->
                                                    mContext.getCheckinBeacinData(storedSite!!,storedUserId!!, "IN", "A",  it.deviceid,  mContext.nameVersion(mContext)!!, firstBeaconTemp?.distance.toString(), it.major.toString(), it.minor.toString(), mContext.getUUID()!!, beaconRange, checkNotiSound, client)
                                                }
                                                checkNotiSound = false
                                            }
                                        }

                                    }
                                }

                                // Emptying the window means the next check-in needs at least two
                                // fresh in-range readings. This happens after every accepted
                                // beacon, whether or not a terminal matched.
                                clearAllListBeacon()
                            }

                        }
                    }
                }
            }
        }
    }

    fun clearAllListBeacon() {
        listBeacon.clear()
    }

    /**
     * Once the window holds more than value entries, each add drops the oldest first, so the size
     * stays at value + 1. Example: with value 2 and [1.0, 2.0, 3.0], adding 4.0 gives [2.0, 3.0,
     * 4.0].
     */
    fun addListBeacon(value: Int, distance: Double) {

        if (listBeacon.size > value) {
            listBeacon.removeAt(0)
            listBeacon.add(distance)
            for (i in listBeacon.indices) {
                Log.e(TAG,"beaconManager distance listBeacon "+listBeacon[i].toDouble()+" index "+i)
            }
        } else {
            listBeacon.add(distance)
            for (i in listBeacon.indices) {
                Log.e(TAG,"beaconManager distance listBeacon "+listBeacon[i].toDouble()+" index "+i)
            }
        }
    }

    /**
     * Checks the whole window, not just the last value entries, so a full window of 3 needs all 3
     * readings within range. It returns false while fewer than value readings exist.
     */
    fun isSameBeacon(value: Int): Boolean {
        var data: Boolean = false

        if (listBeacon.size >= value) {
            // true only if every recorded distance is within iBeaconDistance
            data = true
            for (item: Double in listBeacon) {
                Log.e(TAG,"beaconManager distance listBeacon data "+item.toDouble() +"  iBeaconDistance "+iBeaconDistance)

                if (!(item.toDouble() <= iBeaconDistance)) {
                    data = false
                    break
                }
            }
        }

        Log.e(TAG,"beaconManager distance data "+data +"  iBeaconDistance "+iBeaconDistance)

        return data
    }


/*--------------------------------------------------------------------------------------PERMISSION HANDLER-------*/

    private fun askForPhonePermissions() {

        // The request runs on dismiss, so it starts however the dialog closes. Below API 23
        // nothing further happens here.
        val builder = AlertDialog.Builder(this.context!!)
        builder.setTitle(R.string.funcionality_limited)
        builder.setMessage(getString(R.string.location_not_granted) + " " + getString(R.string.cannot_discover_beacons))
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setOnDismissListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPhonePermission()
            }
        }
        builder.show()
    }

    /**
     * Only request code 1 is handled; code 2 is accepted and ignored. Reading grantResults[0]
     * throws if the result array is empty, as happens when the request is cancelled.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_COARSE_LOCATION -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareDetection()
                } else {
                    val builder = AlertDialog.Builder(this.context!!)
                    builder.setTitle(R.string.funcionality_limited)
                    builder.setMessage(getString(R.string.location_not_granted) + getString(R.string.cannot_discover_beacons))
                    builder.setPositiveButton(android.R.string.ok, null)
                    builder.setOnDismissListener { }
                    builder.show()
                }
                return
            }
            PERMISSION_REQUEST_COARSE_PHONE -> {

            }
        }
    }

    private fun prepareDetection() {
        // Location must be on before Bluetooth is checked. An adapter that is present but disabled
        // gets an enable prompt whose result lands in onActivityResult.
        if (!isLocationEnabled()) {
            askToTurnOnLocation()
        } else {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled) {
                    setUpBeacon(this.context!!)
                } else {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        REQUEST_ENABLE_BLUETOOTH
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK re-runs checkBluetooth(false): Bluetooth is now on, so beacon setup runs
        // without a second prompt. Cancellation shows a toast, and any other result code is
        // ignored.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e(TAG, "REQUEST_ENABLE_BLUETOOTH Ok ")
                checkBluetooth(false)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                toast(this.context!!, getString(R.string.no_bluetooth_msg))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            this.context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var networkLocationEnabled = false
        var gpsLocationEnabled = false

        // If the first provider query throws, both flags stay false. If the second throws, the
        // network result already read is kept.
        try {
            networkLocationEnabled =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            gpsLocationEnabled = false
        }

        // Either provider is enough. Example: network on with GPS off returns true.
        return networkLocationEnabled || gpsLocationEnabled
    }

    private fun askToTurnOnLocation() {
        val builder = AlertDialog.Builder(this.context!!)
        builder.setMessage(R.string.location_disabled)
        // Opens the system location settings. When the user returns, onResume runs
        // checkBluetooth(false) again.
        builder.setPositiveButton(R.string.location_settings) { dialogInterface, i ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
        builder.show()
    }

/*--------------------------------------------------------------------------------GET ORGANIZATION DATA------*/

    fun loadOrganization(userID: String, language: String) {
        // Fetches the employee data whose job record supplies empid. The response is accepted only
        // when errorflag is "N" or errorcode is "0". Example: flag "Y" with code "5" is logged and
        // ignored, while flag "Y" with code "0" is accepted.
        disposable =
            client.getEmployeeData (userID, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body()?.head?.errorflag != "N" && response.body()?.head?.errorcode != "0") {
                                if (response.body()?.head?.errorflag != "Y" && response.body()?.head?.errorcode == "0") {
                                    Log.d(
                                        TAG, "getOrganizationRequest fail:: ${response.toString()}" +
                                                "\n body \t${response.body()}" +
                                                "\n message \t${response.message()}"
                                    )
                                    return@Consumer
                                }
                                Log.d(
                                    TAG,
                                    "errorcode ${response.body()?.head?.errorcode.toString()} :: ${response.body()?.head?.errordesc.toString()}"
                                )
                                return@Consumer
                            }
                            // A null body or jobdata throws inside the success consumer; RxJava
                            // routes that to the error consumer below, which only logs it.
                            employeelist = response.body()!!
                            empid = employeelist.body!!.jobdata!!.empid
                            Log.e(TAG, "empid $empid")
                            //update ui
                            setAdapter()

                            Log.e(
                                TAG,
                                "getOrganizationRequest Success:: ${response.toString()}" +
                                        "\n body \t${response.body()}" +
                                        "\n message \t${response.message()}"
                            )
                        } else {
                            // For a non-2xx HTTP status, the raw error body is logged.
                            Log.e(TAG, response.errorBody()?.string())
                        }

                    },
                    Consumer { error ->
                        Log.e(
                            TAG, "errorBody " + error.toString()
                        )
                    }
                )
        compositeDisposable.add(disposable)
    }

    private fun getProfile(
        username: String,
        language: String
    ) {

        UpdateUI {
            // Uses the same acceptance rule as the other requests: errorflag "N" or errorcode "0".
            // On success it refreshes the user fields, caches GPS and the distance threshold, then
            // requests organization data.
            compositeDisposable.add(Service.getCallretrofitLogin().postGetProfile(
                username, language
            ).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body()?.head?.errorflag != "N" && response.body()?.head?.errorcode != "0") {
                            if (response.body()?.head?.errorflag != "Y" && response.body()?.head?.errorcode == "0") {
                                Log.d(
                                    TAG, "getLoginRequest fail:: ${response.toString()}" +
                                            "\n body \t${response.body()}" +
                                            "\n message \t${response.message()}"
                                )
                                return@Consumer
                            }
                            Log.d(
                                TAG,
                                "errorcode ${response.body()?.head?.errorcode.toString()} :: ${response.body()?.head?.errordesc.toString()}"
                            )
                            return@Consumer
                        }
                        val body = response.body()!!.body

                        // Profile values replace the ones taken from the Login argument, so clicks
                        // and later requests use the server's latest data.
                        compid = body!!.compid
                        userid = body.userid
                        nameFull = body.usertname +"\t\t"+body.usertsurname
                        photoimage = body.photoimage
                        gpscheckinflag = body.gpscheckinflag

                        // body.gps must be non-null; a null throws here and goes to the error
                        // consumer, so no threshold is stored and no organization load happens.
                        CacheManager.getInstance().put("GPS", body.gps!!)

                        val iBeaconDistance : Int = Stash.getInt("IBeaconDistance")

                        // The net effect is that a non-empty userbeacon is stored as the threshold
                        // (through the else branch), and an empty one falls back to
                        // beacondistancedefault. Example: userbeacon "5" stores 5; userbeacon ""
                        // with default "3" stores 3. Non-numeric text throws
                        // NumberFormatException.
                        if (body.ibeacon.userbeacon.length != 0 && body.ibeacon.userbeacon !="") {
                            if (body.ibeacon.userbeacon.length == 0 && body.ibeacon.userbeacon =="" ) {
                                if (iBeaconDistance == 0 ) {
                                    Stash.put("IBeaconDistance",body.ibeacon.beacondistancedefault.toInt())
                                }
                            } else {
                                Stash.put("IBeaconDistance",body.ibeacon.userbeacon.toInt())
                            }
                        } else {
                            Stash.put("IBeaconDistance",body.ibeacon.beacondistancedefault.toInt())
                        }

                        // Chained here so the organization request uses the userid just returned
                        // by the profile.
                        loadOrganization(userid!!, getLanguage())

                        Log.d(
                            TAG, "getLoginRequest Success:: ${response.toString()}" +
                                    "\n body \t${response.body()}" +
                                    "\n message \t${response.message()}"
                        )

                    } else {
                        Log.e(TAG, response.body()?.head?.errordesc)
                    }
                }, Consumer { error -> Log.d(TAG, error.message ?: error.toString()) }))

        }
    }



/*---------------------------------CALL PERMISSION-----------------------------------------*/

    private fun requestPhonePermission() {
        // Asks for READ_PHONE_STATE through Dexter. Granting moves on to the location permission;
        // denial ends the chain, and the permanently denied case takes no action.
        Dexter.withActivity(this.activity)
            .withPermission(Manifest.permission.READ_PHONE_STATE)
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    if (response!!.isPermanentlyDenied) {
                    }
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    requesTimePermission()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: com.karumi.dexter.listener.PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Continues straight to the system dialog without showing a custom rationale.
                    token?.continuePermissionRequest()
                }
            }).check()
    }


    private fun requesTimePermission() {
        // The last step of the chain: once fine location is granted, checkBluetooth(true) may ask
        // the user to enable Bluetooth before beacon setup.
        Dexter.withActivity(this.activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    if (response!!.isPermanentlyDenied) {
                    }
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    checkBluetooth(true)
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: com.karumi.dexter.listener.PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }

/*--------------------------------------------------------------------------------GET TERMINALLIST DATA------*/

    private fun loadterminallist(userID: String, lang :String) {

        // Uses the same acceptance rule as the other requests. The terminal list is not kept for
        // this screen's display; it is written to Stash, where didRangeBeaconsInRegion reads it
        // back when matching beacons.
        disposable =
            client.getTerminallist (userID, lang)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body()?.head?.errorflag != "N" && response.body()?.head?.errorcode != "0") {
                                if (response.body()?.head?.errorflag != "Y" && response.body()?.head?.errorcode == "0") {
                                    Log.d(
                                        TAG, "loadterminallist fail:: ${response.toString()}" +
                                                "\n body \t${response.body()}" +
                                                "\n message \t${response.message()}"
                                    )
                                    return@Consumer
                                }
                                Log.d(
                                    TAG,
                                    "errorcode ${response.body()?.head?.errorcode.toString()} :: ${response.body()?.head?.errordesc.toString()}"
                                )
                                return@Consumer
                            }

                            responseTerminallist = response.body()!!
                            var _data = arrayListOf<TerminallistItem>()
                            // Replaces the empty list created above. A null terminallist fails the
                            // cast and throws, which ends up in the error consumer.
                            _data = responseTerminallist!!.body?.terminallist as ArrayList<TerminallistItem>
                            Stash.put("SITE_Terminallist", _data)

                            Log.e(
                                TAG,"loadterminallist Success:: ${response.toString()}" +
                                        "\n body \t${response.body()}" +
                                        "\n message \t${response.message()}"
                            )

                        } else {
                            Log.e("loadterminallist error", response.errorBody()?.string())
                        }

                    },
                    Consumer { error -> Log.e("loadterminallist error", error.toString())}
                )
        compositeDisposable.add(disposable)
    }


    override fun didDetermineStateForRegion(state: Int, region: Region?) {
        Log.e(TAG, "didDetermineStateForRegion")
        this.context?.let {
            // A state value of 1 is reported as INSIDE; any other value is shown as OUTSIDE along
            // with the raw number.
            toast(it,"Current region state is: " + (if (state == 1) "INSIDE" else "OUTSIDE (" + state + ")"))
        }
    }
    override fun didEnterRegion(region: Region?) {
        Log.e(TAG, "didEnterRegion")
    }
    override fun didExitRegion(region: Region?) {
        TODO("Not yet implemented")
    }

    override fun unbindService(serviceConnection: ServiceConnection?) {
        // Binding calls from the beacon manager are delegated to mContext. setUpBeacon assigns it
        // before bind(), so it is set whenever the manager calls these overrides.
        mContext?.unbindService(serviceConnection!!)
    }

    override fun bindService(intent: Intent?, serviceConnection: ServiceConnection?, flags: Int): Boolean {
       return mContext!!.bindService(intent, serviceConnection!!, flags)
    }

    override fun getApplicationContext(): Context {
        return mContext!!.getApplicationContext()
    }


    /**
     * Returns a copy of the menuTimeManager array for type 1 and of the menuTimeEmployee array for
     * type 2; any other type yields an empty list.
     */
    private fun getContactsWithLetter(letter: String, checkType: Int): List<String> {
        val contacts = ArrayList<String>()
        when(checkType){
            1 -> {
                val mList = resources.getStringArray(R.array.menuTimeManager)
                for (item in mList){
                    contacts.add(item)
                }
            }
            2 -> {
                val mList = resources.getStringArray(R.array.menuTimeEmployee)
                for (item in mList){
                    contacts.add(item)
                }
            }
        }

        return contacts
    }

    /**
     * One header plus one row per string. The title decides both the header text and which click
     * table the rows use.
     */
    inner class ContactsSection(
        internal var title: String,
        internal var list: List<String>
    ) : StatelessSection(
        SectionParameters.builder()
            .itemResourceId(R.layout.section_item)
            .headerResourceId(R.layout.section_header)
            .build()
    ) {

        override fun getContentItemsTotal(): Int { return list.size }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return ItemViewHolder(view)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ItemViewHolder).run {
                val mItem = list[position]
                tvItem.text = mItem
                // Clicks are routed by section title, gpscheckinflag and row position. Manager row
                // 0 opens team search, and row 1 does nothing. With flag "1", employee row 0 opens
                // attendance recording and row 1 opens the other menu. With flag "0", employee row
                // 0 opens the other menu. With a null or other flag, employee rows do nothing.
                rootView.setOnClickListener{

                    Log.e("filteredMonthList",title.toString())

                    if (title == getString(R.string.manager)){
                        when(position){
                            0 -> IntentFragment(TimeSearchTeamWorkScreen.newInstance(userid!!))
                            1 -> { }
                        }
                    } else if ((gpscheckinflag=="1" && title == getString(R.string.employee)) || title == "") {
                        when(position){
                            0 -> {
                                // Attendance opens only when all these values are known. empid
                                // arrives only after loadOrganization succeeds, so taps before
                                // then are ignored.
                                if (compid!= null && userid!= null && nameFull!= null && photoimage!= null && empid !=null) {
                                    IntentFragment(RecordTimeAttendanceSrceen.newInstance(compid!!, userid!!, nameFull!!, photoimage, empid!!))
                                }
                            }
                            1 -> {
                                if (userid != null) {
                                    IntentFragment(OtherMenuScreen.newInstance("", userid!!))
                                }
                            }


                        }
                    } else if ((gpscheckinflag=="0" && title == getString(R.string.employee)) || title == "") {
                        when(position){
                            0 -> {
                                if (userid != null) {
                                    IntentFragment(OtherMenuScreen.newInstance("", userid!!))
                                }
                            }
                        }
                    }


                }
            }
        }

        override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
            return HeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
            val headerHolder = holder as HeaderViewHolder
            if (title != ""){
                headerHolder.tvTitle.text = title
            }else{
                // A section with an empty title hides its header row entirely instead of showing
                // blank text.
                headerHolder.itemView.visibility = View.GONE
            }

        }
    }

    private inner class ItemViewHolder constructor(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val imgItem: CircleView = rootView.findViewById(R.id.circleImage)
        val tvItem: TextView = rootView.findViewById(R.id.tvItem)



    }

    inner class HeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)

        init {
            tvTitle.setOnClickListener {
            }
        }
    }
}
