/*
 * Backs a RecyclerView with exactly ten rows, each inflated from the leave-balance manager screen
 * layout using the constructor's context; binding leaves every row as inflated, so all ten look
 * the same.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R

class TestAdapter(
    val context: Context,
    var assetInfoScreen: ScreenUnit
): RecyclerView.Adapter<TestAdapter.ViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestAdapter.ViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.screen_leave_balance_manager, parent, false)
            return ViewHolder(itemView)
    }
    override fun getItemCount(): Int {
        // The count is fixed and does not depend on any data.
        return 10
    }

    override fun onBindViewHolder(holder: TestAdapter.ViewHolder, position: Int) {

            return
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
