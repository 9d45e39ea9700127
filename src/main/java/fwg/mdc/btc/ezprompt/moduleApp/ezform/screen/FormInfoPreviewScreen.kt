/*
 * Shows a read-only preview of one form: it fetches the form's data for a site and form code,
 * lists its fields in a RecyclerView, and passes the loaded model on to an approve screen.
 * newInstance packs the title, site, form code and status into arguments, and onViewCreated reads
 * them back and starts the request. A successful response fills formInfoWithDataModel, which
 * setAdapter sorts and filters in place before display. The status string decides which approve
 * screen the next button opens and which list screen is told to update when back is released.
 * While the request runs, the whole window ignores touches.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.FormInfoPreviewAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.Fields
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.FormInfoWithDataModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.msg.MsgProperties
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.Collections

class FormInfoPreviewScreen : ScreenUnit(){
    companion object {
        val TAG: String = FormInfoPreviewScreen::class.java.simpleName

        fun newInstance(
            nameTitle: String,
            site: String,
            formCode: String,
            status: String
        ): FormInfoPreviewScreen {
            val f = FormInfoPreviewScreen()
            var args = Bundle()

            args.putString("nameTitle", nameTitle)
            args.putString("site", site)
            args.putString("formCode", formCode)
            // Stored under "status_", the key onViewCreated reads back into status; both places
            // must use the same key for status to be set.
            args.putString("status_", status)

            f.arguments = args

            return f
        }
    }

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onViewCreated, where it is
     * first read.
     */
    lateinit var rootView: View
    lateinit var adapterFormInfoPreview : FormInfoPreviewAdapter
    /**
     * Holds the parsed response; setAdapter sorts and filters its fields list in place, so screens
     * opened later receive the ordered list without hidden inputs.
     */
    lateinit var formInfoWithDataModel: FormInfoWithDataModel
    lateinit var status : String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setFrangment(TAG,rootView)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootView  , activityMain)

        if (arguments?.getString("nameTitle") != null) {
            val string: String = arguments?.getString("nameTitle") as String
            requireView().findViewById<TextView>(R.id.toolbar_title).text = string
        }

        // A missing site or form code leaves a single space here, and that space is still sent in
        // the request.
        var site = " "
        var formCode = " "
        arguments?.getString("site")?.let { site = it }
        arguments?.getString("formCode")?.let { formCode = it }

        arguments?.getString("status_")?.let { status = it }

        setValue(status)
        GetJsonFromAPI(site, formCode)

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener {
            goback(false)
        }

    }

    /**
     * Only wires the next button; the tap reads the status field at that moment rather than the
     * parameter.
     */
    private fun setValue(wait_: String) {
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener {
            Log.d("tv_next","Click")
            if (!::formInfoWithDataModel.isInitialized) return@setOnClickListener
            // "wait" opens the waiting-approval screen and any other status opens the approve
            // screen. Both receive the model assigned only on a successful response; until then
            // (or after a failed load) a tap does nothing.
            if (status == "wait")
            {
        IntentFragment( WaitFormInfoPerviewApproveScreen.Companion.newInstance(formInfoWithDataModel))

            }else {
        IntentFragment( FormInfoPerviewApproveScreen.newInstance(formInfoWithDataModel))

            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater!!.inflate(R.layout.ezform_screen_form_info_preview, container, false)
        return rootView
    }

    private fun showProgressBar() {
        val rlProgressBar: RelativeLayout = requireView().findViewById(R.id.rl_progressBar)
        rlProgressBar.visibility = RelativeLayout.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the activity's whole window ignore touches, so every outcome of
        // the request calls goneProgressBar to clear it again.
        activityMain.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun goneProgressBar() {
        val rlProgressBar: RelativeLayout = requireView().findViewById(R.id.rl_progressBar)
        rlProgressBar.visibility = RelativeLayout.GONE
        activityMain.window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun GetJsonFromAPI(site: String, formCode: String) {
        showProgressBar()
        val dialogOkay = DialogOkay()
        // The first consumer handles any HTTP response, successful or not; the second handles
        // errors raised without a response, such as a network failure.
        callApi(Service.getInstance().requestFormInfoPreview(site, formCode)
            .subscribe(
                Consumer<Response<ResponseBody>> { res ->
                    if (res.isSuccessful) {
                        // string() reads the body stream once; a null body gives a null result.
                        val result = res.body()?.string()
                        Log.d("result ", result)
                        val gson = Gson()
                           formInfoWithDataModel   =  gson.fromJson(
                            result,
                            FormInfoWithDataModel::class.java
                        )
                        setAdapter(formInfoWithDataModel)
                        goneProgressBar()

                    } else {
                        goneProgressBar()
                        // The server's error body is shown in a dialog; a null body appears as the
                        // text "null" because of toString().
                        val errorResponse = res.errorBody()?.string()
                        Log.d("Response errorBody", errorResponse)
                        dialogOkay.dialog_text(errorResponse.toString(),context)
                    }
                },
                Consumer<Throwable> { e ->
                    goneProgressBar()
                    dialogOkay.dialog_text(e.toString(),context)
                    Log.d(TAG+ " Respond error", e.toString())
                }
            ))

    }

    private fun setAdapter(formInfoWithDataModel: FormInfoWithDataModel) {
        val fields = formInfoWithDataModel.fields
        // Sorts ascending by fieldTemplate.order; Collections.sort is stable, so fields that share
        // an order keep the response's sequence.
        Collections.sort(fields, object : Comparator<Fields> {
            override fun compare(obj1: Fields, obj2: Fields): Int {
                return obj1.fieldTemplate.order.compareTo(obj2.fieldTemplate.order)
            }


        })
        val workflowInfos = formInfoWithDataModel.workflowInfos

        val linearLayoutManager = LinearLayoutManager(activity!!.baseContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        // Hidden inputs are left out of the preview list
        var i = 0
        // After removeAt, the next element shifts into index i, so i-- cancels the i++ and that
        // index is checked again. Example: with [A, hidden B, hidden C, D], B is removed at i=1, C
        // moves to index 1 and is removed as well, then D is kept.
        while (i < fields.size) {
            if (fields!!.get(i).fieldTemplate.fieldUI
                  .equals(MsgProperties.INPUT_HIDDEN)
            ) {
                fields!!.removeAt(i!!)
                i--
            }
            i++
        }
        adapterFormInfoPreview = FormInfoPreviewAdapter(this,fields)
        requireView().findViewById<RecyclerView>(R.id.rv_form).setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rv_form).setAdapter(adapterFormInfoPreview)
    }

    override fun onResume() {
        super.onResume()
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                Log.i("KBACK", "onKey Back listener is working!!!")
                goback(false)
                // After going back, the list screen that matches the status is told to update; any
                // other status only goes back.
                if (status.equals("wait"))
                { ListDocWaitAprpoveScreen.updatable.update()
                }else if (status.equals("all"))
                { ListDocAllScreen.updatable.update()
                }else if (status.equals("export"))
                { ListDocExportScreen.updatable.update()
                }

                // Returning true consumes the key so the system's own back handling does not also
                // run.
                return@OnKeyListener true
            }
            Log.i("KBACK", "NOOOOOOO working!!!")
            // Other keys, and the ACTION_DOWN of back, are passed on unhandled.
            false
        })
    }

}
