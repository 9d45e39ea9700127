/*
 * Fragment extensions for the password change form's fields and buttons. Each is found by id in
 * the fragment's view on every access and throws when no view exists.
 */
package kotlinx.android.synthetic.main.screen_change_pass

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import fwg.mdc.btc.ezprompt.R

val Fragment.edtOldPass: EditText get() = requireView().findViewById(R.id.edtOldPass)
val Fragment.edtNewPass: EditText get() = requireView().findViewById(R.id.edtNewPass)
val Fragment.edtNewPassConfirm: EditText get() = requireView().findViewById(R.id.edtNewPassConfirm)
val Fragment.btnChangePass: Button get() = requireView().findViewById(R.id.btnChangePass)
val Fragment.btnCancel: Button get() = requireView().findViewById(R.id.btnCancel)
