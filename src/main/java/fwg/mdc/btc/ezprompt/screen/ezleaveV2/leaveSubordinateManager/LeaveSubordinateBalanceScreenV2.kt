/*
 * Shows one team member's leave balance on its own screen. newInstance packs the chosen
 * ListteamItem into the fragment arguments, and onCreateView inflates the layout into rootview.
 * onViewCreated then reads that item back before it wires the toolbar and the content. The content
 * step shows the member's name and round profile photo, then hosts LeaveBalanceManagerScreenV2 as
 * a child fragment keyed by the member's userid. A toolbar button moves on to
 * LeaveSubordinateHistoryScreenV2 for the same member.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence.ListteamItem
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.disposables.Disposable

class LeaveSubordinateBalanceScreenV2 : ScreenUnit() {
    companion object {
        @JvmStatic
        fun newInstance(listteam: ListteamItem): LeaveSubordinateBalanceScreenV2 {
            val v = LeaveSubordinateBalanceScreenV2()
            val bundle = Bundle()
            bundle.putParcelable("listteam", listteam)
            v.arguments = bundle
            return v
        }
    }

    private val TAG = "LeaveSubordinateBalanceScreenV2"
    /**
     * Assigned in onCreateView and read in onViewCreated, so it depends on the framework calling
     * them in that order; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootview: View
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    lateinit var disposable: Disposable
    private var fragment: Fragment? = null
    private var titleToolbar: TextView? = null
    /**
     * Stays null when the fragment has no arguments or no "listteam" entry, and initInstance then
     * falls back to empty names and the default photo.
     */
    private var listteam: ListteamItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {

        }
    }

    /**
     * rootview is already set here because onCreateView ran first. listteam is loaded before
     * initInstance because the name, photo, userid and history button all read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)
        rootview?.run {
            if (arguments != null) {
                listteam = arguments?.getParcelable("listteam")
            }
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootview = inflater.inflate(R.layout.screen_leave_subordinate_balance_v2, container, false)
        return rootview
    }

    /**
     * Takes the title from string resources and makes the back button hide the soft keyboard
     * before it calls goback(false). context!! throws if the fragment is not attached.
     */
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.titleToolbar) as TextView
        titleToolbar?.run {
            setText(this@LeaveSubordinateBalanceScreenV2.context!!.resources.getString(R.string.toolbar_title_leave_balance))

        }
        val btnBack = rootview.findViewById<View>(R.id.btnBack) as View
        val imgBack = rootview.findViewById<View>(R.id.toolbarImg) as ImageView

        btnBack.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
    }

    /**
     * requireView() returns the same view that onCreateView returned, so these lookups search the
     * same tree as the rootview parameter.
     */
    private fun initInstance(rootview: View) {

        // Opens the leave history of the selected subordinate
        requireView().findViewById<ImageView>(R.id.btnLeaveSubordinateManagerToolbar).setOnClickListener {
            // listteam!! throws NullPointerException when the screen was built without an item, so
            // this screen must be created through newInstance.
            IntentFragment(LeaveSubordinateHistoryScreenV2.newInstance(listteam!!))
        }

        // Only the exact value "TH" picks the Thai name, and any other language such as "EN" shows
        // the English one. A missing item or name leaves the label empty.
        if (language == "TH") {
            requireView().findViewById<TextView>(R.id.tvLeaveSubordinateBalance).text =
                listteam?.empnameth ?: ""
        } else {
            requireView().findViewById<TextView>(R.id.tvLeaveSubordinateBalance).text =
                listteam?.empnameen ?: ""
        }

        // Crops the photo to a circle and shows feed_profile while loading and when the load
        // fails. It skips the disk cache, so the photo is fetched again instead of being read from
        // disk.
        Glide.with(context!!)
            .load(listteam?.image)
            .apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.feed_profile)
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))

            .into(requireView().findViewById<ImageView>(R.id.imgLeaveSubordinateBalanceProfile))

        // Passes the member's userid and false to the balance screen; the userid is null when no
        // item was given.
        fragment = LeaveBalanceManagerScreenV2.newInstance(listteam?.userid,false);
        loadFragment(fragment)


    }


    /**
     * Returns false and starts no transaction when the fragment is null. Otherwise replace removes
     * any child already in fragmentContainerData, and commit schedules the swap instead of running
     * it at once.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerData, fragment)
                .commit()
            return true
        }
        return false
    }

}
