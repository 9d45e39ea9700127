/*
 * A fixed nine-row RecyclerView form for entering a new family member. Rows 0 to 7 reuse one
 * text-input layout for relationship, Thai and English names, birth date, ID number and phone, and
 * row 8 swaps it for an emergency-contact checkbox. Every edit is reported through the optional
 * selfServiceEdit callback as a triple of strings, and typed values are also kept in adapter
 * fields so focus events can send them again. Row 8 reads the stored phone, which is why phone
 * edits ask RecyclerView to rebind the next row. Holders are recycled between rows, so each bind
 * first resets the view state that some rows change.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.text.Editable
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.common.CommonUtils.hideKeyboard
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily.Body

import java.util.Calendar

/**
 * The adapter is passed to DatePickerDialog.newInstance as its date listener, which is why it
 * implements OnDateSetListener. body supplies relatemap for row 0, and each report goes through
 * selfServiceEdit?.invoke, so a null callback just drops it.
 */
class SelfServiceNewFamilyAdapter (
    val context: Context,
    val fragmentManager: FragmentManager,
    val body: Body?,
    var selfServiceEdit : ((String, String, String) -> Unit)?
    )
    : RecyclerView.Adapter<SelfServiceNewFamilyAdapter.ViewHolder>(), DatePickerDialog.OnDateSetListener {

    /**
     * These fields belong to the adapter, not the holder, so values survive rebinds and recycling.
     * They stay null until the user types, and calling toString() on a null value sends the text
     * "null" through the focus callbacks.
     */
    var nameth : String? = null
    var surnameth : String? = null
    var nameen : String? = null
    var surnameen : String? = null
    var birthdayNew : String? = null
    var cardid : String? = null
    var relate : String? = null
    /**
     * relateid and relate are both set to the chosen relationship id when a row 0 item is clicked.
     */
    var relateid : String? = null
    /**
     * mobile is read by row 8 to decide whether the emergency-contact checkbox can be used.
     */
    var mobile : String? = null

    /**
     * No view types are declared, so any holder may be bound at any position and all per-row setup
     * happens here, keyed only by position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The previous row's watcher must be removed before reuse. Otherwise a recycled holder
        // would keep it, and typing into, say, the phone row could also overwrite nameth.
        holder.textWatcher?.let { holder.atEditEmployeeSearchM.removeTextChangedListener(it) }
        holder.textWatcher = null
        // Defaults are restored before the branch: visibility is swapped by row 8, inputType by
        // rows 6 and 7, and the editor action by row 7. Click and focus listeners are instead
        // reassigned inside the branches.
        holder.tvEditEmployeeTIL.visibility = View.VISIBLE
        holder.chkBoxEditEmployee.visibility = View.GONE
        holder.atEditEmployeeSearchM.inputType = holder.defaultInputType
        holder.atEditEmployeeSearchM.setOnEditorActionListener(null)
        when (position) {
            0 -> {
                // Both !! assertions require body.relatemap to be present and every entry to have
                // a name; otherwise binding row 0 throws a NullPointerException.
                val listRelate = body?.relatemap!!.map {
                    it.name!!
                }
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_relationship) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                // The suggestion list for the field is built from the relationship names in
                // relatemap order.
                val adapter = NamesAdapter(context,R.layout.item_row_employee_edit_pager, R.id.atEditEmployeeSearchM,listRelate)
                holder.atEditEmployeeSearchM.setAdapter(adapter)
                // This local is captured by both listeners below and starts as null again on every
                // bind of row 0, unlike the adapter-level relate.
                var relateSubmit : String?= null

                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            // Replaces the chosen relationship name with its id when it is found
                            var selectedItem = parent?.getItemAtPosition(ix).toString()
                            // Every entry is compared. With duplicate names the last match wins,
                            // and if nothing matches, the displayed text itself is what gets sent.
                            body?.relatemap?.forEach {
                                if (it.name == selectedItem) {
                                    relateid = it.id
                                    relate = it.id
                                    selectedItem = it.id.toString()
                                }
                            }
                            relateSubmit = selectedItem

                            // The id ends up as both the first and the third argument, since
                            // relateSubmit was just set to selectedItem.
                            selfServiceEdit?.invoke(selectedItem,"Relationship",relateSubmit.toString())
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                // Losing focus sends the row index with the value picked during this bind. Gaining
                // focus sends the stored relate, which survives rebinds.
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {
                                holder.atEditEmployeeSearchM.text.toString()

                                selfServiceEdit?.invoke(position.toString(),"Relationship",relateSubmit.toString())
                                hideKeyboard(context, holder.itemView)
                            } else {
                                selfServiceEdit?.invoke(relate.toString(),"Relationship",relate.toString())
                            }


                        }
                    }


            }
            // Rows 1 to 4 and 6 share one pattern: an item click only hides the keyboard, gaining
            // focus sends the stored field, and the watcher stores each change and reports it with
            // the row index as the first argument.
            1 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_f_t) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                // Each row gets a fresh local per bind, and the watcher writes it before copying
                // it into the adapter field.
                var lneSubmit : String?= null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {

                                hideKeyboard(context, holder.itemView)
                            } else {
                                nameth.toString()
                                selfServiceEdit?.invoke(nameth.toString(),"First Name (Thai)",nameth.toString())
                            }
                        }
                    }
                // watchText records the watcher on the holder so the next bind can detach it.
                watchText(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    // afterTextChanged runs after every edit, so typing "Ann" sends three reports:
                    // "A", "An", then "Ann".
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        nameth = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"First Name (Thai)",lneSubmit.toString())
                    }

                })
            }
            // Row 2 repeats row 1 for the Thai surname, using surnameth.
            2 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_l_t) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                var lneSubmit : String?= null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {

                                hideKeyboard(context, holder.itemView)
                            } else {
                                selfServiceEdit?.invoke(surnameth.toString(),"Last Name (Thai)",surnameth.toString())

                            }
                        }
                    }
                watchText(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        surnameth = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"Last Name (Thai)",lneSubmit.toString())
                    }

                })
            }
            // Row 3 handles the English first name and stores it in nameen.
            3 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_f_e) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                var lneSubmit : String?= null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {

                                hideKeyboard(context, holder.itemView)
                            } else {
                                selfServiceEdit?.invoke(nameen.toString(),"First Name (English)",nameen.toString())
                            }
                        }
                    }
                watchText(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        nameen = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"First Name (English)",lneSubmit.toString())
                    }

                })
            }
            // Row 4 handles the English surname and stores it in surnameen.
            4 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_name_l_e) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                var lneSubmit : String?= null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {

                                hideKeyboard(context, holder.itemView)
                            } else {
                                selfServiceEdit?.invoke(surnameen.toString(),"Last Name (English)",surnameen.toString())
                            }
                        }
                    }
                watchText(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        surnameen = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"Last Name (English)",lneSubmit.toString())
                    }

                })
            }
            // The date row opens a picker when the input gains focus. The surrounding layout is
            // made non-clickable and non-focusable.
            5 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_birth) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                holder.tvEditEmployeeTIL.setClickable(false)
                holder.tvEditEmployeeTIL.setFocusable(false)

                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (hasFocus) {
                                // The dialog opens on today's date, and after it is shown its
                                // years are limited to the last 150 years up to the current one.
                                val now = Calendar.getInstance()
                                val dpd = DatePickerDialog.newInstance(
                                    this@SelfServiceNewFamilyAdapter,
                                    now[Calendar.YEAR],
                                    now[Calendar.MONTH],
                                    now[Calendar.DAY_OF_MONTH]
                                )
                                dpd.show(fragmentManager, "Datepickerdialog")
                                dpd.setYearRange(now[Calendar.YEAR] - 150, now[Calendar.YEAR])
                                // This listener replaces the adapter passed to newInstance, so the
                                // chosen date arrives here rather than in the empty onDateSet
                                // below.
                                dpd.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                                    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                                        // monthOfYear is zero-based, hence the +1. There is no
                                        // zero padding, so 5 March 2001 becomes "2001-3-5".
                                        birthdayNew = ("$year-${monthOfYear + 1}-$dayOfMonth")
                                        Log.d("xxx", " $year-${monthOfYear + 1}-$dayOfMonth selfServiceEdit click")
                                        if (birthdayNew != null) {
                                            // Row 5 attaches no TextWatcher, so this setText
                                            // causes no report of its own; the invoke on the next
                                            // line is the only one.
                                            holder.atEditEmployeeSearchM.setText(birthdayNew)
                                            selfServiceEdit?.invoke(position.toString(),"Date of Birth",birthdayNew.toString())
                                        }

                                        // The focus listener only reacts to focus changes, so
                                        // focus is cleared to let the next tap gain focus and open
                                        // the dialog again.
                                        holder.atEditEmployeeSearchM.clearFocus()
                                    }
                                })
                                // On cancel, the last date picked in any earlier dialog is shown
                                // and reported again, so an earlier choice is not lost.
                                dpd.setOnCancelListener {
                                    if (birthdayNew != null) {
                                        holder.atEditEmployeeSearchM.setText(birthdayNew)
                                        selfServiceEdit?.invoke(position.toString(),"Date of Birth",birthdayNew.toString())
                                    }

                                    holder.atEditEmployeeSearchM.clearFocus()
                                }
                                hideKeyboard(context, holder.itemView)
                            }


                        }
                    }
            }
            // A numeric keyboard is used for the ID number. The value is still stored as a string,
            // so leading zeros are kept.
            6 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_national_identification_number) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                // This inputType is undone by the reset at the top of the next bind of this
                // holder.
                holder.atEditEmployeeSearchM.inputType = TYPE_CLASS_NUMBER
                var lneSubmit : String?= null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {
                                hideKeyboard(context, holder.itemView)
                            } else {
                                selfServiceEdit?.invoke(cardid.toString(),"National Identification Number",cardid.toString())
                            }
                        }
                    }
                watchText(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        lneSubmit = s.toString()
                        cardid = lneSubmit
                        selfServiceEdit?.invoke(position.toString(),"National Identification Number",lneSubmit.toString())
                    }

                })
            }
            // The phone row is numeric and triggers rebinding of the checkbox row below it.
            7 -> {
                holder.tvEditEmployeeTIL.hint = holder.tvEditEmployeeTIL.context.getString(R.string.data_phone) + " " + holder.tvEditEmployeeTIL.context.getString(
                    R.string.self_required_field)
                holder.atEditEmployeeSearchM.inputType = TYPE_CLASS_NUMBER
                // IME_ACTION_NEXT clears focus, asks for position 8 to be rebound and consumes the
                // action. Any other action also asks for the rebind but returns false, so default
                // handling still runs.
                holder.atEditEmployeeSearchM.setOnEditorActionListener { v, actionId, event ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_NEXT -> {
                            holder.atEditEmployeeSearchM.clearFocus()
                            // adapterPosition + 1 is 8 here, the checkbox row, so it re-checks its
                            // enabled state against mobile.
                            notifyItemChanged(holder.adapterPosition + 1);
                            true
                        }
                        else -> {
                            notifyItemChanged(holder.adapterPosition + 1);
                            false
                        }
                    }
                }
                // phoneSubmit plays the same role as lneSubmit in the other text rows.
                var phoneSubmit : String?= null
                holder.atEditEmployeeSearchM.onItemClickListener =
                    object: AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            ix: Int,
                            id: Long,
                        ) {
                            hideKeyboard(context, holder.itemView)
                        }


                    }
                holder.atEditEmployeeSearchM.onFocusChangeListener =
                    object: View.OnFocusChangeListener {
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            if (!hasFocus) {
                                hideKeyboard(context, holder.itemView)
                            } else {
                                selfServiceEdit?.invoke(mobile.toString(),"Phone Number",mobile.toString())


                            }
                        }
                    }
                watchText(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        phoneSubmit = s.toString()
                        mobile = phoneSubmit
                        // mobile is set before the rebind request, so row 8 sees the new number.
                        // Clearing the field to "" disables and unchecks the box on that rebind.
                        notifyItemChanged(holder.adapterPosition + 1);
                        selfServiceEdit?.invoke(position.toString(),"Phone Number",phoneSubmit.toString())
                    }

                })
            }
            // Row 8 hides the text layout and shows only the checkbox, with the hint text set on
            // the checkbox itself.
            8 -> {
                holder.tvEditEmployeeTIL.visibility = View.GONE
                holder.chkBoxEditEmployee.visibility = View.VISIBLE
                holder.chkBoxEditEmployee.hint = holder.chkBoxEditEmployee.context.getString(R.string.data_emergency_contact)

                // With no phone number (null or empty), the box is forced off and disabled. With a
                // number, it is enabled and keeps whatever checked state the view already had.
                if(mobile == null || mobile == ""){
                    holder.chkBoxEditEmployee.isChecked = false
                    holder.chkBoxEditEmployee.isEnabled = false
                }else{
                    holder.chkBoxEditEmployee.isEnabled = true
                }


                // The choice is reported as "1" or "0" with the row index as the first argument.
                holder.chkBoxEditEmployee.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        selfServiceEdit?.invoke(position.toString(),"Emergency Contact","1")
                    }else{
                        selfServiceEdit?.invoke(position.toString(),"Emergency Contact","0")
                    }
                }
            }

        }
    }
    /**
     * This override is empty because the dialog's listener is replaced in row 5; it exists only to
     * satisfy the interface used by newInstance.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {}

    /**
     * Keeping the watcher on the holder pairs with the removal at the start of onBindViewHolder,
     * so each holder carries at most one watcher from this adapter.
     */
    private fun watchText(holder: ViewHolder, watcher: TextWatcher) {
        holder.textWatcher = watcher
        holder.atEditEmployeeSearchM.addTextChangedListener(watcher)
    }
    /**
     * Every row inflates the same layout. Rows differ only in what onBindViewHolder shows and
     * attaches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_row_employee_edit_pager, parent, false)
        return ViewHolder(view)
    }

    /**
     * The count is fixed at nine to match branches 0 through 8 in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return 9

    }
    /**
     * The child views are looked up once per inflated row and reused across every position the
     * holder is bound to.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvEditEmployeeTIL: TextInputLayout = itemView.findViewById(R.id.tvEditEmployeeTIL)
        var atEditEmployeeSearchM: AutoCompleteTextView = itemView.findViewById(R.id.atEditEmployeeSearchM)
        var chkBoxEditEmployee: CheckBox = itemView.findViewById(R.id.chkBoxEditEmployee)
        var btnEditEmployee: Button = itemView.findViewById(R.id.btnEditEmployee)
        /**
         * This captures the XML input type before any row changes it, so binding can restore it
         * for text rows after the holder was used by rows 6 or 7.
         */
        val defaultInputType: Int = atEditEmployeeSearchM.inputType
        /**
         * This holds the watcher currently attached by watchText, or null after a reset or for
         * rows 0, 5 and 8.
         */
        var textWatcher: TextWatcher? = null

    }
}
