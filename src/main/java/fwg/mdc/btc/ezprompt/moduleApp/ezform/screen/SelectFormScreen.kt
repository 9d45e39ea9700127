/*
 * A fragment screen that loads the list of form templates from the service, shows it in a
 * RecyclerView and filters it as the user types in a search box. onCreateView inflates the layout
 * into rootView. onViewCreated then registers that view, wires the toolbar and search listeners,
 * and starts LoadListForm. While a request runs, a progress overlay is shown and the window
 * ignores touches until either outcome hides it. The static updatable field points at the latest
 * set-up instance, so other code can call update to reload the list, and onResume catches Back to
 * navigate away and refresh MainScreen.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.SelectFormAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.Updatable
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.TemplateSearchByCreator.TemplateSearchByCreatorModel

class SelectFormScreen : ScreenUnit(), SearchView.OnQueryTextListener, Updatable {
    lateinit var rootView: View
    lateinit var adapter: SelectFormAdapter

    companion object {
        val TAG = SelectFormScreen::class.java.simpleName
        /**
         * Assigned in setValue to the most recently set-up instance; since it is lateinit, reading
         * it before any instance has run setValue throws.
         */
        lateinit var updatable: Updatable

        fun newInstance() = SelectFormScreen().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is already assigned here because onCreateView runs before onViewCreated.
        setFrangment(TAG, rootView)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootView, activityMain)
        setValue()
        LoadListForm()
    }

    override fun update() {
        Log.d("update", "ENTER")
        LoadListForm()
    }

    /**
     * The view lookup happens inside the runnable passed to UpdateUI, so the fragment's view must
     * still exist when the runnable runs; gone_tv_no_result follows the same pattern.
     */
    fun show_tv_no_result(){
        UpdateUI(Runnable {
            val tv = requireView().findViewById<TextView>(R.id.tv_no_result)
            tv.visibility = View.VISIBLE
        })
    }

    fun gone_tv_no_result(){
        UpdateUI(Runnable {
            val tv = requireView().findViewById<TextView>(R.id.tv_no_result)
            tv.visibility = View.GONE
        })
    }
    private fun setValue() {
        updatable = this
        requireView().findViewById<TextView>(R.id.toolbar_title).text = "สร้างเอกสาร"
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener(View.OnClickListener {
            goback(false)
        })
        requireView().findViewById<SearchView>(R.id.searchview).setOnQueryTextListener(this)
        requireView().findViewById<SearchView>(R.id.searchview).queryHint = "ค้นหาจากชื่อแบบฟอร์ม"
        // Focus is cleared through UpdateUI after the query listener is attached, so the search
        // box starts without focus.
        UpdateUI(Runnable {
            requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView =inflater!!.inflate(R.layout.ezform_screen_select_form, container, false)
        return rootView
    }

    /**
     * Pairs with goneProgressBar: FLAG_NOT_TOUCHABLE blocks every touch on the window until it is
     * cleared, so each outcome of a request must call goneProgressBar or the screen stays
     * unresponsive.
     */
    private fun showProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        activityMain.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun goneProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        activityMain.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Runs on first view creation and on every update. The response body is read as a raw string
     * and parsed with Gson into a list. A successful response replaces the adapter, an error body
     * is shown as-is in a dialog, and a thrown error shows a fixed connection message.
     */
    private fun LoadListForm() {
        showProgressBar()
        val dialogOkay = DialogOkay()
        var result: String? = null

        callApi(Service.getInstance().requestTemplateSearchByCreator()
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        result = res.body()?.string()
                        Log.d("result ", result)
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // TemplateSearchByCreatorModel items instead of untyped maps.
                        val listType = object : TypeToken<List<TemplateSearchByCreatorModel>>() {}.type
                        val templateSearchByCreatorModel = Gson().fromJson<MutableList<TemplateSearchByCreatorModel>>(result, listType)
                        setAdapter(templateSearchByCreatorModel)
                        goneProgressBar()
                    } else {
                        goneProgressBar()
                        result = res.errorBody()?.string()
                        Log.d("Response errorBody", "ENTER")
                        Log.d("Response errorBody", result)
                        dialogOkay.dialog_text(result.toString(), context)
                    }
                }, { error ->
                    goneProgressBar()
                    dialogOkay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                    Log.d("eeeeeee", "ENTER")
                    Log.d(TAG + " Respond error", error.toString())
                }))
    }

    /**
     * A new layout manager and adapter are created on each load and attached to the list,
     * replacing whatever the previous load installed.
     */
    private fun setAdapter(templateSearchByCreatorModel : MutableList<TemplateSearchByCreatorModel>){
        val layoutManager : LinearLayoutManager = LinearLayoutManager(activity!!.baseContext)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        adapter = SelectFormAdapter(this,templateSearchByCreatorModel)
        requireView().findViewById<RecyclerView>(R.id.rv_from).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_from).adapter = adapter
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
    }

    override fun onQueryTextSubmit(text : String?): Boolean {
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        return true
    }

    /**
     * Both branches pass the text to the adapter's filter. An empty query also clears focus, so
     * clearing the box with "" shows the filter's result for "" and leaves the search box
     * unfocused.
     */
    override fun onQueryTextChange(text : String?): Boolean {
        // A null text goes to the else branch, because null.equals("") is false.
        if(text.equals("")) {
            Log.d("onQueryTextChange", "Enter Blank")
            // adapter is only set after a successful load, so filtering is skipped before that.
            if (::adapter.isInitialized) adapter.filter.filter(text)
            requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        } else {
            Log.d("onQueryTextChange", "Enter")
            if (::adapter.isInitialized) adapter.filter.filter(text)
        }
        return true
    }

    /**
     * The root view must be focusable in touch mode and hold focus, or its key listener receives
     * no Back key events.
     */
    override fun onResume() {
        super.onResume()
        // To listen for Back button pressed
        view?.setFocusableInTouchMode(true)
        view?.requestFocus()
        view?.setOnKeyListener{ _, keyCode, event ->
            if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                Log.i("KBACK", "onKey Back listener is working!!!")
                goback(false)
                // After leaving this screen, tells the instance stored in MainScreen.updatable to
                // refresh.
                MainScreen.updatable.update()
                true
            } else {
                Log.i("KBACK", "NOOOOOOO working!!!")
                false
            }
        }
    }
}
