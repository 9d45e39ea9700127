/*
 * Shows an overtime-history condition screen: a toolbar with back and forward controls, and the
 * current month and year in two text views. onCreateView inflates the layout and keeps it in
 * rootview. onViewCreated then passes that view with TAG to setFrangment. onActivityCreated needs
 * the view to be in place: it reads the calendar, fills the date labels and wires the toolbar
 * through setTitle. The forward controls open ScreenHistoryOvertimeList through IntentFragment,
 * and the back controls call goback(false).
 */
package fwg.mdc.btc.ezprompt.screen.historyOvertime

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.util.DateTime.Companion.convetFormatMonth
import fwg.mdc.btc.ezprompt.util.DateTime.Companion.convetFormatYears

import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenHistoryOvertimeCondition : ScreenUnit() , View.OnClickListener {
    /**
     * TAG is also the key that setFrangment receives along with the root view.
     */
    private val TAG: String = "ScreenHistoryOvertimeCondition"
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootview: View
    private var listener: OnFragmentInteractionListener? = null
    /**
     * These are filled in onActivityCreated from the device calendar, and Calendar.MONTH is
     * zero-based, so in January month holds 0, not 1.
     */
    var year: Int? = null
    var month: Int? = null
    var day: Int? = null
    var c: Calendar? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        Log.e("onCreateView","onCreateView")
        // Passing false for attachToRoot means the container only supplies layout params, and the
        // fragment framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.screen_history_overtime_condition, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has assigned rootview, so the lateinit read here cannot
        // throw UninitializedPropertyAccessException.
        setFrangment(TAG,rootview)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The local calendar shadows the property c, which stays unset
        val c = Calendar.getInstance()
        year = c.get(Calendar.YEAR)
        month= c.get(Calendar.MONTH)
        day = c.get(Calendar.DAY_OF_MONTH)
        // setTitle dereferences view with !!, which works here because onCreateView has already
        // returned the inflated layout.
        setTitle()

        // Both labels format the same Date, so the month and the year always come from the single
        // moment read above.
        view!!.findViewById<TextView>(R.id.textMonthTime).text = convetFormatMonth(c.time)
        view!!.findViewById<TextView>(R.id.textYearsTime).text = convetFormatYears(c.time)

    }

    /**
     * This does nothing while listener is null.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    private fun setTitle() {
        // The title is set only when the layout contains toolbarTitleName, while the lookups below
        // use their views directly.
        view!!.findViewById<TextView>(R.id.toolbarTitleName)?.let { nametitle ->
            nametitle.text = getString(R.string.toolbar_title_time_overtime_history)
        }
        view!!.findViewById<ImageView>(R.id.btnIconLeft).visibility =View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvNameLeft).visibility =View.VISIBLE
        view!!.findViewById<ImageView>(R.id.btnIconRight).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.nameRigth).visibility = View.VISIBLE
        // All three left-side targets call goback(false), so the whole left area acts as one back
        // control.
        view!!.findViewById<RelativeLayout>(R.id.llToolbarNavLeft)!!.setOnClickListener {
            goback(false)
        }
        view!!.findViewById<ImageView>(R.id.btnIconLeft)!!.setOnClickListener {
            goback(false)
        }
        view!!.findViewById<TextView>(R.id.tvNameLeft)!!.setOnClickListener {
            goback(false)
        }
        // Each click on either right-side view builds a fresh ScreenHistoryOvertimeList rather
        // than reusing one.
        view!!.findViewById<TextView>(R.id.nameRigth).setOnClickListener {
            IntentFragment(ScreenHistoryOvertimeList())
        }
        view!!.findViewById<ImageView>(R.id.btnIconRight).setOnClickListener {
            IntentFragment(ScreenHistoryOvertimeList())
        }

        view!!.findViewById<ImageView>(R.id.imageMouthJob).setOnClickListener {
        }
        view!!.findViewById<ImageView>(R.id.imageYearJob).setOnClickListener {

        }
    }


    override fun onClick(v: View?) {

        // Checks the id of the fragment's root view, not of the clicked view
        when(view?.id){
            R.id.nameRigth ->IntentFragment(ScreenHistoryOvertimeList())
            R.id.btnRigth ->  IntentFragment(ScreenHistoryOvertimeList())

            else ->null

        }
    }

    /**
     * A host can implement this to receive the Uri passed to onButtonPressed.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Creates a new [ScreenHistoryOvertimeCondition] with empty arguments;
         * the parameters are not stored.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenHistoryOvertimeCondition().apply {
                arguments = Bundle()
            }
    }
}
