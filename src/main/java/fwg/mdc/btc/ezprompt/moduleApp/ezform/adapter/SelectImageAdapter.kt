/*
 * Shows the images a user has picked as a list and turns them into Base64 JPEG strings for saving.
 * The screen adds each picked Uri through updateArray, which appends it to array and refreshes the
 * list. The delete icon in each row removes that row's Uri from the same list. After either change
 * the adapter tells the SelectImageScreen to show or hide its no-image label, based on the current
 * count. SaveData reads every Uri through the activity's content resolver and returns the encoded
 * strings in list order.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.SelectImageScreen

import java.io.ByteArrayOutputStream
import java.io.File

class SelectImageAdapter(
    var selectImageScreen: SelectImageScreen, var activityMain: ActivityUnit
) : RecyclerView.Adapter<SelectImageAdapter.ViewHolder?>() {
    /**
     * Holds the picked image Uris in display order; row positions index straight into it.
     */
    var array: ArrayList<Uri>? = ArrayList()

    fun updateArray(array_: Uri) {
        this.array!!.add(array_)
        notifyItemInserted(this.array!!.lastIndex)
        notifyItemChanged(this.array!!.lastIndex)
        if (checkcountImg() == 0) {
            selectImageScreen.show_tv_no_image()
        } else {
            selectImageScreen.gone_tv_no_image()
        }
    }

    /**
     * Slots left under a limit of ten: with 3 images it returns 7, and with a null or empty list
     * it returns 10.
     */
    fun checkNumImg(): Int {
        return if (array == null || array!!.isEmpty()) 10 else 10 - array!!.size
    }

    fun checkcountImg(): Int {
        return if (array == null || array!!.isEmpty()) 0 else array!!.size
    }

    /**
     * Encodes each Uri in order, so the result lines up index by index with the displayed rows.
     */
    fun SaveData(): ArrayList<String> {
        val imageEncode = ArrayList<String>()
        for (imageUri in array!!) imageEncode.add(encodedImage(imageUri))
        Log.d("ImageEncode.size", imageEncode.size.toString() + "")
        return imageEncode
    }

    private fun encodedImage(imageUri: Uri): String {
        val imagestream =
            activityMain.contentResolver.openInputStream(imageUri) // BitmapFactory으로 이미지를 읽기
        val bitmap: Bitmap = BitmapFactory.decodeStream(imagestream)
        return encodeImage(bitmap)
    }

    /**
     * Compresses at JPEG quality 80 and encodes with NO_WRAP, so the string carries no line
     * breaks.
     */
    private fun encodeImage(bm: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.NO_WRAP)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_select_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return array!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(activityMain).load(array!![position].toString())
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .into(holder.img_select)
        // The row label is the last path segment of the Uri string, for example photo.jpg for
        // a/b/photo.jpg.
        val imageName: String = File(array!![position].toString()).getName()
        Log.d("imageName", imageName)

        holder.edt_value.setText(imageName)

        holder.ic_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads the position at tap time rather than the bound position, which goes stale
                // once an earlier row is removed; NO_POSITION means the row is no longer in the
                // adapter.
                val imgPosition = holder.adapterPosition
                if (imgPosition == RecyclerView.NO_POSITION) return
                Log.d("POSITION", imgPosition.toString() + "")
                notifyItemRemoved(imgPosition)
                notifyItemRangeChanged(imgPosition, array!!.size)
                array!!.removeAt(imgPosition)
                if (checkcountImg() == 0) {
                    selectImageScreen.show_tv_no_image()
                } else {
                    selectImageScreen.gone_tv_no_image()
                }
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_select: ImageView = itemView.findViewById(R.id.img_select)
        var edt_value: TextView = itemView.findViewById(R.id.edt_value)
        var ic_delete: ImageView = itemView.findViewById(R.id.ic_delete)
    }
}
