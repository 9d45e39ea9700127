/*
 * Shows a list of EmployeeData rows in a RecyclerView, each either a section header or a
 * title/subtitle detail row. The blood-type and email detail rows also get a verify button.
 * Whether that button shows as verified comes from the generalinfo flags in bodyEmpinfo. Button
 * taps go to the caller through stingVerify as an action string, the row position and the holder.
 * onBindViewHolder first resets every optional view, because holders are reused. It then turns on
 * only the parts that row needs, and verify() switches a verify button to its approved look.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.EmployeeData
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo.Body

/**
 * The data list and bodyEmpinfo are vars, so the owner can swap them out. A null stingVerify makes
 * every button tap do nothing.
 */
class EmployeeDataPagerAdapter (
    val context: Context,
    var mDataAdapterArray: ArrayList<EmployeeData>,
    var bodyEmpinfo: Body?,
    var stingVerify: ((String,Int,ViewHolder) -> Unit)?
): RecyclerView.Adapter<EmployeeDataPagerAdapter.ViewHolder>(){

    override fun getItemCount(): Int {
        return mDataAdapterArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_row_employee_pager, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewTitleMain = itemView.findViewById<View>(R.id.view_title_main)
        var employeeTitle = itemView.findViewById<TextView>(R.id.tv_employee_title)
        var employeeSubject = itemView.findViewById<TextView>(R.id.tv_employee_subject)
        var employeeTitleMain = itemView.findViewById<TextView>(R.id.tv_employee_title_main)
        var imgEmployeeTitleMain = itemView.findViewById<ImageView>(R.id.img_employee_title_main)
        var btnEmpEditVerifyData = itemView.findViewById<ImageButton>(R.id.btnEmpEditVerifyData)
        var btnEmpVerifyData = itemView.findViewById<Button>(R.id.btnEmpVerifyData)
        /**
         * These defaults are read once from the freshly inflated layout, before any binding
         * changes them. Binding uses them to undo the phone icon and the verified text and icon on
         * a reused holder.
         */
        val defaultImgTitleMain: Drawable? = imgEmployeeTitleMain.drawable
        val defaultVerifyText: CharSequence = btnEmpVerifyData.text
        val defaultVerifyDrawables = btnEmpVerifyData.compoundDrawables
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Every bind starts from disabled, non-clickable, default text and icon. Without this, a
        // holder last used for a verified row would carry its approved state into an unrelated
        // row.
        holder.btnEmpVerifyData.isEnabled = false
        holder.btnEmpVerifyData.isClickable = false
        holder.btnEmpVerifyData.text = holder.defaultVerifyText
        // The four entries are the left, top, right and bottom drawables, in that order.
        holder.btnEmpVerifyData.setCompoundDrawables(holder.defaultVerifyDrawables[0], holder.defaultVerifyDrawables[1], holder.defaultVerifyDrawables[2], holder.defaultVerifyDrawables[3])

        holder.viewTitleMain.visibility = View.GONE
        holder.employeeTitleMain.visibility = View.GONE
        holder.imgEmployeeTitleMain.visibility = View.GONE
        holder.btnEmpEditVerifyData.visibility = View.GONE
        holder.btnEmpVerifyData.visibility = View.GONE

        // A row counts as a header whenever titleMain is not exactly empty, so even a single space
        // makes it a header.
        if(!mDataAdapterArray[position].titleMain.equals("")){
            holder.employeeTitleMain.visibility = View.VISIBLE
            holder.imgEmployeeTitleMain.visibility = View.VISIBLE
            holder.btnEmpEditVerifyData.visibility = View.VISIBLE
            holder.employeeTitleMain.text = mDataAdapterArray[position].titleMain

            holder.employeeTitle.visibility = View.GONE
            holder.employeeSubject.visibility = View.GONE

            // Only the contact header shows the extra title view and the phone icon. Every other
            // header gets the layout's default image back.
            if(mDataAdapterArray[position].titleMain.equals(context.resources.getString(R.string.data_contact))){
                holder.viewTitleMain.visibility = View.VISIBLE
                holder.imgEmployeeTitleMain.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.employee_phone))
            }else{
                holder.imgEmployeeTitleMain.setImageDrawable(holder.defaultImgTitleMain)
            }
        }else{
            holder.employeeTitle.visibility = View.VISIBLE
            holder.employeeSubject.visibility = View.VISIBLE
            holder.employeeTitle.text = mDataAdapterArray[position].title
            holder.employeeSubject.text = mDataAdapterArray[position].subtitle

            // The blood-type button appears only when the list holds at least 13 rows. With 12
            // rows, the blood-type row shows plain text and no button.
            if(itemCount>=13 && mDataAdapterArray[position].title==context.resources.getString(R.string.data_blood_type)){
                holder.btnEmpVerifyData.visibility = View.VISIBLE
                val verifyinfo = bodyEmpinfo?.generalinfo?.verifyinfo
                // A flag of "1" means already verified. In that case verify() leaves the button
                // disabled from the reset. Any other value, including null, makes the button
                // tappable.
                if(verifyinfo =="1" && mDataAdapterArray[position].title==context.resources.getString(R.string.data_blood_type)){
                    verify(holder)
                }else{

                    holder.btnEmpVerifyData.isEnabled = true
                    holder.btnEmpVerifyData.isClickable = true
                }
            }
            // The email row follows the same pattern, using the verifycontact flag instead.
            if(mDataAdapterArray[position].title==context.resources.getString(R.string.data_email)){
                holder.btnEmpVerifyData.visibility = View.VISIBLE
                val verifycontact = bodyEmpinfo?.generalinfo?.verifycontact
                if(verifycontact =="1" && mDataAdapterArray[position].title==context.resources.getString(R.string.data_email)){
                    verify(holder)
                }else{

                    holder.btnEmpVerifyData.isEnabled = true
                    holder.btnEmpVerifyData.isClickable = true
                }
            }
        }

        // The edit button is visible only on headers. Only the employee-details and contact
        // headers send an event, and each sends its own action string.
        holder.btnEmpEditVerifyData.setOnClickListener (object:View.OnClickListener{
            override fun onClick(v: View) {
                if(mDataAdapterArray[position].titleMain == context.resources.getString(R.string.data_empl_details)){
                    stingVerify?.invoke("ClickEmpEditempinfo",position,holder)
                }else if(mDataAdapterArray[position].titleMain == context.resources.getString(R.string.data_contact)){
                    stingVerify?.invoke("ClickEmpEditcontactinfo",position,holder)
                }
            }
        })

        holder.btnEmpVerifyData.setOnClickListener (object:View.OnClickListener{
            override fun onClick(v: View) {
                // verify() clears isClickable, so this check stops verified rows from sending a
                // verify event.
                if(holder.btnEmpVerifyData.isClickable){
                    if(mDataAdapterArray[position].title == context.resources.getString(R.string.data_blood_type)){
                        stingVerify?.invoke("ClickEmpVerifyempinfo",position,holder)
                    }else if(mDataAdapterArray[position].title == context.resources.getString(R.string.data_email)){
                        stingVerify?.invoke("ClickEmpVerifycontactinfo",position,holder)
                    }
                }
            }
        })
    }

    /**
     * The row is marked verified by an approve icon on the left, the self_verified text and
     * clickability turned off. isEnabled is left as the caller set it.
     */
    fun verify(holder:EmployeeDataPagerAdapter.ViewHolder){
        var drawableApprove: Drawable = holder.itemView.context.resources.getDrawable(R.drawable.btn_approve)
        holder.btnEmpVerifyData.setCompoundDrawables(drawableApprove, null, null,null)
        // Calling the intrinsic-bounds variant gives the icon its natural size, so the button
        // draws it.
        holder.btnEmpVerifyData.setCompoundDrawablesWithIntrinsicBounds( drawableApprove, null, null, null )
        holder.btnEmpVerifyData.setText(context.getString(R.string.self_verified))
        holder.btnEmpVerifyData.isClickable = false
    }
}
