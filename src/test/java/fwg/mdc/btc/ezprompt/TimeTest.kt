/*
 * Drives the time-attendance part of the app end to end through AppTest's helpers and the server
 * data it supplies. Each test logs in as one of a few users and opens the TIME module from page 1
 * of the main board. It then works the permission and Bluetooth prompts, beacon readings,
 * clock-in, the attendance log or the team search. Beacon readings are pushed straight into the
 * ranging notifiers registered with BeaconManager, and their effect is read back as the text of
 * posted notifications; tests that feed readings first wait for the terminal list in Stash. The
 * BeaconManager singleton is process-wide state, so it is reset after every test, and a test that
 * edits server data restores it in finally.
 */
package fwg.mdc.btc.ezprompt

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.applandeo.materialcalendarview.CalendarView
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.application.BeaconApplication
import fwg.mdc.btc.ezprompt.model.terminallist.TerminallistItem
import fwg.mdc.btc.ezprompt.screen.MenuTimeMockUpSereen
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchTeamWork.TimeSearchTeamWorkScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.screen.timeOther.OtherMenuScreen
import fwg.mdc.btc.ezprompt.screen.timeRecordAttendance.RecordTimeAttendanceSrceen
import fwg.mdc.btc.ezprompt.util.LocationUpdateService

import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.service.BeaconService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.cyrozo.ScreenUnit
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class TimeTest : AppTest() {

    /**
     * Both are getters, so each use reads the current application and the BeaconManager instance
     * as it is at that moment, which matters because freshBeaconManager clears that instance.
     */
    private val app get() = activity.application
    private val beacons get() = BeaconManager.getInstanceForApplication(app)

    /** Each test starts with the beacon library as a fresh app process has it. */
    @After
    fun freshBeaconManager() {
        // Clears the private static sInstance through reflection, so the next
        // getInstanceForApplication builds a new manager and no test sees the ranging notifiers
        // left by the one before.
        BeaconManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Returns only the RecyclerView's attached child views, that is, the rows laid out on screen,
     * not every adapter item.
     */
    private fun rows(list: Int) = view<RecyclerView>(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /** The nth row of the list that shows the text, once it shows. */
    private fun row(list: Int, text: String, nth: Int = 0): View {
        // Waits until more than nth rows contain the text; for nth = 1, at least two matching rows
        // must show before the second one is returned.
        waitUntil(text) { rows(list).count { text in texts(it) } > nth }
        // Filters the rows again after the wait, because rows read before it may be out of date.
        return rows(list).filter { text in texts(it) }[nth]
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun bluetoothOn() {
        // Sets both the adapter's enabled state and the BLE system feature, so code that checks
        // either of them sees Bluetooth as usable.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    /** Logs in and taps the TIME tile; the user has granted the permissions unless told otherwise. */
    private fun openTime(user: String, password: String, granted: Boolean = true): MenuTimeMockUpSereen {
        // Grants the phone-state and fine-location permissions before login; with granted = false,
        // the test itself sees the rationale dialog and grants them later.
        if (granted) shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION)
        login(user, password)
        waitForScreen<MainBoardScreen>()
        // Switches the main board's pager to index 1 before the module_time row is looked up in
        // rc_module_screen.
        view<ViewPager>(R.id.vp).currentItem = 1
        row(R.id.rc_module_screen, activity.getString(R.string.module_time)).performClick()
        // The screen type waited for is inferred from the return type, MenuTimeMockUpSereen.
        return waitForScreen()
    }

    /** A reading of the head office terminal's beacon (minor 1) at the given distance. */
    private fun beacon(metres: Double, minor: Int = 1) = object : Beacon(Beacon.Builder()
        .setId1("e2c56db5-dffb-48d2-b060-d0f5a71096e0").setId2("1").setId3("$minor").build()) {
        // Sets mDistance directly in an anonymous Beacon subclass, so the reading reports exactly
        // the given metres; id2 is 1 and id3 the minor, so beacon(4.0) is minor 1 at 4 m.
        init { mDistance = metres }
    }

    /**
     * Tests call this before feeding beacon readings, so the readings arrive after the terminal
     * list has been stored.
     */
    private fun terminalsKnown() =
        waitUntil("terminals") { Stash.getArrayList("SITE_Terminallist", TerminallistItem::class.java).isNotEmpty() }

    /**
     * Collects the EXTRA_TEXT of the notifications held by the shadow NotificationManager; an
     * empty list means nothing was posted.
     */
    private fun notice() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(NotificationCompat.EXTRA_TEXT) }

    @Test
    fun timeMenuRunsThePromptsAndShowsTheManagerAndEmployeeSections() {
        val menu = openTime("somchai", "somchai1", granted = false)
        val why = ShadowDialog.getLatestDialog() // no phone permission yet: the reason, then Dexter's prompts
        assertTrue(texts(why.window!!.decorView).any { it.endsWith(activity.getString(R.string.cannot_discover_beacons)) })
        // The grant is made before dismiss, so it is already in place when the dismissal is
        // processed.
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION)
        why.dismiss()
        idle()
        val prompt = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        bluetoothOn()
        // Bluetooth is switched on in the shadows before RESULT_OK is delivered for the enable
        // request, so the result arrives with the adapter already enabled.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        idle()
        assertTrue(menu in beacons.rangingNotifiers)
        // Waits for the Clock in row so the list is filled before its texts are compared: a
        // Manager header with Attendance log, then an Employee header with Clock in and Attendance
        // log.
        row(R.id.rcMenuTime, "Clock in")
        assertEquals(listOf("Manager", "Attendance log", "Employee", "Clock in", "Attendance log"), texts(view(R.id.rcMenuTime)))
    }

    @Test
    fun refusingBluetoothTellsTheUserAndDoesNotScan() {
        val menu = openTime("suda", "suda1002")
        val prompt = shadowOf(activity).nextStartedActivityForResult
        // Delivering RESULT_CANCELED to the enable-Bluetooth request stands for the user refusing
        // it.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(activity.getString(R.string.no_bluetooth_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(menu !in beacons.rangingNotifiers)
    }

    @Test
    fun clocksInWithTheDeviceLocation() {
        openTime("anan", "anan1003")
        row(R.id.rcMenuTime, "Clock in").performClick()
        waitForScreen<RecordTimeAttendanceSrceen>()
        assertEquals("E1003", text(R.id.tv_id_employee))
        assertEquals("Anan\t\tMankong", text(R.id.tv_name_employee))
        // Formats today's date in the default locale when the test runs, so the check does not
        // depend on any fixed day.
        assertEquals(SimpleDateFormat("EEE, dd MMM yyyy").format(Date()), text(R.id.dateTimeCalender))
        // Robolectric records started services without running them, so the service is built from
        // the intent the app last started and is driven by hand through create and startCommand(0,
        // 1).
        Robolectric.buildService(LocationUpdateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        click(R.id.bt_employee_checkin)
        // This first tap comes before any location is simulated, so the location-not-known message
        // is expected.
        assertEquals("Your location is not known yet. Please turn on location and try again.", dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        // Feeds a GPS fix at 13.7563, 100.5018 through the shadow LocationManager; idle then lets
        // it be handled before the second tap.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 13.7563; longitude = 100.5018 })
        idle()
        click(R.id.bt_employee_checkin)
        waitUntil("clock-in answer") { dialogText().startsWith("Clock IN recorded at ") }
    }

    @Test
    fun clockInWithGpsOffForTheUserShowsTheGpsMessage() {
        // Sets gps to "0" on user 1003 in the server state for this test only; finally puts back
        // "1" so later tests that read the same state object are not affected.
        val anan = server.state().byUserid("1003")
        anan.gps = "0"
        try {
            openTime("anan", "anan1003")
            row(R.id.rcMenuTime, "Clock in").performClick()
            waitForScreen<RecordTimeAttendanceSrceen>()
            click(R.id.bt_employee_checkin)
            assertEquals(activity.getString(R.string.dialog_time_recodetime_gps), dialogText())
        } finally {
            anan.gps = "1"
        }
    }

    @Test
    fun beaconNearATerminalStampsTimeInAppWide() {
        bluetoothOn()
        // Makes a bind to BeaconService return a plain Messenger binder on the main looper, so
        // binding succeeds under Robolectric without running the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BeaconService::class.java), Messenger(Handler(Looper.getMainLooper())).binder)
        (app as BeaconApplication).checkBluetooth() // as onCreate does when Bluetooth is on at start
        login("anan", "anan1003")
        waitForScreen<MainBoardScreen>()
        terminalsKnown()
        // Every registered ranging notifier gets the same 1.2 m reading of minor 1 twice, because
        // a single reading does not stamp.
        repeat(2) { beacons.rangingNotifiers.forEach { it.didRangeBeaconsInRegion(listOf(beacon(1.2)), null) } }
        // Advances the main looper clock by one second, so tasks posted with up to that much delay
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil("notification") { notice() == listOf("Time stamp success") }
    }

    @Test
    fun beaconStampsOnlyAfterReadingsWithinTheUsersDistanceAtATerminal() {
        bluetoothOn()
        val menu = openTime("suda", "suda1002")
        row(R.id.rcMenuTime, "Attendance log")
        assertTrue(menu in beacons.rangingNotifiers)
        terminalsKnown()
        // suda keeps the default distance of 3 m; an unknown minor, one reading, or a far one in the last three: no stamp
        for (b in listOf(beacon(1.0, 2), beacon(1.0, 2), beacon(1.0), beacon(4.0), beacon(1.0), beacon(1.0))) {
            // Readings go in this order: minor 2 twice, then minor 1 at 1, 4, 1 and 1 m. The 4 m
            // reading is still among the last three, so none of them stamps; the one extra 1 m
            // reading below makes the last three all near.
            menu.didRangeBeaconsInRegion(mutableListOf(b), null)
        }
        // The half-second sleep gives work on other threads time to finish, and idle then runs
        // what it posted to the main looper before the empty check.
        Thread.sleep(500)
        idle()
        assertEquals(emptyList<String>(), notice())
        menu.didRangeBeaconsInRegion(mutableListOf(beacon(1.0)), null)
        waitUntil("notification") { notice() == listOf("Time stamp success") }
    }

    @Test
    fun beaconStampFromASecondDeviceOfTheAccountTellsOfTheDuplicate() {
        bluetoothOn()
        val menu = openTime("somchai", "somchai1")
        row(R.id.rcMenuTime, "Clock in")
        terminalsKnown()
        // Two near readings at 0.8 m are enough to stamp; for somchai, the outcome expected is the
        // duplicate_device text rather than the success text.
        repeat(2) { menu.didRangeBeaconsInRegion(mutableListOf(beacon(0.8)), null) }
        waitUntil("notification") { notice() == listOf(activity.getString(R.string.duplicate_device)) }
    }

    @Test
    fun attendanceLogShowsTimesAndAbsencesAndRequeriesTheChosenRange() {
        openTime("suda", "suda1002")
        val log = row(R.id.rcMenuTime, "Attendance log")
        // Suda's menu has only the Employee section, unlike somchai's Manager and Employee
        // sections.
        assertEquals(listOf("Employee", "Attendance log"), texts(view(R.id.rcMenuTime)))
        log.performClick()
        waitForScreen<OtherMenuScreen>()
        val day = SimpleDateFormat("dd/MM/yyyy")
        // ago(n) is the date n days before today in dd/MM/yyyy, so ago(1) is yesterday and the
        // checks hold on any run day.
        fun ago(n: Int) = day.format(Calendar.getInstance().apply { add(Calendar.DATE, -n) }.time)
        val leave = row(R.id.RecyclerView_Attendance_List, "Annual leave (Full Day)")
        // A leave row hides its time block and shows only its date, two days back.
        assertEquals(View.GONE, leave.findViewById<View>(R.id.llTime).visibility)
        assertEquals(ago(2), leave.findViewById<TextView>(R.id.tv_date).text.toString().trim())
        val worked = row(R.id.RecyclerView_Attendance_List, ago(1))
        // A worked day shows its date, an in time of 08:10, an out time of 17:20 and an empty
        // fourth text.
        assertEquals(listOf(ago(1), "08:10", "17:20", ""), texts(worked))
        click(R.id.btnLeaveHistoryOtherMenuScreen)
        val picker = ShadowDialog.getLatestDialog()
        (picker.findViewById<ViewGroup>(R.id.calendarContainer).getChildAt(0) as CalendarView).selectedDates =
            (45 downTo 35).map { Calendar.getInstance().apply { add(Calendar.DATE, -it) } }
        // The picker's CalendarView holds the 11 days from 45 back to 35 back; confirming it
        // should set the range titles to the first and last of them, ago(45) and ago(35).
        picker.findViewById<View>(R.id.positiveButton).performClick()
        assertEquals(listOf(ago(45), ago(35)), listOf(text(R.id.title_range_time_start), text(R.id.title_range_time_end)))
        // After the new query only one row remains, ago(40) with 08:02 and 17:05, which lies
        // inside the 45-to-35-day range.
        waitUntil("older row") { rows(R.id.RecyclerView_Attendance_List).map(::texts) == listOf(listOf(ago(40), "08:02", "17:05", "")) }
    }

    @Test
    fun attendanceLogWithoutRecordsShowsNoData() {
        openTime("somchai", "somchai1")
        // nth = 1 picks the second Attendance log row, the one under Employee, in somchai's list
        // of Manager, Attendance log, Employee, Clock in, Attendance log.
        row(R.id.rcMenuTime, "Attendance log", nth = 1).performClick()
        waitForScreen<OtherMenuScreen>()
        waitUntil("no data") { view<View>(R.id.lay_nodata).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.data_not_found), text(R.id.data_not_found))
        assertTrue(rows(R.id.RecyclerView_Attendance_List).isEmpty())
    }

    @Test
    fun managerFindsASubordinateAndOpensTheirAttendanceLog() {
        openTime("somchai", "somchai1")
        // The first Attendance log row, under Manager, opens the team search screen rather than
        // somchai's own log.
        row(R.id.rcMenuTime, "Attendance log").performClick()
        waitForScreen<TimeSearchTeamWorkScreen>()
        row(R.id.list_search_teamwork, "Anan Mankong")
        assertEquals(listOf("Suda Rakngan", "Anan Mankong"), rows(R.id.list_search_teamwork).flatMap(::texts))
        // The query 1002 leaves Suda's row even though the rows show only names, so the filter
        // matches more than the text that is shown.
        view<SearchView>(R.id.search_team_work).setQuery("1002", false)
        idle()
        assertEquals(listOf("Suda Rakngan"), rows(R.id.list_search_teamwork).flatMap(::texts))
        view<SearchView>(R.id.search_team_work).setQuery("ANAN", false)
        idle()
        // A pull to refresh shows the whole list again, and a tap opens the employee on the row tapped.
        pullToRefresh(view(R.id.swipeRefreshLayout))
        // Two seconds of looper time let the refresh finish its delayed work before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil("both rows") { rows(R.id.list_search_teamwork).size == 2 }
        // The click goes to the re_teamwork view inside the row, not to the row itself.
        row(R.id.list_search_teamwork, "Anan Mankong").findViewById<View>(R.id.re_teamwork).performClick()
        waitForScreen<OtherMenuScreen>()
        assertTrue("12:58" in texts(row(R.id.RecyclerView_Attendance_List, "Sick leave (Morning)")))
        // Two goback(false) calls on the top ScreenUnit leave the log and then the search screen,
        // landing back on the time menu, whose sections must be unchanged.
        repeat(2) { (topScreen() as ScreenUnit).goback(false); idle() }
        assertEquals(listOf("Manager", "Attendance log", "Employee", "Clock in", "Attendance log"), texts(view(R.id.rcMenuTime)))
    }
}
