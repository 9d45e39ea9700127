/*
 * Shows the condition screen for time-adjust history, with a toolbar and the current month and
 * year. onCreateView inflates the layout into rootview, and onViewCreated passes it to
 * setFrangment. onActivityCreated then reads the current date, calls setTitle and writes the month
 * and year text through DateTime. Because setTitle and the text lookups use requireView, they must
 * run after the view exists. In the toolbar, the left icon and label call goback(false), and the
 * right icon and label open ScreenHistoryChangeTimeList.
 */
package fwg.mdc.btc.ezprompt.screen.historyChangeTime

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.util.DateTime
import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenHistoryChangeTimeCondition : ScreenUnit(), View.OnClickListener {
    private val TAG = "ScreenHistoryChangeTimeCondition"
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootview: View

    private var listener: OnFragmentInteractionListener? = null
    var c: Calendar? = null
    var year: Int? = null
    var month: Int? = null
    var day: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("onCreateView", "onCreateView")
        rootview = inflater.inflate(R.layout.screen_history_change_time_condition, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so month holds 0 to 11; for example, July is stored as 6.
        month = cal.get(Calendar.MONTH)
        day = cal.get(Calendar.DAY_OF_MONTH)
        setTitle()

        this.requireView().findViewById<TextView>(R.id.textMonthTime).text =
            DateTime.convetFormatMonth(cal.time)
        this.requireView().findViewById<TextView>(R.id.textYearsTime).text =
            DateTime.convetFormatYears(cal.time)
    }

    /**
     * Forwards the uri only when a listener is set; when listener is null the call does nothing.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.let {
            it.onFragmentInteraction(uri)
        }
    }

    private fun setTitle() {
        // The title lookup uses a safe call, so a missing TextView is skipped, but the non-null
        // accesses below throw if any of those ids is missing from the layout.
        requireView().findViewById<TextView>(R.id.toolbarTitleName)?.let { tvTitle ->
            tvTitle.setText(getString(R.string.toolbar_title_time_adjust_history))
        }

        requireView().findViewById<ImageView>(R.id.btnIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNameLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnIconRight).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nameRigth).visibility = View.VISIBLE
        // The icon and the label on each side get the same action, so either tap target behaves
        // the same way.
        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener {
            goback(false)
        }
        requireView().findViewById<TextView>(R.id.tvNameLeft).setOnClickListener {
            goback(
                false
            )
        }
        requireView().findViewById<TextView>(R.id.nameRigth).setOnClickListener {
            IntentFragment(ScreenHistoryChangeTimeList())
        }
        requireView().findViewById<ImageView>(R.id.btnIconRight).setOnClickListener {

            IntentFragment(ScreenHistoryChangeTimeList())
        }
        // These listeners make the month and year images clickable but run no code.
        requireView().findViewById<ImageView>(R.id.imageMouthJob).setOnClickListener {
            // no action assigned
        }
        requireView().findViewById<ImageView>(R.id.imageYearJob).setOnClickListener {
            // no action assigned
        }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * This branches on the id of the fragment's root view from getView(), not on v, and opens
     * ScreenHistoryChangeTimeList for the two right-side ids.
     */
    override fun onClick(v: View) {
        val id: Int? = getView()?.id
        when (id) {
            R.id.btnIconRight -> {
                IntentFragment(ScreenHistoryChangeTimeList())
            }
            R.id.nameRigth -> {
                IntentFragment(ScreenHistoryChangeTimeList())
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenHistoryChangeTimeCondition().apply {
                // The arguments are set to an empty Bundle, so param1 and param2 are not stored.
                arguments = Bundle()
            }

        /**
         * Because this lives on the companion, one value is shared by every instance of the
         * screen; it starts as null and takes a String.
         */
        var ShowPickerLamda: ((String) -> Any)? = null
    }
}
