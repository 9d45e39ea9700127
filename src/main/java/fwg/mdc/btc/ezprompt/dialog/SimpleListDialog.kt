package fwg.mdc.btc.ezprompt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.Item
import fwg.mdc.btc.ezprompt.adapter.eztime.ItemAdapter

/**
 * Bottom-sheet style list of createItems; a tapped item is passed to ListenerLamda.
 */
class SimpleListDialog(private var createItems: List<Item> = emptyList()) : DialogFragment() ,ItemAdapter.ItemListener  {

    lateinit var rootview: View
    /**
     * Set by the caller after show(). A dialog that the system re-created has none, so a tap there
     * only closes it.
     */
    var ListenerLamda: ( (Item) -> Unit)? = null

    /**
     * dialog bottom sheet behavior
     */
    private var mBehavior: BottomSheetBehavior<*>? = null

    /**
     * dialog bottom sheet
     */
    private var mBottomSheet: View? = null

    /**
     * dialog bottom sheet dialog
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * dialog bottom sheet behavior
     */
    private var mDialogBehavior: BottomSheetBehavior<*>? = null

    /**
     * The system re-creates this dialog through the no-argument constructor; the items then come
     * back from the saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            createItems = Gson().fromJson(it.getString("createItems"), object : TypeToken<ArrayList<Item>>() {}.type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("createItems", Gson().toJson(createItems))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootview = inflater.inflate(R.layout.dialog_sheet, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleDescription = view.findViewById<TextView>(R.id.toolbar_title_name)
        titleDescription.text=getString(R.string.mytimesheet_time)

        val nRecyclerView      = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = ItemAdapter(createItems,this)
        nRecyclerView.setHasFixedSize(true)
        nRecyclerView.layoutManager = LinearLayoutManager(nRecyclerView.context)

        // Same view id as nRecyclerView, so the layout manager and the adapter both end up on one
        // RecyclerView.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    override fun onItemClick(item: Item?) {
        // A null item throws here rather than being ignored.
        ListenerLamda?.invoke(item!!) ?: dismiss()
    }
}
