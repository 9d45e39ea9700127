/*
 * Builds a screen that shows a toolbar with back and history buttons and hosts a child fragment
 * for a user id. newInstance stores the id under "USER_ID"; onViewCreated reads it back, sets up
 * the toolbar, then wires the history button and loads the child fragment into
 * fragmentContainerData. The history button takes its id from Stash rather than from the
 * arguments.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.disposables.Disposable

class LeaveSubordinateScreenV2 : ScreenUnit() {

    lateinit var disposable: Disposable
    private lateinit var rootview: View
    private var fragment : Fragment? = null

    private var titleToolbar: TextView? = null

    private var userid: String? = null
    /**
     * Resolved from Service only on first access.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }
    private val TAG = "LeaveSubordinateScreenV2";

    companion object {
        @JvmStatic
        fun newInstance(userid: String): LeaveSubordinateScreenV2 {
            val screen = LeaveSubordinateScreenV2()
            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putString("USER_ID", userid)
            screen.arguments = args
            return screen
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.screen_leave_subordinate_v2, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview,activityMain)

        if (rootview != null) {
            if(arguments != null){
                // If there are no arguments, userid stays null and is passed on as null to
                // LeaveSubordinateMainScreenV2.newInstance.
                userid = arguments?.getString("USER_ID")
            }

            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    private fun initToolbar(rootview: View) {


        titleToolbar = rootview.findViewById(R.id.toolbar_title) as TextView
        // getContext()!! throws if the fragment is not attached.
        titleToolbar?.text = getContext()!!.resources.getString(R.string.toolbar_title_leave_subordinate)

        val wv_myCalendarBack =  rootview.findViewById(R.id.toolbar_back) as View
        val btnLeaveSubordinateToolbar =  rootview.findViewById(R.id.btnLeaveSubordinateToolbar) as ImageView
        wv_myCalendarBack?.setOnClickListener{
            hideKeyboard()
            goback(false)
        }
    }

    private fun initInstance(rootview: View) {

        // view is the layout returned from onCreateView, so it is non-null while onViewCreated
        // runs.
        val btnLeaveSubordinateToolbar: ImageView = view!!.findViewById(R.id.btnLeaveSubordinateToolbar) as ImageView
        btnLeaveSubordinateToolbar.setOnClickListener {
            // The id is read at click time, so the latest stored value is used; userid!! throws if
            // nothing was stored under this key.
            val userid = Stash.getString("USER_ID_SharedPreferences")
            IntentFragment(LeaveSubordinateMainHistoryManagerContainScreenV2.newInstance(userid!!,false))

        }

        fragment =  LeaveSubordinateMainScreenV2.newInstance(userid)
        loadFragment(fragment)

    }


    /**
     * Returns true only when a replace was committed; replace removes any child already in the
     * container, and commit applies it later rather than at once.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            childFragmentManager.beginTransaction().replace(
                R.id.fragmentContainerData,
                fragment).commit()
            return true
        }
        return false
    }

}
