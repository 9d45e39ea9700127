/*
 * Shows a time-request form where the user picks a start and end time and confirms the request
 * through a dialog. newInstance stores two string arguments that onCreate reads back. onCreateView
 * inflates the layout and keeps it in rootview, which onViewCreated passes to setFrangment with
 * TAG before setTitle wires the toolbar and buttons. The clock icons open showPicker, whose
 * callback writes the chosen time as HH:mm into one of two text views. The back controls and
 * cancel button call goback(false), and the request button only opens a confirmation dialog that
 * sends nothing.
 */
package fwg.mdc.btc.ezprompt.screen.timeSchedule

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.ndroid.CoolButton

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.timeCustom.MyTimePickerDialog
import fwg.mdc.btc.ezprompt.util.timeCustom.TimePicker

import io.reactivex.disposables.Disposable

import java.util.Calendar

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SreeenTimeSignatureWork : ScreenUnit(), View.OnClickListener {
    /**
     * Lateinit, so reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable
    private val TAG = "SreeenTimeSignatureWork"



    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Built by Service on first access only, then reused for the life of this instance.
     */
    val client: ArticlesApiClient by lazy {
        Service.getCallretrofitEzTime()
    }
    /**
     * Set in onCreateView and read in onViewCreated, so that order must hold or the lateinit
     * access throws.
     */
    private lateinit var rootview: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent when the instance was built without newInstance, which leaves both
        // params null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("onCreateView","onCreateView")
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.sreeen_time_signature_work, container, false)

        return rootview
    }



    /**
     * setTitle runs here rather than in onCreateView because it goes through requireView, which
     * only returns a view once onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(this.TAG, rootview)
        setTitle()
    }

    /**
     * Does nothing when no listener is set.
     */
    fun onButtonPressed(uri: Uri) {
        if (listener != null) {
            listener!!.onFragmentInteraction(uri)
        }
    }

    /**
     * Only the title lookup is null-checked. Every other lookup is cast directly, so a layout
     * missing any of those ids fails with an exception here.
     */
    private fun setTitle() {
        var title = requireView().findViewById<View>(R.id.toolbarTitleName)
        if (title != null){
            (title as TextView).text = getString(R.string.toolbar_title_time_my_timesheet)
        }
        (requireView().findViewById<View>(R.id.btnIconLeft) as ImageView).visibility = View.VISIBLE
        (requireView().findViewById<View>(R.id.tvNameLeft) as TextView).visibility = View.VISIBLE

        (requireView().findViewById<View>(R.id.btnIconRight) as ImageView).visibility = View.INVISIBLE
        (requireView().findViewById<View>(R.id.nameRigth) as TextView).visibility = View.INVISIBLE


        (requireView().findViewById<View>(R.id.btnIconLeft) as ImageView).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.cancelButton) as CoolButton).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.requestButton) as CoolButton).setOnClickListener(this)

        (requireView().findViewById<View>(R.id.ImageTimeHoliday_tradition) as ImageView).setOnClickListener(object :View.OnClickListener{
            // Passing 1 routes the picked time to the start-time field.
            override fun onClick(v: View?) {
                showPicker(1)
            }
        })

        (requireView().findViewById<View>(R.id.ImageTimeHoliday_end) as ImageView).setOnClickListener(object :View.OnClickListener{
            // Passing 2 routes the picked time to the end-time field.
            override fun onClick(v: View?) {
                showPicker(2)
            }
        })


        (requireView().findViewById<View>(R.id.tvNameLeft) as TextView).setOnClickListener(object :View.OnClickListener{
            // Same back action as the left icon and the cancel button.
            override fun onClick(v: View?) {
                goback(false)
            }
        })

        // Replaces the fragment-wide click listener set on requestButton above
        (requireView().findViewById<View>(R.id.requestButton) as CoolButton).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog is not cancelable, so only its confirm or cancel button closes it,
                // and both of them just dismiss it.
                iOSDialogBuilder(context)
                    .setTitle("ยืนการทำการการ")
                    .setSubtitle("Enter ยืนยันการขออนุมัติการทำงานล่วงหน้า Below")
                    .setBoldPositiveLabel(true)
                    .setCancelable(false)
                    .setPositiveListener("ยืนยัน") { dialog -> dialog.dismiss() }
                    .setNegativeListener("ยกเลิก") { dialog -> dialog.dismiss() }
                    .build().show()
            }
        })


    }

    /**
     * Shared handler for the views registered with this. It branches on the view id and ignores
     * any id without a branch.
     */
    override fun onClick(v: View?) {
        val id = v?.getId()
        when(id){
            R.id.cancelButton ->{
                goback(false)
            }
            R.id.ImageTimeHoliday_timeout ->{
                goback(false)
            }
            R.id.btnIconLeft ->{
                goback(false)
            }
            R.id.requestButton ->{
                Log.e("requestButton",(requireView().findViewById<View>(R.id.requestButton) as CoolButton).toString())

                        // Unlike the anonymous listener on the same button, both dialog handlers
                        // here are empty lambdas.
                        iOSDialogBuilder(context)
                            .setTitle("ยืนการทำการการ")
                            .setSubtitle("Enter ยืนยันการขออนุมัติการทำงานล่วงหน้า Below")
                            .setBoldPositiveLabel(true)
                            .setCancelable(false)
                            .setPositiveListener("ยืนยัน") { }
                            .setNegativeListener("ยกเลิก") {  }
                            .build().show()

            }


        }
    }

    /**
     * checkShift picks the target field: 1 for start and 2 for end. Any other value still opens
     * the dialog, but the result is discarded.
     */
    fun showPicker(checkShift:Int){
        val mCalendar = Calendar.getInstance()
        // Throws if the screen is no longer attached to a context.
        val context = getContext()!!
        val mTimeSetListener: MyTimePickerDialog.OnTimeSetListener =
            object : MyTimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(
                    view: TimePicker,
                    hourOfDay: Int,
                    minute: Int,
                    seconds: Int
                ) {
                    when(checkShift){
                        1 ->{
                            // Zero-pads both parts, so hour 9 and minute 5 become "09:05". The
                            // seconds value is dropped.
                            val mTime = (String.format("%02d", hourOfDay) +
                                    ":" + String.format("%02d", minute))
                            (requireView().findViewById<View>(R.id.Start_time_overtime) as TextView).text = mTime
                        }
                        2 ->{
                            val mTime = (String.format("%02d", hourOfDay) +
                                    ":" + String.format("%02d", minute))
                            (requireView().findViewById<View>(R.id.End_time_overtime) as TextView).text = mTime
                        }
                    }
                }
            }

        // The dialog opens preset to the current time, taking the hour from the 24-hour field.
        val hour = mCalendar[Calendar.HOUR_OF_DAY]
        val minute = mCalendar[Calendar.MINUTE]
        val seconds = mCalendar[Calendar.SECOND]
        val timePickerDialog =
            MyTimePickerDialog(context, mTimeSetListener, hour, minute,seconds, true)
        timePickerDialog.show()
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SreeenTimeSignatureWork.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String)=
            SreeenTimeSignatureWork().apply {
                // The Bundle becomes the arguments, so onCreate can read both values back from it.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }



    /**
     * Implemented by a host to receive the Uri passed to onButtonPressed.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
}
