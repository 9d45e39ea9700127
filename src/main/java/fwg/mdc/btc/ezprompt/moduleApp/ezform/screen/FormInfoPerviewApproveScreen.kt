/*
 * Shows a form's approval workflow as a vertical list, and lets the user download the form as a
 * PDF and open it in an external viewer. The form model reaches the fragment through its
 * arguments, which newInstance sets and onViewCreated reads; onViewCreated then fills the list and
 * sets up the toolbar back button and the PDF icon. Tapping the PDF icon first asks for storage
 * permissions, and only when they are granted does PDFapi request the file, write it under
 * DCIM/EZForm and launch a viewer. While the request runs, a progress overlay blocks touches on
 * the whole activity window until a response or an error arrives.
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.FormInfoPerviewApproveAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.FormInfoWithDataModel

import java.io.File
import java.io.FileOutputStream

class FormInfoPerviewApproveScreen : ScreenUnit() {

    lateinit var adapterFormInfoPerviewApprove : FormInfoPerviewApproveAdapter
    /**
     * Assigned in onViewCreated from the arguments, and read again later by the PDF click handler.
     */
    lateinit var formInfoWithDataModel: FormInfoWithDataModel
    /**
     * Set by onCreateView and passed to setFrangment in onViewCreated, so onCreateView has to run
     * before onViewCreated.
     */
    lateinit var rootView: View


    companion object {
        val TAG: String = FormInfoPerviewApproveScreen::class.java.simpleName
        /**
         * Stores the model under the key formInfoWithDataModel_, the same key onViewCreated reads,
         * so the two keys must change together; putSerializable needs the model to be
         * Serializable.
         */
        fun newInstance(formInfoWithDataModel: FormInfoWithDataModel): FormInfoPerviewApproveScreen {
            Log.d("newInstance", "ENTER")
            val screen = FormInfoPerviewApproveScreen()
            val args = Bundle()
            args.putSerializable("formInfoWithDataModel_", formInfoWithDataModel)
            Log.d("newInstance", "ENTER")
            screen.arguments = args
            Log.d("newInstance", "ENTER")
            return screen
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        Log.d("FormInfoPerviewApproveScreen", "ENTER")
        var args = arguments
        // getSerializable returns null when there are no arguments or no entry under the key; in
        // that case the list is not filled, but setValue still sets up the toolbar and the PDF
        // icon.
        var data = args?.getSerializable("formInfoWithDataModel_")
        if (data != null){
            formInfoWithDataModel = data as FormInfoWithDataModel
            setAdapter(formInfoWithDataModel)
        }
        setValue()
    }

    /**
     * Requests external storage write and read through TedPermission, which reports the result to
     * the given listener; the denied message is handed to the library to show when the user
     * refuses.
     */
    internal fun checkPermission(permissionlistener: PermissionListener) {
        TedPermission.with(context)
            .setPermissionListener(permissionlistener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .check()
    }

    private fun setValue() {
        requireView().findViewById<TextView>(R.id.toolbar_title).text =
            "สถานะการอนุมัติ"
        // Tapping the left toolbar area calls goback with false to leave the screen.
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    goback(false)
                }
            })
        requireView().findViewById<ImageView>(R.id.ic_pdf).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("ezform_ic_pdf", "Click")

                // Within this screen the download starts only from onPermissionGranted, so both
                // storage permissions are granted before PDFapi runs.
                val permission = object : PermissionListener {
                    override fun onPermissionGranted() {
                         PDFapi(formInfoWithDataModel)

                    }

                    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
                        // The toast lists the names of the denied permissions.
                        Toast.makeText(context, "Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT).show()
                    }

                }
                checkPermission(permission)

            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.ezform_screen_form_info_approve_preview, container, false)
        return rootView
    }


    private fun setAdapter(formInfoWithDataModel : FormInfoWithDataModel) {
        // Each entry in workflowInfos becomes one row of rv_approve.
        val listApprove = formInfoWithDataModel.workflowInfos
        Log.d("sizeworkflowInfos", listApprove.size.toString())
        val layoutManager = LinearLayoutManager(requireActivity().baseContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapterFormInfoPerviewApprove = FormInfoPerviewApproveAdapter(this, listApprove)
        requireView().findViewById<RecyclerView>(R.id.rv_approve).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_approve).adapter =
            adapterFormInfoPerviewApprove
    }


    private fun showProgressBar(){
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE on the activity window blocks all input while the request runs;
        // goneProgressBar has to clear it, or the screen stays unresponsive.
        getActivityMain().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun goneProgressBar(){
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        getActivityMain().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }



    /**
     * Subscribes to requestPDF and registers the subscription through callApi; every branch of the
     * response and error handlers hides the progress overlay.
     */
    internal fun PDFapi(formInfoWithDataModel: FormInfoWithDataModel) {
        showProgressBar()
        val dialogOkay = DialogOkay()
        callApi(
            Service.getInstance().requestPDF(formInfoWithDataModel)
                .subscribe(
                    {res->
                        if (res.isSuccessful) {
                        // Saves to the DCIM/EZForm folder in shared storage; mkdirs also creates
                        // any missing parent folders.
                        val path =
                            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "EZForm")
                            if (!path.exists()) {
                                path.mkdirs()
                            }
                            // The file name is always file.pdf, so each download overwrites the
                            // previous one.
                            val file = File(path, "file.pdf")
                            val fileOutputStream = FileOutputStream(file)
                            val inputStream = res.body()?.byteStream()
                            val buffer = ByteArray(4096)
                            var bufferLength = 0
                            // Copy the response body into the PDF file; the file is closed even
                            // when the copy fails.
                            fileOutputStream.use {
                                // bufferLength starts at 0, so the first write is empty; after
                                // that each read fills up to 4096 bytes and the next pass writes
                                // them. For example, a 10000-byte body is written as 4096, 4096
                                // and 1808 bytes, then read returns -1 and the loop ends.
                                while (bufferLength != -1) {
                                    fileOutputStream.write(buffer, 0, bufferLength)
                                    Log.e("TGA", "buffer: $buffer")
                                    bufferLength = inputStream!!.read(buffer)
                                }
                            }
                            val link = Uri.fromFile(file).toString()
                            Log.d("PDF", "URi : $link")
                            inputStream?.close()
                            goneProgressBar()
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        // From Android N, file URIs cannot be passed to other apps, so a content
                        // URI from the FileProvider authority is used and read permission is
                        // granted; earlier versions take the file URI directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            intent.setDataAndType(FileProvider.getUriForFile(getActivityMain(), "fwg.mdc.btc.ezprompt.provider",file), "application/pdf")
                        } else{
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf")
                        }
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles application/pdf.
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            context,
                            "No activity found to open this attachment.", Toast.LENGTH_LONG
                        ).show()
                        }
                        } else {
                        // A non-success HTTP status hides the overlay, shows the status code, then
                        // shows a two-line alert.
                        goneProgressBar()
                            Log.d("Response errorBody", res.errorBody()?.string())
                            dialogOkay.dialog_text(res.code().toString(), context)
                            dialogOkay.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง"+ " " + "โปรดดำเนินการอีกครั้ง")
                        }
                    },{err->
                        goneProgressBar()
                        // Network and stream failures end here; the user sees the error text
                        // followed by the same two-line alert as in the non-success branch.
                        dialogOkay.dialog_text(err.toString(), context)
                        dialogOkay.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง"+ " " + "โปรดดำเนินการอีกครั้ง")
                        Log.d("$TAG Respond error", err.toString())
                    }
                )
        )

    }


}
