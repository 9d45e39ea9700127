/*
 * Lists family members from a Familylist response, showing each row's relation, name and an
 * emergency icon. Taps on the row, its edit button and its delete button all go to the single
 * stingVerify callback as an action string, the member's keyid and the adapter position, leaving
 * the caller to decide what each action does.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist.Familylist
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist.FamilylistItem

class EmployeeDataFamilyNewAdapter(
    val context: Context,
    private val familylist: Familylist, var stingVerify: ((String, String, Int) -> Unit)?
): RecyclerView.Adapter<EmployeeDataFamilyNewAdapter.ViewHolder>() {

    private val TAG =  "NotificationScreen"

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads straight from the response body; a null familylist throws here and in
        // getItemCount.
        val familylistItem: FamilylistItem = familylist.body.familylist!![position]

        holder.tvEmployeeEducationTitle.text = familylistItem.relation
        holder.tvEmployeeEducationSubject.text = " " + familylistItem.name
        // keyid is checked with !! only when tapped, so a member without one throws on tap, not on
        // bind. A null stingVerify makes all three taps do nothing, and the position passed is the
        // one at bind time.
        holder.view_detail.setOnClickListener {
            stingVerify?.invoke("verifyFamily", familylistItem.keyid!!, position)
        }

        holder.edit_btn.setOnClickListener {
            stingVerify?.invoke("editFamily", familylistItem.keyid!!, position)

        }

        holder.delete_btn.setOnClickListener {
            stingVerify?.invoke("deleteFamily", familylistItem.keyid!!, position)

        }

        // Only the string "1" counts. Any other value, including null, hides the icon.
        if(familylistItem.emergency == "1"){
            holder.imgEmergency.visibility = View.VISIBLE
        } else {
            holder.imgEmergency.visibility = View.GONE
        }


    }

    override fun getItemCount(): Int {
        // The count comes directly from the held response list, so changes to that list need a
        // notify call before they show.
        return familylist.body.familylist!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_employee_family_new_list, parent, false)
        )

    }


    /**
     * Holds the row's views found once at inflation; delete_btn and edit_btn are TextViews acting
     * as buttons.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_detail: RelativeLayout = itemView.findViewById(R.id.view_detail)
        var imgEmergency: ImageView = itemView.findViewById(R.id.imgEmergency)
        var tvEmployeeEducationTitle: TextView = itemView.findViewById(R.id.tvEmployeeEducationTitle)
        var tvEmployeeEducationSubject: TextView = itemView.findViewById(R.id.tvEmployeeEducationSubject)
        var delete_btn: TextView = itemView.findViewById(R.id.delete_btn)
        var edit_btn: TextView = itemView.findViewById(R.id.edit_btn)
    }

}
