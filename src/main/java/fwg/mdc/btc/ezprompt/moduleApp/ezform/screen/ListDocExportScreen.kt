/*
 * Fetches a list of SearchByCreatorModel records from Service, sorts them by createdDate with the
 * largest value first, and shows them in a RecyclerView through ListDocExportAdapter, whose filter
 * the SearchView drives. onCreateView inflates rootView, then onViewCreated wires the toolbar and
 * search box and starts the first load. Any later call to update(), usually through the static
 * updatable, repeats the whole load. Each load replaces both the shared list and the adapter. A
 * progress overlay and a touch-blocking window flag stay on while a request is in flight.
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.ListDocExportAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.connections.Service
import fwg.mdc.btc.ezprompt.moduleApp.ezform.dialog.DialogOkay
import fwg.mdc.btc.ezprompt.moduleApp.ezform.listener.Updatable
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchByCreatorModel.SearchByCreatorModel

import java.util.Collections
import java.util.Comparator

class ListDocExportScreen : ScreenUnit(), SearchView.OnQueryTextListener, Updatable {

    lateinit var rootView: View
    /**
     * Replaced, not mutated, on every successful or 404 response. The adapter built in setAdapter
     * receives this exact instance, so reassigning the field alone does not change what is
     * displayed.
     */
    var templateSearchByCreatorModel = ArrayList<SearchByCreatorModel>()
    /**
     * Assigned only in setAdapter, so it stays uninitialized until a load returns either success
     * or 404.
     */
    lateinit var adapter: ListDocExportAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having already assigned rootView; reading it earlier would throw
        // because it is lateinit.
        setFrangment(TAG, rootView)
        setValue()

        // Runs after setValue, so updatable and the query listener are in place before any data
        // arrives.
        LoadListForm()

    }

    override fun update() {
        Log.d("update","ENTER")
        LoadListForm()

    }


    companion object {
        val TAG = ListDocExportScreen::class.java.simpleName
        fun newInstance() =
            ListDocExportScreen().apply {
                arguments = Bundle()
            }

        /**
         * Holds whichever instance last ran setValue. Because it is lateinit, reading it before
         * any ListDocExportScreen has been set up throws.
         */
        public lateinit var updatable: Updatable
    }

    fun show_tv_no_result() {
        // The visibility change is wrapped in a Runnable and handed to UpdateUI rather than
        // applied directly, as gone_tv_no_result below also does.
        UpdateUI(Runnable {
            requireView().findViewById<TextView>(R.id.tv_no_result).setVisibility(View.VISIBLE)
        })
    }

    fun gone_tv_no_result(){
        UpdateUI(Runnable {
            requireView().findViewById<TextView>(R.id.tv_no_result).setVisibility(View.GONE)
        })
    }

    private fun setValue() {
        updatable = this
        requireView().findViewById<TextView>(R.id.toolbar_title).setText("เอกสารส่งออก")
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform)
            .setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    goback(false)
                }
            })

        requireView().findViewById<SearchView>(R.id.searchview).setOnQueryTextListener(this)
        requireView().findViewById<SearchView>(R.id.searchview).setQueryHint("ค้นหาจากชื่อแบบฟอร์มและเลขที่เอกสาร")
        UpdateUI(Runnable {
            requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        })

    }

    /**
     * Inflates the ezform_screen_select_form layout; every id looked up in this class must exist
     * in that layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.ezform_screen_select_form, container, false)
        return rootView
    }

    private fun showProgressBar() {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches. It stays set until
        // goneProgressBar clears it, which each response branch of LoadListForm does.
        getActivityMain()!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,

            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun goneProgressBar()
    {
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        getActivityMain()!!.window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        )
    }

    private fun LoadListForm() {
        showProgressBar()

        // A single DialogOkay is created per load and is used only to report errors.
        val dialog = DialogOkay()

        // The first lambda receives every HTTP response, successful or not; the second handles
        // failures where no response arrived.
        callApi(
            Service.getInstance().requestSearchByCreator()
                .subscribe(
                    { res ->

                        if (res.isSuccessful()) {
                            var result = res.body()?.string()
                            Log.d("result ", result)

                            val token = object : TypeToken<List<SearchByCreatorModel>>() {}.type
                            // Gson builds an ArrayList for a List type token, which is what makes
                            // this cast succeed.
                            templateSearchByCreatorModel = Gson().fromJson(
                                result,
                                token
                            ) as ArrayList<SearchByCreatorModel>

                            // Sorts in descending order. For createdDate values 100 and 200,
                            // compare(item100, item200) sees scond_time 200 > first_time 100 and
                            // returns 1, so the item with 200 comes first. Every createdDate must
                            // be non-null and convertible to Long, or the comparator throws.
                            Collections.sort(templateSearchByCreatorModel, object : Comparator<SearchByCreatorModel>
                            {
                                override fun compare(o1: SearchByCreatorModel?, o2: SearchByCreatorModel?): Int {
                                    val first_time = o1?.createdDate?.toLong()!!
                                    val scond_time = o2?.createdDate?.toLong()!!
                                    return if (scond_time < first_time) {
                                        -1
                                    } else if (scond_time == first_time) {
                                        0
                                    } else {
                                        return 1
                                    }
                                }
                            })

                            // On success the no-result label is hidden whatever the list size;
                            // only the 404 branch shows it.
                            gone_tv_no_result()
                            setAdapter()

                            goneProgressBar()

                        } else {
                            Log.d("Response errorcode", res.code().toString())
                            // A 404 is treated as no documents; the adapter is rebuilt from an
                            // empty list and the no-result label is shown instead of an
                            // error dialog.
                            if (res.code() == 404) {
                                templateSearchByCreatorModel = ArrayList<SearchByCreatorModel>()
                                setAdapter()
                                show_tv_no_result()
                            } else {
                                // For any error code other than 404, the error body text is shown
                                // in a one-line dialog.
                                var errorMsg = res.errorBody()?.string()
                                Log.d("Response errorBody", "ENTER")
                                Log.d("Response errorBody", errorMsg)
                                dialog.dialog_text(errorMsg.toString(), getContext())
                            }

                            goneProgressBar()
                        }

                    },
                    { e ->
                        goneProgressBar()
                        // A transport failure shows a fixed two-line alert, and the list keeps its
                        // previous contents.
                        dialog.dialog_text_2line(
                            "แจ้งเตือน",
                            "การเชื่อมต่อขัดข้อง โปรดดำเนินการอีกครั้ง"
                        )
                        Log.d("eeeeeee","ENTER")
                        Log.d("${TAG} Respond error", e.toString())
                    }
                )
        )


    }

    private fun setAdapter() {
        // Builds a new vertical LinearLayoutManager and adapter on each call and reattaches both
        // to rv_from.
        val llm = LinearLayoutManager(activity!!.getBaseContext())
        llm.orientation = LinearLayoutManager.VERTICAL
        adapter = ListDocExportAdapter(this, templateSearchByCreatorModel)
        requireView().findViewById<RecyclerView>(R.id.rv_from).setLayoutManager(llm)
        requireView().findViewById<RecyclerView>(R.id.rv_from).setAdapter(adapter)

        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
    }

    /**
     * Submitting only drops focus, because filtering already happens on every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {

        requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        templateSearchByCreatorModel.isEmpty()
        // Until a load has built the adapter (e.g. the first load failed), typing filters nothing.
        if (!::adapter.isInitialized) return true
        // An empty query is still passed to the filter, so the adapter can return to its full
        // list. Focus is also cleared, unlike in the non-empty branch.
        if (newText == "") {
            Log.d("onQueryTextChange", "Enter Blank")
            adapter?.getFilter()!!.filter(newText)
            requireView().findViewById<SearchView>(R.id.searchview).clearFocus()
        } else {
            Log.d("onQueryTextChange", "Enter")
            adapter?.getFilter()!!.filter(newText)
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        // The root view must be focusable and focused to receive the back key through this
        // listener.
        view?.setFocusableInTouchMode(true)
        view?.requestFocus()
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP means one press runs once, not once for the down event
                // and again for the up event. The screen goes back, MainScreen is told to update,
                // and returning true consumes the key.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("KBACK", "onKey Back listener is working!!!")
                    goback(false)
                    MainScreen.updatable.update()
                    return true
                } else {
                    Log.i("KBACK", "NOOOOOOO working!!!")
                    return false
                }
            }
        })
    }
}
