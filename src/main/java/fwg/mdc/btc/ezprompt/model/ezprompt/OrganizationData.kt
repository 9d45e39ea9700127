package fwg.mdc.btc.ezprompt.model.ezprompt

/**
 * Holds one person's display fields, such as image URL, name and contact numbers, plus a stickyID
 * that defaults to 0. Unlike ContactlistsItem, it is not Parcelable.
 */
data class OrganizationData (
    var imgUrl : String?,
    var name : String?,
    var position: String?,
    var department: String?,
    var email: String?,
    var ext: String?,
    var mobile: String?,
    var stickyID: Int = 0
)
