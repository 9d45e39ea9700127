/*
 * Carries one leave type's names and its total and remaining balance as strings, plus a paid flag
 * and a sticky ID; the full constructor sets everything except context.
 */
package fwg.mdc.btc.ezprompt.data

import android.content.Context

import java.io.Serializable

class LeaveInfo : Serializable{

    lateinit var leaveType: String
    lateinit var leaveTypeTH: String
    lateinit var leaveTypeAbb: String
    lateinit var total: String
    lateinit var remain: String
    var paid: Boolean = false
    var context: Context? = null
    var stickyID: Int = 0

    /**
     * This constructor leaves the lateinit strings unset, and reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    constructor(_leaveType: String,_leaveTypeTH: String,_leaveTypeAbb: String, _total: String, _remain: String,  stickyID: Int, _paid: Boolean){
        leaveType = _leaveType
        leaveTypeTH = _leaveTypeTH
        leaveTypeAbb = _leaveTypeAbb
        total = _total
        remain = _remain
        this.stickyID = stickyID
        paid = _paid
    }
}
