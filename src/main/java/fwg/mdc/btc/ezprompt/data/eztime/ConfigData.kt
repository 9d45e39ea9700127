/*
 * Holds app-wide constants in one singleton. These are integer codes for list kinds, languages,
 * Android request codes, statuses and department ids, plus strings for preference keys, date
 * patterns, relative server paths, welfare and relationship codes and leave states. Kotlin
 * initializes the object on first access, running the field initializers and then the init block,
 * so every lateinit string is assigned before any outside code can read it. The init block also
 * reads the device locale once to set isThLang. Many values are public vars, so any caller can
 * overwrite them for the whole process.
 */
package fwg.mdc.btc.ezprompt.data.eztime

import java.util.Locale

object ConfigData {
    /**
     * The three list kinds. FAVORITE and OTHER can only be written inside this object, and init
     * rewrites them to the same values as their initializers.
     */
    val NORMAL = 0
    var FAVORITE = 1
        private set
    var OTHER = 2
        private set
    /**
     * Holds the Thai-language flag, set once in init from the default locale. It is a plain var,
     * so it does not follow later locale changes unless someone reassigns it.
     */
    var isThLang = false
    var THAI_LANGUAGE = 1
        private set
    var ENGLISH_LANGUAGE = 2
        private set
    val DEFAULT_LANGUAGE = 0
    /**
     * Request codes for permission, activity and Play Services resolution requests. Each differs
     * from the others in this group, so a result callback can tell which request it answers.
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

    /**
     * Keys and date patterns. Being lateinit, they depend on init to be set, and init assigns
     * every one of them.
     */
    lateinit var  showList:String
        private set
    lateinit var showFavList:String
        private set
    lateinit var dateFormat:String
        private set
    lateinit var dateMAlphaFormat:String
        private set
    lateinit var dateLeaveRequestShowFormat:String
        private set
    lateinit var noLimit:String
        private set
    lateinit var spHosRequestFrom:String
        private set
    lateinit var spHosWelfare:String
        private set

    /**
     * Relative server paths with query strings and no scheme or host, so a caller has to join them
     * to a base address before use.
     */
    lateinit var urlHosRequestFrom:String
        private set
    lateinit var urlHosWelfare:String
        private set
    lateinit var urlGetIpdFamily:String
        private set
    lateinit var urlGetDentistry:String
        private set
    lateinit var urlGetSickness:String
        private set
    lateinit var urlGetVaccine:String
        private set
    lateinit var urlGetGlasses:String
        private set
    lateinit var urlGetFamilyData:String
        private set

    /**
     * Status codes 1 to 4. They are integers and separate from the string leave states further
     * down.
     */
    var  pending = 1
    var approved = 2
    var  rejected = 3
    var empty = 4

    var headerWelfareOutpatient = 1
    var headerwelfareEyeTooth =2
    var headerWelfareOption = 3
    var headerWelfareInpatient = 4

    var headerLeavePaid = 1
    var headerLeaveUnPaid = 2

    var freewillNumber = "020000000"

    lateinit  var ipdFamilyTAG:String
        private set
    lateinit  var vaccineTAG:String
        private set
    lateinit   var errorCode:String
        private set
    /**
     * Welfare type codes as five-character zero-padded strings. They are compared as strings, so
     * "00018" does not match "18" or the number 18.
     */
    lateinit  var welfareOPD:String
    lateinit  var welfareOPDRequest:String
    lateinit  var welfareTraining:String
    lateinit  var welfareOPDFamily:String
    lateinit  var welfareHealthCheck:String
    lateinit  var welfareHealthCheckFamily:String
    lateinit  var welfareVaccination:String
    lateinit  var welfareVacinationFamily:String
    lateinit  var welfareDentistry:String
    lateinit  var welfareOptometry:String
    lateinit  var welfareIPD:String
    lateinit  var welfareInsurance:String

    lateinit  var welfareInfoData:String
    lateinit  var welfareVacationRemain:String

    lateinit  var IN_ACTION:String
        private set
    lateinit    var OUT_ACTION:String
        private set

    lateinit    var edtDateLeaveFormat:String
    lateinit    var requestDateLeaveFormat:String

    var HTTPLeaveOK = 500

    /**
     * Set in init to a five-digit string, matching the width of the other code strings.
     */
    lateinit var otherId:String

    /**
     * Gender codes are three characters wide, while relationship codes are five, so the two sets
     * cannot be confused by length.
     */
    lateinit  var male:String
    lateinit var female:String
    lateinit var relationshipFather:String
    lateinit var relationshipMother:String
    lateinit var relationshipSpouse:String
    lateinit var relationshipChild:String

    /**
     * Department ids as plain ints, reassigned in init to the same values.
     */
    var chiefOfficeDepartment:Int = 4
    var hrDepartment:Int = 5
    var secDepartment:Int = 9
    var mdcDepartment:Int =38
    lateinit var leaveStatusApprove:String
    lateinit var leaveStatusWait:String
    lateinit var leaveStatusReject:String
    lateinit var leaveStatusCancel:String

    var TAKE_PHOTO_REQUEST = 2
        private set
    var PICK_PHOTO_REQUEST = 1
        private set

    /**
     * Runs once, on first access of the object and after the property initializers above. It
     * assigns every lateinit property, so none of them can throw on read, and it reassigns several
     * already-initialized fields to their same values.
     */
    init {
        ConfigData.showList = "showList"
        ConfigData.showFavList = "showFavList"
        ConfigData.dateFormat ="dd/MM/yyyy"
        ConfigData.dateMAlphaFormat="dd MMM yyyy"
        ConfigData.dateLeaveRequestShowFormat = "EEE, d MMM yyyy HH:mm"
        ConfigData.noLimit  = "noLimit"
        ConfigData.spHosRequestFrom = "spHosRequestFrom"
        ConfigData.spHosWelfare = "spHosWelfare"

        ConfigData.urlHosRequestFrom="no-ui/mobiledata.zul?data_request=1&GetHospital=0&GetHospitalByID=0&mobilerequest=mobile"
        ConfigData.urlHosWelfare = "no-ui/welfare/welfaredata.zul?WelfareHospitalList&mobilerequest=mobile"
        ConfigData.urlGetIpdFamily="no-ui/welfare/welfaredata.zul?WelfareTypeInfo&mobilerequest=mobile"
        ConfigData.urlGetDentistry="no-ui/mobiledata.zul?data_request=5&mobilerequest=mobile"
        ConfigData.urlGetSickness="no-ui/mobiledata.zul?data_request=6&mobilerequest=mobile"
        ConfigData.urlGetVaccine="no-ui/mobiledata.zul?data_request=7&mobilerequest=mobile"
        ConfigData.urlGetGlasses="no-ui/mobiledata.zul?data_request=8&mobilerequest=mobile"
        ConfigData.urlGetFamilyData="no-ui/family.zul?mobilerequest=mobile"

        ConfigData.FAVORITE = 1
        ConfigData.OTHER = 2

        ConfigData.ipdFamilyTAG="ipdFamily"
        ConfigData.vaccineTAG="vaccine"
        ConfigData.errorCode="errorCode"

        ConfigData.welfareOPD = "00001"
        ConfigData.welfareOPDRequest = "00002"
        ConfigData.welfareTraining = "00003"
        ConfigData.welfareOPDFamily = "00004"
        ConfigData.welfareHealthCheck = "00005" //ตรวจสุขภายพฟรี
        ConfigData.welfareHealthCheckFamily = "00006" //ตรวจสุขภายพฟรี
        ConfigData.welfareVaccination = "00007"
        ConfigData.welfareVacinationFamily = "00008"
        ConfigData.welfareDentistry = "00009"
        ConfigData.welfareOptometry = "00010"
        ConfigData.welfareIPD = "00011"
        ConfigData.welfareInsurance = "00018"

        ConfigData.welfareInfoData = "welfareInfoData"
        ConfigData.welfareVacationRemain = "welfareVacationRemain"

        ConfigData.otherId = "99999"

        ConfigData.relationshipFather="00001"
        ConfigData.relationshipMother="00002"
        ConfigData.relationshipSpouse="00003"
        ConfigData.relationshipChild="00004"



        ConfigData.male="001"
        ConfigData.female="002"

        // displayLanguage is written in the default locale's own language. The Thai-script check
        // below is therefore true when the device language is Thai and false when the name comes
        // out in English.
        val locale = Locale.getDefault();
        val lang = locale.displayLanguage
        ConfigData.isThLang = lang.contains( "ไทย")
        ConfigData.THAI_LANGUAGE = 1
        ConfigData.ENGLISH_LANGUAGE = 2
        // Only this init may write these private-set codes, and the values match their
        // declarations.
        ConfigData.REQUEST_PERMISSION_ALL = 999
        ConfigData.REQUEST_CODE_PERMISSIONS_CALL_PHONE=  100
        ConfigData.REQUEST_COARSE_LOCATION = 400
        ConfigData.REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 200
        ConfigData.REQUEST_CODE_PERMISSIONS_EXTERNAL_STORAGE = 300
        ConfigData.PLAY_SERVICES_RESOLUTION_REQUEST = 90000

        ConfigData.headerWelfareOutpatient = 1
        ConfigData.headerwelfareEyeTooth=2
        ConfigData.headerWelfareOption = 3
        ConfigData.headerWelfareInpatient = 4


        ConfigData.headerLeavePaid = 1
        ConfigData.headerLeaveUnPaid = 2

        // Action names whose value equals their own field name.
        ConfigData.IN_ACTION =  "IN_ACTION"
        ConfigData.OUT_ACTION = "OUT_ACTION"

        ConfigData.edtDateLeaveFormat = "EEE, d/MM/yyyy"
        ConfigData.requestDateLeaveFormat = ""

        ConfigData.HTTPLeaveOK = 500

        ConfigData.chiefOfficeDepartment = 4
        ConfigData.hrDepartment = 5
        ConfigData.secDepartment = 9
        ConfigData.mdcDepartment = 38

        // Leave state words in lowercase. Kotlin string equality is case-sensitive, so "Approve"
        // would not match leaveStatusApprove.
        ConfigData.leaveStatusApprove = "approve"
        ConfigData.leaveStatusWait = "wait"
        ConfigData.leaveStatusReject = "reject"
        ConfigData.leaveStatusCancel = "cancel"

        // Photo request codes: picking is 1 and taking is 2, so a result handler can tell the two
        // sources apart.
        ConfigData.TAKE_PHOTO_REQUEST = 2
        ConfigData.PICK_PHOTO_REQUEST = 1
    }
}
