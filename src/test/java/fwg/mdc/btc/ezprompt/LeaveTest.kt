/*
 * Robolectric tests of the leave module, built on AppTest's login, screen and wait helpers.
 * LeaveAppTest logs in, opens the absence module from the main board and hands back its balance
 * screen. Its helpers find views by the exact text they show, scroll lists one adapter position at
 * a time, read day counts off balance rows, press dialog buttons and drive the range calendar
 * through reflection. request posts a leave request straight to the server's submit endpoint, so a
 * test can seed pending days before or after opening the screens, and the server keeps them for
 * the rest of that test. The history screen opens from the balance screen's toolbar, so
 * balancePage must come before openHistory.
 */
package fwg.mdc.btc.ezprompt

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.tabs.TabLayout

import fwg.mdc.btc.ezprompt.screen.ezleave.FullImageScreen
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.FullImageScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.LeaveRequestScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryAllDetailScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryAllScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import java.io.File
import java.net.URL
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Opens the leave module from MainActivity and finds the views of its screens by their texts. */
@Config(qualifiers = "h1600dp")
abstract class LeaveAppTest : AppTest() {
    /**
     * Every date helper counts from this one value. day(n) steps back n days once the 60th day of
     * the year has passed, and forward before that, which keeps any n up to 60 inside this year:
     * on day 100 of the year, day(40) is day 60; on day 10, day(40) is day 50. The tests use n up
     * to 40.
     */
    val today: LocalDate = LocalDate.now()

    /** A day of this year n days from today (never today). */
    fun day(n: Long): String = today.plusDays(if (today.dayOfYear > 60) -n else n).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    /**
     * Logs in, waits for the main board, turns its pager to the second page, and taps the module
     * list's row showing the module_absence string; waitForScreen takes its type argument from the
     * declared return type.
     */
    fun openLeave(user: String, password: String): LeaveBalanceManagerContainScreenV2 {
        login(user, password)
        waitForScreen<MainBoardScreen>()
        view<ViewPager>(R.id.vp).currentItem = 1
        val modules = view<RecyclerView>(R.id.rc_module_screen)
        // Module rows are bound after the list appears, so row() is only called once at least one
        // child exists.
        waitUntil("module rows") { modules.childCount > 0 }
        modules.row(activity.getString(R.string.module_absence)).performClick()
        return waitForScreen()
    }

    /** Sends a whole-day leave request from one day to the other to the stand-in as the app does. */
    fun request(userid: String, type: String, day: String, other: String = day, attach: Boolean = false) {
        // The dates are parsed before sorting because dd/MM/yyyy text does not sort by date;
        // day(40) and day(38), as the refused-request test passes them, come out earliest first
        // whichever way day() steps.
        val (start, end) = listOf(day, other).sortedBy { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy")) }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        // One text form part per field; the two flags mark the request as whole-day over the
        // sorted range.
        mapOf("userid" to userid, "absenceid" to type, "startdate" to start, "enddate" to end, "alldayflag" to "Y",
            "halfdayflag" to "N").forEach { (k, v) -> body.addFormDataPart(k, v) }
        // The attachment is the server's own img/plan.png, sent as part attachfile with no file
        // name and no media type.
        if (attach) body.addPart(MultipartBody.Part.createFormData("attachfile", null,
            RequestBody.create(null, URL(server.baseUrl() + "img/plan.png").readBytes())))
        // The call runs synchronously, so the request is stored before the caller goes on; the
        // response is closed unread and its status is not checked.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "ezmobile/rest/upload/ez006/submitabsence")
            .post(body.build()).build()).execute().close()
    }

    /**
     * Depth-first: each fragment is followed by all fragments of its child manager, so nested
     * pager pages and dialogs are included.
     */
    fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The newest fragment of the type with a view (the pagers' pages are kept in their screens' fragment managers). */
    inline fun <reified T : Fragment> page(crossinline which: (T) -> Boolean = { true }): T {
        // Both the wait and the pick require a created view, so a fragment without one is skipped;
        // last takes the final match in fragments()' order, which is rebuilt on each call.
        waitUntil(T::class.java.simpleName) { fragments().any { it is T && it.view != null && which(it) } }
        return fragments().filterIsInstance<T>().last { it.view != null && which(it) }
    }

    /**
     * Depth-first search for a TextView, buttons and edit fields included, whose whole text equals
     * the given one; null when nothing in the tree matches.
     */
    fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** The row of the list showing the text, scrolled to, if there is one. */
    fun RecyclerView.rowOrNull(text: String): View? = (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
        scrollToPosition(i)
        // Each scroll gets 50 ms of main-looper time, so the position is laid out and its view
        // holder exists. The list is left scrolled to the match, or to the last position when
        // nothing matches; an absent adapter gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.find(text) != null }
    }

    fun RecyclerView.row(text: String): View {
        // The row is looked up again after the wait because waitUntil hands back no value; the
        // second search scrolls from position 0 once more.
        waitUntil("a row with $text") { rowOrNull(text) != null }
        return rowOrNull(text)!!
    }

    /** The value of the info line named name (e.g. "Balance") on the row of the type, as a number of days. */
    fun RecyclerView.info(type: String, name: String = "Balance"): Double {
        // The label is found inside the row, and its parent is taken as the info line that holds
        // tvLeaveValue.
        waitUntil("$name of $type") { rowOrNull(type)?.find(name) != null }
        val line = rowOrNull(type)!!.find(name)!!.parent as View
        // Only the first space-separated word is parsed, so a value such as "1.5 days" gives 1.5;
        // a first word that is not a number throws NumberFormatException.
        return line.findViewById<TextView>(R.id.tvLeaveValue).text.split(" ")[0].toDouble()
    }

    /**
     * Robolectric's most recently shown dialog; this may still be an earlier one if the last
     * action opened none.
     */
    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Presses the button with the text on the latest dialog. */
    fun press(label: String) {
        // The wait checks both that the dialog is showing and that it has the label, since the
        // latest dialog may be a dismissed earlier one; idle then runs what the click posted.
        waitUntil("a dialog with $label") { latestDialog().isShowing && latestDialog().window!!.decorView.find(label) != null }
        latestDialog().window!!.decorView.find(label)!!.performClick()
        idle()
    }

    fun dialogFragment(tag: String): DialogFragment {
        // Nested fragments are searched too. The last fragment with the tag is taken, and the cast
        // fails if it is not a DialogFragment.
        waitUntil(tag) { fragments().any { it.tag == tag } }
        return fragments().last { it.tag == tag } as DialogFragment
    }

    /** Picks the date range on the range dialog of the screen and confirms it. */
    fun pickRange(screen: Fragment, from: LocalDate, to: LocalDate) {
        screen.v<View>(R.id.btnLeaveSelectTime).performClick()
        idle()
        val dialog = dialogFragment("datepickerRangeDialog")
        val calendar = dialog.requireView().findViewById<CalendarView>(R.id.calendar_view)
        // CalendarView keeps its date listener in a private delegate that the public API does not
        // reach, so the listener is read by reflection. The field is searched up the delegate's
        // class chain because it may be declared on a superclass.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendar)
        val listener = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { it.name == "mOnDateChangeListener" }.apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
        // Both dates go to the same listener, from first and then to. The month is made
        // zero-based, as CalendarView reports it.
        for (d in listOf(from, to)) listener.onSelectedDayChange(calendar, d.year, d.monthValue - 1, d.dayOfMonth)
        dialog.requireView().findViewById<View>(R.id.btnOK).performClick()
        // idle runs the work the OK click posted before the caller checks the shown range.
        idle()
    }

    /** The list of the newest history page of the status (All, Approved, Pending, Reject). */
    fun status(code: String): RecyclerView =
        page<LeaveHistoryAllScreenV2> { it.requireArguments().getString("statuscode") == code }.v(R.id.list)

    /** Selects the tab of the history screen and answers the title it then shows. */
    fun Fragment.tab(i: Int): String {
        // Tabs are selected by index, as a user taps them; index 2 holds the Pending list and 3
        // the Reject list, as the tests' status codes show. idle lets the screen change its title
        // before it is read.
        v<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(i)!!.select()
        idle()
        return v<TextView>(R.id.titleLeaveType).text.toString()
    }
}

class LeaveTest : LeaveAppTest() {

    /**
     * The page of the balance screen, returned once its list has bound at least one row.
     */
    fun balancePage(): LeaveBalanceManagerScreenV2 {
        val page = page<LeaveBalanceManagerScreenV2>()
        waitUntil("balance rows") { page.v<RecyclerView>(R.id.list).childCount > 0 }
        return page
    }

    fun attachNote(screen: LeaveRequestScreenV2): File {
        // The permission is granted before the tap. The tap must have started an activity for a
        // result, or nextStartedActivityForResult is null and .intent fails. The result carries
        // the Uri of a copy of the server's img/note.png, and the temp file is returned so callers
        // can compare its name.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.v<View>(R.id.img_leave_file).performClick()
        val png = File.createTempFile("note", ".png").apply { writeBytes(URL(server.baseUrl() + "img/note.png").readBytes()) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(png)))
        idle()
        return png
    }

    /** Picks the start date of the request screen as the user does, in its date picker. */
    fun pickStart(screen: LeaveRequestScreenV2, start: LocalDate) {
        // The field is opened with a bare ACTION_UP touch event at (0, 0) rather than
        // performClick. The DatePickerDialog month is zero-based, hence monthValue - 1, and the
        // positive button accepts the date.
        screen.v<View>(R.id.date_time_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        (dialogFragment("timePicker").dialog as android.app.DatePickerDialog).run {
            updateDate(start.year, start.monthValue - 1, start.dayOfMonth)
            getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /** A new instance of the fragment as the system makes one after a rotation: by class name, with its arguments and saved state. */
    fun <T : Fragment> recreated(f: T, fm: FragmentManager): T {
        // The state is saved while f is still added to fm, which saveFragmentInstanceState
        // requires. The new instance comes from the manager's fragment factory by class name,
        // shares f's arguments bundle and restores from the saved state once added.
        val state = fm.saveFragmentInstanceState(f)
        @Suppress("UNCHECKED_CAST")
        return (fm.fragmentFactory.instantiate(activity.classLoader, f.javaClass.name) as T).apply { arguments = f.arguments; setInitialSavedState(state) }
    }

    fun openHistory(): LeaveHistoryManagerContainScreenV2 {
        // The four status tabs appear after the screen itself, so their count is awaited.
        view<View>(R.id.btnLeaveBalanceToolbar).performClick()
        val history = waitForScreen<LeaveHistoryManagerContainScreenV2>()
        waitUntil("the tabs") { history.v<TabLayout>(R.id.tabLayoutLeaveBalanceManager).tabCount == 4 }
        return history
    }

    /**
     * Collapsed, the Annual leave row's details list holds one line, the balance, in bold; after
     * the row's button it also shows Entitlement, Used, Pending and Hide details. A one-day unpaid
     * request sent after loading shows only after a pull to refresh, as the old balance minus one.
     * Year 2020 has no data, and year 2025 shows 8 days of annual leave with the empty view
     * hidden.
     */
    @Test
    fun balanceOfTheChosenYear() {
        openLeave("suda", "suda1002")
        val page = balancePage()
        val list = page.v<RecyclerView>(R.id.list)
        // This waits until the balance line is bound; the value itself is not used.
        list.info("Annual leave")
        val details = list.row("Annual leave").findViewById<RecyclerView>(R.id.listLeaveDetailsType)
        assertEquals(1, details.adapter!!.itemCount)
        assertTrue((details.find("Balance")!!.parent as View).findViewById<TextView>(R.id.tvLeaveValue).typeface.style == Typeface.BOLD)
        list.row("Annual leave").findViewById<View>(R.id.btnLeaveType).performClick()
        idle()
        waitUntil("the details") { texts(list.row("Annual leave")).containsAll(listOf("Entitlement", "Used", "Pending", "Hide details")) }

        val unpaid = list.info("Unpaid leave")
        request("1002", "UL", day(3))
        pullToRefresh(page.v(R.id.swipeRefreshLayout))
        // Advances the paused main looper by a second after the refresh, before the new balance is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil("the new balance") { list.info("Unpaid leave") == unpaid - 1 }

        page.v<View>(R.id.btnLeaveSelectTime).performClick()
        // The year list of the my_fragment dialog is its sicknessList recycler; tapping a year's
        // card picks that year.
        dialogFragment("my_fragment").requireView().findViewById<RecyclerView>(R.id.sicknessList).row("2020")
            .findViewById<View>(R.id.card_simple_list).performClick()
        waitUntil("no data") { page.v<View>(R.id.lay_nodata).visibility == View.VISIBLE }
        page.v<View>(R.id.btnLeaveSelectTime).performClick()
        dialogFragment("my_fragment").requireView().findViewById<RecyclerView>(R.id.sicknessList).row("2025")
            .findViewById<View>(R.id.card_simple_list).performClick()
        waitUntil("2025") { page.v<TextView>(R.id.titleLeaveDate).text == "01/01/2025 - 31/12/2025" }
        assertEquals(8.0, list.info("Annual leave"), 0.0)
        assertEquals(View.GONE, page.v<View>(R.id.lay_nodata).visibility)
    }

    /**
     * A whole-day annual request needs no reason, offers dates only within the current year, shows
     * the attached file's name, and counts against the balance while still pending.
     */
    @Test
    fun requestAllDayLeaveWithAttachment() {
        openLeave("suda", "suda1002")
        val list = balancePage().v<RecyclerView>(R.id.list)
        val before = list.info("Annual leave")
        list.row("Annual leave").findViewById<View>(R.id.imgRequestLeave).performClick()
        val screen = waitForScreen<LeaveRequestScreenV2>()
        // For annual leave the all-day switch cannot be toggled.
        assertFalse(screen.v<Switch>(R.id.switch_btn).isClickable)
        waitUntil("no reason row") { screen.v<View>(R.id.tv_leave_reason_dialog).visibility == View.GONE }
        screen.v<View>(R.id.date_time_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val picker = (dialogFragment("timePicker").dialog as android.app.DatePickerDialog).datePicker
        // The picker's limits are epoch millis, read here as local dates in the system default
        // zone.
        val date = { millis: Long -> Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate() }
        assertEquals(listOf(LocalDate.of(today.year, 1, 1), LocalDate.of(today.year, 12, 31)), listOf(date(picker.minDate), date(picker.maxDate)))
        // The picker is dismissed without a pick. The history lookup below then expects the
        // request to be for today.
        dialogFragment("timePicker").dismiss()

        val png = attachNote(screen)
        assertEquals(png.name, screen.v<TextView>(R.id.title_leave_file_name).text.toString())
        screen.v<View>(R.id.btn_confirm).performClick()
        assertEquals("Your leave request has been sent for approval.", dialogText())
        press("OK")
        // balancePage is fetched on each poll, so the newest balance page is read after the
        // request screen closes.
        waitUntil("the pending day") { balancePage().v<RecyclerView>(R.id.list).info("Annual leave") == before - 1 }
        openHistory().tab(2)
        // Tab 2 holds the Pending list, and the new card is found by today's date.
        val card = status("Pending").row(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
        assertTrue(texts(card).contains("Annual leave"))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.imgLeaveHistoryAttach).visibility)
    }

    /** Re-creates the dialog as the system does after a rotation, and checks that it shows what it showed. */
    fun assertComesBack(dialog: DialogFragment) {
        // The texts are captured and the state saved before the original is dismissed, because
        // saveFragmentInstanceState needs the fragment still in its manager.
        val shown = texts(dialog.requireView())
        val fm = dialog.parentFragmentManager
        val again = recreated(dialog, fm)
        dialog.dismiss()
        // The copy is shown under its own tag. Comparing the whole list of texts checks their
        // order as well as their content, and dismissing the copy afterwards leaves no dialog for
        // the next lookup.
        again.show(fm, "again")
        idle()
        assertEquals(shown, texts(again.requireView()))
        again.dismiss()
        idle()
    }

    @Test
    fun requestScreenPartsComeBackWhenRecreated() {
        // A sick leave request offers reasons. The reason dialog is re-created, then the whole
        // request screen with its picked start and remark, and the request is confirmed from the
        // new instance. The image viewer opened from an attachment is re-created the same way and
        // must show an equal bitmap.
        openLeave("suda", "suda1002")
        balancePage().v<RecyclerView>(R.id.list).row("Sick leave").findViewById<View>(R.id.imgRequestLeave).performClick()
        val screen = waitForScreen<LeaveRequestScreenV2>()
        waitUntil("the reasons") { screen.v<View>(R.id.tv_leave_reason_dialog).visibility == View.VISIBLE }
        screen.v<View>(R.id.tv_leave_reason_dialog).performClick()
        assertComesBack(dialogFragment("my_fragment"))
        // The start date picked and the remark typed before the screen is re-created are the ones sent
        val start = LocalDate.parse(day(17), DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        pickStart(screen, start)
        screen.v<EditText>(R.id.edt_leave_reason).setText("Fever")
        // The new instance is made from the screen while it is still shown, so its saved state
        // holds the picked date and the remark.
        val request = recreated(screen, activity.supportFragmentManager)
        // The new instance goes to the old screen's IntentFragment, and the wait confirms it
        // became the top screen.
        screen.IntentFragment(request)
        waitUntil("the re-created request screen") { topScreen() === request }
        request.v<View>(R.id.btn_confirm).performClick()
        assertEquals("Your leave request has been sent for approval.", dialogText())
        press("OK")
        // This reads the server's history for user 1002, all absence types, in the year of the
        // start date, as raw text; that text is also the assertion's message.
        val sent = URL(server.baseUrl() + "ezmobile/rest/handler/ez009/newviewabsencehistory?userid=1002&absenceid=ALL&yearly=${start.year}").readText()
        assertTrue(sent, "\"absencedate\":\"${day(17)}\"" in sent && "Fever" in sent)
        attachNote(screen)
        screen.v<View>(R.id.title_leave_file_name).performClick()
        val shown = waitForScreen<FullImageScreen>()
        val again = recreated(shown, activity.supportFragmentManager)
        shown.IntentFragment(again)
        waitUntil("the re-created screen") { topScreen() === again }
        // sameAs compares the bitmaps' size, config and pixels.
        assertTrue(again.bitmapData!!.sameAs(shown.bitmapData))
    }

    @Test
    fun pickerDialogsComeBackWhenRecreated() {
        // Each picker dialog is checked on the screen that opens it: the year list on the balance
        // screen, then the leave-type list and the date range on the history screen.
        openLeave("suda", "suda1002")
        val page = balancePage()
        page.v<View>(R.id.btnLeaveSelectTime).performClick()
        assertComesBack(dialogFragment("my_fragment"))
        val history = openHistory()
        history.v<View>(R.id.tvLeaveTypeDialog).performClick()
        assertComesBack(dialogFragment("my_fragment"))
        history.v<View>(R.id.btnLeaveSelectTime).performClick()
        // The range dialog is looked up after idle, as pickRange also does.
        idle()
        assertComesBack(dialogFragment("datepickerRangeDialog"))
    }

    @Test
    fun historyByStatusTypeAndDates() {
        // Over 2025, All counts two requests, one approved and one rejected. The waiting tab has
        // no count, and its page shows the empty view. Filtering to sick leave leaves one request,
        // the rejected one.
        openLeave("suda", "suda1002")
        balancePage()
        val history = openHistory()
        pickRange(history, LocalDate.of(2025, 1, 1), LocalDate.of(2025, 12, 31))
        waitUntil("2025") { history.v<TextView>(R.id.titleLeaveDate).text == "01/01/2025 - 31/12/2025" }
        assertEquals(listOf("All (2)", "Approved (1)", "Waiting", "Rejected (1)"), (0..3).map { history.tab(it) })
        // The empty view is a sibling of the list, inside the list's parent.
        assertEquals(View.VISIBLE, (status("Pending").parent as View).findViewById<View>(R.id.lay_nodata).visibility)
        history.v<View>(R.id.tvLeaveTypeDialog).performClick()
        dialogFragment("my_fragment").requireView().findViewById<RecyclerView>(R.id.sicknessList).row("Sick leave")
            .findViewById<View>(R.id.layout_list).performClick()
        // Tab 3 is selected on every poll. The All page is still among the fragments, so its size
        // can be read in the same check.
        waitUntil("sick leave only") { history.tab(3) == "Rejected (1)" && status("All").adapter?.itemCount == 1 }
        assertEquals("All (1)", history.tab(0))
    }

    @Test
    fun requestDetailShowsTheApprovalTrail() {
        // A March 2025 range holds one annual request. Its detail shows three trail steps in
        // order, plus the request's date range.
        openLeave("suda", "suda1002")
        balancePage()
        val history = openHistory()
        pickRange(history, LocalDate.of(2025, 3, 1), LocalDate.of(2025, 3, 31))
        waitUntil("march") { status("All").adapter?.itemCount == 1 }
        status("All").row("Annual leave").findViewById<View>(R.id.cardViewLeaveHistory).performClick()
        val detail = waitForScreen<LeaveHistoryAllDetailScreenV2>()
        val trail = detail.v<RecyclerView>(R.id.listLeaveHistoryDetails2)
        // childCount counts only laid-out rows; the wait needs all three.
        waitUntil("the trail") { trail.childCount == 3 }
        assertEquals(listOf("Requested", "Waiting for approval", "Approved"),
            (0..2).map { trail.getChildAt(it).findViewById<TextView>(R.id.tvLeaveHistoryDetailApproveTypeBar).text.toString() })
        assertTrue(texts(detail.v<View>(R.id.listLeaveHistoryDetails)).contains("10/03/2025 - 11/03/2025"))
    }

    @Test
    fun cancelWaitingRequestReturnsTheDays() {
        // The request is sent before login, so the balance read below already counts the waiting
        // day. Cancelling it must move it to the Reject list as Cancelled and add the day back.
        request("1002", "PL", day(5))
        openLeave("suda", "suda1002")
        val before = balancePage().v<RecyclerView>(R.id.list).info("Personal leave")
        val history = openHistory()
        history.tab(2)
        // The delete icon asks for confirmation first; OK sends the cancel.
        status("Pending").row(day(5)).findViewById<View>(R.id.imgLeaveHistoryDelete).performClick()
        press("OK")
        assertEquals("Your leave request has been cancelled.", dialogText())
        history.tab(3)
        waitUntil("cancelled") { status("Reject").rowOrNull(day(5))?.let(::texts)?.contains("Cancelled") == true }
        // Going back rebuilds the balance page, so it is looked up again on every poll.
        history.v<View>(R.id.backView).performClick()
        waitUntil("the days back") { balancePage().v<RecyclerView>(R.id.list).info("Personal leave") == before + 1 }
    }

    @Test
    fun attachmentOpensFullScreen() {
        openLeave("suda", "suda1002")
        balancePage()
        val history = openHistory()
        pickRange(history, LocalDate.of(2025, 6, 1), LocalDate.of(2025, 6, 30))
        // The list shown before the range answers may hold one sick leave too, without an attachment.
        waitUntil("june") { status("All").adapter?.itemCount == 1 && status("All").row("Sick leave").findViewById<View>(R.id.imgLeaveHistoryAttach).visibility == View.VISIBLE }
        status("All").row("Sick leave").findViewById<View>(R.id.imgLeaveHistoryAttach).performClick()
        val screen = waitForScreen<FullImageScreenV2>()
        waitUntil("the image") { screen.v<SubsamplingScaleImageView>(R.id.imgFullScreen).hasImage() }
    }

    /**
     * A three-day personal request sent for user 1003 before login leaves a personal balance of 0,
     * which is asserted. Confirming another request is then refused with the server's text, and
     * the request screen stays on top.
     */
    @Test
    fun refusedRequestShowsTheServerMessageAndStays() {
        request("1003", "PL", day(40), day(38))
        openLeave("anan", "anan1003")
        val list = balancePage().v<RecyclerView>(R.id.list)
        assertEquals(0.0, list.info("Personal leave"), 0.0)
        list.row("Personal leave").findViewById<View>(R.id.imgRequestLeave).performClick()
        val screen = waitForScreen<LeaveRequestScreenV2>()
        screen.v<View>(R.id.btn_confirm).performClick()
        assertEquals("Not enough balance: 0 day(s) left.", dialogText())
        assertTrue(topScreen() === screen)
    }

    /**
     * Turning all-day off for personal leave sets the end time to 00:00, which the screen refuses
     * with err_leave_wrong_time. For sick leave, turning it off hides the end and shows the
     * half-day choice. The history card then shows the day with (second half) and no attachment
     * icon.
     */
    @Test
    fun partDayAndHalfDayModes() {
        openLeave("suda", "suda1002")
        val list = balancePage().v<RecyclerView>(R.id.list)
        list.row("Personal leave").findViewById<View>(R.id.imgRequestLeave).performClick()
        var screen = waitForScreen<LeaveRequestScreenV2>()
        screen.v<Switch>(R.id.switch_btn).performClick()
        assertTrue(screen.v<TextView>(R.id.date_time_end).text.endsWith(" 00:00"))
        screen.v<View>(R.id.btn_confirm).performClick()
        // This message is read from the dialog's own text view rather than through dialogText, and
        // the dialog is dismissed by hand.
        assertEquals(activity.getString(R.string.err_leave_wrong_time), latestDialog().findViewById<TextView>(R.id.text).text.toString())
        latestDialog().dismiss()
        // Back on the balance screen, the page is looked up afresh.
        screen.v<View>(R.id.img_toolbar_left).performClick()
        balancePage().v<RecyclerView>(R.id.list).row("Sick leave").findViewById<View>(R.id.imgRequestLeave).performClick()
        screen = waitForScreen()
        waitUntil("the reasons") { screen.v<View>(R.id.tv_leave_reason_dialog).visibility == View.VISIBLE }
        screen.v<Switch>(R.id.switch_btn).performClick()
        assertEquals(View.GONE, screen.v<View>(R.id.date_time_end).visibility)
        assertEquals(View.VISIBLE, screen.v<View>(R.id.layout_salaryh_second_half).visibility)
        // The second half stays chosen across all-day on and off, and a removed attachment is not sent.
        screen.v<View>(R.id.radio_salary_second_half).performClick()
        // Two more toggles bring the switch back to the state the first toggle left it in.
        repeat(2) { screen.v<Switch>(R.id.switch_btn).performClick() }
        pickStart(screen, LocalDate.parse(day(1), DateTimeFormatter.ofPattern("dd/MM/yyyy")))
        attachNote(screen)
        screen.v<View>(R.id.image_icon_name).performClick()
        screen.v<View>(R.id.btn_confirm).performClick()
        assertEquals("Your leave request has been sent for approval.", dialogText())
        press("OK")
        balancePage()
        openHistory().tab(2)
        val card = status("Pending").row(day(1) + " (second half)")
        assertEquals(View.GONE, card.findViewById<View>(R.id.imgLeaveHistoryAttach).visibility)
    }
}
