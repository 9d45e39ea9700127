/*
 * Builds an on-screen form from a list of field templates, one RecyclerView row per template, and
 * keeps the user's answers in the parallel valueRequireModel list at the same index.
 * getItemViewType maps each template's fieldUI string to a view-type number, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder passes the holder to a
 * setViewHolder method. That method draws the title, hint, stored answer and required error, then
 * installs listeners that write edits back into valueRequireModel at the holder's adapterPosition.
 * Both lists are read by position, so they must have the same length and order. CheckRequire and
 * ClearData work on the stored answers and call notifyDataSetChanged so every row is bound again.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ActivityUnit
import com.cyrozo.KeyboardUtil

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.Child
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.FieldTemplates
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ValueRequireModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.msg.MsgProperties
import fwg.mdc.btc.ezprompt.moduleApp.ezform.utill.NumeralUtill

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.regex.Pattern

/**
 * Holds references to the two lists it is given rather than copies, so edits made in the rows are
 * visible to whoever passed valueRequireModel in. formFieldTemplates drives the row count and
 * layout. valueRequireModel at the same index holds the answer string, the isrequire flag and, for
 * list rows, the parentFieldCode of the chosen child.
 */
class FormGenerateAdapter(var context: Context, var formFieldTemplates:ArrayList<FieldTemplates>,var valueRequireModel:ArrayList<ValueRequireModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view-type numbers only need to be distinct: getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    var VIEWTYPE_INPUT_DATE:Int = 0
        private set
    val VIEWTYPE_INPUT_BUTTON:Int = 1
    val VIEWTYPE_INPUT_NUMBER:Int = 2
    val VIEWTYPE_INPUT_TEXT:Int = 3
    val VIEWTYPE_INPUT_TEXTAREA:Int = 4
    val VIEWTYPE_INPUT_SELECT:Int = 5
    val VIEWTYPE_INPUT_RADIO_GROUP:Int = 6
    val VIEWTYPE_INPUT_CHECKBOX_GROUP:Int = 7
    val VIEWTYPE_INPUT_HIDDEN:Int = 8
    val VIEWTYPE_INPUT_EMAIL:Int = 9
    val VIEWTYPE_INPUT_TEL:Int = 10
    val VIEWTYPE_INPUT_PASSWORD:Int = 11
    /**
     * Returned for any fieldUI that matches none of the known inputs; onCreateViewHolder then
     * treats the row like a hidden one.
     */
    val VIEWTYPE_NONE:Int = 12


    /**
     * Sets every stored answer to the empty string and leaves isrequire and parentFieldCode as
     * they are. notifyDataSetChanged makes each visible row bind again, and the bind methods call
     * setText("") for an empty value, so the screen is cleared as well.
     */
    fun ClearData(){

        for (obj in valueRequireModel) {
            obj.value = ""
        }
        notifyDataSetChanged()
    }

    /**
     * Counts the entries that are marked isrequire and whose value is the empty string. A value of
     * spaces has length above zero and passes. For example, with flags true, false, true and
     * values "a", "", "" there is one failure, so the result is false.
     */
    fun CheckRequire():Boolean{

        var Failed = 0
        // On an empty list the range is 0..-1, which runs no iterations, so the method returns
        // true.
        for (pos in 0 .. valueRequireModel.size - 1){
            if(valueRequireModel[pos].isrequire){
                if(valueRequireModel[pos].value.length == 0){
                    Log.d("isRequire $pos","ENTER")
                    Failed++
                }
            }
        }
        // No failure means no dialog and no rebind.
        if(Failed == 0){
            return true
        }else{
            // One DialogOkay message is shown however many fields failed. The rebind that follows
            // lets each empty required row set its "is required" error, but the bind methods only
            // do so while MsgProperties.isNext() returns true.
            DialogOkay().dialog_text("กรุณากรอกข้อมูลให้ครบถ้วน",context)
            notifyDataSetChanged()
            return false
        }
    }

    /**
     * Returns the same list object the rows keep writing to, so later edits on screen still change
     * what the caller holds. It never returns null here despite the nullable type.
     */
    fun SaveData():ArrayList<ValueRequireModel>?{
        return valueRequireModel
    }

    /**
     * Tests fieldUI against the MsgProperties constants in this order and returns on the first
     * equal string. String equality is case-sensitive, so a fieldUI that differs only in case
     * falls through to VIEWTYPE_NONE.
     */
    override fun getItemViewType(position: Int): Int {
        val itemForm = formFieldTemplates.get(position)
        if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_DATE)){
            return VIEWTYPE_INPUT_DATE
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_BUTTON)){
            return VIEWTYPE_INPUT_BUTTON
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_NUMBER)){
            return VIEWTYPE_INPUT_NUMBER
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_TEXT)){
            return VIEWTYPE_INPUT_TEXT
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_TEXTAREA)){
            return VIEWTYPE_INPUT_TEXTAREA
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_SELECT)){
            return VIEWTYPE_INPUT_SELECT
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_RADIO_GROUP)){
            return VIEWTYPE_INPUT_RADIO_GROUP
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_CHECKBOX_GROUP)){
            return VIEWTYPE_INPUT_CHECKBOX_GROUP
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_HIDDEN)){
            return VIEWTYPE_INPUT_HIDDEN
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_EMAIL)){
            return VIEWTYPE_INPUT_EMAIL
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_TEL)){
            return VIEWTYPE_INPUT_TEL
        }else if(itemForm.fieldTemplate.fieldUI.equals(MsgProperties.INPUT_PASSWORD)){
            return VIEWTYPE_INPUT_PASSWORD
        }

        return VIEWTYPE_NONE
    }
    /**
     * Select, radio group and checkbox group rows share the ezform_item_form_list layout but get
     * different holder classes, so onBindViewHolder can still pick the right binder by class.
     * Hidden and unknown types both get the hidden layout and ViewHolderInputHidden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       if (viewType == VIEWTYPE_INPUT_DATE){
           val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_date,parent,false)
           return ViewHolderInputDate(view)
       }else if (viewType == VIEWTYPE_INPUT_BUTTON){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_generate,parent,false)
            return ViewHolderInputButton(view)
       }else if (viewType == VIEWTYPE_INPUT_NUMBER){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_number,parent,false)
            return ViewHolderInputNumber(view)
       }else if (viewType == VIEWTYPE_INPUT_TEXT){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_text,parent,false)
            return ViewHolderInputText(view)
        }else if (viewType == VIEWTYPE_INPUT_TEXTAREA){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_text_area,parent,false)
            return ViewHolderInputTextArea(view)
        }else if (viewType == VIEWTYPE_INPUT_SELECT){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_list,parent,false)
            return ViewHolderInputSelect(view)
        }else if (viewType == VIEWTYPE_INPUT_RADIO_GROUP){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_list,parent,false)
            return ViewHolderInputRadioGroup(view)
        }else if (viewType == VIEWTYPE_INPUT_CHECKBOX_GROUP){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_list,parent,false)
            return ViewHolderInputCheckBoxGroup(view)
        }else if (viewType == VIEWTYPE_INPUT_HIDDEN){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_hidden,parent,false)
            return ViewHolderInputHidden(view)
        }else if (viewType == VIEWTYPE_INPUT_EMAIL){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_email,parent,false)
            return ViewHolderInputEmail(view)
        }else if (viewType == VIEWTYPE_INPUT_TEL){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_tel,parent,false)
            return ViewHolderInputTel(view)
        }else if (viewType == VIEWTYPE_INPUT_PASSWORD){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_password,parent,false)
            return ViewHolderInputPassword(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_form_hidden,parent,false)
            return ViewHolderInputHidden(view)
        }

    }

    override fun getItemCount(): Int {
        return formFieldTemplates.size
    }

    /**
     * Chooses the binder by holder class, not by view type. Button and hidden holders get nothing
     * bound. The list binders receive position, but like every binder they read valueRequireModel
     * through holder.adapterPosition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemForm = formFieldTemplates.get(position)
        if (holder is ViewHolderInputDate){
            setViewHolderInputDate(holder,itemForm)
        }else if (holder is ViewHolderInputButton){

        }else if (holder is ViewHolderInputNumber){
            setViewHolderInputNumber(holder,itemForm)
        }else if (holder is ViewHolderInputText){
            setViewHolderInputText(holder,itemForm)
        }else if (holder is ViewHolderInputTextArea){
            setViewHolderInputTextArea(holder,itemForm)
        }else if (holder is ViewHolderInputSelect){
            setViewHolderInputSelect(holder,itemForm,position)
        }else if (holder is ViewHolderInputRadioGroup){
            setViewHolderInputRadioGroup(holder,itemForm,position)
        }else if (holder is ViewHolderInputCheckBoxGroup){
            setViewHolderInputCheckBoxGroup(holder,itemForm,position)
        }else if (holder is ViewHolderInputHidden){

        }else if (holder is ViewHolderInputEmail){
            setViewHolderInputEmail(holder,itemForm)
        }else if (holder is ViewHolderInputTel){
            setViewHolderInputTel(holder,itemForm)
        }else if (holder is ViewHolderInputPassword){
            setViewHolderInputPassword(holder,itemForm)
        }


    }

    /**
     * Here edt_value is only a TextView: the date is chosen in a DatePickerDialog and shown as
     * text, never typed.
     */
    class ViewHolderInputDate(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<TextView>(R.id.edt_value)
    }

    class ViewHolderInputButton(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }

    /**
     * textWatcher remembers the watcher added by the previous bind, so the next bind of this
     * recycled holder can remove it before loading new text. Otherwise the old watcher would fire
     * on that setText and would stay attached alongside the new one.
     */
    class ViewHolderInputNumber(itemView: View):RecyclerView.ViewHolder(itemView){
        var textWatcher: TextWatcher? = null
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }

    class ViewHolderInputText(itemView: View):RecyclerView.ViewHolder(itemView){
        var textWatcher: TextWatcher? = null
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }

    class ViewHolderInputTextArea(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }

    /**
     * For select, radio group and checkbox group rows, edt_value is a TextView that shows the
     * chosen child's name; tapping it opens a one-choice list dialog.
     */
    class ViewHolderInputSelect(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<TextView>(R.id.edt_value)
    }

    class ViewHolderInputRadioGroup(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<TextView>(R.id.edt_value)
    }

    class ViewHolderInputCheckBoxGroup(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<TextView>(R.id.edt_value)
    }

    /**
     * Finds no views; hidden and unknown rows show only their inflated layout and take no input.
     */
    class ViewHolderInputHidden(itemView: View):RecyclerView.ViewHolder(itemView){

    }

    class ViewHolderInputEmail(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }

    class ViewHolderInputTel(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }

    class ViewHolderInputPassword(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var edt_value = itemView.findViewById<EditText>(R.id.edt_value)
    }


    /**
     * The stored answer for a date row is yyyy-MM-dd text, while the row shows the same date as dd
     * MMM yyyy. Both patterns use the default locale, so the month abbreviation follows the device
     * language.
     */
    private fun setViewHolderInputDate(holder: ViewHolderInputDate, itemForm: FieldTemplates,) {

        // holder.adapterPosition is the row's current index in the adapter and is used in place of
        // the bind position for every read and write of valueRequireModel.
        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            // A required title is three spaces, the star_ezform string, a space and the Thai field
            // name. The span paints characters 0 to 4 red, which covers the three spaces and what
            // comes right after them. The other binders build their titles the same way.
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }

        // The hint ends in " >" to mark the row as tappable; an empty or null placeholder leaves
        // only " >".
        if (itemForm.fieldTemplate.placeholder!=null && itemForm.fieldTemplate.placeholder.length!=0){
            holder.edt_value.hint = itemForm.fieldTemplate.placeholder + " >"
        }else{
            holder.edt_value.hint = " >"
        }

        // The stored value must be in yyyy-MM-dd form: SimpleDateFormat.parse throws
        // ParseException on text it cannot read, and nothing here catches it.
        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            val parser = SimpleDateFormat("yyyy-MM-dd")
            val date = parser.parse(valueRequireModel.get(holder.adapterPosition).value)
            val formatter = SimpleDateFormat("dd MMM yyyy")
            holder.edt_value.text = formatter.format(date)
        }else{
            holder.edt_value.text = ""
        }

        // The error appears only when the answer is empty, the field is required and
        // MsgProperties.isNext() returns true. In every other case it is cleared, so a recycled
        // holder does not keep another row's error.
        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value?.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value?.setError(null);
        }
        // The picker starts on today's date at each bind. Calendar.MONTH and DatePickerDialog both
        // count months from 0, so month is passed to the dialog unchanged.
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR);
        var month = calendar.get(Calendar.MONTH);
        var day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener updates the captured year, month and day, so reopening the picker before
        // the next bind starts on the date that was last chosen.
        val datePickerListener =
            DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
                year = selectedYear
                month = selectedMonth
                day = selectedDay
                // getInstance also carries the current time of day, but only the date fields are
                // set, and both formats below print only the date.
                var cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                val dateFormat = SimpleDateFormat("dd MMM yyyy");

                holder.edt_value.setText(dateFormat.format(cal.time))

                // The date is written back in the same yyyy-MM-dd form that the bind parses, using
                // the holder's position at the moment of picking.
                valueRequireModel.get(holder.adapterPosition).value = SimpleDateFormat("yyyy-MM-dd").format(cal.time)
                holder.edt_value.error = null
            }
            // setOnClickListener replaces the listener from any earlier bind, so a recycled holder
            // opens the picker for its current row only.
            holder.edt_value.setOnClickListener {
                DatePickerDialog(holder.itemView.context, datePickerListener, year, month, day).show()
            }

    }

    /**
     * Binds a numeric field whose watcher checks each edit against a pattern built from
     * decimalPoint and, when both are set, against min and max. Depending on the result it keeps
     * the text, normalizes it, or reverts it to the last stored answer. The accepted text is
     * written both to the field and to valueRequireModel.
     */
    private fun setViewHolderInputNumber(holder: ViewHolderInputNumber, itemForm: FieldTemplates) {
        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
        // The one slot is filled only when a length limit applies; otherwise the empty filter
        // array set below stays in force.
        val filterArray: Array<InputFilter?> = arrayOfNulls(1)
        holder.edt_value.setHint(itemForm.fieldTemplate.placeholder)
        // The old watcher must be removed before setText loads the stored answer. If it were still
        // attached, loading would run the checks and could rewrite the text or show a range
        // message.
        holder.textWatcher?.let { holder.edt_value.removeTextChangedListener(it) }
        // Clearing the filters drops a length limit left by the row this holder showed before.
        holder.edt_value.setFilters(arrayOf<InputFilter>())
        // maxLength is text: "-1" means no limit, and any other value must parse as an Int, or
        // toInt throws NumberFormatException.
        val maxLength = itemForm.fieldTemplate.maxLength
        if (maxLength!=null){
            Log.d("maxLength != null","ENTET")
            if(maxLength != "-1"){
                val length = maxLength.toInt()
                filterArray.set(0,InputFilter.LengthFilter(length))
                holder.edt_value.setFilters(filterArray)
            }
        }

        // An empty value clears the field text.
        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            holder.edt_value.setText(valueRequireModel.get(holder.adapterPosition).value);
        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }


        // Each change runs the whole check in afterTextChanged. The watcher detaches itself first,
        // because the setText further down would otherwise call afterTextChanged again from inside
        // itself. It is attached again on every path out, including the catch.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("afterTextChanged",s.toString())
                val min = itemForm.fieldTemplate.min
                val max = itemForm.fieldTemplate.max
                Log.d("min",min.toString())
                Log.d("max",max.toString())
                val dialogOkay = DialogOkay()
                try {
                    holder.edt_value.removeTextChangedListener(this)
                    var value = s.toString()
                    var str:String =""
                    // The caret position is taken before the text is rewritten, so it can be moved
                    // by the change in length. For example, with the caret at 4 after typing four
                    // characters and a result one character longer, setSelection gets 4 + 5 - 4 =
                    // 5.
                    val preSelection = holder.edt_value.selectionEnd
                    // Deleting everything skips the checks and goes to the else branch below.
                    if(!value.equals("")){
                        // matches() must cover the whole text. With no decimals, up to 98 digits
                        // or commas come first, then one last character that is neither a minus
                        // nor a dot. The second alternative accepts a lone "-". So "12" passes and
                        // "12." does not.
                        val pattern: Pattern = if (itemForm.fieldTemplate.decimalPoint == 0) {
                            Pattern.compile("^-?[0-9,]{0,98}[^-.]\$|^-") // NO DEC.
                        } else {
                            // In the first alternative the unescaped dot matches any one character
                            // after the possessive digit run. It is followed by up to
                            // decimalPoint-1 digits and one final non-minus character, so at most
                            // decimalPoint digits follow the separator. With decimalPoint 2,
                            // "1.25" passes, "1.253" fails, and "1." passes through the second
                            // alternative.
                            Pattern.compile("^-?[0-9,]{0,98}+.[0-9]{0,"+(itemForm.fieldTemplate.decimalPoint-1)+"}[^-]\$|^-?[0-9,]{0,98}[^-]\$|^-") // USE DEC.
                        }

                        val matcher = pattern.matcher(value)
                        // A rejected edit is undone by putting back the last stored answer. For
                        // example, with no decimals, a stored "12" and the user typing "12.", the
                        // field returns to "12".
                        if (!matcher.matches()) {
                            Log.d("NOT matcher","ENTER")
                            str = valueRequireModel.get(holder.adapterPosition).value
                        } else {
                            Log.d("matcher","ENTER")
                            // A lone minus is kept only when min or max is negative, or when no
                            // range is set. Otherwise the range dialog is shown and str stays
                            // empty, which clears the field. A ".", "0." or "0" is kept
                            // while the bound nearest zero is under 1, as it may still be typed
                            // toward the range, e.g. "0.5" in 0.5 to 2.
                            if(value.equals("-")) {
                                if(min!=null&&max!=null){
                                    if(min < 0 || max < 0 ) {
                                        str = value
                                    }else{
                                        dialogOkay.dialog_text("กรุณากรอกตัวเลขระหว่าง "+min+" ถึง "+max, context);
                                    }
                                }else{
                                    str = value
                                }
                            } else if(value.equals(".")){
                                if(min!=null&&max!=null){
                                    // A lone "." is rewritten as "0.", one character longer, so
                                    // the caret moves from 1 to 1 + 2 - 1 = 2.
                                    if(isInRange(min,max,0.00)||minOf(Math.abs(min),Math.abs(max))<1){
                                        str = "0."
                                    }else{
                                        dialogOkay.dialog_text("กรุณากรอกตัวเลขระหว่าง "+min+" ถึง "+max, context);
                                    }
                                }else{
                                    str = "0."
                                }
                            }else if(value.startsWith("0")&&value.endsWith(".")&&value.length==2){
                                if(min!=null&&max!=null){
                                    if(isInRange(min,max,0.00)||minOf(Math.abs(min),Math.abs(max))<1){
                                        str = "0."
                                    }else{
                                        dialogOkay.dialog_text("กรุณากรอกตัวเลขระหว่าง "+min+" ถึง "+max, context);
                                    }
                                }else{
                                    str = "0."
                                }
                            }else if(value.contains(",") || value.toDouble()!=0.00 || value.contains(".")){
                                // Splitting on "." makes the last piece the fractional digits when
                                // a dot is present, or the whole text when it is not.
                                val zero=value.split(".")
                                Log.d("zero.lastIndex",zero.get(zero.lastIndex).toString())
                                // A fractional part ending in "0" that is in range, or has no
                                // range set, is stored exactly as typed, with no comma
                                // formatting. For example "2.10" stays "2.10".
                                if(value.contains(".")&&zero.get(zero.lastIndex).endsWith("0")&&(min==null||max==null||isInRange(min,max,NumeralUtill.removeComma(value).toDouble()))){
                                    holder.edt_value.setText(value);
                                    str = value
                                }else{
                                    if(min!=null&&max!=null){
                                        // The range check uses the value after
                                        // NumeralUtill.removeComma, so "1,250" is compared as
                                        // 1250.0. The displayed result is regrouped by
                                        // NumeralUtill.comma with decimalPoint places. A value
                                        // between zero and the bound nearest zero is still being
                                        // typed toward the range, e.g. "1" on the way to "15" in
                                        // 10 to 100, so it is kept too.
                                        val typed = NumeralUtill.removeComma(value).toDouble()
                                        // The second test uses the bound nearer zero as the other
                                        // end, and isInRange accepts its ends in either order. For
                                        // example, with min -100 and max -10 the nearer bound is
                                        // -10, so a typed "-1" lies in -10..0 and is kept.
                                        if(isInRange(min,max,typed)||isInRange(0.0,if(Math.abs(min)<Math.abs(max)) min else max,typed)){
                                            Log.d("comma",NumeralUtill.comma(value,itemForm.fieldTemplate.decimalPoint))
                                            str = NumeralUtill.comma(value,itemForm.fieldTemplate.decimalPoint);
                                        }else{
                                            // For example, with min 10, max 100 and a stored
                                            // "100", typing "1000" falls outside both 10..100 and
                                            // 0..10. The field goes back to "100" and the message
                                            // shows both bounds after NumeralUtill formatting.
                                            str = valueRequireModel.get(holder.adapterPosition).value
                                            dialogOkay.dialog_text("กรุณากรอกตัวเลขระหว่าง "+NumeralUtill.comma(NumeralUtill.removeComma(min.toString()),itemForm.fieldTemplate.decimalPoint)+" ถึง "+NumeralUtill.comma(NumeralUtill.removeComma(max.toString()),itemForm.fieldTemplate.decimalPoint), context);
                                        }
                                    }else{
                                        // Without both bounds there is no range check: any text
                                        // that passes the pattern is formatted by
                                        // NumeralUtill.comma with decimalPoint places.
                                        Log.d("comma",NumeralUtill.comma(value,itemForm.fieldTemplate.decimalPoint))
                                        str = NumeralUtill.comma(value,itemForm.fieldTemplate.decimalPoint);
                                    }

                                }
                            }else if(!value.contains(",") || value.toDouble()==0.00 || !value.contains(".")){
                                if(min!=null&&max!=null){
                                    if(isInRange(min,max,0.00)||minOf(Math.abs(min),Math.abs(max))<1){
                                        str ="0"
                                    }else{
                                        dialogOkay.dialog_text("กรุณากรอกตัวเลขระหว่าง "+min+" ถึง "+max, context);
                                        // The empty result clears both the field and the stored
                                        // answer.
                                        str = ""
                                    }
                                }else{
                                    str ="0"
                                }

                            }
                        }
                        // The result is shown and stored together, so the field and
                        // valueRequireModel agree after every accepted, normalized or reverted
                        // edit.
                        holder.edt_value.setText(str);
                        valueRequireModel.get(holder.adapterPosition).value = str
                        Log.d("preSelection ss str",preSelection.toString()+" "+str+" "+value)
                        // The caret shift equals the length change between what was typed and what
                        // is shown, keeping it next to the same digits.
                        holder.edt_value.setSelection(preSelection+str.length-value.length)
                        holder.edt_value.addTextChangedListener(this)
                    }else{
                        valueRequireModel.get(holder.adapterPosition).value = ""
                        Log.d("preSelection ss str",preSelection.toString()+"  "+value)
                        holder.edt_value.setSelection(preSelection-value.length)
                        holder.edt_value.addTextChangedListener(this)
                    }

                }catch (exception:Exception){
                    exception.printStackTrace()
                    holder.edt_value.addTextChangedListener(this)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // Saved so the next bind of this holder can remove this watcher first.
        holder.textWatcher = watcher
        holder.edt_value.addTextChangedListener(watcher)
    }

    /**
     * Removing the old watcher and clearing filters must happen before setText below, so loading
     * this row's answer is not written into the model by the old watcher and no old length limit
     * applies.
     */
    private fun setViewHolderInputText(holder: ViewHolderInputText, itemForm: FieldTemplates) {
        holder.textWatcher?.let { holder.edt_value.removeTextChangedListener(it) }
        holder.edt_value.setFilters(arrayOf<InputFilter>())

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
        val filterArray: Array<InputFilter?> = arrayOfNulls(1)
        holder.edt_value.setHint(itemForm.fieldTemplate.placeholder)
        val maxLength = itemForm.fieldTemplate.maxLength
        if (maxLength!=null){
            Log.d("maxLength != null","ENTET")
            if(maxLength != "-1"){
                val length = maxLength.toInt()
                filterArray.set(0,InputFilter.LengthFilter(length))
                holder.edt_value.setFilters(filterArray)
            }
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            holder.edt_value.setText(valueRequireModel.get(holder.adapterPosition).value)
        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }


        // Stores the raw text on every change, with no trimming or format check, at the holder's
        // current position.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("afterTextChanged",s.toString())
                valueRequireModel.get(holder.adapterPosition).value =  s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        holder.textWatcher = watcher
        holder.edt_value.addTextChangedListener(watcher)
    }

    /**
     * Binds a multi-line text field. Its height comes from the template's rows, its length limit
     * is reset and then applied from maxLength, and each change writes the raw text to the answer
     * at the holder's adapterPosition.
     */
    private fun setViewHolderInputTextArea(holder: ViewHolderInputTextArea, itemForm: FieldTemplates) {
        holder.edt_value.setFilters(arrayOf<InputFilter>())

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            Log.d("isrequireisrequire","ENTER")
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
        val filterArray: Array<InputFilter?> = arrayOfNulls(1)
        // setLines fixes the field at the template's rows count of lines.
        holder.edt_value.setLines(itemForm.fieldTemplate.rows);
        holder.edt_value.setHint(itemForm.fieldTemplate.placeholder)
        val maxLength = itemForm.fieldTemplate.maxLength
        if (maxLength!=null){
            Log.d("maxLength != null","ENTET")
            if(maxLength != "-1"){
                val length = maxLength.toInt()
                filterArray.set(0,InputFilter.LengthFilter(length))
                holder.edt_value.setFilters(filterArray)
            }
        }
        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            holder.edt_value.setText(valueRequireModel.get(holder.adapterPosition).value)
        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }
        // Each bind of this row adds a new watcher and keeps no reference to it.
        holder.edt_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("afterTextChanged",s.toString())
                valueRequireModel.get(holder.adapterPosition).value =  s.toString()


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Shows the chosen child's name and opens a sorted one-choice dialog. Choosing item i stores
     * childs[i].defaultValue as the answer and childs[i].parentFieldCode, so the stored value is
     * the child's defaultValue, not its displayed name.
     */
    private fun setViewHolderInputSelect(holder: ViewHolderInputSelect, itemForm: FieldTemplates, position: Int) {

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }

        if (itemForm.fieldTemplate.placeholder!=null && itemForm.fieldTemplate.placeholder.length!=0){
            holder.edt_value.hint = itemForm.fieldTemplate.placeholder + " >"
        }else{
            holder.edt_value.hint = " >"
        }


        // KeyboardUtil.hideSoftKeyboard is called with ActivityUnit.getActivity() every time a
        // select row is bound.
        KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())

        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            Log.d("SELECT ","ENTER")
            Log.d("holder.adapterPosition ",holder.adapterPosition.toString())
            Log.d("valueRequireModel[holder.adapterPosition].value ",valueRequireModel.get(holder.adapterPosition).value.toString())
            // Looks up the display name by matching the stored answer to each child's
            // defaultValue. If several children match, the last one's name is shown; if none
            // matches, setText is not called in this branch.
            for (i in 0 .. itemForm.childs.size - 1){
                if(valueRequireModel.get(holder.adapterPosition).value.equals(itemForm.childs.get(i).fieldTemplate.defaultValue)){
                    holder.edt_value.setText(itemForm.childs.get(i).fieldTemplate.fieldNameTH)
                }
            }

        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }

        // The template's childs list is sorted in place at every bind, by fieldNameTH using plain
        // string order with nulls first. Collections.sort is stable, so children with the same
        // name keep their relative order.
        Collections.sort(itemForm.childs, Comparator<Child> { first, second ->
            compareValues(first.fieldTemplate.fieldNameTH, second.fieldTemplate.fieldNameTH)
        })

        // asc is built after the sort, so asc[i] and childs[i] name the same child. For example,
        // names B, A, C become A, B, C, and picking item 1 stores the defaultValue of the child
        // named B.
        val asc = Array(itemForm.childs.size) {
            itemForm.childs.get(it).fieldTemplate.fieldNameTH
        }

        Log.d("asc",asc.size.toString())

        for(str in asc){
            Log.d("asc",str.toString())
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(itemForm.fieldTemplate.placeholder)

        // The index loop runs exactly once, with index equal to the tapped item i.
        builder.setItems(asc){ dialog, i ->


            for(index in i .. i){
                holder.edt_value.text = asc.get(index)
                holder.edt_value.error = null
                valueRequireModel.get(holder.adapterPosition).value = itemForm.childs.get(index).fieldTemplate.defaultValue
                valueRequireModel.get(holder.adapterPosition).parentFieldCode = itemForm.childs.get(index).fieldTemplate.parentFieldCode
            }
        }

        // The dialog is built once per bind, and the click listener replaces any earlier one, so a
        // recycled holder opens only its current row's choices.
        val dialog: AlertDialog = builder.create()
        holder.edt_value.setOnClickListener { dialog.show() }
    }
    
    /**
     * Same display, sorting and one-choice dialog as the select row. The answer and
     * parentFieldCode are stored before the text is shown, and the result is one chosen child, not
     * a set.
     */
    private fun setViewHolderInputRadioGroup(holder: ViewHolderInputRadioGroup, itemForm: FieldTemplates, position: Int) {

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
    
        if (itemForm.fieldTemplate.placeholder!=null && itemForm.fieldTemplate.placeholder.length!=0){
            holder.edt_value.hint = itemForm.fieldTemplate.placeholder + " >"
        }else{
            holder.edt_value.hint = " >"
        }
    
    
        // As in the select row, the keyboard is hidden on every bind.
        KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())
        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            for (i in 0 .. itemForm.childs.size - 1){
                if(valueRequireModel.get(holder.adapterPosition).value.equals(itemForm.childs.get(i).fieldTemplate.defaultValue)){
                    holder.edt_value.setText(itemForm.childs.get(i).fieldTemplate.fieldNameTH)
                }
            }
    
        }else{
            holder.edt_value.setText("")
        }
    
        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }
    
        Collections.sort(itemForm.childs, Comparator<Child> { first, second ->
            compareValues(first.fieldTemplate.fieldNameTH, second.fieldTemplate.fieldNameTH)
        })
        
        val asc = Array(itemForm.childs.size) {
            itemForm.childs.get(it).fieldTemplate.fieldNameTH
            
        }
    
    
        val builder = AlertDialog.Builder(context)
        builder.setTitle(itemForm.fieldTemplate.placeholder)
    
        // Choosing item i overwrites any earlier answer with childs[i].defaultValue and
        // childs[i].parentFieldCode.
        builder.setItems(asc){ dialog, i ->
        
        
            for(index in i .. i){
                valueRequireModel.get(holder.adapterPosition).value = itemForm.childs.get(index).fieldTemplate.defaultValue
                valueRequireModel.get(holder.adapterPosition).parentFieldCode = itemForm.childs.get(index).fieldTemplate.parentFieldCode
                holder.edt_value.text = asc.get(index)
                holder.edt_value.error = null
                Log.d("!!!!!!!!!!!!!!!!!",valueRequireModel.get(holder.adapterPosition).value)
            }
        }
    
        val dialog: AlertDialog = builder.create()
        holder.edt_value.setOnClickListener { dialog.show() }
        
    }

    /**
     * Same display, sorting and dialog as the select row, without the keyboard call. A choice
     * replaces the stored answer with one child's defaultValue, so only one option is held at a
     * time.
     */
    private fun setViewHolderInputCheckBoxGroup(holder: ViewHolderInputCheckBoxGroup, itemForm: FieldTemplates, position: Int) {

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }

        if (itemForm.fieldTemplate.placeholder!=null && itemForm.fieldTemplate.placeholder.length!=0){
            holder.edt_value.hint = itemForm.fieldTemplate.placeholder + " >"
        }else{
            holder.edt_value.hint = " >"
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            for (i in 0 .. itemForm.childs.size - 1){
                if(valueRequireModel.get(holder.adapterPosition).value.equals(itemForm.childs.get(i).fieldTemplate.defaultValue)){
                    holder.edt_value.setText(itemForm.childs.get(i).fieldTemplate.fieldNameTH)
                }
            }

        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }

        Collections.sort(itemForm.childs, Comparator<Child> { first, second ->
            compareValues(first.fieldTemplate.fieldNameTH, second.fieldTemplate.fieldNameTH)
        })

        val asc = Array(itemForm.childs.size) {
            itemForm.childs.get(it).fieldTemplate.fieldNameTH

        }


        val builder = AlertDialog.Builder(context)
        builder.setTitle(itemForm.fieldTemplate.placeholder)

        // As in the select row, the single tapped index picks the child whose defaultValue and
        // parentFieldCode are stored.
        builder.setItems(asc){ dialog, i ->


            for(index in i .. i){
                holder.edt_value.text = asc.get(index)
                holder.edt_value.error = null
                valueRequireModel.get(holder.adapterPosition).value = itemForm.childs.get(index).fieldTemplate.defaultValue
                valueRequireModel.get(holder.adapterPosition).parentFieldCode = itemForm.childs.get(index).fieldTemplate.parentFieldCode
            }
        }

        val dialog: AlertDialog = builder.create()
        holder.edt_value.setOnClickListener { dialog.show() }
    }

    /**
     * Binds an email field. Its length limit comes from maxLength, and each change stores the raw
     * text with no address check. Like the text area, each bind adds a new watcher without keeping
     * a reference to it.
     */
    private fun setViewHolderInputEmail(holder: ViewHolderInputEmail, itemForm: FieldTemplates) {
        holder.edt_value.setFilters(arrayOf<InputFilter>())

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
        val filterArray: Array<InputFilter?> = arrayOfNulls(1)
        holder.edt_value.setHint(itemForm.fieldTemplate.placeholder)
        val maxLength = itemForm.fieldTemplate.maxLength
        if (maxLength!=null){
            Log.d("maxLength != null","ENTET")
            if(maxLength != "-1"){
                val length = maxLength.toInt()
                filterArray.set(0,InputFilter.LengthFilter(length))
                holder.edt_value.setFilters(filterArray)
            }
        }

        // As in the text row, an empty value clears the field text. Tel and password behave the
        // same way.
        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            holder.edt_value.setText(valueRequireModel.get(holder.adapterPosition).value);
        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }


        // Writes the whole current text to the answer at the holder's current position after every
        // change.
        holder.edt_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("afterTextChanged",s.toString())
                valueRequireModel.get(holder.adapterPosition).value =  s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Binds a phone field in the same way as the email row: reset filters, optional length limit,
     * stored text shown, raw text written back on each change.
     */
    private fun setViewHolderInputTel(holder: ViewHolderInputTel, itemForm: FieldTemplates) {
        holder.edt_value.setFilters(arrayOf<InputFilter>())

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
        val filterArray: Array<InputFilter?> = arrayOfNulls(1)
        holder.edt_value.setHint(itemForm.fieldTemplate.placeholder)
        val maxLength = itemForm.fieldTemplate.maxLength
        if (maxLength!=null){
            Log.d("maxLength != null","ENTET")
            if(maxLength != "-1"){
                val length = maxLength.toInt()
                filterArray.set(0,InputFilter.LengthFilter(length))
                holder.edt_value.setFilters(filterArray)
            }
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            holder.edt_value.setText(valueRequireModel.get(holder.adapterPosition).value);
        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }


        holder.edt_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("afterTextChanged",s.toString())
                valueRequireModel.get(holder.adapterPosition).value =  s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Binds a password field in the same way as the email and tel rows.
     */
    private fun setViewHolderInputPassword(holder: ViewHolderInputPassword, itemForm: FieldTemplates) {
        holder.edt_value.setFilters(arrayOf<InputFilter>())

        val isRequire = valueRequireModel.get(holder.adapterPosition).isrequire
        if (isRequire){
            val value = "   " + context.getString(R.string.star_ezform) + " " + itemForm.fieldTemplate.fieldNameTH
            val spn = SpannableString(value)
            spn.setSpan(ForegroundColorSpan(Color.RED),0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_title.setText(spn)
        }else{
            holder.tv_title.setText(itemForm.fieldTemplate.fieldNameTH)
        }
        val filterArray: Array<InputFilter?> = arrayOfNulls(1)
        holder.edt_value.setHint(itemForm.fieldTemplate.placeholder)
        val maxLength = itemForm.fieldTemplate.maxLength
        if (maxLength!=null){
            Log.d("maxLength != null","ENTET")
            if(maxLength != "-1"){
                val length = maxLength.toInt()
                filterArray.set(0,InputFilter.LengthFilter(length))
                holder.edt_value.setFilters(filterArray)
            }
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length!=0){
            holder.edt_value.setText(valueRequireModel.get(holder.adapterPosition).value);
        }else{
            holder.edt_value.setText("")
        }

        if(valueRequireModel.get(holder.adapterPosition).value.length==0 && valueRequireModel.get(holder.adapterPosition).isrequire && MsgProperties.isNext()){
            holder.edt_value.setError(itemForm.fieldTemplate.fieldNameTH + " is required");
        }else{
            holder.edt_value.setError(null);
        }


        // Unlike the other text watchers, this one does not pass the entered text to Log.d.
        holder.edt_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                valueRequireModel.get(holder.adapterPosition).value =  s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Inclusive range test that accepts its bounds in either order. For example, isInRange(10.0,
     * -5.0, 0.0) sees max not above min, checks 0.0 in -5.0..10.0 and returns true. When min
     * equals max only that exact value passes.
     */
    private fun isInRange(min: Double, max: Double, input: Double):Boolean {
        // The branch puts the smaller bound first, because a Kotlin range whose start is above its
        // end contains nothing.
        if (max > min) {
            if (input in min..max) {
                return true
            }
        } else {
            if (input in max..min) {
                return true
            }
        }
        return false
    }

}
