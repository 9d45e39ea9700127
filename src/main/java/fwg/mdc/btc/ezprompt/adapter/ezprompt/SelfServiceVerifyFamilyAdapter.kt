/*
 * Shows a fixed nine-row verification list for one family member: rows 0 to 7 pair a label string
 * with one field of the Body, and row 8 shows a read-only emergency-contact checkbox with the
 * verify button. Each bind resets the row to a disabled button and visible text views, fills it by
 * position, then sets the button state from the verify flag. A tap on row 8's enabled button is
 * forwarded to the stingVerify callback with the member's keyid.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family.Body

/**
 * family may be null; every field row then shows "-" and the checkbox stays unchecked. stingVerify
 * is optional, and when it is null a tap has no effect.
 */
class SelfServiceVerifyFamilyAdapter(val context: Context, private val family: Body?, var stingVerify:  ((String, Int,String,ViewHolder) -> Unit)?) :
    RecyclerView.Adapter<SelfServiceVerifyFamilyAdapter.ViewHolder>() {

    /**
     * Looks up the four views once per inflated row, so each bind only changes their state.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tvVerifyTitle: TextView = itemView.findViewById(R.id.tvVerifyTitle)
        var tvVerifySubject: TextView = itemView.findViewById(R.id.tvVerifySubject)
        var btnEmpVerifyData: Button = itemView.findViewById(R.id.btnEmpVerifyData)
        var chkBoxVerifyFamily: CheckBox = itemView.findViewById(R.id.chkBoxVerifyFamily)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_self_service_verify_family,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // These resets run for every position because holders are recycled: a holder last bound to
        // row 8 would otherwise keep its hidden text views, visible checkbox or enabled button
        // when rebound to rows 0 to 7.
        holder.btnEmpVerifyData.isEnabled = false
        holder.btnEmpVerifyData.isClickable = false
        holder.tvVerifyTitle.visibility = View.VISIBLE
        holder.tvVerifySubject.visibility = View.VISIBLE
        holder.chkBoxVerifyFamily.visibility = View.GONE
        when (position) {
            0 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_relationship)
                val value = family?.relation
                // Null, empty and a literal "-" all display "-"; for example a relation of ""
                // shows "-", while "Spouse" shows as is. Each field row below follows the same
                // rule.
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            1 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_name_f_t)
                val value = family?.nameth
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            2 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_name_l_t)
                val value = family?.surnameth
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            3 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_name_f_e)
                val value = family?.nameen
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            4 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_name_l_e)
                val value = family?.surnameen
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            5 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_birth)
                val value = family?.birthday
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            6 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_national_identification_number)
                val value = family?.cardid
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            7 -> {
                holder.tvVerifyTitle.text = context.getString(R.string.data_phone)
                val value = family?.mobile
                if (value.isNullOrEmpty() || value == "-") {
                    holder.tvVerifySubject.text = "-"
                } else {
                    holder.tvVerifySubject.text = value
                }
            }
            8 -> {
                holder.chkBoxVerifyFamily.visibility = View.VISIBLE
                holder.chkBoxVerifyFamily.text = holder.chkBoxVerifyFamily.context.getString(R.string.data_emergency_contact)
                // Only the exact string "1" checks the box; a null family, a null field or any
                // other value leaves it unchecked. Disabling it keeps the user from changing it
                // here.
                holder.chkBoxVerifyFamily.isChecked = family?.emergency == "1"
                holder.chkBoxVerifyFamily.isEnabled = false
                holder.tvVerifyTitle.visibility = View.GONE
                holder.tvVerifySubject.visibility = View.GONE
            }
        }
        // Only row 8 gets an active button: verify equal to "1" gives it the verified look, while
        // any other value, including a null family, enables it for tapping. Rows 0 to 7 keep the
        // disabled state set above.
        if(position == 8) {
            if (family?.verify == "1" && position == 8) {
                verify(holder)
        } else {
                holder.btnEmpVerifyData.setEnabled(true)
                holder.btnEmpVerifyData.setClickable(true)
            }
        }

        // A listener is attached on every bind, but it captures the position at bind time, so only
        // the holder bound at row 8 can reach the callback.
        holder.btnEmpVerifyData.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // verify() sets isClickable to false, so an already verified row ignores taps. A
                // tap on row 8 does nothing unless both family and keyid are non-null.
                val keyid = family?.keyid
                if (holder.btnEmpVerifyData.isClickable && position == 8 && keyid != null) {
                    family?.keyid
                    // The callback gets a fixed event name, position 8, the keyid and the holder,
                    // which gives the receiver access to this row's button.
                    stingVerify?.let { stingVerify!!("ClickEmpVerifyempFamily",position,keyid, holder) }
                    Log.e("xxxx", "ClickEmpVerifyempFamily "+position+"  ,  "+keyid)
                }
            }
        })

    }
    /**
     * Gives a row's button the verified look: approve icon on the left, verified text, and not
     * clickable, which the click listener checks before forwarding a tap. The second drawable call
     * sets the icon at its intrinsic size. It is public and accepts any holder.
     */
    fun verify(holder: ViewHolder) {
        var icon = holder.itemView.context.resources.getDrawable(R.drawable.btn_approve)

        holder.btnEmpVerifyData.setCompoundDrawables(icon, null, null, null)
        holder.btnEmpVerifyData.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        holder.btnEmpVerifyData.text = context.getString(R.string.self_verified)
        holder.btnEmpVerifyData.isClickable = false
    }
    /**
     * Fixed at nine to match positions 0 to 8 in onBindViewHolder, whether or not family is null.
     */
    override fun getItemCount(): Int {
        return 9
    }
}
