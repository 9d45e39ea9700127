/*
 * Builds a fixed nine-row education form in a RecyclerView, where every row is the same
 * AutoCompleteTextView inside a TextInputLayout and onBindViewHolder configures it by position.
 * Rows 0 to 3 offer suggestions from body and the school lists, rows 6 to 8 take a grade and
 * years, and rows 4 and 5 only show countrySubmit and StateSubmit. Picks and exact typed matches
 * store ids in the adapter's fields and are pushed out through selfServiceEdit. Choosing a level
 * calls loadgetDegree, whose result replaces degreemapNew and degreeNew and refreshes row 1, so
 * the degree suggestions follow the level chosen before them.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree.Degree
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree.DegreemapItem
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.SchoollistItem
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * RecyclerView adapter for a fixed form of nine education fields, one per position. Each row is
 * bound by position to its own hint, suggestion list and listeners. Picked values are kept in the
 * id and text fields below and reported through selfServiceEdit as (position, field label, value).
 */
class SelfServiceNewEducationAdapter(
    val context: Context,
    val fragmentManager: FragmentManager,
    val body: Body?,
    val schoollistNew: List<SchoollistItem>?,
    val schoolNew: List<String>?,
    var selfServiceEdit: ((String, String, String) -> Unit)?
) : RecyclerView.Adapter<SelfServiceNewEducationAdapter.ViewHolder>(),
    DatePickerDialog.OnDateSetListener {
    var TAG = "SelfServiceNewEducationAdapter"
    /**
     * The picked or typed values below are shared by every row's listeners and outlive any single
     * binding, since holders are recycled but the adapter is not.
     */
    var level: String? = null
    /**
     * Set by selectLevel before loadgetDegree runs; loadgetDegree compares it with body.levelmap
     * ids to decide whether to refresh the degree row.
     */
    var levelid: String? = null
    var degree: String? = null
    /**
     * Id of the matched degree from degreemapNew when a level's degrees are loaded, otherwise from
     * body.degreemap.
     */
    var degreeid: String? = null
    /**
     * Holds the matched major's id, not its name, as set by row 2's focus-loss match.
     */
    var major: String? = null
    var school: String? = null
    var schoolid: String? = null
    /**
     * Graduation year text from row 8, kept only when it matches a listed year.
     */
    var yearly: String? = null
    /**
     * Row 6 text as typed, updated on every edit and again on focus loss; may be empty.
     */
    var grade: String? = null
    var count = 0
    /**
     * Admission year text from row 7, kept only when it equals one of the listed years.
     */
    var yearstart: String? = null
    /**
     * Row 5 only shows this value; a null value leaves the field's text unchanged.
     */
    var StateSubmit: String? = null
    /**
     * Row 4 only shows this value; a null value leaves the field's text unchanged.
     */
    var countrySubmit: String? = null
    /**
     * Filled by loadgetDegree for the chosen level; both lists start empty, and while degreeNew is
     * empty row 1 uses body.degreemap instead.
     */
    var degreemapNew: List<DegreemapItem?>? = ArrayList()
    var degreeNew: List<String>? = ArrayList()

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A recycled holder may carry the hint, watcher, input type and disabled state of another
        // row, so all of these are reset before the position's branch sets its own.
        holder.tvEditEmployeeTIL.hint = ""
        // Only row 6 adds a TextWatcher; removing it here stops a recycled holder from reporting
        // later text as an average grade.
        holder.textWatcher?.let { holder.atEditEmployeeSearchM.removeTextChangedListener(it) }
        holder.textWatcher = null
        holder.atEditEmployeeSearchM.inputType = holder.defaultInputType
        holder.atEditEmployeeSearchM.isClickable = true
        // Setting focusable in touch mode to true also makes the view focusable, which undoes the
        // isFocusable = false applied by rows 4 and 5.
        holder.atEditEmployeeSearchM.isFocusableInTouchMode = true
        when (position) {
            0 -> {
                // body and its levelmap must be non-null, and every level needs a name; a null
                // throws during binding.
                var levelarray: List<String> = body?.levelmap!!.map {
                    it.name!!
                }
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_level) + " " + holder.tvEditEmployeeTIL.context.getString(
                        R.string.self_required_field
                    )
                // Suggestions come from level names, while ids are looked up again by name in the
                // listeners below, so two levels sharing a name both match.
                val adapter = NamesAdapter(
                    context,
                    R.layout.item_row_employee_edit_pager,
                    R.id.atEditEmployeeSearchM,
                    levelarray
                )
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                var selectedText: String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object : OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            pos: Int,
                            id: Long
                        ) {
                            // The picked name is matched back to its level by equality, for
                            // example picking the second name runs selectLevel with that entry's
                            // id.
                            selectedText = parent!!.getItemAtPosition(pos) as String?
                            for (j in body?.levelmap!!) {

                                if (j?.name == selectedText) {
                                    selectLevel(j.id, position)
                                    // The row at position + 1 is refreshed through the adapter,
                                    // so this holder keeps its own binding. A match refreshes it
                                    // once inside the loop and once more after the loop, both
                                    // times with position + 1, because position is the captured
                                    // value of 0.
                                    notifyItemChanged(position + 1)

                                }

                            }

                            notifyItemChanged(position + 1)
                        }
                    }
                // Typed text that equals a level name exactly sets levelid the same way a pick
                // from the list does. A level already set by a pick is not reported or loaded again.
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        for (j in body!!.levelmap!!) {
                            if (j?.name == holder.atEditEmployeeSearchM.text.toString() && levelid != j.id) {
                                Log.d(TAG, "j.id ${j?.id}")
                                selectLevel(j.id, position)
                            }
                        }
                    }
                }
            }
            1 -> {
                // The full degree map from body fills the suggestions until a level has been
                // chosen and its degrees have loaded.
                val degreearray: List<String> = body?.degreemap!!.map {
                    it.name!!
                }
                var degreeadapter: List<String> = degreearray
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_degree) + " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                // A non-empty degreeNew means loadgetDegree has finished for some level, so its
                // list replaces body's suggestions.
                if (degreeNew?.size!! > 0) {
                    degreeadapter = degreeNew as List<String>
                    holder.tvEditEmployeeTIL.hint =
                        context.getString(R.string.self_education_degree) + " " + context.getString(
                            R.string.self_required_field
                        )
                    // Clears a typed degree that is not in the server list, so text from the old
                    // list is not matched against the new map.
                    if (!degreeadapter.contains(holder.atEditEmployeeSearchM.text.toString())) {
                        holder.atEditEmployeeSearchM.setText("")
                    }
                }
                val adapter = NamesAdapter(
                    context,
                    R.layout.item_row_employee_edit_pager,
                    R.id.atEditEmployeeSearchM,
                    degreeadapter
                )
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                var selectedText: String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object : OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            pos: Int,
                            id: Long
                        ) {
                            // The name is matched against the same source the suggestions came
                            // from: degreemapNew after a load, body.degreemap before one.
                            selectedText = parent!!.getItemAtPosition(pos) as String?
                            if (degreeNew?.size!! > 0) {
                                for (j in degreemapNew!!) {
                                    if (j?.name == selectedText) {
                                        degreeid = j!!.id
                                        onBindViewHolder(holder, position + 1)
                                    }
                                }
                            } else {
                                for (j in body!!.degreemap!!) {
                                    if (j?.name == selectedText) {
                                        degreeid = j!!.id
                                        onBindViewHolder(holder, position + 1)
                                    }
                                }
                            }
                            // Reports whatever degreeid holds after the loop; a pick with no match
                            // reports the id from an earlier pick, and nothing is reported while
                            // degreeid is still null.
                            degreeid?.let { selfServiceEdit?.invoke(position.toString(), "Degree", it) }
                            onBindViewHolder(holder, position + 1)
                        }
                    }
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        // On focus loss the typed text is matched the same way as a pick, but
                        // degreeid is only stored here, not reported through selfServiceEdit.
                        if (degreeNew?.size!! > 0) {
                            val degreeIterator = degreemapNew!!.iterator()
                            while (degreeIterator.hasNext()) {
                                val j = degreeIterator.next()
                                if (j?.name == holder.atEditEmployeeSearchM.text.toString()) {
                                    degreeid = j!!.id
                                    Log.i(TAG, "degree $degree ERRR $degreeid ")
                                    onBindViewHolder(holder, position + 1)
                                }
                            }
                        } else {
                            val degreeIterator = body!!.degreemap!!.iterator()
                            while (degreeIterator.hasNext()) {
                                val j = degreeIterator.next()
                                if (j?.name == holder.atEditEmployeeSearchM.text.toString()) {
                                    degreeid = j.id
                                    Log.i(TAG, "degree $degree ERRR  $degreeid ")
                                    onBindViewHolder(holder, position + 1)
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // Majors have no loaded override and always come from body.majormap; a null map or
                // name throws during binding.
                val majorarray: List<String> = body?.majormap!!.map {
                    it.name!!
                }
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_major)
                val adapter = NamesAdapter(
                    context,
                    R.layout.item_row_employee_edit_pager,
                    R.id.atEditEmployeeSearchM,
                    majorarray
                )
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                var selectedText: String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object : OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            pos: Int,
                            id: Long
                        ) {
                            // A pick only fills the text; the major id is stored and reported when
                            // the field loses focus.
                            selectedText = parent!!.getItemAtPosition(pos) as String?
                            onBindViewHolder(holder, position + 1)
                        }
                    }
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        // Exact name equality decides the match, so a typed name with different
                        // case or extra spaces sets no major.
                        for (j in body?.majormap!!) {
                            if (j?.name == holder.atEditEmployeeSearchM.text.toString()) {
                                major = j.id
                                // Reported with key "2" and label "Major", carrying the id rather
                                // than the name.
                                selfServiceEdit?.invoke(position.toString(), "Major", j.id)
                                onBindViewHolder(holder, position + 1)
                            }
                        }
                    }
                }
            }
            3 -> {
                // schoolNew supplies the names to show, while schoollistNew supplies the ids;
                // schoolNew must be non-null or the binding throws.
                var schoolsearch = schoolNew

                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_school) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                val adapter = NamesAdapterNew(
                    context,
                    R.layout.item_row_employee_edit_pager,
                    schoolsearch!!
                )
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                // Taps on the layout or the field close the dropdown, so school suggestions appear
                // only as the user types.
                holder.tvEditEmployeeTIL.setOnClickListener {
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }
                holder.atEditEmployeeSearchM.setOnClickListener {
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }
                var selectedText: String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object : OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            pos: Int,
                            id: Long
                        ) {
                            // Exceptions from reading the picked item are caught and logged, so a
                            // failed pick leaves schoolid unchanged.
                            try {
                                selectedText = parent!!.getItemAtPosition(pos) as String?
                                onBindViewHolder(holder, position + 1)
                            } catch (e: Exception) {
                                Log.e(TAG, "Error$e")
                            }
                        }
                    }
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        // Every school whose name equals the text is reported, so duplicate names
                        // report once per match and schoolid ends with the last one.
                        for (j in schoollistNew!!) {
                            if (j?.schoolname == holder.atEditEmployeeSearchM.text.toString()) {
                                schoolid = j.schoolid
                                selfServiceEdit?.invoke(position.toString(), "School", j.schoolid)
                                onBindViewHolder(holder, position + 1)
                            }
                        }
                    }
                }
            }
            4 -> {
                // Country is read-only here: no adapter or listeners are set, and the value comes
                // from countrySubmit.
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_country)
                holder.tvEditEmployeeTIL.isClickable = false
                holder.tvEditEmployeeTIL.isFocusable = false
                holder.atEditEmployeeSearchM.isClickable = false
                holder.atEditEmployeeSearchM.isFocusable = false
                if (countrySubmit != null) {
                    holder.atEditEmployeeSearchM.setText(countrySubmit)
                }

            }
            5 -> {
                // State is read-only here, filled from StateSubmit in the same way as the country
                // row.
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_state)
                holder.tvEditEmployeeTIL.isClickable = false
                holder.tvEditEmployeeTIL.isFocusable = false
                holder.atEditEmployeeSearchM.isClickable = false
                holder.atEditEmployeeSearchM.isFocusable = false
                if (StateSubmit != null) {
                    holder.atEditEmployeeSearchM.setText(StateSubmit)
                }

            }
            6 -> {
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_average_grade)
                // Switches the keyboard to decimal numbers; the reset at the top of the method
                // restores the default for other rows.
                holder.atEditEmployeeSearchM.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                var selectedText: String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object : OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            pos: Int,
                            id: Long
                        ) {
                            onBindViewHolder(holder, position + 1)
                        }
                    }
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        // The watcher below has already stored the text; focus loss stores it
                        // again without reporting.
                        grade = holder.atEditEmployeeSearchM.text.toString()
                    }
                }
                val textWstch = object : TextWatcher {
                    // Every edit is reported, so typing "3.5" reports "3", then "3.", then "3.5";
                    // clearing the field reports an empty string.
                    override fun afterTextChanged(p0: Editable?) {
                        selectedText = p0.toString()
                        grade = selectedText
                        selfServiceEdit?.invoke(position.toString(), "Average Grade", grade.toString())
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                }
                // Kept on the holder so the next binding of this holder can remove it before
                // configuring another row.
                holder.textWatcher = textWstch
                holder.atEditEmployeeSearchM.addTextChangedListener(
                    textWstch
                )
            }
            7 -> {
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_year_of_admission) + " " + holder.tvEditEmployeeTIL.context.getString(
                        R.string.self_required_field
                    )
                // Only the layout is made non-clickable; the text field itself stays focusable so
                // the year list can open.
                holder.tvEditEmployeeTIL.isClickable = false
                holder.tvEditEmployeeTIL.isFocusable = false
                var selectedText: String? = null
                // Focus loss keeps text only when it equals a listed year, for example a typed
                // year absent from the list leaves yearstart unchanged and reports nothing.
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        selectedText = holder.atEditEmployeeSearchM.text.toString()
                        for (j in DateTimeAdapterUtils.getJoinYear_M_Map()
                            .iterator()) {
                            if (j.toString() == selectedText) {

                                yearstart = j.toString()
                                // The list element itself is passed as the value, so the year list
                                // holds strings.
                                selfServiceEdit?.invoke(position.toString(), "Year of addmission", j)
                                Log.d(TAG, "yearstart $yearstart")
                                onBindViewHolder(holder, position + 1)
                            }
                        }
                    }
                    // Gaining focus rebuilds the year adapter and opens the full list right away
                    // through showDropDown, without any typing.
                    if (hasFocus) {
                        val years = DateTimeAdapterUtils.getJoinYear_M_Map()
                        val adapter = ArrayAdapter(
                            context,
                            R.layout.item_row_employee_edit_pager,
                            R.id.atEditEmployeeSearchM,
                            years
                        )
                        holder.atEditEmployeeSearchM.threshold = 0
                        holder.atEditEmployeeSearchM.setAdapter(adapter)

                        holder.atEditEmployeeSearchM.showDropDown()
                    }
                }

            }
            8 -> {
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.self_education_Year_of_graduation) + " " + holder.tvEditEmployeeTIL.context.getString(
                        R.string.self_required_field
                    )

                // Handles the Done key: an empty field shows an error dialog, and any text clears
                // focus so the focus listener below stores the year.
                holder.atEditEmployeeSearchM.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The dialog is built from the row's view context rather than the
                        // adapter's context.
                        val viewContext = holder.tvEditEmployeeTIL.context
                        // This local function is used for the check below in place of the imported
                        // dialogValidate extension.
                        fun dialogValidate(data: String) {
                            var alertDialog: android.app.AlertDialog.Builder =
                                android.app.AlertDialog.Builder(viewContext)
                            alertDialog.setTitle(viewContext.getString(R.string.dialog_fail_title))
                            alertDialog.setMessage(data)
                            alertDialog.setPositiveButton(
                                viewContext.getString(R.string.dialog_confirm),
                                null
                            )

                            var dialog: android.app.AlertDialog = alertDialog.create()
                            // The dialog can only be closed with its confirm button, not by back
                            // or an outside tap.
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)

                            dialog.show()
                            // The button exists only after show(), so its color is set afterwards.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                ?.setTextColor(ContextCompat.getColor(viewContext, R.color.colorsppkedsecondary))
                        }
                        // Only an empty string counts as missing; any other text, even one that is
                        // not a year, clears focus.
                        if (v.text.toString() == "") {
                            dialogValidate(viewContext.getString(R.string.listen_fail_year_de))
                        } else {
                            holder.atEditEmployeeSearchM.clearFocus()
                        }

                        // The keyboard is hidden in both cases, and returning true consumes the
                        // Done action.
                        val inputMethodManager: InputMethodManager =
                            viewContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(holder.atEditEmployeeSearchM.windowToken, 0)
                        return@setOnEditorActionListener true
                    }
                    false
                }
                var selectedText: String? = null
                holder.atEditEmployeeSearchM.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        // Focus loss stores yearly and reports it only when the text equals an
                        // entry of getJoinYear_M_Map; no other row is rebound here.
                        selectedText = holder.atEditEmployeeSearchM.text.toString()
                        for (j in DateTimeAdapterUtils.getJoinYear_M_Map()
                            .iterator()) {
                            if (j.toString() == selectedText) {

                                yearly = j.toString()
                                selfServiceEdit?.invoke(position.toString(), "Year of gradulation", j)
                                Log.d(TAG, "yearly $yearly")
                            }
                        }
                    }
                    if (hasFocus) {
                        // The dropdown is built from getGraduationYear_M_Map and opened as soon as
                        // the field gains focus.
                        val years = DateTimeAdapterUtils.getGraduationYear_M_Map()
                        val adapter = ArrayAdapter(
                            context,
                            R.layout.item_row_employee_edit_pager,
                            R.id.atEditEmployeeSearchM,
                            years
                        )
                        holder.atEditEmployeeSearchM.threshold = 0
                        holder.atEditEmployeeSearchM.setAdapter(adapter)

                        holder.atEditEmployeeSearchM.showDropDown()
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every position uses one layout and viewType is ignored; rows differ only in what
        // onBindViewHolder sets.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_row_employee_edit_pager, parent, false)
        return ViewHolder(view)
    }

    /**
     * Stores the level id picked or typed in row [position], reports it and loads its degrees for
     * the next row.
     */
    private fun selectLevel(id: String, position: Int) {
        levelid = id
        // The key is the row position as a string, so a pick in row 0 is reported as "0".
        selfServiceEdit?.invoke(position.toString(), "Enducation Level", id)
        // body must be non-null here; the degree list loaded for this level is meant for row
        // position + 1.
        loadgetDegree(id, body!!.userid, language, position + 1)
    }

    fun loadgetDegree(level: String, userid: String, language: String, positionNext: Int) {
        // The request runs on the IO scheduler and the result is handled on the main thread, so
        // notifyItemChanged and the dialog run on the UI thread.
        Service.callretrofit.getDegree(level, userid, language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { t: Response<Degree> ->

                    Log.d(TAG, "loadgetDegree:: $t")
                    // An unsuccessful HTTP response only logs its error body; a Throwable from the
                    // stream only logs its message. Neither changes the degree lists.
                    if (t.isSuccessful) {
                        // A head whose errorflag is not "N" and whose errorcode is not "0" ends in
                        // the dialog with errordesc; any other head goes to the success branch.
                        if (t.body()?.head?.errorflag != "N"
                            && t.body()?.head?.errorcode != "0"
                        ) if (t.body()?.head?.errorflag != "Y"
                            && t.body()?.head?.errorcode == "0"
                        ) {


                            Log.d(
                                TAG,
                                "Fail:: \t\n$t \t\nbody ${t.body()} \t\nmessage ${t.message()}"
                            )
                        } else {

                            dialogValidate("${t.body()?.head?.errordesc}")
                            Log.d(
                                TAG,
                                "Errorcode::\t\n${t.body()?.head?.errorcode} \t\n${t.body()?.head?.errordesc}"
                            )
                        } else {
                            t.body()?.body?.level
                            t.body()?.body?.degreemap

                            // The new level's degrees replace the previous level's lists entirely,
                            // and degreemap must be non-null with named entries or the mapping
                            // throws.
                            degreemapNew = t.body()?.body?.degreemap
                            degreeNew = t.body()?.body?.degreemap!!.map {

                                it.name!!
                            }

                            // refresh the next row once the selected level is known
                            for (item in body?.levelmap!!) {
                                // One notifyItemChanged runs for each level whose id equals
                                // levelid, so a level picked earlier but no longer in
                                // body.levelmap refreshes nothing.
                                if (item.id == levelid) {
                                    notifyItemChanged(positionNext)
                                }
                            }
                            Log.d(
                                TAG,
                                "Success::\t\nbody ${t.body()}  \t\nmessage ${t.message()}"
                            )
                        }
                    } else { //errorBody
                        Log.e(TAG, t.errorBody()?.string())
                    }

                }
            ) { t: Throwable? ->
                Log.d(TAG, "Error:: ${t?.message}")
            }
    }

    override fun getItemCount(): Int {
        // Fixed at nine to match the branches 0 to 8 in onBindViewHolder.
        return 9
    }

    /**
     * Looks up both views once per inflated row, so bindings reuse them without further
     * findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvEditEmployeeTIL =
            itemView.findViewById(R.id.tvEditEmployeeTIL) as TextInputLayout
        var atEditEmployeeSearchM =
            itemView.findViewById(R.id.atEditEmployeeSearchM) as AutoCompleteTextView
        /**
         * Captured at inflation so every binding can restore the input type after row 6 has
         * changed it to decimal numbers.
         */
        val defaultInputType = atEditEmployeeSearchM.inputType
        /**
         * Holds only the watcher row 6 adds, so it can be removed when this holder is bound again.
         */
        var textWatcher: TextWatcher? = null

    }

}
