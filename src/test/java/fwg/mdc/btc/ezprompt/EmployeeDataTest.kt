/*
 * Tests of the employee data module: its five tabs, the verify buttons of the general tab, and the
 * detail screens that verify or delete education and family records. Each test first adds records
 * straight into the lists the test server's SelfService keeps per user and type, then opens the
 * module and drives the tabs. The helpers return the very map they added, so a test can later
 * check the server's changes to that record, such as its verify flag, or its removal from the
 * list. Some tests remove a record after it is on screen to check the app's handling of the
 * server's not-found answers.
 */
package fwg.mdc.btc.ezprompt

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceVerifyEducationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceVerifyFamilyScreen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

import stubserver.SelfService

class EmployeeDataTest : ModuleScreensTest() {

    /** Adds a Master's degree of Chiang Mai University from the year to the user's education in the stand-in. */
    private fun addEducation(userid: String, year: Int) = mutableMapOf("keyid" to "t$year", "level" to "MA",
        "degree" to "MBA", "major" to "ACC", "schoolid" to "CMU", "grade" to "3.50", "yearstart" to "$year",
        "yearly" to "${year + 2}").also { SelfService.records(userid, "EDU").add(it) }

    /** Adds a child of the name to the user's family in the stand-in. */
    private fun addChild(userid: String, name: String) = mutableMapOf("keyid" to "t$name", "relateid" to "CH",
        "nameth" to name, "surnameth" to "-", "nameen" to name, "surnameen" to "Jaidee", "birthday" to "2015-1-1",
        "cardid" to "1100000000001", "mobile" to "0800000001", "emergency" to "0").also { SelfService.records(userid, "FAM").add(it) }

    /** The verify button of a verify screen, in its last row. */
    private fun verifyButton(rows: RecyclerView): View {
        // Position 8 is the last row; it is scrolled to and laid out first, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        rows.scrollToPosition(8)
        idle()
        return rows.findViewHolderForAdapterPosition(8)!!.itemView.findViewById(R.id.btnEmpVerifyData)
    }

    /**
     * Reads a text view of the latest dialog without closing it.
     */
    private fun latestDialogText(id: Int) = (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheFiveTabsOfTheEmployeeData() {
        // Adding 1990 gives yearstart 1990 and yearly 1992, which the education tab shows as
        // 1990-1992, Master's degree.
        addEducation("1001", 1990)
        addChild("1001", "Niran")
        openModule("somchai", "somchai1", "USER")
        val shown = listOf("Somchai Jaidee", "1990-1992, Master's degree", "HR Manager", "Niran Jaidee", "Example Master Fund")
        // Each text belongs to the tab of its index, 0 to 4, and each tab is waited for in turn.
        shown.forEachIndexed { i, text -> waitUntil(text) { text in texts(tab(i).requireView()) } }
        val general = texts(tab(0).requireView())
        // The general tab also shows these values of somchai's record.
        assertTrue(general.containsAll(listOf("3100100123453", "Thai", "Buddhism", "Married", "Discharged", "O")))
        val family = list(tab(3), "Niran Jaidee")
        // The emergency icon shows for Malai and is gone for Niran, whose record has emergency 0.
        assertEquals(listOf(View.VISIBLE, View.GONE),
            listOf("Malai Jaidee", "Niran Jaidee").map { family.row(it).findViewById<View>(R.id.imgEmergency).visibility })
    }

    @Test
    fun verifiesThePersonalAndTheContactData() {
        openModule("suda", "suda1002", "USER")
        val general = tab(0)
        // Each button asks for confirmation in a dialog; after the positive button it reads as
        // verified.
        for (button in listOf(R.id.btnEmpVerifyDataInfo, R.id.btnEmpVerifyDataContact)) {
            general.v<View>(button).performClick()
            clickInDialog(R.id.positive_button)
            waitUntil("shown verified") { general.v<Button>(button).text == activity.getString(R.string.self_verified) }
        }
        // The server's employee info must carry both flags as 1.
        waitUntil("verified") { "\"verifyinfo\":\"1\",\"verifycontact\":\"1\"" in api("ez002/getempinfo?userid=1002") }
        // Reopening the module must show both buttons as verified and disabled, so the state comes
        // back from the server.
        click(R.id.llToolbarBack)
        waitForScreen<MainBoardScreen>()
        tile("USER")
        val again = tab(0)
        for (button in listOf(R.id.btnEmpVerifyDataInfo, R.id.btnEmpVerifyDataContact)) {
            waitUntil("verified state") { again.v<Button>(button).text == activity.getString(R.string.self_verified) }
            assertFalse(again.v<Button>(button).isEnabled)
        }
    }

    @Test
    fun verifiesAnEducationRecord() {
        val record = addEducation("1001", 1991)
        openModule("somchai", "somchai1", "USER")
        // The row's detail view opens the verify screen for that record.
        list(tab(1), "1991-1993, Master's degree").row("1991-1993, Master's degree").findViewById<View>(R.id.view_detail).performClick()
        val rows = waitForScreen<SelfServiceVerifyEducationScreen>().v<RecyclerView>(R.id.rcSelfServiceEditData)
        // The codes MBA and CMU show as their full names.
        waitUntil("record") { texts(rows).containsAll(listOf("Master of Business Administration", "Chiang Mai University")) }
        verifyButton(rows).performClick()
        clickInDialog(R.id.btnDialogRegisBfPasswordRightButton)
        // Verifying sets the record's verify flag to 1 in the server's list.
        waitUntil("verified") { record["verify"] == "1" }
    }

    @Test
    fun deletesAnEducationRecord() {
        val record = addEducation("1001", 1992)
        openModule("somchai", "somchai1", "USER")
        val rows = list(tab(1), "1992-1994, Master's degree")
        rows.row("1992-1994, Master's degree").findViewById<View>(R.id.delete_btn).performClick()
        // btnSubmit confirms the delete; the record then leaves the server's list, a dialog
        // reports the submission, and the row goes from the tab.
        clickInDialog(R.id.btnSubmit)
        waitUntil("deleted") { record !in SelfService.records("1001", "EDU") }
        waitUntil("done") { latestDialogText(R.id.textDialogEdit) == activity.getString(R.string.dialog_submit) }
        waitUntil("row gone") { "1992-1994, Master's degree" !in texts(rows) }
    }

    @Test
    fun verifiesAndDeletesFamilyMembers() {
        val kept = addChild("1003", "Kanya")
        val gone = addChild("1003", "Mana")
        openModule("anan", "anan1003", "USER")
        // Mana is deleted and Kanya kept; both are children of anan (1003).
        list(tab(3), "Mana Jaidee").row("Mana Jaidee").findViewById<View>(R.id.delete_btn).performClick()
        clickInDialog(R.id.btnSubmit)
        settle()
        val rows = list(tab(3), "Kanya Jaidee")
        // Both Mana's row and her server record must be gone.
        assertFalse("Mana Jaidee" in texts(rows) || gone in SelfService.records("1003", "FAM"))
        rows.row("Kanya Jaidee").findViewById<View>(R.id.view_detail).performClick()
        val detail = waitForScreen<SelfServiceVerifyFamilyScreen>().v<RecyclerView>(R.id.rcSelfServiceEditData)
        waitUntil("member") { texts(detail).containsAll(listOf("Child", "Kanya")) }
        verifyButton(detail).performClick()
        // The family verify dialog is confirmed with btOk, not with the education dialog's button.
        clickInDialog(R.id.btOk)
        waitUntil("verified") { kept["verify"] == "1" }
    }

    @Test
    fun aMemberRemovedMeanwhileShowsTheServersMessage() {
        val member = addChild("1003", "Dara")
        openModule("anan", "anan1003", "USER")
        val rows = list(tab(3), "Dara Jaidee")
        // The member is removed on the server after its row is shown, so the detail screen asks
        // for a record that no longer exists.
        SelfService.records("1003", "FAM").remove(member)
        rows.row("Dara Jaidee").findViewById<View>(R.id.view_detail).performClick()
        waitForScreen<SelfServiceVerifyFamilyScreen>()
        assertEquals("The family member was not found.", dialogText())
    }

    @Test
    fun aRecordRemovedBeforeItsVerifyIsNotShownVerified() {
        val record = addEducation("1001", 1993)
        val member = addChild("1001", "Wipa")
        /** Removes the entry from the stand-in, then verifies it on the open screen through the dialog's button. */
        fun verifyRemoved(rows: RecyclerView, type: String, entry: Map<String, String>, confirm: Int) {
            // The record goes after its screen has loaded, so only the verify request meets the
            // missing record.
            SelfService.records("1001", type).remove(entry)
            val button = verifyButton(rows) as Button
            button.performClick()
            clickInDialog(confirm)
            assertEquals("The record was not found.", dialogText())
            // The button must keep its old label when the server answers not found.
            assertNotEquals(activity.getString(R.string.self_verified), button.text.toString())
        }
        openModule("somchai", "somchai1", "USER")
        list(tab(1), "1993-1995, Master's degree").row("1993-1995, Master's degree").findViewById<View>(R.id.view_detail).performClick()
        val rows = waitForScreen<SelfServiceVerifyEducationScreen>().v<RecyclerView>(R.id.rcSelfServiceEditData)
        waitUntil("record") { "Chiang Mai University" in texts(rows) }
        verifyRemoved(rows, "EDU", record, R.id.btnDialogRegisBfPasswordRightButton)
        (topScreen() as ScreenUnit).goback(false)
        idle()
        list(tab(3), "Wipa Jaidee").row("Wipa Jaidee").findViewById<View>(R.id.view_detail).performClick()
        val detail = waitForScreen<SelfServiceVerifyFamilyScreen>().v<RecyclerView>(R.id.rcSelfServiceEditData)
        waitUntil("member") { "Wipa" in texts(detail) }
        verifyRemoved(detail, "FAM", member, R.id.btOk)
    }
}
