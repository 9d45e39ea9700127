/*
 * Builds a nine-row form for editing one family member's record, with each row's role fixed by its
 * position: relationship dropdown, Thai and English first and last names, birth date, national ID,
 * phone and an emergency-contact checkbox. Each bind fills its row from body.familyinfo, copies
 * that value into a matching adapter field, and installs listeners that report edits through
 * selfServiceEdit as (first value, English field label, value). The adapter fields outlive
 * rebinding, so the emergency row can read the phone value the phone row last stored. The phone
 * row calls notifyItemChanged on the next row whenever its text changes or an editor action fires,
 * so the checkbox is rebound against the new number. Holders are reused across positions, so every
 * bind first removes the old text watcher and restores visibility and input type before the
 * position-specific setup.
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
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editfamily.Body

import java.util.Calendar

/**
 * Implements OnDateSetListener only so the adapter can be passed to DatePickerDialog.newInstance
 * in row 5. The body type is nullable, but row 0 dereferences body and its relatemap with !!, so
 * they must be present before that row binds.
 */
class SelfServiceEditFamilyAdapter(
    val context: Context,
    val fragmentManager: FragmentManager,
    val body: Body?,
    var selfServiceEdit: ((String?, String, String?) -> Unit)?


    ): RecyclerView.Adapter<SelfServiceEditFamilyAdapter.ViewHolder>(),
    DatePickerDialog.OnDateSetListener {

    /**
     * The current value of each row, shared by all bindings. A row's field is seeded from
     * body.familyinfo when it binds and is overwritten by that row's listeners. relateid is set
     * only when a relationship is picked from the dropdown.
     */
    var relateid:String? = null
    var mobile:String? = null
    var cardid:String? = null
    var nameth:String? = null
    var surnameth:String? = null
    var nameen:String? = null
    var surnameen:String? = null
    var relate:String? = null
    /**
     * birthday holds the value loaded from body. birthdayNew holds the last date picked in the
     * dialog and stays null until a pick, which the cancel handler in row 5 relies on.
     */
    var birthday:String? = null
    var birthdayNew:String? = null
    /**
     * Becomes "1" or "0" once the checkbox changes. While it is null, row 8 falls back to
     * body.familyinfo.emergency.
     */
    var emergency:String? = null
    /**
     * One layout serves every row. Each bind shows either the text-input block or the checkbox and
     * uses the button view not at all.
     */
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var tvEditEmployeeTIL:TextInputLayout = itemView.findViewById(R.id.tvEditEmployeeTIL)
        var atEditEmployeeSearchM:AutoCompleteTextView = itemView.findViewById(R.id.atEditEmployeeSearchM)
        var chkBoxEditEmployee:CheckBox = itemView.findViewById(R.id.chkBoxEditEmployee)
        var btnEditEmployee:Button = itemView.findViewById(R.id.btnEditEmployee)
        /**
         * Holds the watcher installed by watchText so the next bind can detach it. At most one
         * watcher is attached through this path at a time.
         */
        var textWatcher: TextWatcher? = null
        /**
         * Captured once at creation so that rows 6 and 7, which switch to numeric input, can have
         * the default type restored when the holder is reused for another row.
         */
        val defaultInputType: Int = atEditEmployeeSearchM.inputType

    }

    /**
     * Resets the state that a previous position may have changed, then configures the row for this
     * position. Rows outside 0 to 8 get only that reset.
     */
    override fun onBindViewHolder(holder: SelfServiceEditFamilyAdapter.ViewHolder, position: Int) {
        // The watcher must be removed before any setText below. Otherwise the watcher of the row
        // this holder last showed would fire on the new row's text and overwrite that row's field.
        holder.textWatcher?.let { holder.atEditEmployeeSearchM.removeTextChangedListener(it) }
        holder.textWatcher = null
        holder.tvEditEmployeeTIL.visibility = View.VISIBLE
        holder.chkBoxEditEmployee.visibility = View.GONE
        holder.atEditEmployeeSearchM.inputType = holder.defaultInputType
        when(position) {
            0 -> {
                val relateItems = body?.relatemap
                val relateNames = ArrayList<String>()

                // Precondition: body and relatemap must be non-null, and every entry must have a
                // name, or !! throws while the row binds.
                for (i in relateItems!!) {
                    val name = i.name!!
                    relateNames.add(name)
                }
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_relationship) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                if (body != null) {
                    // Looks up the stored relateid among the entries. When several entries match,
                    // the last one wins. When none matches, the text and relate are left as they
                    // were.
                    for (i in body?.relatemap!!) {
                        if (i?.id == body?.familyinfo?.relateid) {
                            holder.atEditEmployeeSearchM.setText(i?.name)
                            relate = i?.id
                        }
                    }
                }

                // relateNames is in relatemap order, so the dropdown offers the relationships in
                // that order.
                val adapter: ArrayAdapter<String> = NamesAdapter(
                    context,
                    R.layout.item_row_employee_edit_pager,
                    R.id.atEditEmployeeSearchM,
                    relateNames
                )
                holder.atEditEmployeeSearchM.setAdapter(adapter)

                // A local of this bind, so a rebind forgets any earlier pick. The focus-loss
                // handler then falls back to relate.
                var relateSubmit:String? = null
                // The lambda's position parameter is the index within the dropdown and shadows the
                // row position. The picked text is read back from the adapter.
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        var item = parent.getItemAtPosition(position).toString()
                        // Replace the picked relationship name with its id
                        val map = body?.relatemap
                        // The name is mapped back to its id. If two entries share a name, the last
                        // id wins. If none matches, item keeps the display name and that name is
                        // what gets reported.
                        if(map!=null){
                            for(i in map){
                                if(i.name==item){
                                    relateid = i.id
                                    relate = i.id
                                    item = i.id.toString()
                                }
                            }
                        }
                        relateSubmit = item
                        // A pick reports the id both as the first argument and as the value.
                        selfServiceEdit?.invoke(relateSubmit,"Relationship",relateSubmit.toString())
                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        val edit = holder.atEditEmployeeSearchM
                        if(!hasFocus){
                            val phoneSubmit = edit.text.toString()
                            // On focus loss, the first argument is the row position ("0"). If
                            // nothing has been picked during this bind, the relationship id
                            // recorded at bind is sent.
                            selfServiceEdit?.invoke(position.toString(),"Relationship",(relateSubmit ?: relate).toString())
                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            // Gaining focus reports the relationship id recorded so far, in both
                            // argument slots.
                            selfServiceEdit?.invoke(relate.toString(),"Relationship",relate.toString())
                        }
                    }
                }
            }
            1 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_name_f_t) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // setText runs before watchText attaches the watcher, so filling the row from body
                // reports nothing through selfServiceEdit. Only the user's later edits do.
                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.nameth.toString())
                nameth = body?.familyinfo?.nameth
                var lneSubmit:String? = null
                // Rows 1 to 4, 6 and 7 use the dropdown view as a plain text field. A dropdown
                // click there only triggers the keyboard helper.
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->

                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if(!hasFocus){

                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            // Gaining focus reports the stored value in both slots. Because the
                            // watcher keeps nameth current, this is the latest typed text rather
                            // than the value loaded at bind.
                            selfServiceEdit?.invoke(nameth.toString(),"First Name (Thai)",nameth.toString())
                        }
                    }
                }
                // Each text change stores the new value and reports it with the row position as
                // the first argument, here "1".
                watchText(holder, object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        nameth = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"First Name (Thai)",lneSubmit.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }
            // Same flow as row 1 for the Thai last name, held in surnameth and reported with first
            // argument "2".
            2 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_name_l_t) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.surnameth.toString())
                surnameth = body?.familyinfo?.surnameth
                var lneSubmit:String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->

                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if(!hasFocus){

                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            selfServiceEdit?.invoke(surnameth.toString(),"Last Name (Thai)",surnameth.toString())
                        }
                    }
                }
                watchText(holder, object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        surnameth = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"Last Name (Thai)",lneSubmit.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }
            // Same flow as row 1 for the English first name, held in nameen and reported with
            // first argument "3".
            3 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_name_f_e) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.nameen.toString())
                nameen = body?.familyinfo?.nameen
                var lneSubmit:String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->

                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if(!hasFocus){

                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            selfServiceEdit?.invoke(nameen.toString(),"First Name (English)",nameen.toString())
                        }
                    }
                }
                watchText(holder, object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        nameen = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"First Name (English)",lneSubmit.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }
            // Same flow as row 1 for the English last name, held in surnameen and reported with
            // first argument "4".
            4 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_name_l_e) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)
                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.surnameen.toString())
                surnameen = body?.familyinfo?.surnameen
                var lneSubmit:String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->

                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if(!hasFocus){

                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            selfServiceEdit?.invoke(surnameen.toString(),"Last Name (English)",surnameen.toString())
                        }
                    }
                }
                watchText(holder, object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        surnameen = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"Last Name (English)",lneSubmit.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }
            5 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_birth) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // Row 5 installs no text watcher. Its value changes only through the dialog
                // listeners below, which call setText on a field with no watcher attached.
                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.birthday.toString())
                birthday = body?.familyinfo?.birthday

                // Only the surrounding layout is made non-clickable and non-focusable. The inner
                // text field still takes focus, and gaining focus is what opens the picker.
                holder.tvEditEmployeeTIL.isClickable = false
                holder.tvEditEmployeeTIL.isFocusable = false

                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {

                        if(hasFocus){
                            val calendar = Calendar.getInstance()
                            // The dialog opens on today's date, not on the stored birthday.
                            val datePickerDialog =
                                DatePickerDialog.newInstance(
                                    this@SelfServiceEditFamilyAdapter,
                                    calendar[Calendar.YEAR], // Initial year selection
                                    calendar[Calendar.MONTH], // Initial month selection
                                    calendar[Calendar.DAY_OF_MONTH] // Initial day selection
                                )

                            datePickerDialog.show(fragmentManager, "Datepickerdialog")
                            // The allowed years run from 150 years before the current year up to
                            // the current year. For a current year Y, that is Y-150 through Y.
                            datePickerDialog.setYearRange(
                                calendar.get(Calendar.YEAR) - 150,
                                calendar.get(Calendar.YEAR)
                            )

                        // This listener replaces the adapter's empty onDateSet. monthOfYear is
                        // zero-based, and the parts are not zero-padded: year Y, monthOfYear 2,
                        // dayOfMonth 5 gives "Y-3-5".
                        datePickerDialog.setOnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            birthdayNew = "$year-${monthOfYear + 1}-$dayOfMonth"
                            Log.d("xxx", " $year-${monthOfYear + 1}-$dayOfMonth selfServiceEdit click")
                            val pickedBirthday =  birthdayNew
                            if(pickedBirthday != null) {
                                holder.atEditEmployeeSearchM.setText(pickedBirthday)
                                selfServiceEdit?.invoke(position.toString(),"Date of Birth",pickedBirthday)
                            }
                            // Clearing focus lets the next tap on the field gain focus again and
                            // reopen the picker.
                            holder.atEditEmployeeSearchM.clearFocus()
                        }
                        // On cancel, a previously picked date is applied. The birthday loaded
                        // from body is applied only when no date has been picked.
                        datePickerDialog.setOnCancelListener { dialog ->

                            val pickedBirthday =  birthdayNew
                            // birthdayNew is an adapter field, so a date picked in an earlier
                            // dialog is applied here even after the row has been rebound.
                            if(pickedBirthday != null) {
                                holder.atEditEmployeeSearchM.setText(pickedBirthday)
                                selfServiceEdit?.invoke(position.toString(),"Date of Birth",pickedBirthday)
                            }
                            // storedBirthday is non-null only when nothing has been picked and
                            // body supplied a birthday. That way at most one of the two branches
                            // updates the field.
                            val storedBirthday = if (birthdayNew == null) birthday else null
                            if(storedBirthday != null) {
                                holder.atEditEmployeeSearchM.setText(storedBirthday)
                                selfServiceEdit?.invoke(position.toString(),"Date of Birth",storedBirthday)
                            }
                            holder.atEditEmployeeSearchM.clearFocus()

                        }
                        // Runs on every focus gain, right after the dialog is shown.
                        CommonUtils.hideKeyboard(context,holder.itemView)

                        }
                    }
                }

            }
            6 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_national_identification_number) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // Numeric input is limited to this bind. The reset at the top of onBindViewHolder
                // restores the default type when the holder is reused.
                holder.atEditEmployeeSearchM.inputType = InputType.TYPE_CLASS_NUMBER

                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.cardid.toString())
                cardid = body?.familyinfo?.cardid
                var lneSubmit:String? = null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->

                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if(!hasFocus){

                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            selfServiceEdit?.invoke(cardid.toString(),"National Identification Number",cardid.toString())
                        }
                    }
                }
                watchText(holder, object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        cardid = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"National Identification Number",lneSubmit.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }
            7 ->{
                holder.tvEditEmployeeTIL.hint =
                    holder.tvEditEmployeeTIL.context.getString(R.string.data_phone) + " " +
                            holder.tvEditEmployeeTIL.context.getString(R.string.self_required_field)

                // Numeric input for the phone number, undone on rebind the same way as in row 6.
                holder.atEditEmployeeSearchM.inputType = InputType.TYPE_CLASS_NUMBER
                holder.atEditEmployeeSearchM.setText(body?.familyinfo?.mobile.toString())
                mobile = body?.familyinfo?.mobile
                var phoneSubmit:String? = null

                // Refresh the emergency-contact row below whenever an editor action fires
                holder.atEditEmployeeSearchM.setOnEditorActionListener { v, actionId, event ->

                 if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // For IME_ACTION_NEXT, focus is cleared and the action is consumed. Other actions
                    // still refresh row 8 but return false, so default handling continues.
                    holder.atEditEmployeeSearchM.clearFocus()
                    // Rebinds row 8 so the checkbox's enabled state follows the current mobile
                    // value.
                    notifyItemChanged(holder.adapterPosition + 1)
                   true
                  }else{
                     notifyItemChanged(holder.adapterPosition + 1)
                     false
                }
                }
                holder.atEditEmployeeSearchM.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->

                        CommonUtils.hideKeyboard(context,holder.itemView)

                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if(!hasFocus){

                            CommonUtils.hideKeyboard(context,holder.itemView)
                        }else{
                            selfServiceEdit?.invoke(mobile.toString(),"Phone Number",mobile.toString())
                        }
                    }
                }
                // mobile is updated before notifyItemChanged, so row 8's rebind reads the text
                // just typed. Clearing the text disables the checkbox on that rebind.
                watchText(holder, object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        phoneSubmit = s.toString()
                        mobile = phoneSubmit
                        notifyItemChanged(holder.adapterPosition + 1)
                        selfServiceEdit?.invoke(position.toString(),"Phone Number",phoneSubmit.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }
            // Row 8 hides the text-input block and shows only the checkbox, whose label is set
            // through its hint.
            8 ->{
                holder.tvEditEmployeeTIL.visibility = View.GONE
                holder.chkBoxEditEmployee.visibility = View.VISIBLE
                holder.chkBoxEditEmployee.hint =
                    holder.chkBoxEditEmployee.context.getString(R.string.data_emergency_contact)

                // With no phone number, the checkbox is unchecked and disabled, and the stored
                // emergency value is not consulted.
                if (mobile == null || mobile == ""){
                    holder.chkBoxEditEmployee.isChecked = false
                    holder.chkBoxEditEmployee.isEnabled = false
                }else{
                    holder.chkBoxEditEmployee.isEnabled = true
                    // A value set by the checkbox since loading takes precedence over the one from
                    // body. Only "1" checks the box, and any other value leaves the checked state
                    // unchanged.
                    val check = emergency ?: body?.familyinfo?.emergency
                    if(check == "1") {
                        holder.chkBoxEditEmployee.isChecked = true
                    }
                }
                // The listener is set after the checked state above, so the bind's own isChecked
                // calls do not go through this listener. It stores "1" or "0" in emergency and
                // reports the same string with first argument "8".
                holder.chkBoxEditEmployee.setOnCheckedChangeListener(
                    object : CompoundButton.OnCheckedChangeListener {

                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            emergency = if (isChecked) "1" else "0"

                            if(isChecked){
                                selfServiceEdit?.invoke(position.toString(),"Emergency Contact","1")

                            }else{
                                selfServiceEdit?.invoke(position.toString(),"Emergency Contact","0")

                            }


                        }
                    }
                )
            }
        }
        }




    /**
     * Every position uses the same layout and a single view type. Each row's appearance comes
     * entirely from onBindViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelfServiceEditFamilyAdapter.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_row_employee_edit_pager,parent,false)
        return ViewHolder(itemView)
    }
    /**
     * Fixed at nine, one row for each branch from 0 to 8 in onBindViewHolder.
     */
    override fun getItemCount(): Int {
       return 9
    }

    /**
     * Records the watcher on the holder before attaching it, so the next bind of this holder can
     * remove exactly this watcher.
     */
    private fun watchText(holder: ViewHolder, watcher: TextWatcher) {
        holder.textWatcher = watcher
        holder.atEditEmployeeSearchM.addTextChangedListener(watcher)
    }

    // Dates are handled by the listener set on each dialog in row 5
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
    }

}
