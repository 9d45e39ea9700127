/*
 * Shows absence reasons in a dialog as a vertical list, handing each pick to the caller's listener
 * and click lambda through RequestAbsenceListAdapter. The constructor supplies the reasons and
 * callbacks. onSaveInstanceState writes data and the reasons as one JSON string, and onCreate
 * reads them back when the dialog is rebuilt. onCreateView inflates the layout, sets the title and
 * wires the close buttons, then builds the list, which needs the root view to exist first.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.RequestAbsenceListAdapter
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.requestabsence.ListabsencereasonItem
import org.json.JSONArray

class ListAbsenceReasonDialog(var onAbsenceSelectListener : SimpleListListener.OnAbsenceSelectListener = SimpleListListener.OnAbsenceSelectListener { },
                              var data: String = "",var listabsencereasonItem:ArrayList<ListabsencereasonItem> = ArrayList(), val itemClick: (String) -> Unit = {}
) : DialogFragment() {
    // Assigned in onCreateView and read by setRecyclerView, so the list must be built after the
    // inflate or the lateinit access throws.
    private lateinit var rootview: View
    lateinit var recyclerView: RecyclerView
    private var adapter: RequestAbsenceListAdapter? = null
    private var onAbsenceSelectListListener: SimpleListListener.OnAbsenceSelectListener? =
        null
    private var arrayData: JSONArray? = null
    // When true, onCreateView shows the OK/Cancel action bar; the adapter is also given this flag.
    private var isMultiSelect = false
    private var isSimpleBasicList = false

    /**
     * The system re-creates this dialog through the no-argument constructor; data and the reasons
     * then come back from the saved state. The caller's listeners do not, so a pick then only
     * closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // A missing key yields an empty string rather than null.
            data = it.getString("data", "")
            // The TypeToken keeps the generic element type, so Gson rebuilds ListabsencereasonItem
            // objects rather than plain maps.
            listabsencereasonItem = Gson().fromJson(it.getString("listabsencereasonItem"), object : TypeToken<ArrayList<ListabsencereasonItem>>() {}.type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("data", data)
        // The whole list goes out as one JSON string, the form onCreate parses back.
        outState.putString("listabsencereasonItem", Gson().toJson(listabsencereasonItem))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.dialog_muti_select_list, container, false)
        // The title comes from a fixed string resource, not from the data passed in.
        rootview.findViewById<TextView>(R.id.toolbarTitleDialog).text = resources.getText(R.string.title_leave_balance_type)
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
        adapter = RequestAbsenceListAdapter(
            context!!,
            onAbsenceSelectListener,
            this,
            listabsencereasonItem,
            isMultiSelect,
            isSimpleBasicList,
            itemClick
        )
        recyclerView.adapter = adapter
    }

    private fun getSimpleListDialog(): ListAbsenceReasonDialog{
        return this
    }

}
