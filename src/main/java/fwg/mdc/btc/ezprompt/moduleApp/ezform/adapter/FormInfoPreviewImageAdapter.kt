/*
 * Shows a list of attached-file strings as thumbnails, each titled "Attached File n", and opens
 * the tapped file. Glide loads each string with both disk and memory caching turned off, and shows
 * a fallback document drawable if the load fails. A tap on a string containing ".pdf" sends a
 * chooser intent through the screen. A tap on one containing ".jpg" or ".png" hands a full-screen
 * image fragment to the screen's IntentFragment.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewImageScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FullScreenImageScreen

/**
 * Each itemList entry is handed to Glide as the load source and parsed as a Uri for PDFs.
 * activityMain only serves as the Glide context, while formInfoPreviewImageScreen launches intents
 * and fragments.
 */
class FormInfoPreviewImageAdapter(
        var formInfoPreviewImageScreen: FormInfoPreviewImageScreen,
        var activityMain: ActivityUnit,
        var itemList: List<String>)
    : RecyclerView.Adapter<FormInfoPreviewImageAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content_layout: RelativeLayout = itemView.findViewById(R.id.content_layout)
        /**
         * The view is nullable, but bind dereferences it with !!, so the item layout must contain
         * img_select.
         */
        var img_select: ImageView? = itemView.findViewById(R.id.img_select)

        var edt_value: TextView = itemView.findViewById(R.id.edt_value)

        var ic_delete: ImageView = itemView.findViewById(R.id.ic_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_select_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The delete icon is hidden on every bind, so rows can't be removed from this list.
        holder.ic_delete.visibility = View.GONE
        // Because caching is skipped both in memory and on disk, every rebind reloads the file
        // from its source.
        Glide
                .with(activityMain)
                .applyDefaultRequestOptions(RequestOptions()
                        .error(R.drawable.ezform_img_doc)
                )
                .load(itemList[position])

                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.img_select!!)

        // Position 0 gives "Attached File 1". The same title is also passed to the full-screen
        // image screen.
        val title: String = "Attached File ${position + 1}"

        holder.edt_value.text = title

        holder.content_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is a substring test, not a suffix test, so ".pdf" anywhere in the string
                // matches. PDF is checked first, so a string that also contains ".jpg" opens as a
                // PDF. Strings with none of the three extensions do nothing on tap.
                if (itemList[position].contains(".pdf")) {
                    Log.d("pdf", "ENTER")
                    val target = Intent(Intent.ACTION_VIEW)
                    target.setDataAndType(Uri.parse(itemList[position]), "application/pdf")
                    val intent = Intent.createChooser(target, "Open File")
                    // The chooser intent is started with FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    formInfoPreviewImageScreen.startActivity(intent)
                } else if (itemList[position].contains(".jpg") || itemList[position].contains(".png")) {
                    Log.d("jpg png", "ENTER")
                    formInfoPreviewImageScreen.IntentFragment(FullScreenImageScreen.newInstance(itemList[position], title))
                }
            }
        })
    }
}
