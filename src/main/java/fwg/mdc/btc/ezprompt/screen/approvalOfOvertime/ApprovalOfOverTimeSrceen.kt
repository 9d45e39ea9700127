/*
 * Shows a list of overtime requests to approve, inside the ScreenUnit screen base. The companion's
 * newInstance puts an id into the arguments, and onCreateView inflates the overtime layout and
 * reads that id into pass. onViewCreated registers the screen, then hooks up the checkbox, the two
 * confirmation buttons and the toolbar, all through requireView. Toggling the checkbox changes
 * isVisibleFlag and replaces the adapter of listOverTimeScreen, which is how the list learns the
 * new mode.
 */
package fwg.mdc.btc.ezprompt.screen.approvalOfOvertime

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
import fwg.mdc.btc.ezprompt.adapter.eztime.ApprovelOfOverTimeAdapter
import fwg.mdc.btc.ezprompt.dialog.ApprovalOfChangeTimeDialog
import fwg.mdc.btc.ezprompt.util.MessageProperties

class ApprovalOfOverTimeSrceen : ScreenUnit() {
    private lateinit var rootview: View
    /**
     * Mode flag passed to ApprovelOfOverTimeAdapter. It starts false and only the checkbox handler
     * changes it.
     */
    private var isVisibleFlag: Boolean = false

    private
    val TAG = "ApprovalOfOverTimeSrceen"

    private lateinit var pass: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        this.rootview = view
        // These lookups depend on requireView, which only succeeds once onCreateView has returned
        // the inflated view.
        initInstance(rootview)
        initToolbar(rootview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.srceen_approval_of_overtime, container, false)

        // When the screen is not created through newInstance, pass stays unset, and any later read
        // of it throws.
        if (arguments != null) {
            this.pass = arguments!!.getString(MessageProperties.pass)
        }



        return rootview
    }

    private fun initToolbar(rootview: View) {
        requireView().findViewById<TextView>(R.id.toolbarTitleName).run {
            this.text = getString(R.string.toolbar_title_time_overtime_approval)
        }

        // The right side of the shared toolbar is hidden on this screen.
        requireView().findViewById<LinearLayout>(R.id.llToolbarNavRigth).run {
            this.visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft).run {
            setOnClickListener {
                // A tap on the left toolbar area leaves the screen through the inherited goback.
                goback(false)
            }
        }
    }

    private fun initInstance(rootview: View) {
        requireView().findViewById<CheckBox>(R.id.chkSelectApprove)?.run {
            setOnClickListener {
                // Alternates the flag on each click and rebuilds the list: first click true,
                // second click false again.
                if (!isVisibleFlag) {
                    isVisibleFlag = true
                    setAdapter(isVisibleFlag)
                } else {
                    isVisibleFlag = false
                    setAdapter(isVisibleFlag)
                }


            }


        }


        requireView().findViewById<Button>(R.id.tvOverTimeDelete)?.run {
            setOnClickListener {
                // Both buttons show a confirmation dialog with the same header and a different
                // message. They reuse ApprovalOfChangeTimeDialog and the same fragment tag.
                ApprovalOfChangeTimeDialog.Builder().run {

                    header("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e17\u0e33\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23")
                    message("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e44\u0e21\u0e48\u0e2d\u0e19\u0e38\u0e21\u0e31\u0e15\u0e34\u0e01\u0e32\u0e23\u0e02\u0e2d\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e01\u0e32\u0e23\u0e25\u0e07\u0e40\u0e27\u0e25\u0e32")

                    this.build()
                }.show(activityMain.supportFragmentManager,"organizationDialog")

            }
        }


        requireView().findViewById<Button>(R.id.tvOverTimeOk)?.run {
            setOnClickListener {
                ApprovalOfChangeTimeDialog.Builder().run {

                    header("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e17\u0e33\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23")
                    message("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e40\u0e27\u0e25\u0e32\u0e01\u0e32\u0e23\u0e17\u0e33\u0e07\u0e32\u0e19")

                    this.build()
                }.show(activityMain.supportFragmentManager,"organizationDialog")

            }
        }

        // Fills the list once at startup with the flag still false.
        setAdapter(isVisibleFlag)
    }

    /**
     * Called only with the field's value, so the parameter and the field always agree.
     */
    private fun setAdapter(isVisibleFlag: Boolean) {

        // A RecyclerView cannot share a layout manager, so each rebuild creates its own together
        // with a fresh adapter.
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL


        requireView().findViewById<RecyclerView>(R.id.listOverTimeScreen).run {
            layoutManager = mLayoutManager
            adapter = ApprovelOfOverTimeAdapter(
                    context!!,
                    isVisibleFlag
            )
        }

    }

    companion object {
        /**
         * Stores obid in the arguments under MessageProperties.pass, where onCreateView finds it.
         */
        fun newInstance(obid: String): ApprovalOfOverTimeSrceen {
            return ApprovalOfOverTimeSrceen().apply {
                arguments = Bundle().apply {
                    putString(MessageProperties.pass, obid)
                }
            }
        }
    }
}
