/*
 * Shows a searchable vertical list built from a list of strings passed in through fragment
 * arguments, with a toolbar title and a back button. newInstance packs the list, a position and a
 * title into a Bundle, and onViewCreated reads them back before setValue wires the search box and
 * setAdapter builds an ApproveritemAdapter. The adapter needs those fields, so arguments must be
 * set before the view is created. Each change to the search text is passed to the adapter's
 * filter, and the screen hands itself to the adapter along with two public helpers that show or
 * hide the no-result label.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.ApproveritemAdapter

class ApproveritemScreen : ScreenUnit(), SearchView.OnQueryTextListener {

    /**
     * Inflated in onCreateView and then passed to setFrangment in onViewCreated, so it is set
     * before any later method uses it.
     */
    lateinit var rootView: View
    lateinit var adapter: ApproveritemAdapter
    /**
     * item_data_name, position and title are filled from the arguments in onViewCreated, and
     * setAdapter reads the first two, so that method must run after those reads.
     */
    lateinit var item_data_name: ArrayList<String>
    var position: Int = 0
    lateinit var title : String

        companion object {
        val TAG = ListDocAllScreen::class.java.simpleName
        /**
         * The keys written here ("item_data_name_", "position_", "title_") must match the ones
         * read in onViewCreated, or the fields stay unset.
         */
        fun newInstance(item_data_name: ArrayList<String>,position : Int,title : String): ApproveritemScreen {
            val ezformmainScreen = ApproveritemScreen()
            val bundle = Bundle()
            bundle.putStringArrayList("item_data_name_",item_data_name)
            bundle.putInt("position_",position)
            bundle.putString("title_",title)
            ezformmainScreen.setArguments(bundle);
            return ezformmainScreen
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.ezform_screen_approver_item, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        // If the list or title key is absent, the matching lateinit field stays uninitialised, and
        // reading it later throws.
        arguments?.getStringArrayList("item_data_name_")?.let {
            item_data_name =  it
        }

        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, which is the same as the field's
            // default.
            position =  it.getInt("position_")
        }
        arguments?.getString("title_")?.let {
            title =  it
        }

        // The title must already be read from the arguments here, because the toolbar text is set
        // from it.
        requireView().findViewById<TextView>(R.id.toolbar_title).text = title
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                goback(false)

            }
        })
        setValue()
    }

    private fun setValue() {
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                goback(false)
            }
        })
        requireView().findViewById<SearchView>(R.id.searchview).setOnQueryTextListener(this);
        requireView().findViewById<SearchView>(R.id.searchview).queryHint = "ค้นหาจากชื่อ"

        UpdateUI(object : Runnable {
            override fun run() {
                requireView().findViewById<SearchView>(R.id.searchview).clearFocus() // ไม่ให้เด้ง keyborad
            }
        })

        setAdapter()
    }

    private fun setAdapter() {
        // The layout manager lays the rows out top to bottom in one column.
        var linearLayoutManager = LinearLayoutManager(activity!!.baseContext);
        linearLayoutManager.orientation = RecyclerView.VERTICAL;
        // The adapter gets this screen, the item strings and the position passed to newInstance.
        adapter = ApproveritemAdapter(this@ApproveritemScreen,item_data_name,position)
        requireView().findViewById<RecyclerView>(R.id.rv_from).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_from).adapter = adapter
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
    }

    /**
     * Returning true tells SearchView the submit was handled, so it takes no default action of its
     * own.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus() // ไม่ให้เด้ง keyborad
        return true
    }

    /**
     * Both branches send the text to the adapter's filter. For example, typing "ab" filters on
     * "ab", and deleting back to "" filters on the empty string and also drops focus from the
     * search box.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText == "") {
            Log.d("onQueryTextChange", "Enter Blank")
            adapter.getFilter().filter(newText);
            requireView().findViewById<SearchView>(R.id.searchview).clearFocus() // ไม่ให้เด้ง keyborad
        } else {
            Log.d("onQueryTextChange", "Enter")
            adapter.getFilter().filter(newText);
        }
        return true
    }

    /**
     * Shows the empty-result label; gone_tv_no_result below hides it again. Both changes run
     * inside UpdateUI.
     */
    fun show_tv_no_result() {
        UpdateUI(object : Runnable {
            override fun run() {
                requireView().findViewById<TextView>(R.id.tv_no_result).visibility = View.VISIBLE
            }
        })
    }

    fun gone_tv_no_result() {
        UpdateUI(object : Runnable {
            override fun run() {
                requireView().findViewById<TextView>(R.id.tv_no_result).visibility = View.GONE
            }
        })
    }
}
