/*
 * Holds one leave-history record parsed by Gson, whose SerializedName annotations map each JSON
 * key onto a property. Every value is nullable and defaults to null, so a key missing from the
 * JSON leaves its property null instead of failing the parse. Dates, times and amounts stay raw
 * strings; only isCancel is a Boolean and leaveHistoryID an Int.
 */
package fwg.mdc.btc.ezprompt.data

import com.google.gson.annotations.SerializedName

/**
 * Two properties are named apart from their keys: leaveType reads "absencenm" and status reads
 * "statuscheckname", so either can be renamed only while its annotation keeps the key. Because
 * every constructor parameter has a default, Kotlin also emits a no-argument constructor. As a
 * data class, equals, hashCode and copy cover all fields, including the val ones that cannot be
 * reassigned after parsing.
 */
data class LeaveHistoryInfo(
        @SerializedName("cancel"                ) val cancel                : String?  = null,
        @SerializedName("leaveHour"             ) var leaveHour             : String?  = null,
        @SerializedName("endDate"               ) var endDate               : String?  = null,
        @SerializedName("actionDateTime"        ) var actionDateTime        : String?  = null,
        @SerializedName("employeeID"            ) var employeeID            : String?  = null,
        @SerializedName("leaveMin"              ) var leaveMin              : String?  = null,
        @SerializedName("absencenm"             ) var leaveType             : String?  = null,
        @SerializedName("startTime"             ) var startTime             : String?  = null,
        @SerializedName("oprID"                 ) var oprID                 : String?  = null,
        @SerializedName("isCancel"              ) var isCancel              : Boolean? = null,
        @SerializedName("leaveTypeFull"         ) var leaveTypeFull         : String?  = null,
        @SerializedName("approval"              ) var approval              : String?  = null,
        @SerializedName("leaveRequestType"      ) var leaveRequestType      : String?  = null,
        @SerializedName("leaveDay"              ) var leaveDay              : String?  = null,
        @SerializedName("timeOut"               ) val timeOut               : String?  = null,
        @SerializedName("employeeNamePeopleSoft") var employeeNamePeopleSoft: String?  = null,
        @SerializedName("disposition"           ) val disposition           : String?  = null,
        @SerializedName("paid"                  ) val paid                  : String?  = null,
        @SerializedName("leaveHistoryID"        ) var leaveHistoryID        : Int?     = null,
        @SerializedName("endTime"               ) var endTime               : String?  = null,
        @SerializedName("leaveAmountFormat"     ) var leaveAmountFormat     : String?  = null,
        @SerializedName("startDate"             ) var startDate             : String?  = null,
        @SerializedName("lastActionDateTime"    ) val lastActionDateTime    : String?  = null,
        @SerializedName("statuscheckname"       ) var status                : String?  = null,
        @SerializedName("statusFlag"            ) var statusFlag            : String?  = null
)
