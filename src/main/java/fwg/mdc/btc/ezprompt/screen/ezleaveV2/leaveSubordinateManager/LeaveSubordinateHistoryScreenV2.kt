/*
 * Shows the leave history of one team member. newInstance stores the chosen ListteamItem in the
 * arguments, and onCreateView inflates the history layout into rootview. onViewCreated restores
 * the item before it sets up the toolbar and the body. The body repeats the member's name and
 * circular photo, then hosts LeaveHistoryManagerContainScreenV2 as a child fragment for that
 * member's userid.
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
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryManagerContainScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.disposables.Disposable

class LeaveSubordinateHistoryScreenV2 : ScreenUnit() {
    companion object {
        @JvmStatic
        fun newInstance(listteam: ListteamItem): LeaveSubordinateHistoryScreenV2 {
            val v = LeaveSubordinateHistoryScreenV2()
            val bundle = Bundle()
            bundle.putParcelable("listteam", listteam)
            v.arguments = bundle
            return v
        }
    }

    private val TAG = "LeaveSubordinateHistoryScreenV2"
    /**
     * Set by onCreateView. onViewCreated relies on that having happened first, because reading an
     * unset lateinit throws.
     */
    private lateinit var rootview: View
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    lateinit var disposable: Disposable
    private var fragment: Fragment? = null
    private var titleToolbar: TextView? = null
    private var listteam: ListteamItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {

        }
    }

    /**
     * listteam is restored before initInstance so that the header and the child fragment both see
     * the member. Without arguments it stays null.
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

        rootview = inflater.inflate(R.layout.screen_leave_subordinate_history_v2, container, false)
        return rootview
    }

    /**
     * The title comes from toolbar_title_leave_history. The back button hides the keyboard, then
     * calls goback(false), and context!! throws if the fragment is detached.
     */
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.titleToolbar) as TextView
        titleToolbar?.run {
            setText(this@LeaveSubordinateHistoryScreenV2.context!!.resources.getString(R.string.toolbar_title_leave_history))

        }
        val btnBack = rootview.findViewById<View>(R.id.btnBack) as View
        val imgBack = rootview.findViewById<View>(R.id.toolbarImg) as ImageView

        btnBack.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
    }

    private fun initInstance(rootview: View) {

        // Any language other than "TH" falls back to empnameen. A null item or a null name yields
        // an empty label instead of the text "null".
        if (language == "TH") {
            requireView().findViewById<TextView>(R.id.tvLeaveSubordinateBalance).text =
                listteam?.empnameth ?: ""
        } else {
            requireView().findViewById<TextView>(R.id.tvLeaveSubordinateBalance).text =
                listteam?.empnameen ?: ""
        }

        // Uses a round crop with feed_profile as both placeholder and error image.
        // DiskCacheStrategy.NONE keeps the photo out of Glide's disk cache, so a changed photo at
        // the same URL shows up on the next load.
        Glide.with(context!!)
            .load(listteam?.image)
            .apply(RequestOptions.circleCropTransform())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.feed_profile)
                    .error(R.drawable.feed_profile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .into(requireView().findViewById<ImageView>(R.id.imgLeaveSubordinateBalanceProfile))


        // A null userid is passed through when listteam is missing. The false flag is forwarded
        // unchanged to the history container.
        fragment = LeaveHistoryManagerContainScreenV2.newInstance(listteam?.userid, false)
        loadFragment(fragment)

    }


    /**
     * Returns true only when a transaction was committed. replace leaves just the new child among
     * the fragments in fragmentContainerData, and because commit runs later, the child is not yet
     * attached when this returns.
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
