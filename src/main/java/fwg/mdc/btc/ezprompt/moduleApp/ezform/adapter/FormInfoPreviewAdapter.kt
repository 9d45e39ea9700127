/*
 * Shows a read-only preview of form fields, one row per Fields entry, with the English field name
 * as the title. How the value is shown depends on fieldTemplate.fieldUI. Dates are reformatted;
 * file fields show green link text and open an image preview screen when tapped; select,
 * checkbox-group and radio-group fields show the Thai label of the child whose default value
 * matches the stored value; any other field shows the raw value. Because holders are recycled,
 * each bind first resets the visibility, the text colour and, for option fields, the text.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.Fields
import fwg.mdc.btc.ezprompt.moduleApp.ezform.msg.MsgProperties
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewImageScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewScreen

import java.text.SimpleDateFormat

class FormInfoPreviewAdapter(
    var formInfoPreviewScreen: FormInfoPreviewScreen,
    var fields: ArrayList<Fields>
) : RecyclerView.Adapter<FormInfoPreviewAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ezform_item_form_info_preview, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return fields.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.item_rl_form_generate.visibility = View.VISIBLE
        holder.tv_title.text = fields[position].fieldTemplate.fieldNameEN
        // Restores the colour captured when the holder was created, since a recycled holder may
        // still carry the green tint from a file row.
        holder.tv_value.setTextColor(holder.defaultValueColors)


        // A value stored as yyyy-MM-dd is shown as dd MMM yyyy, with the month as a short name in
        // the default locale.
        if (fields[position].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_DATE)) {
            try {
                @SuppressLint("SimpleDateFormat") val date_old =
                    SimpleDateFormat("yyyy-MM-dd").parse(fields[position].fieldTemplate.value)
                @SuppressLint("SimpleDateFormat") val date_new =
                    SimpleDateFormat("dd MMM yyyy").format(date_old)
                holder.tv_value.text = date_new
            } catch (e: Exception) {
                e.stackTrace
                holder.tv_value.text = fields[position].fieldTemplate.value
            }
        } else if (fields[position].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_FILE)) {
            holder.tv_value.text = "ดูรายละเอียด >"
            holder.tv_value.setTextColor(formInfoPreviewScreen.resources.getColor(R.color.GreenN))
        } else if (fields[position].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_SELECT)
            || fields[position].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_CHECKBOX_GROUP)
            || fields[position].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_RADIO_GROUP)
        ) {

            Log.d("order", fields[position].fieldTemplate.order.toString())
            // Cleared first so that a recycled row stays empty when childs or the value is null,
            // or when no child matches. The loop does not stop at the first match, so if several
            // children match, the last one's label is shown.
            holder.tv_value.text = ""
            // Show the label of the child option whose default value matches the stored value
            fields[position].childs?.let { it ->
                fields[position].fieldTemplate.value?.let { value ->
                    it.forEach { itt ->
                        if (value.equals(itt.fieldTemplate.defaultValue)) {
                            holder.tv_value.text = itt.fieldTemplate.fieldNameTH
                        }
                    }
                }
            }
        } else {
            holder.tv_value.text = fields[position].fieldTemplate.value
        }

        // Taps on any field type other than a file field do nothing. The listener uses the
        // position from this bind to find the field.
        holder.content_layout.setOnClickListener {
            Log.d("rl_contact_item", "Click")
            if (fields[position].fieldTemplate.fieldUI.equals(MsgProperties.INPUT_FILE)) {
                formInfoPreviewScreen.IntentFragment(FormInfoPreviewImageScreen.newInstance(fields[position]))
            }
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_rl_form_generate = itemView.findViewById<RelativeLayout>(R.id.item_rl_form_generate)
        var content_layout = itemView.findViewById<RelativeLayout>(R.id.content_layout)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var tv_value = itemView.findViewById<TextView>(R.id.tv_value)
        /**
         * Read from the freshly inflated layout before any bind changes it, so it holds the
         * layout's default value colour.
         */
        val defaultValueColors = tv_value.textColors
    }
}
