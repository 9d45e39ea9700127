/*
 * Shows inbox items as worklist rows and routes a tapped row by its type. onCreateViewHolder
 * inflates item_worklist_list, and ViewHolder looks up the four text views once per row.
 * onBindViewHolder fills those views from the item at the position. It then sets a tap listener
 * that first passes the whole itemlist to clickListener and then picks an action from the item's
 * type. TIME and ABSENCE build a screen from login and hand it to worklistScreen.IntentFragment;
 * TRAIN, EXPENSE and USER pass the not_available string to dialogValidate.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.inbox.ListinboxItem
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.screen.MenuTimeMockUpSereen
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezprompt.WorklistScreen

class WorklistAdapter(
    val context: Context,
    var itemlist: ArrayList<ListinboxItem>,
    var worklistScreen: WorklistScreen,
    var login: Login
) : RecyclerView.Adapter<WorklistAdapter.ViewHolder>() {

    /**
     * Optional callback for the owner to set. It gets the full itemlist, not the tapped item, on
     * every tap, and it runs before the type-specific action; if it is null, the tap only does the
     * type action.
     */
    var clickListener: ((ArrayList<ListinboxItem>) -> Any?)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item: ListinboxItem = itemlist[position]

        // The holder fields are nullable, so `!!` throws here if the inflated layout lacks one of
        // these ids.
        holder.module_name!!.text = item.type
        holder.subject!!.text = item.description
        holder.user!!.text = item.usernm
        holder.date!!.text = " " + item.date

        // A new listener is set on each bind, so a recycled row always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                clickListener?.invoke(itemlist)
                // If the type is null, the tap runs only clickListener and skips the dispatch
                // below.
                item.type?.let {

                    // Type matching is exact and case-sensitive. Any other value falls to the
                    // empty else branch and the tap does nothing more.
                    when (it) {
                        "TRAIN" -> {
                            dialogValidate(context.getString(R.string.not_available))
                        }
                        "TIME" -> {

                            val screen = MenuTimeMockUpSereen.newInstance(login)

                            worklistScreen.IntentFragment(screen)
                        }
                        "ABSENCE" -> {

                            // Each `!!` throws a NullPointerException if login.body or that field
                            // is null, so an ABSENCE tap needs a fully filled login.
                            val screen = LeaveBalanceManagerContainScreenV2.newInstance(
                                login.body?.userid!!,
                                login.body?.usertype!!,
                                login.body?.underlines!!
                            )

                            worklistScreen.IntentFragment(screen)
                        }
                        "EXPENSE" -> {

                            dialogValidate(context.getString(R.string.not_available))

                        }
                        "USER" -> {

                            dialogValidate(context.getString(R.string.not_available))

                        }


                        else -> {
                        }
                    }


                }


            }
        })
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be set from it.
        val v = LayoutInflater.from(context).inflate(R.layout.item_worklist_list, parent, false)
        return ViewHolder(v)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var module_name: TextView? = itemView.findViewById(R.id.tv_worklist_module_name)
        var subject: TextView? = itemView.findViewById(R.id.tv_worklist_subject)
        var user: TextView? = itemView.findViewById(R.id.tv_worklist_user_id)
        var date: TextView? = itemView.findViewById(R.id.tv_worklist_date)
    }


}
