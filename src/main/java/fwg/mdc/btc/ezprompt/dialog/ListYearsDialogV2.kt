/*
 * Shows a list of years in a RecyclerView, with the current year as the title, and hands each pick
 * to the caller's year listener through SimpleListAdapterV2. onCreateView inflates the layout,
 * sets the title and the close buttons, then setRecyclerView builds the list from yearList. year
 * and yearList are saved as plain strings in onSaveInstanceState and rebuilt in onCreate, so the
 * list survives re-creation.
 */
package fwg.mdc.btc.ezprompt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.SimpleListAdapterV2
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener

import org.json.JSONArray

class ListYearsDialogV2(
    onSelectYearListListener: SimpleListListener.OnSelectYearListListener = SimpleListListener.OnSelectYearListListener { },
    var year: String = "",
    var yearList: ArrayList<ListyearItemData> = ArrayList()
) : DialogFragment() {

    // Starts from the constructor argument, whose default is a listener that does nothing, so the
    // !! in setRecyclerView holds unless this is later set to null.
    private var onSelectYearListListener: SimpleListListener.OnSelectYearListListener? = onSelectYearListListener
    private var onSelectListListener: SimpleListListener.OnSelectListListener? = null
    private var onMultiSelectListListener: SimpleListListener.OnMultiSelectListListener? = null

    private var arrayData: JSONArray? = null
    private var isMultiSelect = false

    private lateinit var rootview: View
    private lateinit var adapter: SimpleListAdapterV2
    lateinit var recyclerView: RecyclerView

    /**
     * The system re-creates this dialog through the no-argument constructor; year and yearList then
     * come back from the saved state. The caller's listener does not, so a pick then only closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            year = it.getString("year", "")
            // onSaveInstanceState writes this key each time it runs, and each stored string
            // becomes one ListyearItemData again.
            yearList = it.getStringArrayList("yearList")!!.mapTo(ArrayList()) { y -> ListyearItemData(y) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("year", year)
        // Only the year string of each item is stored, so onCreate rebuilds each item from that
        // string alone.
        outState.putStringArrayList("yearList", yearList.mapTo(ArrayList()) { item -> item.year })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootview = inflater.inflate(R.layout.dialog_muti_select_list_v2, container, false)

        val toolbarTitle = rootview.findViewById<View>(R.id.toolbarTitleDialog) as TextView
        toolbarTitle.text = year

        val btnCross = rootview.findViewById<View>(R.id.btnCrossDialog) as ImageButton

        // The Cancel and OK bar shows only in multi-select mode; otherwise the cross button is the
        // only way to close the dialog.
        if (isMultiSelect) {

            val menuLayout = rootview.findViewById<View>(R.id.action_layout) as RelativeLayout
            menuLayout.visibility = View.VISIBLE

            val cancel = rootview.findViewById<View>(R.id.btn_cancel_dialog) as Button
            val ok = rootview.findViewById<View>(R.id.btn_ok_dialog) as Button

            // OK currently has no action
            ok.setOnClickListener {
            }

            cancel.setOnClickListener { getSimpleListDialog().dismiss() }

        }
        btnCross.setOnClickListener { getSimpleListDialog().dismiss() }

        setRecyclerView()

        return rootview

    }

    private fun getSimpleListDialog(): ListYearsDialogV2 {
        return this
    }

    private fun setRecyclerView() {

        val layoutManager = LinearLayoutManager(activity)
        recyclerView = rootview.findViewById(R.id.sicknessList) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // context!! holds here because onCreateView runs only while the fragment is attached; the
        // adapter also gets this dialog, alongside the listener and yearList.
        adapter = SimpleListAdapterV2(
            context!!,
            onSelectYearListListener!!,
            this,
            yearList
        )
        recyclerView.adapter = adapter

    }

}
