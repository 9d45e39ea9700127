/*
 * Collects the values an earlier self-service editing screen passed in, shows a toolbar titled for
 * that screen, lets the user attach photos from the camera or gallery, and sends one update or
 * insert request when the toolbar submit control is tapped. newInstance packs eighteen strings
 * into the arguments bundle under fixed keys. onViewCreated reads them back and copies the same
 * slots into separate contact, education and family field groups, so the arguments must be set
 * before the view is created. The namePage argument chooses both the toolbar title and the loadget
 * builder that SubmitEmpinfo runs, and each builder wraps its values in a task handed to UpdateUI.
 * Picked photos build up in photos and are listed through SelfServiceSubmitEmpinfoAdapter.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.firebase.androidcodebattle.util.RotateUtil
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceSubmitEmpinfoAdapter
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard

import java.io.File

import okhttp3.MultipartBody

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

import sc.cs.ict.allgood.util.camera.CameraUtil
import sc.cs.ict.allgood.util.camera.FileUtil

/**
 * Its callbacks depend on order: onCreateView must inflate rootview before onViewCreated reads the
 * arguments, builds EasyImage and wires the toolbar and photo buttons.
 */
class SelfServiceSubmitEmpinfoScreen : ScreenUnit() {

    val TAG = "SelfServiceSubmitEmpinfoScreen"
    /**
     * Built in onViewCreated. Every picker button, permission callback and activity-result handler
     * dereferences it with !!, so none of them may run before that build.
     */
    private var easyimage: EasyImage? = null
    private var titleToolbar: TextView? = null
    /**
     * Assigned only in onCreateView. onViewCreated reads it, so a lateinit access error follows if
     * that inflate has not happened first.
     */
    private lateinit var rootview: View

    /**
     * Journal id sent as the second value of every submit request, read from the "journalidSubmit"
     * argument.
     */
    var journalidSubmit:String? =null
    /**
     * Holds the argument strings exactly as passed. The employee-info submit sends them under
     * these meanings, while the other pages reuse the same slots through the groups below.
     */
    private var titleSubmit:String?= null
    private var FNTSubmit:String?=null
    private var LNTSubmit:String?=null
    private var FNESubmit:String? =null
    private var LNESubmit:String?=null
    private var Date:String?=null
    private var genderSubmit:String?=null
    private var nationSubmit:String?=null
    private var raceSubmit:String?=null
    private var religionSubmit:String? =null
    private var marrySubmit:String? =null
    private var NINSubmit:String? =null
    private var bloodSubmit:String? =null
    private var militarySubmit:String? =null
    private var namePage:String? = null

    /**
     * Contact group, copied from the personal-info slots in onViewCreated. For example the
     * "titleSubmit" argument becomes emailSubmit and "fntSubmit" becomes mobileSubmit, while
     * ccountry and rcountry come from their own keys.
     */
    private var emailSubmit: String? = null
    private var mobileSubmit: String? = null
    private var caddressSubmit: String? = null
    private var cdistrictSubmit: String? = null
    private var camphurSubmit: String? = null
    private var cprovinceSubmit: String? = null
    private var czipcodeSubmit: String? = null
    private var sameflagSubmit: String? = null
    private var raddressSubmit: String? = null
    private var rdistrictSubmit: String? = null
    private var ramphurSubmit: String? = null
    private var rprovinceSubmit: String? = null
    private var rzipcodeSubmit: String? = null
    private var ccountry: String? = null
    private var rcountry: String? = null

    /**
     * Education group, copied slot by slot from the same arguments. keyidSubmit takes the
     * "religionSubmit" value and is sent only by the edit-education request, not by the insert.
     */
    private var levelSubmit:String? = null
    private var degreeSubmit:String?=null
    private var majorSubmit:String? =null
    private var schoolSubmit:String? =null
    private var countrySubmit:String? =null
    private var StateSubmit:String? =null
    private var avgSubmit:String?=null
    private var yearOfAddSubmit:String?=null
    private var yearOfgraduSubmit:String?=null
    private var keyidSubmit:String?=null

    /**
     * Family group. keyidfamilySubmitFM takes the "militarySubmit" value and is passed only to the
     * edit-family request.
     */
    private var keyidfamilySubmitFM:String?=null
    private var relateSubmitFM:String?=null
    private var FNTSubmitFM:String? =null
    private var LNTSubmitFM:String? =null
    private var FNESubmitFM:String?=null
    private var LNESubmitFM:String?=null
    private var DateFM:String?=null
    private var NINSubmitFM:String?=null
    private var phoneSubmitFM:String?=null
    private var emeConSubmitFM:String?=null


    var image: File? = null
    var imageBody: MultipartBody.Part? = null

    private val cameraUtil = CameraUtil()
    val rotateUtil = RotateUtil()

    private var filePath: String? = null
    private var fileUtil: FileUtil? = null
    /**
     * Toolbar submit control, found in initToolbar. It is made visible there and made unclickable
     * on its first tap.
     */
    private lateinit var rcNext: View
    /**
     * Every file returned by EasyImage, appended by onPhotosReturned and handed to the adapter in
     * setAdapter. Its size decides whether the camera and gallery buttons open a picker.
     */
    var photos: ArrayList<MediaFile>? = ArrayList<MediaFile>()
    lateinit var selfServiceSubmitEmpinfoAdapter: SelfServiceSubmitEmpinfoAdapter
    /**
     * Set back to zero when the completion dialog's button is pressed.
     */
    var photosSizeCount: Int = 0

    companion object {
        /**
         * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to
         * open the matching picker once permission is granted. They only need to differ from one
         * another for that matching to work.
         */
        private var CHOOSER_PERMISSIONS_REQUEST_CODE = 7459
        private var CAMERA_REQUEST_CODE = 7500
        private var CAMERA_VIDEO_REQUEST_CODE = 7501
        private var GALLERY_REQUEST_CODE = 7502
        private var DOCUMENTS_REQUEST_CODE = 7503
        private const val PHOTOS_KEY = "easy_image_photos_list"

        /**
         * Stores each parameter under the key that onViewCreated reads back, so keys and reads
         * must change together. For example the parameter ccountrySubmit goes under
         * "ccountrySubmit" and ends up in ccountry. namePage is non-null here because it selects
         * the title and the submit branch; the other values may arrive as null.
         */
        fun newInstance(journalidSubmit:String?,titleSubmit:String?,fntSubmit:String?,lntSubmit:String?,fneSubmit:String?,lneSubmit:String?,date:String?,genderSubmit:String?,nationSubmit:String?,raceSubmit:String?,religionSubmit:String?,marrySubmit:String?,ninSubmit:String?,bloodSubmit:String?,militarySubmit:String?,namePage:String,ccountrySubmit:String?,rcountrySubmit:String?): SelfServiceSubmitEmpinfoScreen {
            val fragment = SelfServiceSubmitEmpinfoScreen()
            val bundle = Bundle()

            bundle.putString("journalidSubmit",journalidSubmit)
            bundle.putString("titleSubmit",titleSubmit)
            bundle.putString("fntSubmit",fntSubmit)
            bundle.putString("lntSubmit",lntSubmit)
            bundle.putString("fneSubmit",fneSubmit)
            bundle.putString("lneSubmit",lneSubmit)
            bundle.putString("date",date)
            bundle.putString("genderSubmit",genderSubmit)
            bundle.putString("nationSubmit",nationSubmit)
            bundle.putString("raceSubmit",raceSubmit)
            bundle.putString("religionSubmit",religionSubmit)
            bundle.putString("marrySubmit",marrySubmit)
            bundle.putString("ninSubmit",ninSubmit)
            bundle.putString("bloodSubmit",bloodSubmit)
            bundle.putString("militarySubmit",militarySubmit)
            bundle.putString("namePage",namePage)
            bundle.putString("ccountrySubmit",ccountrySubmit)
            bundle.putString("rcountrySubmit",rcountrySubmit)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helper calls take rootview, which onCreateView has already set.
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(
            rootview,
            activityMain as Activity)

        rootview?.let {
            // Without arguments every field stays null. A later submit then sends empty strings,
            // because each loadget builder applies orEmpty.
            if (arguments != null) {
                    journalidSubmit = arguments?.getString("journalidSubmit")
                     titleSubmit= arguments?.getString("titleSubmit")
                     FNTSubmit=arguments?.getString("fntSubmit")
                     LNTSubmit=arguments?.getString("lntSubmit")
                     FNESubmit=arguments?.getString("fneSubmit")
                     LNESubmit=arguments?.getString("lneSubmit")
                     Date=arguments?.getString("date")
                     genderSubmit=arguments?.getString("genderSubmit")
                     nationSubmit=arguments?.getString("nationSubmit")
                     raceSubmit=arguments?.getString("raceSubmit")
                     religionSubmit=arguments?.getString("religionSubmit")
                     marrySubmit=arguments?.getString("marrySubmit")
                     NINSubmit=arguments?.getString("ninSubmit")
                     bloodSubmit=arguments?.getString("bloodSubmit")
                     militarySubmit=arguments?.getString("militarySubmit")
                     namePage=arguments?.getString("namePage")
                     ccountry=arguments?.getString("ccountrySubmit")
                     rcountry=arguments?.getString("rcountrySubmit")

                // All three groups are filled from the same slots whatever namePage is, and
                // SubmitEmpinfo later sends only the group for namePage. So for the contact page
                // the current address must arrive in the "fneSubmit" slot to reach caddressSubmit,
                // and the same-address flag must arrive in "militarySubmit".
                emailSubmit = titleSubmit
                mobileSubmit = FNTSubmit
                caddressSubmit = FNESubmit
                cdistrictSubmit = LNESubmit
                camphurSubmit = Date
                cprovinceSubmit = genderSubmit
                czipcodeSubmit = nationSubmit
                raddressSubmit = raceSubmit
                rdistrictSubmit = religionSubmit
                ramphurSubmit = marrySubmit
                rprovinceSubmit = NINSubmit
                rzipcodeSubmit = bloodSubmit
                sameflagSubmit = militarySubmit
                // contact

                levelSubmit = titleSubmit
                degreeSubmit = FNTSubmit
                majorSubmit = LNTSubmit
                schoolSubmit = FNESubmit
                countrySubmit = LNESubmit
                StateSubmit = Date
                avgSubmit = genderSubmit
                yearOfAddSubmit = nationSubmit
                yearOfgraduSubmit = raceSubmit
                keyidSubmit = religionSubmit
                //education

                relateSubmitFM = titleSubmit
                FNTSubmitFM = FNTSubmit
                LNTSubmitFM = LNTSubmit
                FNESubmitFM = FNESubmit
                LNESubmitFM = LNESubmit
                DateFM = Date
                NINSubmitFM = genderSubmit
                phoneSubmitFM = nationSubmit
                emeConSubmitFM = raceSubmit
                keyidfamilySubmitFM = militarySubmit
                //familydata


            }
            // Built before initToolbar and initInstance because checkGalleryAppAvailability and
            // the picker buttons dereference it. It allows several files per pick, keeps captured
            // files out of the public gallery and uses the "EzPrompt" folder.
            easyimage = EasyImage.Builder(context!!)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setFolderName("EzPrompt")
                .allowMultiple(true)
                .build()
            initToolbar(it)
            initInstance(it)
        }
    }

    /**
     * Inflates the layout and keeps it in rootview, which onViewCreated depends on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_selfservice_submit_empinfo, container, false)
        return rootview
    }

    /**
     * Looks up the toolbar views, wires the back control to goback(false), sets the title from
     * namePage and makes the submit control dispatch to SubmitEmpinfo.
     */
    private fun initToolbar(rootview:View) {
        titleToolbar = rootview.findViewById<View>(R.id.tvTitleToolbar) as TextView
        val llToolbarBack = rootview.findViewById(R.id.llToolbarBack) as View
        rcNext = rootview.findViewById(R.id.rcNext) as View
        val textToolbarAddInfo = rootview.findViewById<View>(R.id.textToolbarAddInfo) as TextView
        val llToolbarAddRigth = rootview!!.findViewById(R.id.llToolbarAddRigth) as View
        val imgToolbarAdd1 = rootview.findViewById<View>(R.id.imgToolbarAdd1) as ImageView
        val imgToolbarAdd2 = rootview.findViewById<View>(R.id.imgToolbarAdd2) as ImageView
        // Shows the submit control, hides imgToolbarAdd1 and labels the control with the
        // toolbar_submit string.
        rcNext.visibility = View.VISIBLE
        imgToolbarAdd1.visibility = View.GONE
        textToolbarAddInfo.text = getResources().getString(R.string.toolbar_submit)

        llToolbarBack.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
        // Any namePage outside the six listed, including null, gets the personal-data title. The
        // edit and new pages for education share one title, and so do the two family pages.
        when(namePage){
            "SelfServiceEditFamilyScreen"->titleToolbar!!.setText(getResources().getString(R.string.module_empl_self_family))
            "SelfServiceEditEducationScreen"->titleToolbar!!.setText(getResources().getString(R.string.module_empl_self_edu))
            "SelfServiceEditeContactinfoScreen"->titleToolbar!!.setText(getResources().getString(R.string.data_contact))
            "SelfServiceNewEducationScreen"->titleToolbar!!.setText(getResources().getString(R.string.module_empl_self_edu))
            "SelfServiceNewFamilyScreen"->titleToolbar!!.setText(getResources().getString(R.string.module_empl_self_family))
            "SelfServiceEditEmpinfoScreen"->titleToolbar!!.setText(getResources().getString(R.string.module_empl_self_emp))
            else->titleToolbar!!.setText(getResources().getString(R.string.module_empl_personal_data))
        }

        rcNext.setOnClickListener {
            hideKeyboard()
            // Made unclickable before the request is dispatched, so further taps on it after the
            // first do not start a second submit.
            rcNext.setClickable(false)

            // There is no else branch, so for any other namePage a tap only hides the keyboard and
            // disables the control. Each branch passes the same string on to SubmitEmpinfo, which
            // switches on it again.
            when(namePage){
                "SelfServiceEditFamilyScreen"->SubmitEmpinfo("SelfServiceEditFamilyScreen")
                "SelfServiceEditEducationScreen"->SubmitEmpinfo("SelfServiceEditEducationScreen")
                "SelfServiceEditeContactinfoScreen"->SubmitEmpinfo("SelfServiceEditeContactinfoScreen")
                "SelfServiceNewEducationScreen"->SubmitEmpinfo("SelfServiceNewEducationScreen")
                "SelfServiceNewFamilyScreen"->SubmitEmpinfo("SelfServiceNewFamilyScreen")
                "SelfServiceEditEmpinfoScreen"->SubmitEmpinfo("SelfServiceEditEmpinfoScreen")
            }
        }
    }

    /**
     * Sets up the photo list, hides the gallery button when no app can handle the gallery, and
     * wires the camera and gallery buttons to open EasyImage after a permission check.
     */
    private fun initInstance(rootview:View) {
        val user_id = Stash.getString("USER_ID_SharedPreferences")
        val language = getLanguage()
        rootview!!.apply {
            // setAdapter and checkGalleryAppAvailability find their views through getView(), which
            // is already set once onViewCreated runs. checkGalleryAppAvailability also needs
            // easyimage, which was built just before this call.
            setAdapter(this@SelfServiceSubmitEmpinfoScreen.context)
            checkGalleryAppAvailability()
            val fabGallery = findViewById<View>(R.id.imgPhotoSubmitEmployee) as ImageButton

            val fabCamera = findViewById<View>(R.id.imgCameraSubmitEmployee) as ImageButton
            fabCamera.setOnClickListener {
                // A picker opens only while photos holds nine or fewer entries: with 9 the camera
                // opens, with 10 the tap does nothing. A null list counts as 0.
                if (9 >= (photos?.size ?: 0)) {
                    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
                    // With CAMERA granted the camera opens at once. Otherwise a permission request
                    // is made, and onRequestPermissionsResult opens the camera if it is granted.
                    if (arePermissionsGranted(cameraPermissions)) {
                        easyimage!!.openCameraForImage(this@SelfServiceSubmitEmpinfoScreen
                        )
                    } else {
                        requestPermissionsCompat(cameraPermissions, CAMERA_REQUEST_CODE)
                    }
                }
            }

            fabGallery.setOnClickListener {
                if (9 >= (photos?.size ?: 0)) {
                    // Gallery access is gated on WRITE_EXTERNAL_STORAGE and follows the same flow,
                    // using GALLERY_REQUEST_CODE.
                    val galleryPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (arePermissionsGranted(galleryPermissions)) {
                        easyimage!!.openGallery(this@SelfServiceSubmitEmpinfoScreen)
                    } else {
                        requestPermissionsCompat(galleryPermissions, GALLERY_REQUEST_CODE)
                    }
                }
            }
        }
    }

    /**
     * Hides the gallery button when no installed app answers the gallery intent, so that button
     * never starts a pick that cannot open.
     */
    private fun checkGalleryAppAvailability() {
        if (!easyimage!!.canDeviceHandleGallery()) {
            //Device has no app that handles gallery intent
            val fabGallery = getView()!!.findViewById<View>(R.id.imgPhotoSubmitEmployee) as ImageButton
            fabGallery.visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. Each code reopens its own action: chooser,
        // camera image, camera video, gallery or documents. A denial or an empty result array
        // leads to no action.
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyimage!!.openChooser(this)
        } else if (requestCode == CAMERA_REQUEST_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyimage!!.openCameraForImage(this)
        } else if (requestCode == CAMERA_VIDEO_REQUEST_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyimage!!.openCameraForVideo(this)
        } else if (requestCode == GALLERY_REQUEST_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyimage!!.openGallery(this)
        } else if (requestCode == DOCUMENTS_REQUEST_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyimage!!.openDocuments(this)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage reads the request and result codes itself. Picked files go to
        // onPhotosReturned, errors are only printed and cancels are ignored, so photos changes
        // only on a successful pick.
        easyimage!!.handleActivityResult(requestCode, resultCode, data, activity!!, object : DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                //Handle the images
                for (i in imageFiles.indices) {
                    Log.d("easyimage", "Image file returned: " + imageFiles[i])
                }
                onPhotosReturned(imageFiles)
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                //Some error handling
                error.printStackTrace()
            }

            override fun onCanceled(source: MediaSource) {
            }
        })
    }

    /**
     * Returns false at the first permission that is not granted and true otherwise, so an empty
     * array gives true.
     */
    private fun arePermissionsGranted(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        requestPermissions(permissions, requestCode)
    }

    /**
     * Wraps an attachment upload in LoadgetattachfileTask and passes it to UpdateUI. attachfile
     * must not be null, because the !! throws NullPointerException before the task is built. Null
     * strings become empty through orEmpty, and internal visibility lets other classes in the
     * module call it.
     */
    internal fun loadgetattachfile(userid: String?, journalid:String?,attachfile: MultipartBody.Part?, type:String?,language: String,photoSize:Int) {
        val task = LoadgetattachfileTask(
            this,
            userid.orEmpty(),
            journalid.orEmpty(),
            attachfile!!,
            type.orEmpty(),
            language,
            photoSize)
        UpdateUI(task)
    }

    /**
     * Each loadget builder follows one pattern: nullable strings become empty through orEmpty, the
     * values go positionally into a task constructor together with this screen, and the task is
     * passed to UpdateUI. The argument order must match that constructor.
     */
    private fun loadgetSubmitempinfo(userid: String?,journalid:String?,firstname:String?,lastname:String?,engname:String?,englastname:String?,pno:String?,birthday:String?,title:String?,gender:String?,nationality:String?,race:String?,religion:String?,marriage:String?,blood:String?,exemption:String?,language: String) {
        val task = LoadgetSubmitempinfoTask(
            this,
            userid.orEmpty(),journalid.orEmpty(),firstname.orEmpty(),lastname.orEmpty(),engname.orEmpty(),englastname.orEmpty(),pno.orEmpty(),birthday.orEmpty(),title.orEmpty(),gender.orEmpty(),nationality.orEmpty(),race.orEmpty(),religion.orEmpty(),marriage.orEmpty(),blood.orEmpty(),exemption.orEmpty(),language)
        UpdateUI(task)
    }

    /**
     * The two country values come last, after language, unlike the other address parts.
     */
    private fun loadgetSubmitcontactinfo(userid: String?, journalid:String?,email:String?,mobile:String?,caddress1:String?,cdistrict:String?,camphur:String?,cprovince:String?,czipcode:String?,sameflag:String?,raddress1:String?, rdistrict:String?, ramphur:String?, rprovince:String?, rzipcode:String?, language: String,ccountry: String?,rcountry: String?) {
        val task = LoadgetSubmitcontactinfoTask(
            this,
            userid.orEmpty(),journalid.orEmpty(),email.orEmpty(),mobile.orEmpty(),caddress1.orEmpty(),cdistrict.orEmpty(),camphur.orEmpty(),cprovince.orEmpty(),czipcode.orEmpty(),sameflag.orEmpty(),raddress1.orEmpty(),rdistrict.orEmpty(),ramphur.orEmpty(),rprovince.orEmpty(),rzipcode.orEmpty(), language,ccountry.orEmpty(),rcountry.orEmpty())
        UpdateUI(task)
    }

    /**
     * The edit-education request carries keyid. The insert builder below has the same fields
     * without it.
     */
    private fun loadgetSubmiteducation(userid: String?, journalid: String?, keyid:String?, level:String?, degree:String?, major:String?, schoolid:String?, grade:String?, yearstart:String?, yearly:String?, language: String) {
        val task = LoadgetSubmiteducationTask(
            this,
            userid.orEmpty(),journalid.orEmpty(),keyid.orEmpty(),level.orEmpty(),degree.orEmpty(),major.orEmpty(),schoolid.orEmpty(),grade.orEmpty(),yearstart.orEmpty(),yearly.orEmpty(), language)
        UpdateUI(task)
    }

    /**
     * The edit-family request carries keyid ahead of relateid. loadgetInsertfamily leaves it out.
     */
    private fun loadgetSubmitfamily(userid: String?, journalid: String?, keyid:String?, relateid:String?, nameth:String?, surnameth:String?, nameen:String?, surnameen:String?, birthday:String?, cardid:String?, mobile:String?, emergency:String?, language: String) {
        val task = LoadgetSubmitfamilyTask(
            this,
            userid.orEmpty(),journalid.orEmpty(),keyid.orEmpty(),relateid.orEmpty(),nameth.orEmpty(),surnameth.orEmpty(),nameen.orEmpty(),surnameen.orEmpty(),birthday.orEmpty(),cardid.orEmpty(),mobile.orEmpty(),emergency.orEmpty(), language)
        UpdateUI(task)
    }

    private fun loadgetInserteducation(userid: String?, journalid: String?, level:String?, degree:String?, major:String?, schoolid:String?, grade:String?, yearstart:String?, yearly:String?, language: String) {
        val task = LoadgetInserteducationTask(
            this, userid.orEmpty(),journalid.orEmpty(),level.orEmpty(),degree.orEmpty(),major.orEmpty(),schoolid.orEmpty(),grade.orEmpty(),yearstart.orEmpty(),yearly.orEmpty(), language)
        UpdateUI(task)
    }

    private fun loadgetInsertfamily(userid: String?, journalid: String?, relateid:String?, nameth:String?, surnameth:String?, nameen:String?, surnameen:String?, birthday:String?, cardid:String?, mobile:String?, emergency:String?, language: String) {
        val task = LoadgetInsertfamilyTask(
            this, userid.orEmpty(),journalid.orEmpty(),relateid.orEmpty(),nameth.orEmpty(),surnameth.orEmpty(),nameen.orEmpty(),surnameen.orEmpty(),birthday.orEmpty(),cardid.orEmpty(),mobile.orEmpty(),emergency.orEmpty(), language)
        UpdateUI(task)
    }

    /**
     * Gives the photo list a vertical LinearLayoutManager. The adapter receives photos and a
     * callback that only logs the name, position and current photo count.
     */
    private fun setAdapter(context: Context?) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        this.getView()!!.findViewById<RecyclerView>(R.id.rcEmployeeSubmitData)!!.layoutManager = linearLayoutManager
        this.getView()!!.findViewById<RecyclerView>(R.id.rcEmployeeSubmitData).hasFixedSize()
        selfServiceSubmitEmpinfoAdapter = SelfServiceSubmitEmpinfoAdapter(context!!, photos
        ) { name, position -> Log.d(TAG, "photos ${photos!!.size}  name $name position $position ") }
        this.getView()!!.findViewById<RecyclerView>(R.id.rcEmployeeSubmitData)!!.adapter = selfServiceSubmitEmpinfoAdapter
    }

    /**
     * Appends the returned files in order, refreshes the whole list and scrolls to the newest
     * entry. For example, adding 2 files to 3 existing ones gives size 5 and scrolls to position
     * 4.
     */
    private fun onPhotosReturned(returnedPhotos: Array<MediaFile>) {
        photos!!.addAll(listOf(*returnedPhotos))
        selfServiceSubmitEmpinfoAdapter.notifyDataSetChanged()
        Log.d(TAG, "photos ${photos!!.size}")
        this.getView()!!.findViewById<RecyclerView>(R.id.rcEmployeeSubmitData)!!.scrollToPosition(photos!!.size - 1)
    }

    /**
     * Reads the user id stored under "USER_ID_SharedPreferences" through Stash and the current
     * language, then sends the field group that belongs to namePage. Any other name sends nothing,
     * and each branch logs the values it submitted.
     */
    private fun SubmitEmpinfo(namePage:String){
        val user_id = Stash.getString("USER_ID_SharedPreferences")
        val language = getLanguage()
        when(namePage){
            "SelfServiceEditEmpinfoScreen"->{
                // The mapping is positional: NINSubmit goes as pno, then Date as birthday, then
                // titleSubmit as title.
                loadgetSubmitempinfo(user_id,journalidSubmit,FNTSubmit, LNTSubmit, FNESubmit, LNESubmit, NINSubmit, Date, titleSubmit, genderSubmit, nationSubmit, raceSubmit, religionSubmit, marrySubmit, bloodSubmit, militarySubmit, language)
                Log.d(TAG,"submit "+ namePage + "  "+user_id +" "+ journalidSubmit+" "+  FNTSubmit+" "+ LNTSubmit+" "+ FNESubmit+" "+ LNESubmit+" "+ NINSubmit+" "+ Date+" "+ titleSubmit+" "+ genderSubmit+" "+ nationSubmit+" "+ raceSubmit+" "+ religionSubmit+" "+ marrySubmit+" "+ bloodSubmit+" "+ militarySubmit+" "+ language)
            }
            "SelfServiceEditeContactinfoScreen"->{
                // sameflagSubmit goes between the current-address and registered-address values,
                // and the two countries follow language.
                loadgetSubmitcontactinfo(user_id, journalidSubmit, emailSubmit, mobileSubmit, caddressSubmit, cdistrictSubmit, camphurSubmit, cprovinceSubmit, czipcodeSubmit, sameflagSubmit, raddressSubmit, rdistrictSubmit, ramphurSubmit, rprovinceSubmit, rzipcodeSubmit, language,ccountry,rcountry)
                Log.d(TAG,"submit "+ namePage + " "+user_id +" "+ journalidSubmit+" "+  emailSubmit+" "+ mobileSubmit+" "+ caddressSubmit+" "+ cdistrictSubmit+" "+ camphurSubmit+" "+ cprovinceSubmit+" "+ czipcodeSubmit+" "+ sameflagSubmit+" "+ raddressSubmit+" "+ rdistrictSubmit+" "+ ramphurSubmit+" "+ rprovinceSubmit+" "+ rzipcodeSubmit+" "+ language)
            }
            "SelfServiceEditEducationScreen"->{
                // avgSubmit fills grade, yearOfAddSubmit fills yearstart and yearOfgraduSubmit
                // fills yearly. countrySubmit and StateSubmit are not part of this request.
                loadgetSubmiteducation(user_id, journalidSubmit, keyidSubmit, levelSubmit, degreeSubmit, majorSubmit, schoolSubmit, avgSubmit, yearOfAddSubmit, yearOfgraduSubmit, language)
                Log.d(TAG,"submit "+ namePage +" "+ user_id +" "+ journalidSubmit+" "+ keyidSubmit+" "+  levelSubmit+" "+ degreeSubmit+" "+ majorSubmit+" "+ schoolSubmit+" "+ avgSubmit+" "+ yearOfAddSubmit+" "+ yearOfgraduSubmit+" "+ language)
            }
            "SelfServiceEditFamilyScreen"->{
                // NINSubmitFM, copied from the "genderSubmit" slot, goes as cardid. phoneSubmitFM
                // and emeConSubmitFM fill mobile and emergency.
                loadgetSubmitfamily(user_id, journalidSubmit, keyidfamilySubmitFM, relateSubmitFM, FNTSubmitFM, LNTSubmitFM, FNESubmitFM, LNESubmitFM, DateFM, NINSubmitFM, phoneSubmitFM, emeConSubmitFM, language)
                Log.d(TAG,"submit "+ namePage +" "+ user_id +" "+ journalidSubmit+" "+keyidfamilySubmitFM+" "+ relateSubmitFM+" "+  FNTSubmitFM+" "+ LNTSubmitFM+" "+ FNESubmitFM+" "+ LNESubmitFM+" "+ DateFM+" "+ NINSubmitFM+" "+ phoneSubmitFM+" "+ emeConSubmitFM+" "+ language)
            }
            "SelfServiceNewEducationScreen"->{
                // Same values as the education edit, minus keyidSubmit, because an insert has no
                // existing record key.
                loadgetInserteducation(user_id, journalidSubmit,  levelSubmit, degreeSubmit, majorSubmit, schoolSubmit, avgSubmit, yearOfAddSubmit, yearOfgraduSubmit, language)
                Log.d(TAG,"submit "+ namePage +" "+ user_id +" "+ journalidSubmit+"  "+  levelSubmit+" "+ degreeSubmit+" "+ majorSubmit+" "+ schoolSubmit+" "+ avgSubmit+" "+ yearOfAddSubmit+" "+ yearOfgraduSubmit+" "+ language)
            }
            "SelfServiceNewFamilyScreen" ->{
                // The insert sends no key id, although keyidfamilySubmitFM still appears in the
                // log line below.
                loadgetInsertfamily(user_id, journalidSubmit,  relateSubmitFM, FNTSubmitFM, LNTSubmitFM, FNESubmitFM, LNESubmitFM, DateFM, NINSubmitFM, phoneSubmitFM, emeConSubmitFM, language)
                Log.d(TAG,"submit "+ namePage +" "+ user_id +" "+ journalidSubmit+" "+keyidfamilySubmitFM+" "+ relateSubmitFM+" "+  FNTSubmitFM+" "+ LNTSubmitFM+" "+ FNESubmitFM+" "+ LNESubmitFM+" "+ DateFM+" "+ NINSubmitFM+" "+ phoneSubmitFM+" "+ emeConSubmitFM+" "+ language)
            }
        }
    }
    /**
     * Shows a one-button dialog with the dialog_submit message. Internal visibility lets other
     * classes in the module open it.
     */
    internal fun showDialogSubmitCommlete() {
        val dialog = Dialog(context!!, R.style.DialogCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_one_button)
        // Because it cannot be cancelled, only btConfirmDate closes it.
        dialog.setCancelable(false)
        val btConfirmDate = dialog.findViewById<Button>(R.id.btConfirmDate)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val textLeave = dialog.findViewById<TextView>(R.id.textLeave)
        dialog.show()
        textMessage.text = getString(R.string.dialog_submit)
        // The layout's second text view is hidden, so only the message and the button show.
        textLeave.visibility = View.GONE
        // Dismisses the dialog, calls goback(false) twice in a row and then sets photosSizeCount
        // back to 0.
        btConfirmDate.setOnClickListener {
            dialog.dismiss()
            goback(false)
            goback(false)
            photosSizeCount = 0
        }
    }
}
