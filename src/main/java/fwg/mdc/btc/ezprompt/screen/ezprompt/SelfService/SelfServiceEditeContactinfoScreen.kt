/*
 * Shows a contact form with a mailing address and a home address, each chosen through country,
 * province, amphur and sub-district dropdowns that are refilled from network lookups. Contact info
 * and the country list reach editdata, which builds the mailing widgets first and the home widgets
 * second. A dropdown click stores an id in a *Submit field and requests the next level, if there
 * is one; the response stores fresh name lists and rebuilds that level's widget. Mailing state
 * lives in the plain id fields and the *New lists, and home state in the *Copy ids and the
 * *NewHome lists. checkData compares the two sides to toggle the copy button, and Next validates
 * the fields before moving on.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.NamesAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur.AmphurmapItem
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country.Country
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country.CountrymapItem
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.District.District
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.District.DistrictmapItem
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Province.Province
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Province.ProvincemapItem
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * A ScreenUnit subclass. onCreateView runs first and sets rootview; onViewCreated runs second and
 * reads it. Every later widget lookup goes through requireView(), so each builder and network
 * callback here expects the view to still exist when it runs.
 */
class SelfServiceEditeContactinfoScreen: ScreenUnit() {
    /**
     * Used as the log tag and passed to setFrangment together with rootview.
     */
    val TAG = "SelfServiceEditeContactinfoScreen"
    private lateinit var titleToolbar: TextView
    /**
     * Set in onCreateView and read in onViewCreated. As a lateinit property it throws
     * UninitializedPropertyAccessException if it is read before inflation.
     */
    private lateinit var rootview: View
    /**
     * rcNext is the toolbar's right-hand view and acts as the Next button. initToolbar must assign
     * it before initInstance attaches the click listener, or the lateinit read throws.
     */
    lateinit var rcNext: View
    lateinit var rcAdd: View
    private var email: String? = null
    private var mobile: String? = null
    /**
     * address tracks the mailing address text: it starts from the loaded caddress and follows
     * every edit. addressCopy stays null until the copy button snapshots address into it. From
     * then on, mailingAddressHome shows addressCopy in the home field instead of body's raddress.
     */
    private var address: String? = null
    private var addressCopy: String? = null
    /**
     * countryid is the mailing country id, set from the loaded ccountrycode or by a
     * mailing-country click. countryidCopy is the home country id and is set only by the copy
     * button or a home-country click. loadgetProvince rebuilds the home province widget only for
     * the country whose id equals it.
     */
    private var countryid: String? = null
    private var countryidCopy: String? = null
    /**
     * provinceid drives the mailing lookups, since loadgetDistrict is called with provinceid!!.
     * provinceidCopy is the home province id. Null means it was never set, while the empty string,
     * written by resetData for "Country Home", makes provinceHome clear its field and fall back to
     * the fetched home names.
     */
    private var provinceid: String? = null
    private var provinceidCopy: String? = null
    /**
     * amphurid and amphuridCopy follow the same pattern one level down. They hold the mailing and
     * home amphur ids; the empty string from resetData marks a cleared selection, and null means
     * none was ever set.
     */
    private var amphurid: String? = null
    private var amphuridCopy: String? = null
    /**
     * subDistrictid and subDistrictidCopy hold the lowest-level ids. The copy lookups in
     * subDistrictHome and the rebuild checks in loadgetDistrict compare against them.
     */
    private var subDistrictid: String? = null
    private var subDistrictidCopy: String? = null
    /**
     * postal follows the mailing postal text. postalCopy is its snapshot taken by the copy button;
     * after that, postalCodeHome puts it into the home postal field and into rzipcodeSubmit.
     */
    private var postal: String? = null
    private var postalCopy: String? = null
    /**
     * Loaded contact info. contactinfo carries the saved codes and texts, and the c*map and r*map
     * lists carry the names for the mailing and home sides. loadgetAmphur and loadgetDistrict read
     * this field rather than a parameter, so while it is null they skip all of body's lists.
     */
    var body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body? = null
    /**
     * Country list from loadgetCountry. loadgetProvince iterates it with !!, so a province
     * response that arrives while it is still null throws a NullPointerException.
     */
    private var countrymap: List<CountrymapItem>? = null
    /**
     * Holds the country, province, amphur and district subscriptions so onDestroyView can dispose
     * them. Their callbacks call requireView(), which throws once the view is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * The *Submit fields hold what is passed on by Next. EditContactinfoSuccessConsumer fills them
     * from the loaded contact info; edits, list clicks and the copy paths then change them.
     */
    var journalidSubmit: String? = ""
    var emailSubmit: String? = ""
    var mobileSubmit: String? = ""
    var LNTSubmit: String? = ""
    var caddressSubmit: String? = ""
    var cdistrictSubmit: String? = ""
    var camphurSubmit: String? = ""
    var cprovinceSubmit: String? = ""
    var czipcodeSubmit: String? = ""
    var raddressSubmit: String? = ""
    var rdistrictSubmit: String? = ""
    var ramphurSubmit: String? = ""
    var rprovinceSubmit: String? = ""
    var rzipcodeSubmit: String? = ""
    /**
     * setDiableButton sets this to "1" and setEableButton sets it to "0". The copy button also
     * writes "0" before copying, and Next passes the value on unchanged.
     */
    var sameflagSubmit: String? = ""
    /**
     * ccountrySubmit and rcountrySubmit hold the chosen country id when the clicked name is found
     * in countrymap, and otherwise the clicked text itself. Next and the postal hints compare them
     * with "THA" after toUpperCase, so "tha" also matches.
     */
    var ccountrySubmit: String? = ""
    var rcountrySubmit: String? = ""

    private var countrymapNew: List<CountrymapItem>? = mutableListOf()
    /**
     * Provinces fetched for the mailing country by loadgetProvince with type "Country". Both the
     * mailing and the home province listeners search this list to turn a clicked name back into an
     * id, and resetData("Country") empties it.
     */
    private var provincemapNew: List<ProvincemapItem>? = mutableListOf()
    /**
     * Amphurs fetched for the mailing province. Both district listeners and the home copy lookup
     * search this list, and loadgetDistrict uses it to decide whether to rebuild the sub-district
     * widget.
     */
    private var amphurmapNew: List<AmphurmapItem>? = mutableListOf()
    /**
     * Sub-districts fetched for the mailing amphur, searched when a sub-district name is clicked
     * on either side.
     */
    private var districtmapNew: List<DistrictmapItem>? = mutableListOf()

    /**
     * Home-side counterparts of the three lists above. Only responses tagged "Country Home",
     * "Province Home" and "District Home" fill them.
     */
    private var provincemapNewHome: List<ProvincemapItem>? = mutableListOf()
    private var amphurmapNewHome:  List<AmphurmapItem>? = mutableListOf()
    private var districtmapNewHome: List<DistrictmapItem>? = mutableListOf()

    private var countryHome: List<String>? = mutableListOf()
    /**
     * Name lists shown by the mailing adapters. Once one of them is non-empty, its builder shows
     * it instead of body's names and empties the field. resetData("Country") resets them to empty
     * lists.
     */
    private var provinceNew: List<String>? = mutableListOf()
    private var districtNew:  List<String>? = mutableListOf()
    private var subDistrictNew: List<String>? = mutableListOf()
    /**
     * Name lists for the home adapters. The copy button assigns the mailing lists to them by
     * reference, so after a copy both sides offer the same names until a home fetch replaces them.
     */
    private var provinceNewHome: List<String>? = mutableListOf()
    private var districtNewHome: List<String>? = mutableListOf()
    private var subDistrictNewHome: List<String>? = mutableListOf()

    /**
     * The order matters. initToolbar assigns rcNext, and initInstance then attaches the Next
     * listener to it and starts the data load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG  , rootview)
        // activityMain is cast to Activity for KeyboardUtil; the cast throws ClassCastException if
        // it is not one.
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity )
        initToolbar(rootview)
        initInstance(rootview)
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view itself. The view
     * is kept in rootview for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_contact, container, false)
        return  rootview
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every added subscription but leaves the container usable, so lookups
        // started after the view is recreated can still be added to it.
        disposables.clear()
    }

    /**
     * Sets the toolbar title, captures the Next and add views, and wires the back button.
     */
    private fun initToolbar(rootview: View) {

        titleToolbar = rootview.findViewById<TextView>(R.id.tvToolbarTitle)
        titleToolbar.text = resources.getString(R.string.data_contact)
        val backView = rootview.findViewById<View>(R.id.llToolbarLeftBack2)

        rootview.findViewById<View>(R.id.llToolbarRigth).apply {
            rcNext = this
        }

        rootview.findViewById<View>(R.id.llToolbarAddRigth).apply {
            rcAdd = this
        }

        rootview.findViewById<ImageView>(R.id.ivToolbarAdd).apply {

        }

        // Only the Next view is made visible here; rcAdd keeps the visibility the layout gives it.
        rcNext.visibility = View.VISIBLE

        //set Button
        backView.apply {
            this.setOnClickListener {
                hideKeyboard()
                goback(false)
            }
        }
    }

    /**
     * Reads the stored user id and the current language, hands them to EditContactinfoLoadRunnable
     * through UpdateUI, and installs the Next validation.
     */
    private fun initInstance(rootview: View) {
        val iduser = Stash.getString("USER_ID_SharedPreferences")
        val lang = getLanguage()
        // Nothing in the form is filled here. The widget builders run from editdata once the
        // contact info and the country list are in hand.
        UpdateUI(EditContactinfoLoadRunnable(this, iduser, lang))

        // Next validates in a fixed order and stops at the first gap: mobile, mailing address,
        // country, province, amphur and sub-district, then the same five home fields, then the
        // mailing and home postal codes. A field counts as missing when it is null or empty, and
        // only the first missing one is named in the dialog. For example, with mobileSubmit set
        // but caddressSubmit empty, the user sees the required-field text followed by the mailing
        // address label.
        rcNext.setOnClickListener {
            hideKeyboard()
            if(mobileSubmit != ""&&mobileSubmit != null){
                if(caddressSubmit != ""&&caddressSubmit != null){
                    if(ccountrySubmit != ""&&ccountrySubmit != null){
                        if(cprovinceSubmit != ""&&cprovinceSubmit != null){
                            if(camphurSubmit != ""&&camphurSubmit != null){
                                if(cdistrictSubmit != ""&&cdistrictSubmit != null){
                                    if(raddressSubmit != ""&&raddressSubmit != null){
                                        if(rcountrySubmit != ""&&rcountrySubmit != null){
                                            if(rprovinceSubmit != ""&&rprovinceSubmit != null){
                                                if(ramphurSubmit != ""&&ramphurSubmit != null){
                                                    if(rdistrictSubmit != ""&&rdistrictSubmit != null){
                                                        // The postal codes are checked last and are required
                                                        // only when the matching country code is "THA" after
                                                        // upper-casing. For example, ccountrySubmit "tha"
                                                        // with an empty czipcodeSubmit shows the mailing
                                                        // postal dialog, while "JPN" with an empty code goes
                                                        // straight to the submit screen.
                                                        if(czipcodeSubmit != ""&&czipcodeSubmit != null){
                                                            if(rzipcodeSubmit != ""&&rzipcodeSubmit != null){
                                                                // All thirteen values are present, so the screen
                                                                // moves on with every Submit field as it stands.
                                                                submitSelfServiceSubmitEmpinfoScreen()
                                                            }else{
                                                                if(rcountrySubmit?.toUpperCase() == "THA"){
                                                                    dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_postal_home))
                                                                }else{
                                                                    submitSelfServiceSubmitEmpinfoScreen()
                                                                }
                                                            }
                                                        }else{
                                                            if(ccountrySubmit?.toUpperCase() == "THA"){
                                                                dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_postal))
                                                            }else{
                                                                submitSelfServiceSubmitEmpinfoScreen()
                                                            }
                                                        }
                                                    }else{
                                                        dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_sub_district_home))
                                                    }
                                                }else{
                                                    dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_district_home))
                                                }
                                            }else{
                                                dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_province_home))
                                            }
                                        }else{
                                            dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_country))
                                        }
                                    }else{
                                        dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_mailing_home))
                                    }
                                }else{
                                    dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_sub_district))
                                }
                            }else{
                                dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_district))
                            }
                        }else{
                            dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_province))
                        }
                    }else{
                        dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_country))
                    }
                }else{
                    dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_address_mailing))
                }
            }else{
                dialogValidate(requireContext().getString(R.string.data_required_field) + " "+ requireContext().getString(R.string.data_mobileF))
            }
        }
    }

    /**
     * journalidSubmit and emailSubmit are forced with !!, so if either is null a
     * NullPointerException is thrown before navigation; both start as the empty string. The
     * remaining fields are passed as nullable strings, followed by this screen's name and the two
     * country codes.
     */
    private fun submitSelfServiceSubmitEmpinfoScreen() {
        IntentFragment(SelfServiceSubmitEmpinfoScreen.newInstance(journalidSubmit!!, emailSubmit!!, mobileSubmit, LNTSubmit, caddressSubmit, cdistrictSubmit, camphurSubmit, cprovinceSubmit, czipcodeSubmit, raddressSubmit, rdistrictSubmit, ramphurSubmit, rprovinceSubmit, rzipcodeSubmit, sameflagSubmit,"SelfServiceEditeContactinfoScreen", ccountrySubmit, rcountrySubmit))
    }

    /**
     * Fills the mailing side first and the home side second. country and countryHome need a
     * non-null countrymap, which loadgetCountry ensures by calling this only after the country
     * list arrives. On this first pass the *Copy fields are still null, so the home builders show
     * body's own home values; the copy button later reruns them with the copies in place.
     */
    private fun editdata(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?, countrymap: List<CountrymapItem>?) {
        email(body)
        mobilePhone(body)
        mailingAddress(body)
        country(body,countrymap)
        province(body)
        district(body)
        subDistrict(body)
        // At load, the mailing postal hint is always marked required. A later mailing-country
        // click switches it according to the "THA" test.
        val TILPCode = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCode)
        TILPCode.hint = requireContext().getString(R.string.data_address_postal) + " " + requireContext().getString(R.string.self_required_field)
        postalCode(body)
        val btnsend = requireView().findViewById<Button>(R.id.btnEditEmployee)
        btnsend.text = btnsend.context.getString(R.string.data_address_home)
        // The copy button snapshots the mailing text, ids, postal code and name lists into the
        // home-side fields. It then rebuilds every home widget, and these now prefer the copies
        // over body's home values.
        btnsend.setOnClickListener {
            sameflagSubmit = "0"
            Log.d(TAG, "Home Address")
            addressCopy = address
            countryidCopy = countryid
            provinceidCopy = provinceid
            amphuridCopy = amphurid
            subDistrictidCopy = subDistrictid
            postalCopy = postal
            // These are reference assignments, so the home adapters get the very same mailing
            // lists. When no mailing lists have been fetched yet, the lists are empty and the home
            // builders fall back to body's home names.
            provinceNewHome = provinceNew
            districtNewHome = districtNew
            subDistrictNewHome = subDistrictNew
            mailingAddressHome(body)
            countryHome(body,countrymap)
            provinceHome(body)
            districtHome(body)
            subDistrictHome(body)
            postalCodeHome(body)
            // The hint uses rcountrySubmit as countryHome has just set it from countryidCopy. If
            // the copied id was not in countrymap, the earlier value is tested instead.
            val TILPCodeHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCodeHome)
            if(rcountrySubmit?.toUpperCase() == "THA"){
                TILPCodeHome.hint = TILPCodeHome.context.getString(R.string.data_address_postal_home) + " " + TILPCodeHome.context.getString(R.string.self_required_field)
            }else{
                TILPCodeHome.hint = TILPCodeHome.context.getString(R.string.data_address_postal_home).toString()
            }
            // Runs after the copy so the button reflects the new state. When caddressSubmit equals
            // the copied raddressSubmit, it disables the button and sets sameflagSubmit to "1".
            checkDataSameflag()
        }

        // Initial home-side build from the loaded body. The copy fields are null here, so each
        // builder uses body's r* values.
        mailingAddressHome(body)
        countryHome(body,countrymap)
        provinceHome(body)
        districtHome(body)
        subDistrictHome(body)
        val TILPCodeHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCodeHome)
        // The home postal hint starts as required whatever the home country is.
        TILPCodeHome.hint = requireContext().getString(R.string.data_address_postal_home) + " " + requireContext().getString(R.string.self_required_field)
        postalCodeHome(body)
    }

    private fun email(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        val TILEmail = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILEmail)
        TILEmail.hint = TILEmail.context.getString(R.string.data_email)
        // Both the layout and its text field are made neither clickable nor focusable, so the
        // email is shown but cannot be edited by touch.
        TILEmail.isClickable = false
        TILEmail.isFocusable = false
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMEmail).isClickable = false
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMEmail).isFocusable = false
        // Kotlin's toString on a null String? gives the text "null", so a missing email shows that
        // word. The same holds for the other prefills that call toString on body values.
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMEmail).setText(body?.contactinfo?.email.toString())
        email = body?.contactinfo?.email
        // Attached after setText, so the prefill does not reach emailSubmit; only later text
        // changes update it.
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMEmail).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                emailSubmit = editable.toString()
                Log.d(TAG, "email $emailSubmit  ")
            }
        })
    }

    private fun mobilePhone(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        val TILMobile = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILMobile)
        TILMobile.hint = TILMobile.context.getString(R.string.data_mobileF) + " " + TILMobile.context.getString(
            R.string.self_required_field
        )
        // TYPE_CLASS_NUMBER brings up a numeric keyboard and accepts digits.
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMobile).inputType = InputType.TYPE_CLASS_NUMBER
        val atEditEmployeeSearchMMobile = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMobile)
        atEditEmployeeSearchMMobile.setText(body?.contactinfo?.mobile.toString())
        mobile = body?.contactinfo?.mobile

        // The watcher is attached after setText, so mobileSubmit keeps the loaded number until the
        // text is edited.
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMobile).addTextChangedListener(object: TextWatcher
        {
            override fun beforeTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                mobileSubmit = editable.toString()
                Log.d(TAG, "Mobile Phone $mobileSubmit  ")
            }
        })
    }

    private fun mailingAddress(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        val  TILMailingAddress = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILMailingAddress)
        TILMailingAddress.hint = TILMailingAddress.context.getString(R.string.data_address_mailing) + " " +  TILMailingAddress.context.getString(R.string.self_required_field)
        val atEditEmployeeSearchMMailingAddress = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMailingAddress)
        // As with the email, a null caddress shows as the text "null", while address stores the
        // raw value, null included.
        atEditEmployeeSearchMMailingAddress.setText(body?.contactinfo?.caddress.toString())
        address = body?.contactinfo?.caddress
        // The watcher is attached after the prefill, so caddressSubmit keeps the loaded address until
        // the text is edited. address is updated along with it.
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMailingAddress).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                caddressSubmit = editable.toString()
                address = caddressSubmit
                // Each edit reruns checkData, so the copy button tracks whether the two addresses
                // still differ.
                checkData()
                Log.d(TAG, "Mailing Address $caddressSubmit  ")
            }
        })
    }

    /**
     * Fills the mailing country dropdown from countrymap and preselects the loaded country. On a
     * click, it stores the country's id and fetches that country's provinces.
     */
    private fun country(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?, countrymap: List<CountrymapItem>?) {
        // countrymap!! and name!! throw when the list or any name is null. The names, in list
        // order, back the adapter.
        val typesOfObjectsList: List<String> = countrymap!!.map { it.name!! }
        val TILCountry = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILCountry)
        TILCountry.hint = TILCountry.context.getString(R.string.data_address_country) + " " + TILCountry.context.getString(R.string.self_required_field)
        // Shows the name of the entry whose id equals the loaded ccountrycode and stores that id.
        // If several entries share the id, the last one wins; with no match, countryid keeps its
        // earlier value.
        for (i in countrymap) {
            if(i.id == body?.contactinfo?.ccountrycode){
                val country = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountry)
                country.setText(i.name)
                countryid = i.id
            }
        }
        // Shows the name for whatever countryid now holds, including a value left from an earlier
        // editdata call when the loaded code matched nothing.
        if(countryid != null){
            for (i in countrymap) {
                if(i.id == countryid){
                    val country = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountry)
                    country.setText(i.name)
                }
            }
        }
        // NamesAdapter receives the fragment context (which may be null), the row layout, the id
        // of the text view to fill, and the names in countrymap order.
        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetName, // The id of TextView to populate
            typesOfObjectsList
        )
        val country = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountry)
        country.setAdapter(adapter)
        // Maps the clicked name back to its id. On a match, the id replaces the text and
        // loadgetProvince runs with type "Country"; with no match, the raw name is stored. For
        // example, clicking a name whose entry has id "THA" stores "THA" in ccountrySubmit and
        // requests that country's provinces.
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountry).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                for (i in countrymap) {
                    if(i.name == selectedItemText){
                        countryid = i.id
                        selectedItemText = countryid.toString()
                        // After a match, selectedItemText holds the id, so later entries with the
                        // same name no longer match. In the usual case this means one request per
                        // click.
                        loadgetProvince(countryid!!,getLanguage(),"Country")
                    }
                }
                // checkData runs before the dependent fields are emptied, so it compares the new
                // country with the old province, amphur, sub-district and postal values.
                ccountrySubmit = selectedItemText
                checkData()
                Log.d(TAG,"$selectedItemText Country $ccountrySubmit ")
                // Only the Submit values are emptied here. The widgets are cleared when
                // loadgetProvince's response reaches resetData.
                cdistrictSubmit = ""
                camphurSubmit = ""
                cprovinceSubmit = ""
                czipcodeSubmit = ""

                val TILPCode = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCode)
                // The postal hint carries the required marker only for "THA", matching the Next
                // check.
                if(ccountrySubmit?.toUpperCase() == "THA"){
                    TILPCode.hint = TILPCode.context.getString(R.string.data_address_postal) + " " + TILPCode.context.getString(R.string.self_required_field)
                }else{
                    TILPCode.hint = TILPCode.context.getString(R.string.data_address_postal).toString()
                }
                hideKeyboard()
            }
        }
    }

    /**
     * Builds the mailing province dropdown from body's province names, or from provinceNew once a
     * country has been chosen, and handles province clicks.
     */
    private fun province(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        // Null when body is null, as it is for every call made from resetData and loadgetProvince.
        var provinceList: List<String>? = body?.cprovincemap?.map { it.name!! }
        val TILProvince = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILProvince)
        TILProvince.hint = TILProvince.context.getString(R.string.data_address_province) + " " + TILProvince.context.getString(R.string.self_required_field)
        // Preselects the loaded province and stores its id. With a null body nothing is
        // preselected.
        body?.cprovincemap?.let { cprovincemap ->
            for (i in cprovincemap) {
                if(i.id == body?.contactinfo?.cprovince){
                    val province = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvince)
                    province.setText(i.name)
                    provinceid = i.id
                }
            }
        }
        // A fetched list wins over body's names, and the field is emptied for a new pick. For
        // example, after a country with 5 provinces is chosen, the adapter gets those 5 names and
        // the field shows nothing.
        if(provinceNew!!.size > 0){
            provinceList = provinceNew
            val TILProvince = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILProvince)
            TILProvince.hint = requireContext().getString(R.string.data_address_province) + " " + requireContext().getString(R.string.self_required_field)
            val province = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvince)
            province.setText("")
        }
        // The fallback covers a null body with no fetched list. In that case the adapter gets
        // provinceNew, which may be empty.
        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetPName, // The id of TextView to populate
            provinceList ?: provinceNew
        )
        val province = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvince)
        province.setAdapter(adapter)
        // The clicked name is looked up first in provincemapNew and then in body's mailing
        // provinces. After the first match selectedItemText holds the id, so the second loop only
        // matches an entry whose name equals that id; normally just one loadgetAmphur call is
        // made.
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvince).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                provincemapNew?.let { provincemap ->
                    for (i in provincemap) {
                        if(i.name == selectedItemText){
                            provinceid = i.id
                            selectedItemText = provinceid.toString()
                            loadgetAmphur(provinceid!!,getLanguage(),"Province")
                        }
                    }
                }
                body?.cprovincemap?.let { cprovincemap ->
                    for (i in cprovincemap) {
                        if(i.name == selectedItemText){
                            provinceid = i.id
                            selectedItemText = provinceid.toString()
                            loadgetAmphur(provinceid!!,getLanguage(),"Province")
                        }
                    }
                }
                // cprovinceSubmit gets the id, or the raw name when neither list matched. The
                // amphur and sub-district choices are emptied because they belonged to the
                // previous province.
                cprovinceSubmit = selectedItemText
                camphurSubmit = ""
                cdistrictSubmit = ""
                checkData()
                Log.d(TAG,"$selectedItemText Province $cprovinceSubmit ")
                hideKeyboard()
            }
        }
    }

    /**
     * Same pattern as province, one level down: body's amphur names or districtNew, preselection
     * of the loaded camphur, and a click that loads sub-districts.
     */
    private fun district(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        var districtList: List<String>? = body?.camphurmap?.map { it.name!! }
        val TILDistrict = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILDistrict)
        TILDistrict.hint = TILDistrict.context.getString(R.string.data_address_district) + " " + TILDistrict.context.getString(R.string.self_required_field)
        body?.camphurmap?.let { camphurmap ->
            for (i in camphurmap) {
                if(i.id == body?.contactinfo?.camphur){
                    val district = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrict)
                    district.setText(i.name)
                    amphurid = i.id
                }
            }
        }
        // When amphurs have been fetched for the chosen province, they replace body's names and
        // the field is emptied.
        if(districtNew!!.size > 0){
            districtList = districtNew
            val TILDistrict = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILDistrict)
            TILDistrict.hint = requireContext().getString(R.string.data_address_district) + " " + requireContext().getString(R.string.self_required_field)
            val district = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrict)
            district.setText("")
        }
        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetAName, // The id of TextView to populate
            districtList ?: districtNew
        )
        val district = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrict)
        district.setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrict).onItemClickListener = object : AdapterView.OnItemClickListener {
            // The clicked name is resolved against amphurmapNew and then body's mailing amphurs.
            // On a match, the sub-district lookup starts with provinceid!!, which throws when no
            // mailing province id was ever set.
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                amphurmapNew?.let { amphurmap ->
                    for (i in amphurmap) {
                        if(i.name == selectedItemText){
                            amphurid = i.id
                            selectedItemText = amphurid.toString()
                            loadgetDistrict(provinceid!!,selectedItemText,getLanguage(),"District")
                        }
                    }
                }
                body?.camphurmap?.let { camphurmap ->
                    for (i in camphurmap) {
                        if(i.name == selectedItemText){
                            amphurid = i.id
                            selectedItemText = amphurid.toString()
                            loadgetDistrict(provinceid!!,selectedItemText,getLanguage(),"District")
                        }
                    }
                }
                // Holds the amphur id, or the raw name when no list contained it.
                camphurSubmit = selectedItemText
                checkData()
                Log.d(TAG,"$selectedItemText District $camphurSubmit ")
                hideKeyboard()
            }
        }
    }

    /**
     * Builds the lowest mailing level. A click only stores the id, since no further lookup
     * follows.
     */
    private fun subDistrict(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        var subDistrictList: List<String>? = body?.cdistrictmap?.map { it.name!! }
        val TILSubDistrict = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILSubDistrict)
        TILSubDistrict.hint = TILSubDistrict.context.getString(R.string.data_address_sub_district) + " " + TILSubDistrict.context.getString(R.string.self_required_field)
        body?.cdistrictmap?.let { cdistrictmap ->
            for (i in cdistrictmap) {
                if(i.id == body?.contactinfo?.cdistrict){
                    val subdistrict = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrict)
                    subdistrict.setText(i.name)
                    subDistrictid = i.id
                }
            }
        }
        // A fetched sub-district list replaces body's names and empties the field.
        if(subDistrictNew!!.size > 0){
            subDistrictList = subDistrictNew
            val TISubDistrict = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILSubDistrict)
            TISubDistrict.hint = requireContext().getString(R.string.data_address_sub_district) + " " + requireContext().getString(R.string.self_required_field)
            val subdistrict = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrict)
            subdistrict.setText("")
        }
        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetSName, // The id of TextView to populate
            subDistrictList ?: subDistrictNew
        )
        val subdistrict = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrict)
        subdistrict.setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrict).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                // Here body's list is searched before districtmapNew, the reverse of the province
                // and district listeners. As elsewhere, the first match turns the text into an id.
                body?.cdistrictmap?.let { cdistrictmap ->
                    for (i in cdistrictmap) {
                        if(i.name == selectedItemText){
                            subDistrictid = i.id
                            selectedItemText = subDistrictid.toString()
                        }
                    }
                }
                districtmapNew?.let { districtmap ->
                    for (i in districtmap) {
                        if(i.name == selectedItemText){
                            subDistrictid = i.id
                            selectedItemText = subDistrictid.toString()
                        }
                    }
                }
                cdistrictSubmit = selectedItemText
                checkData()
                Log.d(TAG,"$selectedItemText Sub District $cdistrictSubmit ")
                hideKeyboard()
            }
        }
    }

    /**
     * Prefills the mailing postal code from body and keeps czipcodeSubmit and postal in step with
     * the text.
     */
    private fun postalCode(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        val TIPostalCode = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCode)
        val PostalCode = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCode).also {
            it.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // With a null body, as in the call from resetData, no prefill happens and postal keeps its
        // value.
        if(body != null){
            requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCode).setText(body.contactinfo?.czipcode.toString())
            // postal keeps body's raw czipcode, which may be null, while the field shows its text
            // form.
            postal = body.contactinfo?.czipcode
        }

        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Every change, including clearing the field, updates czipcodeSubmit. resetData's
            // setText("") therefore also empties it and runs checkData.
            override fun afterTextChanged(editable: Editable?) {
                    czipcodeSubmit = editable.toString()
                    postal = czipcodeSubmit
                    checkData()
                    Log.d(TAG, "Postal Code $czipcodeSubmit ")
            }
        })
    }

    /**
     * Prefills the home address from body, or from addressCopy once the copy button has set it.
     */
    private fun mailingAddressHome(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        val  TILMailingAddressHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILMailingAddressHome)
        TILMailingAddressHome.hint = TILMailingAddressHome.context.getString(R.string.data_address_mailing_home) + " " +  TILMailingAddressHome.context.getString(R.string.self_required_field)
        val atEditEmployeeSearchMMailingAddressHome = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMailingAddressHome)
        // The body value is set first and is replaced below when a copy exists. Both setText calls
        // reach any watcher already attached.
        atEditEmployeeSearchMMailingAddressHome.setText(body?.contactinfo?.raddress.toString())
        if(addressCopy != null){
            requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMailingAddressHome).setText(addressCopy)
            // raddressSubmit is assigned directly here, so it holds the copied address whether or
            // not a watcher is attached.
            raddressSubmit = addressCopy
        }
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMMailingAddressHome).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                    // Clearing the field empties raddressSubmit, but checkData is not run for
                    // empty text.
                    raddressSubmit = editable.toString()
                    if(editable.toString() != ""){
                        val MailingHomeAddress = editable.toString()
                        checkData()
                        Log.d(TAG, "Mailing Home Address $MailingHomeAddress  ")
                    }
            }
        })
    }

    /**
     * Builds the home country dropdown from the same countrymap and shows the loaded or copied
     * home country. On a click, it fetches that country's provinces for the home side.
     */
    private fun countryHome(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?,countrymap: List<CountrymapItem>?) {
        val countryList: List<String>? = countrymap?.map { it.name!! }
        // countryList!! throws when countrymap is null. With any countries present, the field is
        // emptied first and then refilled by the lookups below.
        if(countryList!!.size > 0){
            val TILCountryHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILCountryHome)
            TILCountryHome.hint = requireContext().getString(R.string.data_address_country) + " " + requireContext().getString(R.string.self_required_field)
            val CountryHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountryHome)
            CountryHome.setText("")
        }
        val TILCountryHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILCountryHome)
        TILCountryHome.hint = TILCountryHome.context.getString(R.string.data_address_country) + " " + TILCountryHome.context.getString(R.string.self_required_field)
        // The loaded rcountrycode only picks the name shown; neither countryidCopy nor
        // rcountrySubmit is set here.
        if(countrymap != null){
            for (i in countrymap) {
                if(i.id == body?.contactinfo?.rcountrycode){
                    val CountryHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountryHome)
                    CountryHome.setText(i.name)
                }
            }
        }
        // A copied or previously clicked home country id overrides the loaded one and is also
        // written to rcountrySubmit.
        if(countryidCopy != null && countrymap != null){
            for (i in countrymap) {
                if(i.id == countryidCopy){
                    val CountryHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountryHome)
                    CountryHome.setText(i.name)
                    // rcountrySubmit is written only when countryidCopy is found in countrymap. An
                    // unknown copied id leaves the name from rcountrycode in place and the Submit
                    // value unchanged.
                    rcountrySubmit = countryidCopy
                }
            }
        }
        val TILCountryCHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILCountryHome)
        TILCountryCHome.hint = requireContext().getString(R.string.data_address_country) + " " + requireContext().getString(R.string.self_required_field)
        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetNameHome, // The id of TextView to populate
            countryList
        )
        val CountryHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountryHome)
        CountryHome.setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMCountryHome).onItemClickListener = object : AdapterView.OnItemClickListener {
            // Resolves the name through countrymap, stores the id in countryidCopy, and loads
            // provinces with type "Country Home". The Submit reset and the postal hint below
            // mirror the mailing listener.
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                if(countrymap != null){
                    for (i in countrymap) {
                        if(i.name == selectedItemText){
                            countryidCopy = i.id
                            selectedItemText = countryidCopy.toString()
                            loadgetProvince(countryidCopy!!,getLanguage(),"Country Home")
                        }
                    }
                }
                rcountrySubmit = selectedItemText
                checkData()
                Log.d(TAG,"$selectedItemText Country Home $rcountrySubmit ")
                rdistrictSubmit = ""
                ramphurSubmit = ""
                rprovinceSubmit = ""
                rzipcodeSubmit = ""

                val TILPCodeHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCodeHome)
                if(rcountrySubmit?.toUpperCase() == "THA"){
                    TILPCodeHome.hint = TILPCodeHome.context.getString(R.string.data_address_postal_home) + " " + TILPCodeHome.context.getString(R.string.self_required_field)
                }else{
                    TILPCodeHome.hint = TILPCodeHome.context.getString(R.string.data_address_postal_home).toString()
                }
                hideKeyboard()
            }
        }
    }

    /**
     * Builds the home province dropdown. It shows body's loaded home province, lets the fetched
     * home names take over, and applies a copied or cleared provinceidCopy on top.
     */
    private fun provinceHome(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {

        var provinceList: List<String>? = body?.rprovincemap?.map { it.name!! }
        val TILProvinceHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILProvinceHome)
        TILProvinceHome.hint = TILProvinceHome.context.getString(R.string.data_address_province_home) + " " + TILProvinceHome.context.getString(R.string.self_required_field)
        body?.rprovincemap?.let { rprovincemap ->
            for (i in rprovincemap) {
                // Only the name is shown. Unlike the mailing side, no id is stored for the loaded
                // home province.
                if(i.id == body?.contactinfo?.rprovince){
                    val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
                    ProvinceHome.setText(i.name)
                }
            }
        }
        // Fetched home province names, or the mailing names after a copy, replace body's list, and
        // the field is emptied.
        if(provinceNewHome!!.size > 0){
            provinceList = provinceNewHome
            val TILProvinceHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILProvinceHome)
            TILProvinceHome.hint = requireContext().getString(R.string.data_address_province_home) + " " + requireContext().getString(R.string.self_required_field)
            val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
            ProvinceHome.setText("")
        }
        // The copied id is looked up in body's mailing and home provinces, then in the fetched
        // mailing provinces, then in the fetched home provinces. Every match shows its name and
        // sets rprovinceSubmit, and later matches overwrite earlier ones.
        if(provinceidCopy != null){
            body?.cprovincemap?.let { cprovincemap ->
                for (i in cprovincemap) {
                    if(i.id == provinceidCopy){
                        val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
                        ProvinceHome.setText(i.name)
                        rprovinceSubmit = provinceidCopy
                    }
                }
            }

            body?.rprovincemap?.let { rprovincemap ->
                for (i in rprovincemap) {
                    if(i.id == provinceidCopy){
                        val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
                        ProvinceHome.setText(i.name)
                        rprovinceSubmit = provinceidCopy
                    }
                }
            }

            provincemapNew?.let { provincemap ->
                for (i in provincemap) {
                    if(i.id == provinceidCopy){
                        val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
                        ProvinceHome.setText(i.name)
                        rprovinceSubmit = provinceidCopy
                    }
                }
            }

            provincemapNewHome?.let { provincemap ->
                for (i in provincemap) {
                    if(i.id == provinceidCopy){
                        val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
                        ProvinceHome.setText(i.name)
                        rprovinceSubmit = provinceidCopy
                    }
                }
            }
        }

        // The empty string, written by resetData for a new home country, clears the field and
        // forces the fetched home list. A null provinceidCopy skips this step.
        if(provinceidCopy == ""){
            val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
            ProvinceHome.setText("")
            provinceList = provinceNewHome
        }
        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetPNameHome, // The id of TextView to populate
            provinceList ?: provinceNewHome
        )
        val ProvinceHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
        ProvinceHome.setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                // Resolves the clicked name against the fetched mailing provinces, the fetched
                // home provinces and body's home provinces in turn. It stores the id in
                // provinceidCopy and loads amphurs with type "Province Home". After the first
                // match the text is an id, so the later loops rarely match.
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                provincemapNew?.let { provincemap ->
                    for (i in provincemap) {
                        if(i.name == selectedItemText){
                            provinceidCopy = i.id
                            selectedItemText = provinceidCopy.toString()
                            loadgetAmphur(provinceidCopy!!,getLanguage(),"Province Home")
                        }
                    }
                }
                provincemapNewHome?.let { provincemap ->
                    for (i in provincemap) {
                        if(i.name == selectedItemText){
                            provinceidCopy = i.id
                            selectedItemText = provinceidCopy.toString()
                            loadgetAmphur(provinceidCopy!!,getLanguage(),"Province Home")
                        }
                    }
                }
                body?.rprovincemap?.let { rprovincemap ->
                    for (i in rprovincemap) {
                        if(i.name == selectedItemText){
                            provinceidCopy = i.id
                            selectedItemText = provinceidCopy.toString()
                            loadgetAmphur(provinceidCopy!!,getLanguage(),"Province Home")
                        }
                    }
                }
                // The home amphur and sub-district choices are emptied; rzipcodeSubmit is left as
                // it was.
                rprovinceSubmit = selectedItemText
                ramphurSubmit = ""
                rdistrictSubmit = ""
                checkData()
                Log.d(TAG,"Province Home $rprovinceSubmit ")
                hideKeyboard()
            }
        }
    }

    /**
     * Home counterpart of district. It shows body's loaded home amphur, prefers fetched or copied
     * lists, and applies amphuridCopy.
     */
    private fun districtHome(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        var districtList: List<String>? = body?.ramphurmap?.map { it.name!! }
        val TILDistrictHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILDistrictHome)
        TILDistrictHome.hint = TILDistrictHome.context.getString(R.string.data_address_district_home) + " " + TILDistrictHome.context.getString(R.string.self_required_field)
        body?.ramphurmap?.let { ramphurmap ->
            for (i in ramphurmap) {
                if(i.id == body?.contactinfo?.ramphur){
                    val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
                    DistrictHome.setText(i.name)
                }
            }
        }
        if(districtNewHome!!.size > 0){
            districtList = districtNewHome
            val TILDistrictHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILDistrictHome)
            TILDistrictHome.hint = requireContext().getString(R.string.data_address_district_home) + " " + requireContext().getString(R.string.self_required_field)
            val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
            DistrictHome.setText("")
        }

        // amphuridCopy is looked up in body's mailing amphurs, the fetched mailing amphurs and the
        // fetched home amphurs. Each match shows its name and sets ramphurSubmit, and a later
        // match overwrites an earlier one.
        if(amphuridCopy != null){
            body?.camphurmap?.let { camphurmap ->
                for (i in camphurmap) {
                    if(i.id == amphuridCopy){
                        val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
                        DistrictHome.setText(i.name)
                        ramphurSubmit = amphuridCopy
                    }
                }
            }
            amphurmapNew?.let { amphurmap ->
                for (i in amphurmap) {
                    if(i.id == amphuridCopy){
                        val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
                        DistrictHome.setText(i.name)
                        ramphurSubmit = amphuridCopy
                    }
                }
            }
            amphurmapNewHome?.let { amphurmap ->
                for (i in amphurmap) {
                    if(i.id == amphuridCopy){
                        val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
                        DistrictHome.setText(i.name)
                        ramphurSubmit = amphuridCopy
                    }
                }
            }
        }

        // Same empty-string rule as provinceHome: a cleared amphuridCopy empties the field and
        // switches to the fetched home names.
        if(amphuridCopy == ""){
            val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
            DistrictHome.setText("")
            districtList = districtNewHome
        }

        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetANameHome, // The id of TextView to populate
            districtList ?: districtNewHome
        )
        val DistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
        DistrictHome.setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                amphurmapNew?.let { amphurmap ->
                    for (i in amphurmap) {
                        if(i.name == selectedItemText){
                            amphuridCopy = i.id
                            selectedItemText = amphuridCopy.toString()
                            // The province for the sub-district lookup is provinceidCopy, or
                            // body's saved rprovince when no home province was picked. The !!
                            // throws if both are null.
                            loadgetDistrict((provinceidCopy ?: body?.contactinfo?.rprovince)!!,selectedItemText,getLanguage(),"District Home")
                        }
                    }
                }
                amphurmapNewHome?.let { amphurmap ->
                    for (i in amphurmap) {
                        if(i.name == selectedItemText){
                            amphuridCopy = i.id
                            selectedItemText = amphuridCopy.toString()
                            // This branch uses provinceidCopy!! with no fallback to body's
                            // rprovince.
                            loadgetDistrict(provinceidCopy!!,selectedItemText,getLanguage(),"District Home")
                        }
                    }
                }
                body?.ramphurmap?.let { ramphurmap ->
                    for (i in ramphurmap) {
                        if(i.name == selectedItemText){
                            amphuridCopy = i.id
                            selectedItemText = amphuridCopy.toString()
                            loadgetDistrict((provinceidCopy ?: body?.contactinfo?.rprovince)!!,selectedItemText,getLanguage(),"District Home")
                        }
                    }
                }
                // Holds the amphur id, or the raw name when no list matched.
                ramphurSubmit = selectedItemText
                checkData()
                Log.d(TAG,"District Home $ramphurSubmit ")
                hideKeyboard()
            }
        }
    }

    /**
     * Home counterpart of subDistrict, with the same copy and empty-string handling as the other
     * home builders. A click only stores the id.
     */
    private fun subDistrictHome(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        var subDistrictList: List<String>? = body?.rdistrictmap?.map { it.name!! }
        val TILSubDistrictHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILSubDistrictHome)
        TILSubDistrictHome.hint = TILSubDistrictHome.context.getString(R.string.data_address_sub_district_home) + " " + TILSubDistrictHome.context.getString(R.string.self_required_field)
        body?.rdistrictmap?.let { rdistrictmap ->
            for (i in rdistrictmap) {
                if(i.id == body?.contactinfo?.rdistrict){
                    val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
                    SubDistrictHome.setText(i.name)
                }
            }
        }
        if(subDistrictNewHome!!.size > 0){
            subDistrictList = subDistrictNewHome
            val TISubDistrictHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILSubDistrictHome)
            TISubDistrictHome.hint = requireContext().getString(R.string.data_address_sub_district_home) + " " + requireContext().getString(R.string.self_required_field)
            val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
            SubDistrictHome.setText("")
        }

        // subDistrictidCopy is searched in body's mailing sub-districts and in both fetched lists,
        // with later matches overwriting earlier ones.
        if(subDistrictidCopy != null){
            body?.cdistrictmap?.let { cdistrictmap ->
                for (i in cdistrictmap) {
                    if(i.id == subDistrictidCopy){
                        val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
                        SubDistrictHome.setText(i.name)
                        rdistrictSubmit = subDistrictidCopy
                    }
                }
            }
            districtmapNew?.let { districtmap ->
                for (i in districtmap) {
                    if(i.id == subDistrictidCopy){
                        val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
                        SubDistrictHome.setText(i.name)
                        rdistrictSubmit = subDistrictidCopy
                    }
                }
            }
            districtmapNewHome?.let { districtmap ->
                for (i in districtmap) {
                    if(i.id == subDistrictidCopy){
                        val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
                        SubDistrictHome.setText(i.name)
                        rdistrictSubmit = subDistrictidCopy
                    }
                }
            }
        }

        if(subDistrictidCopy == ""){
            val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
            SubDistrictHome.setText("")
            subDistrictList = subDistrictNewHome
        }

        val adapter = NamesAdapter(
            context,
            R.layout.item_row_employee_edit_pager,
            R.id.TVRowEmployeeGetSNameHome, // The id of TextView to populate
            subDistrictList ?: subDistrictNewHome
        )

        val SubDistrictHome = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
        SubDistrictHome.setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                // Searches the fetched mailing list, the fetched home list and then body's home
                // sub-districts. No further lookup is started.
                var selectedItemText = arg0.getItemAtPosition(position).toString()
                districtmapNew?.let { districtmap ->
                    for (i in districtmap) {
                        if(i.name == selectedItemText){
                            subDistrictidCopy = i.id
                            selectedItemText = subDistrictidCopy.toString()
                        }
                    }
                }
                districtmapNewHome?.let { districtmap ->
                    for (i in districtmap) {
                        if(i.name == selectedItemText){
                            subDistrictidCopy = i.id
                            selectedItemText = subDistrictidCopy.toString()
                        }
                    }
                }
                body?.rdistrictmap?.let { rdistrictmap ->
                    for (i in rdistrictmap) {
                        if(i.name == selectedItemText){
                            subDistrictidCopy = i.id
                            selectedItemText = subDistrictidCopy.toString()
                        }
                    }
                }
                rdistrictSubmit = selectedItemText
                checkData()
                Log.d(TAG,"Sub District Home $rdistrictSubmit ")
                hideKeyboard()
            }
        }
    }

    /**
     * Prefills the home postal code, applies a copied mailing code, and updates rzipcodeSubmit
     * only for non-empty text.
     */
    private fun postalCodeHome(body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        val TIPostalCodeHome = requireView().findViewById<TextInputLayout>(R.id.tvEditEmployeeTILPostalCodeHome)
        val CLEBPCodeHome = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome).also {
            it.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The body prefill changes only the text; rzipcodeSubmit gets that value only through a
        // watcher that is already attached.
        if(body != null){
            requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome).setText(body.contactinfo?.rzipcode.toString())
        }
        // The keyboard's Next action just clears focus and is reported as handled. Any other
        // action returns false and keeps its default handling.
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome).setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(arg0: TextView?, arg1: Int, arg2: KeyEvent?): Boolean {
                if (arg1 == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome).clearFocus()
                    return true
                }
                return false
            }
        })

        // After a copy, postalCopy replaces the shown code and is written straight to
        // rzipcodeSubmit.
        if(postalCopy != null){
            requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome).setText(postalCopy)
            rzipcodeSubmit = postalCopy
        }
        requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sq: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                    // Empty text is ignored, so clearing the field keeps the last non-empty code.
                    // For example, typing "12345" and then deleting it leaves rzipcodeSubmit at
                    // "12345". A home-country click clears the value itself.
                    if(editable.toString() != ""){
                        rzipcodeSubmit = editable.toString()
                        Log.d(TAG, "Postal Code Home $rzipcodeSubmit ")
                        checkData()
                    }
            }
        })
    }

    private fun loadgetEditcontactinfo(userid: String,language: String){
        // Loads the contact info, then the country list that fills the form
        UpdateUI(Runnable {
            // The Runnable goes through UpdateUI. Inside it, the call subscribes on an io thread
            // and observes on the main thread, where the widget builders touch views.
            Service.callretrofit.getEditcontactinfo(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({ response ->
                    Log.d(TAG, "loadgetEditcontactinfo:: $response")
                    // On HTTP success the body field is replaced, even with null, before the
                    // country load starts. Other status codes and thrown errors are only logged.
                    if (response.isSuccessful) {
                        body = response.body()?.body
                        // The country request gets the freshly loaded body as a parameter, and
                        // editdata uses that parameter rather than the field.
                        loadgetCountry(language, body)
                    } else {
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }, { t ->
                    Log.d(TAG,"Error:: ${t.message}")
                })
        })
    }

    /**
     * Fetches the country list. When the head reports success, it stores the list and builds the
     * whole form through editdata; the subscription is kept in disposables.
     */
    fun loadgetCountry(lang: String,body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Body?) {
        disposables.add(Service.callretrofit.getCountry(lang)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Consumer<Response<Country>> {
                override fun accept(response: Response<Country>) {
                    Log.d(TAG, "loadgetCountry:: $response")
                    if (response.isSuccessful) {
                        // Success means errorflag "N" or errorcode "0". Either one is enough, so a
                        // head with flag "Y" and code "0" still takes this branch.
                        if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                            countrymap = response.body()?.body?.countrymap
                            // countrymap!! throws when a successful head comes with no country
                            // list, before editdata runs.
                            countryHome = response.body()?.body?.countrymap!!.map { it.name!! }
                            // The form is built only at this point, since country and countryHome
                            // read countrymap with !!.
                            editdata(body, countrymap)
                            Log.d(TAG,"Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
                        }else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                            Log.d(TAG,"Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
                        }else{
                            Log.d(TAG,"Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        }
                    }else {
                        // error case
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        Log.d(TAG,"Error:: ${t.message}")
                    }
                }))
    }

    /**
     * Fetches provinces for a country id. type, either "Country" or "Country Home", picks which
     * side's lists receive them and which widget is rebuilt.
     */
    private fun loadgetProvince(idcountry: String,language: String,type: String) {
        disposables.add(Service.callretrofit.getProvince(idcountry,language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Consumer<Response<Province>> {
                override fun accept(response: Response<Province>) {
                    Log.d(TAG, "loadgetProvince:: $response")
                    if (response.isSuccessful) {
                        // resetData runs on any HTTP success, before the head is checked, so that
                        // side's dependent fields are emptied even when the head reports an error.
                        resetData(type)
                        if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                            // Any other type stores nothing, and the rebuild loop below matches
                            // neither side.
                            if (type == "Country" ){
                                provincemapNew = response.body()?.body?.provincemap
                                // provincemap!! and name!! throw if a successful head has no
                                // province list or a province lacks a name.
                                provinceNew = response.body()?.body?.provincemap!!.map { it.name!! }
                            }else if (type == "Country Home" ){
                                provincemapNewHome = response.body()?.body?.provincemap
                                provinceNewHome = response.body()?.body?.provincemap!!.map { it.name!! }
                            }

                            // For each countrymap entry whose id equals the side's current country
                            // id, the province widget is rebuilt with a null body so it shows the
                            // newly fetched names. Duplicate ids would rebuild it more than once.
                            for (i in countrymap!!) {
                                if(type == "Country" ){
                                    if(i.id == countryid){
                                        // province(null) uses the just-stored provinceNew, because
                                        // a null body gives it no list of its own.
                                        province(null)
                                    }
                                }else if (type == "Country Home" ){
                                    if(i.id == countryidCopy){
                                        provinceHome(null)
                                    }
                                }
                            }
                            Log.d(TAG,"Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
                        }else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                            Log.d(TAG,"Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
                        }else{
                            Log.d(TAG,"Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        }
                    }else {
                        // error case
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        Log.d(TAG,"Error:: ${t.message}")
                    }
                }))
    }

    /**
     * Fetches amphurs for a province id. "Province" fills the mailing lists and "Province Home"
     * fills the home lists.
     */
    private fun loadgetAmphur(idprovince: String,language: String,type: String) {
        disposables.add(Service.callretrofit.getAmphur(idprovince,language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Consumer<Response<fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur.Amphur>> {
                override fun accept(response: Response<fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur.Amphur>) {
                    Log.d(TAG, "loadgetAmphur:: $response")
                    if (response.isSuccessful) {
                        if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                            if (type == "Province" ){
                                amphurmapNew = response.body()?.body?.amphurmap
                                // The amphur names are stored in districtNew, the list the
                                // district adapter shows.
                                districtNew = response.body()?.body?.amphurmap!!.map { it.name!! }
                            }else if (type == "Province Home" ){
                                amphurmapNewHome = response.body()?.body?.amphurmap
                                districtNewHome = response.body()?.body?.amphurmap!!.map { it.name!! }
                            }

                            // The district widget is rebuilt once for every match of the current
                            // province id in body's mailing provinces, body's home provinces, and
                            // the fetched mailing and home provinces. An id present in two lists
                            // rebuilds the widget twice. An id in none leaves the widget as it
                            // was, even though the name lists have already been replaced.
                            body?.cprovincemap?.let { cprovincemap ->
                                for (i in cprovincemap) {
                                    if(type == "Province" ){
                                        if(i.id == provinceid){
                                            district(null)
                                        }
                                    }else if (type == "Province Home" ){
                                        if(i.id == provinceidCopy){
                                            districtHome(null)
                                        }
                                    }
                                }
                            }

                            body?.rprovincemap?.let { rprovincemap ->
                                for (i in rprovincemap) {
                                    if(type == "Province" ){
                                        if(i.id == provinceid){
                                            district(null)
                                        }
                                    }else if (type == "Province Home" ){
                                        if(i.id == provinceidCopy){
                                            districtHome(null)
                                        }
                                    }
                                }
                            }

                            provincemapNew?.let { provincemap ->
                                for (i in provincemap) {
                                    if(type == "Province" ){
                                        if(i.id == provinceid){
                                            district(null)
                                        }
                                    }else if (type == "Province Home" ){
                                        if(i.id == provinceidCopy){
                                            districtHome(null)
                                        }
                                    }
                                }
                            }

                            // This last pass hands over the body field instead of null, so the
                            // builder also reruns body's preselection. On the mailing side, that
                            // can set amphurid to the saved camphur before the fetched names
                            // replace the text.
                            provincemapNewHome?.let { provincemap ->
                                for (i in provincemap) {
                                    if(type == "Province" ){
                                        if(i.id == provinceid){
                                            district(body)
                                        }
                                    }else if (type == "Province Home" ){
                                        if(i.id == provinceidCopy){
                                            districtHome(body)
                                        }
                                    }
                                }
                            }
                            Log.d(TAG,"Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
                        }else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                            Log.d(TAG,"Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
                        }else{
                            Log.d(TAG,"Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        }
                    }else {
                        // error case
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        Log.d(TAG,"Error:: ${t.message}")
                    }
                }))
    }

    /**
     * Fetches sub-districts for a province and amphur. "District" fills the mailing lists and
     * "District Home" fills the home lists.
     */
    private fun loadgetDistrict(idprovince: String,idamphur: String,language: String,type: String) {
        disposables.add(Service.callretrofit.getDistrict(idprovince,idamphur,language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Consumer<Response<District>> {
                override fun accept(response: Response<District>) {
                    Log.d(TAG, "loadgetDistrict:: $response")
                    if (response.isSuccessful) {
                        if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0"){
                            if (type == "District" ){
                                districtmapNew = response.body()?.body?.districtmap
                                // The sub-district names go to subDistrictNew, which subDistrict
                                // shows once it is rebuilt.
                                subDistrictNew = response.body()?.body?.districtmap!!.map { it.name!! }
                            }else if (type == "District Home" ){
                                districtmapNewHome = response.body()?.body?.districtmap
                                subDistrictNewHome = response.body()?.body?.districtmap!!.map { it.name!! }
                            }

                            // The sub-district widget is rebuilt only when the current amphur id
                            // appears in amphurmapNew, amphurmapNewHome or body's districts of
                            // the same side. The name lists above
                            // are still replaced in every case.
                            amphurmapNew?.let { amphurmap ->
                                for (i in amphurmap) {
                                    if(type == "District" ){
                                        if(i.id == amphurid){
                                            subDistrict(null)
                                        }
                                    }else if (type == "District Home" ){
                                        if(i.id == amphuridCopy){
                                            subDistrictHome(null)
                                        }
                                    }
                                }
                            }

                            amphurmapNewHome?.let { amphurmap ->
                                for (i in amphurmap) {
                                    if(type == "District" ){
                                        if(i.id == amphurid){
                                            subDistrict(null)
                                        }
                                    }else if (type == "District Home" ){
                                        if(i.id == amphuridCopy){
                                            subDistrictHome(null)
                                        }
                                    }
                                }
                            }

                            body?.camphurmap?.let { camphurmap ->
                                for (i in camphurmap) {
                                    if(type == "District" && i.id == amphurid){
                                        subDistrict(null)
                                    }
                                }
                            }
                            body?.ramphurmap?.let { ramphurmap ->
                                for (i in ramphurmap) {
                                    if(type == "District Home" && i.id == amphuridCopy){
                                        subDistrictHome(null)
                                    }
                                }
                            }
                            Log.d(TAG,"Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
                        }else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0"){
                            Log.d(TAG,"Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
                        }else{
                            Log.d(TAG,"Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        }
                    }else {
                        // error case
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        Log.d(TAG,"Error:: ${t.message}")
                    }
                }))
    }

    /**
     * Enables the copy button when any mailing value differs from its home counterpart, testing
     * address, country, province, amphur, sub-district and postal code; the reversed pairs give
     * the same results as the first ones. Comparison is exact, so null and the empty string
     * differ. For example, addresses both "A" with ccountrySubmit "THA" and rcountrySubmit ""
     * enables the button and sets sameflagSubmit to "0". Only when every pair matches does it fall
     * through to checkDataSameflag.
     */
    fun checkData(){
        if (caddressSubmit != raddressSubmit){
            setEableButton()
        }else if (ccountrySubmit != rcountrySubmit){
            setEableButton()
        }else if (cprovinceSubmit != rprovinceSubmit) {
            setEableButton()
        }else if (camphurSubmit != ramphurSubmit) {
            setEableButton()
        }else if (cdistrictSubmit != rdistrictSubmit) {
            setEableButton()
        }else if (raddressSubmit != caddressSubmit){
            setEableButton()
        }else if (rcountrySubmit != ccountrySubmit){
            setEableButton()
        }else if (rprovinceSubmit != cprovinceSubmit){
            setEableButton()
        }else if (ramphurSubmit != camphurSubmit){
            setEableButton()
        }else if (rdistrictSubmit != cdistrictSubmit) {
            setEableButton()
        }else if (czipcodeSubmit != rzipcodeSubmit) {
            setEableButton()
        }else if (rzipcodeSubmit != czipcodeSubmit) {
            setEableButton()
        }else{
            checkDataSameflag()
        }
    }

    /**
     * Disables the copy button as soon as any one pair is equal, starting with the addresses. For
     * example, equal addresses with different countries still disable it and set sameflagSubmit to
     * "1". Two nulls count as equal. If no pair matches, the button and the flag are left
     * unchanged.
     */
    private fun checkDataSameflag(){
        if (caddressSubmit == raddressSubmit){
            setDiableButton()
        }else if (ccountrySubmit == rcountrySubmit){
            setDiableButton()
        }else if (cprovinceSubmit == rprovinceSubmit) {
            setDiableButton()
        }else if (camphurSubmit == ramphurSubmit) {
            setDiableButton()
        }else if (cdistrictSubmit == rdistrictSubmit) {
            setDiableButton()
        }else if (raddressSubmit == caddressSubmit){
            setDiableButton()
        }else if (rcountrySubmit == ccountrySubmit){
            setDiableButton()
        }else if (rprovinceSubmit == cprovinceSubmit){
            setDiableButton()
        }else if (ramphurSubmit == camphurSubmit){
            setDiableButton()
        }else if (rdistrictSubmit == cdistrictSubmit) {
            setDiableButton()
        }else if (czipcodeSubmit == rzipcodeSubmit) {
            setDiableButton()
        }else if (rzipcodeSubmit == czipcodeSubmit) {
            setDiableButton()
        }
    }

    /**
     * Turns the copy button off and records "1" in sameflagSubmit, which Next passes on.
     */
    private fun setDiableButton(){
        requireView().findViewById<Button>(R.id.btnEditEmployee).isEnabled = false
        requireView().findViewById<Button>(R.id.btnEditEmployee).isClickable = false
        sameflagSubmit = "1"
    }

    /**
     * Turns the copy button on and records "0" in sameflagSubmit.
     */
    private fun setEableButton(){
        requireView().findViewById<Button>(R.id.btnEditEmployee).isEnabled = true
        requireView().findViewById<Button>(R.id.btnEditEmployee).isClickable = true
        sameflagSubmit = "0"
    }

    /**
     * Clears, for one side, the levels below a newly chosen country, as requested by
     * loadgetProvince's type. Any other type does nothing.
     */
    private fun resetData(type: String) {
        if(type == "Country" ){
            // Mailing side: the fetched lists are emptied before province(null), so the rebuilt
            // adapter falls back to an empty provinceNew. The ids become the empty string rather
            // than null.
            provincemapNew = mutableListOf()
            provinceNew = mutableListOf()
            province(null)
            provinceid = ""
            val ProvinceReset = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvince)
            ProvinceReset.setText("")

            district(null)
            amphurid = ""
            districtNew = mutableListOf()
            val DistrictReset = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrict)
            DistrictReset.setText("")

            subDistrict(null)
            subDistrictid = ""
            subDistrictNew = mutableListOf()
            val SubDistrictReset = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrict)
            SubDistrictReset.setText("")

            val PostalCodeReset = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCode)
            // Clearing the postal text fires the existing watchers, which empty czipcodeSubmit and
            // postal and run checkData. postalCode(null) then rebinds the field without a prefill.
            PostalCodeReset.setText("")
            postalCode(null)
        }else if(type == "Country Home" ){
            // Home side: the ids become the empty string, so provinceHome, districtHome and
            // subDistrictHome take their empty-string branch. Each clears its field and uses the
            // fetched home list, which was just emptied.
            provincemapNewHome = mutableListOf()
            provinceNewHome = mutableListOf()
            provinceidCopy = ""
            val ProvinceReset = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMProvinceHome)
            ProvinceReset.setText("")

            amphuridCopy = ""
            districtNewHome = mutableListOf()
            val DistrictReset = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMDistrictHome)
            DistrictReset.setText("")

            subDistrictidCopy = ""
            subDistrictNewHome = mutableListOf()
            val SubDistrictReset = requireView().findViewById<AutoCompleteTextView>(R.id.atEditEmployeeSearchMSubDistrictHome)
            SubDistrictReset.setText("")

            val PostalCodeReset = requireView().findViewById<TextInputEditText>(R.id.atEditEmployeeSearchMPostalCodeHome)
            // The home postal watchers ignore empty text, so this does not touch rzipcodeSubmit;
            // the home-country click has already emptied it.
            PostalCodeReset.setText("")

            provinceHome(null)
            districtHome(null)
            subDistrictHome(null)
            postalCodeHome(null)
        }
    }

    companion object{
        @JvmStatic
        fun newInstance(): SelfServiceEditeContactinfoScreen {
            // Creates the screen with an empty argument Bundle. The form data is loaded after the
            // view is created rather than passed in.
            return SelfServiceEditeContactinfoScreen().apply {
                arguments = Bundle()
            }
        }
    }
}
