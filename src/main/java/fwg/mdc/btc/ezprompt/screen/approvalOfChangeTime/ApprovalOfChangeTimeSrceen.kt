/*
 * Shows a list of change-time requests to approve, inside the ScreenUnit screen base. newInstance
 * stores an id in the arguments bundle, and onCreateView inflates the layout and copies that id
 * into pass. onViewCreated then registers the screen, wires the checkbox and the two confirm
 * buttons, and sets up the toolbar. The checkbox flips isVisibleFlag and rebuilds the list adapter
 * with it, so this flag is the only state shared between the click handlers and the list.
 */
package fwg.mdc.btc.ezprompt.screen.approvalOfChangeTime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.ApprovelOfChangeTimeAdapter
import fwg.mdc.btc.ezprompt.dialog.ApprovalOfChangeTimeDialog
import fwg.mdc.btc.ezprompt.util.MessageProperties

class ApprovalOfChangeTimeSrceen : ScreenUnit() {
    private
    val TAG = "ApprovalOfChangeTimeSrceen"
    private lateinit var rootview: View
    private lateinit var pass: String
    /**
     * Selection-mode value handed to ApprovelOfChangeTimeAdapter. It starts false, so the first
     * list is built with false, and it is not private, so other code can read it.
     */
    var isVisibleFlag: Boolean = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        this.rootview = view
        // initInstance and initToolbar find views through requireView, so they must run here and
        // not in onCreateView, where the fragment has no view yet.
        initInstance(rootview)
        initToolbar(rootview)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.srceen_approval_of_change_time, container, false)

        // Arguments exist only when the screen is made through newInstance; without them pass is
        // never assigned, and reading it would throw.
        if (arguments != null) {
            this.pass = arguments!!.getString(MessageProperties.pass)
        }



        return rootview
    }

    private fun initToolbar(rootview: View) {
        requireView().findViewById<TextView>(R.id.toolbarTitleName).run {
            this.text = getString(R.string.toolbar_title_time_changetime_approval)
        }

        // Hides the right toolbar area, leaving only the left area, which acts as the back
        // control.
        requireView().findViewById<LinearLayout>(R.id.llToolbarNavRigth).run {
            this.visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft).run {
            setOnClickListener {
                goback(false)
            }
        }

    }

    private fun initInstance(rootview: View) {
        requireView().findViewById<CheckBox>(R.id.chkSelectApprove)?.run {
            setOnClickListener {
                // Each click toggles the flag: false becomes true and the list is rebuilt with
                // true, and the next click sets it back to false.
                if (!isVisibleFlag) {
                    isVisibleFlag = true
                    setAdapter(isVisibleFlag)
                } else {
                    isVisibleFlag = false
                    setAdapter(isVisibleFlag)
                }


            }


        }


        requireView().findViewById<Button>(R.id.changtimeDelete)?.run {
            setOnClickListener {
                // Opens a confirmation dialog. Its header matches the approve button's and only
                // the message differs. Both dialogs use the same fragment tag.
                ApprovalOfChangeTimeDialog.Builder().run {

                    header("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e17\u0e33\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23")
                    message("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e44\u0e21\u0e48\u0e2d\u0e19\u0e38\u0e21\u0e31\u0e15\u0e34\u0e01\u0e32\u0e23\u0e02\u0e2d\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e01\u0e32\u0e23\u0e25\u0e07\u0e40\u0e27\u0e25\u0e32")

                    this.build()
                }.show(activityMain.supportFragmentManager,"organizationDialog")

            }
        }


        requireView().findViewById<Button>(R.id.changtimeOk)?.run {
            setOnClickListener {
                ApprovalOfChangeTimeDialog.Builder().run {

                    header("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e17\u0e33\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23")
                    message("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e40\u0e27\u0e25\u0e32\u0e01\u0e32\u0e23\u0e17\u0e33\u0e07\u0e32\u0e19")

                    this.build()
                }.show(activityMain.supportFragmentManager,"organizationDialog")

            }
        }

        // Builds the first list with the flag's starting value, false.
        setAdapter(isVisibleFlag)
    }

    /**
     * Every caller passes the field's current value, so the list always mirrors isVisibleFlag.
     */
    private fun setAdapter(isVisibleFlag: Boolean) {

        // A new layout manager is made on each call because one instance can belong to only one
        // RecyclerView. The new adapter fully replaces the old one, so the list is redrawn from
        // scratch.
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL


        requireView().findViewById<RecyclerView>(R.id.listChangTimeScreen).run {
            layoutManager = mLayoutManager
            adapter = ApprovelOfChangeTimeAdapter(
                    context!!,
                    isVisibleFlag
            )
        }

    }

    companion object {
        /**
         * Creates the screen with obid stored under MessageProperties.pass, which onCreateView
         * later reads into pass.
         */
        fun newInstance(obid: String): ApprovalOfChangeTimeSrceen {
            return ApprovalOfChangeTimeSrceen().apply {
                arguments = Bundle().apply {
                    putString(MessageProperties.pass, obid)
                }
            }
        }
    }
}
