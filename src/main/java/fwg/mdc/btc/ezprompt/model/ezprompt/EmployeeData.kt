package fwg.mdc.btc.ezprompt.model.ezprompt

/**
 * Holds titleMain, title and subtitle, plus a stickyID that defaults to 0.
 */
data class EmployeeData (
    val titleMain : String?,
    var title : String?,
    var subtitle: String?,
    var stickyID : Int = 0
)
