/*
 * Shows a searchable list of documents fetched from Service.requestSearchRelatedUserByUserId().
 * LoadListForm parses the JSON reply with Gson into templateSearchByCreatorModel, sorts it newest
 * first and builds a fresh ListDocAllAdapter over it, while search text is passed to that
 * adapter's filter. A progress overlay blocks touches for the whole request and is cleared on
 * every outcome. onCreateView must store rootView before onViewCreated hands it to setFrangment.
 * setValue publishes the screen through the companion updatable so other code can call update() to
 * reload the list.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.annotation.SuppressLint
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

import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.ListDocAllAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.Updatable
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchRelatedUserByUserId.SearchRelatedUserByUserIdModel

import java.util.Collections

class ListDocAllScreen : ScreenUnit(), SearchView.OnQueryTextListener, Updatable {
    lateinit var rootView: View
    lateinit var adapter: ListDocAllAdapter
    /**
     * Replaced by a new list on each load rather than changed in place, so an adapter built
     * earlier keeps the list it was given.
     */
    var templateSearchByCreatorModel = ArrayList<SearchRelatedUserByUserIdModel>()

    /**
     * Reached through the companion updatable and reloads the list from the server.
     */
    override fun update() {
        Log.d("update", "ENTER")
       LoadListForm()
    }

    companion object {
        /**
         * Set in setValue, so it holds the screen whose view was created last, and reading it
         * before any onViewCreated throws UninitializedPropertyAccessException.
         */
        lateinit var updatable: Updatable
        val TAG: String = ListDocAllScreen::class.java.simpleName
        fun newInstance(): ListDocAllScreen {
            val screen = ListDocAllScreen()
            val args = Bundle()
            screen.arguments = args
            return screen
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        setValue()
        LoadListForm()
    }

    fun show_tv_no_result(){
        UpdateUI(Runnable {
            requireView().findViewById<TextView>(R.id.tv_no_result).visibility = View.VISIBLE
        })
    }

    fun gone_tv_no_result(){
        UpdateUI(Runnable {
            requireView().findViewById<TextView>(R.id.tv_no_result).visibility = View.GONE
        })
    }

    private fun setValue() {
        updatable = this
        requireView().findViewById<TextView>(R.id.toolbar_title)
            .setText("เอกสารทั้งหมด")
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                goback(false)
            }
        })
        requireView().findViewById<SearchView>(R.id.searchview).setOnQueryTextListener(this)
        requireView().findViewById<SearchView>(R.id.searchview).queryHint = "ค้นหาจากชื่อแบบฟอร์มและเลขที่เอกสาร"
        UpdateUI(Runnable { requireView().findViewById<SearchView>(R.id.searchview).clearFocus() })


    }

    /**
     * The inflated view is kept in rootView because onViewCreated passes it to setFrangment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.ezform_screen_select_form, container, false)
        return rootView
    }

    // Blocks touch input while the progress overlay is shown
    private fun showProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        activityMain.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Clears the FLAG_NOT_TOUCHABLE set by showProgressBar, and every branch of LoadListForm calls
     * it so the window does not stay untouchable.
     */
    private fun goneProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        activityMain.window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

    }



    @SuppressLint("CheckResult")
    private fun LoadListForm() {
        showProgressBar()
        val dialogOkay = DialogOkay()
        val call = Service.getInstance().requestSearchRelatedUserByUserId()
        // The subscription is passed to callApi, and the success callback handles HTTP error codes
        // while the second lambda handles a thrown error.
        callApi(call.subscribe({ res ->
            if (res.isSuccessful) {
                val result = res.body()?.string()
                Log.d("result ",result)
                // A TypeToken subclass keeps the generic List type that Gson needs, since erasure
                // drops it from a plain class reference.
                val turnsType = object : TypeToken<List<SearchRelatedUserByUserIdModel>>() {}.type
                templateSearchByCreatorModel = Gson().fromJson<ArrayList<SearchRelatedUserByUserIdModel>>(result, turnsType)
                // Newest first by creation timestamp
                Collections.sort(templateSearchByCreatorModel, object : Comparator<SearchRelatedUserByUserIdModel?> {
                    // For createdDate values 200 and 100, s1 is 200 and s2 is 100, so s2 < s1
                    // returns -1 and the newer item sorts first.
                    override fun compare(o1: SearchRelatedUserByUserIdModel?, o2: SearchRelatedUserByUserIdModel?): Int {
                        val s1:Long = o1!!.createdDate.toLong()
                        val s2:Long  = o2!!.createdDate.toLong()
                        return if (s2 < s1) -1 else if (s2 == s1) 0 else 1
                    }

                })
                // The no-result label is hidden before the adapter is rebuilt from the sorted
                // list.
                gone_tv_no_result()
                setAdapter()
                goneProgressBar()
            } else {
                // A 404 shows the no-result label instead of an error dialog. The held list is
                // emptied and the adapter is rebuilt from it.
                if(res.code() == 404){
                    templateSearchByCreatorModel = ArrayList()
                    setAdapter()
                    show_tv_no_result()
                }else{
                    // For any failure code other than 404, the raw error body text is shown in an
                    // OK dialog.
                    val errorBody = res.errorBody()?.string()
                    Log.d("Response errorBody", "ENTER")
                    Log.d("Response errorBody",errorBody)
                    dialogOkay.dialog_text(errorBody.toString(), context)
                }
                goneProgressBar()
            }
        }, {error -> goneProgressBar()
            dialogOkay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
            Log.d("eeeeeee", "ENTER")
            Log.d(TAG + " Respond error", error.toString())
        }))
    }


    @SuppressLint("WrongConstant")
    private fun setAdapter(){
        // Each call makes a new layout manager and adapter, so filter text applied to an earlier
        // adapter is not carried over.
        val linearLayoutManager = LinearLayoutManager(activity!!.baseContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        adapter = ListDocAllAdapter(this, templateSearchByCreatorModel)
        requireView().findViewById<RecyclerView>(R.id.rv_from).setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rv_from).setAdapter(adapter)
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
    }

    /**
     * Submitting only clears focus, because filtering already happens on each text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // The list is non-empty only after the success branch has run setAdapter, so this check
        // also keeps adapter from being read before it is set. A 404 reply leaves the list empty,
        // and then typing does no filtering.
        if (templateSearchByCreatorModel.isNotEmpty()) {
            // Empty text is still passed to the filter, and focus is also cleared so the keyboard
            // closes.
            if (newText == "") {
                Log.d( "onQueryTextChange","Enter Blank")
                adapter!!.getFilter().filter(newText)
                requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
            } else {
                Log.d("onQueryTextChange","Enter")
                adapter!!.getFilter().filter(newText)
            }
        }
        return true
    }
    override fun onResume() {
        super.onResume()
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_UP is handled, so one back press does not fire twice for its down
                // and up events. After going back, the main screen is refreshed through its own
                // updatable.
                return if (event.action === KeyEvent.ACTION_UP && keyCode === KeyEvent.KEYCODE_BACK) {
                    Log.i("KBACK", "onKey Back listener is working!!!")
                    goback(false)
                    MainScreen.updatable.update()
                    true
                } else {
                    Log.i("KBACK", "NOOOOOOO working!!!")
                    false
                }
            }
        })
    }

}
