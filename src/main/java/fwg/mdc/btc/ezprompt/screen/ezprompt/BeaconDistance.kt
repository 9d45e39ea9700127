/*
 * Shows a beacon distance reading and a two-column grid of selectable distance entries taken from
 * a passed-in profile. newInstance stores the profile in the arguments, and onViewCreated reads it
 * back. onViewCreated then registers the instance in the shared companion field and builds the
 * toolbar and grid. Outside code can push new readings through that shared field into
 * updatedistance, which posts an update of the top text. onDestroyView undoes the registration
 * only while it still points at this instance.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.IBeaconAdapter
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.listener.ezprompt.UpdatableDistanceiBeacon
import fwg.mdc.btc.ezprompt.model.ezprompt.getprofile.Getprofile
import java.util.Locale
import kotlin.math.roundToInt

class BeaconDistance :ScreenUnit(),UpdatableDistanceiBeacon{
    private val TAG="BeaconDistance"
    private var userid: String? = null
    private var language: String? = null
    private var site: String? = null

    private var distance:Double=0.0
    private var titleToolbar: TextView? = null
    private lateinit var rootview: View
    lateinit var iBeaconAdapter: IBeaconAdapter
    private lateinit var profile: Getprofile

    companion object{
        /**
         * Shared by all instances: the last one whose view was created receives distance updates,
         * and only that same instance clears it again.
         */
        var updatableBeaconDistance:UpdatableDistanceiBeacon?=null

        /**
         * The profile goes in under the key "profile", which onViewCreated reads back; a screen
         * created without it fails with an exception once setAdapter needs the profile.
         */
        fun newInstance(profile: Getprofile): BeaconDistance {
            val Beacondistance   = BeaconDistance()
            val args = Bundle()
            args.putParcelable("profile", profile)
            Beacondistance.arguments= args
            return  Beacondistance
        }
    }


    /**
     * A null reading is stored as 0.0. Values at or below zero show "-", and others show up to two
     * decimals, e.g. 3.14159 shows as 3.14 and 0.4 shows as 0.4.
     */
    override fun updatedistance(distance: Double?) {
        this.distance = distance ?: 0.0
        UpdateUI(Runnable {
            if(this.distance<=0.0){
                requireView().findViewById<TextView>(R.id.tvBeaconDistanceTop)?.setText("-")
            }else if (requireView().findViewById<TextView>(R.id.tvBeaconDistanceTop) != null){
                requireView().findViewById<TextView>(R.id.tvBeaconDistanceTop)?.setText(roundOffDecimal(this.distance).toString())
                Log.e(TAG,"BeaconDistance ${roundOffDecimal(this.distance)} Distance ${this.distance}")
            }
        })

    }
    /**
     * Formats to two decimals and parses the text back, e.g. 1.236 becomes "1.24" and then 1.24.
     */
    fun roundOffDecimal(number: Double): Double? {
        // Fixed locale so the formatted value always parses back with a '.' separator
        return String.format(Locale.US, "%.2f", number).toDouble()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_beacon_distance, container, false)

        return rootview
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, getActivityMain() as Activity)
        updatableBeaconDistance=this@BeaconDistance

        if (rootview != null) {

            if (arguments != null) {
                // Must run before initInstance because setAdapter reads profile; a missing entry
                // throws here.
                profile = requireArguments().getParcelable("profile")!!
            }
            initToolbar(rootview)
            initInstance(rootview)
        }

    }


    /**
     * The identity check stops an older instance being torn down from clearing a newer instance
     * that has already registered itself.
     */
    override fun onDestroyView() {
        if (updatableBeaconDistance === this@BeaconDistance) {
            updatableBeaconDistance = null
        }
        super.onDestroyView()
    }

    @SuppressLint("ResourceAsColor")
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.tvTopbarTitle) as TextView
        titleToolbar!!.text= resources.getString(R.string.menu_iBeacon)
        val backButton = rootview.findViewById<View>(R.id.llTopbarBack)
        val logo = rootview.findViewById<View>(R.id.imgTopbarLogo) as ImageView
        backButton.setOnClickListener {
            hideKeyboard()
            goback(false) }
    }
    private fun initInstance(view: View) {


        setAdapter(profile)
        // Uses whole-number rounding, unlike updatedistance: 0.4 rounds to 0 and shows "-", while
        // 2.6 shows "3". Before any update arrives, distance is 0.0, so the first view shows "-".
        if (distance.roundToInt() <= 0) {
            requireView().findViewById<TextView>(R.id.tvBeaconDistanceTop)
                ?.setText("-")
        }else{
            requireView().findViewById<TextView>(R.id.tvBeaconDistanceTop)
                ?.setText(distance.roundToInt().toString())
        }

    }

    private fun setAdapter(profile: Getprofile) {
        UpdateUI(Runnable {
            // The cast yields the profile's own list, not a copy, so the padding below adds
            // entries to the profile itself.
            var beacondistancelist =
                profile.body.ibeacon.beacondistancelist as ArrayList<String>?
            var userbeacon=profile.body.ibeacon.userbeacon
            // One flag per entry, all false at first, kept index-aligned with the list.
            val beacondistancelistFlag = ArrayList<Boolean>()
            beacondistancelist?.indices?.forEach { value ->
                beacondistancelistFlag.add(false)
            }

            // Pad the list up to four entries
            if(beacondistancelist!!.size<=4){
                // Pads to exactly four entries so the two-column grid fills two rows. One entry
                // gets three "0" entries added, four get none, and longer lists stay as they are.
                val takesize=4-beacondistancelist!!.size
                for (i in 1..takesize){
                    beacondistancelist!!.add("0")
                    beacondistancelistFlag.add(false)
                }
            }
            // Two columns laid out vertically; nested scrolling is switched off so the grid does
            // not take part in nested scrolling with an enclosing scroll container.
            requireView().findViewById<RecyclerView>(R.id.rcBeaconDistance).setLayoutManager(GridLayoutManager(context, 2, LinearLayout.VERTICAL, false))
            requireView()?.findViewById<RecyclerView>(R.id.rcBeaconDistance)?.setNestedScrollingEnabled(false)
            iBeaconAdapter = IBeaconAdapter(
                context,
                beacondistancelist,beacondistancelistFlag,profile,userbeacon
            ) { itemId, ibeacondistance,isChecked ->
                if(isChecked){

                    // Both branches rebuild the flags in place. At index itemId, add appends a
                    // value and returns true, and set then writes that true over it. Whatever
                    // isChecked is, only the tapped entry ends up true, e.g. itemId 1 of four
                    // gives false, true, false, false; an itemId outside the indices leaves all
                    // false.
                    beacondistancelistFlag?.clear()

                    beacondistancelist?.indices?.forEach { value ->
                        if (value == itemId) {
                            beacondistancelistFlag.set(itemId,beacondistancelistFlag.add(!isChecked)) }else{
                                beacondistancelistFlag.add(false)
                        }
                        }

                }else{
                    beacondistancelistFlag?.clear()

                    beacondistancelist?.indices?.forEach { value ->
                        if (value == itemId) {
                            beacondistancelistFlag.set(itemId,beacondistancelistFlag.add(isChecked)) }else{
                            beacondistancelistFlag.add(false)
                        } }
                }
                // Rebinds every cell after the flags have changed.
                iBeaconAdapter.notifyDataSetChanged()

            }

            requireView().findViewById<RecyclerView>(R.id.rcBeaconDistance).adapter =
                iBeaconAdapter
        })


    }

}
