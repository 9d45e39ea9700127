/*
 * Lets the user pick images for a form's attachment field, then encodes them and moves on to the
 * approver screen with the form data. newInstance packs the submit model, postscripts, field
 * templates, album flag and form template into the arguments. onCreateView inflates the layout,
 * and onViewCreated reads the arguments back. It then wires the toolbar, the next button and the
 * list adapter before the add-image button, so the adapter exists before any picked image reaches
 * it. On next, someTask joins the adapter's encoded images into one string kept in ConfigShare and
 * appends form fields to the shared submitModel.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.SelectImageAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.FieldTemplates
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.FormTemplate
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.Postscript
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.FormField
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.SubmitModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare
import gun0912.tedbottompicker.TedRxBottomPicker
import io.reactivex.disposables.Disposable

class SelectImageScreen : ScreenUnit() {


    lateinit var rootView: View
    lateinit var adapter: SelectImageAdapter
    lateinit var submitModel: SubmitModel
    lateinit var postscripts: ArrayList<Postscript>
    /**
     * Field templates for this screen: the first is the image field itself, and any others get
     * empty entries once images are encoded.
     */
    lateinit var temp: ArrayList<FieldTemplates>
    lateinit var formTemplate: FormTemplate
    /**
     * Not used here beyond being passed unchanged to ApproverScreen.
     */
    var is_HaveAlbum_Image = false


    companion object {
        val TAG: String = SelectImageScreen::class.java.simpleName
        fun newInstance(
            saveData: SubmitModel,
            postscripts: ArrayList<Postscript>,
            temp: ArrayList<FieldTemplates>,
            is_HaveAlbum_Image: Boolean,
            formTemplate: FormTemplate
        ): SelectImageScreen {
            val fragment = SelectImageScreen()
            val args = Bundle()
            args.putSerializable("saveData_", saveData)
            args.putSerializable("postscripts_", postscripts)
            args.putSerializable("fieldTemplates_", temp)
            args.putBoolean("is_HaveAlbum_Image", is_HaveAlbum_Image)
            args.putSerializable("formTemplate_", formTemplate)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the bottom picker's subscription from the latest add-image tap.
     */
    var multiImageDisposable: Disposable? = null
    /**
     * Size of submitModel.formFields at the first next tap; -1 means not yet recorded. For
     * example, 3 fields at the first tap are kept, and anything added after them is trimmed on the
     * next tap.
     */
    private var baseFieldCount = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is already set here because onCreateView runs before onViewCreated.
        setFrangment(TAG, rootView)

        // Each lateinit property is assigned only when its argument is present; otherwise it stays
        // uninitialised and reading it later throws.
        if (arguments?.getSerializable("saveData_") != null) {
            submitModel = arguments?.getSerializable("saveData_") as SubmitModel
        }

        if (arguments?.getSerializable("postscripts_") != null) {
            postscripts =
                arguments?.getSerializable("postscripts_") as ArrayList<Postscript>
        }
        if (arguments?.getSerializable("fieldTemplates_") != null) {
            temp =
                arguments?.getSerializable("fieldTemplates_") as ArrayList<FieldTemplates>
        }
        // getBoolean gives false for a missing key, so this is null only when there is no
        // arguments Bundle at all.
        if (arguments?.getBoolean("is_HaveAlbum_Image") != null) {
            is_HaveAlbum_Image = arguments?.getBoolean("is_HaveAlbum_Image") as Boolean
        }
        if (arguments?.getSerializable("formTemplate_") != null) {
            formTemplate = arguments?.getSerializable("formTemplate_") as FormTemplate
        }
        // setValue must run before setRxMultiShowButton, because setValue creates the adapter that
        // picked images are handed to.
        setValue()


        setRxMultiShowButton()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.ezform_screen_select_image,
            container,
            false
        );

        return rootView
    }

    fun show_tv_no_image() {
        UpdateUI(Runnable {
            (requireView().findViewById<View>(R.id.tv_no_image) as TextView).visibility = View.VISIBLE
        })

    }

    fun gone_tv_no_image() {
        UpdateUI(Runnable {
            (requireView().findViewById<View>(R.id.tv_no_image) as TextView).visibility = View.GONE
        })

    }

    /**
     * Fills the labels from the first field template, then wires back and next, and finally
     * creates the adapter.
     */
    private fun setValue() {
        (requireView().findViewById<View>(R.id.tv_no_image) as TextView).setText(temp[0].fieldTemplate.fieldNameTH)
        (requireView().findViewById<View>(R.id.toolbar_title) as TextView).setText("Attachments")
        (requireView().findViewById<View>(R.id.llToolbarNavLeftEzform) as RelativeLayout).setOnClickListener {
            goback(false)


        }
        (requireView().findViewById<View>(R.id.tv_next) as TextView).setOnClickListener {

            // Cleared first so that the no-image path leaves no encoded photos from an earlier
            // tap.
            ConfigShare.addShareConfig(ConfigShare.PHOTO_ENDCODE, "")
            // The image entries an earlier tap added to the shared submitModel are removed, so
            // each file field code is sent once.
            if (baseFieldCount < 0) {
                baseFieldCount = submitModel.formFields.size
            } else {
                while (submitModel.formFields.size > baseFieldCount) {
                    submitModel.formFields.removeAt(submitModel.formFields.size - 1)
                }
            }
            // A required field with no images shows a dialog and stays on this screen.
            if (adapter.checkcountImg() == 0 && temp[0].fieldTemplate.require) {
                DialogOkay().dialog_text("กรุณาเลือกรูปภาพ", context)
                goneProgressBar()

            } else if (adapter.checkcountImg() == 0) {
                // An optional field with no images gets one entry with an empty value. Only the
                // first template's code is added on this path.
                submitModel.formFields.add(
                    FormField(
                        temp[0].fieldTemplate.fieldCode,
                        null,
                        ""

                    )
                )
                goneProgressBar()
                IntentFragment(ApproverScreen.newInstance(submitModel, postscripts, is_HaveAlbum_Image, formTemplate))
            } else {
                // Encoding runs in someTask, which moves on to ApproverScreen only when every
                // image was joined.
                someTask().execute()

            }

        }
        setAdapter()
    }

    /**
     * Shows the overlay and makes the whole window ignore touches while images are encoded.
     * goneProgressBar must run afterwards, or the window stays untouchable.
     */
    private fun showProgressBar() {

        (requireView().findViewById<View>(R.id.rl_progressBar) as RelativeLayout).visibility =
            View.VISIBLE
        activityMain.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    private fun goneProgressBar() {
        (requireView().findViewById<View>(R.id.rl_progressBar) as RelativeLayout).visibility =
            View.GONE
        activityMain.getWindow().clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }


    /**
     * Uses a vertical list for the picked images.
     */
    private fun setAdapter() {
        val linearLayoutManager =
            LinearLayoutManager(activity!!.baseContext)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        adapter = SelectImageAdapter(this, activityMain)
        (requireView().findViewById<View>(R.id.rv_from) as RecyclerView).setLayoutManager(
            linearLayoutManager
        )
        (requireView().findViewById<View>(R.id.rv_from) as RecyclerView).setAdapter(
            adapter
        )
    }

    /**
     * On each tap, asks for storage and camera permission. Only if both are granted does it open a
     * multi-image bottom picker, whose result goes to showUriList.
     */
    private fun setRxMultiShowButton() {
        val selectedUriList: List<Uri> =
            java.util.ArrayList()
        (requireView().findViewById<View>(R.id.btn_add_image) as Button).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                checkPermission(object : PermissionListener {
                    override fun onPermissionGranted() {
                        multiImageDisposable = TedRxBottomPicker.with(activity)
                            .setPeekHeight(1600)
                            .showTitle(false)
                            .setCompleteButtonText("Done")
                            .setEmptySelectionText("No Select")
                            .showMultiImage()
                            .subscribe({ uriList -> showUriList(uriList) }
                            ) { throwable -> throwable.printStackTrace() }
                    }

                    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
                        // The toast lists the permissions that were refused.
                        Toast.makeText(context, "Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })
    }


    /**
     * Hands each picked URI to the adapter in the order the picker returned them.
     */
    fun showUriList(uriList: List<Uri>) {
        Log.d("showUriList", "ENTER")
        for (i in 0..uriList.count() - 1) {
            adapter.updateArray(uriList[i])
        }

    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and CAMERA. The listener hears whether both were granted.
     */
    fun checkPermission(permissionlistener: PermissionListener?) {
        TedPermission.with(context)
            .setPermissionListener(permissionlistener)
            .setDeniedMessage(
                "If you reject permission,you can not use this service\n\n" +
                        "Please turn on permissions at [Setting] > [Permission]"
            )
            .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA)
            .check()
    }


    /**
     * Encodes the selected images off the main thread. On success it stores them and fills
     * submitModel; the result "yes" or "no" tells onPostExecute whether to move on.
     */
    inner class someTask : AsyncTask<Void?, Void?, String?>() {
        override fun doInBackground(vararg params: Void?): String? {
            // SaveData returns one base64 string per image in the adapter.
            val encodeImage: ArrayList<String> = adapter.SaveData()
            Log.d("encodeImage.size", "${encodeImage.size}")
            // i counts images joined without running out of memory.
            var img = ""
            var i = 0
            // Images are joined as data URIs separated by '|'
            for (t in 0 until encodeImage.size) {
                if (t == 0) {
                    // For example, images "AAA" and "BBB" give
                    // "data:image/jpeg;base64,AAA|data:image/jpeg;base64,BBB".
                    img = img + "data:image/jpeg;base64," + encodeImage[t]
                }
                else {
                    try {
                        img = img + "|data:image/jpeg;base64," + encodeImage[t]

                    } catch (error: OutOfMemoryError) {
                        // Growing the string can exhaust memory with many images. The dialog is
                        // posted to the UI thread because this runs in the background, and the
                        // loop stops early, leaving i below the image count.
                        activity?.runOnUiThread { DialogOkay().dialog_text("คุณใส่รูปภาพเยอะเกินไป", context) }
                        break
                    }
                }
                i+=1


            }
            // True only if the loop never broke. For example, 3 images with a failure on the
            // second leave i at 1, so the result is "no".
            if (i == encodeImage.size) {

                val fieldCode = temp[0].fieldTemplate.fieldCode
                Log.d("t", fieldCode)
                // The joined image string is kept in ConfigShare, not in the form field, whose
                // value is left empty.
                ConfigShare.addShareConfig(ConfigShare.PHOTO_ENDCODE, img)
                submitModel.formFields.add(
                    FormField(
                        fieldCode,
                        null,
                        ""
                    )
                )
                // Every template after the first is sent with a null value.
                for ((t, templates) in temp.withIndex()) {
                    if (t != 0) {
                        submitModel.formFields.add(
                            FormField(
                                templates.fieldTemplate.fieldCode,
                                null,
                                null
                            )
                        )
                    }

                }


                Log.d("step", "${submitModel.form.step}")
                Log.d("encodeImage[0]", "${encodeImage[0]}")
                Log.d("", "")
                return "yes"
            }
            else {
                return "no"
            }

                       }
            override fun onPreExecute() {
                // Runs on the main thread before doInBackground, blocking touches until
                // onPostExecute.
                showProgressBar()
            }

            /**
             * Hides the progress and restores touch whatever the result. On "no" the user stays on
             * this screen. If the screen's view is already gone (the user went back), only touch
             * is restored.
             */
            override fun onPostExecute(result: String?) {
                if (view == null) {
                    activityMain.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    return
                }
                goneProgressBar()
                if(result == "yes") {
                    IntentFragment(ApproverScreen.newInstance(submitModel, postscripts,is_HaveAlbum_Image, formTemplate))


                }
            }

        }

}
