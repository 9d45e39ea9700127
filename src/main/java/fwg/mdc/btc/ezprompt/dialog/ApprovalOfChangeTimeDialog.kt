/*
 * Shows an alert dialog whose title and message are stored in the fragment's arguments bundle, so
 * they come back when the system re-creates the fragment. Builder collects the two strings, and
 * build() writes them under fixed keys that onCreateDialog reads back.
 */
package fwg.mdc.btc.ezprompt.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * These texts are used when the arguments are missing or a key holds no string, for example after
 * build() without header().
 */
private const val DEFAULT_DIALOG_HEADER = "HelloDialogFragment"
private const val DEFAULT_DIALOG_MESSAGE = "I'm a DialogFragment"
private const val ARGS_HEADER = "dialog_header"
private const val ARGS_MESSAGE = "dialog_message"

/**
 * Confirmation dialog with a header and a message, made through [Builder]; both buttons close it.
 */
class ApprovalOfChangeTimeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(ARGS_HEADER) ?: DEFAULT_DIALOG_HEADER)
            .setMessage(arguments?.getString(ARGS_MESSAGE) ?: DEFAULT_DIALOG_MESSAGE)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class Builder {
        private var header: String? = null
        private var message: String? = null

        fun header(header: String): Builder {
            this.header = header
            return this
        }

        fun message(message: String): Builder {
            this.message = message
            return this
        }

        fun build(): ApprovalOfChangeTimeDialog {
            val dialog = ApprovalOfChangeTimeDialog()
            // putString accepts null, so an unset header or message is stored as null and the
            // title or message then falls back to its default.
            dialog.arguments = Bundle().apply {
                putString(ARGS_HEADER, header)
                putString(ARGS_MESSAGE, message)
            }
            return dialog
        }
    }
}
