/*
 * Shows a list of EmployeeData rows in which rows with stickyID 1 act as collapsible section
 * headers. Binding fills every row's title and subtitle. Header rows also reveal their card and
 * attach a click handler, while other rows hide the card. A header tap records its position in
 * positionVisible, flips showview and rebinds all rows through notifyDataSetChanged, so each
 * non-header row then uses headerOf to decide whether it belongs to the collapsed section. Both
 * fields are shared by all bound rows, so only one section can be collapsed at a time.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.EmployeeData

import java.util.ArrayList

class EmployeeDataFamilyAdapter(
    val context: Context,
    var employeeDatumAdapters: ArrayList<EmployeeData>,
    val clickListener: (EmployeeData) -> Unit) : RecyclerView.Adapter<EmployeeDataFamilyAdapter.ViewHolder>() {
    /**
     * True while the section under the header at positionVisible is collapsed; every non-header
     * bind reads it.
     */
    private var showview: Boolean = false
    /**
     * Adapter position of the last tapped header. It starts at 0, which headerOf also returns for
     * rows with no header above them, so those rows follow the first toggle too.
     */
    private var positionVisible : Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_row_employee_pager, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.employeeTitle.text = employeeDatumAdapters[position].title
        holder.employeeSubject.text = employeeDatumAdapters[position].subtitle

        if (employeeDatumAdapters[position].stickyID==1){
            holder.cardView.visibility = View.VISIBLE
            holder.titleEmployeeHeader.text = employeeDatumAdapters[position].title
            // The position captured here is the one at bind time; because each tap triggers a full
            // rebind, the listener is replaced with a fresh one afterwards.
            holder.cardView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    positionVisible = position
                    if (!showview){
                        showview = true
                        holder.imgEmployeeHeader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_right))
                        // Rebinding every row is what applies the new hidden or shown state to the
                        // rows below this header.
                        notifyDataSetChanged()
                    } else{
                        showview = false
                        holder.imgEmployeeHeader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_down))
                        notifyDataSetChanged()
                    }

                }

            })
        }else{
           holder.cardView.visibility = View.GONE
           // Drops any header listener a recycled holder may still carry, so taps on a plain row
           // do nothing.
           holder.cardView.setOnClickListener(null)
           // Title and subject are hidden only for rows under the header at positionVisible while
           // showview is true; every other row shows them, so a recycled holder is reset.
           if (headerOf(position) == positionVisible && showview){
               holder.employeeTitle.visibility = View.GONE
               holder.employeeSubject.visibility = View.GONE
           }else{
               holder.employeeTitle.visibility = View.VISIBLE
               holder.employeeSubject.visibility = View.VISIBLE
           }
        }
    }
    override fun getItemCount(): Int {
        return employeeDatumAdapters.size
    }

    /**
     * Walks back from position to the nearest row with stickyID 1 and returns its index, stopping
     * at 0 even when row 0 is not a header. For stickyIDs [1,0,0,1,0], headerOf(2) is 0 and
     * headerOf(4) is 3.
     */
    private fun headerOf(position: Int): Int {
        var i = position
        while (i > 0 && employeeDatumAdapters[i].stickyID != 1) i--
        return i
    }

    interface setOncilckHeader{
        fun setOnClickHeader(view: View.OnClickListener)
    }


    /**
     * Looks up each child view once per inflated row; a missing id makes creation throw, since the
     * properties are non-null.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardView : View = itemView.findViewById(R.id.view_title)
        var viewDetail : View = itemView.findViewById(R.id.view_detail)
        var titleEmployeeHeader : TextView = itemView.findViewById(R.id.title_vp_employee_header)
        var imgEmployeeHeader : ImageView = itemView.findViewById(R.id.title_vp_employee_img_header)
        var viewTitleMain : View = itemView.findViewById(R.id.view_title_main)
        var employeeTitle: TextView = itemView.findViewById(R.id.tv_employee_title)
        var employeeSubject: TextView = itemView.findViewById(R.id.tv_employee_subject)
        var employeeTitleMain: TextView = itemView.findViewById(R.id.tv_employee_title_main)
        var imgEmployeeTitleMain: ImageView = itemView.findViewById(R.id.img_employee_title_main)
    }

}
