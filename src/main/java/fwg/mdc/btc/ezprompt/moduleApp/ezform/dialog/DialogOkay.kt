/*
 * Builds and shows small custom-styled Android dialogs that carry one or two lines of text and
 * either an OK button or No/Yes buttons. Each builder method creates a new Dialog, inflates its
 * layout, fills the text views, wires the button clicks and calls show(). Every builder stores its
 * dialog in the shared dialogOkay field, so dismass() closes only the most recently built one. The
 * listener variants report which button was pressed by passing a string to
 * ReturnInformationListener.respond.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.ReturnInformationListener

class DialogOkay {

    /**
     * Every builder reassigns this field, and because it is lateinit, calling dismass() before any
     * builder has run throws UninitializedPropertyAccessException.
     */
    lateinit var dialogOkay: Dialog
    fun dismass(){
        dialogOkay.dismiss()
    }

    /**
     * Shows the text as plain text. On OK it dismisses the dialog and then passes the
     * btn_ok_ezform string resource, looked up through contex, to param.
     */
    fun dialog_listener(text:String,contex:Context?,param : ReturnInformationListener){
        dialogOkay = Dialog(contex, R.style.DialogCustomTheme)
        dialogOkay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogOkay.setContentView(R.layout.ezform_dialog_okay)
        // Cancelable, so the back key can close the dialog without any respond call, since no
        // cancel listener is set.
        dialogOkay.setCancelable(true)

        val tvText = dialogOkay.findViewById(R.id.tv_text) as TextView
        val  btnOk = dialogOkay.findViewById(R.id.btn_ok) as Button
        tvText.text = text
        // Held in a local so each click handler closes its own dialog even after a later builder
        // replaces dialogOkay.
        val dialog = dialogOkay
        btnOk.setOnClickListener {
            // The label only tags the expression; this dismisses the dialog built by this call.
            dialog_listener@dialog.dismiss()
            param.respond(contex!!.resources.getString(R.string.btn_ok_ezform))

        }

        dialogOkay.show()
    }

    fun dialog_text(text:String,contex:Context?){
        dialogOkay = Dialog(contex, R.style.DialogCustomTheme)
        dialogOkay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogOkay.setContentView(R.layout.ezform_dialog_okay)
        dialogOkay.setCancelable(true)

        val tvText = dialogOkay.findViewById(R.id.tv_text) as TextView
        val  btnOk = dialogOkay.findViewById(R.id.btn_ok) as Button
        // The text is parsed with Html.fromHtml, so markup such as bold tags renders as styling
        // rather than as literal characters.
        tvText.text = Html.fromHtml(text)
        val dialog = dialogOkay
        btnOk.setOnClickListener {
            dialog_text@dialog.dismiss()


        }

        dialogOkay.show()
    }

    fun dialog_text_2line(text: String, text2: String){
        // The context comes from ActivityUnit.getActivity() rather than from a parameter.
        dialogOkay = Dialog(ActivityUnit.getActivity(), R.style.DialogCustomTheme)
        dialogOkay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogOkay.setContentView(R.layout.ezform_dialog_text_2line)
        dialogOkay.setCancelable(true)

        val tvText = dialogOkay.findViewById(R.id.tv_text) as TextView
        val tvText2 = dialogOkay.findViewById(R.id.tv_text2) as TextView
        val  btnOk = dialogOkay.findViewById(R.id.btn_ok) as Button
        tvText.text = text
        tvText2.text = text2
        val dialog = dialogOkay
        btnOk.setOnClickListener {
            dialog_text_2line@dialog.dismiss()


        }

        dialogOkay.show()
    }
    fun dialog_text_2line_listener(text: String, text2: String,param : ReturnInformationListener){
        dialogOkay = Dialog(ActivityUnit.getActivity(), R.style.DialogCustomTheme)
        dialogOkay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogOkay.setContentView(R.layout.ezform_dialog_text_2line)
        dialogOkay.setCancelable(true)

        val tvText = dialogOkay.findViewById(R.id.tv_text) as TextView
        val tvText2 = dialogOkay.findViewById(R.id.tv_text2) as TextView
        val  btnOk = dialogOkay.findViewById(R.id.btn_ok) as Button
        tvText.text = text
        tvText2.text = text2
        val dialog = dialogOkay
        btnOk.setOnClickListener {
            // Unlike the other listener builders, this one responds with "ok" before it dismisses
            // the dialog.
            dialog_text_2line_listener@param.respond("ok")
            dialog_text_2line_listener@dialog.dismiss()


        }

        dialogOkay.show()
    }

    /**
     * Both lines are parsed as HTML. Each button dismisses the dialog first and then responds with
     * "no" or "yes".
     */
    fun dialog_yes_no_listener(text1: String, text2: String,param : ReturnInformationListener){
        dialogOkay = Dialog(ActivityUnit.getActivity(), R.style.DialogCustomTheme)
        dialogOkay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogOkay.setContentView(R.layout.ezform_dialog_yes_no)
        dialogOkay.setCancelable(true)

        val tvText = dialogOkay.findViewById(R.id.tv_text) as TextView
        val tvText2 = dialogOkay.findViewById(R.id.tv_text2) as TextView
        val btnNo = dialogOkay.findViewById(R.id.btn_no) as Button
        val btnYes = dialogOkay.findViewById(R.id.btn_yes) as Button
        tvText.text = Html.fromHtml(text1)
        tvText2.text = Html.fromHtml(text2)
        val dialog = dialogOkay
        btnNo.setOnClickListener {
            dialog_yes_no_listener@dialog.dismiss()
            param.respond("no")


        }
        btnYes.setOnClickListener {
            dialog_yes_no_listener@dialog.dismiss()
            param.respond("yes")


        }

        dialogOkay.show()
    }
}
