/*
 * Lets the user pick approvers for an ezform submission and then submits the form. onViewCreated
 * reads the submit model, step postscripts, album flag and form template from the arguments, sets
 * up the toolbar and submit button, and starts two chained requests. The first request fetches the
 * criteria postscripts. The second fetches the approver list, which is sorted and handed with the
 * steps to ApproverAdapter. The adapter holds the per-step choices, and the submit button copies
 * them into submitModel.workflowConfigs before posting. The companion's updateItemName points at
 * this screen so that name changes made elsewhere reach adapter.update.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.ApproverAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.ReturnInformationListener
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.UpdateItemName
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverModel.ApproverModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.FormTemplate
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.Postscript
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.SubmitModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.WorkflowConfig
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare
import java.text.Collator
import java.util.Collections
import java.util.Locale

/**
 * Receives UpdateItemName callbacks, which are routed through the companion's static reference and
 * forwarded into the adapter that holds the selected approver names.
 */
class ApproverScreen : ScreenUnit(), UpdateItemName {
    /**
     * Assigned in onCreateView and passed to setFrangment in onViewCreated, so onCreateView must
     * run first.
     */
    lateinit var rootView: View
    lateinit var adapter: ApproverAdapter
    lateinit var submitModel : SubmitModel
    /**
     * Fallback step list, used only when the criteria request returns an empty list; being
     * lateinit, reading it without a "postscripts_" argument throws.
     */
    lateinit var postscripts_no_criteria : ArrayList<Postscript>
    /**
     * When true, the last form field carries the stored photo encoding during submit and is
     * blanked again in onPause.
     */
    var is_HaveAlbum_Image : Boolean = false
    lateinit var formTemplate : FormTemplate

    /**
     * Calls the UpdateItemName interface's own implementation of invoke explicitly, not this
     * class's UpdateItemName override.
     */
    override fun invoke(name: String, position: Int, posApprover: Int) {
        super<UpdateItemName>.invoke(name, position, posApprover)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView!!)
        // Each argument is read only if present, but submitModel is lateinit, so a missing
        // "submitModel_" makes the logging below throw.
        if(arguments?.getSerializable("submitModel_") != null){
            submitModel = arguments?.getSerializable("submitModel_") as SubmitModel
        }
        if(arguments?.getSerializable("postscripts_") != null){
            postscripts_no_criteria = arguments?.getSerializable("postscripts_") as ArrayList<Postscript>
        }
        if(arguments != null){
            // getBoolean returns false for an absent key, so with a non-null bundle this value is
            // never null.
            is_HaveAlbum_Image = arguments?.getBoolean("is_HaveAlbum_Image")!!
        }
        if(arguments?.getSerializable("formTemplate_") != null){
            formTemplate = arguments?.getSerializable("formTemplate_") as FormTemplate
        }

        var gson = GsonBuilder().serializeNulls().create()
        Log.d("STRsubmitModel", gson.toJson(submitModel))
        Log.d("submitModel", submitModel.toString())
        // setValue runs before the requests start, but the submit listener it installs reads
        // adapter, which is assigned only once LoadListApprover succeeds.
        setValue()
        Criteria(submitModel)
    }

    /**
     * Pushes a chosen name into the adapter at the item position and approver position; the
     * adapter must already have been created by setAdapter.
     */
    override fun UpdateItemName(name: String, position: Int, posApprover : Int) {
        Log.d("update", "ENTER")
        Log.d("update", name)
        Log.d("position", position.toString())
        Log.d("posApprover", posApprover.toString())
        adapter.update(name,position,posApprover)

    }

    private fun setValue(){
        // Publishes this instance through the companion so that code holding no reference can
        // reach it; the most recently shown screen overwrites the earlier one.
        updateItemName = this
        requireView().findViewById<RelativeLayout>(R.id.search).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.toolbar_title).setText("เลือกผู้อนุมัติ")
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener {
            goback(false)
        }

        requireView().findViewById<View>(R.id.one_button).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_one_button).setText("ส่งเอกสาร")
        requireView().findViewById<Button>(R.id.btn_one_button).setOnClickListener {

            // BUILD WORK FLOW CONFIG
            if(adapter.CheckData()){
                var list = adapter.SaveData()
                // This replaces any workflowConfigs already in submitModel (left by an earlier
                // attempt), so a retried submit carries each step once.
                submitModel.workflowConfigs.clear()
                submitModel.workflowConfigs.addAll(list)
                var gson = GsonBuilder().serializeNulls().create()
                Log.d("STRsubmitModel", gson.toJson(submitModel))
                submitFrom(submitModel)
            }

        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.ezform_screen_select_form, container, false)

        return rootView
    }

    private fun showProgressBar(){
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the activity window ignore all touches until goneProgressBar
        // clears the flag, so the overlay blocks input for the whole request.
        getActivityMain().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    internal fun goneProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        getActivityMain().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * First request in the chain. On success it parses the body as a Postscript list and passes it
     * to LoadListApprover without hiding the progress bar. On failure it hides the bar and shows
     * the error body, or a connection warning, in a dialog.
     */
    private fun Criteria(submitModel : SubmitModel){
        showProgressBar()
        var list_Postscript:  List<Postscript> = arrayListOf()
        var dialog =  DialogOkay()
        callApi(Service.getInstance().requestBy_Approve_Criteria(submitModel)
            .subscribe({ res ->
                if(res.isSuccessful){
                    var str :String? = res.body()?.string()
                    Log.d("result ",str)
                    var sType = object : TypeToken<ArrayList<Postscript>>() {}.type
                    list_Postscript = Gson().fromJson<ArrayList<Postscript>>(str,sType)

                    // The progress bar stays visible here; LoadListApprover shows it again and
                    // hides it when its own request finishes.
                    LoadListApprover(list_Postscript as ArrayList<Postscript>)


                }else{
                    goneProgressBar()
                    var str :String? = res.errorBody()?.string()
                    Log.d("Response errorBody", res.code().toString())
                    Log.d("Response errorBody", "ENTER")

                    Log.d("Response errorBody",str)
                    dialog.dialog_text(str.toString(),context)

                } }, { e ->
                goneProgressBar()
                dialog.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง " +
                        "โปรดดำเนินการอีกครั้ง")
                Log.d("eeeeeee", "ENTER")
                Log.d(TAG + " Respond error", e.toString())

            }))

    }

    /**
     * Second request, sent with the same submitModel. It parses the approver list, passes the
     * postscript list through unchanged to setAdapter, and hides the progress bar only after the
     * adapter is attached.
     */
    private fun LoadListApprover(postscript : ArrayList<Postscript>){
        showProgressBar()
        var dialog =  DialogOkay()
        callApi(Service.getInstance().requestApprover(submitModel)
            .subscribe({ res ->
                if(res.isSuccessful){
                    var str :String? = res.body()?.string()
                    Log.d("result ",str)
                    var sType = object : TypeToken<ArrayList<ApproverModel>>() {}.type
                    val list_Approver: List<ApproverModel> = Gson().fromJson<List<ApproverModel>>(str, sType)
                    this@ApproverScreen.setAdapter(list_Approver,postscript)
                    goneProgressBar()

                }else{
                    goneProgressBar()
                    var str :String? = res.errorBody()?.string()

                    Log.d("Response errorBody", "ENTER")

                    Log.d("Response errorBody",str)
                    dialog.dialog_text(str.toString(),context)

                } }, { e ->
                goneProgressBar()
                dialog.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง " +
                        "โปรดดำเนินการอีกครั้ง")
                Log.d("eeeeeee", "ENTER")
                Log.d(TAG + " Respond error", e.toString())

            }))

    }

    /**
     * Sorts the approvers, builds blank per-step state sized to the step list, and attaches a
     * vertical ApproverAdapter to rv_from.
     */
    private fun setAdapter(approverModel: List<ApproverModel>,postscript : ArrayList<Postscript>) {
        // on below line we are getting the context.
        val context = requireActivity().baseContext
        // on below line we are creating a variable
        // for our linear layout manager.

        val linearLayoutManager = LinearLayoutManager(context)

        // on below line we are setting
        // vertical orientation.
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        Log.d("step",submitModel.form.step.toString())


        // Sorts the Gson-built list in place by firstNameTH. PRIMARY strength compares base
        // letters only, so names differing just in case or accents compare as 0. Because
        // Collections.sort is stable, such names keep their response order. A new Collator is
        // created for every comparison.
        Collections.sort(approverModel, object : Comparator<ApproverModel> { // sort function
            @SuppressLint("NewApi")
            override fun compare(obj1 :ApproverModel , obj2:ApproverModel):Int {
                var collator : Collator? = null

                // Thai collation is used on API 21 and above; older devices fall back to the
                // device's default locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    collator = Collator.getInstance(Locale.forLanguageTag("th"))
                } else {
                    collator = Collator.getInstance(Locale.getDefault())
                }

                collator!!.setStrength(Collator.PRIMARY)
                return  collator!!.compare(obj1.firstNameTH, obj2.firstNameTH)


            }



        })


        // one empty workflow config and name per approval step
        var workflows : ArrayList<WorkflowConfig> = ArrayList<WorkflowConfig>()
        var Array_string : ArrayList<String> = ArrayList<String>()
        // One blank WorkflowConfig and one empty name are created per step. For example, 3
        // criteria postscripts give 3 configs and 3 "", and an empty criteria list uses the size
        // of postscripts_no_criteria instead.
        if(postscript.isNotEmpty()){
            for(item in postscript){
                workflows.add(WorkflowConfig())
                Array_string.add("")
            }
        }else{
            for(item in 0 until postscripts_no_criteria.size){
                workflows.add(WorkflowConfig())
                Array_string.add("")
            }
        }


        // on below line we are creating adapter class for our list item and
        // passing our array list to it and setting to our adapter class.
        if(postscript.isNotEmpty()){
            // The step list passed here is the same one whose size set workflows and Array_string,
            // so the three lists stay index-aligned.
            adapter = ApproverAdapter(this, approverModel,submitModel.form.step,postscript,workflows,Array_string)
        }else{
            adapter = ApproverAdapter(this, approverModel,submitModel.form.step,postscripts_no_criteria,workflows,Array_string)
        }

        // on below line we are setting layout manager and adapter to our recycler view.
        requireView().findViewById<RecyclerView>(R.id.rv_from).setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rv_from).setAdapter(adapter)
    }

    /**
     * When an image was attached, this overwrites the last form field's value with the stored
     * photo encoding; the cast needs that stored config to be a non-null String. The body of a
     * successful response is parsed as a SubmitModel only to show form.formCode.
     */
    private fun submitFrom(submitModel: SubmitModel){
        showProgressBar()
        if(this.is_HaveAlbum_Image){
            var pin = submitModel.formFields[submitModel.formFields.lastIndex]
            pin.value = ConfigShare.getShareConfig(ConfigShare.PHOTO_ENDCODE) as String
        }

        var dialog =  DialogOkay()
        callApi(Service.getInstance().requestFormInfoSumbit(submitModel)
            .subscribe({ res ->
                if(res.isSuccessful){
                    var str :String? = res.body()?.string()
                    Log.d("result ",str)
                    var Model_result = Gson().fromJson<SubmitModel>(str,SubmitModel::class.java)
                    goneProgressBar()
                    dialog.dialog_listener("คุณทำรายการสำเร็จ" +
                            " รหัสเอกสารคือ ${Model_result.form.formCode}",context,object : ReturnInformationListener {
                        override fun respond(returnresponse: String) {
                            // After the user confirms the success dialog, this removes fragments,
                            // passing 4 when an image was attached and 3 otherwise, then asks
                            // MainScreen.updatable to refresh.
                            if(is_HaveAlbum_Image){
                                getActivityMain().RemoveFragment(4)
                                MainScreen.updatable.update()
                            }else{
                                getActivityMain().RemoveFragment(3)
                                MainScreen.updatable.update()
                            }
                        }

                    })


                }else{
                    goneProgressBar()
                    var str :String? = res.errorBody()?.string()

                    Log.d("Response errorBody", res.code().toString())
                    Log.d("Response errorBody", "ENTER")

                    Log.d("Response errorBody",str)
                    dialog.dialog_text(str.toString(),context)

                } }, { e ->
                goneProgressBar()
                dialog.dialog_text_2line("แจ้งเตือน","การเชื่อมต่อขัดข้อง " +
                        "โปรดดำเนินการอีกครั้ง")
                Log.d("eeeeeee", "ENTER")
                Log.d(TAG + " Respond error", e.toString())

            }))
    }

    /**
     * Clears the photo encoding that submitFrom wrote, so it does not stay in submitModel while
     * the screen is away; the next submit writes it again.
     */
    override fun onPause() {
        super.onPause()
        // This runs only when an image was attached. It assumes formFields is non-empty: with
        // an empty list, lastIndex is -1 and the index access throws.
        if(is_HaveAlbum_Image){
            var pin = submitModel.formFields[submitModel.formFields.lastIndex]
            pin.value = ""
        }
    }


    companion object {
        /**
         * Assigned in setValue; reading it before any ApproverScreen has run setValue throws.
         */
        lateinit var updateItemName : UpdateItemName
        val TAG = ApproverScreen::class.java.simpleName
        /**
         * Packs the four inputs under the same keys that onViewCreated reads, so a renamed key
         * must change in both places.
         */
        fun newInstance(submitModel: SubmitModel,postscripts: ArrayList<Postscript>,is_HaveAlbum_Image : Boolean,formTemplate: FormTemplate ): ApproverScreen {
            val screen = ApproverScreen()
            val bundle = Bundle()


            bundle.putSerializable("submitModel_", submitModel)
            bundle.putSerializable("postscripts_", postscripts)
            bundle.putBoolean("is_HaveAlbum_Image",is_HaveAlbum_Image)
            bundle.putSerializable("formTemplate_",formTemplate)
            screen.arguments = bundle

            return screen
        }
    }


}
