/*
 * Fetches the documents waiting for the user's approval, sorts them newest first, and shows them
 * in a RecyclerView that a SearchView can filter. When the view is created, the screen sets up the
 * toolbar, the back button and the search listener. It stores itself in the companion's updatable
 * so other code can call update(), then runs LoadListForm. LoadListForm blocks touches with a
 * progress overlay and subscribes to the service call. On success it parses the JSON into the
 * shared list, sorts it and builds a new adapter; a 404 shows a no-result label, and other
 * failures show a dialog.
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

import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.ListDocWaitAprpoveAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.Updatable
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchWaitinForApprovalByUserId.SearchWaitinForApprovalByUserIdModel

import io.reactivex.functions.Consumer

import java.util.Collections
import java.util.Comparator

import okhttp3.ResponseBody

import retrofit2.Response

class ListDocWaitAprpoveScreen : ScreenUnit(), SearchView.OnQueryTextListener, Updatable {
    /**
     * Reloads the list from the server; other screens reach this through the companion's updatable
     * reference, which setValue assigns.
     */
    override fun update() {
        Log.d("update","ENTER")
        LoadListForm()
    }

    /**
     * Assigned in onCreateView and handed to setFrangment in onViewCreated, so onCreateView must
     * run first.
     */
    lateinit var rootView: View
    /**
     * Only assigned in setAdapter after a successful response, so it stays uninitialized until the
     * first load succeeds.
     */
    lateinit var adapter: ListDocWaitAprpoveAdapter
    /**
     * Replaced with a new list on every successful load, then sorted in place; onQueryTextChange
     * checks it for emptiness before touching the adapter.
     */
    var searchWaitinForApprovalByUserIdModel: ArrayList<SearchWaitinForApprovalByUserIdModel> = ArrayList()


    companion object {
        // Holds the screen that most recently ran setValue; reading it before any screen has run
        // setValue throws UninitializedPropertyAccessException.
        lateinit var updatable: Updatable

        // Creates the fragment with an empty argument bundle; the screen reads no arguments.
        fun newInstance(): ListDocWaitAprpoveScreen {
            val args = Bundle()
            val fragment = ListDocWaitAprpoveScreen()
            fragment.setArguments(args)
            return fragment
        }

        val TAG = ListDocWaitAprpoveScreen::class.java.simpleName
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        setValue()
        LoadListForm()
    }

    /**
     * Shows the empty-state label; it is called from the response callback when the server answers
     * 404.
     */
    fun show_tv_no_result() {
        UpdateUI(Runnable {
            requireView().findViewById<TextView>(R.id.tv_no_result).visibility = View.VISIBLE
        })
    }

    fun gone_tv_no_result() {
        UpdateUI(Runnable {
            requireView().findViewById<TextView>(R.id.tv_no_result).visibility = View.GONE
        })
    }

    private fun setValue() {
        ListDocWaitAprpoveScreen.updatable = this
        // Sets the fixed toolbar title, and below that the search hint text.
        requireView().findViewById<TextView>(R.id.toolbar_title).text = "เอกสารรออนุมัติ"
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener {
            goback(false)
        }
        requireView().findViewById<SearchView>(R.id.searchview).setOnQueryTextListener(this)
        requireView().findViewById<SearchView>(R.id.searchview).queryHint = "ค้นหาจากชื่อแบบฟอร์มและเลขที่เอกสาร"
        // Clears search focus through UpdateUI so the field does not start focused when the screen
        // opens.
        UpdateUI(Runnable {
            requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.ezform_screen_select_form, container, false)
        return rootView
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until goneProgressBar
     * clears it, so every outcome of LoadListForm has to call goneProgressBar.
     */
    private fun showProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        getActivityMain().window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun goneProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        getActivityMain().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun LoadListForm() {
        showProgressBar()
        val dialogoKay = DialogOkay()
        // The first Consumer receives any HTTP response, successful or not; the second receives
        // thrown errors such as connection failures.
        callApi(Service.getInstance().requestSearchWaitinForApprovalByUserId()
                .subscribe(Consumer<Response<ResponseBody>> { res ->
                    if (res.isSuccessful) {
                        // The body stream is read once into a string here, then parsed by Gson
                        // into a typed list using the TypeToken.
                        val result = res.body()?.string()
                        Log.d("result ", result)
                        val listType = object : TypeToken<ArrayList<SearchWaitinForApprovalByUserIdModel>>() {}.type
                        searchWaitinForApprovalByUserIdModel = (Gson().fromJson(result, listType) as ArrayList<SearchWaitinForApprovalByUserIdModel>?)!!

                        // newest first by created date
                        Collections.sort(searchWaitinForApprovalByUserIdModel, object : Comparator<SearchWaitinForApprovalByUserIdModel> {
                            // Sorts in descending order: with createdDate values 200 and 100,
                            // dtStart is 200 and dtStart2 is 100, so the result is -1 and the 200
                            // entry comes first.
                            override fun compare(obj: SearchWaitinForApprovalByUserIdModel, obj1: SearchWaitinForApprovalByUserIdModel): Int {
                                val dtStart = obj.createdDate.toLong()
                                val dtStart2 = obj1.createdDate.toLong()

                                return if (dtStart2 < dtStart){
                                    -1
                                }else if (dtStart2 == dtStart){
                                    0
                                }else 1
                            }
                        })
                        // Makes the list visible again in case an earlier 404 hid it.
                        requireView().findViewById<RecyclerView>(R.id.rv_from).visibility = View.VISIBLE
                        setAdapter()
                        gone_tv_no_result()
                        goneProgressBar()
                    } else {
                        Log.d("Response errorcode", "${res.code()}")
                        Log.d("Response", "${res.errorBody()}")
                        // A 404 counts as an empty result, not an error: the list is hidden and
                        // the no-result label is shown, with no dialog.
                        if (res.code() == 404) {
                            requireView().findViewById<RecyclerView>(R.id.rv_from).visibility = View.GONE
                            show_tv_no_result()
                        } else {
                            // Any other error code shows the raw error body text in a dialog.
                            val result = res.errorBody()?.string()
                            Log.d("Response errorBody", "ENTER")
                            Log.d("Response errorBody", result)
                            dialogoKay.dialog_text("$result", getContext())
                        }
                        goneProgressBar()
                    }
                }, Consumer<Throwable> {
                    goneProgressBar()
                    dialogoKay.dialog_text_2line("แจ้งเตือน", "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง")
                    Log.d("eeeeeee", "ENTER")
                    Log.d(TAG + " Respond error", it.toString())
                }))
    }

    private fun setAdapter() {
        // Each load builds a new layout manager and a new adapter over the whole sorted list, so
        // filtering applied to the previous adapter does not carry over.
        val linearLayoutManager = LinearLayoutManager(activity!!.baseContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        adapter = ListDocWaitAprpoveAdapter(this, searchWaitinForApprovalByUserIdModel)
        requireView().findViewById<RecyclerView>(R.id.rv_from).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_from).adapter = adapter
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
    }

    /**
     * Submitting does no filtering of its own, since onQueryTextChange already filters on every
     * keystroke; it only clears focus.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Skips filtering when the list is empty, which also covers the time before the first
        // load, when adapter is not yet assigned.
        if (searchWaitinForApprovalByUserIdModel.isNotEmpty()) {
            // Blank text is passed to the filter as well, and focus is cleared, which closes the
            // search field's input.
            if (newText == "") {
                Log.d("onQueryTextChange", "Enter Blank")
                adapter.getFilter().filter(newText)
                requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
            } else {
                Log.d("onQueryTextChange", "Enter")
                adapter.getFilter().filter(newText)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The view must be focusable in touch mode and hold focus before the key listener below
        // can receive the back key.
        if (getView() != null) {
            getView()?.setFocusableInTouchMode(true)
        }
        if (getView() != null) {
            getView()?.requestFocus()
        }
        if (getView() != null) {
            getView()?.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Only key-up events act; key-down and other keys return false so default
                    // handling continues.
                    if (event!!.action == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.i("KBACK", "onKey Back listener is working!!!")
                            goback(false)
                            // After leaving, tells the main screen to refresh through its own
                            // static updatable reference.
                            MainScreen.updatable.update()
                            return true
                        } else {
                            Log.i("KBACK", "NOOOOOOO working!!!")
                            return false
                        }
                    } else Log.i("KBACK", "NOOOOOOO working!!!")
                    return false
                }

            })
        }
    }


}
