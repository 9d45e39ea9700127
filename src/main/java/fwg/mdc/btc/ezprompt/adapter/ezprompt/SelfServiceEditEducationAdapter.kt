/*
 * Drives a fixed nine-row form for editing one education record, where every row uses the same
 * layout and the row position alone decides the hint, starting value and listeners. Starting
 * values come from the ids in body.educateinfo, looked up in the lists that body and the
 * constructor provide. Picks and edits are stored in the adapter's own fields and reported through
 * selfServiceEdit. Choosing a level starts loadgetDegree, which fills degreemapNew and degreeNew
 * and then rebinds the degree row so it offers the fetched names. Choosing a school rebinds the
 * country row. Holders are recycled between positions, so each bind first undoes listeners and
 * flags that other rows set.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree.DegreemapItem
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.SchoollistItem
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.time.LocalDate
import java.util.Calendar

import kotlin.jvm.internal.Ref

/**
 * Backs a fixed nine-row edit form for one education record; each position binds a different field
 * into the same layout. The selfServiceEdit callback receives the row position, the field's label
 * and its new value whenever a field changes.
 */
class SelfServiceEditEducationAdapter(val context:Context, val fragmentManager: FragmentManager, val body: Body?, val schoollistNew:List<SchoollistItem>?, val schoolNew:List<String>?,
                                      var selfServiceEdit: ((position : String?,label: String?,value: String?) -> Unit)?):
    RecyclerView.Adapter<SelfServiceEditEducationAdapter.ViewHolder>(),
    DatePickerDialog.OnDateSetListener {
    /**
     * Log tag used by every log call in loadgetDegree.
     */
    var TAG = "SelfServiceEditEducationAdapter"
    /**
     * Starts empty and is replaced by the degree list from loadgetDegree; the degree row's click
     * listener receives this adapter and can look names up here.
     */
    var degreemapNew : List<DegreemapItem>? = mutableListOf()
    /**
     * Names matching degreemapNew; while the list is empty the degree row offers body.degreemap,
     * and once it holds names it replaces that list.
     */
    var degreeNew : List<String>?  = mutableListOf()
    var schoolid : String? = null
    /**
     * Id of the chosen level, set both from the stored record when row 0 binds and from a pick in
     * its dropdown.
     */
    var level : String?= null
    /**
     * Set only when a level is picked; loadgetDegree compares it against levelmap to decide
     * whether to rebind the degree row.
     */
    var levelid : String? =null
    var degreeid : String?= null
    /**
     * Id of the degree shown from the stored record when row 1 binds.
     */
    var degree :  String? = null

    /**
     * Major id from the stored record or from the latest pick in row 2.
     */
    var major : String? =  null
    /**
     * School id from the stored record or from the latest pick in row 3.
     */
    var school :  String? = null
    var count : Int = 0
    /**
     * When non-null, the country row shows this text instead of the value found through
     * body.schoollist.
     */
    var countrySubmit : String? = null
    /**
     * When non-null, the state row shows this text instead of the province found through
     * body.schoollist.
     */
    var StateSubmit : String? = null
    /**
     * Grade text, taken from the record on bind and then from each keystroke in row 6.
     */
    var grade : String? = null
    /**
     * Year as text: from the record on bind, then the year of the date picked in row 7.
     */
    var yearstart : String? = null
    /**
     * Graduation year from the record, set when row 8 binds.
     */
    var yearly : String? = null

    /**
     * Every position uses one layout, so viewType is ignored; attachToRoot is false because the
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfServiceEditEducationAdapter.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val cellForRow = layoutInflater.inflate(R.layout.item_row_employee_edit_pager, parent, false)
        return SelfServiceEditEducationAdapter.ViewHolder(cellForRow)
    }



    /**
     * Each branch of the when block configures one field; the steps before it undo state a
     * recycled holder may carry from another position.
     */
    override fun onBindViewHolder(holder: SelfServiceEditEducationAdapter.ViewHolder, position: Int) {
        // setText on a holder last bound as row 6 would otherwise fire its old watcher and report
        // "Average Grade" for another row's text.
        holder.gradeWatcher?.let { holder.atEditEmployeeSearchM.removeTextChangedListener(it) }
        holder.gradeWatcher = null
        // Rows 4 and 5 turn these flags off, so they are turned back on before any row is bound.
        holder.atEditEmployeeSearchM.isClickable = true
        holder.atEditEmployeeSearchM.isFocusable = true
        holder.atEditEmployeeSearchM.isFocusableInTouchMode = true
        when (position){
            0 -> {

                // The !! calls throw if body, levelmap or any level name is null.
                val levelName = body?.levelmap!!.map { it.name!! }

                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_level) + " " +
                        holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field))

                // Shows the name whose id equals the stored level and stores that id; if more than
                // one entry matches, the last one wins.
                for (i in body!!.levelmap) {
                    if (i.id == body?.educateinfo?.level) {
                        holder.atEditEmployeeSearchM.setText(i.name)
                      level = i.id
                    }
                }

                // The dropdown suggestions are the names of levelmap, in list order.
                val adapter = context?.let { NamesAdapter(it , R.layout.item_row_employee_edit_pager,R.id.atEditEmployeeSearchM,levelName!!) }
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                var item_levelmap : String? =null
                // The picked text is matched to levelmap by name. On a match the id goes into
                // level and levelid, row 1 is rebound at once (still with the old degree list),
                // loadgetDegree is asked for the degrees of that level with positionNext 1, and
                // the id is reported with the label "Enducation Level".
                holder.atEditEmployeeSearchM.onItemClickListener =  AdapterView.OnItemClickListener { adapterView, _, last, _ ->
                    val item = adapterView.getItemAtPosition(last).toString()

                    holder.atEditEmployeeSearchM.setText(item)
                    for (list in body.levelmap){
                        if (item == list.name){
                            level = list.id
                            levelid = list.id
                            item_levelmap = list.id
                            holder.atEditEmployeeSearchM.clearFocus()
                            notifyItemChanged(position + 1)
                            loadgetDegree(levelid, body.userid, language, position + 1)
                            selfServiceEdit?.invoke(position.toString(), "Enducation Level", item_levelmap.toString())
                        }
                    }
                }

                // Gaining focus opens the full list before anything is typed.
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { view, b ->
                    if (b) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    }
                }
                
            }

            1 -> {

                // Falls back to the record's own degreemap until loadgetDegree has supplied names
                // for a newly picked level.
                var degreeListName = body?.degreemap!!.map { it.name!! }
                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_degree) + " " +
                        holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field))

                // Shows the stored degree by id and keeps that id in degree.
                for (i in body!!.degreemap) {
                    if (i.id == body?.educateinfo?.degree) {
                        holder.atEditEmployeeSearchM.setText(i.name)
                        degree = i.id
                    }
                }

                // Becomes true after a successful degree fetch; the text is cleared because the
                // old degree may not belong to the new level, and the hint is rebuilt from the
                // adapter's context.
                if (degreeNew?.size!! > 0){
                    degreeListName = degreeNew as List<String>
                    holder.tvEditEmployeeTIL.setHint(context.getString(R.string.self_education_degree) + " " +
                            context.getString(R.string.self_required_field))
                    holder.atEditEmployeeSearchM.setText("")
                }


                val adapter = context?.let { NamesAdapter(it , R.layout.item_row_employee_edit_pager,R.id.atEditEmployeeSearchM,degreeListName!!) }
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                var item_degreemap : String? =null
                // Resolves the picked name against degreemap, then degreemapNew, and reports it.
                holder.atEditEmployeeSearchM.onItemClickListener = DegreeItemClickListener(holder, Ref.ObjectRef(), this, position)

                holder.atEditEmployeeSearchM.setOnFocusChangeListener { view, b ->
                    if (b) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    }
                }
            }



            2 ->{

                // Major is the only dropdown row whose hint has no required-field suffix.
                val majorName = body?.majormap!!.map { it.name!! }

                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_major))

                // Shows the stored major by id and keeps that id in major.
                for (i in body!!.majormap) {
                    if (i.id == body?.educateinfo?.major) {
                        holder.atEditEmployeeSearchM.setText(i.name)
                        major = i.id
                    }
                }

                val adapter = context?.let { NamesAdapter(it , R.layout.item_row_employee_edit_pager,R.id.atEditEmployeeSearchM,majorName!!) }
                holder.atEditEmployeeSearchM.setAdapter(adapter)

                var item_majormap : String? =null
                // Matches the picked name to majormap and reports the id with the label "Major".
                holder.atEditEmployeeSearchM.onItemClickListener =  AdapterView.OnItemClickListener { adapterView, _, last, _ ->
                    val item = adapterView.getItemAtPosition(last).toString()

                    holder.atEditEmployeeSearchM.setText(item)
                    for (list in body.majormap!!){
                        if (item == list.name){
                            major = list.id
                            item_majormap = list.id
                            selfServiceEdit?.invoke(position.toString(), "Major", list.id)
                            holder.atEditEmployeeSearchM.clearFocus()
                        }
                    }
                }

                holder.atEditEmployeeSearchM.setOnFocusChangeListener { view, b ->
                    if (b) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    }
                }
            }

            3 -> {
                // School names for the suggestions come from the constructor's schoolNew, and ids
                // are looked up in schoollistNew; both must line up by name for a pick to resolve.
                var schoolNewName = schoolNew
                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_school) + " " +
                        holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field))

                // Shows the name of the school whose id equals the stored schoolid and keeps that
                // id in school.
                schoollistNew?.forEach{
                    if (it.schoolid == body?.educateinfo?.schoolid ){
                        holder.atEditEmployeeSearchM.setText(it.schoolname)
                        school = it.schoolid
                    }

                }
                val adapter = context?.let { NamesAdapterNew(it , R.layout.item_row_employee_edit_pager,schoolNewName!!) }
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                // Tapping the surrounding layout or the field itself opens the list.
                holder.tvEditEmployeeTIL.setOnClickListener(View.OnClickListener {

                    holder.atEditEmployeeSearchM.showDropDown()
                })

                holder.atEditEmployeeSearchM.setOnClickListener {
                    holder.atEditEmployeeSearchM.showDropDown()
                }

                var item_schoollist : String? =null
                // On a name match the school id is stored and reported with the label "School",
                // and row 4 (country) is rebound.
                holder.atEditEmployeeSearchM.onItemClickListener =  AdapterView.OnItemClickListener { adapterView, _, last, _ ->
                    val item = adapterView.getItemAtPosition(last).toString()

                    holder.atEditEmployeeSearchM.setText(item)
                    for (list in schoollistNew!!){
                        if (item == list.schoolname){
                            school = list.schoolid
                            item_schoollist = list.schoolid
                            selfServiceEdit?.invoke(position.toString(), "School", list.schoolid)
                            holder.atEditEmployeeSearchM.clearFocus()
                            notifyItemChanged(position + 1)
                        }
                    }
                }

                holder.atEditEmployeeSearchM.setOnFocusChangeListener { view, b ->
                    if (b) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    }
                }
            }

            4 ->{
                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_country))

                // Country comes from the body.schoollist entry whose schoolid equals the stored
                // one.
                body?.schoollist?.forEach {
                    if (it.schoolid == body?.educateinfo?.schoolid){
                        holder.atEditEmployeeSearchM.setText(it.country)
                    }
                }

                // Clearing these flags makes the row display-only; onBindViewHolder turns the
                // field's flags back on when the holder is bound again.
                holder.tvEditEmployeeTIL.isClickable  = false
                holder.tvEditEmployeeTIL.isFocusable = false
                holder.atEditEmployeeSearchM.isClickable  = false
                holder.atEditEmployeeSearchM.isFocusable = false

                if (countrySubmit != null){
                    holder.atEditEmployeeSearchM.setText(countrySubmit)
                }


            }

            5 -> {
                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_state))
                // Same lookup as the country row, but shows the province.
                body?.schoollist?.forEach {
                    if (it.schoolid == body?.educateinfo?.schoolid){
                        holder.atEditEmployeeSearchM.setText(it.province)
                    }
                }

                holder.tvEditEmployeeTIL.isClickable  = false
                holder.tvEditEmployeeTIL.isFocusable = false
                holder.atEditEmployeeSearchM.isClickable  = false
                holder.atEditEmployeeSearchM.isFocusable = false

                if (StateSubmit != null){
                    holder.atEditEmployeeSearchM.setText(StateSubmit)
                }
            }

            6 -> {
                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_average_grade))
                // Numeric keyboard that also allows a decimal point.
                holder.atEditEmployeeSearchM.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // The text is set before the watcher is attached, so filling in the stored grade
                // does not call selfServiceEdit.
                holder.atEditEmployeeSearchM.setText(body?.educateinfo?.grade ?: "")
                grade = body?.educateinfo?.grade

                var item_grade : String? =null
                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, last, _ ->
                    val tv = adapterView.selectedView
                }

                holder.atEditEmployeeSearchM.setOnFocusChangeListener { view, b ->
                }

                val gradeWatcher = object : TextWatcher{
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    // Every keystroke stores the raw text as the grade and reports it.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        item_grade = s.toString()
                        grade = item_grade
                        selfServiceEdit?.invoke(position.toString(), "Average Grade", item_grade.toString())
                    }
                }
                // Kept on the holder so the next bind of this holder can detach it.
                holder.gradeWatcher = gradeWatcher
                holder.atEditEmployeeSearchM.addTextChangedListener(gradeWatcher)

            }
            7 ->{

                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_year_of_admission) + " " +
                        holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field))


                // Shows the stored start year, or empty text when there is none.
                holder.atEditEmployeeSearchM.setText(body?.educateinfo?.yearstart ?: "")
                yearstart = body?.educateinfo?.yearstart

                holder.tvEditEmployeeTIL.isClickable  = false
                holder.tvEditEmployeeTIL.isFocusable = false

                var item_yearstart : String? =null
                // Gaining focus opens a date dialog; only the year of the picked date is kept.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
                    if (b) {
                        var showPicker=false
                        if (!showPicker) {

                            val year :Int
                            val month :Int
                            val day : Int
                            val calendar  = Calendar.getInstance()
                            year = calendar.get(Calendar.YEAR)
                            // Calendar months are zero-based, as are the months the dialog takes
                            // and returns.
                            month = calendar.get(Calendar.MONTH)
                            day = calendar.get(Calendar.DAY_OF_MONTH)
                            showPicker = true
                            // date picker dialog
                            val dateSetListener = DatePickerDialog.OnDateSetListener { view, year_p, month_p, dayOfMonth ->
                                var month_p = month_p
                                // Converts the zero-based month for display; picking 5 March 2001
                                // arrives as month 2 and shows "5/3/2001".
                                month_p += 1

                                // set day of month , month and year value in the edit text
                                val date1 = "$dayOfMonth" + "/" + month_p + "/" + year_p
                                holder.atEditEmployeeSearchM.setText(date1)
                                // Only the year is stored and reported; in the example above it is
                                // "2001", with the label "Year of addmission".
                                yearstart = "$year_p"
                                selfServiceEdit?.invoke(position.toString(), "Year of addmission", yearstart.toString())

                            }

                            fragmentManager?.let {
                                // The initial year is the current Gregorian year; the
                                // month and day are today's.
                                DatePickerDialog.newInstance(dateSetListener, LocalDate.now().year , month, day).apply{
                                    // Years from 1920 up to the current year can be chosen, and
                                    // the year list is shown before the calendar.
                                    setYearRange(1920, LocalDate.now().year)
                                    minDate?.set(1920,1,1)
                                    showYearPickerFirst(true)
                                }.show(it, "datePicker")
                            }
                        }



                    }
                }
            }
            8 ->{
                holder.tvEditEmployeeTIL.setHint(holder.tvEditEmployeeTIL.context.getString(R.string.self_education_Year_of_graduation) + " " +
                        holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field))


                // Shows the stored graduation year, or empty text when there is none.
                holder.atEditEmployeeSearchM.setText(body?.educateinfo?.yearly ?: "")
                yearly = body?.educateinfo?.yearly

                holder.tvEditEmployeeTIL.isClickable  = false
                holder.tvEditEmployeeTIL.isFocusable = false

                // Any editor action drops focus; returning false lets the default handling of that
                // action go on as well.
                holder.atEditEmployeeSearchM.setOnEditorActionListener{ v, actionId, event ->
                    v.clearFocus()
                    false
                }

                var item_yearly : String? =null
                holder.atEditEmployeeSearchM.onFocusChangeListener = YearOfGraduationFocusListener(holder, Ref.ObjectRef(), this, position)
            }
        }
    }





    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, so adapter
     * fields and notifyItemChanged are only touched on the UI thread.
     */
    fun loadgetDegree(levelID : String? , userid:String?, language:String?, positionNext:Int){
        Service.callretrofit.getDegree(levelID,userid,language).subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe({ response ->
                Log.d(TAG, "loadgetDegree:: $response")
                if (response.isSuccessful) {
                    // The call counts as successful when the flag is "N" or the code is "0"; the
                    // nullable equals gives false when head or either value is missing.
                    if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {
                        response.body()?.body?.level
                        response.body()?.body?.degreemap
                        // Both lists are replaced together, so a name at an index in degreeNew
                        // belongs to the entry at the same index in degreemapNew.
                        degreemapNew = response.body()?.body?.degreemap
                        degreeNew = response.body()?.body?.degreemap!!.map { it.name !! }
                        // Rebinds positionNext once for each levelmap entry whose id equals
                        // levelid; if none matches, the degree row is not refreshed.
                        for (i in body!!.levelmap!!){
                            if (i.id == levelid){
                                notifyItemChanged(positionNext)
                            }
                        }

                        Log.d(TAG, "Success::\t\nbody " + response.body() + "  \t\nmessage " + response.message())

                    }else if(response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")) {
                        // Shows the server's error description in a dialog.
                        dialogValidate(response.body()?.head?.errordesc.toString())
                        Log.d(TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                    }else{
                        Log.d(TAG, "Fail:: \t\n" + response + " \t\nbody " + response.body() + " \t\nmessage " + response.message())
                    }
                } else {
                    // A non-2xx reply logs the error body; network and parsing failures go to the
                    // error callback below and are only logged.
                    Log.e(TAG, response.errorBody()?.string())
                }
            }, { error ->
                Log.d(TAG, "Error:: " + error.message)
            })
    }

    override fun getItemCount(): Int {
        // One row per position handled by onBindViewHolder, 0 through 8.
        return 9
    }

    override fun onDateSet(
        view: DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {

    }
    /**
     * One text input layout wrapping one autocomplete field, plus the grade watcher, which is kept
     * here so it can be removed when the holder is bound again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvEditEmployeeTIL: TextInputLayout = itemView.findViewById(R.id.tvEditEmployeeTIL)
        var atEditEmployeeSearchM: AutoCompleteTextView = itemView.findViewById(R.id.atEditEmployeeSearchM)
        var gradeWatcher: TextWatcher? = null

    }
}
