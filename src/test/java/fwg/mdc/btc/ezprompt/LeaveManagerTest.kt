/*
 * Tests the leave module's manager views against the server: the approvals page, the team grid
 * with each member's balance and history, and the team history by date range. managerPage signs in
 * as the manager and selects a tab of the container: tab 0 is the manager's own balance, tab 1 the
 * approvals, tab 2 the team. Requests are created through the helper before the page opens, so the
 * lists load with them. statusOf reads a request's status straight from the server's history
 * endpoint, so the UI and the data can be checked apart. Tests that add an employee to the server
 * state take its lock and remove the employee again in finally.
 */
package fwg.mdc.btc.ezprompt

import android.view.View
import android.widget.CheckBox
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.tabs.TabLayout

import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.LeaveRequestScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceApproveManager.LeaveBalanceApproveManagerScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryAllDetailScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryAllScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateBalanceScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateHistoryScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateMainHistoryAllScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateMainHistoryManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateMainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateScreenV2
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import stubserver.State

class LeaveManagerTest : LeaveAppTest() {

    /** Logs in as the manager and shows the container's page. */
    fun managerPage(tab: Int): LeaveBalanceManagerContainScreenV2 {
        val container = openLeave("somchai", "somchai1")
        // Selects the tab, and idle lets its page fragment attach before the caller looks for it.
        container.v<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(tab)!!.select()
        idle()
        return container
    }

    fun approvals(): LeaveBalanceApproveManagerScreenV2 {
        managerPage(1)
        return page()
    }

    /** The request row of the employee's group on the day. */
    fun LeaveBalanceApproveManagerScreenV2.request(employee: String, day: String): View =
        v<RecyclerView>(R.id.list).row(employee).findViewById<RecyclerView>(R.id.listLeaveApproveDetails).row(day)

    /**
     * The approvals tab's badge. A hidden badge counts as 0. The tab is expected to always carry a
     * badge object.
     */
    fun badge(): Int = view<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(1)!!.badge!!.let { if (it.isVisible) it.number else 0 }

    fun statusOf(userid: String, day: String): String? =
        Regex("\"statuscode\":\"(\\w+)\"[^}]*\"absencedate\":\"$day\"").find(URL(server.baseUrl() +
            "ezmobile/rest/handler/ez009/newviewabsencehistory?language=EN&absenceid=ALL&yearly=${today.year}&userid=$userid").readText())?.groupValues?.get(1)

    @Test
    fun approveOneRequestAndRejectAGroup() {
        request("1002", "SL", day(7))
        request("1003", "SL", day(7))
        val page = approvals()
        // Waits for the group row before settle and the badge read, so the count includes both new
        // requests.
        page.request("Suda Rakngan", day(7))
        settle()
        val badge = badge()
        // The submit and reject bar stays hidden until some request is checked.
        assertEquals(View.GONE, page.v<View>(R.id.constraintLayoutBtn).visibility)
        page.request("Suda Rakngan", day(7)).findViewById<View>(R.id.imgLeaveApproveCheckBox).performClick()
        idle()
        assertEquals(View.VISIBLE, page.v<View>(R.id.constraintLayoutBtn).visibility)
        page.v<View>(R.id.btnLeaveApproveSubmit).performClick()
        press("OK")
        waitUntil("the approved request gone") {
            // The first employee's row for the day is gone, while the second employee's group is
            // still listed.
            page.v<RecyclerView>(R.id.list).let { it.rowOrNull("Anan Mankong") != null && it.rowOrNull("Suda Rakngan")?.find(day(7)) == null }
        }
        settle()
        // Approving one request lowers the pending count by exactly one.
        assertEquals(badge - 1, badge())
        assertEquals("AP", statusOf("1002", day(7)))

        // Checking the group's own checkbox checks each request inside it.
        page.v<RecyclerView>(R.id.list).row("Anan Mankong").findViewById<View>(R.id.checkBoxLeaveApprove).performClick()
        idle()
        assertTrue(page.request("Anan Mankong", day(7)).findViewById<CheckBox>(R.id.imgLeaveApproveCheckBox).isChecked)
        page.v<View>(R.id.btnLeaveApproveReject).performClick()
        press("OK")
        waitUntil("the rejected group gone") { page.v<RecyclerView>(R.id.list).rowOrNull("Anan Mankong") == null }
        // Rejecting sets the server status to DN.
        assertEquals("DN", statusOf("1003", day(7)))
    }

    @Test
    fun requestDetailAndAttachmentFromApprovals() {
        request("1003", "SL", day(9), attach = true)
        val page = approvals()
        page.request("Anan Mankong", day(9)).findViewById<View>(R.id.btnLeaveApproveMore).performClick()
        val detail = waitForScreen<LeaveHistoryAllDetailScreenV2>()
        val trail = detail.v<RecyclerView>(R.id.listLeaveHistoryDetails2)
        // A waiting request's trail has two entries: requested and waiting for approval.
        waitUntil("the trail") { trail.childCount == 2 }
        assertEquals(listOf("Requested", "Waiting for approval"), texts(trail).filter { it.startsWith("Re") || it.startsWith("Wa") })
        // The manager's view of someone else's request offers no delete.
        assertEquals(View.GONE, detail.v<View>(R.id.imgLeaveHistoryDelete).visibility)
        detail.v<View>(R.id.imgLeaveHistoryAttach).performClick()
        val image = waitForScreen<FullImageScreenV2>()
        // The attachment opens full screen. The test waits until the subsampling view has loaded
        // the image.
        waitUntil("the image") { image.v<SubsamplingScaleImageView>(R.id.imgFullScreen).hasImage() }
    }

    @Test
    fun emptyApprovalListShowsNoDataAndNoBadge() {
        request("1002", "SL", day(11))
        val page = approvals()
        page.request("Suda Rakngan", day(11))
        // On the approvals page the toolbar button checks every request, which also shows the
        // button bar.
        view<View>(R.id.btnLeaveBalanceToolbar).performClick()
        idle()
        assertTrue(page.request("Suda Rakngan", day(11)).findViewById<CheckBox>(R.id.imgLeaveApproveCheckBox).isChecked)
        assertEquals(View.VISIBLE, page.v<View>(R.id.constraintLayoutBtn).visibility)
        page.v<View>(R.id.btnLeaveApproveSubmit).performClick()
        press("OK")
        // After the approval the list is empty, so the page shows its no-data layout and the badge
        // reads 0.
        waitUntil("no data") { page.v<View>(R.id.lay_nodata).visibility == View.VISIBLE }
        assertEquals(0, badge())
        assertEquals("AP", statusOf("1002", day(11)))
    }

    @Test
    fun teamGridSearch() {
        managerPage(2)
        val team = page<LeaveSubordinateMainScreenV2>()
        val grid = team.v<RecyclerView>(R.id.list)
        grid.row("Anan Mankong")
        val search = team.v<SearchView>(R.id.searchview)
        for ((query, shown) in listOf("suda" to "Suda Rakngan", "อนันต์" to "Anan Mankong")) {
            search.setQuery(query, false)
            idle()
            // The list holds itemCount copies of the matched name, so it equals listOf(shown) only
            // when exactly one member is left. English lowercase and Thai queries both match.
            assertEquals(listOf(shown), (0 until grid.adapter!!.itemCount).map { grid.row(shown).findViewById<TextView>(R.id.tvSubordinate).text.toString() })
        }
        search.setQuery("nobody", false)
        idle()
        assertEquals(View.VISIBLE, team.v<View>(R.id.lay_nodata).visibility)
        // A query that matches no one empties the adapter and shows no-data.
        assertEquals(0, grid.adapter!!.itemCount)
    }

    @Test
    fun aMemberWithATeamOpensThatTeam() {
        val kanya = State.Employee().apply {
            userid = "1004"; compid = "C001"; manager = "1003"; nameEN = "Kanya"; surnameEN = "Srisuk"; nameTH = "กัญญา"; surnameTH = "ศรีสุข"; photo = "1004.png"
        }
        // The added employee reports to user 1003, which gives that member a team of one. The
        // state is locked because the server serves requests on its own threads.
        synchronized(server.state()) { server.state().employees.add(kanya) }
        try {
            val container = managerPage(2)
            val grid = page<LeaveSubordinateMainScreenV2>().v<RecyclerView>(R.id.list)
            // A member with no team of their own does not navigate, so the container stays on top.
            grid.row("Suda Rakngan").findViewById<View>(R.id.constraintLayoutrowlist).performClick()
            idle()
            assertTrue(topScreen() === container)
            val anan = grid.row("Anan Mankong")
            // A member with a team shows its size, here (1).
            assertEquals("(1)", anan.findViewById<TextView>(R.id.tvSubordinatBottome).text.toString())
            anan.findViewById<View>(R.id.constraintLayoutrowlist).performClick()
            val screen = waitForScreen<LeaveSubordinateScreenV2>()
            // Several LeaveSubordinateMainScreenV2 pages can exist at once. The one inside the new
            // screen is picked by its parent fragment.
            val team = page<LeaveSubordinateMainScreenV2> { it.parentFragment === screen }.v<RecyclerView>(R.id.list)
            team.row("Kanya Srisuk")
            assertEquals(1, team.adapter!!.itemCount)
        } finally {
            synchronized(server.state()) { server.state().employees.remove(kanya) }
        }
    }

    @Test
    fun subordinateBalanceWithoutRequestIcon() {
        val container = managerPage(2)
        page<LeaveSubordinateMainScreenV2>().v<RecyclerView>(R.id.list).row("Suda Rakngan").findViewById<View>(R.id.ImgSubordinate).performClick()
        val screen = waitForScreen<LeaveSubordinateBalanceScreenV2>()
        assertEquals("Suda Rakngan", screen.v<TextView>(R.id.tvLeaveSubordinateBalance).text.toString())
        val list = page<LeaveBalanceManagerScreenV2> { it.parentFragment === screen }.v<RecyclerView>(R.id.list)
        list.info("Sick leave")
        // Viewing a subordinate's balance hides the request icon that the manager's own balance
        // shows.
        assertEquals(View.INVISIBLE, list.row("Annual leave").findViewById<View>(R.id.imgRequestLeave).visibility)

        // Back on his own balance, the manager (who has no manager) requests a day: approved at once, and shown.
        screen.v<View>(R.id.btnBack).performClick()
        container.v<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(0)!!.select()
        val own = page<LeaveBalanceManagerScreenV2> { it.parentFragment === container }.v<RecyclerView>(R.id.list)
        // Reads the balance before the request, so the wait below can compare against one day
        // less.
        val unpaid = own.info("Unpaid leave")
        own.row("Unpaid leave").findViewById<View>(R.id.imgRequestLeave).performClick()
        waitForScreen<LeaveRequestScreenV2>().v<View>(R.id.btn_confirm).performClick()
        // The manager has no manager of his own, so his request is approved straight away.
        assertEquals("Your leave request has been approved.", dialogText())
        press("OK")
        waitUntil("his own balance") { own.info("Unpaid leave") == unpaid - 1 }
        view<View>(R.id.btnLeaveBalanceToolbar).performClick()
        waitForScreen<LeaveHistoryManagerContainScreenV2>()
        // History rows are keyed by date in dd/MM/yyyy, and the request was made for today.
        status("All").row(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).findViewById<View>(R.id.cardViewLeaveHistory).performClick()
        val trail = waitForScreen<LeaveHistoryAllDetailScreenV2>().v<RecyclerView>(R.id.listLeaveHistoryDetails2)
        // An approval with no waiting step leaves a trail without the waiting entry.
        waitUntil("the trail") { texts(trail).containsAll(listOf("Requested", "Approved")) && "Waiting for approval" !in texts(trail) }
    }

    @Test
    fun subordinateHistoryWithoutCancelIcon() {
        request("1003", "UL", day(15))
        managerPage(2)
        page<LeaveSubordinateMainScreenV2>().v<RecyclerView>(R.id.list).row("Anan Mankong").findViewById<View>(R.id.ImgSubordinate).performClick()
        waitForScreen<LeaveSubordinateBalanceScreenV2>().v<View>(R.id.btnLeaveSubordinateManagerToolbar).performClick()
        val screen = waitForScreen<LeaveSubordinateHistoryScreenV2>()
        val card = status("All").row(day(15))
        assertTrue(texts(card).contains("Waiting for approval"))
        // A subordinate's waiting request can't be cancelled from the manager's view.
        assertEquals(View.GONE, card.findViewById<View>(R.id.imgLeaveHistoryDelete).visibility)
        // The history list sits two fragments below the subordinate history screen.
        assertTrue(page<LeaveHistoryAllScreenV2>().parentFragment!!.parentFragment === screen)
    }

    @Test
    fun teamHistoryByDatesAndDetail() {
        managerPage(2)
        view<View>(R.id.btnLeaveBalanceToolbar).performClick()
        val history = waitForScreen<LeaveSubordinateMainHistoryManagerContainScreenV2>()
        // The history container builds its four status tabs after loading, so the test waits for
        // them before picking the range.
        waitUntil("the tabs") { history.v<TabLayout>(R.id.tabLayoutLeaveBalanceManager).tabCount == 4 }
        pickRange(history, LocalDate.of(2025, 1, 1), LocalDate.of(2025, 12, 31))
        // The list is looked up again on each call, because the page fragment for the "All" status
        // can be replaced after the range changes.
        val list = { page<LeaveSubordinateMainHistoryAllScreenV2> { it.requireArguments().getString("statuscode") == "All" }.v<RecyclerView>(R.id.list) }
        // With the whole-year range applied, the member's card shows a count of two requests.
        waitUntil("2025") { list().rowOrNull("Suda Rakngan")?.find("(2)") != null }
        list().row("Anan Mankong").findViewById<View>(R.id.cardViewLeaveApprove).performClick()
        list().row("Suda Rakngan").findViewById<View>(R.id.cardViewLeaveApprove).performClick()
        idle()
        // An expanded card lists each request, and a part-day request shows its hours.
        assertTrue(texts(list().row("Anan Mankong")).contains("15/09/2025 13:00 - 16:00"))
        list().row("Suda Rakngan").findViewById<RecyclerView>(R.id.listLeaveApproveDetails).row("10/03/2025 - 11/03/2025")
            .findViewById<View>(R.id.btnLeaveApproveMore).performClick()
        val trail = waitForScreen<LeaveHistoryAllDetailScreenV2>().v<RecyclerView>(R.id.listLeaveHistoryDetails2)
        waitUntil("the trail") { texts(trail).containsAll(listOf("Requested", "Waiting for approval", "Approved")) }
    }

    @Test
    fun pendingRequestsInTheInboxOpenTheLeaveModule() {
        request("1003", "SL", day(13))
        login("somchai", "somchai1")
        waitForScreen<MainBoardScreen>()
        view<ViewPager>(R.id.vp).currentItem = 1
        val modules = view<RecyclerView>(R.id.rc_module_screen)
        // The worklist tile is on the modules page, and a pending request appears there under its
        // leave type and day.
        modules.row(activity.getString(R.string.module_worklist)).performClick()
        idle()
        view<RecyclerView>(R.id.rc_worklist_screen).row("Sick leave ${day(13)}").performClick()
        waitForScreen<LeaveBalanceManagerContainScreenV2>()
    }
}
