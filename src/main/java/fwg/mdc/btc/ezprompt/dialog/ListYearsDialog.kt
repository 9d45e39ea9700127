/*
 * Shows a list of years in a dialog titled with the year passed in, sending the picked entry to
 * the caller's year listener through SimpleListAdapter. The years and the title come from the
 * constructor and survive re-creation through the saved-state bundle, where the list is kept only
 * as its year strings. onCreateView inflates the layout and wires the close buttons, then builds
 * the list from yearList.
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
import fwg.mdc.btc.ezprompt.adapter.ezleave.SimpleListAdapter
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import org.json.JSONArray

class ListYearsDialog(private var onSelectYearListListener: SimpleListListener.OnSelectYearListListener = SimpleListListener.OnSelectYearListListener { },
                      var year: String = "", var yearList : ArrayList<ListyearItemData> = ArrayList()
) : DialogFragment() {
    // Set in onCreateView and read by setRecyclerView, so building the list any earlier would
    // throw on the lateinit access.
    private lateinit var rootview: View
    lateinit var recyclerView: RecyclerView
    private var adapter: SimpleListAdapter? = null
    private var onSelectListListener: SimpleListListener.OnSelectListListener? =
        null
    private var onMultiSelectListListener: SimpleListListener.OnMultiSelectListListener? =
        null
    private var arrayData: JSONArray? = null
    // When true, onCreateView shows the OK/Cancel action bar.
    private var isMultiSelect = false

    /**
     * The system re-creates this dialog through the no-argument constructor; year and yearList then
     * come back from the saved state. The caller's listener does not, so a pick then only closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            year = it.getString("year", "")
            // Each saved year string becomes a new ListyearItemData, so two stored strings give
            // two items; the !! relies on onSaveInstanceState having written this key.
            yearList = it.getStringArrayList("yearList")!!.mapTo(ArrayList()) { y -> ListyearItemData(y) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("year", year)
        // Only each item's year is stored, since a Bundle holds a string list directly; onCreate
        // rebuilds the items from these strings.
        outState.putStringArrayList("yearList", yearList.mapTo(ArrayList()) { item -> item.year })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.dialog_muti_select_list, container, false)
        // The title is the year string itself rather than a string resource.
        rootview.findViewById<TextView>(R.id.toolbarTitleDialog).text = year
        val btnCross = rootview.findViewById<ImageButton>(R.id.btnCrossDialog)
        if (isMultiSelect) {
            val actionLayout: RelativeLayout =
                rootview.findViewById(R.id.action_layout)
            actionLayout.visibility = View.VISIBLE
            val btnCancel = rootview.findViewById<Button>(R.id.btn_cancel_dialog)
            val btnOk = rootview.findViewById<Button>(R.id.btn_ok_dialog)
            // OK does nothing yet
            btnOk.setOnClickListener {
            }
            btnCancel.setOnClickListener { getSimpleListDialog().dismiss() }
        }
        btnCross.setOnClickListener { getSimpleListDialog().dismiss() }
        setRecyclerView()
        return rootview
    }

    private fun setRecyclerView() {
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        recyclerView = rootview.findViewById(R.id.sicknessList)
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes skip a full relayout.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = mLayoutManager

        adapter = SimpleListAdapter(
            context!!,
            onSelectYearListListener,
            this,
            yearList
        )
        recyclerView.adapter = adapter
    }

    private fun getSimpleListDialog(): ListYearsDialog{
        return this
    }

}
