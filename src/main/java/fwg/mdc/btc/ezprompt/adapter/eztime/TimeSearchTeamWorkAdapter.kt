/*
 * Shows team members' names in rows with alternating shading and passes a row tap on to an
 * item-click listener. Data comes in through updateList, which swaps the list and rebinds every
 * row. The click listener is lateinit and is set through the extension functions, so it must be
 * assigned before any row is tapped.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.listener.SearchTeamWorkListenter
import fwg.mdc.btc.ezprompt.model.viewteamabsence.ListteamItem

class TimeSearchTeamWorkAdapter(val  context: Context?) :
    RecyclerView.Adapter<TimeSearchTeamWorkAdapter.MyViewHolder>() {

    private var ListteamItems : ArrayList<ListteamItem> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_teamwork ,parent, false)
        return MyViewHolder(v)

    }

    override fun getItemCount(): Int {
        return ListteamItems.size
    }
    fun updateList(arrayList : ArrayList<ListteamItem>) {
        // The caller's list reference is stored as is, not copied, so later changes the caller
        // makes to that list show up on the next bind.
        this.ListteamItems = arrayList
        // Every row is rebound because no difference between the old and new lists is worked out.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = ListteamItems[position]
        holder.textTeamWork.text = data.empname
        // Even positions (0, 2, 4) get Pool_Blue_Dark and odd ones get White. Both branches set a
        // color, so a recycled row never keeps its old shade.
        if (position  % 2 == 0){
         // context!! throws if the adapter was built with a null context.
         holder.reTeamWork.setBackgroundColor(ContextCompat.getColor(context!!,R.color.Pool_Blue_Dark))
        }else{holder.reTeamWork.setBackgroundColor(ContextCompat.getColor(context!!,R.color.White))

        }

    }
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) ,View.OnClickListener {
        val textTeamWork: TextView = itemView.findViewById(R.id.text_teamwork)
        val reTeamWork: RelativeLayout = itemView.findViewById(R.id.re_teamwork)


        init {
            // The holder registers itself once, when it is created, instead of on every bind.
            reTeamWork.setOnClickListener(this)

        }

        override fun onClick(v: View?) {
      if (v == reTeamWork){
          if (onItemClickListenerDeteil !=null){
              // adapterPosition is read at tap time, so it gives the row's current place.
              // RecyclerView reports NO_POSITION (-1) for a row that is being removed.
              onItemClickListenerDeteil.onItemClick(adapterPosition)
          }
      }
        }

    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListenerDeteil: SearchTeamWorkListenter.onItemClickListenerDeteil
    lateinit var onItemClickListenermployeeReport: SearchTeamWorkListenter.onItemClickListenermployeeReport
}
