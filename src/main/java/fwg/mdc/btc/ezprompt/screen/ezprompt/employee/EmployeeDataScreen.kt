/*
 * Shows one employee's personal and contact details, taken from the Body passed in through
 * newInstance, and lets the user confirm each of the two sections. onCreateView inflates the
 * layout, onViewCreated reads the arguments, and initInstance fills the rows, starts a getEmpinfo
 * request and wires the buttons. The rows come only from the passed Body, while the request only
 * decides whether each verify button starts as verified or enabled. A verify button opens a
 * confirmation dialog whose positive button calls the matching verify endpoint, and only a
 * successful reply runs verify to lock that button. Every request's subscription goes into one
 * CompositeDisposable that onDestroyView clears.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.employee

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.EmployeeData
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Body
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditEmpinfoScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditeContactinfoScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class EmployeeDataScreen : ScreenUnit() {

    /**
     * Used both as the name handed to setFrangment and as the log tag of every request.
     */
    val TAG = "EmployeeDataPagerScreen"
    /**
     * Set by initInstance from getLanguage and sent with each request. The dialog's confirm
     * handler forces it non-null, and initInstance sets it before any button gets a listener.
     */
    var language: String? = null

    lateinit var listEmployeeDataPager: RecyclerView
    /**
     * Assigned in onCreateView and read in onViewCreated, so onCreateView must run first. It is
     * the same view that requireView returns later.
     */
    private lateinit var rootview: View
    /**
     * Holds the string stored under MessageProperties.pass, which newInstance fills from its obid
     * argument. It stays "" when the screen has no arguments.
     */
    private var pass: String? = ""
    /**
     * Employee record from the arguments. It is lateinit and set only when onViewCreated finds
     * arguments. initInstance reads it right afterwards, so a screen built without newInstance
     * fails there with an uninitialized-property error.
     */
    private lateinit var bodyEmp: Body
    var tab: String? = ""

    var addEmployeeData: ArrayList<EmployeeData> = java.util.ArrayList()

    /**
     * Collects every request subscription through doOnSubscribe so onDestroyView can cancel them
     * together.
     */
    private val disposables = CompositeDisposable()

    /**
     * The arguments are read before initInstance runs, because initInstance needs bodyEmp and
     * rootview already filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        arguments?.let {
            pass = it.getString(MessageProperties.pass)
            // The cast throws if the bundle has no parcelable under "bodyEmp", so this key must
            // match the one newInstance writes.
            bodyEmp = it.getParcelable<Body>("bodyEmp") as Body
        }
        initInstance(rootview)

    }

    companion object {
        /**
         * Builds the screen with the two arguments onViewCreated expects: obid goes under
         * MessageProperties.pass and the record under "bodyEmp". Both keys must stay in step with
         * the reads in onViewCreated.
         */
        fun newInstance(obid: String?, bodyEmp: Body) = EmployeeDataScreen().apply {
            arguments = Bundle().apply {
                putString(MessageProperties.pass, obid)
                putParcelable("bodyEmp", bodyEmp)
            }
        }
    }

    /**
     * Keeps the inflated layout in rootview. Passing false leaves attaching it to container to the
     * framework.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_employee_data_, container, false)
        return rootview
    }

    /**
     * clear, rather than dispose, cancels any request still in flight, so its callback never calls
     * requireView on a destroyed view. The container also stays usable for requests started if the
     * view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }


    /**
     * Fills the details from bodyEmp.generalinfo and wires the four buttons, while the starting
     * state of the two verify buttons comes separately from the getEmpinfo reply. userid and
     * language are forced non-null here, so a record without userid or a null language stops the
     * screen before any row is filled.
     */
    @SuppressLint("SetTextI18n")
    private fun initInstance(rootview: View) {
        language = getLanguage()

        // Started before the rows are filled. Its reply is delivered on the main thread through
        // observeOn and only changes the two verify buttons, never the detail rows.
        loadgetEmpinfo(bodyEmp.userid!!, language!!)

        val empdata = bodyEmp.generalinfo
        // When generalinfo is null nothing in this block runs: neither the no-data panel nor any
        // row is changed, and the layout's own defaults stay on screen.
        if(empdata!=null ){
            // The no-data panel appears only when all twelve of these fields equal the empty
            // string. A null field does not equal "", so one null field sends control to the else
            // branch. militarystatus and bloodtype are not part of this test.
            if(empdata.empname.equals("")&&
                empdata.birthday.equals("")&&
                empdata.gender.equals("")&&
                empdata.nationality.equals("")&&
                empdata.race.equals("")&&
                empdata.religion.equals("")&&
                empdata.maritalstatus.equals("")&&
                empdata.id.equals("")&&
                empdata.address.equals("")&&
                empdata.mobile.equals("")&&
                empdata.tel.equals("")&&
                empdata.email.equals("")){
                // In this case the rows, headers and icons are left untouched; only the panel is
                // made visible.
                val nodata = requireView().findViewById<RelativeLayout>(R.id.rc_nodata)
                nodata.visibility = RelativeLayout.VISIBLE
            }else{
                // Each row below follows one pattern: the label and value are filled when the
                // field is non-null, non-empty and not "-", otherwise both TextViews are set to
                // GONE. For example, a gender of "-" hides both tvEmp_gender and
                // tvEmpDetail_gender, while any other non-empty text is shown beside the
                // data_gender label.
                requireView().findViewById<TextView>(R.id.tvEmpTitle).text = resources.getString(R.string.data_empl_details)
                // null, "" and "-" are all treated as missing, so a lone dash is never shown as a
                // value.
                if(!empdata.empname.equals("")&& empdata.empname!="-" && !empdata.empname.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_empname).text = resources.getString(R.string.data_name_surname)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_empname).text = empdata.empname
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_empname).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_empname).visibility = TextView.GONE
                }
                if(!empdata.birthday.equals("") && empdata.birthday!="-"  && !empdata.birthday.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_birthday).text = resources.getString(R.string.data_birth)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_birthday).text = empdata.birthday
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_birthday).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_birthday).visibility = TextView.GONE
                }
                if(!empdata.gender.equals("")&& empdata.gender!="-" && !empdata.gender.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_gender).text = resources.getString(R.string.data_gender)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_gender).text = empdata.gender
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_gender).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_gender).visibility = TextView.GONE
                }
                if(!empdata.id.equals("")&& empdata.id!="-" && !empdata.id.isNullOrEmpty() ){
                    requireView().findViewById<TextView>(R.id.tvEmp_id).text = resources.getString(R.string.data_id_card)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_id).text = empdata.id
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_id).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_id).visibility = TextView.GONE
                }
                if(!empdata.nationality.equals("")&& empdata.nationality!="-"  && !empdata.nationality.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_nationality).text = resources.getString(R.string.data_nationality)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_nationality).text = empdata.nationality
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_nationality).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_nationality).visibility = TextView.GONE
                }
                if(!empdata.race.equals("")&& empdata.race!="-"  && !empdata.race.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_race).text = resources.getString(R.string.data_race)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_race).text = empdata.race
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_race).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_race).visibility = TextView.GONE
                }
                if(!empdata.religion.equals("")&& empdata.religion!="-" && !empdata.religion.isNullOrEmpty() ){
                    requireView().findViewById<TextView>(R.id.tvEmp_religion).text = resources.getString(R.string.data_religion)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_religion).text = empdata.religion
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_religion).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_religion).visibility = TextView.GONE
                }
                if(!empdata.maritalstatus.equals("")&& empdata.maritalstatus!="-"  && !empdata.maritalstatus.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_maritalstatus).text = resources.getString(R.string.data_marital_status)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_maritalstatus).text = empdata.maritalstatus
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_maritalstatus).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_maritalstatus).visibility = TextView.GONE
                }
                if(!empdata.militarystatus.equals("")&& empdata.militarystatus!="-"  && !empdata.militarystatus.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_militarystatus).text = resources.getString(R.string.data_military_status)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_militarystatus).text = empdata.militarystatus
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_militarystatus).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_militarystatus).visibility = TextView.GONE
                }
                if(!empdata.bloodtype.equals("")&& empdata.bloodtype!="-"  && !empdata.bloodtype.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_bloodtype).text = resources.getString(R.string.data_blood_type)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_bloodtype).text = empdata.bloodtype
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_bloodtype).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_bloodtype).visibility = TextView.GONE
                }

                // The contact section header and its icon are set only in this branch, so they
                // keep their layout defaults when generalinfo is null or the no-data panel is
                // shown.
                requireView().findViewById<TextView>(R.id.tvEmpTitleContact).text = resources.getString(R.string.data_contact)
                requireView().findViewById<ImageView>(R.id.imgEmpTitleContact).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.employee_phone))

                if(!empdata.address.equals("")&& empdata.address!="-" && !empdata.address.isNullOrEmpty() ){
                    requireView().findViewById<TextView>(R.id.tvEmp_address).text = resources.getString(R.string.data_address)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_address).text = empdata.address
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_address).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_address).visibility = TextView.GONE
                }
                if(!empdata.mobile.equals("")&& empdata.mobile!="-"  && !empdata.mobile.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_mobile).text = resources.getString(R.string.data_mobile)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_mobile).text = empdata.mobile
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_mobile).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_mobile).visibility = TextView.GONE
                }
                if(!empdata.tel.equals("")&& empdata.tel!="-"  && !empdata.tel.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_tel).text = resources.getString(R.string.data_phone)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_tel).text = empdata.tel
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_tel).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_tel).visibility = TextView.GONE
                }
                if(!empdata.email.equals("")&& empdata.email!="-"  && !empdata.email.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.tvEmp_email).text = resources.getString(R.string.data_email)
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_email).text = empdata.email
                }else{
                    requireView().findViewById<TextView>(R.id.tvEmp_email).visibility = TextView.GONE
                    requireView().findViewById<TextView>(R.id.tvEmpDetail_email).visibility = TextView.GONE
                }
            }
        }

        // The edit buttons are wired whether or not generalinfo had data. Each click builds a new
        // edit screen and hands it to IntentFragment.
        val btnEditEmpVerifyData1 = requireView().findViewById<ImageButton>(R.id.btnEmpEditVerifyDataInfo)
        btnEditEmpVerifyData1.setOnClickListener { IntentFragment(SelfServiceEditEmpinfoScreen()) }

        val btnEditEmpVerifyData2 = requireView().findViewById<ImageButton>(R.id.btnEmpEditVerifyDataContact)
        btnEditEmpVerifyData2.setOnClickListener { IntentFragment(SelfServiceEditeContactinfoScreen()) }

        // Each verify button passes a name string, which showDialogVerifyEmp matches to pick the
        // endpoint. It also passes the button itself, so a successful reply locks exactly that
        // button.
        val btnVerifyData1 = requireView().findViewById<Button>(R.id.btnEmpVerifyDataInfo)
        btnVerifyData1.setOnClickListener {
            val btn = requireView().findViewById<Button>(R.id.btnEmpVerifyDataInfo)
            showDialogVerifyEmp("ClickEmpVerifyempinfo",btn)
        }

        val btnVerifyData2 = requireView().findViewById<Button>(R.id.btnEmpVerifyDataContact)
        btnVerifyData2.setOnClickListener {
            val btn = requireView().findViewById<Button>(R.id.btnEmpVerifyDataContact)
            showDialogVerifyEmp("ClickEmpVerifycontactinfo",btn)
        }

    }


    /**
     * On success the button is marked verified and the outcome is logged. A server error shows
     * errordesc through dialogValidate.
     */
    private fun loadgetVerifyempinfo (userid:String, language: String, btn:Button) {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // which verify and dialogValidate need because they touch views. doOnSubscribe adds the
        // subscription to disposables as soon as it subscribes, so onDestroyView can cancel it.
        UpdateUI(Runnable {
            Service.callretrofit.getVerifyempinfo(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe({
                    Log.d(TAG, "SelfServiceVerifyempinfo:: ${it}")
                    if (it.isSuccessful) {
                        // Either condition alone counts as success. A reply with errorflag "Y" but
                        // errorcode "0" still marks the button verified.
                        if (it.body()?.head?.errorflag.equals("N") || it.body()?.head?.errorcode.equals("0"))
                        {
                            verify(btn)
                            Log.d(
                                TAG,
                                "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}"
                            )
                        } else if (it.body()?.head?.errorflag.equals("Y") || !it.body()?.head?.errorcode.equals("0"))
                        {
                            // Reached when errorflag is not "N" and errorcode is not "0". The
                            // button is not changed, so it stays pressable and the user can
                            // confirm again.
                            val errordesc = it.body()?.head?.errordesc.toString()
                            dialogValidate(errordesc)
                            Log.d(
                                TAG,
                                "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n" +
                                        it.body()?.head?.errordesc
                            )
                        } else {
                            Log.d(
                                TAG,
                                "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}"
                            )
                        }
                    } else {
                        // A non-2xx response here, or a thrown error in the consumer below, is
                        // only logged. btn keeps its state and can be pressed again.
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, { error ->
                    Log.d(TAG, "Error:: ${error.message}")
                })
        })


    }

    /**
     * Same flow as loadgetVerifyempinfo, but against getVerifycontactinfo. Success (errorflag "N"
     * or errorcode "0") locks btn through verify, and a reported error shows errordesc through
     * dialogValidate. HTTP or transport failures are only logged, leaving btn usable.
     */
    private fun loadgetVerifycontactinfo (userid:String, language: String, btn:Button) {
        UpdateUI(Runnable {
            Service.callretrofit.getVerifycontactinfo(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe({
                    Log.d(TAG, "SelfServiceVerifycontactinfo:: ${it}")
                    if (it.isSuccessful) {
                        if (it.body()?.head?.errorflag.equals("N") || it.body()?.head?.errorcode.equals("0"))
                        {
                            verify(btn)
                            Log.d(
                                TAG,
                                "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}"
                            )
                        } else if (it.body()?.head?.errorflag.equals("Y") || !it.body()?.head?.errorcode.equals("0")) {
                            val errordesc = it.body()?.head?.errordesc.toString()
                            dialogValidate(errordesc)
                            Log.d(
                                TAG,
                                "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n" +
                                        it.body()?.head?.errordesc
                            )
                        } else {
                            Log.d(
                                TAG,
                                "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}"
                            )
                        }
                    } else {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, { error ->
                    Log.d(TAG, "Error:: ${error.message}")
                })
        })


    }

    /**
     * Fetches the verification flags for userid; the detail rows come from bodyEmp instead. The
     * reply sets the starting state of both verify buttons: a flag of "1" locks the button through
     * verify, and any other value, or a missing one, enables it.
     */
    private fun loadgetEmpinfo (userid:String, language: String){
        UpdateUI(Runnable {
            Service.callretrofit.getEmpinfo(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe({
                    Log.d(TAG, "SelfServiceEmpinfo:: ${it}")
                    if (it.isSuccessful) {

                        // The same success test as in the verify calls: errorflag "N" or errorcode
                        // "0" is enough.
                        if (it.body()?.head?.errorflag.equals("N") || it.body()?.head?.errorcode.equals("0"))
                        {
                            val verifyinfo = it.body()?.body?.generalinfo?.verifyinfo

                            // verifyinfo is a nullable String compared with ==, so null, "0" or
                            // any text other than "1" leaves the info button enabled.
                            if(verifyinfo=="1"){
                                val btn = requireView().findViewById<Button>(R.id.btnEmpVerifyDataInfo)
                                verify(btn)
                            }else{
                                val btn = requireView().findViewById<Button>(R.id.btnEmpVerifyDataInfo)
                                btn.isEnabled = true
                                btn.isClickable = true
                            }

                            // verifycontact is handled on its own, so one section can already be
                            // verified while the other still accepts a press.
                            val verifycontact = it.body()?.body?.generalinfo?.verifycontact
                            if(verifycontact=="1"){
                                val btn2 = requireView().findViewById<Button>(R.id.btnEmpVerifyDataContact)
                                verify(btn2)
                            }else{
                                val btn2 = requireView().findViewById<Button>(R.id.btnEmpVerifyDataContact)
                                btn2.isEnabled = true
                                btn2.isClickable = true
                            }

                            Log.d(
                                TAG,
                                "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}"
                            )
                        } else if (it.body()?.head?.errorflag.equals("Y") || !it.body()?.head?.errorcode.equals("0")) {
                            val errordesc = it.body()?.head?.errordesc.toString()
                            dialogValidate(errordesc)
                            Log.d(
                                TAG,
                                "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n" +
                                        it.body()?.head?.errordesc
                            )
                            // After a reported error both buttons are enabled, so the user can
                            // still try to verify. A non-2xx response or a thrown error leaves
                            // them in the state the layout gave them.
                            val btn = requireView().findViewById<Button>(R.id.btnEmpVerifyDataInfo)
                            btn.isEnabled = true
                            btn.isClickable = true
                            val btn2 = requireView().findViewById<Button>(R.id.btnEmpVerifyDataContact)
                            btn2.isEnabled = true
                            btn2.isClickable = true
                        } else {
                            Log.d(
                                TAG,
                                "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}"
                            )
                        }
                    } else {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, { error ->
                    Log.d(TAG, "Error:: ${error.message}")
                })
        })


    }


    /**
     * Asks for confirmation before a verify request, with name picking which request to send. A
     * name matching neither case sends nothing but still closes the dialog. setCancelable(false)
     * blocks back presses and outside touches, so only the two buttons close it.
     */
    @SuppressLint("SetTextI18n")
    private fun showDialogVerifyEmp(name: String, btn: Button) {
        val dialog: Dialog = Dialog(requireContext(), R.style.DialogCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // findViewById on the dialog finds these views only after setContentView. The casts below
        // throw if fwg_dialog_two_button lacks any of these ids.
        dialog.setContentView(R.layout.fwg_dialog_two_button)
        dialog.setCancelable(false)
        val labelConfirmButton = dialog.findViewById(R.id.positive_button) as Button
        val labelConfirmPopup_Cancel = dialog.findViewById(R.id.negative_button) as Button
        val labelConfirmPopup_Title = dialog.findViewById<TextView>(R.id.labelConfirmPopup_Title)
        val msgConfirmPopup = dialog.findViewById(R.id.labelConfirmPopup_Msg) as TextView

        dialog.show()

        labelConfirmPopup_Title.text = getString(R.string.self_confirm_personal_data)
        // Only the title is used. The message line is hidden, so the dialog shows a single
        // confirmation question with its two buttons.
        msgConfirmPopup.visibility = View.GONE

        labelConfirmPopup_Cancel.setOnClickListener {
            dialog.dismiss()
        }
        // The request is started before the dialog is dismissed. Its reply arrives later on the
        // main thread and updates btn, which belongs to the screen, not the dialog.
        labelConfirmButton.setOnClickListener {
            when (name) {
                "ClickEmpVerifyempinfo" -> {
                    loadgetVerifyempinfo(bodyEmp.userid!!, language!!, btn)
                    Log.e(TAG, "ClickEmpVerifyempinfo")
                }
                "ClickEmpVerifycontactinfo" -> {
                    loadgetVerifycontactinfo(bodyEmp.userid!!, language!!, btn)
                    Log.e(TAG, "ClickEmpVerifycontactinfo")
                }
            }
            dialog.dismiss()
        }

    }

    /**
     * Marks btn as confirmed: it gets an approve icon on its left and the self_verified text, and
     * both clickable and enabled are turned off so it cannot start another request. Used both for
     * the starting state from getEmpinfo and after a successful verify reply.
     */
    fun verify(btn:Button) {
        val img = resources.getDrawable(R.drawable.btn_approve)
        btn.setCompoundDrawables(img, null, null, null)
        // setCompoundDrawablesWithIntrinsicBounds sizes the icon to its own dimensions.
        // setCompoundDrawables alone draws a drawable only if bounds were already set on it.
        btn.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)
        btn.text = requireContext().getString(R.string.self_verified)
        btn.isClickable = false
        btn.isEnabled = false
    }
}
