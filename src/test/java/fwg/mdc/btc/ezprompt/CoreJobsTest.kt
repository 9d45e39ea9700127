/*
 * Robolectric tests of the app's core flows: password reset, the main board with its profile
 * drawer, the news feed, the module tiles, password change and logout. Each test drives the
 * screens through helpers it inherits from AppTest, then checks what the views show and what the
 * test server's state holds afterwards. Small private helpers bundle the repeated steps: tapping a
 * drawer item, waiting for the drawer to finish sliding, logging in until the main board shows,
 * and filling in the reset form. okDialog reads the message dialog's text and closes it, so a test
 * can try several inputs in a row on one screen.
 */
package fwg.mdc.btc.ezprompt

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.navigation.NavigationView

import fwg.mdc.btc.ezprompt.screen.ezprompt.ChangePassScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.FullImageScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.LoginScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.ResetPassScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.time.Duration

import stubserver.State

/** The text of the app's message dialog, which is then closed with its OK button. */
fun AppTest.okDialog(): String = dialogText().also {
    // The OK button is found in the latest dialog Robolectric has recorded, and idling after the
    // click runs the work it posts before the caller goes on.
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
    idle()
}

class CoreJobsTest : AppTest() {

    /**
     * The menu of the navigation view inside the drawer; its items carry the profile values as
     * titles, as well as the drawer's actions.
     */
    private fun menu() = view<NavigationView>(R.id.navigation_view_bottom).menu

    /** Taps an item of the profile drawer. */
    private fun drawer(item: Int) {
        // Runs the item's action as a tap would, even while the drawer is closed; flags 0 asks for
        // no special handling.
        menu().performIdentifierAction(item, 0)
        idle()
    }

    /** Lets the drawer slide on: it moves with the clock, a step on each drawing (which Robolectric doesn't do). */
    private fun drawerOpen(): Boolean {
        // Advances the main looper's clock by 100 ms, running the callbacks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val drawer = view<DrawerLayout>(R.id.drawer_layout)
        // Each call moves the slide one step, so waitUntil has to repeat the whole check until the
        // END drawer counts as open.
        drawer.computeScroll()
        return drawer.isDrawerOpen(GravityCompat.END)
    }

    /**
     * Logs in and waits until the main board is the top screen, the starting point of most tests
     * here.
     */
    private fun loginToBoard(user: String, password: String) {
        login(user, password)
        waitForScreen<MainBoardScreen>()
    }

    private fun openReset() {
        click(R.id.tvForgot)
        waitForScreen<ResetPassScreen>()
    }

    private fun reset(mail: String): String {
        type(R.id.edtResetPass, mail)
        click(R.id.btn_resetnewpass)
        return okDialog()
    }

    @Test
    fun resetsAForgottenPassword() {
        openReset()
        // A registered address gets the success message and a return to the login screen, and the
        // server records it among its reset mails.
        assertEquals(activity.getString(R.string.dialog_invalid_reset_success), reset("suda@example.com"))
        waitForScreen<LoginScreen>()
        assertTrue("suda@example.com" in server.state().resetMails)
    }

    @Test
    fun refusesEmptyMalformedAndUnknownResetMails() {
        openReset()
        // The empty address and the one without a top-level domain get the app's invalid-mail
        // string; the unknown but well-formed address gets a literal text, and the form stays open
        // throughout.
        assertEquals(activity.getString(R.string.dialog_invalid_mail), reset(""))
        assertEquals(activity.getString(R.string.dialog_invalid_mail), reset("suda@example"))
        assertEquals("This email address is not registered.", reset("nobody@example.com"))
        assertTrue(topScreen() is ResetPassScreen)
    }

    @Test
    fun showsTheMainBoardAndTheProfileDrawer() {
        loginToBoard("anan", "anan1003")
        // The two lists pair up by index: each drawer item's title must equal the profile value at
        // the same position, here for anan (E1003).
        val items = listOf(R.id.navEmplID, R.id.navPosition, R.id.navDepartment, R.id.navEmail, R.id.navTel, R.id.navMobile)
        val titles = listOf("E1003", "Payroll Officer", "Human Resources", "anan@example.com", "02-123-4503", "081-234-5003")
        // The comparison is retried, since the titles may still be unfilled right after the board
        // appears.
        waitUntil("drawer items") { items.map { menu().findItem(it).title.toString() } == titles }
        assertEquals("Anan Mankong", view<TextView>(R.id.tvName).text.toString())
        assertTrue(view<ImageView>(R.id.imgProfile).drawable != null)
        // Tapping the profile picture opens the drawer at the END edge, which drawerOpen then
        // follows to the end of its slide.
        click(R.id.imgProfile)
        waitUntil("open drawer") { drawerOpen() }
        assertTrue(menu().findItem(R.id.navIBeacon).isVisible)
    }

    @Test
    fun hidesTheBeaconItemWhenTheServerFlagIsNotOne() {
        // The same drawer for suda must hide the beacon item.
        loginToBoard("suda", "suda1002")
        click(R.id.imgProfile)
        waitUntil("open drawer") { drawerOpen() }
        assertFalse(menu().findItem(R.id.navIBeacon).isVisible)
    }

    @Test
    fun readsTheNewsFeedRefreshesItAndOpensAnImage() {
        loginToBoard("somchai", "somchai1")
        val rows = view<RecyclerView>(R.id.rc_new_feed_screen)
        val posts = server.state().posts
        // The feed is expected to hold one row for each post of company C001 in the server's list.
        waitUntil("feed rows") { rows.adapter?.itemCount == posts.count { it.compid == "C001" } }
        // The new post is added straight to the server's list, so it can only appear after a
        // refresh.
        posts.add(State.Post().apply {
            id = "r" + posts.size; compid = "C001"; postBy = "1002"; content = "<p>Fresh <b>news</b></p>"
            image = "fresh.png"; postDate = "01/01/2099"; postTime = "10:30:00"
        })
        // The list's parent is the SwipeRefreshLayout, so the pull goes to it.
        pullToRefresh(rows.parent as SwipeRefreshLayout)
        waitUntil("refreshed feed") { rows.adapter?.itemCount == posts.count { it.compid == "C001" } }
        // postBy 1002 is suda's user id, so the newest row names Suda Rakngan; its 2099 date is
        // later than that of any other post.
        waitUntil("newest row") { rows.getChildAt(0).findViewById<TextView>(R.id.feeder).text == "Suda Rakngan" }
        val row = rows.getChildAt(0)
        // The HTML content is shown as plain text, so <p>Fresh <b>news</b></p> reads Fresh news
        // once trimmed.
        assertEquals("Fresh news", row.findViewById<TextView>(R.id.content_description).text.toString().trim())
        // Date 01/01/2099 and time 10:30:00 show as day, short month and 12-hour time without the
        // year: 01 Jan 10:30 AM.
        assertEquals("01 Jan 10:30 AM", row.findViewById<TextView>(R.id.create_date).text.toString())
        // Tapping the image opens it full size; the top bar's back link returns to the board.
        row.findViewById<View>(R.id.content_img).performClick()
        waitForScreen<FullImageScreen>()
        click(R.id.llTopbarBack)
        waitForScreen<MainBoardScreen>()
    }

    @Test
    fun showsTheActiveModulesWithTheInboxBadge() {
        loginToBoard("somchai", "somchai1")
        // Page 1 of the board's pager holds the module tiles.
        view<ViewPager>(R.id.vp).currentItem = 1
        val tiles = view<RecyclerView>(R.id.rc_module_screen)
        val me = server.state().byUserid("1001")
        // Only modules with status A get a tile, so user 1001's tile count must match that count.
        waitUntil("tiles") { tiles.adapter?.itemCount == me.modules.values.count { it == "A" } }
        // Looks only among the tiles laid out now, by their label; first throws if none carries
        // it.
        fun tile(label: Int) = (0 until tiles.childCount).map(tiles::getChildAt).first { it.findViewById<TextView>(R.id.tvmodule).text == activity.getString(label) }
        val badge = tile(R.string.module_worklist).findViewById<TextView>(R.id.hotlist)
        // The worklist tile's badge shows the number of inbox items of user 1001.
        assertEquals(server.state().inboxOf("1001").size.toString(), badge.text.toString())
        assertEquals(View.GONE, tile(R.string.module_contactlist).findViewById<View>(R.id.hotlist).visibility)
        // The expense tile answers with the not-available dialog instead of opening a screen.
        tile(R.string.module_expense).performClick()
        assertEquals(activity.getString(R.string.not_available), okDialog())
    }

    @Test
    fun changesThePasswordAndLogsInWithTheNewOne() {
        loginToBoard("preecha", "preecha2002")
        drawer(R.id.navChangePass)
        waitForScreen<ChangePassScreen>()
        type(R.id.edtOldPass, "preecha2002")
        type(R.id.edtNewPass, "preecha-new")
        type(R.id.edtNewPassConfirm, "preecha-new")
        click(R.id.btnChangePass)
        assertEquals(activity.getString(R.string.dialog_invalid_change_success), okDialog())
        // After success the app returns to login with the login flag cleared; logging in with the
        // new password shows the server stored it.
        waitForScreen<LoginScreen>()
        assertFalse(ShareData.isLogin)
        loginToBoard("preecha", "preecha-new")
    }

    @Test
    fun checksThePasswordFieldsBeforeAskingTheServer() {
        loginToBoard("anan", "anan1003")
        drawer(R.id.navChangePass)
        waitForScreen<ChangePassScreen>()
        fun change(old: String, new: String, confirm: String): String {
            type(R.id.edtOldPass, old)
            type(R.id.edtNewPass, new)
            type(R.id.edtNewPassConfirm, confirm)
            click(R.id.btnChangePass)
            return okDialog()
        }
        // The first three inputs (empty old password, empty new password, a confirmation that
        // differs) are expected to be refused by the app; the fourth gets a literal text compared
        // as is.
        assertEquals(activity.getString(R.string.dialog_invalid_forgotPass), change("", "", ""))
        assertEquals(activity.getString(R.string.dialog_invalid_forgotPass_empty_newpass), change("anan1003", "", ""))
        assertEquals(activity.getString(R.string.dialog_invalid_forgotPass_not_equals), change("anan1003", "a1", "a2"))
        assertEquals("The old password is incorrect.", change("wrong", "a1", "a1"))
        // None of the attempts may change anan's stored password.
        assertEquals("anan1003", server.state().byUserid("1003").password)
    }

    @Test
    fun logsOut() {
        loginToBoard("suda", "suda1002")
        drawer(R.id.navLogout)
        waitForScreen<LoginScreen>()
        // Logging out clears the login flag and the stored user name.
        assertFalse(ShareData.isLogin)
        assertEquals("", ShareData.username)
    }

    @Test
    fun aRefusedLogoutKeepsTheUserLoggedIn() {
        loginToBoard("suda", "suda1002")
        // Clearing the cookies the app's service keeps makes the logout request go out without the
        // login's cookies, which the server is expected to refuse.
        Service.cookieHandler.cookieStore.removeAll()
        drawer(R.id.navLogout)
        // There is no screen change to wait for, so a fixed sleep gives the logout request time to
        // finish before idle runs the main-thread work it left.
        Thread.sleep(500)
        idle()
        assertTrue(topScreen() is MainBoardScreen)
        assertTrue(ShareData.isLogin)
    }
}
