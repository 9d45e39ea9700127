/*
 * A RecyclerView adapter shows a list of beacon distances as toggle rows, marks the user's chosen
 * distance and the profile default, and sends a new choice to the server when a row is tapped.
 * onBindViewHolder reads each entry by position from beacondistancelist and beacondistancelistFlag
 * and compares it with userbeaconTemp and the profile's beacondistancedefault. Its click listener
 * first calls the iBeaconinvoke callback and then getsubmitbeacon, which runs the Retrofit call on
 * the io scheduler and handles the reply on the main thread. userbeaconTemp is shared by binds and
 * clicks, so a tap changes which row later binds mark as selected.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.fxn.stash.Stash
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.getprofile.Getprofile
import fwg.mdc.btc.ezprompt.model.ezprompt.ibeacon.Ibeacon
import fwg.mdc.btc.ezprompt.service.Service
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import retrofit2.Response

class IBeaconAdapter( val context: Context?,
                      val beacondistancelist: ArrayList<String>?,
                      var beacondistancelistFlag: ArrayList<Boolean>?,
                      val profile: Getprofile,
                      var userbeacon : String,
                      var iBeaconinvoke: ((Int,String?,Boolean) -> Unit)?) : RecyclerView.Adapter<IBeaconAdapter.ViewHolder>()  {
    var TAG = "IBeaconAdapter"
    /**
     * Starts as the constructor's userbeacon and is overwritten on each tap; userbeacon itself is
     * left unchanged.
     */
    var userbeaconTemp = userbeacon
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are recycled, so the marker, corner and toggle state are reset before being set
        // again for this position.
        holder.imgIBeacon.visibility = View.GONE
        holder.btnSubmitIBeaconCorner.visibility = View.GONE
        holder.btnSubmitIBeaconCorner.isClickable = false
        holder.btnSubmitIBeacon.isClickable = true
        holder.btnSubmitIBeacon.isEnabled = true

        val beacondistancedefault: String? =
            profile.body.ibeacon.beacondistancedefault

        // Rounds the raw entry, so "12.6" becomes 12.6, then 13, then "13"; an entry that isn't a
        // number gives the text "null".
        val beacondistance = beacondistancelist?.get(position)?.toDoubleOrNull()?.roundToInt().toString()
        holder.CtviBeacon.text = beacondistance
        // A null flag list counts as false, but a non-null flag list must be at least as long as
        // the distance list, or get throws.
        val ActualBeaconStatus = beacondistancelistFlag?.get(position) ?:false
        holder.btnSubmitIBeacon.isChecked = ActualBeaconStatus
        holder.CtviBeacon.isChecked = ActualBeaconStatus
        holder.CtviBeacon2.isChecked = ActualBeaconStatus

        // Compares both the rounded and the raw text, so a stored "13" or "12.6" both select the
        // raw entry "12.6"; a match overrides the flag set above.
        if( userbeaconTemp == beacondistance ||  userbeaconTemp == beacondistancelist?.get(position) ) {
          holder.btnSubmitIBeacon.isChecked = true
          holder.CtviBeacon.isChecked = true
          holder.CtviBeacon2.isChecked = true
          holder.imgIBeacon.visibility = View.VISIBLE
        }

        // The corner marker shows the profile default, using the same rounded-or-raw comparison.
        if(beacondistancedefault == beacondistance ||  beacondistancedefault == beacondistancelist?.get(position) )
           holder.btnSubmitIBeaconCorner.visibility = View.VISIBLE
        // Only the exact raw text "0" disables the row; "0.0" would still be clickable and shown
        // as "0".
        if( beacondistancelist?.get(position) == "0") {
            holder.CtviBeacon.text = "-"
            holder.btnSubmitIBeacon.isClickable = false
            holder.btnSubmitIBeacon.isEnabled = false
        }

        holder.btnSubmitIBeacon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
               // The toggle has already flipped its checked state when onClick runs, so the
               // callback receives the new state.
               iBeaconinvoke?.invoke(position,beacondistance ,holder.btnSubmitIBeacon.isChecked)
                // Other rows are not rebound here, so their markers stay as they were until their
                // next bind.
                userbeaconTemp =   beacondistance
                holder.imgIBeacon.visibility = View.VISIBLE
                val lng = getLanguage()
                // The profile's compid is passed as the site argument.
                getsubmitbeacon( profile.body.userid , profile.body.compid , beacondistance , lng)
            }
        })
    }

    /**
     * Keeps the two checked text views in the same checked state by flipping both together.
     */
    private fun ToggleColorTv(holder: ViewHolder) {
        if (holder.CtviBeacon.isChecked) {
            holder.CtviBeacon.setChecked(false)
            holder.CtviBeacon2.setChecked(false)
        } else {
            holder.CtviBeacon.setChecked(true)
            holder.CtviBeacon2.setChecked(true)
        }
    }
    override fun getItemCount(): Int {
        // Requires a non-null distance list.
        return beacondistancelist!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(context!!).inflate(
                R.layout.item_ibeacon,
                parent,
                false)
            )
    }

    /**
     * Looks up each row's views once, when the row is inflated.
     */
    class ViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgIBeacon = itemView.findViewById<ImageView>(R.id.imgIBeacon)
        var CtviBeacon = itemView.findViewById<AppCompatCheckedTextView>(R.id.CtviBeacon)
        var CtviBeacon2 = itemView.findViewById<AppCompatCheckedTextView>(R.id.CtviBeacon2)
        var btnSubmitIBeacon = itemView.findViewById<ToggleButton>(R.id.btnSubmitIBeacon)
        var btnSubmitIBeaconCorner = itemView.findViewById<ToggleButton>(R.id.btnSubmitIBeaconCorner)
    }

    fun getsubmitbeacon( userid: String? , site: String?, beacondistance: String? , language: String?) {
        Service.getCallretrofit().getsubmitbeacon(userid,site,beacondistance, language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Response<Ibeacon>> { t -> //onNext
                Log.d(TAG, "template:: $t")
                if (t.isSuccessful) {
                    // Treated as success when errorflag is "N" or errorcode is "0". For example,
                    // flag "Y" with code "0" gives !(false || true), which is false, so it takes
                    // the success branch.
                    if (!((t.body()?.head?.errorflag == "N") || (t.body()?.head?.errorcode == "0"))) {
                        if (((t.body()?.head?.errorflag == "Y") || (t.body()?.head?.errorcode != "0"))) {
                            dialogValidate(t.body()?.head?.errordesc.toString())
                            Log.d(TAG, "Errorcode::\t\n" + t.body()?.head?.errorcode + " \t\n" + t.body()?.head?.errordesc)
                        } else{
                            Log.d(TAG, "Fail:: \t\n" + t + " \t\nbody " + t.body() + " \t\nmessage " + t.message())
                        }
                    } else {
                        var ibea = t.body() as Ibeacon
                        // Stores the rounded distance as an Int, or 0 when the distance is null.
                        Stash.put("IBeaconDistance",beacondistance?.toInt() ?:0)
                        dialogValidate(t.body()?.body?.resdescription.toString())
                        Log.d(TAG, "Success::\t\nbody " + t.body() + "  \t\nmessage " + t.message())
                    }
                } else {
                    // HTTP-level failures are only logged, and no dialog is shown.
                    Log.e(TAG, t.errorBody()?.string())
                }
            },

                Consumer<Throwable> { e -> //onError
                    Log.d(TAG, "Error:: " + e.message)
                }
            )
    }
}
