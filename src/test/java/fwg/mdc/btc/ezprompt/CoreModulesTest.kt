/*
 * Tests of the module screens reached from the board's tiles: contact list, org chart, inbox,
 * notifications and beacon distance. ModuleScreensTest is the shared base: it flattens the shown
 * texts of a view tree into a list, finds list rows by text, opens a module by its id through the
 * tile list, pages through the employee data tabs and reads the server's handler API directly.
 * CoreModulesTest uses these helpers to compare screens with the test server's data, to follow
 * taps into dialogs, permission requests and started intents, and to check that deletions and
 * choices reach the server.
 */
package fwg.mdc.btc.ezprompt

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.fxn.stash.Stash
import com.google.android.material.navigation.NavigationView

import fwg.mdc.btc.ezprompt.adapter.ezprompt.ModuleAdapter
import fwg.mdc.btc.ezprompt.screen.MenuTimeMockUpSereen
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezprompt.BeaconDistance
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.NotificationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.WorklistScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.contactlist.ContactlistScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.employee.EmployeeMainScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.organization.OrganizationScreen

import java.net.URL
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

import stubserver.State

/** The module screens' tests, on a screen tall enough to show their whole lists. */
@Config(qualifiers = "h2000dp")
abstract class ModuleScreensTest : AppTest() {

    /** The views in a group. */
    fun ViewGroup.kids(): List<View> = (0 until childCount).map(::getChildAt)

    /** The texts a view shows (its own or its shown children's), trimmed, blank ones left out. */
    fun texts(v: View): List<String> = when {
        // isShown also checks the parents, so rows hidden by a filter, or a view under a hidden
        // group, add nothing.
        !v.isShown -> listOf()
        // Edit fields are text views too; each text view gives at most one entry, and text that is
        // empty once trimmed is dropped.
        v is TextView -> listOf(v.text.toString().trim()).filter { it.isNotEmpty() }
        // Groups are walked depth first in child order, so a row's texts come in the order its
        // layout holds them.
        v is ViewGroup -> v.kids().flatMap(::texts)
        else -> listOf()
    }

    /** The shown row of the list that shows the text. */
    fun RecyclerView.row(text: String): View = kids().first { text in texts(it) }

    /** Logs in and taps the tile of the module on the main board's module tab. */
    fun openModule(user: String, password: String, module: String) {
        login(user, password)
        waitForScreen<MainBoardScreen>()
        tile(module)
    }

    /**
     * Shows the module tab and taps the tile whose module id matches, found in the adapter's data
     * rather than among the laid-out views, so a tile outside the visible area can be reached.
     */
    fun tile(module: String) {
        view<ViewPager>(R.id.vp).currentItem = 1
        val tiles = view<RecyclerView>(R.id.rc_module_screen)
        // Some tiles being laid out is the sign that the adapter's list has loaded.
        waitUntil("tiles") { tiles.childCount > 0 }
        // indexOfFirst gives -1 when no module has this id.
        val i = (tiles.adapter as ModuleAdapter).result!!.indexOfFirst { it?.moduleid == module }
        // The tile is scrolled into view and laid out before its holder is looked up, since
        // findViewHolderForAdapterPosition returns null for a position not laid out.
        tiles.scrollToPosition(i)
        idle()
        tiles.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }

    /** Opens the employee data and shows the tab; its screen. */
    fun tab(i: Int): Fragment {
        // Until the adapter is set the pager has no pages to select.
        val pager = waitForScreen<EmployeeMainScreen>().v<ViewPager>(R.id.vp)
        waitUntil("tabs") { pager.adapter != null }
        pager.currentItem = i
        idle()
        // The tab's fragment is taken from the adapter's getItem for the same index.
        return (pager.adapter as FragmentStatePagerAdapter).getItem(i)
    }

    /** The tab's list once it shows the text. */
    fun list(tab: Fragment, text: String): RecyclerView {
        // Every tab's list is looked up under this same id, whatever the tab shows.
        val rows = tab.v<RecyclerView>(R.id.rc_employee_data_education_screen)
        // The text showing is the sign that the tab's data has loaded.
        waitUntil(text) { text in texts(rows) }
        return rows
    }

    /** What the stand-in answers to a GET of the handler path. */
    fun api(path: String) = URL(server.baseUrl() + "ezmobile/rest/handler/" + path).readText()

    /** Clicks a view of the latest dialog. */
    fun clickInDialog(id: Int) {
        // The dialog may not be showing yet right after the tap that opens it, so the test waits
        // for it.
        waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(id).performClick()
        idle()
    }
}

class CoreModulesTest : ModuleScreensTest() {

    /** The contact card the screen shows. */
    private fun card(screen: Fragment): View {
        // The card is a DialogFragment among the screen's child fragments under the tag
        // organizationDialog; its view exists only once it has been created.
        waitUntil("card") { screen.childFragmentManager.findFragmentByTag("organizationDialog")?.view != null }
        return (screen.childFragmentManager.findFragmentByTag("organizationDialog") as DialogFragment).requireView()
    }

    /** The names of the company's staff in the stand-in, and of the user's direct reports. */
    private val staff get() = server.state().employees.filter { it.compid == "C001" }.map { "${it.nameEN} ${it.surnameEN}" }
    /**
     * Names are built from English name and surname, the form the rows and the card show.
     */
    private fun reports(userid: String) = server.state().subordinates(userid).map { "${it.nameEN} ${it.surnameEN}" }

    @Test
    fun searchesTheContactsAndOpensTheirCard() {
        openModule("somchai", "somchai1", "CONTACTLIST")
        val screen = waitForScreen<ContactlistScreen>()
        val rows = screen.v<RecyclerView>(R.id.rc_contactlist)
        // The contact list must show every C001 employee in the server's order, and nothing else.
        waitUntil("contacts") { texts(rows) == staff }
        // The query matches only Anan, through the position Payroll Officer and in upper case, so
        // the search is expected to look past the name and ignore case.
        screen.v<SearchView>(R.id.serch_team_work).setQuery("PAYROLL", false)
        idle()
        assertEquals(listOf("Anan Mankong"), texts(rows))
        rows.row("Anan Mankong").performClick()
        // The card lists name, department, position, email, mobile and office number, in this
        // order.
        assertEquals(listOf("Anan Mankong", "Human Resources", "Payroll Officer", "anan@example.com", "081-234-5003", "02-123-4503"),
            texts(card(screen)))
    }

    @Test
    fun aSearchWithoutMatchShowsNoDataUntilItIsCleared() {
        openModule("anan", "anan1003", "CONTACTLIST")
        val screen = waitForScreen<ContactlistScreen>()
        val rows = screen.v<RecyclerView>(R.id.rc_contactlist)
        waitUntil("contacts") { texts(rows) == staff }
        screen.v<SearchView>(R.id.serch_team_work).setQuery("nobody", false)
        idle()
        assertEquals(listOf<String>(), texts(rows))
        // The no-data view shows while the filter matches nothing.
        assertTrue(screen.v<View>(R.id.rc_nodata).isShown)
        screen.v<SearchView>(R.id.serch_team_work).setQuery("", false)
        idle()
        // Clearing the query brings back the full list in its first order and hides the no-data
        // view.
        assertEquals(staff, texts(rows))
        assertFalse(screen.v<View>(R.id.rc_nodata).isShown)
    }

    @Test
    fun browsesTheOrgChartUpToTheManager() {
        openModule("suda", "suda1002", "ORGANIZE")
        val screen = waitForScreen<OrganizationScreen>()
        val rows = screen.v<RecyclerView>(R.id.rc_organization)
        // Suda's chart shows herself, a Manager heading and her manager Somchai.
        waitUntil("chart") { texts(rows) == listOf("Suda Rakngan", "Manager", "Somchai Jaidee") }
        screen.v<SearchView>(R.id.search_view).setQuery("jaidee", false)
        idle()
        // Searching jaidee keeps the heading but drops suda's own row.
        assertEquals(listOf("Manager", "Somchai Jaidee"), texts(rows))
        rows.row("Somchai Jaidee").performClick()
        assertEquals(listOf("Somchai Jaidee", "Human Resources", "HR Manager", "somchai@example.com", "081-234-5001", "02-123-4501"),
            texts(card(screen)))
    }

    @Test
    fun theOrgChartOfAManagerListsTheDirectReports() {
        openModule("somchai", "somchai1", "ORGANIZE")
        val rows = waitForScreen<OrganizationScreen>().v<RecyclerView>(R.id.rc_organization)
        // A manager's chart has a Direct reports heading followed by the reports in the server's
        // order.
        waitUntil("chart") { texts(rows) == listOf("Somchai Jaidee", "Direct reports") + reports("1001") }
    }

    @Test
    fun callsAndEmailsAContactFromTheCard() {
        openModule("suda", "suda1002", "CONTACTLIST")
        val screen = waitForScreen<ContactlistScreen>()
        val rows = screen.v<RecyclerView>(R.id.rc_contactlist)
        waitUntil("contacts") { texts(rows).isNotEmpty() }
        rows.row("Anan Mankong").performClick()
        val dialog = card(screen)
        dialog.findViewById<View>(R.id.tvOrganizationDialogMobile).performClick()
        // Tapping the mobile number without the permission asks for CALL_PHONE; Robolectric
        // records the request instead of showing a prompt.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        // Empty result arrays, as a cancelled request gives, and an explicit denial both end in
        // the permission-denied toast.
        activity.onRequestPermissionsResult(asked.requestCode, arrayOf(), IntArray(0))
        assertEquals(activity.getString(R.string.permissionDenied), ShadowToast.getTextOfLatestToast())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.permissionDenied), ShadowToast.getTextOfLatestToast())
        // Once the permission is granted, the office number starts the call at once: ACTION_CALL
        // with the URI tel:02-123-4503.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        dialog.findViewById<View>(R.id.tvOrganizationDialogExt).performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:02-123-4503", call.action to call.dataString)
        dialog.findViewById<View>(R.id.tvOrganizationDialogEmail).performClick()
        // The mail tap starts an activity whose EXTRA_INTENT holds the mail intent, as a chooser
        // does; the address is in that intent's EXTRA_EMAIL.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("anan@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun worksThroughTheInbox() {
        openModule("somchai", "somchai1", "ENGAGE")
        val screen = waitForScreen<WorklistScreen>()
        val rows = screen.v<RecyclerView>(R.id.rc_worklist_screen)
        settle()
        // The row is found by its description and reads type, description, requester and request
        // date.
        assertEquals(listOf("ABSENCE", "Annual leave 08/04/2024 - 09/04/2024", "Suda Rakngan", "02/04/2024"),
            texts(rows.row("Annual leave 08/04/2024 - 09/04/2024")))
        // The query 28/03 matches a date in one description, leaving only the time change.
        screen.v<SearchView>(R.id.searchrequest).setQuery("28/03", false)
        idle()
        assertEquals(listOf("TIME", "Change time 28/03/2024", "Anan Mankong", "29/03/2024"), texts(rows))
        rows.getChildAt(0).performClick()
        waitForScreen<MenuTimeMockUpSereen>()
    }

    @Test
    fun inboxRowsOpenTheirModuleOrSayItIsNotAvailable() {
        // Two inbox items for anan (1003): a TRAIN item, which opens no screen, and an ABSENCE
        // item, which opens the leave balance screen.
        val items = listOf("TRAIN" to "Fire drill training", "ABSENCE" to "Sick leave 02/07/2025").map { (kind, text) ->
            State.InboxItem().apply { userid = "1003"; type = kind; description = text; usernm = "Somchai Jaidee"; date = "01/07/2025" }
        }
        server.state().inbox.addAll(items)
        openModule("anan", "anan1003", "ENGAGE")
        val rows = waitForScreen<WorklistScreen>().v<RecyclerView>(R.id.rc_worklist_screen)
        settle()
        rows.row("Fire drill training").performClick()
        // The not-available message is read without closing its dialog.
        assertEquals(activity.getString(R.string.not_available), dialogText())
        rows.row("Sick leave 02/07/2025").performClick()
        waitForScreen<LeaveBalanceManagerContainScreenV2>()
        // The added items are taken out of the server's inbox again.
        server.state().inbox.removeAll(items)
    }

    @Test
    fun deletesANotificationForGood() {
        openModule("somchai", "somchai1", "NOTIFY")
        var rows = waitForScreen<NotificationScreen>().v<RecyclerView>(R.id.rc_notification_screen)
        waitUntil("notifications") { "Your leave on 15/04/2024 was approved" in texts(rows) }
        // The delete button removes the row at once, before the server answers.
        rows.row("Your leave on 15/04/2024 was approved").findViewById<View>(R.id.delete_btn).performClick()
        idle()
        assertFalse("Your leave on 15/04/2024 was approved" in texts(rows))
        // The server list of user 1001 is read until the text N1 no longer appears in it.
        waitUntil("deleted on the server") { "N1" !in api("ez025/getnotificationlist?userid=1001") }
        // Leaving through the toolbar and reopening loads the list fresh; another notice is
        // awaited first, so the absence is checked on loaded data.
        click(R.id.top_toolbar)
        waitForScreen<MainBoardScreen>()
        tile("NOTIFY")
        rows = waitForScreen<NotificationScreen>().v(R.id.rc_notification_screen)
        waitUntil("notifications") { "Your change of time on 28/03/2024 was approved" in texts(rows) }
        assertFalse("Your leave on 15/04/2024 was approved" in texts(rows))
    }

    @Test
    fun deletesTheNotificationsSelectedInEditMode() {
        openModule("suda", "suda1002", "NOTIFY")
        val screen = waitForScreen<NotificationScreen>()
        val rows = screen.v<RecyclerView>(R.id.rc_notification_screen)
        // Suda starts with three notifications.
        waitUntil("notifications") { rows.childCount == 3 }
        // In edit mode taps select rows, and the toolbar shows how many are selected, here (2).
        click(R.id.toolbarEditRigth)
        rows.row("Your sick leave on 02/06/2025 was rejected").performClick()
        rows.row("Please clock in on time").performClick()
        assertEquals("(2)", screen.v<TextView>(R.id.tvToolbarEditNumRigth).text.toString())
        click(R.id.tv_notification_delete)
        // One row stays, and the server's list drops both N3 and N4.
        waitUntil("deleted") { rows.childCount == 1 }
        assertEquals("Please verify your personal data", rows.getChildAt(0).findViewById<TextView>(R.id.tv_notification_subject).text)
        waitUntil("deleted on the server") { api("ez025/getnotificationlist?userid=1002").run { "N3" !in this && "N4" !in this } }
    }

    /** Logs in as anan and opens the beacon distances from the profile drawer; waits for the given number of rows. */
    private fun beaconGrid(rows: Int): RecyclerView {
        login("anan", "anan1003")
        waitForScreen<MainBoardScreen>()
        val menu = view<NavigationView>(R.id.navigation_view_bottom).menu
        // The first action is followed by waiting for the END drawer to finish sliding, with the
        // same clock step and computeScroll as drawerOpen; only the second action is expected to
        // open BeaconDistance.
        menu.performIdentifierAction(R.id.navIBeacon, 0)
        waitUntil("profile drawer") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            view<DrawerLayout>(R.id.drawer_layout).run { computeScroll(); isDrawerOpen(GravityCompat.END) }
        }
        menu.performIdentifierAction(R.id.navIBeacon, 0)
        val grid = waitForScreen<BeaconDistance>().v<RecyclerView>(R.id.rcBeaconDistance)
        // The grid has one row per distance in the user's beacon record.
        waitUntil("distances") { grid.childCount == rows }
        return grid
    }

    @Test
    fun choosesTheBeaconCheckInDistance() {
        val grid = beaconGrid(4)
        // Rows show anan's beacon distances in order: 1, 3, 5 and 10.
        assertEquals(listOf("1", "3", "5", "10"), grid.kids().map { it.findViewById<TextView>(R.id.CtviBeacon).text.toString() })
        // Choosing the fourth row sets 10 m in three places: the dialog text, the Stash key
        // IBeaconDistance and the server's userbeacon.
        grid.getChildAt(3).findViewById<View>(R.id.btnSubmitIBeacon).performClick()
        assertEquals("Check-in distance set to 10 m.", dialogText())
        assertEquals(10, Stash.getInt("IBeaconDistance"))
        val beacon = server.state().byUserid("1003").beacon
        assertEquals("10", beacon.userbeacon)
        // Sets the stored choice to 5 after the checks, so the record does not keep this test's
        // 10.
        beacon.userbeacon = "5"
    }

    @Test
    fun aRecycledBeaconRowKeepsNoStateOfItsLastRow() {
        val beacon = server.state().byUserid("1003").beacon
        val distances = beacon.beacondistancelist
        // Puts a 0 m entry first, giving five rows: 0, 1, 3, 5 and 10.
        beacon.beacondistancelist = listOf("0") + distances
        try {
            val grid = beaconGrid(5)
            val row = { i: Int -> grid.findViewHolderForAdapterPosition(i)!! }
            val none = row(0)
            // The 0 m row's button is disabled; binding the same holder to position 1 (1 m) must
            // enable it, so a bind has to reset what the last row left.
            assertFalse(none.itemView.findViewById<View>(R.id.btnSubmitIBeacon).isEnabled)
            grid.adapter!!.bindViewHolder(none, 1)
            assertTrue(none.itemView.findViewById<View>(R.id.btnSubmitIBeacon).run { isEnabled && isClickable })
            // The default distance (3 m) shows its corner mark; bound again for 1 m it shows none.
            val default = row(2)
            assertEquals(View.VISIBLE, default.itemView.findViewById<View>(R.id.btnSubmitIBeaconCorner).visibility)
            grid.adapter!!.bindViewHolder(default, 1)
            assertEquals(View.GONE, default.itemView.findViewById<View>(R.id.btnSubmitIBeaconCorner).visibility)
        } finally {
            // The list is restored even when an assertion fails.
            beacon.beacondistancelist = distances
        }
    }
}
