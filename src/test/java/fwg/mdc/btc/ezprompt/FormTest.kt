/*
 * Drives the ezform module end to end under Robolectric, starting from the core app's module board
 * and talking to the server whose state the tests read and edit. The helpers build on each other:
 * openTile signs in to the core and taps the tile, home adds an optional ezform sign-in and waits
 * for the progress bar to clear, and newForm, fillGeneral, approveBy and openDoc take a document
 * from template to sent and back into view. dialogOf and message find the newest showing dialog by
 * identity, so each must wrap the action that opens it. freshEzform wipes ezform's prefs and the
 * picker queue before every test, and restart launches the MainActivity that log-out asks for.
 */
package fwg.mdc.btc.ezprompt

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.chrisbanes.photoview.PhotoView

import fwg.mdc.btc.ezprompt.activity.MainActivity
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ApproverScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPerviewApproveScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewImageScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FullScreenImageScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.GenerateFormScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ListDocAllScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ListDocExportScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ListDocWaitAprpoveScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.SelectFormScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.SelectImageScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.WaitFormInfoPerviewApproveScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

import gun0912.tedbottompicker.TedRxBottomPicker

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ForgotPasswordScreen as EzForgot
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.LoginScreen as EzLogin
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.MainScreen as EzHome

/** ezform, entered from its module tile: sign in, templates, documents, approvals, PDF, log out. */
@Config(qualifiers = "w480dp-h2400dp")
class FormTest : AppTest() {

    @Before
    fun freshEzform() {
        // ezform keeps its sign-in in prefs held by a static: start each test as a fresh install would.
        ConfigShare.removeShareConfigALL()
        // The token key is written back blank after the wipe; theTileSignsInWithTheHandedOnAccount
        // later checks that sign-in replaced it with the push token handed on.
        ConfigShare.addShareConfig(ConfigShare.TOKEN, "")
        // PICKED is a static list of URIs that the bottom picker hands back, so a pick queued by
        // one test would otherwise come back in the next one.
        TedRxBottomPicker.PICKED.clear()
        // Pins the secure ANDROID_ID so every test runs with the same device id.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /** Logs in to the core as somchai (with the given push token) and taps the EZFORM tile. */
    fun openTile(token: String = "") {
        // Set before the core login and the tile tap. With a non-blank token, the tile signs in to
        // ezform by itself. With a blank one, ezform shows its own login screen (see home and
        // signingInByHand).
        ShareData.token = token
        // After restart the core board is already showing and its session is kept, so a second
        // login is skipped.
        if (topScreen() !is MainBoardScreen) login("somchai", "somchai1")
        waitForScreen<MainBoardScreen>()
        // Page 1 is the pager's modules page, which holds the module tiles.
        view<ViewPager>(R.id.vp).currentItem = 1
        val label = activity.getString(R.string.module_ezform)
        // Polls the module list until one of its children shows the tile's label. A row that isn't
        // attached yet simply isn't found, and the wait goes on.
        waitFor("EZFORM tile") { kids(view(R.id.rc_module_screen)).firstOrNull { texts(it).contains(label) } }.performClick()
        idle()
    }

    /** The ezform home board, signed in as the given user (somchai by the tile's own account). */
    fun home(user: String = "", password: String = ""): EzHome {
        // Without a user, the push token makes the tile sign in as the core account. With a user,
        // the blank token leaves ezform on its login screen for signIn.
        openTile(if (user == "") "push-token-1" else "")
        if (user != "") signIn(user, password)
        return loaded(waitForScreen())
    }

    fun signIn(user: String, password: String) {
        waitForScreen<EzLogin>()
        type(R.id.edt_user, user)
        type(R.id.edt_pass, password)
        click(R.id.btn_login)
    }

    fun <T> loaded(screen: T): T {
        // Every ezform screen shows rl_progressBar while it loads. The screen is returned
        // unchanged so calls can chain, as in loaded(waitForScreen()).
        waitUntil("loaded") { view<View>(R.id.rl_progressBar).visibility == View.GONE }
        return screen
    }

    fun <T : Any> waitFor(what: String, get: () -> T?): T {
        var value: T? = null
        // Each poll stores what get returned. When waitUntil returns, the last poll gave a
        // non-null value, so the value!! on the next line holds it.
        waitUntil(what) { get().also { value = it } != null }
        return value!!
    }

    /**
     * Only direct children, so for a RecyclerView this means the rows attached now, not every item
     * in the adapter. A view that isn't a ViewGroup gives an empty list.
     */
    fun kids(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else listOf()

    /** The shown rows of a list, as the texts of each row. */
    fun rows(id: Int = R.id.rv_from) = kids(view(id)).map { texts(it) }

    /** The row of a list that shows the text (waiting for it). */
    fun row(text: String, id: Int = R.id.rv_from): View =
        waitFor("row $text") { kids(view(id)).firstOrNull { r -> texts(r).any { it.contains(text) } } }

    fun assertRows(expected: List<List<String>>, id: Int = R.id.rv_from) {
        // A timeout is swallowed on purpose, so the failure comes from assertEquals and shows
        // expected against actual rows.
        runCatching { waitUntil("rows") { rows(id) == expected } }
        assertEquals(expected, rows(id))
    }

    /**
     * A hidden badge reads as 0, which matches the app hiding zero counts. A visible one must hold
     * a plain integer.
     */
    fun badge(id: Int) = view<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString().toInt() else 0 }

    fun search(text: String) {
        // submit is false, so only the query-text listener filters. No search is submitted.
        view<SearchView>(R.id.searchview).setQuery(text, false)
        idle()
    }

    /** Runs the action and returns the ezform dialog it opens. */
    fun dialogOf(action: () -> Unit): Dialog {
        // The dialog that was latest before the action is remembered, so a dialog still open from
        // an earlier step is not taken for the new one. The check is by identity, and the new
        // dialog must be showing.
        val before = ShadowDialog.getLatestDialog()
        action()
        return waitFor("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing } }
    }

    /** The message of the dialog the action opens, which is then closed with its button. */
    fun message(action: () -> Unit): String {
        val d = dialogOf(action)
        // Joins the title and body of two-text dialogs with " / ", for example a confirmation
        // gives "title / question". A one-text dialog gives only its message.
        val text = listOfNotNull(d.findViewById<TextView>(R.id.tv_text), d.findViewById<TextView>(R.id.tv_text2)).joinToString(" / ") { it.text }
        (d.findViewById<View>(R.id.btn_yes) ?: d.findViewById<View>(R.id.btn_ok)).performClick()
        // Lets the dialog dismissal and anything its button starts run before the caller goes on.
        idle()
        return text
    }

    /** A field row of the form being filled, by its Thai name. */
    fun field(name: String) = row(name, R.id.rv_form).findViewById<TextView>(R.id.edt_value)

    fun choose(name: String, item: Int) {
        (dialogOf { field(name).performClick() } as AlertDialog).listView.performItemClick(null, item, 0)
        idle()
    }

    /** Opens a template from the home board. */
    fun newForm(template: String): GenerateFormScreen {
        click(R.id.btn_add)
        loaded(waitForScreen<SelectFormScreen>())
        // The click goes to the inner rl_item_select layout, which holds the row's click handler,
        // not to the row view itself.
        row(template).findViewById<View>(R.id.rl_item_select).performClick()
        return loaded(waitForScreen())
    }

    /** Fills the required fields of the general request. */
    fun fillGeneral(amount: String) {
        // Tapping the date field opens a DatePickerDialog. Its month is zero-based, so 4 sets the
        // fifth month.
        val date = dialogOf { field("วันที่").performClick() } as DatePickerDialog
        date.updateDate(2024, 4, 20)
        // The positive button writes the picked date back into the field, formatted as aForm...
        // later asserts in aFormOfEveryFieldTypeIsCheckedFilledAndSent.
        date.getButton(Dialog.BUTTON_POSITIVE).performClick()
        (field("จำนวนเงิน") as EditText).setText(amount)
        (field("เรื่อง") as EditText).setText("Projector")
        // Picks the first category option.
        choose("ประเภท", 0)
    }

    /** Picks an approver for each step in turn and sends the document; returns the code the dialog names. */
    fun approveBy(vararg names: String): String {
        // Each name fills the step at the same index. A step's tv_value opens the approver list,
        // and picking a row there returns to ApproverScreen.
        loaded(waitForScreen<ApproverScreen>())
        names.forEachIndexed { step, name ->
            kids(view(R.id.rv_from))[step].findViewById<View>(R.id.tv_value).performClick()
            row(name).findViewById<View>(R.id.rl_item_select).performClick()
            loaded(waitForScreen<ApproverScreen>())
        }
        // btn_one_button sends the document. The success dialog's text ends with the new document
        // code.
        val done = message { click(R.id.btn_one_button) }
        assertTrue(done, done.startsWith("คุณทำรายการสำเร็จ รหัสเอกสารคือ EF-"))
        loaded(waitForScreen<EzHome>())
        // The code is the message's last word, for example a text ending in "EF-0005" returns
        // "EF-0005".
        return done.substringAfterLast(" ")
    }

    /** Opens a document from one of the home board's lists, and its approval status. */
    fun openDoc(list: Int, code: String): FormInfoPreviewScreen {
        // list is the id of one of the home board's list buttons. Each opens a different screen
        // type, so the wait below takes any top screen that is not the home board.
        click(list)
        loaded(waitFor("list") { topScreen()?.takeIf { it !is EzHome } })
        // The search narrows the list to the code, so its row is attached and row can find it.
        search(code)
        row(code).findViewById<View>(R.id.rl_item_select).performClick()
        return loaded(waitForScreen())
    }

    @Test
    fun theTileSignsInWithTheHandedOnAccount() {
        // home() with no user goes through the push-token path, so this test checks the tile's own
        // sign-in.
        home()
        assertEquals("ezform", view<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(true, ConfigShare.getShareConfig(ConfigShare.CHECK_LOGIN))
        // The tile's account is stored in ezform's prefs with user id 1001.
        assertEquals("1001", ConfigShare.getShareConfig(ConfigShare.USER_ID))
        assertEquals("push-token-1", ConfigShare.getShareConfig(ConfigShare.TOKEN))
    }

    @Test
    fun signingInByHandChecksTheFieldsAndWrongPasswords() {
        // lockedUntil is the server's lockout map. It is cleared before and after the test, so
        // failed attempts here can't leave the user locked for other tests.
        val locks = server.state().lockedUntil
        locks.remove("malee")
        try {
            openTile()
            signIn("", "")
            // Empty user and password are rejected before any request, with a local message.
            assertEquals("กรุณาระบุชื่อผู้ใช้งานและรหัสผ่าน", message { click(R.id.btn_login) })
            // The first two wrong passwords return the server's English message. The third gets a
            // different, Thai message.
            repeat(2) { assertEquals("Username or password is incorrect.", message { signIn("malee", "wrong") }) }
            assertEquals("ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง", message { signIn("malee", "wrong") })
        } finally {
            locks.remove("malee")
        }
        // The user name padded with spaces still signs in as user 1003.
        signIn(" Anan ", "anan1003")
        loaded(waitForScreen<EzHome>())
        assertEquals("1003", ConfigShare.getShareConfig(ConfigShare.USER_ID))
    }

    @Test
    fun forgotPasswordSendsANewOneToACompanyEmail() {
        openTile()
        waitForScreen<EzLogin>()
        click(R.id.txt_forgotpass)
        waitForScreen<EzForgot>()
        type(R.id.edt_user, "suda")
        // A value without an @ is refused with a prompt to use a company email.
        assertEquals("กรุณาระบุ Email ที่ใช้งานในบริษัท", message { click(R.id.btn_login) })
        type(R.id.edt_user, "nobody@example.com")
        // A well-formed address that isn't on file gets the server's rejection message.
        assertEquals("This email address is not registered.", message { click(R.id.btn_login) })
        type(R.id.edt_user, "suda@example.com")
        assertEquals("รหัสผ่านใหม่ได้ถูกส่งไปยัง Email ที่ท่านระบุแล้ว", message { click(R.id.btn_login) })
        // The server records each address it sent a new password to in resetMails.
        assertTrue(server.state().resetMails.contains("suda@example.com"))
    }

    @Test
    fun theHomeBoardCountsTheDocumentsAndHidesZero() {
        home("anan", "anan1003")
        // This user has two documents in all, none pending and one in the export list. The zero
        // count's badge is hidden rather than showing 0.
        assertEquals(2, badge(R.id.noti_doc_all))
        assertEquals(View.GONE, view<View>(R.id.noti_doc_pending).visibility)
        assertEquals(1, badge(R.id.noti_doc_export))
    }

    @Test
    fun aFormOfEveryFieldTypeIsCheckedFilledAndSent() {
        home()
        // The count before sending, so the check at the end works whatever documents earlier steps
        // or tests created.
        val sent = badge(R.id.noti_doc_export)
        click(R.id.btn_add)
        loaded(waitForScreen<SelectFormScreen>())
        // "cert" and "gen-01" find templates whose shown titles are Thai, so the filter matches
        // more than the title text.
        search("cert")
        assertRows(listOf(listOf("หนังสือรับรองการทำงาน")))
        search("zzz")
        waitUntil("no result") { view<View>(R.id.tv_no_result).visibility == View.VISIBLE }
        search("gen-01")
        row("คำขอทั่วไป").findViewById<View>(R.id.rl_item_select).performClick()
        loaded(waitForScreen<GenerateFormScreen>())
        // Takes the first text of each of the 12 form rows. One row has no text at all and is
        // dropped by mapNotNull, which leaves 11 labels. Required fields carry the "   * " prefix.
        assertEquals(listOf("   * วันที่", "   * จำนวนเงิน", "รายละเอียด", "   * ประเภท", "ความเร่งด่วน", "ช่องทางติดต่อ", "อีเมล",
            "โทรศัพท์", "รหัสยืนยัน", "", "   * เรื่อง"), waitFor("fields") { rows(R.id.rv_form).takeIf { it.size == 12 } }.mapNotNull { it.firstOrNull() })
        // Next with required fields blank shows a dialog and sets an error on each missing field.
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", message { click(R.id.tv_next) })
        assertEquals("วันที่ is required", field("วันที่").error.toString())
        assertEquals("ประเภท is required", field("ประเภท").error.toString())
        val amount = field("จำนวนเงิน") as EditText
        // Three decimal places are refused as typed, so the field stays empty.
        amount.setText("1.234")
        assertEquals("", amount.text.toString())
        // Values above the 100,000 maximum show a range dialog and clear the field. The same
        // happens with decimals.
        assertEquals("กรุณากรอกตัวเลขระหว่าง 1 ถึง 100,000", message { amount.setText("200000") })
        assertEquals("", amount.text.toString())
        assertEquals("กรุณากรอกตัวเลขระหว่าง 1 ถึง 100,000", message { amount.setText("200000.10") })
        assertEquals("", amount.text.toString())
        fillGeneral("1250")
        // Once filled, the amount is shown with a thousands separator: 1250 shows as 1,250.
        assertEquals("1,250", amount.text.toString())
        assertEquals("20 May 2024", field("วันที่").text.toString())
        assertEquals("งานบุคคล", field("ประเภท").text.toString())
        click(R.id.tv_next)
        loaded(waitForScreen<ApproverScreen>())
        // An amount of 1,250 needs a single approval step. An amount of 20,000 needs two (see
        // eachApprovalStepNeedsAnApproverAndKeepsTheOneChosen).
        assertRows(listOf(listOf("ผู้จัดการ", "")))
        // Pausing and resuming the activity in the middle of the flow must leave the approver
        // screen usable for approveBy.
        controller.pause().resume()
        approveBy("สุดา รักงาน")
        assertEquals(sent + 1, badge(R.id.noti_doc_export))
    }

    @Test
    fun imagesAreRequiredAndSentWithTheForm() {
        home()
        newForm("ใบขอซื้อ")
        (field("รายการ") as EditText).setText("Monitor")
        // Typed a key at a time: "4" is short of the 100 minimum but on its way to 4,500
        "4500".forEach { (field("ราคา") as EditText).append("$it") }
        // Each append sees the running value 4, 45, 450 and then 4500. None of these is cleared,
        // and the result is grouped as 4,500.
        assertEquals("4,500", field("ราคา").text.toString())
        // "0" and "0." are on their way to 0.5, the weight's minimum
        "0.5".forEach { (field("น้ำหนัก") as EditText).append("$it") }
        assertEquals(0.5, field("น้ำหนัก").text.toString().toDoubleOrNull())
        click(R.id.tv_next)
        waitForScreen<SelectImageScreen>()
        // With no image picked yet, tv_no_image names the attachment the template asks for.
        assertEquals("ใบเสนอราคา", view<TextView>(R.id.tv_no_image).text.toString())
        assertEquals("กรุณาเลือกรูปภาพ", message { click(R.id.tv_next) })
        // The image-add path needs these permissions before it opens the picker.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        for (name in listOf("front.png", "back.png")) {
            val file = File(activity.cacheDir, name)
            // Writes two small 30 by 20 PNG files to the cache. Their file URIs are queued in
            // PICKED, which btn_add_image returns in this order.
            file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            TedRxBottomPicker.PICKED.add(Uri.fromFile(file))
        }
        click(R.id.btn_add_image)
        // The picked images are listed by file name, in the order they were queued.
        assertRows(listOf(listOf("front.png"), listOf("back.png")))
        click(R.id.tv_next)
        val code = approveBy("สุดา รักงาน")
        openDoc(R.id.btn_doc_export, code)
        // The preview shows each field under its English label with the value that was entered.
        assertEquals(listOf("Item", "Monitor"), texts(row("Item", R.id.rv_form)))
        row("Quotation", R.id.rv_form).findViewById<View>(R.id.content_layout).performClick()
        waitForScreen<FormInfoPreviewImageScreen>()
        // The two attachments come back numbered in the order they were sent.
        assertRows(listOf(listOf("Attached File 1"), listOf("Attached File 2")))
    }

    @Test
    fun aRecycledTextAreaRowKeepsNoLengthLimitOfItsLastField() {
        home()
        newForm("หนังสือรับรองการทำงาน")
        // Binds the holder of the note row, which takes at most 20 characters, to the address
        // field's position, as when the RecyclerView reuses a row.
        val list = view<RecyclerView>(R.id.rv_form)
        // The note's row (at most 20 characters) is reused for the delivery address, which has no limit
        val row = list.getChildViewHolder(row("หมายเหตุ", R.id.rv_form))
        list.adapter!!.bindViewHolder(row, list.getChildAdapterPosition(row("ที่อยู่จัดส่ง", R.id.rv_form)))
        val address = "99 Moo 1, Chang Phueak, Chiang Mai 50300"
        row.itemView.findViewById<EditText>(R.id.edt_value).setText(address)
        // The 40-character text is kept whole, so binding the address row drops the 20-character
        // limit it had before.
        assertEquals(address, row.itemView.findViewById<EditText>(R.id.edt_value).text.toString())
    }

    @Test
    fun eachApprovalStepNeedsAnApproverAndKeepsTheOneChosen() {
        home()
        newForm("คำขอทั่วไป")
        // 20,000 is above the single-step amount used elsewhere, so the template asks for two
        // approval steps.
        fillGeneral("20000")
        click(R.id.tv_next)
        loaded(waitForScreen<ApproverScreen>())
        assertRows(listOf(listOf("ผู้จัดการ", ""), listOf("ผู้อำนวยการ", "")))
        // Sending with a step that has no approver shows the fill-in prompt instead.
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", message { click(R.id.btn_one_button) })
        kids(view(R.id.rv_from))[0].findViewById<View>(R.id.tv_value).performClick()
        // The approver picker lists three employees. The search narrows them by a Thai prefix.
        assertRows(listOf(listOf("สมชาย ใจดี"), listOf("สุดา รักงาน"), listOf("อนันต์ มั่นคง")))
        search("สุ")
        assertRows(listOf(listOf("สุดา รักงาน")))
        // Going back without choosing leaves the step empty and returns to ApproverScreen, where
        // approveBy then fills both steps.
        click(R.id.llToolbarNavLeftEzform)
        val code = approveBy("สุดา รักงาน", "สมชาย ใจดี")
        openDoc(R.id.btn_doc_export, code)
        click(R.id.tv_next)
        waitForScreen<FormInfoPerviewApproveScreen>()
        // Each step row shows the approver, the step's approved status and a remark of "-" while
        // none was given.
        assertRows(listOf(listOf("สุดา รักงาน", "ผู้จัดการอนุมัติ", "หมายเหตุ : - "), listOf("สมชาย ใจดี", "ผู้อำนวยการอนุมัติ", "หมายเหตุ : - ")), R.id.rv_approve)
    }

    @Test
    fun theDocumentListsShowRowsAndFilterThem() {
        home()
        click(R.id.btn_doc_all)
        loaded(waitForScreen<ListDocAllScreen>())
        row("หนังสือรับรองการทำงาน [EF-0004]")
        // Rows in the all-documents list show the title with its code, then its creator.
        assertEquals(listOf("ใบขอซื้อ [EF-0003]", "สร้างโดย : สมชาย ใจดี"), row("EF-0003").let { texts(it) })
        // The search ignores case: "ef-0004" matches EF-0004.
        search("ef-0004")
        assertRows(listOf(listOf("หนังสือรับรองการทำงาน [EF-0004]", "สร้างโดย : อนันต์ มั่นคง")))
        click(R.id.llToolbarNavLeftEzform)
        loaded(waitForScreen<EzHome>())
        click(R.id.btn_doc_pending)
        loaded(waitForScreen<ListDocWaitAprpoveScreen>())
        assertEquals("สร้างโดย : อนันต์ มั่นคง", texts(row("EF-0004"))[1])
        search("Employment")
        // An English query matches documents whose shown titles are Thai, and every row left is of
        // that template.
        waitUntil("filtered") { rows().isNotEmpty() && rows().all { it[0].startsWith("หนังสือรับรองการทำงาน") } }
        search("zzz")
        waitUntil("no result") { view<View>(R.id.tv_no_result).visibility == View.VISIBLE && rows().isEmpty() }
        click(R.id.llToolbarNavLeftEzform)
        loaded(waitForScreen<EzHome>())
        click(R.id.btn_doc_export)
        loaded(waitForScreen<ListDocExportScreen>())
        row("EF-0003")
        // The export list holds only the signed-in user's own documents, so a code created by
        // someone else is not found there.
        assertTrue(rows().all { it[1] == "สร้างโดย : สมชาย ใจดี" })
        search("EF-0004")
        waitUntil("no result") { view<View>(R.id.tv_no_result).visibility == View.VISIBLE }
    }

    @Test
    fun aDocumentShowsItsValuesAttachmentsAndApprovals() {
        home()
        openDoc(R.id.btn_doc_export, "EF-0003")
        assertEquals("ใบขอซื้อ", view<TextView>(R.id.toolbar_title).text.toString())
        assertRows(listOf(listOf("Item", "Office chairs"), listOf("Price", "12,000"), listOf("Quotation", "ดูรายละเอียด >"),
            listOf("Weight", "8.5")), R.id.rv_form)
        row("Quotation", R.id.rv_form).findViewById<View>(R.id.content_layout).performClick()
        waitForScreen<FormInfoPreviewImageScreen>()
        row("Attached File 2").findViewById<View>(R.id.content_layout).performClick()
        waitForScreen<FullScreenImageScreen>()
        assertEquals("Attached File 2", view<TextView>(R.id.toolbar_title).text.toString())
        // The full-screen image loads asynchronously, so the test waits until the PhotoView has a
        // drawable.
        waitUntil("the image") { view<PhotoView>(R.id.img_load).drawable != null }
        click(R.id.llToolbarNavLeftEzform)
        waitForScreen<FormInfoPreviewImageScreen>()
        click(R.id.llToolbarNavLeftEzform)
        loaded(waitForScreen<FormInfoPreviewScreen>())
        click(R.id.tv_next)
        waitForScreen<FormInfoPerviewApproveScreen>()
        val step = row("อนันต์ มั่นคง", R.id.rv_approve)
        // A step that has been decided shows its status icon.
        assertEquals(View.VISIBLE, step.findViewById<View>(R.id.ic_sign).visibility)
        // Tapping the step header reveals the remark line, which is hidden until then.
        step.findViewById<View>(R.id.content_Head).performClick()
        idle()
        assertEquals("หมายเหตุ : Within budget", row("อนันต์", R.id.rv_approve).findViewById<TextView>(R.id.tv_remark).let {
            assertEquals(View.VISIBLE, it.visibility); it.text.toString() })
    }

    /** As somchai: opens a waiting document, decides it and returns to the home board. */
    fun decide(code: String, button: Int, remark: String): List<String> {
        // Opens the document from the pending list, then its approval page, where the remark field
        // and decision buttons are.
        openDoc(R.id.btn_doc_pending, code)
        click(R.id.tv_next)
        waitForScreen<WaitFormInfoPerviewApproveScreen>()
        val messages = mutableListOf<String>()
        // With no remark, the first press is refused with a prompt for a reason. The remark "Over
        // budget" is then typed and the press is repeated.
        if (remark == "") messages += message { click(button) }
        type(R.id.tv_remarkk, remark.ifEmpty { "Over budget" })
        val confirm = dialogOf { click(button) }
        // The confirmation's two texts are read while it stays open, since its yes button is
        // pressed next.
        messages += listOf(R.id.tv_text, R.id.tv_text2).joinToString(" / ") { confirm.findViewById<TextView>(it).text }
        // Confirming shows the success message. After it is closed, the app returns to the home
        // board.
        messages += message { confirm.findViewById<View>(R.id.btn_yes).performClick() }
        loaded(waitForScreen<EzHome>())
        return messages
    }

    @Test
    fun theApproverDecidesAndTheRequesterSeesIt() {
        home()
        // btn_two_button_2 approves and btn_two_button_1 rejects. A rejection without a remark
        // adds the prompt as the first message.
        assertEquals(listOf("ยืนยันการทำรายการ / คุณต้องการอนุมัติรายการนี้?", "ทำรายการสำเร็จ"), decide("EF-0001", R.id.btn_two_button_2, "OK"))
        assertEquals(listOf("กรุณาระบุเหตุผลการไม่อนุมัติรายการนี้", "ยืนยันการทำรายการ / คุณต้องการไม่อนุมัติรายการนี้?", "ทำรายการสำเร็จ"),
            decide("EF-0002", R.id.btn_two_button_1, ""))
        // Going back from the home board logs out and asks for MainActivity, which restart then
        // launches.
        click(R.id.llToolbarNavLeftEzform)
        restart()
        home("suda", "suda1002")
        for ((code, rejected) in listOf("EF-0001" to false, "EF-0002" to true)) {
            openDoc(R.id.btn_doc_export, code)
            click(R.id.tv_next)
            waitForScreen<FormInfoPerviewApproveScreen>()
            val sign = waitFor("status") { row("สมชาย ใจดี", R.id.rv_approve).findViewById<ImageView>(R.id.ic_sign).drawable }
            // The decided step shows the reject icon only for the rejected document.
            assertEquals(rejected, shadowOf(sign).createdFromResId == R.drawable.ezform_ic_reject)
            // Three backs go from the approval page through the preview and the list to the home
            // board.
            repeat(3) { click(R.id.llToolbarNavLeftEzform) }
            loaded(waitForScreen<EzHome>())
        }
    }

    /** Starts the MainActivity that the log-out asked for, as the system would. */
    fun restart() {
        // The log-out asks for MainActivity through startActivity. Robolectric only records the
        // intent, so it is polled here and launched by hand.
        val intent = waitFor("restart") { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The new activity gets the same intent, so its extras and flags reach the app as the
        // system would hand them on.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitForScreen<MainBoardScreen>()
    }

    @Test
    fun aDocumentExportsAsPdf() {
        home()
        openDoc(R.id.btn_doc_export, "EF-0003")
        click(R.id.tv_next)
        waitForScreen<FormInfoPerviewApproveScreen>()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // As on a device, DCIM lies in the external storage (Robolectric keeps them apart); FileProvider's static
        // cache of roots is dropped.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Tapping the PDF icon writes the file and starts a viewer intent.
        click(R.id.ic_pdf)
        val open = waitFor("the viewer") { shadowOf(activity).nextStartedActivity }
        // The viewer is asked to VIEW the file as application/pdf.
        assertEquals(Intent.ACTION_VIEW to "application/pdf", open.action to open.type)
        // The export is written to EZForm/file.pdf under DCIM.
        val pdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "EZForm/file.pdf").readText()
        // The file begins with a PDF header and ends with its %%EOF trailer.
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.trimEnd().endsWith("%%EOF"))
        // Text lines are drawn with PDF's ' operator, so each line appears as a literal string
        // followed by '.
        assertTrue(pdf, pdf.contains("(Purchase request EF-0003) '") && pdf.contains("(Item: Office chairs) '"))
    }

    @Test
    fun loggingOutReturnsToTheCoreBoard() {
        home()
        // The log-out icon opens a dialog whose ac_logout entry confirms.
        dialogOf { click(R.id.ic_logout) }.findViewById<View>(R.id.ac_logout).performClick()
        restart()
        // The flag asks for page 2: the pager's last page, the modules.
        assertEquals(1, view<ViewPager>(R.id.vp).currentItem)
        // Log-out clears the ezform user name, so the next tile tap starts signed out.
        assertEquals("", ConfigShare.getShareConfig(ConfigShare.USERNAME))
    }
}
