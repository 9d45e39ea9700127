package fwg.mdc.btc.ezprompt.dialog

private const val DEFAULT_DIALOG_HEADER = "HelloDialogFragment"
private const val DEFAULT_DIALOG_MESSAGE = "I'm a DialogFragment"
/**
 * Keys for the header and message; a misspelt key finds no value instead of failing.
 */
private const val ARGS_HEADER = "dialog_header"
private const val ARGS_MESSAGE = "dialog_message"
