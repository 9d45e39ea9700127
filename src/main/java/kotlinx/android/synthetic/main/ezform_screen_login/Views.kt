/*
 * Property extensions that find the login form's views by id in the fragment's view. Each access
 * searches again, and requireView throws when the fragment has no view.
 */
package kotlinx.android.synthetic.main.ezform_screen_login

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import fwg.mdc.btc.ezprompt.R

val Fragment.txt_forgotpass: View get() = requireView().findViewById(R.id.txt_forgotpass)
val Fragment.edt_user: EditText get() = requireView().findViewById(R.id.edt_user)
val Fragment.edt_pass: EditText get() = requireView().findViewById(R.id.edt_pass)
val Fragment.btn_login: View get() = requireView().findViewById(R.id.btn_login)
val Fragment.rl_progressBar: View get() = requireView().findViewById(R.id.rl_progressBar)
