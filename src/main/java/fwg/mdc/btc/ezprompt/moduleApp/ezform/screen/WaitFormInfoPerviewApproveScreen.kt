/*
 * Shows a form that is waiting for the current user's decision, lists its workflow steps, and lets
 * the user approve it, reject it with a reason, or download and open its PDF. The form model comes
 * in through the fragment arguments set by newInstance and is read in onViewCreated before the
 * button handlers can use it. Each action asks for confirmation or permission first, then builds a
 * request and calls a Service method. The progress overlay blocks touches until the response or
 * error handler hides it. On approval or rejection, a success dialog removes screens and refreshes
 * MainScreen.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.WaitFormInfoPerviewApproveAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.ReturnInformationListener
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverFormModel.ApproverFormModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.FormInfoWithDataModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare

import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import okhttp3.ResponseBody

import retrofit2.Response

class WaitFormInfoPerviewApproveScreen : ScreenUnit() {

    lateinit var rootView: View
    lateinit var adapterFormInfoPerviewApprove: WaitFormInfoPerviewApproveAdapter
    /**
     * Assigned only in onViewCreated, and only when the argument is present; the approve, reject
     * and PDF handlers all read it, so tapping them without that argument throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formInfoWithDataModel: FormInfoWithDataModel
    /**
     * Used for the confirmation dialogs in setValue; ApproveAPI, RejectAPI and PDFapi each create
     * their own local DialogOkay, which shadows this one.
     */
    val dialogOkay: DialogOkay = DialogOkay()

    /**
     * The inflated view is not attached to the container, and it is kept in rootView so
     * onViewCreated can pass it to setFrangment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView =  inflater.inflate(R.layout.ezform_screen_form_info_approve_preview_wait, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootView)
        Log.d("WaitFormInfoPerviewApproveScreen","ENTER")

        // The key must match the one written in newInstance; if it is absent, no adapter is set
        // but setValue still wires the buttons.
        if (arguments?.getSerializable("formInfoWithDataModel_") != null) {
            formInfoWithDataModel = (arguments?.getSerializable("formInfoWithDataModel_") as FormInfoWithDataModel)
            setAdapter(formInfoWithDataModel)
        }

        setValue()
    }

    private fun setValue() {
        val tv_head: TextView = requireView().findViewById(R.id.toolbar_title)
        tv_head.text = "สถานะการอนุมัติ"

        val llToolbar_btn_nav_left_ezform: RelativeLayout =requireView().findViewById(R.id.llToolbarNavLeftEzform)
        // The toolbar's left area leaves this screen through goback(false) without sending
        // anything.
        llToolbar_btn_nav_left_ezform.setOnClickListener {
            goback(false)

        }
        val ic_pdf: ImageView = requireView().findViewById(R.id.ic_pdf)
        // The PDF download starts only after TedPermission reports both storage permissions
        // granted; a denial shows a toast listing the denied permissions.
        ic_pdf.setOnClickListener {
            Log.d("ezform_ic_pdf", "Click")
            checkPermission(object : PermissionListener {
                override fun onPermissionGranted() {
                    PDFapi(formInfoWithDataModel)
                }

                override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
                    Toast.makeText(context, "Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT)
                        .show()
                }
            })


        }
        //button
        val btn_two_button_1: Button = requireView().findViewById(R.id.btn_two_button_1)
        btn_two_button_1.text = "ไม่อนุมัติ"
        val btn_two_button_2: Button = requireView().findViewById(R.id.btn_two_button_2)
        btn_two_button_2.text = "อนุมัติ"
        // Button 1 is the reject action (its click handler calls RejectAPI), and it gets the red
        // background; button 2 keeps its layout background and approves.
        val btn_two_button_1_Drawable: Button = requireView().findViewById(R.id.btn_two_button_1)
        btn_two_button_1_Drawable.background = resources.getDrawable(R.drawable.ezform_bg_btn_red)

        val btn_two_button_2_click: Button = requireView().findViewById(R.id.btn_two_button_2)
        // Approve needs only a "yes" from the dialog; "no" or any other response sends nothing.
        btn_two_button_2_click.setOnClickListener {
            dialogOkay.dialog_yes_no_listener("ยืนยันการทำรายการ","คุณต้องการอนุมัติรายการนี้?",object : ReturnInformationListener {
                    override fun respond(returnresponse: String) {
                        if (returnresponse.equals("no")){
                        }else if (returnresponse.equals("yes")){
                            // The remark is read when the user confirms, not when the button is
                            // pressed, and an empty remark is allowed for approval.
                            val remark = requireView().findViewById<EditText>(R.id.tv_remarkk).text.toString()
                            var approverId:String=""
                            var approverType:String=""
                            // This loop has no break, so if several workflow entries share the
                            // user's id, the last one supplies the id and type; if none match,
                            // both stay empty strings and are sent that way.
                            for (workflowInfo in formInfoWithDataModel.workflowInfos) {
                                // The !! throws if no USER_ID is stored in ConfigShare.
                                if (ConfigShare.getShareConfig(ConfigShare.USER_ID)!!.equals(workflowInfo.approverId)){
                                    approverId=workflowInfo.approverId
                                    approverType=workflowInfo.approverType
                                }
                            }
                            // The request targets the next step: a form at currentStep 2 is sent
                            // with 3.
                            val model = ApproverFormModel(
                                approverId,
                                approverType,
                                formInfoWithDataModel.form.formCode,
                                remark,
                                formInfoWithDataModel.form.site,
                                formInfoWithDataModel.form.currentStep+1
                            )
                            ApproveAPI(model)
                        }
                    }
                })


        }
        val btn_two_button_1_click: Button = requireView().findViewById(R.id.btn_two_button_1)
        // Reject needs a non-blank remark before the confirmation dialog opens; otherwise only a
        // prompt for the reason is shown.
        btn_two_button_1_click.setOnClickListener {
            var approverId:String=""
            var approverType:String=""
            val tv: EditText = requireView().findViewById<EditText>(R.id.tv_remarkk)
            // the remark is taken when the button is pressed
            val remark = tv.text.toString()
            // isBlank is true for an empty remark and for one made only of whitespace, so "   " is
            // refused too.
            if (remark.isBlank()) {
                DialogOkay().dialog_text("กรุณาระบุเหตุผลการไม่อนุมัติรายการนี้", context)
            }else{
                // The remark captured before this dialog is what gets sent, so text typed while
                // the dialog is open is ignored.
                dialogOkay.dialog_yes_no_listener("ยืนยันการทำรายการ","คุณต้องการไม่อนุมัติรายการนี้?",object : ReturnInformationListener {
                    override fun respond(returnresponse: String) {
                        if (returnresponse.equals("no")){
                        }else if (returnresponse.equals("yes")){
                            // Unlike the approve handler, this loop stops at the first entry whose
                            // approverId equals the user's id.
                            for (workflowInfo in formInfoWithDataModel.workflowInfos) {
                                if (ConfigShare.getShareConfig(ConfigShare.USER_ID)!!.equals(workflowInfo.approverId)){
                                    approverId=workflowInfo.approverId
                                    approverType=workflowInfo.approverType
                                    break
                                }
                            }
                            val model = ApproverFormModel(
                                approverId,
                                approverType,
                                formInfoWithDataModel.form.formCode,
                                remark,
                                formInfoWithDataModel.form.site,
                                formInfoWithDataModel.form.currentStep+1
                            )
                            RejectAPI(model)
                        }
                    }
                })
            }
        }
    }

    private fun setAdapter(formInfoWithDataModel: FormInfoWithDataModel) {
        // A vertical LinearLayoutManager lists the workflow entries top to bottom in rv_approve.
        val llManager = LinearLayoutManager(requireActivity().baseContext)
        llManager.orientation = RecyclerView.VERTICAL

        // The adapter receives this screen and the model's workflowInfos list.
        adapterFormInfoPerviewApprove = WaitFormInfoPerviewApproveAdapter(this, formInfoWithDataModel.workflowInfos)
        requireView().findViewById<RecyclerView>(R.id.rv_approve).setLayoutManager(llManager)
        requireView().findViewById<RecyclerView>(R.id.rv_approve).adapter = adapterFormInfoPerviewApprove
    }

    private fun checkPermission(permissionlistener: PermissionListener) {
        // TedPermission checks both storage permissions and calls the given listener once: granted
        // when all are held, denied with the missing ones. The denied message is handed to the
        // library for its own prompt.
        TedPermission.with(context)
            .setPermissionListener(permissionlistener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .check()
    }

    companion object {
        /**
         * The only place the "formInfoWithDataModel_" argument is written; the model is stored as
         * a Serializable so onViewCreated can read it back after recreation.
         */
        fun newInstance(formInfoWithDataModel:FormInfoWithDataModel): WaitFormInfoPerviewApproveScreen {
            Log.d("newInstance","ENTER")

            val fragment = WaitFormInfoPerviewApproveScreen()
            val args = Bundle()

            args.putSerializable("formInfoWithDataModel_", formInfoWithDataModel)
            Log.d("newInstance","ENTER")
            fragment.arguments = args
            Log.d("newInstance","ENTER")

            return fragment
        }

        val TAG = WaitFormInfoPerviewApproveScreen::class.java.simpleName
    }

    /**
     * Besides showing the overlay, FLAG_NOT_TOUCHABLE stops the whole activity window from taking
     * touches until goneProgressBar clears it.
     */
    private fun showProgressBar() {
        val rl_progressBar = requireView().findViewById(R.id.rl_progressBar) as RelativeLayout
        rl_progressBar.visibility = View.VISIBLE
        activityMain.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Each response and error handler in the three API methods calls this, restoring touch input.
     */
    private fun goneProgressBar() {
        val rl_progressBar = requireView().findViewById(R.id.rl_progressBar) as RelativeLayout
        rl_progressBar.visibility = View.GONE
        activityMain.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Sends the approval, then on success waits for the success dialog's response before leaving
     * the screen; a non-2xx response shows the server's error body as text.
     */
    private fun ApproveAPI(approverFormModel: ApproverFormModel) {
        showProgressBar()
        val dialogOkay = DialogOkay()
        val disposable =Service.getInstance().requestApproveFormDocument(approverFormModel).subscribe(
            Consumer<Response<ResponseBody>> { res ->
                if (res.isSuccessful()) {
                    // string() reads and consumes the body, so it is logged here and not available
                    // afterwards.
                    Log.d("result ",  res.body()?.string())
                    goneProgressBar()
                    dialogOkay.dialog_listener("ทำรายการสำเร็จ", context,object : ReturnInformationListener {
                        override fun respond(returnresponse: String) {
                            // These run only when the success dialog calls respond, so the screen
                            // removal and the MainScreen refresh wait for the user.
                            activityMain.RemoveFragment(3)
                            MainScreen.Companion.updatable.update()
                        }
                    })

                } else {
                    goneProgressBar()
                    // The error body may be null; toString() then passes the text "null" to the
                    // dialog.
                    val errorBody = res.errorBody()?.string()
                    Log.d("Response errorBody", errorBody)
                    dialogOkay.dialog_text(errorBody.toString(), context)
                }
            },
            Consumer<Throwable> { t ->
                goneProgressBar()
                // Network failures and exceptions raised in the success handler reach this
                // consumer, which hides the overlay before showing the generic alert.
                dialogOkay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                Log.d(TAG + " Respond error", t.toString())
            })
        callApi(disposable)
    }

    /**
     * Same flow as ApproveAPI, but it posts to requestRejectedFormDocument with the remark the
     * user was required to enter.
     */
    private fun RejectAPI(approverFormModel: ApproverFormModel) {
        showProgressBar()
        val dialogOkay = DialogOkay()
        val disposable =Service.getInstance().requestRejectedFormDocument(approverFormModel).subscribe(
            Consumer<Response<ResponseBody>> { res ->
                if (res.isSuccessful()) {
                    Log.d("result ",  res.body()?.string())
                    goneProgressBar()
                    dialogOkay.dialog_listener("ทำรายการสำเร็จ", context,object : ReturnInformationListener {
                        override fun respond(returnresponse: String) {
                            activityMain.RemoveFragment(3)
                            MainScreen.Companion.updatable.update()
                        }
                    })
                } else {
                    goneProgressBar()
                    val errorBody = res.errorBody()?.string()
                    Log.d("Response errorBody", errorBody)
                    dialogOkay.dialog_text(errorBody.toString(), context)
                }
            },
            Consumer<Throwable> { t ->
                goneProgressBar()
                dialogOkay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                Log.d(TAG + " Respond error", t.toString())
            })
        callApi(disposable)
    }

    /**
     * Downloads the form's PDF into DCIM/EZForm, then asks another app to display it. A failed
     * copy goes through the catch below into the throwable consumer, which also hides the overlay.
     */
    private fun PDFapi(formInfoWithDataModel: FormInfoWithDataModel) {
        showProgressBar()
        val dialogOkay = DialogOkay()
        val disposable =Service.getInstance().requestPDF(formInfoWithDataModel).subscribe(
            Consumer<Response<ResponseBody>> { res ->
                if (res.isSuccessful()) {
                    val folder_main = "EZForm"
                    val f: File = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ), folder_main
                    )
                    if (!f.exists()) {
                        f.mkdirs()
                    }
                    // The name is fixed, so each download overwrites the previous file.pdf in that
                    // folder.
                    val file = File(f, "file.pdf") //Creates a new flie instance
                    val outStream: OutputStream = FileOutputStream(file)
                    val inputStream = res.body()?.byteStream()
                    // The buffer holds 4096 bytes. Because count starts at 0, the first pass
                    // writes nothing, then each read fills up to 4096 bytes that the next pass
                    // writes; a 10000-byte body is written as 4096, 4096 and 1808 before read
                    // returns -1 and ends the loop.
                    val data = ByteArray(1024 * 4)
                    var count = 0
                    try {
                        while (count != -1) {
                            outStream.write(data, 0, count)
                            Log.e("TGA", "buffer: $data")
                            // With a null body, inputStream is null and !! throws here, which
                            // sends the copy into the catch block.
                            count = inputStream?.read(data)!!
                        }
                        // The file URI is built only for logging; the intent below builds its own.
                        val uri = Uri.fromFile(file).toString()
                        Log.d("PDF", "URi : $uri")
                        outStream.flush()
                        outStream.close()
                        inputStream?.close()
                    } catch (e: Exception) {
                        // A failed copy closes both streams, deletes the partial file and passes
                        // the error on to the error handler below.
                        try { outStream.close() } catch (ignored: Exception) { }
                        try { inputStream?.close() } catch (ignored: Exception) { }
                        file.delete()
                        throw e
                    }

                    // The overlay is hidden once the file is complete, before any viewer is
                    // launched.
                    goneProgressBar()
                    //open
                    try {

                        //select intent
                        val target = Intent()
                        target.action = Intent.ACTION_VIEW
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // This assignment replaces any earlier flags and grants the viewer
                            // read access only to this URI.
                            target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            target.setDataAndType(
                                FileProvider.getUriForFile(
                                    activityMain, "fwg.mdc.btc.ezprompt.provider", file
                                ),
                                "application/pdf"
                            )
                        } else {
                            target.setDataAndType(Uri.fromFile(file), "application/pdf")
                        }
                        // If no installed app handles application/pdf, startActivity throws
                        // ActivityNotFoundException, which is caught below and shown as a toast.
                        startActivity(target)
                    } catch (e: ActivityNotFoundException) {
                        //error not have pdf application
                        Toast.makeText(context, "No activity found to open this attachment.", Toast.LENGTH_LONG).show()
                    }
                } else {
                    goneProgressBar()
                    // A failed PDF response is logged and the status code is shown, followed by
                    // the generic connection error dialog.
                    Log.d("Response errorBody", res.errorBody()?.string())
                    dialogOkay.dialog_text(res.code().toString(), context)
                    dialogOkay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                }
            },
            Consumer<Throwable> { t ->
                goneProgressBar()
                // The exception text is shown first, then the generic connection alert, so the
                // user gets two dialogs.
                dialogOkay.dialog_text(t.toString(), context)
                dialogOkay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                Log.d(TAG + " Respond error", t.toString())
            })
        callApi(disposable)
    }


}
