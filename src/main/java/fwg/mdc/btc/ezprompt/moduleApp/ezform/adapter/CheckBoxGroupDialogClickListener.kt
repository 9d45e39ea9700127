/*
 * On a click, hides the current activity's soft keyboard and then shows the dialog that was built
 * and passed in, so the keyboard is gone before the dialog appears.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.cyrozo.ActivityUnit
import com.cyrozo.KeyboardUtil

class CheckBoxGroupDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())
        dialog.show()
    }


}
