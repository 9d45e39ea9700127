/*
 * Collects string constants used as keys, held in an interface's companion object so code reads
 * them as Constants.NAME without implementing the interface. Since each is a const val, the
 * compiler inlines the literal string at every use.
 */
package fwg.mdc.btc.ezprompt.connection

interface Constants {

    /**
     * A few values differ in case from their names, e.g. EMPID is "empid" and Iconurl is
     * "iconurl"; code that reads a key written elsewhere must match the value string, not the
     * constant name.
     */
    companion object {
        const val enableTool = "ENABLETOOL"
        const val checkGoBack="checkGoBack"
        const val SITE_SharedPreferences = "SITE_SharedPreferences"
        const val SITE="SITE"
        const val LONGITUDE ="LONGITUDE"
        const val LATITUDE   ="LATITUDE"
        const val PASSWORD ="PASSWORD"
        const val     USER_ID_SharedPreferences = "USER_ID_SharedPreferences"
        const val USER_ID    ="USER_ID"
        const val TOKENKEY ="TOKENKEY"
        const val EMPID    ="empid"
        const val NAME_LASTNAME ="NAME_LASTNAME"
        const val GPS      ="GPS"
        const val ERROR_DESC  ="ERROR_DESC"
        const val IBeaconDistance="IBeaconDistance"
        const val SITE_Terminallist="SITE_Terminallist"

        const val PHOTO_IMAGE  ="PHOTO_IMAGE"
        const val USER_TYPE  ="USER_TYPE"
        const val USER_NAME  ="USER_NAME"
        const val EMP_NAME  ="EMP_NAME"
        const val TITLE_LEAVE_TYPE  ="TITLE_LEAVE_TYPE"
        const val ABSENDCE_ID  ="ABSENDCE_ID"
        const val CHECK_PAID_UNPAID  ="CHECK_PAID_UNPAID"
        const val UNDER_LINES  ="underlines"
        const val Iconurl  ="iconurl"
        const val StatusHide  ="statusHide"

        const val TERMINALLIST  ="TERMINALLIST"
        const val MIN_TAKE  ="MIN_TAKE"
        const val MIN_TYPE  ="MIN_TYPE"
        const val ID_ARRAY  ="ID_ARRAY"
    }

}
