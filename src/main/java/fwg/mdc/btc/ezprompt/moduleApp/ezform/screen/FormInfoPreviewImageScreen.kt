/*
 * Shows a vertical list of attachment entries for one form field. newInstance stores the field in
 * the arguments under "fields_", and onViewCreated reads it back into item. setValue then sets the
 * toolbar title and back action and calls setAdapter. setAdapter splits the field template's
 * comma-separated value into entries and drops the empty ones. It then shows either the
 * empty-state text or a RecyclerView backed by FormInfoPreviewImageAdapter, and hides the loading
 * overlay on both paths.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter.FormInfoPreviewImageAdapter
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.Fields

class FormInfoPreviewImageScreen : ScreenUnit() {

    companion object {
        val TAG = FormInfoPreviewImageScreen::class.java.simpleName

        /**
         * Uses the same "fields_" key that onViewCreated reads, so a screen built here gets its
         * item set before setAdapter uses it.
         */
        fun newInstance(fields: Fields): FormInfoPreviewImageScreen {
            val screen = FormInfoPreviewImageScreen()

            val bundle = Bundle()
            bundle.putSerializable("fields_", fields)
            screen.arguments = bundle

            return screen
        }
    }

    lateinit var rootView: View
    lateinit var adapter: FormInfoPreviewImageAdapter
    lateinit var item: Fields

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.ezform_screen_form_info_preview_image, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)

        // item is lateinit and setAdapter reads it right away, so the "fields_" argument must be
        // present when this runs.
        if (arguments?.getSerializable("fields_") != null){
            item = arguments?.getSerializable("fields_") as Fields
        }

        setValue()
    }

    private fun setValue() {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = "Attachments"
        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener {
            goback(false)
        }

        setAdapter()
    }

    // Shows the loading overlay and blocks touches on the window while it is visible
    private fun showProgressBar(){
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.VISIBLE
        activityMain.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Undoes showProgressBar by clearing FLAG_NOT_TOUCHABLE so the window accepts touches again.
     * setAdapter calls it even when the overlay was never shown.
     */
    private fun goneProgressBar(){
        requireView().findViewById<RelativeLayout>(R.id.rl_progressBar).visibility = View.GONE
        activityMain.window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun setAdapter(){

        val list_image : ArrayList<String> = ArrayList()

        if (item.fieldTemplate.value != null && item.fieldTemplate.value!!.length != 0){
            showProgressBar()
            // Splitting keeps empty pieces, so "a.jpg,,b.jpg," gives ["a.jpg", "", "b.jpg", ""].
            val array_item : List<String> = item.fieldTemplate.value!!.split(",")
            array_item.let { list_image.addAll(it) }

            array_item.let { list ->
                list.forEach {
                    Log.d("iteml",it)
                }
            }

            // Drop empty entries left by consecutive or trailing commas
            list_image.let {
                Log.d("size",it.size.toString())
                var index = 0
                while (index < it.size) {
                    if (it[index].length == 0) {
                        it.removeAt(index)
                        // Stepping back cancels the following index++, so the element that shifted
                        // into this slot after removeAt is checked too. The example above ends as
                        // ["a.jpg", "b.jpg"].
                        index--
                    }
                    index++
                }
            }

        }

        // When the template value is null, list_image is still empty, so the first test
        // short-circuits before the !! dereference.
        if (list_image.size == 0 || item.fieldTemplate.value!!.length == 0){
            requireView().findViewById<TextView>(R.id.tv_no_file).visibility = View.VISIBLE
            goneProgressBar()
            return
        }else{
            val linearLayoutManager = LinearLayoutManager(activity!!.baseContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            // The adapter gets this screen, the host activity and the filtered list of non-empty
            // entries.
            adapter =
                FormInfoPreviewImageAdapter(
                    this@FormInfoPreviewImageScreen,
                    activityMain,
                    list_image
                )
            requireView().findViewById<RecyclerView>(R.id.rv_from).layoutManager =
                linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_from).adapter = adapter

            goneProgressBar()
        }

    }
}
