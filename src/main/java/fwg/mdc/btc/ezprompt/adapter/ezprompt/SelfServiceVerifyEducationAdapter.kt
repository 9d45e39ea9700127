/*
 * RecyclerView adapter that shows one education record as nine fixed rows, each with a title and a
 * value, plus a verify button that only the last row can use. onBindViewHolder picks the title
 * string and record field by position and turns blank values into "-". It first disables the
 * button, then sets it for row 8: verified if the record's verify flag is "1", otherwise tappable.
 * A tap on that row passes a tag, the position, the record's keyid and the holder to the
 * stingVerify callback. verify() puts a holder's button into the approved state and is public, so
 * code holding the passed-in holder can call it.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Education.Body

/**
 * education may be null, and then every row shows "-". stingVerify may also be null, and then a
 * tap on row 8 reaches no one.
 */
class SelfServiceVerifyEducationAdapter(val context: Context,val education: Body?,var stingVerify: ((sting:String,position:Int,employeekeyid:String, holder: ViewHolder) -> Unit)?) : RecyclerView.Adapter<SelfServiceVerifyEducationAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_self_service_verify,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Holders are recycled, so the button state is reset on every bind. Without this, a holder
        // last bound to row 8 could leave an enabled button on another row.
        holder.btnEmpVerifyData.isEnabled = false
        holder.btnEmpVerifyData.isClickable = false
        // Positions 0 to 8 map, in order, to level, degree, major, school, country, province,
        // grade, yearstart and yearly. getItemCount keeps the position inside that range.
        when(position) {
            0 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_level)
                // Every branch uses the same rule: "", "-" and null all show as "-", and any other
                // text shows unchanged. For null, Kotlin's nullable equals returns false against
                // "", so the null case is caught by the isNullOrEmpty check. For example, a level
                // of "Bachelor" is shown as "Bachelor".
                holder.tvVerifySubject.text = if(education?.level.equals("") || education?.level.equals("-")){
                    "-"
                }else {
                    if (education?.level.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.level ?: "-"
                    }
                }
            }
            1 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_degree)
                holder.tvVerifySubject.text = if(education?.degree.equals("") || education?.degree.equals("-")){
                    "-"
                }else {
                    if (education?.degree.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.degree ?: "-"
                    }
                }
            }
            2 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_major)
                holder.tvVerifySubject.text = if(education?.major.equals("") || education?.major.equals("-")){
                    "-"
                }else {
                    if (education?.major.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.major ?: "-"
                    }
                }
            }
            3 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_school)
                holder.tvVerifySubject.text = if(education?.school.equals("") || education?.school.equals("-")){
                    "-"
                }else {
                    if (education?.school.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.school ?: "-"
                    }
                }
            }
            4 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_country)
                holder.tvVerifySubject.text = if(education?.country.equals("") || education?.country.equals("-")){
                    "-"
                }else {
                    if (education?.country.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.country ?: "-"
                    }
                }
            }
            5 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_state)
                holder.tvVerifySubject.text = if(education?.province.equals("") || education?.province.equals("-")){
                    "-"
                }else {
                    if (education?.province.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.province ?: "-"
                    }
                }
            }
            6 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_average_grade)
                holder.tvVerifySubject.text = if(education?.grade.equals("") || education?.grade.equals("-")){
                    "-"
                }else {
                    if (education?.grade.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.grade ?: "-"
                    }
                }
            }
            7 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_year_of_admission)
                holder.tvVerifySubject.text = if(education?.yearstart.equals("") || education?.yearstart.equals("-")){
                    "-"
                }else {
                    if (education?.yearstart.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.yearstart ?: "-"
                    }
                }
            }
            8 -> {
                holder.tvVerifyTitle.text =  context.getString(R.string.self_education_Year_of_graduation)
                holder.tvVerifySubject.text = if(education?.yearly.equals("") || education?.yearly.equals("-")){
                    "-"
                }else {
                    if (education?.yearly.isNullOrEmpty()){
                        "-"
                    }else{
                        education?.yearly ?: "-"
                    }
                }
            }
        }
        // Only the last row gets an active button. A verify value other than "1", including a null
        // education, enables it for tapping.
        if (position==8){
            if (education?.verify== "1" && position == 8) {
                verify(holder)
            }else {
                holder.btnEmpVerifyData.isEnabled = true
                holder.btnEmpVerifyData.isClickable = true

            }
        }

        // A listener is set on every row, but it only acts when the position captured at bind time
        // is 8. It also stops once the button is no longer clickable, which is the state verify()
        // leaves.
        holder.btnEmpVerifyData.setOnClickListener {
            if (holder.btnEmpVerifyData.isClickable) {
                if (position == 8) {
                    // A tap does nothing when education or its keyid is null. The callback
                    // receives this tag, the row position, the keyid and
                    // the holder.
                    val keyid = education?.keyid ?: return@setOnClickListener
                    stingVerify?.invoke("ClickEmpVerifyempEducation", position, keyid, holder)
                    // Every accepted tap is also written to the log at error level.
                    Log.e("xxxx","ClickEmpVerifyempEducation $position  ,  $keyid")
                }
            }
        }
    }

    /**
     * The count is fixed at nine whatever education holds, so the rows always show even when the
     * record is null.
     */
    override fun getItemCount(): Int {
        return 9
    }

    /**
     * The view lookups run once per inflated row and are then reused across binds.
     */
    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
        var tvVerifyTitle: TextView = itemView.findViewById(R.id.tvVerifyTitle)
        var tvVerifySubject: TextView= itemView.findViewById(R.id.tvVerifySubject)
        var btnEmpVerifyData: Button = itemView.findViewById(R.id.btnEmpVerifyData)
    }

    /**
     * Marks the button as approved: an icon at its start, the verified text, and no click
     * handling. isEnabled is left as bind set it, which is false for an already verified record.
     */
    fun verify(holder: ViewHolder) {
        val icon: Drawable =
            holder.itemView.context.resources.getDrawable(R.drawable.btn_approve)

        holder.btnEmpVerifyData.setCompoundDrawables(icon, null, null, null)

        // This call replaces the drawables set just above and sizes the icon to its intrinsic
        // bounds, so the icon is drawn at its natural size.
        holder.btnEmpVerifyData.setCompoundDrawablesWithIntrinsicBounds(
            icon,
            null,
            null,
            null
        )
        holder.btnEmpVerifyData.text = context.getString(R.string.self_verified)
        // Once this is false, the listener's isClickable check stops any further callback for this
        // holder until a new bind resets the state.
        holder.btnEmpVerifyData.isClickable = false
    }
}
