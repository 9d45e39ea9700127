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

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.Item
import fwg.mdc.btc.ezprompt.adapter.eztime.ItemAdapter

/**
 * Bottom-sheet style list of createItems; a tapped item is passed to ListenerLamda.
 */
class SimpleListDialog(private var createItems: List<Item>) : DialogFragment() ,ItemAdapter.ItemListener  {

    lateinit var rootview: View
    /**
     * Must be assigned before the first item click, otherwise onItemClick throws a
     * NullPointerException.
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
        // A null item also throws here rather than being ignored.
        ListenerLamda!!.invoke(item!!)
    }
}
