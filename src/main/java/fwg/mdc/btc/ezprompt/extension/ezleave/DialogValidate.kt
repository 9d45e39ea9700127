/*
 * Builds and shows the app's modal dialogs: validation messages on one custom layout, plus two
 * iOS-style alerts, and holds the callbacks that some of their buttons fire. A screen registers a
 * handler through querySlowDatabase, queryGoBack or checkOffline, which stores it in a top-level
 * variable. A later OK press in dialogCancelApproveData, dialogValidateFailReturn or
 * dialogCheckInternet then invokes that handler. Each registration replaces the previous one, so
 * only the latest registrant is notified. The shared dialogValidate field points at the most
 * recently built custom-layout dialog.
 */
package fwg.mdc.btc.ezprompt.extension.ezleave

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import com.cyrozo.ActivityUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.viewHistory.ListapprovalItem

/**
 * Reassigned by each custom-layout builder; reading it before any of them has run throws
 * UninitializedPropertyAccessException.
 */
lateinit var dialogValidate :Dialog

// Callbacks registered by the screens and fired from the dialogs' buttons
var showPicker: ((listapprovalItem: ListapprovalItem,dataVaule :String) -> Any)? = null

/**
 * Fired with the literal "goback" by the OK button of dialogValidateFailReturn.
 */
var showGoback: ((dataVaule :String) -> Any)? = null

/**
 * Fired with true by the OK button of dialogCheckInternet.
 */
var checkLoadOffline: ((checkReload: Boolean) -> Any)? = null



fun Context.dialogValidate(
    textValidate: String
) {
    // The dialog is created on ActivityUnit's activity, not on the receiver Context.
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    // The title feature must be removed before setContentView, because Android refuses window
    // features once content is set.
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // A transparent window background leaves only the layout's own drawing visible instead of the
    // theme's default frame.
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    // Tapping outside cancels the dialog without running the OK listener, so no callback fires on
    // that path.
    dialogValidate.setCanceledOnTouchOutside(true)

    val buttonOk: View? = dialogValidate.findViewById(R.id.btnOk)
    val tv_dialog_login = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)

    tv_dialog_login.text = textValidate

    // Captures this call's instance, so the listener dismisses its own dialog even if a later call
    // reassigns the shared field.
    val dialog = dialogValidate
    buttonOk!!.setOnClickListener {
        dialog.dismiss()
    }
    dialogValidate.show()
}
fun Context.dialogCheckInternet(
    textValidate: String
) {
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val buttonOk: View? = dialogValidate.findViewById(R.id.btnOk)
    val tv_dialog_login = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)

    tv_dialog_login.text = textValidate

    val dialog = dialogValidate
    buttonOk!!.setOnClickListener {

        dialog.dismiss()
        // checkOffline must have been called before OK is tapped, or the !! throws; the dialog is
        // dismissed before the handler runs.
        checkLoadOffline!!.invoke(true)
    }
    dialogValidate.show()
}

fun Context.dialogValidateFail(
    titleText: String,
    textValidate: String
) {
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val buttonOk: View? = dialogValidate.findViewById(R.id.btnOk)
    val tv_dialog_login = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)
    val tv_dialog_title = dialogValidate.findViewById<TextView>(R.id.tv_dialog_title)

    // Hiding the title leaves only the message text visible.
    tv_dialog_title.visibility = View.GONE

    tv_dialog_login.text = textValidate

    val dialog = dialogValidate
    buttonOk!!.setOnClickListener {
        dialog.dismiss()
    }
    dialogValidate.show()
}
fun Context.dialogValidateFailReturn(
    titleText: String,
    textValidate: String
) {
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val buttonOk: View? = dialogValidate.findViewById(R.id.btnOk)
    val tv_dialog_login = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)
    val tv_dialog_title = dialogValidate.findViewById<TextView>(R.id.tv_dialog_title)

    tv_dialog_login.text = textValidate
    // Unlike dialogValidateFail, this variant keeps the title visible and fills it with titleText.
    tv_dialog_title.text = titleText

    val dialog = dialogValidate
    buttonOk!!.setOnClickListener {
        dialog.dismiss()
        // queryGoBack must have registered a handler before OK is tapped, or the !! throws.
        showGoback!!.invoke("goback")
    }
    dialogValidate.show()
}
fun Context.dialogValidateError(
    textValidate: String
) {
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val buttonOk: View? = dialogValidate.findViewById(R.id.btnOk)
    val tv_dialog_login = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)

    tv_dialog_login.text = textValidate

    val dialog = dialogValidate
    buttonOk!!.setOnClickListener {
        dialog.dismiss()
    }
    dialogValidate.show()
}
fun Context.dialogCancelApproveData(
    context: Context,
    listapprovalItem: ListapprovalItem,
    dataHistory :String
){
    val builder = iOSDialogBuilder(context)
    builder.setTitle(resources.getString(R.string.dialog_leave_cancel))
    // The subtitle is the absence name, a newline, then the date range: absencenm "A", startdate
    // "S" and enddate "E" give "A\nS\t-E".
    builder.setSubtitle(listapprovalItem.absencenm + "\n${listapprovalItem.startdate}\t-${listapprovalItem.enddate}")
    builder.setBoldPositiveLabel(true)
    // Not cancelable, so the user must choose a button, and only OK reaches showPicker.
    builder.setCancelable(false)
    builder.setPositiveListener(
        getString(R.string.btn_ok),
        iOSDialogClickListener { dialog ->
            dialog.dismiss()
            // Hands the same item and history string back to the handler registered through
            // querySlowDatabase.
            showPicker!!.invoke(listapprovalItem,dataHistory)
        }
    )
    builder.setNegativeListener(
        getString(R.string.btn_cancel),
        iOSDialogClickListener { dialog -> dialog.dismiss() }
    )
    builder.build().show()
}
fun Context.dialogReject(
    context: Context

){
    val builder = iOSDialogBuilder(context)
    // Title and subtitle are fixed literals here, whereas the button label comes from string
    // resources.
    builder.setTitle("สำเร็จ")
    builder.setSubtitle("ไม่สามารถยกเลิกได้ เนื่องจากคุณปฎิเสธ")
    builder.setBoldPositiveLabel(true)
    builder.setCancelable(false)
    builder.setPositiveListener(
        getString(R.string.btn_ok),
        iOSDialogClickListener { dialog ->
            dialog.dismiss()
        }
    )
    builder.build().show()
}
fun querySlowDatabase(callback: (listSumpaidtypeItem: ListapprovalItem,  dataVaule :String) -> Unit) {
    // Wraps the callback so its Unit result fits the Any-returning slot; a second call overwrites
    // the first.
    showPicker = { listSumpaidtypeItem: ListapprovalItem,  dataVaule :String -> callback(listSumpaidtypeItem, dataVaule) }
}
fun queryGoBack(callback: (dataVaule :String) -> Unit) {
    showGoback = { dataVaule :String -> callback(dataVaule) }
}
fun checkOffline(callback: (checkReload : Boolean) -> Unit) {
    checkLoadOffline = { checkReload : Boolean -> callback(checkReload) }
}
// Forms called with the Context as the first argument (from fragments and adapters)
@JvmName("dialogValidateFailOf")
fun dialogValidateFail(context: Context, titleText: String, textValidate: String) = context.dialogValidateFail(titleText, textValidate)
@JvmName("dialogCancelApproveDataOf")
fun dialogCancelApproveData(receiver: Context, context: Context, listapprovalItem: ListapprovalItem, dataHistory: String) = receiver.dialogCancelApproveData(context, listapprovalItem, dataHistory)
/**
 * The receiver supplies getString for the OK label, while context is what the iOSDialogBuilder is
 * built on.
 */
@JvmName("dialogRejectOf")
fun dialogReject(receiver: Context, context: Context) = receiver.dialogReject(context)
