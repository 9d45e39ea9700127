/*
 * Binds a fixed set of fourteen employee-info rows to one shared row layout, each holding a text
 * input layout around an autocomplete field. onBindViewHolder picks the row's behaviour by
 * position: rows 0, 6 to 10, 12 and 13 are picklists built from lists in body, rows 1 to 4 and 11
 * are free text, and row 5 opens a date picker. Edits are reported through selfServiceEdit when a
 * field loses focus, with the position passed as text. Picklists send the picked id and the word
 * "code"; text rows send the previous value and the new text. The adapter's String fields hold the
 * last value per row between these calls.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo.Body
import java.util.Calendar

/**
 * The adapter implements the date picker's listener so that row 5 can pass itself as the callback
 * target. The callback selfServiceEdit is nullable and var, so it can be set or swapped after
 * construction; while it is null, edits still update the row fields but nothing is reported.
 */
class SelfServiceEditEmpinfoAdapter(
        val context: Context, val fragmentManager: FragmentManager, val body: Body?,
        var selfServiceEdit: ((title: String, w2id: String, value: String) -> Unit)?
) : RecyclerView.Adapter<SelfServiceEditEmpinfoAdapter.ViewHolder>(), DatePickerDialog.OnDateSetListener {

    /**
     * Fields from title down to military hold the current value for each row. Picklist rows keep
     * an id from their list, and text rows keep the last text that was reported. Each field is set
     * when its row binds and updated whenever that row reports a change. All of them live on the
     * adapter rather than on a holder, so the values outlast view recycling.
     */
    var title: String? = null
    var usertname: String? = null
    var usertsurname: String? = null
    var userename: String? = null
    var useresurname: String? = null
    var birthday: String? = null
    var birthdayNew: String? = null
    var gender: String? = null
    var nation: String? = null
    var race: String? = null
    var religion: String? = null
    var marry: String? = null
    var cardid: String? = null
    var blood: String? = null
    var military: String? = null

    /**
     * One holder type serves every position, because onCreateViewHolder inflates the same layout
     * for all of them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvEditEmployeeTIL: TextInputLayout = itemView.findViewById(R.id.tvEditEmployeeTIL)
        var atEditEmployeeSearchM: AutoCompleteTextView = itemView.findViewById(R.id.atEditEmployeeSearchM)
        /**
         * The input type comes from the inflated layout when the holder is built. Binding restores
         * it so that a holder reused after row 11 loses the number-only keyboard.
         */
        val defaultInputType: Int = atEditEmployeeSearchM.inputType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Restored first because row 11 changes the input type and a recycled holder would
        // otherwise keep it at any other position.
        holder.atEditEmployeeSearchM.inputType = holder.defaultInputType

        when (position) {

            0 -> {
                // Every row that builds a list, this one included, requires body, the list and
                // each entry's name to be non-null. Otherwise the !! throws while the row binds.
                val titleMapName: List<String> = body?.titlemap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_title) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // Shows the name whose id equals the stored code. If several entries match, the
                // last one wins. If none match, setText is not called here.
                body?.titlemap?.forEach {
                    if (it?.id == body?.generalinfo?.titlecode) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        title = it?.id
                    }
                }

                // NamesAdapter receives the row layout, the id of the text view inside it and the
                // plain list of names. The click handler below maps a picked name back to its id.
                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, titleMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                // id is local to this bind and is captured by both listeners. It carries a picked
                // value from the item click to the next loss of focus.
                var id: String? = null

                // the dropdown may be filtered, so the id is looked up by the picked name
                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    // firstOrNull means that when two entries share a name, the first one's id is
                    // used. A name with no match gives null, so no call is made when focus is
                    // lost.
                    id = body?.titlemap?.firstOrNull { it?.name == name }?.id
                    title = id
                }

                // Focus opens the full dropdown. Losing focus sends the picked id once and then
                // clears id, so leaving the field again without a new pick sends nothing.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        // Example: a pick whose entry has id "02" followed by a tap elsewhere
                        // calls selfServiceEdit("0", "02", "code").
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            1 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_f_t) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                // A missing usertname shows as empty text. toString on the null value still gives
                // the text "null", which is passed as the old value on the first change.
                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.usertname ?: "")
                                // Stores the value from body as the baseline that the focus
                                // listener compares against.
                                usertname = body?.generalinfo?.usertname

                var newText: String? = null

                // This text row sets no adapter here, so the click listener only closes any
                // dropdown.
                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }

                // A call is made only when focus is lost, the text is not empty and it differs
                // from the baseline. Example: baseline "Anan", the user types "Anand" and leaves,
                // so the call is ("1", "Anan", "Anand") and "Anand" becomes the new baseline.
                // Clearing the field or leaving it unchanged sends nothing.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val text = holder.atEditEmployeeSearchM.text.toString()
                    if (!hasFocus && text.isNotEmpty() && text != usertname) {
                        selfServiceEdit?.invoke(position.toString(), usertname.toString(), text)
                        usertname = text
                    }
                }

                holder.atEditEmployeeSearchM.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // newText follows every keystroke, but the report above reads the field's
                        // text directly.
                        newText = s?.toString()
                    }
                })

            }
            2 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_l_t) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.usertsurname ?: "")
                                // Baseline for the Thai-script surname row. It follows the same
                                // compare-and-send rule as row 1 and sends the position "2".
                                usertsurname = body?.generalinfo?.usertsurname

                var newText: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }

                // A call is sent only when focus is lost with non-empty text that differs from
                // usertsurname. After the call, usertsurname becomes the new text.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val text = holder.atEditEmployeeSearchM.text.toString()
                    if (!hasFocus && text.isNotEmpty() && text != usertsurname) {
                        selfServiceEdit?.invoke(position.toString(), usertsurname.toString(), text)
                        usertsurname = text
                    }
                }

                holder.atEditEmployeeSearchM.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        newText = s?.toString()
                    }
                })

            }
            3 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_f_e) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.userename ?: "")
                                // Baseline for row 3. The rule is the same as for the other text
                                // rows: report on losing focus if the text is non-empty and
                                // changed.
                                userename = body?.generalinfo?.userename

                var newText: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }

                // For example, a stored "John" changed to "Jon" sends ("3", "John", "Jon") and
                // then stores "Jon".
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val text = holder.atEditEmployeeSearchM.text.toString()
                    if (!hasFocus && text.isNotEmpty() && text != userename) {
                        selfServiceEdit?.invoke(position.toString(), userename.toString(), text)
                        userename = text
                    }
                }

                holder.atEditEmployeeSearchM.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        newText = s?.toString()
                    }
                })

            }
            4 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_l_e) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.useresurname ?: "")
                                // Baseline for row 4, compared against the field's text when focus
                                // leaves.
                                useresurname = body?.generalinfo?.useresurname

                var newText: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }

                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val text = holder.atEditEmployeeSearchM.text.toString()
                    // An empty field never triggers a call, so this row can't report a cleared
                    // value.
                    if (!hasFocus && text.isNotEmpty() && text != useresurname) {
                        selfServiceEdit?.invoke(position.toString(), useresurname.toString(), text)
                        useresurname = text
                    }
                }

                holder.atEditEmployeeSearchM.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        newText = s?.toString()
                    }
                })

            }
            5 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_birth) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // The value from body is shown through toString, so a null birthday is shown as
                // the text that toString returns for null.
                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.birthday.toString())

                                birthday = body?.generalinfo?.birthday

                // Only the surrounding layout is made non-clickable and non-focusable. The inner
                // field still takes focus, and that focus is what opens the picker.
                holder.tvEditEmployeeTIL.isClickable = false

                holder.tvEditEmployeeTIL.isFocusable = false

                // Each time the field gains focus, a picker opens with today as both the starting
                // date and the latest date allowed.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        val now = Calendar.getInstance()

                        // Calendar.MONTH counts from zero, so the picker receives a month from
                        // zero to eleven.
                        val datePicker = DatePickerDialog.newInstance(
                                this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
                        )

                        // a birth date cannot lie in the future
                        datePicker.maxDate = now

                        datePicker.show(fragmentManager, "Datepickerdialog")
                        // Focus is dropped right after showing the dialog so that the next tap
                        // gains focus again and opens a new picker. The loss of focus has no
                        // branch here, so nothing is sent.
                        holder.atEditEmployeeSearchM.clearFocus()
                    }
                }
            }
            6 -> {
                // Gender row. It uses the same picklist flow as row 0, but with gendermap and the
                // gender field.
                val genderMapName: List<String> = body?.gendermap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_gender) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                body?.gendermap?.forEach {
                    // The stored gender is compared by id, and the matching entry's name is shown.
                    if (it?.id == body?.generalinfo?.gender) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        gender = it?.id
                    }
                }

                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, genderMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.gendermap?.firstOrNull { it?.name == name }?.id
                    gender = id
                }

                // The picked gender id is sent once, on the first loss of focus after a pick.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            7 -> {
                // Nationality row, built from nationmap. Its selected id is kept in nation.
                val nationMapName: List<String> = body?.nationmap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_nationality) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                body?.nationmap?.forEach {
                    // The row starts on the entry whose id equals nationcode.
                    if (it?.id == body?.generalinfo?.nationcode) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        nation = it?.id
                    }
                }

                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, nationMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.nationmap?.firstOrNull { it?.name == name }?.id
                    nation = id
                }

                // This sends ("7", id, "code") after a pick and then clears id.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            8 -> {
                // Race row, built from racemap. Its selected id is kept in race.
                val raceMapName: List<String> = body?.racemap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_race) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                body?.racemap?.forEach {
                    if (it?.id == body?.generalinfo?.racecode) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        race = it?.id
                    }
                }

                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, raceMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.racemap?.firstOrNull { it?.name == name }?.id
                    race = id
                }

                // Without a new pick, losing focus sends nothing, because id is null after each
                // send.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            9 -> {
                // Religion row, built from religionmap and matched against religioncode.
                val rigionMapName: List<String> = body?.religionmap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_religion) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                body?.religionmap?.forEach {
                    if (it?.id == body?.generalinfo?.religioncode) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        religion = it?.id
                    }
                }

                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, rigionMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.religionmap?.firstOrNull { it?.name == name }?.id
                    religion = id
                }

                // This sends ("9", id, "code") when focus leaves after a pick.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            10 -> {
                // Marital status row, built from marrymap. Its id is kept in marry.
                val marryMapName = body?.marrymap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_marital_status) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // The raw code is written first. A matching entry in the loop below replaces it
                // with that entry's name, so the raw code stays only when no entry matches.
                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.marrycode.toString())

                body?.marrymap?.forEach {
                    if (it?.id == body?.generalinfo?.marrycode) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        marry = it?.id
                    }
                }

                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, marryMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.marrymap?.firstOrNull { it?.name == name }?.id
                    marry = id
                }

                // This sends the picked marital status id with "code" on the next loss of focus.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            11 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_national_identification_number) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // The card id row uses digit-only input. It is the only row that changes the input
                // type, which is why binding resets it for the other rows.
                holder.atEditEmployeeSearchM.inputType = InputType.TYPE_CLASS_NUMBER

                holder.atEditEmployeeSearchM.setText(body?.generalinfo?.cardid ?: "")
                                // Baseline for row 11. Like the other text rows, it changes only
                                // after a report is sent.
                                cardid = body?.generalinfo?.cardid

                var newText: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    holder.atEditEmployeeSearchM.dismissDropDown()
                }

                // For example, a stored card id "1234" edited to "12345" sends ("11", "1234",
                // "12345") on losing focus.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val text = holder.atEditEmployeeSearchM.text.toString()
                    if (!hasFocus && text.isNotEmpty() && text != cardid) {
                        selfServiceEdit?.invoke(position.toString(), cardid.toString(), text)
                        cardid = text
                    }
                }

                holder.atEditEmployeeSearchM.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        newText = s?.toString()
                    }
                })

            }
            12 -> {
                // Blood type row, built from bloodmap and matched against bloodtype.
                val bloodMapName = body?.bloodmap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_blood_type) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                body?.bloodmap?.forEach {
                    if (it?.id == body?.generalinfo?.bloodtype) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        blood = it?.id
                    }
                }

                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, bloodMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.bloodmap?.firstOrNull { it?.name == name }?.id
                    blood = id
                }

                // The picked blood type id is sent once, on the next loss of focus.
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
            13 -> {
                // Military status row, the last row. It also reacts to the keyboard's done action.
                val militaryMapName = body?.militarymap!!.map { it?.name!! }

                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_military_status) +
                        " " + holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                body?.militarymap?.forEach {
                    if (it?.id == body?.generalinfo?.militarystatus) {
                        holder.atEditEmployeeSearchM.setText(it?.name)
                        military = it?.id
                    }
                }

                // Done closes the dropdown and clears focus. Clearing focus runs the focus
                // listener below, so a pending pick is sent at that point.
                holder.atEditEmployeeSearchM.setOnEditorActionListener { v, actionId, event ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            holder.atEditEmployeeSearchM.dismissDropDown()
                            holder.atEditEmployeeSearchM.clearFocus()
                        }
                    }

                    // Returning false leaves the event unconsumed, so the default editor-action
                    // handling still runs.
                    false
                }

                // The adapter is attached after the editor listener. Both only affect later
                // events, so the order of these steps doesn't matter here.
                val itemsAdapter = NamesAdapter(context, R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM, militaryMapName)

                holder.atEditEmployeeSearchM.setAdapter(itemsAdapter)

                var id: String? = null

                holder.atEditEmployeeSearchM.onItemClickListener = AdapterView.OnItemClickListener { parent, _, index, _ ->
                    val name = parent.getItemAtPosition(index)
                    id = body?.militarymap?.firstOrNull { it?.name == name }?.id
                    military = id
                }

                // The same send-once rule applies as for the other picklists, with the position
                // reported as "13".
                holder.atEditEmployeeSearchM.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        holder.atEditEmployeeSearchM.showDropDown()
                    } else if (id != null) {
                        selfServiceEdit?.invoke(position.toString(), id!!, "code")
                        id = null
                    }
                }

            }
        }
    }

    /**
     * The layout is inflated with parent for its layout parameters, without attaching it, as
     * RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_row_employee_edit_pager, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The count is fixed at fourteen, matching the positions zero to thirteen handled in
        // onBindViewHolder. It does not depend on body.
        return 14
    }

    /**
     * Receives the date chosen in the dialog opened by row 5. monthOfYear uses the same zero-based
     * count as Calendar.MONTH.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
    }
}
