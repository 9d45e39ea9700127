/*
 * Shows a titleless one-message popup from the dialog_validate_login layout, with a transparent
 * window background and an OK button that dismisses it; tapping outside also closes it. The two
 * functions differ only in taking a string resource id or literal text, and each builds a new
 * Dialog owned by the receiver context.
 */
package fwg.mdc.btc.ezprompt.extension.eztime

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import fwg.mdc.btc.ezprompt.R

fun Context.dialogValidate(textValidate: Int) {
    val dialogValidate = Dialog(this, R.style.AlertDialogCustom)
    // Must come before setContentView, or Android throws an AndroidRuntimeException.
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    // The cast throws if the layout has no view with this id.
    val btnOK = dialogValidate.findViewById(R.id.btnOk) as View
    val tvDialogLogin = dialogValidate.findViewById(R.id.tvDialogLogin) as TextView

    // The Int overload of setText looks the value up as a string resource, so a number that is not
    // a resource id throws Resources.NotFoundException.
    tvDialogLogin.setText(textValidate)

    btnOK.setOnClickListener {
        dialogValidate.dismiss()
    }

    dialogValidate.show()
}

fun Context.dialogShow(textValidate: String) {
    val dialogValidate = Dialog(this, R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val btnOK = dialogValidate.findViewById(R.id.btnOk) as View
    val tvDialogLogin = dialogValidate.findViewById(R.id.tvDialogLogin) as TextView

    tvDialogLogin.setText(textValidate)

    btnOK.setOnClickListener {
        dialogValidate.dismiss()
    }

    dialogValidate.show()
}
