/*
 * Shows one row per postscript (approval step) and records which approver was picked for each
 * step. NAMEDATA, workflowConfig and postscripts are read by the same position, so the first two
 * must be at least as long as postscripts. Tapping a row's value opens ApproveritemScreen with
 * every approver's full name. The chosen name comes back through update(), which stores it and
 * copies the matching approver's id and type into workflowConfig. CheckData() is meant to pass
 * before SaveData() hands out the filled list.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ActivityUnit
import com.cyrozo.KeyboardUtil

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverModel.ApproverModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.GennerateFormTemplateInfoModel.Postscript
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.WorkflowConfig
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ApproverScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ApproveritemScreen

class ApproverAdapter(
    var approverScreen : ApproverScreen,
    var approverModel : List<ApproverModel>,
    var step : Int,
    var postscripts : ArrayList<Postscript>,
    val workflowConfig : ArrayList<WorkflowConfig>,
    var NAMEDATA : ArrayList<String>
): RecyclerView.Adapter<ApproverAdapter.ViewHolder>() {

    /**
     * Finds the approver by comparing the name with "firstNameTH lastNameTH", the same format
     * built in onBindViewHolder. If several approvers share that name, the last one wins. If none
     * match, workflowConfig keeps its earlier id and type.
     */
    fun update(name : String, position: Int, posApprover : Int){
        NAMEDATA[position] = name
        for(data in approverModel){
            if(data.firstNameTH + " " + data.lastNameTH == name){
                workflowConfig[position].approverId = data.userId
                workflowConfig[position].approverType = data.userType
            }
        }
        notifyItemChanged(position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content_layout : RelativeLayout = itemView.findViewById(R.id.content_layout)
        var tv_title : TextView = itemView.findViewById(R.id.tv_title)
        var tv_value : TextView = itemView.findViewById(R.id.tv_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_approver, parent, false))
    }

    override fun getItemCount(): Int {
        return postscripts.size
    }

    /**
     * Counts the workflowConfig entries whose approverId is empty. Any count above zero shows a
     * DialogOkay message and returns false. A null approverId throws at the !! assertion.
     */
    fun CheckData() : Boolean {
        var Count = 0
        for(i in workflowConfig) {
            if(i.approverId!!.isEmpty()){
                Count += 1
            }
        }
        if(Count != 0){
            DialogOkay()
                .dialog_text(
                    "กรุณากรอกข้อมูลให้ครบถ้วน",
                    ActivityUnit.getActivity() as Context)
            return false
        }
        return true
    }

    /**
     * Returns the same list instance that update() and onBindViewHolder write into.
     */
    fun SaveData() : ArrayList<WorkflowConfig> {
        return workflowConfig
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // order is 1-based and set whenever the row is bound, so row 0 gets 1 and row 2 gets 3.
        workflowConfig[position].order = position + 1
        holder.tv_title.text = postscripts[position].nameTH
        holder.content_layout.setOnClickListener {
            Log.d("rl_contact_item","Click")

        }
        holder.tv_value.hint = postscripts[position].nameTH + " >"
        KeyboardUtil.hideSoftKeyboard(ActivityUnit.getActivity())
        // The name list is rebuilt on every bind, one "first last" entry per approver, in
        // approverModel order.
        val itemName = java.util.ArrayList<String>()

        for(i in approverModel) {
            itemName.add(i.firstNameTH + " " + i.lastNameTH)
        }

        // An empty entry leaves the hint "nameTH >" visible. A stored name replaces it and clears
        // any error mark.
        if(NAMEDATA[position].isNotEmpty()) {
            holder.tv_value.text = NAMEDATA[position]
            holder.tv_value.error = null
        }

        // The row position travels with the names, so the picker can report which step the choice
        // belongs to.
        holder.tv_value.setOnClickListener {
            approverScreen.IntentFragment(
                ApproveritemScreen.newInstance(
                        itemName,
                        position,
                        postscripts[position].nameTH
                    )
            )
        }
    }
}
