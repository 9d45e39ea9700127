/*
 * Gathers app-wide constants in one Kotlin object: string keys, date patterns, relative URL paths,
 * code strings, status numbers and request codes. Most values have private setters, so other code
 * can read them but not change them. Others stay public vars, and because the object is a single
 * shared instance, an assignment anywhere is seen by every later reader.
 */
package fwg.mdc.btc.ezprompt.data.ezleave

import java.util.Locale

object ConfigData {
    val DEFAULT_LANGUAGE = 0

    var showList = "showList"
        private set
    var showFavList = "showFavList"
        private set
    /**
     * These three patterns differ only in layout: slashes with numeric month, or the month as
     * text. Month-name text depends on the locale the formatter is given.
     */
    var dateFormat = "dd/MM/yyyy"
        private set
    var dateMAlphaFormat = "dd MMM yyyy"
        private set
    /**
     * EEE adds an abbreviated weekday and HH uses a 24-hour clock, so no AM or PM marker appears.
     */
    var dateLeaveRequestShowFormat = "EEE, d MMM yyyy HH:mm"
        private set

    var noLimit = "noLimit"
        private set

    var spHosRequestFrom = "spHosRequestFrom"
        private set
    var spHosWelfare = "spHosWelfare"
        private set

    /**
     * Each path is relative and already carries its query string, so a caller must put a base
     * address in front of it rather than append parameters with a leading question mark.
     */
    var urlHosRequestFrom = "no-ui/mobiledata.zul?data_request=1&GetHospital=0&GetHospitalByID=0&mobilerequest=mobile"
        private set
    var urlHosWelfare = "no-ui/welfare/welfaredata.zul?WelfareHospitalList&mobilerequest=mobile"
        private set
    var urlGetIpdFamily = "no-ui/welfare/welfaredata.zul?WelfareTypeInfo&mobilerequest=mobile"
        private set
    var urlGetDentistry = "no-ui/mobiledata.zul?data_request=5&mobilerequest=mobile"
        private set
    var urlGetSickness = "no-ui/mobiledata.zul?data_request=6&mobilerequest=mobile"
        private set
    var urlGetVaccine = "no-ui/mobiledata.zul?data_request=7&mobilerequest=mobile"
        private set
    var urlGetGlasses = "no-ui/mobiledata.zul?data_request=8&mobilerequest=mobile"
        private set
    var urlGetFamilyData = "no-ui/family.zul?mobilerequest=mobile"
        private set

    /**
     * The three values are distinct, so they can be told apart in a comparison or when branch;
     * NORMAL is a val and cannot be reassigned even inside the object.
     */
    var FAVORITE = 1
        private set
    val NORMAL = 0
    var OTHER = 2
        private set

    /**
     * These four are public vars with no guard, so reassigning one changes every check that reads
     * it.
     */
    var pending = 1
    var approved = 2
    var rejected = 3
    var empty = 4

    var freewillNumber: String = "021234567"

    var ipdFamilyTAG = "ipdFamily"
        private set

    var vaccineTAG = "vaccine"
        private set

    var errorCode = "errorCode"
        private set

    /**
     * Codes are zero-padded strings, so a plain string comparison against "1" would not match
     * "00001".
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
    /**
     * The relationship codes reuse the same strings as the first welfare codes, so a value alone
     * does not show which set it comes from.
     */
    var relationshipFather = "00001"
    var relationshipMother = "00002"
    var relationshipSpouse = "00003"
    var relationshipChild = "00004"

    // True when the default locale's language name contains the Thai word for "Thai"
    var isThLang = Locale.getDefault().displayLanguage.contains("ไทย")

    var THAI_LANGUAGE = 1
        private set
    var ENGLISH_LANGUAGE = 2
        private set

    /**
     * Each request code differs from the others, which lets a result callback tell which request
     * returned.
     */
    var REQUEST_PERMISSION_ALL = 999
        private set
    var REQUEST_CODE_PERMISSIONS_CALL_PHONE = 100
        private set
    var REQUEST_COARSE_LOCATION = 400
        private set
    var REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 200
        private set
    var REQUEST_CODE_PERMISSIONS_EXTERNAL_STORAGE = 300
        private set
    var PLAY_SERVICES_RESOLUTION_REQUEST = 90000
        private set

    var headerWelfareOutpatient = 1
    var headerwelfareEyeTooth = 2
    var headerWelfareOption = 3
    var headerWelfareInpatient = 4

    var headerLeavePaid = 1
    var headerLeaveUnPaid = 2

    var IN_ACTION = "IN_ACTION"
        private set
    var OUT_ACTION = "OUT_ACTION"
        private set

    var edtDateLeaveFormat = "EEE, d/MM/yyyy"
    var requestDateLeaveFormat = ""

    var HTTPLeaveOK = 500

    var male = "001"
    var female = "002"

    var chiefOfficeDepartment = 4

    var hrDepartment = 5
    var secDepartment = 9
    var mdcDepartment = 38

    var leaveStatusApprove = "approve"
    var leaveStatusWait = "wait"
    var leaveStatusReject = "reject"
    var leaveStatusCancel = "cancel"

    var TAKE_PHOTO_REQUEST = 2
        private set
    var PICK_PHOTO_REQUEST = 1
        private set
}
