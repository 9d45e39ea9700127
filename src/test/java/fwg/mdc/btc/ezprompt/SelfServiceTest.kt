/*
 * Robolectric tests of the employee self-service screens, opened as the USER module through
 * ModuleScreensTest helpers. Edit forms are RecyclerViews of AutoCompleteTextView rows addressed
 * by adapter position. A test types or picks values row by row; submit then walks to the submit
 * screen, confirms its dialog and returns the last journal the server's SelfService recorded for
 * the user, and `of` reads the sent values from it by key. Tests put records into
 * SelfService.records, or take them out, around the screens. Photos come back through Robolectric
 * activity results, and one test swaps a server route and restores it.
 */
package fwg.mdc.btc.ezprompt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.PicassoProvider
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditEducationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditEmpinfoScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditFamilyScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditeContactinfoScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceNewEducationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceNewFamilyScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceSubmitEmpinfoScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.employee.EmployeeMainScreen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

import stubserver.SelfService
import stubserver.StubServer

class SelfServiceTest : ModuleScreensTest() {

    /** Logs in, opens the employee data and shows tab i. */
    private fun tab(user: String, password: String, i: Int): Fragment {
        openModule(user, password, "USER")
        return tab(i)
    }

    /** Taps a button of the row of the tab's list that shows the text. */
    private fun tapRow(tab: Fragment, text: String, button: Int) {
        // The row is searched in whichever list of the tab holds the text; idle then runs what the
        // tap posts.
        list(tab, text).row(text).findViewById<View>(button).performClick()
        idle()
    }

    /** Waits for the edit form of the screen; its rows are then bound. */
    private inline fun <reified T : Fragment> form(rows: Int) {
        // A form is ready once its list has exactly the given number of children: 14 for personal
        // info, 9 for the education and family forms.
        waitForScreen<T>()
        waitUntil("form") { view<RecyclerView>(R.id.rcSelfServiceEditData).childCount == rows }
    }

    /** The field of row i of the edit form. */
    private fun field(i: Int): AutoCompleteTextView =
        view<RecyclerView>(R.id.rcSelfServiceEditData).findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.atEditEmployeeSearchM)

    /** Taps the field of row i and types the text. */
    private fun enter(i: Int, text: String) {
        // Focus comes first, as with a tap; the field is looked up again for each call.
        field(i).requestFocus()
        field(i).setText(text)
        idle()
    }

    /** Taps the field of row i and picks the entry from its drop-down list. */
    private fun pick(i: Int, name: String) = pick(field(i), name)

    private fun pick(f: AutoCompleteTextView, name: String) {
        // Entries may arrive after the field shows, so the wait comes first. Items are compared to
        // name with equals, and listSelection plus performCompletion choose the entry as a tap on
        // the drop-down would.
        waitUntil(name) { (0 until f.adapter.count).any { f.adapter.getItem(it) == name } }
        f.requestFocus()
        f.showDropDown()
        idle()
        f.listSelection = (0 until f.adapter.count).first { f.adapter.getItem(it) == name }
        f.performCompletion()
        idle()
    }

    /** Taps the field of row i and sets the date in the picker it opens. */
    private fun date(i: Int, y: Int, m: Int, d: Int) {
        field(i).requestFocus()
        idle()
        // Focusing the field opens the picker, and single() fails if none or more than one is
        // open. Months are zero-based: date(7, 2004, 5, 1) shows 1/6/2004.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>().single()
        picker.onDayOfMonthSelected(y, m, d)
        picker.requireView().findViewById<View>(R.id.mdtp_ok).performClick()
        idle()
    }

    /** Taps Next of the form (if given), then Submit, checks the closing message and its OK; what the stand-in got. */
    private fun submit(userid: String, next: Int = 0): SelfService.Journal {
        // next is 0 when the caller is already on its way to the submit screen, as in the photo
        // tests.
        if (next != 0) click(next)
        waitForScreen<SelfServiceSubmitEmpinfoScreen>()
        click(R.id.rcNext)
        // The wait lasts until the message text is set. The same dialog is then checked against
        // dialog_submit and confirmed with btConfirmDate, after which the employee screen returns.
        waitUntil("submit dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textMessage)?.text?.isNotEmpty() == true }
        val d = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.dialog_submit), d.findViewById<TextView>(R.id.textMessage).text.toString())
        d.findViewById<View>(R.id.btConfirmDate).performClick()
        waitForScreen<EmployeeMainScreen>()
        // The user's newest journal is returned, so an earlier submit in the same test is not.
        return SelfService.journals(userid).last()
    }

    /**
     * Values come back in key order; a key the journal lacks gives null.
     */
    private fun SelfService.Journal.of(vararg keys: String) = keys.map { values[it] }

    /**
     * The row 1 name and the row 12 blood type are sent. The race code goes unchanged as CN, and
     * reopening the module shows the new blood type.
     */
    @Test
    fun editsPersonalInfo() {
        tab("anan", "anan1003", 0).v<View>(R.id.btnEmpEditVerifyDataInfo).performClick()
        form<SelfServiceEditEmpinfoScreen>(14)
        enter(1, "อนันตา")
        pick(12, "AB")
        // Focusing row 13 takes focus off row 12 before Next.
        field(13).requestFocus()
        assertEquals(listOf("อนันตา", "AB", "CN"), submit("1003", R.id.llToolbarRightImg2).of("usertname", "bloodtype", "racecode"))
        click(R.id.llToolbarBack)
        waitForScreen<MainBoardScreen>()
        tile("USER")
        waitUntil("the new blood type") { "AB" in texts(tab(0).requireView()) }
    }

    @Test
    fun editsContactInfo() {
        tab("suda", "suda1002", 0).v<View>(R.id.btnEmpEditVerifyDataContact).performClick()
        waitForScreen<SelfServiceEditeContactinfoScreen>()
        val (province, district, sub) = listOf(R.id.atEditEmployeeSearchMProvince, R.id.atEditEmployeeSearchMDistrict,
            R.id.atEditEmployeeSearchMSubDistrict).map { view<AutoCompleteTextView>(it) }
        waitUntil("contact info") { province.text.isNotEmpty() }
        type(R.id.atEditEmployeeSearchMMobile, "0899990002")
        pick(district, "Khlong Toei")
        pick(sub, "Khlong Tan")
        pick(province, "Chiang Mai")
        pick(district, "Mueang Chiang Mai")
        pick(sub, "Si Phum")
        type(R.id.atEditEmployeeSearchMPostalCode, "50200")
        click(R.id.btnEditEmployee)
        // Picks made under the old province come first; after the province changes, only the later
        // picks are sent. The expected values are the mobile, the contact province, district,
        // subdistrict and postal code, then sameflag 1 with the registered district and postal
        // code equal to the contact ones.
        assertEquals(listOf("0899990002", "50", "5001", "500101", "50200", "1", "500101", "50200"), submit("1002", R.id.llToolbarRigth)
            .of("mobile", "cprovince", "camphur", "cdistrict", "czipcode", "sameflag", "rdistrict", "rzipcode"))
    }

    @Test
    fun addsAnEducationRecord() {
        // Inside also, tab runs first and opens tab 1 for user 1003; click then gets the add
        // button's id.
        click(R.id.llToolbarAddRigth.also { tab("anan", "anan1003", 1) })
        form<SelfServiceNewEducationScreen>(9)
        pick(0, "Bachelor's degree")
        // Picking the level fills the degree list; two degrees are awaited here.
        waitUntil("degrees") { field(1).adapter.count == 2 }
        pick(1, "Bachelor of Science")
        enter(3, "Chiang Mai University")
        enter(6, "3.40")
        enter(7, "2015")
        enter(8, "2019")
        // Focusing row 6 moves focus off the last typed row before Next.
        field(6).requestFocus()
        assertEquals(listOf("BA", "BSC", "CMU", "3.40", "2015", "2019"),
            submit("1003", R.id.llToolbarNext).of("level", "degree", "schoolid", "grade", "yearstart", "yearly"))
        click(R.id.llToolbarBack)
        waitForScreen<MainBoardScreen>()
        tile("USER")
        list(tab(1), "2015-2019, Bachelor's degree")
    }

    @Test
    fun editsAnEducationRecord() {
        // The record is seeded before the module opens, so the list shows it as 2005-2009,
        // Bachelor's degree.
        SelfService.records("1002", "EDU").add(mutableMapOf("keyid" to "ss1", "level" to "BA", "degree" to "BBA", "major" to "ACC",
            "schoolid" to "CU", "grade" to "3.00", "yearstart" to "2005", "yearly" to "2009"))
        tapRow(tab("suda", "suda1002", 1), "2005-2009, Bachelor's degree", R.id.edit_btn)
        form<SelfServiceEditEducationScreen>(9)
        pick(1, "Bachelor of Science")
        pick(3, "Chiang Mai University")
        enter(6, "3.80")
        date(7, 2004, 5, 1)
        // Month index 5 shows as 6 in the field, but only the year, 2004, is sent as yearstart.
        assertEquals("1/6/2004", field(7).text.toString())
        date(8, 2008, 5, 1)
        val sent = submit("1002", R.id.llToolbarNextRigth)
        // keyid ss1 shows that the seeded record was edited rather than a new one added.
        assertEquals(listOf("ss1", "BA", "BSC", "CMU", "3.80", "2004", "2008"),
            listOf(sent.keyid) + sent.of("level", "degree", "schoolid", "grade", "yearstart", "yearly"))
    }

    @Test
    fun addsAFamilyMember() {
        click(R.id.llToolbarAddRigth.also { tab("suda", "suda1002", 3) })
        form<SelfServiceNewFamilyScreen>(9)
        pick(0, "Child")
        listOf("ดาว", "รักงาน", "Dao", "Rakngan").forEachIndexed { i, name -> enter(i + 1, name) }
        // Month index 4 is sent as 5, with no zero padding: 2016-5-9.
        date(5, 2016, 4, 9)
        enter(6, "1100200234579")
        enter(7, "0812223333")
        // Row 8 holds a checkbox, not a field; checking it sends emergency 1.
        view<RecyclerView>(R.id.rcSelfServiceEditData).findViewHolderForAdapterPosition(8)!!.itemView.findViewById<CheckBox>(R.id.chkBoxEditEmployee).performClick()
        assertEquals(listOf("CH", "Dao", "2016-5-9", "1100200234579", "1"),
            submit("1002", R.id.llToolbarNext).of("relateid", "nameen", "birthday", "cardid", "emergency"))
    }

    @Test
    fun editsAFamilyMember() {
        // This record is seeded for user 1001. Only the mobile number changes; the other values
        // are sent back as stored.
        SelfService.records("1001", "FAM").add(mutableMapOf("keyid" to "ss2", "relateid" to "FA", "nameth" to "สม", "surnameth" to "ใจดี",
            "nameen" to "Som", "surnameen" to "Jaidee", "birthday" to "1950-1-2", "cardid" to "3100100000019", "mobile" to "0800000009", "emergency" to "0"))
        tapRow(tab("somchai", "somchai1", 3), "Som Jaidee", R.id.edit_btn)
        form<SelfServiceEditFamilyScreen>(9)
        enter(7, "0811112222")
        val sent = submit("1001", R.id.llToolbarNext)
        assertEquals(listOf("ss2", "FA", "Som", "0811112222"), listOf(sent.keyid) + sent.of("relateid", "nameen", "mobile"))
    }

    /** Opens the personal info's submit screen of the user, with a gallery app on the device and the camera allowed. */
    private fun photoScreen(user: String, password: String) {
        // Picasso's content provider is set up by hand. The resolve info lets the gallery intent
        // find an activity, and both permissions are granted before any tap.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        shadowOf(activity.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery" } })
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tab(user, password, 0).v<View>(R.id.btnEmpEditVerifyDataInfo).performClick()
        form<SelfServiceEditEmpinfoScreen>(14)
        click(R.id.llToolbarRightImg2)
        waitForScreen<SelfServiceSubmitEmpinfoScreen>()
    }

    /** Taps the button and returns the photo from the camera or gallery app it opened, if it opened one. */
    private fun photo(button: Int, result: Intent) {
        click(button)
        // When the tap started no activity, no result is delivered.
        shadowOf(activity).nextStartedActivityForResult?.let { shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, result) }
        idle()
    }

    /**
     * A getter, so each use makes a new intent. The 8x8 bitmap goes in the data extra, where
     * camera apps return thumbnails.
     */
    private val camera get() = Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))

    @Test
    fun submitsWithPhotosFromCameraAndGallery() {
        photoScreen("suda", "suda1002")
        // An 8x8 PNG written to a temp file for the gallery result.
        val png = File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        photo(R.id.imgCameraSubmitEmployee, camera)
        photo(R.id.imgPhotoSubmitEmployee, Intent().setData(Uri.fromFile(png)))
        val photos = view<RecyclerView>(R.id.rcEmployeeSubmitData)
        waitUntil("2 photos") { photos.childCount == 2 }
        val delete = photos.getChildAt(0).findViewById<View>(R.id.imgDeleteEmployeeTitle)
        // The same delete view is clicked twice, and one photo is still expected to be sent.
        repeat(2) { delete.performClick() }
        val sent = submit("1002").files
        assertEquals(1, sent.size)
        // -1 and -40 are 0xFF 0xD8, the JPEG start marker, so the remaining photo is uploaded as
        // JPEG.
        assertEquals(listOf<Byte>(-1, -40), sent[0].take(2))
    }

    @Test
    fun opensTheCameraOnceTheUserAllowsIt() {
        photoScreen("anan", "anan1003")
        // With the camera denied, the tap asks for permission. The test then grants it and feeds
        // the request's result back with every permission granted.
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        click(R.id.imgCameraSubmitEmployee)
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Drains every started activity until none is left; the camera capture intent must be
        // among them.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE in started)
    }

    @Test
    fun takesAtMostTenPhotos() {
        photoScreen("somchai", "somchai1")
        // Eleven camera results are delivered, and the list keeps ten.
        repeat(11) { photo(R.id.imgCameraSubmitEmployee, camera) }
        assertEquals(10, view<RecyclerView>(R.id.rcEmployeeSubmitData).adapter!!.itemCount)
    }

    /**
     * The message shown for an empty field is data_required_field, a space, then the label.
     */
    private fun required(label: Int) = activity.getString(R.string.data_required_field) + " " + activity.getString(label)

    /**
     * Fields are checked in order: the title first, then the gender once a title is picked.
     */
    @Test
    fun personalInfoNeedsEveryFieldInOrder() {
        tab("malee", "malee2001", 0).v<View>(R.id.btnEmpEditVerifyDataInfo).performClick()
        form<SelfServiceEditEmpinfoScreen>(14)
        click(R.id.llToolbarRightImg2)
        assertEquals(required(R.string.data_title), dialogText())
        pick(0, "Miss")
        field(1).requestFocus()
        click(R.id.llToolbarRightImg2)
        assertEquals(required(R.string.data_gender), dialogText())
    }

    /**
     * An empty form fails on the level. With everything filled except the graduation year in row
     * 8, it fails on that year.
     */
    @Test
    fun educationNeedsLevelDegreeSchoolAndBothYears() {
        click(R.id.llToolbarAddRigth.also { tab("somchai", "somchai1", 1) })
        form<SelfServiceNewEducationScreen>(9)
        click(R.id.llToolbarNext)
        assertEquals(required(R.string.self_education_level), dialogText())
        pick(0, "Master's degree")
        waitUntil("degrees") { field(1).adapter.count == 1 }
        pick(1, "Master of Business Administration")
        enter(3, "Chulalongkorn University")
        enter(7, "2020")
        field(6).requestFocus()
        click(R.id.llToolbarNext)
        assertEquals(required(R.string.self_education_Year_of_graduation), dialogText())
    }

    /**
     * An empty mailing address is refused first, then a province without a district. A Thai
     * address then needs a postal code, while a Japanese one goes through without it.
     */
    @Test
    fun contactNeedsAPostalCodeOnlyInThailand() {
        tab("anan", "anan1003", 0).v<View>(R.id.btnEmpEditVerifyDataContact).performClick()
        waitForScreen<SelfServiceEditeContactinfoScreen>()
        val fields = listOf(R.id.atEditEmployeeSearchMCountry, R.id.atEditEmployeeSearchMProvince, R.id.atEditEmployeeSearchMDistrict,
            R.id.atEditEmployeeSearchMSubDistrict).map { view<AutoCompleteTextView>(it) }
        waitUntil("contact info") { fields[1].text.isNotEmpty() }
        type(R.id.atEditEmployeeSearchMMailingAddressHome, "")
        click(R.id.llToolbarRigth)
        assertEquals(required(R.string.data_address_mailing_home), dialogText())
        type(R.id.atEditEmployeeSearchMMailingAddressHome, "9 Nimmanhaemin Road")
        pick(fields[1], "Chiang Mai")
        click(R.id.llToolbarRigth)
        assertEquals(required(R.string.data_address_district), dialogText())
        // Picks the country and each lower level in turn. Before each pick after the first, it
        // waits until that field has been emptied by the change above it.
        fun address(vararg names: String) = names.forEachIndexed { i, name ->
            waitUntil("reset") { i == 0 || fields[i].text.isEmpty() }
            pick(fields[i], name)
        }
        address("Thailand", "Bangkok", "Khlong Toei", "Khlong Tan")
        click(R.id.llToolbarRigth)
        assertEquals(required(R.string.data_address_postal), dialogText())
        address("Japan", "Tokyo", "Chiyoda", "Marunouchi")
        click(R.id.llToolbarRigth)
        waitForScreen<SelfServiceSubmitEmpinfoScreen>()
    }

    @Test
    fun aRecordRemovedMeanwhileIsNotSubmitted() {
        val record = mutableMapOf("keyid" to "ss3", "level" to "MA", "degree" to "MBA", "major" to "HRM", "schoolid" to "CU",
            "grade" to "3.90", "yearstart" to "2012", "yearly" to "2014").also { SelfService.records("1003", "EDU").add(it) }
        tapRow(tab("anan", "anan1003", 1), "2012-2014, Master's degree", R.id.edit_btn)
        form<SelfServiceEditEducationScreen>(9)
        // The record is removed on the server after the edit form has loaded, so the submit finds
        // nothing to update.
        SelfService.records("1003", "EDU").remove(record)
        click(R.id.llToolbarNextRigth)
        waitForScreen<SelfServiceSubmitEmpinfoScreen>()
        click(R.id.rcNext)
        assertEquals("The record was not found.", dialogText())
    }

    @Test
    fun aPhotoThatFailsToUploadShowsTheError() {
        photoScreen("anan", "anan1003")
        photo(R.id.imgCameraSubmitEmployee, camera)
        val upload = "ezmobile/rest/upload/ez002/attachfile"
        @Suppress("UNCHECKED_CAST")
        val routes = StubServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as Map<String, StubServer.Handler>
        val handler = routes.getValue(upload)
        // The upload's reply cannot be read, as when the connection drops.
        server.on(upload) { byteArrayOf(0) }
        try {
            click(R.id.rcNext)
            assertTrue(dialogText().isNotBlank())
        } finally {
            // The handler is restored in finally, so it is back even when the assertion fails.
            server.on(upload, handler)
        }
    }
}
