/*
 * Shows the same one-message popup as the receiver-context helpers, but each Dialog is owned by
 * whatever ActivityUnit.getActivity() returns and is stored in the shared top-level property. Each
 * call builds, fills and shows a fresh dialog; calling again while one is open leaves the older
 * dialog on screen and replaces only the property's reference.
 */
package fwg.mdc.btc.ezprompt.extension.eztime

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R

/**
 * Shared by every function below. Each call reassigns it before showing. Each OK listener
 * dismisses the dialog its own call built.
 */
lateinit var dialogValidate: Dialog

fun Context.dialogValidate(textValidate: String) {
    // The receiver context is not used as the dialog owner here.
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val btnOK = dialogValidate.findViewById(R.id.btnOk) as View
    val textShow = dialogValidate.findViewById(R.id.tvDialogLogin) as TextView

    textShow.setText(textValidate)

    // Captured in a local so the listener closes this dialog; reading the property at click time
    // would reach a newer dialog if another call ran in between.
    val dialog = dialogValidate
    btnOK.setOnClickListener {
        dialog.dismiss()
    }

    dialogValidate.show()
}

/**
 * titleText is not shown; the message goes into the same tvDialogLogin view as in the other
 * functions.
 */
fun Context.dialogValidateFail(titleText: String, textValidate: String) {
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val btnOK = dialogValidate.findViewById(R.id.btnOk) as View
    val textShow = dialogValidate.findViewById(R.id.tvDialogLogin) as TextView

    textShow.setText(textValidate)

    val dialog = dialogValidate
    btnOK.setOnClickListener {
        dialog.dismiss()
    }

    dialogValidate.show()
}

/**
 * Same steps as dialogValidate; only the function name differs.
 */
fun Context.dialogValidateError(textValidate: String) {
    dialogValidate = Dialog(ActivityUnit.getActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)

    val btnOK = dialogValidate.findViewById(R.id.btnOk) as View
    val textShow = dialogValidate.findViewById(R.id.tvDialogLogin) as TextView

    textShow.setText(textValidate)

    val dialog = dialogValidate
    btnOK.setOnClickListener {
        dialog.dismiss()
    }

    dialogValidate.show()
}
