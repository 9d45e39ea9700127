/*
 * Shows team members as rows with a circular photo, their name, alternating background colours and
 * an extra icon that appears only when the member's underlines value is above zero. Data enters
 * through updateList, which replaces the whole list and redraws every row; onBindViewHolder then
 * reads one item per row. A tap on the row goes to the detail listener and a tap on the icon goes
 * to the employee-report listener, each given the row's adapter position. Both listeners are
 * lateinit, so each must be set through the matching setOnItemClickListener overload before that
 * kind of tap arrives.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.listener.SearchTeamWorkListenter
import fwg.mdc.btc.ezprompt.model.viewteamabsence.ListteamItem

/**
 * The two overloads differ only by listener interface, so the compiler picks one from the
 * argument's type and each call fills just one of the adapter's two listener slots.
 */
fun LeaveSearchTeamWorkAdapter.setOnItemClickListener(onItemClickListener: SearchTeamWorkListenter.onItemClickListenerDeteil) { this.onItemClickListenerDeteil = onItemClickListener}
fun LeaveSearchTeamWorkAdapter.setOnItemClickListener(onItemClickListener: SearchTeamWorkListenter.onItemClickListenermployeeReport){ this.onItemClickListenermployeeReport = onItemClickListener }

class LeaveSearchTeamWorkAdapter(val context: Context?): RecyclerView.Adapter<LeaveSearchTeamWorkAdapter.MyViewHolder>()  {
    lateinit var onItemClickListenerDeteil: SearchTeamWorkListenter.onItemClickListenerDeteil
    private var ListteamItems: ArrayList<ListteamItem> = arrayListOf()
    lateinit var onItemClickListenermployeeReport: SearchTeamWorkListenter.onItemClickListenermployeeReport


    inner class MyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val textTeamWork: TextView = itemView.findViewById(R.id.text_teamwork)
        val reTeamWork: RelativeLayout = itemView.findViewById(R.id.re_teamwork)
        val reTeamWorkIcon: RelativeLayout = itemView.findViewById(R.id.re_teamwork_icon)
        val img_teamwork: ImageView = itemView.findViewById(R.id.img_teamwork)
        val img_icon_teamwork: ImageView = itemView.findViewById(R.id.img_icon_teamwork)
        init {
            reTeamWork.setOnClickListener(this)
            reTeamWorkIcon.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

            // The holder registers itself for both views, so comparing v against each view routes
            // the tap to the right listener.
            if (v == reTeamWork){
                if (onItemClickListenerDeteil != null){
                    // adapterPosition is read at tap time, so it follows the row's current place
                    // in the list rather than the position it was bound at.
                    onItemClickListenerDeteil.onItemClick(adapterPosition)
                }
            }else if (v == reTeamWorkIcon){

                if (onItemClickListenermployeeReport != null){
                    onItemClickListenermployeeReport.onItemClick(adapterPosition)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_teamwork_pic, parent, false)
        return  MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return ListteamItems.size
    }

    fun updateList(arrayList: ArrayList<ListteamItem>) {
        // The list is replaced outright rather than merged, and notifyDataSetChanged makes every
        // visible row rebind against it.
        this.ListteamItems = arrayList
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Holders are recycled, so the icon is hidden first; otherwise an icon shown for an
        // earlier member would stay on a row whose underlines is zero.
        holder.reTeamWorkIcon.visibility = View.GONE
        var item = ListteamItems[position]
        holder.textTeamWork.text = item.empname
        // Requires a non-null context. The first apply gives the circle crop and the second adds a
        // profile placeholder for loading and failure.
        Glide.with(context!!).load(item.image).apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.feed_profile)
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(holder.img_teamwork)

        // underlines must be a non-null numeric string: "3" shows the icon, while "0" leaves it
        // hidden from the reset above.
        if (item.underlines!!.toInt() > 0){
            holder.reTeamWorkIcon.visibility = View.VISIBLE
        }

        // Alternate row background colours
        if (position % 2 == 0){
            // Even positions 0, 2, 4 get Pool_Blue_Dark and odd ones White; both branches set a
            // colour so a recycled row never keeps its old one.
            holder.reTeamWork.setBackgroundColor(ContextCompat.getColor(context!!,R.color.Pool_Blue_Dark))
        }else{
            holder.reTeamWork.setBackgroundColor(ContextCompat.getColor(context!!,R.color.White))
        }


    }
}
