/*
 * Sets up beacon scanning for the whole app and turns ranged beacon distances into delayed
 * check-in requests. At startup, onCreate calls checkBluetooth, which runs setUpBeacon only if
 * Bluetooth is on. setUpBeacon configures a foreground-service scan, a parser and the scan timing,
 * then binds, which later triggers onBeaconServiceConnect to register a range notifier and start
 * ranging. Every ranging result goes through getBeaconMutableCollection. It reads the user, site
 * and terminal list from Stash and keeps a short distance history through addListBeacon and
 * isSameBeacon. When the beacon's UUID, major and minor match a stored terminal, it posts a
 * check-in one second later. The mutable fields are shared across callbacks and carry state from
 * one ranging cycle to the next.
 */
package fwg.mdc.btc.ezprompt.application

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Handler
import android.os.Messenger
import android.os.RemoteException
import android.util.Log

import androidx.multidex.MultiDex

import com.cyrozo.Contextor
import com.fxn.stash.Stash
import com.google.firebase.crashlytics.FirebaseCrashlytics

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.activity.MainActivity
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getUUID
import fwg.mdc.btc.ezprompt.extension.nameVersion
import fwg.mdc.btc.ezprompt.extension.eztime.getCheckinBeacinData
import fwg.mdc.btc.ezprompt.model.terminallist.TerminallistItem
import fwg.mdc.btc.ezprompt.screen.ezprompt.BeaconDistance
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.disposables.Disposable

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.powersave.BackgroundPowerSaver
import org.altbeacon.beacon.startup.BootstrapNotifier
import org.altbeacon.beacon.startup.RegionBootstrap

/**
 * Acts as the BeaconConsumer passed to bind and as a RangeNotifier, so the beacon library calls
 * back into this Application instance.
 */
class BeaconApplication : BeaconConsumer, RangeNotifier, BootstrapNotifier,
    Application() {

    private val TAG = "BeaconApplication"
    private var pInfo: PackageInfo? = null
    private var mRegion: Region? = null
    /**
     * Always holds the application-wide BeaconManager singleton, even where onBeaconServiceConnect
     * and startRegionSet fetch it again.
     */
    var mBeaconManager: BeaconManager? = null
    private var backgroundPowerSaver: BackgroundPowerSaver? = null
    private var regionBootstrap: RegionBootstrap? = null

    private var mainActivity: MainActivity? = null

    private val DEFAULT_SCAN_PERIOD_MS = 6000L

    private val ALL_BEACONS_REGION = "AllBeaconsRegion"

    /**
     * Distance of the last beacon that passed the closeness check; it is sent with the check-in.
     */
    private var beaconRange = 0.0

    /**
     * Reloaded from Stash on each non-empty ranging result, but only when a user id is stored;
     * otherwise the previous list, initially null, stays in use.
     */
    private var terminallist: ArrayList<TerminallistItem>? = null
    /**
     * While true, beacons that pass the closeness check are not matched against terminals and the
     * distance history is not cleared.
     */
    private var stopRegion: Boolean = false

    private var firstBeaconTemp: Beacon? = null

    /**
     * Overwritten with id1 of each beacon that passes the closeness check, then compared with each
     * terminal's deviceid.
     */
    private var beaconUUID = "defult-xxxxxx-xxxxxx-xxxxxx-xxxxxx"
    private var major: Int = 0
    private var minor: Int = 0

    /**
     * Set true on service connect. It is read inside the delayed callback when that callback runs,
     * so the first check-in after connecting passes true, and each later one passes false until
     * the next connect.
     */
    private var checkNotiSound = true
    lateinit var disposable: Disposable

    private var uuidCheckedTopic = "2"

    private var beaconsSeen = HashSet<Beacon>()

    /**
     * Guard for startRegionSet: once true, later calls to it do nothing.
     */
    private var startRegion = false
    private var mActivityMessenger: Messenger? = null

    /**
     * Resolved on first access, which happens inside the first delayed check-in.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzTime }


    /**
     * Stash must be initialised here because every ranging callback reads from it.
     */
    override fun onCreate() {
        super.onCreate()
        ContextSingleton.init(this.applicationContext)
        Contextor.instance.contextApp = applicationContext
        Stash.init(this)
        MultiDex.install(this)

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId("myAppUserId")


        mBeaconManager = BeaconManager.getInstanceForApplication(this)
        Log.e(TAG, "onCreate BeaconApplication")
        // If Bluetooth is off or missing at launch, no scanning is configured from here.
        checkBluetooth()
    }


    /**
     * mRegion is null until setUpBeacon runs, so before that only the unbind happens.
     */
    fun stopBeacon() {
        BeaconManager.getInstanceForApplication(this).unbind(this);
        if (mRegion != null) {
            mBeaconManager?.stopRangingBeaconsInRegion(mRegion!!)
        }
    }

    /**
     * Builds the notification that the beacon library's foreground scanning service shows; tapping
     * it opens MainActivity.
     */
    fun setUpBeacon(applicationContext: Context) {
        mRegion = Region(ALL_BEACONS_REGION, ArrayList<Identifier>())
        val builder = Notification.Builder(this)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle("Scanning for Beacons")
        val intent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        // On Android O and later a notification needs a channel, so the channel is created before
        // the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "My Notification Channel ID",
                "My Notification Name", NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "My Notification Channel Description"
            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(channel.id)
        }
        mBeaconManager?.enableForegroundServiceScanning(builder.build(), 456)
        // Scan through the foreground service instead of scheduled scan jobs
        mBeaconManager?.setEnableScheduledScanJobs(false)
        // The library's BackgroundPowerSaver switches between foreground and background scan
        // settings as the app's activities come and go.
        backgroundPowerSaver = BackgroundPowerSaver(this)
        mBeaconManager?.getBeaconParsers()?.add(
            BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
        )
        backgroundPowerSaver = BackgroundPowerSaver(this)
        mBeaconManager?.setForegroundScanPeriod(DEFAULT_SCAN_PERIOD_MS)
        mBeaconManager?.setBackgroundScanPeriod(400)
        // This later call replaces the 6000 ms value set just above, so foreground scans last 400
        // ms.
        mBeaconManager?.setForegroundScanPeriod(400)

        // A between-scan period of 0 means background scans run back to back.
        mBeaconManager?.setBackgroundBetweenScanPeriod(0)
        mBeaconManager?.setForegroundBetweenScanPeriod(400)
        // Binding is done last, after all configuration; the library then calls
        // onBeaconServiceConnect asynchronously.
        mBeaconManager?.bind(this)

    }

    fun setMainActivity(mainActivity: MainActivity?) {
        this.mainActivity = mainActivity
    }

    /**
     * Only on Android P does this start ranging directly and use this class as the notifier. Every
     * other version registers an anonymous notifier that forwards to the same handler and calls
     * startRegionSet, which also starts monitoring. Both paths rely on mRegion having been set in
     * setUpBeacon.
     */
    override fun onBeaconServiceConnect() {

        Log.e(TAG, "onBeaconServiceConnect BeaconApplication")
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                mBeaconManager = BeaconManager.getInstanceForApplication(this)
                checkNotiSound = true
                mBeaconManager!!.startRangingBeaconsInRegion((mRegion)!!)

            } catch (e: RemoteException) {
            }
            mBeaconManager!!.addRangeNotifier(this)
        } else {
            mBeaconManager?.addRangeNotifier(object : RangeNotifier {
                override fun didRangeBeaconsInRegion(
                    collection: MutableCollection<Beacon>?, region: Region?
                ) {
                    getBeaconMutableCollection(collection)
                }
            })
            checkNotiSound = true
            startRegionSet()
        }

    }


    /**
     * Builds a region with no identifiers, which matches every beacon, then starts ranging and
     * monitoring in it. It also resets stopRegion and beaconsSeen. A RemoteException is only
     * printed.
     */
    fun startRegionSet() {
        try {
            if (!startRegion) {
                startRegion = true
                stopRegion = false
                beaconsSeen = HashSet<Beacon>();
                mRegion = Region(ALL_BEACONS_REGION, ArrayList<Identifier>())
                mBeaconManager = BeaconManager.getInstanceForApplication(this)
                mBeaconManager!!.startRangingBeaconsInRegion((mRegion)!!)
                mBeaconManager?.startMonitoringBeaconsInRegion((mRegion)!!)
                Log.d("mbeaconManager", "startRegion")
            }
        } catch (e: RemoteException) {
            e.printStackTrace();
        }


    }

    /**
     * Called directly only on the Android P path, where this object is the registered notifier.
     */
    override fun didRangeBeaconsInRegion(beacons: Collection<Beacon>?, region: Region?) {
        Log.e(TAG, "didRangeBeaconsInRegion MutableCollection")
        getBeaconMutableCollection(beacons)
    }

    /**
     * If Bluetooth has been turned off, scanning is torn down. On Android 7.1 (N_MR1) it only
     * unbinds; otherwise stopBeacon also stops ranging. An empty collection does nothing.
     */
    private fun getBeaconMutableCollection(beacons: Collection<Beacon>?) {
        val mBluetoothAdapter: BluetoothAdapter? =
            BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null) {
            if (!(mBluetoothAdapter.isEnabled)) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    mBeaconManager?.unbind(this)
                } else {
                    stopBeacon()
                }
            } else {
                if (beacons!!.size != 0) {
                    val user_id: String? =
                        Stash.getString("USER_ID_SharedPreferences")
                    val site: String? = Stash.getString("SITE_SharedPreferences")
                    if (user_id != null) {
                        terminallist =
                            Stash.getArrayList(
                                "SITE_Terminallist",
                                TerminallistItem::class.java
                            )
                        Log.e(TAG, "userArrayListNew terminallist BeaconApplication" + terminallist)
                    }


                    // The distance history is shared by all beacons in the collection and across
                    // callbacks, not kept per beacon. Readings from different beacons therefore
                    // count toward the same closeness check.
                    for (beacon in beacons) {
                        Log.e(
                            TAG,
                            "beaconManager distance BeaconApplication" + beacon.distance.toString()
                        )
                        distance = beacon.distance
                        BeaconDistance.updatableBeaconDistance?.updatedistance(distance)
                        // The threshold is re-read for each beacon, default 3, and is compared
                        // with Beacon.distance.
                        iBeaconDistance = Stash.getInt("IBeaconDistance", 3)
                        Log.e(
                            TAG,
                            "beaconManager distance BeaconApplication " + beacon.distance.toString() + " iBeaconDistance " + iBeaconDistance
                        )

                        // Example with threshold 3: readings 1.2 then 2.5 give [1.2] (false) and
                        // then [1.2, 2.5] (true). The beacon is accepted, and the list is cleared
                        // below, so the next acceptance needs two new close readings.
                        addListBeacon(2, beacon.distance)
                        if (isSameBeacon(2)) {
                            firstBeaconTemp = beacon
                            beaconUUID = firstBeaconTemp!!.id1.toString()
                            uuidCheckedTopic = "2512DED8-06A3-4958-80F5-A63BAF24DE19"

                            Log.e(TAG, "beaconManager  beacons : " + beacon)
                            if (beaconUUID.length != 0) {
                                if (!stopRegion) {
                                    // id2 and id3 are converted to integers for comparison with
                                    // the terminal's major and minor.
                                    major = firstBeaconTemp!!.id2.toInt()
                                    minor = firstBeaconTemp!!.id3.toInt()
                                    Log.e(TAG, "major " + major)
                                    Log.e(TAG, "minor " + minor)
                                    beaconRange = firstBeaconTemp!!.distance
                                    if (terminallist != null) {
                                        for (item in terminallist!!) {
                                            // deviceid is compared as an exact string with
                                            // Identifier.toString, so it must be stored in the
                                            // same text form. Every matching terminal item posts
                                            // its own check-in.
                                            if (item?.deviceid == beaconUUID) {
                                                if (item?.major == major && item?.minor == minor) {
                                                    if ((site != null && user_id != null)) {
                                                        Log.e(
                                                            TAG,
                                                            "beaconManager distance TimeStamp BeaconApplication " + beacon.distance.toString() + " iBeaconDistance " + iBeaconDistance
                                                        )
                                                        // The check-in runs on the looper of the calling
                                                        // thread. Distance, major, minor and range are
                                                        // copied into locals first, so later callbacks that
                                                        // overwrite the fields do not change this request.
                                                        val handler = Handler()
                                                        val checkinDistance = firstBeaconTemp?.distance.toString()
                                                        val checkinMajor = major.toString()
                                                        val checkinMinor = minor.toString()
                                                        val checkinRange = beaconRange
                                                        handler.postDelayed({
                                                            getCheckinBeacinData(
                                                                site!!,
                                                                user_id!!,
                                                                "IN",
                                                                "A",
                                                                item?.deviceid!!,
                                                                this.nameVersion(applicationContext),
                                                                checkinDistance,
                                                                checkinMajor,
                                                                checkinMinor,
                                                                this.getUUID(),
                                                                checkinRange,
                                                                checkNotiSound,
                                                                client
                                                            )
                                                            checkNotiSound = false
                                                        }, 1000)

                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Clearing after every accepted beacon means a single close
                                    // reading can never trigger a second check-in on its own.
                                    clearAllListBeacon()

                                }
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
     * The 5 is only the initial capacity; called with size 2, addListBeacon keeps at most 3
     * entries.
     */
    private var listBeacon = ArrayList<Double>(5)
    var iBeaconDistance = 3

    var distance = 0.0

    // Keeps the most recent distances, dropping the oldest once more than size are held
    fun addListBeacon(size: Int, distance: Double) {
        // With size 2: [5.0, 1.0] plus 1.5 gives three entries. A fourth reading of 2.0 drops 5.0,
        // leaving [1.0, 1.5, 2.0].
        if (listBeacon.size > size) {
            listBeacon.removeAt(0)
            listBeacon.add(distance)
            listBeacon.forEachIndexed { index, item ->
                Log.e(
                    TAG,
                    "beaconManager distance listBeacon " + listBeacon[index] + " index " + index
                )
            }
        } else {
            listBeacon.add(distance)
            listBeacon.forEachIndexed { index, item ->
                Log.e(
                    TAG,
                    "beaconManager distance listBeacon " + listBeacon[index] + " index " + index
                )
            }
        }
    }

    // True when at least size distances are held and all of them are within iBeaconDistance
    fun isSameBeacon(size: Int): Boolean {
        // With size 2 and threshold 3, [1.0, 1.5, 2.0] is true, while [5.0, 1.0, 1.5] is false
        // because one entry exceeds 3.
        val isSame = if (listBeacon.size >= size) {
            listBeacon.all {
                Log.e(
                    TAG,
                    "beaconManager distance listBeacon data " + it + "  iBeaconDistance " + iBeaconDistance
                )
                it <= iBeaconDistance
            }
        } else {
            false
        }

        Log.e(TAG, "beaconManager distance data " + isSame + "  iBeaconDistance " + iBeaconDistance)
        return isSame
    }


    /**
     * This is the only caller of setUpBeacon in this class, so scanning is set up once, at
     * application start.
     */
    fun checkBluetooth() {
        val mBluetoothAdapter: BluetoothAdapter? =
            BluetoothAdapter.getDefaultAdapter()

        if ((mBluetoothAdapter != null) && mBluetoothAdapter!!.isEnabled()) {
            setUpBeacon(applicationContext)
        }
    }

    override fun didDetermineStateForRegion(state: Int, region: Region?) {
        Log.e(TAG, "didDetermineStateForRegion")
    }

    /**
     * The safe call makes this a no-op while regionBootstrap is null.
     */
    override fun didEnterRegion(region: Region?) {
        Log.e(TAG, "didEnterRegion")
        regionBootstrap?.disable()
    }

    override fun didExitRegion(region: Region?) {
        Log.e(TAG, "didExitRegion")
    }

    /**
     * Only delegates to the Application implementation.
     */
    override fun bindService(service: Intent?, conn: ServiceConnection, flags: Int): Boolean {
        return super.bindService(service, conn, flags)
    }

    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
    }
}
