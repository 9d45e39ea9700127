/*
 * Singleton holding app-wide constants: language selectors, permission and activity request codes,
 * welfare and leave codes, date patterns, leave statuses, relative server query paths and
 * relationship codes. Several members are `var`, so any caller can reassign them, and because the
 * object is shared the change applies to the whole process. The only computed member, isThLang, is
 * set once by the init block on first access.
 */
package fwg.mdc.btc.ezprompt.data

import java.util.Locale

object ConfigData {
    /**
     * Integer selectors compared by value, so these three must stay distinct.
     */
    val DEFAULT_LANGUAGE = 0
    val THAI_LANGUAGE = 1
    val ENGLISH_LANGUAGE = 2

    /**
     * The six request codes here all differ, so a result callback can tell which request it
     * answers.
     */
    val REQUEST_PERMISSION_ALL = 999
    val REQUEST_CODE_PERMISSIONS_CALL_PHONE = 100
    val REQUEST_COARSE_LOCATION = 400
    val REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 200
    val REQUEST_CODE_PERMISSIONS_EXTERNAL_STORAGE = 300
    val PLAY_SERVICES_RESOLUTION_REQUEST = 90000

    var headerWelfareOutpatient = 1
    var headerwelfareEyeTooth = 2
    var headerWelfareOption = 3
    var headerWelfareInpatient = 4

    var headerLeavePaid = 1
    var headerLeaveUnPaid = 2

    val IN_ACTION = "IN_ACTION"
    val OUT_ACTION = "OUT_ACTION"

    /**
     * SimpleDateFormat-style pattern: abbreviated weekday, unpadded day, two-digit month,
     * four-digit year.
     */
    var edtDateLeaveFormat = "EEE, d/MM/yyyy"
    var requestDateLeaveFormat = ""
    val dateLeaveRequestShowFormat = "EEE, d MMM yyyy HH:mm"

    var HTTPLeaveOK = 500

    var male = "001"
    var female = "002"

    var chiefOfficeDepartment = 4
    var hrDepartment = 5
    var secDepartment = 9
    var mdcDepartment = 38

    var leaveStatusApprove: String = "approve"
    var leaveStatusWait: String = "wait"
    var leaveStatusReject: String = "reject"
    var leaveStatusCancel: String = "cancel"

    val TAKE_PHOTO_REQUEST = 2
    val PICK_PHOTO_REQUEST = 1

    val dateFormat = "dd/MM/yyyy"
    val dateMAlphaFormat = "dd MMM yyyy"

    val NORMAL = 0
    val FAVORITE = 1
    val OTHER = 2

    val showList = "showList"
    val showFavList = "showFavList"

    var pending = 1
    var approved = 2
    var rejected = 3
    var empty = 4

    val noLimit = "noLimit"
    val spHosRequestFrom = "spHosRequestFrom"
    val spHosWelfare = "spHosWelfare"

    /**
     * Paths have no scheme or host, so they must be resolved against a base address before use.
     */
    val urlHosRequestFrom = "no-ui/mobiledata.zul?data_request=1&GetHospital=0&GetHospitalByID=0&mobilerequest=mobile"
    val urlHosWelfare = "no-ui/welfare/welfaredata.zul?WelfareHospitalList&mobilerequest=mobile"
    val urlGetIpdFamily = "no-ui/welfare/welfaredata.zul?WelfareTypeInfo&mobilerequest=mobile"

    val urlGetDentistry = "no-ui/mobiledata.zul?data_request=5&mobilerequest=mobile"
    val urlGetSickness = "no-ui/mobiledata.zul?data_request=6&mobilerequest=mobile"
    val urlGetVaccine = "no-ui/mobiledata.zul?data_request=7&mobilerequest=mobile"
    val urlGetGlasses = "no-ui/mobiledata.zul?data_request=8&mobilerequest=mobile"

    val urlGetFamilyData = "no-ui/family.zul?mobilerequest=mobile"

    var freewillNumber = "020000000"
    val ipdFamilyTAG = "ipdFamily"
    val vaccineTAG = "vaccine"
    val errorCode = "errorCode"

    /**
     * Codes are strings, so the leading zeros are part of the value and matter in comparisons.
     */
    var welfareOPD = "00001"
    var welfareOPDRequest = "00002"
    var welfareTraining = "00003"
    var welfareOPDFamily = "00004"
    var welfareHealthCheck = "00005"
    var welfareHealthCheckFamily = "00006"
    var welfareVaccination = "00007"
    var welfareVacinationFamily = "00008"
    var welfareDentistry = "00009"
    var welfareOptometry = "00010"
    var welfareIPD = "00011"
    var welfareInsurance = "00018"
    var welfareInfoData = "welfareInfoData"
    var welfareVacationRemain = "welfareVacationRemain"

    var otherId = "99999"
    var relationshipFather = "00001"
    var relationshipMother = "00002"
    var relationshipSpouse = "00003"
    var relationshipChild = "00004"

    /**
     * Starts false and is overwritten by the init block below.
     */
    var isThLang: Boolean = false;

    init{
        // Thai when the default locale's display language name is Thai
        val currentLocale = Locale.getDefault()
        // With no argument this returns the language name in the default display locale, so the
        // Thai name only appears when the display locale is itself Thai.
        val langName = currentLocale.getDisplayLanguage()
        // Evaluated once per process, so later locale changes are not reflected.
        isThLang = langName.contains("ไทย")
    }
}
