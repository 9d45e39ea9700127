/*
 * Fragment screen that fetches a form template for the site and template code passed in its
 * arguments and shows its fields as a vertical list of inputs. newInstance puts the three
 * arguments in a Bundle, onCreateView inflates the layout, and onViewCreated reads the arguments
 * and starts the request in GetJsonFromAPI. A successful response is parsed with Gson and handed
 * to setAdapter. setAdapter sorts the fields, pulls out the file-input ones, fills the
 * RecyclerView and wires the Next button. The next flag in MsgProperties is shared with the
 * adapter: it is reset to false when the view is created and set to true when Next is pressed.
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

import com.cyrozo.ActivityUnit
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.gson.Gson

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.FormGenerateAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.FieldTemplates
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.GennerateFormTemplateInfoModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.FormField
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.SubmitModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ValueRequireModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.msg.MsgProperties

import java.util.Collections
import java.util.Comparator

import okhttp3.ResponseBody

import retrofit2.Response

class GenerateFormScreen : ScreenUnit() {

    /**
     * Assigned in onCreateView, so it already holds the inflated layout when onViewCreated passes
     * it to setFrangment and the keyboard helper.
     */
    lateinit var rootView: View
    /**
     * Only assigned in setAdapter after a successful response; the Next listener that reads it is
     * also only attached there.
     */
    lateinit var adapter: FormGenerateAdapter
    /**
     * Set in setAdapter to the last file-input field found; it stays uninitialised when the
     * template has no such field.
     */
    lateinit var temp: FieldTemplates;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootView,activityMain)
        // Clears the flag so the adapter's checks do not behave as if Next had already been
        // pressed.
        MsgProperties.setNext(false)

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener {
            goback(false)
        }

        if(arguments?.getString("nameTitle")!= null){
            requireView().findViewById<TextView>(R.id.toolbar_title).text =
                arguments?.getString("nameTitle") as String;
        }

        // A missing argument falls back to a single space, so the request is still sent with some
        // value.
        val site_ = if(arguments?.getString("site") != null){arguments?.getString("site") as String}else{" "}
        val formTemplateCode_ = if(arguments?.getString("formTemplateCode") != null){arguments?.getString("formTemplateCode") as String}else{" "}

        GetJsonFromAPI(site_, formTemplateCode_)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.ezform_screen_generate_form, container, false)
        return rootView

    }

    companion object {
        val TAG: String = GenerateFormScreen::class.java.simpleName

        fun newInstance(nameTitle: String, site: String, formTemplateCode: String): GenerateFormScreen {
            val screen =
                GenerateFormScreen()
            val bundle = Bundle()
            bundle.putString("nameTitle", nameTitle)
            bundle.putString("site", site)
            bundle.putString("formTemplateCode", formTemplateCode)

            screen.arguments = bundle
            return screen
        }


    }

    /**
     * The overlay plus FLAG_NOT_TOUCHABLE stop every touch on the window while the request runs.
     * Each result path below calls goneProgressBar, otherwise the screen would stay frozen.
     */
    private fun showProgressBar() { requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        activityMain.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); }
    private fun goneProgressBar() { requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        activityMain.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }

    private fun GetJsonFromAPI(site_: String, formTemplateCode_: String) {
        showProgressBar()

        val dialogOkay = DialogOkay()

        callApi(
            Service.getInstance().requestFormTemplateInfo(site_,formTemplateCode_)
                .subscribe({ resp: Response<ResponseBody> ->
                    if (resp.isSuccessful){
                        // The body is read once into a String; it is then both logged and parsed
                        // from that copy.
                        val result = resp.body()?.string()

                        Log.d("result ", result)
                        val formTemplateInfo : GennerateFormTemplateInfoModel =
                            Gson().fromJson(result, GennerateFormTemplateInfoModel::class.java)

                        setAdapter(formTemplateInfo)
                        goneProgressBar()
                    }else{
                        // A non-2xx reply shows the raw error body text in a dialog instead of
                        // building the form.
                        goneProgressBar()
                        // แยกส่วนกรณี error จาก Server side
                        val error = resp.errorBody()?.string()
                        Log.d("Response errorBody", error)
                        dialogOkay.dialog_text(error.toString(),context)

                    }

                }) { error ->
                    goneProgressBar()
                    // This branch handles errors delivered by the request itself and shows a fixed
                    // retry message.
                    dialogOkay.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                    Log.d("$TAG Respond error", error.toString())
                }
        )
    }

    private fun setAdapter(formGenerateModel: GennerateFormTemplateInfoModel){

        val formTemplate = formGenerateModel.formTemplate
        val fieldTemplates = formGenerateModel.fieldTemplates
        val postscripts = formGenerateModel.postscripts
        val sequenceField = ArrayList<Any>()

        // Sorts ascending by fieldTemplate.order, so orders 3, 1, 2 are shown as 1, 2, 3.
        // Collections.sort is stable, so equal orders keep the order they arrived in.
        Collections.sort(fieldTemplates, object : Comparator<FieldTemplates> { override fun compare(
           obj1: FieldTemplates, obj2: FieldTemplates): Int {
           return obj1.fieldTemplate.order.compareTo(obj2.fieldTemplate.order); } })

        val modelListFile = ArrayList<Any>()
        var isHaveAlbum_Image = false //สำหรับไว้เช็คว่ามี input ประเภท image ใน formgenerate ไหม //init defult False
        val formFieldFile = ArrayList<FieldTemplates>()// new array list เพื่อเอา Objcet ของ Input ที่เป็น Album image ทั้งหมดออกจาก formGenerage //เอาไว้ส่งไป SelectImageScreen()

        var i = 0
        // An index loop is used because items are removed while scanning. With [A, F1, F2, B],
        // removing F1 at i=1 shifts F2 into index 1. The i-- then i++ checks index 1 again, so F2
        // is removed too and the list ends as [A, B].
        while (i < fieldTemplates.size) {
            if(fieldTemplates[i].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_FILE)){
                isHaveAlbum_Image = true
                temp = fieldTemplates[i]
                formFieldFile.add(fieldTemplates[i])
                fieldTemplates.remove(fieldTemplates.get(i)) //ลบไอคอน Input type= file" ออกจาก ArrayList
                // stay on the same index, the next item has shifted into it
                i--
            }
            i++
        }
        // One entry per remaining field, in the same order as fieldTemplates, each with an empty
        // value and the field's require flag. The adapter receives both lists together, so their
        // positions line up.
        val value = arrayListOf<ValueRequireModel>()
        for (temp in fieldTemplates) {
            value.add(ValueRequireModel(temp.fieldTemplate.fieldCode, "",temp.fieldTemplate.require, ""))
        }

        // activity!! throws if the fragment is detached by the time the response arrives.
        val linearLayoutManager = LinearLayoutManager(activity!!.baseContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        adapter = FormGenerateAdapter(activity!!,fieldTemplates,value)
        requireView().findViewById<RecyclerView>(R.id.rv_form).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_form).adapter = adapter

        // Next sets the shared flag and hides the keyboard before validating, so the adapter's
        // checks run in Next mode.
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener(View.OnClickListener {
            Log.d("SUBMIT 0", "ENTER")
            //Pass ค่า Boolean ไปยัง AdapeterView ว่ากำล้ง Pressed ปุ่ม Next อยู่สำหรับเช็คเงื่อนไข email
            MsgProperties.setNext(true)
            //Hide Soft keyboard after press next
            KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())
            //เช็ค Error ภายใน class (Adpter , ViewHolder) ก่อน submit to  next screen
            if(adapter.CheckRequire()){
                // Each saved value becomes a FormField. Header fields are copied from the
                // template, formCode is left empty, and step is taken from approveStep.
                val submitModel = SubmitModel()
                for (temp in adapter.SaveData()!!) {
                    submitModel.formFields.add(FormField(temp.fieldCode, temp.parentFieldCode, temp.value))
                }
                submitModel.form.clientCode = formGenerateModel.formTemplate.clientCode
                submitModel.form.formCode = ""
                submitModel.form.formTemplateCode = formGenerateModel.formTemplate.formTemplateCode
                submitModel.form.nameEN = formGenerateModel.formTemplate.nameEN
                submitModel.form.nameTH = formGenerateModel.formTemplate.nameTH
                submitModel.form.projectCode = formGenerateModel.formTemplate.projectCode
                submitModel.form.site = formGenerateModel.formTemplate.site
                submitModel.form.step = formGenerateModel.formTemplate.approveStep
                Log.d("approveStep", formGenerateModel.formTemplate.approveStep.toString())
                Log.d("step", submitModel.form.step.toString())

                Log.d("submitModel", "$submitModel")

                //Check for sequence ว่าเป็น Input image ต้องไปยัง SelectImageScreen
                if(isHaveAlbum_Image){
                    IntentFragment(
                        SelectImageScreen.newInstance(submitModel,postscripts,formFieldFile,true,formTemplate)
                    )
                }else{
                    IntentFragment(
                        ApproverScreen.newInstance(submitModel,postscripts,false, formTemplate)
                    )
                }

            }

        })

    }

    /**
     * The key listener is attached on every resume, so the back key is handled whenever the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        //Func นี้ ใช้สำหรับการ Back key ของมือถือเลื่อนกลับหน้าก่อนหน้า
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Acting only on ACTION_UP handles one back press once rather than on both down
                // and up. event!! throws if the event is null.
                if (event!!.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("KBACK", "onKey Back listener is working!!!")
                    goback(false)
                    // After going back, the form-selection screen is asked to refresh through its
                    // static updatable.
                    SelectFormScreen.updatable.update()

                    // Returning true consumes the back press so the default back handling does not
                    // also run.
                    return true
                } else {
                    Log.i("KBACK", "NOOOOOOO working!!!")
                    return false
                }
            }
        })
    }

}
