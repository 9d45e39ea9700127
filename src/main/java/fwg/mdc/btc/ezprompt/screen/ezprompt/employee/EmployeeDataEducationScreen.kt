/*
 * Shows a signed-in user's education records as a list fetched from a remote service, and lets the
 * user open verify or edit screens for a record or delete it. newInstance packs a Login and a pass
 * value into the arguments. onCreateView inflates the layout into rootview. onViewCreated then
 * reads the arguments and calls initInstance, which shows a loading state and starts
 * geteducationlist. A successful list response goes to setAdapter, whose row callback routes each
 * action. Delete passes through a confirmation dialog to getDeleteeducation, which reloads the
 * list on success.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.employee

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.EmployeeDataEducationAdapter
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist.Educationlist
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditEducationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceVerifyEducationScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Built on ScreenUnit, whose setFrangment, UpdateUI and IntentFragment helpers this screen calls
 * for registration, running work and opening other screens.
 */
class EmployeeDataEducationScreen : ScreenUnit() {

    val TAG: String = "EmployeeDataEducationScreen"
    /**
     * Filled from the MessageProperties.pass argument written by newInstance; it stays null if
     * that argument was null.
     */
    private var pass: String? = ""
    /**
     * Set only in onViewCreated, and initInstance reads it, so the arguments must hold a Login
     * before the view is created.
     */
    private lateinit var login: Login
    private lateinit var rootview: View
    /**
     * Text form of login.body?.userid; a missing body or id gives the four-character string "null"
     * rather than a Kotlin null.
     */
    private lateinit var userid: String
    private lateinit var language: String
    private var site: String? = null
    /**
     * Holds the last list body that passed the success check in geteducationlist.
     */
    internal lateinit var educationlist: Educationlist
    /**
     * Collects the list-fetch subscription so onDestroyView can cancel it together with any others
     * added.
     */
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is already initialised here because the fragment calls onCreateView before
        // onViewCreated.
        setFrangment(TAG, rootview)

        if (null != rootview) {
            arguments?.apply {
                pass = this.getString(MessageProperties.pass)
                // A missing "login" entry, or one that is not a Login, throws TypeCastException,
                // so this screen must be created through newInstance.
                login = arguments?.getParcelable("login") as? Login
                        ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.login.Login")// Throws TypeCastException
            }
            // Runs even when arguments is null; login then stays uninitialised and initInstance
            // fails on its first line.
            initInstance(rootview)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.screen_employee_data_education, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // Cancels an in-flight list fetch, so its callbacks cannot call requireView after the view
        // is gone.
        disposables.clear()
        super.onDestroyView()
    }

    private fun initInstance(rootview: View) {
        // Kotlin's toString on a null receiver yields "null"; for example, body == null gives
        // userid "null", which is still sent to the service.
        userid = login.body?.userid.toString()
        site = login.body?.compid.toString()
        language = fwg.mdc.btc.ezprompt.extension.language

        // Copies the root view's visibility onto the toolbar edit text, so that text is visible
        // whenever the screen itself is.
        requireView().findViewById<TextView>(R.id.toolbarEditRigth)?.visibility =
            rootview.visibility
        // The loading state stays up until a callback of geteducationlist calls showContent.
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()

        geteducationlist(userid, language)
    }

    /**
     * The request runs on the io scheduler and its results arrive on the main thread, so the
     * callbacks may touch views directly.
     */
    private fun geteducationlist(userid: String, language: String) {
        UpdateUI(Runnable {
            disposables.add(Service.callretrofit.getEducationlist(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { response ->
                        Log.d(TAG, "EmployeeDataEducationScreen:: $response")
                        // findViewById returns null when the id is absent from the layout; the
                        // check skips showContent in that case.
                        if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                            requireView()
                                .findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        }
                        // The no-data panel is hidden first; only the body-error branch below
                        // shows it again.
                        requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility =
                            View.GONE

                        if (response.isSuccessful) {
                            // Either test is enough to count as success: a body with errorflag "Y"
                            // but errorcode "0" is still treated as a list.
                            if (response?.body()?.head?.errorflag == "N" || response?.body()?.head?.errorcode == "0") {

                                // A successful HTTP response with an empty body throws here,
                                // inside the subscriber.
                                educationlist = response.body()
                                    ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist.Educationlist")// Throws TypeCastException
                                setAdapter(educationlist)
                                Log.d(
                                    TAG,
                                    "Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}"
                                )

                            } else if (response?.body()?.head?.errorflag == "Y" || response?.body()?.head?.errorcode != "0") {

                                // Shows the no-data panel in place of the list; the existing
                                // adapter, if any, is left as it was.
                                requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.VISIBLE
                                Log.d(TAG, "Errorcode::\t\n${response?.body()?.head?.errorcode} \t\n${response?.body()?.head?.errordesc}")

                            } else {
                                Log.d(
                                    TAG,
                                    "Fail:: \t\n${response} \t\nbody ${response.body()} \t\nmessage ${response.message()}"
                                )
                            }
                        } else {

                            // A non-2xx HTTP status only logs the error body; the no-data panel
                            // stays hidden and the list keeps its earlier contents.
                            Log.e(TAG, response.errorBody()?.string())

                        }

                    }, Consumer { error ->

                        if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                            // The loading state is cleared on network errors too, so the screen
                            // does not stay on the spinner.
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        }
                        Log.d(TAG, "Error:: ${error.message}")

                    }))

        })
    }

    /**
     * This subscription is not added to disposables, so onDestroyView does not cancel it.
     */
    private fun getDeleteeducation(userid: String, keyid: String, language: String) {
        UpdateUI(Runnable {

            Service.callretrofit.getDeleteeducation(userid,keyid,language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { response ->
                        Log.d(TAG, "EmployeeDataEducationScreen:: $response")

                        if (response.isSuccessful) {
                            if (response?.body()?.head?.errorflag == "N" || response?.body()?.head?.errorcode == "0") {


                                // The one-button dialog confirms that the delete succeeded;
                                // setCancelable(false) means only the button closes it.
                                val dialog = Dialog(requireContext(), R.style.DialogCustomTheme)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.dialog_one_button)
                                dialog.setCancelable(false)

                                val uiDialogEdit = dialog.findViewById(R.id.btnSubmit) as Button
                                val textDialogEdit = dialog.findViewById(R.id.textDialogEdit) as TextView
                                val textDialog = dialog.findViewById(R.id.textDialog) as TextView
                                dialog.show()


                                textDialogEdit.text = getString(R.string.dialog_submit)
                                textDialog.visibility = View.GONE
                                uiDialogEdit.setOnClickListener {
                                    dialog.dismiss()
                                }
                                // The list is reloaded right away, without waiting for the dialog
                                // to be dismissed, so the deleted row disappears behind it.
                                geteducationlist(userid, language)

                                Log.d(
                                    TAG,
                                    "Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}"
                                )

                            } else if (response?.body()?.head?.errorflag == "Y" || response?.body()?.head?.errorcode != "0") {

                                // A delete rejected in the body is only logged; the user sees no
                                // dialog and the list is not reloaded.
                                Log.d(TAG, "Errorcode::\t\n${response?.body()?.head?.errorcode} \t\n${response?.body()?.head?.errordesc}")

                            } else {
                                Log.d(
                                    TAG,
                                    "Fail:: \t\n${response} \t\nbody ${response.body()} \t\nmessage ${response.message()}"
                                )
                            }
                        } else {

                            Log.e(TAG, response.errorBody()?.string())

                        }

                    }, Consumer { error ->

                        Log.d(TAG, "Error:: ${error.message}")

                    })

        })
    }

    /**
     * Each call builds a new layout manager and adapter, so every reload replaces the whole list
     * rather than updating rows.
     */
    internal fun setAdapter(educationlist: Educationlist) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen).hasFixedSize()
        // The adapter's callback passes an action text, the record's keyid and an index; the index
        // is not used here, and unknown texts do nothing.
        requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen).adapter =
            EmployeeDataEducationAdapter(requireContext(), educationlist) { text, keyid, i ->

                when (text) {

                    "verifyEducation" -> {

                        // Opens the verify screen for this record through ScreenUnit's
                        // IntentFragment.
                        IntentFragment(SelfServiceVerifyEducationScreen.newInstance(keyid))
                        requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen).adapter!!.notifyDataSetChanged()
                    }

                    "deleteEducation" -> {
                        // Deletion does not happen here; it waits for the user to confirm in the
                        // dialog.
                        showDialogSubmitEmpinfo(userid, keyid, language)
                        requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen).adapter!!.notifyDataSetChanged()
                    }

                    "editEducation" -> {
                        IntentFragment(SelfServiceEditEducationScreen.newInstance(keyid))
                        requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen).adapter!!.notifyDataSetChanged()
                    }

                }

            }
    }


    /**
     * The dialog is not cancelable, so it closes only through Cancel, which just dismisses it, or
     * Submit, which starts the delete and then dismisses it.
     */
    private fun showDialogSubmitEmpinfo(userid: String, keyid: String, language: String) {
        val dialog = Dialog(requireContext(), R.style.DialogCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_two_button)
        dialog.setCancelable(false)

        val uiDialogEdit = dialog.findViewById(R.id.btnSubmit) as Button
        val uiDialogCancel = dialog.findViewById(R.id.btnCancel) as Button
        val textDialogEdit = dialog.findViewById(R.id.textDialogEdit) as TextView
        val textDialog = dialog.findViewById(R.id.textDialog) as TextView
        dialog.show()

        textDialogEdit.text = getString(R.string.self_deleteeducation_data)
        textDialog.visibility = View.GONE
        uiDialogCancel.setOnClickListener {
            dialog.dismiss()
        }
        uiDialogEdit.setOnClickListener {
            // The delete call is started before the dialog closes; its outcome arrives later on
            // the main thread.
            getDeleteeducation(userid, keyid, language)
            dialog.dismiss()
        }


    }

    companion object {
        /**
         * Supplies both arguments that onViewCreated reads; obid may be null, but login must not
         * be.
         */
        fun newInstance(obid: String?, login: Login): EmployeeDataEducationScreen {
            val fragment = EmployeeDataEducationScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            args.putParcelable("login", login)
            fragment.arguments = args
            return fragment
        }
    }
}
