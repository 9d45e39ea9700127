/*
 * Drives the form module's home screen: it inflates the layout, wires the toolbar, document-list
 * and add buttons to navigation and a logout sheet, and fetches three document counts to show as
 * badges. Setup runs in onViewCreated in a fixed order: register with setFrangment, hide the
 * keyboard, start the count request, then bind views in setValue, which also publishes this
 * instance as the static updatable. update() reruns only the count request. Logout goes through
 * requestLogout: a successful reply clears all ConfigShare entries and relaunches MainActivity in
 * a fresh task, while failures show a DialogOkay alert.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyrozo.ActivityUnit
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.activity.MainActivity
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.Updatable
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * Implements Updatable so that code holding MainScreen.updatable can refresh the badge counts
 * without knowing the screen type.
 */
class MainScreen : ScreenUnit(), Updatable {
    lateinit var rootView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is already set here because Android calls onCreateView before onViewCreated;
        // reading the lateinit field earlier would throw.
        setFrangment(TAG, rootView)
        KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())
        // Count loading starts before the buttons are bound; the overlay it shows blocks touches
        // until a reply or failure arrives.
        LoadAppMainScreenInfo()
        setValue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.ezform_screen_main, container, false)
        return rootView
    }

    /**
     * Refreshes only the badge counts; listeners and the bottom sheet stay as setValue left them.
     */
    override fun update() {
        Log.d("update","ENTER")
        LoadAppMainScreenInfo()
    }

    private fun setValue() {
        view!!.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.app_name_form)
        view!!.findViewById<TextView>(R.id.tvNameLeft).visibility = View.VISIBLE
        initBottomSheet(this)


        // Overwrites the PHOTO_ENDCODE entry every time this screen's view is built, before any
        // button can be pressed.
        ConfigShare.addShareConfig(ConfigShare.PHOTO_ENDCODE,"")

        // The logout icon only opens the confirmation sheet; the logout request itself is sent
        // from the sheet's ac_logout action.
        view!!.findViewById<ImageView>(R.id.ic_logout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog!!.show()
            }
        });
        // Unlike the icon, this toolbar area calls GetLogout directly, with no confirmation sheet.
        view!!.findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                GetLogout()
            }
        });

        // Published after the listeners are set; until the first setValue the companion field is
        // uninitialised and reading it throws.
        updatable = this

        // Each of the three list buttons and the add button pushes a freshly created screen
        // through IntentFragment.
        view!!.findViewById<TextView>(R.id.btn_doc_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentFragment(ListDocAllScreen.newInstance())
            }
        });

        view!!.findViewById<TextView>(R.id.btn_doc_pending).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentFragment(ListDocWaitAprpoveScreen.newInstance())
            }
        });


        view!!.findViewById<TextView>(R.id.btn_doc_export).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentFragment(ListDocExportScreen.newInstance())
            }
        });



        view!!.findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentFragment(SelectFormScreen.newInstance())
            }
        });


    }

    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * No-op callback; it exists only to be attached to the sheet's behavior.
     */
    internal var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * The parameter is only checked for null. A new dialog is built on getActivityMain() and
     * replaces bottomSheetDialog on every call, which happens each time the view is set up.
     */
    private fun initBottomSheet(profileUserScreen: MainScreen?) {
        if (profileUserScreen == null) return
        val RootView = layoutInflater.inflate(R.layout.ezform_action_sheet_logout, null)
        bottomSheetDialog = BottomSheetDialog(getActivityMain())
        bottomSheetDialog!!.setContentView(RootView)
        // After setContentView the inflated view sits inside the dialog's sheet container, and
        // BottomSheetBehavior.from needs that parent rather than RootView.
        val parent = RootView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.setBottomSheetCallback(bottomSheetCallback)
        val ac_logout = RootView.findViewById<TextView>(R.id.ac_logout)
        val ac_sheet_close = RootView.findViewById<TextView>(R.id.ac_sheet_close)
        ac_logout.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Log.d("ac_sheet_2","ENTER")
                        // The sheet is dismissed before the request, so it is gone whether logout
                        // succeeds or shows an error dialog.
                        bottomSheetDialog.dismiss()
                        GetLogout()
                     }
                });
        ac_sheet_close.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Log.d("ac_sheet_close","ENTER")
                        // Close only hides the dialog, so the logout icon later shows this same
                        // instance again.
                        bottomSheetDialog.hide()
                    }
                });
        bottomSheetDialog!!.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(p0: DialogInterface?) {}
        })
        bottomSheetDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(p0: DialogInterface?) {}
        })
    }

    // Shows the loading overlay and blocks touches on the window
    private fun showProgressBar(){
        getView()!!.findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        getActivityMain().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Counterpart of showProgressBar; every outcome of the count request must reach it, or the
     * window stays untouchable.
     */
    private fun goneProgressBar(){
        getView()!!.findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        getActivityMain().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Fetches the three counts. Each key of the JSON body drives one badge: all to noti_doc_all,
     * waiting_for_approval to noti_doc_pending and initiated to noti_doc_export.
     */
    private fun LoadAppMainScreenInfo() {
        showProgressBar()
        val dialogOkay = DialogOkay()
        callApi( Service.instance.requestAppMainScreenInfo()
                .subscribe(Consumer {
                    if (it.isSuccessful) {
                        val result = it?.body()?.string().toString()
                        Log.d("result ", result)

                        val jsObject = JSONObject(result)

                        // Compared as text: a body such as {"all":"5"} shows a badge reading 5,
                        // while exactly "0" hides it; a missing key makes getString throw
                        // JSONException.
                        if(jsObject.getString("all") == "0"){
                            getView()!!.findViewById<TextView>(R.id.noti_doc_all).visibility = View.GONE
                        }else{
                            getView()!!.findViewById<TextView>(R.id.noti_doc_all).setText(jsObject.getString("all"))
                            getView()!!.findViewById<TextView>(R.id.noti_doc_all).visibility = View.VISIBLE
                        }

                        if(jsObject.getString("waiting_for_approval") == "0"){
                            getView()!!.findViewById<TextView>(R.id.noti_doc_pending).visibility = View.GONE
                        }else{
                            getView()!!.findViewById<TextView>(R.id.noti_doc_pending).setText(jsObject.getString("waiting_for_approval"))
                            getView()!!.findViewById<TextView>(R.id.noti_doc_pending).visibility = View.VISIBLE
                        }

                        if(jsObject.getString("initiated") == "0"){
                            getView()!!.findViewById<TextView>(R.id.noti_doc_export).visibility = View.GONE
                        }else{
                            getView()!!.findViewById<TextView>(R.id.noti_doc_export).setText(jsObject.getString("initiated"))
                            getView()!!.findViewById<TextView>(R.id.noti_doc_export).visibility = View.VISIBLE
                        }

                        goneProgressBar()

                    } else {
                        // On an error status the overlay is hidden first, then the raw error body
                        // is shown as the dialog text.
                        goneProgressBar()
                        val responseBody = it?.errorBody()!!.string()
                        Log.d("Response errorBody","ENTER")
                        Log.d("Response errorBody",responseBody)

                        dialogOkay.dialog_text(responseBody.toString(), context)
                    }
                }, Consumer<Throwable> {
                    // Network or other failures show a fixed two-line alert instead of any body
                    // text.
                    goneProgressBar()
                    dialogOkay.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                    Log.d("eeeeeee","ENTER")
                    Log.d(TAG + " Respond error", it.toString())
                }))

    }

    /**
     * Unlike LoadAppMainScreenInfo, this request shows no loading overlay, so the screen stays
     * touchable while it runs.
     */
    private fun GetLogout() {
        val dialogOkay = DialogOkay()
        callApi( Service.instance.requestLogout()
                .subscribe(Consumer {
                    if (it.isSuccessful) {
                        ////remove all key
                        ConfigShare.removeShareConfigALL()
                        // The relaunch runs only after every stored config key has been removed.
                        reStartActivity()
                    } else {
                        val responseBody = it?.errorBody()!!.string()
                        Log.d("Response errorBody",responseBody)

                        // errorMSG is shown when the body is JSON holding it; otherwise the raw body.
                        val errormsg = try {
                            JSONObject(responseBody).optString("errorMSG", responseBody)
                        } catch (e: Exception) {
                            responseBody
                        }
                        dialogOkay.dialog_text(errormsg, context)
                    }
                }, Consumer<Throwable> {
                    dialogOkay.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                    Log.d(TAG + " Respond error", it.toString())
                }))

    }

    /**
     * Clears the fragment stack, then starts MainActivity with NEW_TASK and CLEAR_TASK so the
     * existing task's activities are removed and the new one becomes the task root.
     */
    private fun reStartActivity() {
        RemoveAllFragment()
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        ActivityUnit.getActivity().finish()
        // The finishActivity flag is written to Stash only after finish() has been requested on
        // the current activity.
        Stash.put("finishActivity",true)
    }

    companion object {
        val TAG: String = MainScreen::class.java.simpleName
        /**
         * Holds whichever MainScreen instance last ran setValue.
         */
        lateinit var updatable : Updatable
    }




}
