/*
 * Lists subordinates from a list fixed at construction, showing each person's photo, a name chosen
 * by the app language and, when their underlines value is above zero, a bottom icon with that
 * count in parentheses. Two nullable callbacks carry taps out: a photo tap passes the whole item
 * and its position, and a row tap passes the userid and position but only for members whose
 * underlines is above zero. An unset callback is skipped.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence.ListteamItem

class LeaveSubordinateAdapterV2(
    val context: Context,
    val listteam: ArrayList<ListteamItem>
) : RecyclerView.Adapter<LeaveSubordinateAdapterV2.ViewHolder>() {

    private lateinit var adapter: LeaveApproveManagerAdapterV2list
    var LeaveSubordinateCallBack : ((String?, Int) -> Any)? = null
    var LeaveSubordinateUserCallBack : ((ListteamItem, Int) -> Any)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val ImgSubordinate: ImageView = itemView.findViewById(R.id.ImgSubordinate)
        val tvSubordinate: TextView = itemView.findViewById(R.id.tvSubordinate)
        var constraintLayoutrowlist: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutrowlist)
        val imgSubordinateBottom: ImageView = itemView.findViewById(R.id.imgSubordinateBottom)
        val tvSubordinatBottome: TextView = itemView.findViewById(R.id.tvSubordinatBottome)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recycled holders may still show a previous member's count, so both bottom views are
        // hidden before the check below decides again.
        holder.imgSubordinateBottom.visibility = View.GONE
        holder.tvSubordinatBottome.visibility = View.GONE
        // Only "TH" selects the Thai name; any other language value falls back to the English
        // name.
        if (getLanguage() == "TH") {
            holder.tvSubordinate.text = listteam?.get(position)?.empnameth
        }else{
            holder.tvSubordinate.text = listteam?.get(position)?.empnameen
        }

        // DiskCacheStrategy.NONE keeps photos out of Glide's disk cache, so a photo not already in
        // memory is fetched again when shown.
        Glide.with(context).load(listteam?.get(position)?.image)
            .apply(
                RequestOptions.circleCropTransform())
            .apply(
            RequestOptions().placeholder(R.drawable.feed_profile)
                .error(R.drawable.feed_profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        ).into(holder.ImgSubordinate)

        // underlines must parse as an integer or parseInt throws; for example "2" shows "(2)" with
        // the icon, and "0" keeps both hidden.
        if (Integer.parseInt(listteam?.get(position)?.underlines) > 0){
            holder.tvSubordinatBottome.text = "(${listteam?.get(position)?.underlines})"
            holder.imgSubordinateBottom.visibility = View.VISIBLE
            holder.tvSubordinatBottome.visibility = View.VISIBLE
        }

        // A new listener is set on every bind, so it captures the position of the item this holder
        // currently shows.
        holder.ImgSubordinate.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                LeaveSubordinateUserCallBack?.invoke(listteam[position],position)
            }

        })

        holder.constraintLayoutrowlist.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The count is checked again at tap time, so rows with no underlines ignore the
                // tap.
                if (Integer.parseInt(listteam?.get(position)?.underlines) > 0) {
                    LeaveSubordinateCallBack?.invoke(listteam[position].userid, position)
                }

            }
        })
    }

    override fun getItemCount(): Int {
       return listteam.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_leave_subordinate_v2,
            parent,
            false)
        return ViewHolder(view)
    }
}
