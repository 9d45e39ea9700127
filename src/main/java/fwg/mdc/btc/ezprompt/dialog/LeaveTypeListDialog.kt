/*
 * Shows the leave types in paidtypeItem in a RecyclerView inside a dialog that has a title and a
 * close button. LeaveTypeSearchAdapter receives the caller's listener, the context, this dialog
 * and the list, and it also supplies the sticky headers. onSaveInstanceState writes the title and
 * the list into the bundle as Gson JSON, and onCreate reads them back before onCreateView builds
 * the list from them.
 */
package fwg.mdc.btc.ezprompt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveTypeSearchAdapter
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener

import org.json.JSONArray

/**
 * Every parameter has a default, and the default listener ignores the pick.
 */
class LeaveTypeListDialog(listener: SimpleListListener.OnSelectListListener = SimpleListListener.OnSelectListListener { }, titleName2: String = "", paidtypeItem: ArrayList<ListtypeItemData> = ArrayList()) :DialogFragment(){

    private lateinit var rootview: View
    private var isSimpleBasicList = false
    private var isMultiSelect = false
    private var arrayData: JSONArray?=null
    var OnSelectListListener: SimpleListListener.OnSelectListListener=listener
    var titleName2: String=  titleName2
    var paidtypeItem: ArrayList<ListtypeItemData> = paidtypeItem
    private var mpaidtypeItem: ArrayList<ListtypeItemData> =java.util.ArrayList<ListtypeItemData>()
    /**
     * The system re-creates this dialog through the no-argument constructor; the title and list then
     * come back from the saved state. The caller's listener does not, so a pick then only closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            titleName2 = it.getString("titleName2", "")
            // The TypeToken keeps the element type, so Gson rebuilds ListtypeItemData objects
            // rather than generic maps.
            paidtypeItem = Gson().fromJson(it.getString("paidtypeItem"), object : TypeToken<ArrayList<ListtypeItemData>>() {}.type)
        }

        Gson()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones that onCreate reads.
        outState.putString("titleName2", titleName2)
        outState.putString("paidtypeItem", Gson().toJson(paidtypeItem))
    }
    // Returns this dialog, so the click lambda can name the fragment explicitly.
    private val simpleListDialog: LeaveTypeListDialog
        get() {
            return this
        }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with a null parent, so the root's layout parameters are not
        // applied, and activity!! throws if the fragment is detached.
        rootview = activity!!.layoutInflater.inflate ( R.layout.dialog_sticky_list,null)
            (rootview.findViewById<View>(R.id.toolbarTitleDialog) as TextView).text = titleName2

        (rootview.findViewById<View>(R.id.btnCrossDialog) as ImageButton).setOnClickListener(){
                // The dialog closes without calling the listener.
                this.simpleListDialog.dismiss()
            }

            val rView = rootview.findViewById<View>(R.id.sicknessList) as RecyclerView
            Gson()
            // The same adapter is given to StickyHeaderDecoration, which asks it for the section
            // headers it draws.
            var mAdapter = LeaveTypeSearchAdapter(OnSelectListListener, this.context!!,this,paidtypeItem)
            rView.layoutManager=LinearLayoutManager(activity)
            rView.addItemDecoration(StickyHeaderDecoration(mAdapter))
            rView.setItemAnimator(DefaultItemAnimator())

            rView.adapter=mAdapter
        return rootview
    }

    companion object
}
