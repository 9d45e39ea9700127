/*
 * Lists an employee's education records, showing the school as the title and a year range with
 * level as the subtitle. Every row forwards taps on its body, edit button and delete button to the
 * optional stingVerify callback as an action name, the record's keyid and the row position, so the
 * caller decides what each action does. Nothing happens on a tap if no callback was given.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist.Educationlist
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist.EducationlistItem

class EmployeeDataEducationAdapter(
    val context: Context,
    private val educationlist: Educationlist,
    var stingVerify: ((String, String, Int) -> Unit)? = null
) : RecyclerView.Adapter<EmployeeDataEducationAdapter.ViewHolder>() {

    private  val TAG = "NotificationScreen"

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_detail = itemView.findViewById<RelativeLayout>(R.id.view_detail)
        var tvEmployeeEducationTitle = itemView.findViewById<TextView>(R.id.tvEmployeeEducationTitle)
        var tvEmployeeEducationSubject = itemView.findViewById<TextView>(R.id.tvEmployeeEducationSubject)
        var delete_btn = itemView.findViewById<TextView>(R.id.delete_btn)
        var edit_btn = itemView.findViewById<TextView>(R.id.edit_btn)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The list inside educationlist.body must be non-null here and in getItemCount, or the !!
        // throws.
        val item: EducationlistItem = educationlist.body.educationlist!![position]

        holder.tvEmployeeEducationTitle.text = item.school
        // For yearstart 2010, yearly 2014 and level S1 this gives " 2010-2014, S1"; a null field
        // appears as the text null.
        holder.tvEmployeeEducationSubject.text = " " + item.yearstart + "-" + item.yearly + ", " + item.level

        // The listeners capture this bind's item and position, so a tap reports the position the
        // row had when last bound; keyid must be non-null at click time.
        holder.view_detail.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                stingVerify?.invoke("verifyEducation", item.keyid!!, position)
            }
        })

        holder.edit_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                stingVerify?.invoke("editEducation", item.keyid!!, position)
            }
        })

        holder.delete_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                stingVerify?.invoke("deleteEducation", item.keyid!!, position)
            }
        })
    }

    override fun getItemCount(): Int = educationlist.body.educationlist!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_employee_data_education_list, parent, false)
        return ViewHolder(itemView)
    }
}
