/*
 * Shows picked photo files as RecyclerView rows, each with a cropped thumbnail, the file name and
 * a delete button. onCreateViewHolder inflates a row, ViewHolder finds its three views, and
 * onBindViewHolder fills them and wires the delete button. A delete first reports the file name
 * and index to the optional callback, then removes the entry from imagesFiles and tells the
 * adapter. imagesFiles must be non-null whenever rows are counted or bound.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import fwg.mdc.btc.ezprompt.R

import pl.aprilapps.easyphotopicker.MediaFile

class SelfServiceSubmitEmpinfoAdapter(
        val context: Context,
        var imagesFiles: ArrayList<MediaFile>?,
        var stingImagesFiles: ((String, Int) -> Unit)?
) : RecyclerView.Adapter<SelfServiceSubmitEmpinfoAdapter.ViewHolder>() {

    private var imageWidthPixels = 1024 //Default width size in pixels
    private var imageHeightPixels = 768 //Default height size in pixels

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Picasso.get()
                .load(imagesFiles!![position].file)
                .fit()
                .centerCrop()
                .into(holder.imgSubmitEmployeeTitle)
        holder.tvSubmitEmployeeSubject.text = imagesFiles!![position].file.name

        holder.imgDeleteEmployeeTitle.setOnClickListener {
            // The position is read at click time rather than captured at bind time, because
            // earlier removals shift rows. It is NO_POSITION while the row is being removed.
            val imgPosition = holder.adapterPosition
            if (imgPosition == RecyclerView.NO_POSITION) return@setOnClickListener

            // The callback runs before the removal, so it gets the name and index the item still
            // has.
            if (stingImagesFiles != null) {
                stingImagesFiles!!(imagesFiles!![imgPosition].file.name, imgPosition)
            }
            imagesFiles!!.removeAt(imgPosition) //remove the tapped image from the list
            notifyItemRemoved(imgPosition)
            // Rebinds the rows from the removed one on; itemCount is already reduced, e.g. removing
            // index 2 of 5 rebinds from 2 with a count of 4.
            notifyItemRangeChanged(imgPosition, itemCount)

        }
    }

    override fun getItemCount(): Int {
        // This throws if imagesFiles is null.
        return imagesFiles!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_row_employee_submit_pager, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgSubmitEmployeeTitle: ImageView = itemView.findViewById(R.id.imgSubmitEmployeeTitle)
        var tvSubmitEmployeeSubject: TextView = itemView.findViewById(R.id.tvSubmitEmployeeSubject)
        var imgDeleteEmployeeTitle: ImageButton = itemView.findViewById(R.id.imgDeleteEmployeeTitle)

    }

}
