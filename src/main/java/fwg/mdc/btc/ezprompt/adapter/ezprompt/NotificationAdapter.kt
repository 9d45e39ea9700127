/*
 * Shows notification rows in a RecyclerView and lets the user delete them one at a time or mark
 * several for deletion. The adapter edits the list it is given. A row's delete button removes the
 * entry locally and notifies the RecyclerView. It then sends a delete request through
 * Service.callretrofit on the IO scheduler, and the response is handled on the main thread. When
 * isVisibleFlag is true, tapping a row toggles its checkbox and updates two selection lists
 * together: row positions and the selected items. The position list is handed to
 * clicklistPositionDelete after each toggle and on each bind.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head
import fwg.mdc.btc.ezprompt.model.ezprompt.notificationlist.ListnotificationItem
import fwg.mdc.btc.ezprompt.screen.ezprompt.NotificationScreen
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class NotificationAdapter(
    val context: Context,
    var isVisibleFlag: Boolean,
    var listnotificationItem: MutableList<ListnotificationItem>,
    val userid: String,
    val language: String,

) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    private val TAG = "NotificationScreen"
    /**
     * Layout positions of checked rows, in tap order; emptied whenever a row is bound with
     * selection mode off.
     */
    val listPositionDelete = ArrayList<Int>()
    /**
     * The selected items themselves, used on bind to restore each checkbox by equality with the
     * row's item.
     */
    var listnotificationItemtemp = ArrayList<ListnotificationItem>()
    private var notificationScreen: NotificationScreen? = null
    /**
     * Receives the live position list itself, not a copy, after each toggle and on every bind.
     */
    var clicklistPositionDelete: ((ArrayList<Int>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listnotificationItem.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = listnotificationItem[position]
        holder.setIsRecyclable(true)

        holder.module_name.text = item.type
        holder.subject.text = item.description
        holder.subheading.text = " " + item.type
        holder.date.text = " " + item.date
        holder.status.text = " " + item.status
        holder.delete_btn.tag = position

        holder.delete_btn.setOnClickListener {

            // Uses the holder's current layout position rather than the bound position, because
            // earlier deletions shift rows. The range notify then rebinds every row from there to
            // the new end, so later rows pick up their new positions. The local removal happens
            // before, and regardless of, the server result, and item.id!! throws if the id is
            // null.
            listnotificationItem.removeAt(holder.layoutPosition)
            notifyItemRemoved(holder.layoutPosition)
            notifyItemRangeChanged(holder.layoutPosition, itemCount)
            deleteNotification(userid, language, item.id!!)
        }

        // Views are recycled, so the checkbox is set from the selection on every bind. Otherwise it
        // would show the previous row's state.
        holder.chk_box.isChecked = listnotificationItemtemp.contains(item)

        if (isVisibleFlag) {
            holder.chk_box.visibility = View.VISIBLE
            // Not clickable on its own, so only the row tap below changes it, and both selection
            // lists stay in step with what is shown.
            holder.chk_box.isClickable = false

            // In selection mode a tap on the row toggles its checkbox and the pending delete list
            holder.itemView.setOnClickListener {

                val chkbox = holder.chk_box.isChecked
                if (!chkbox) {

                    // Example: tapping unchecked rows 2 then 5 gives [2, 5]; tapping row 2 again
                    // removes the value 2, not index 2, leaving [5].
                    listPositionDelete.add(holder.layoutPosition)
                    listnotificationItemtemp.add(listnotificationItem[position])
                    holder.chk_box.isChecked = true
                } else if (chkbox) {
                    listPositionDelete.remove(holder.layoutPosition)
                    listnotificationItemtemp.remove(listnotificationItem[position])
                    holder.chk_box.isChecked = false

                }
                clicklistPositionDelete?.invoke(listPositionDelete)
            }
        } else {
            holder.chk_box.visibility = View.GONE
            holder.chk_box.isClickable = false

            // Leaving selection mode drops pending positions, and the listener is told of the
            // empty list just below.
            listPositionDelete.clear()
        }

        clicklistPositionDelete?.invoke(listPositionDelete)
        Log.d("noti", "  Body adapter:: ${listnotificationItem}")
    }

    fun deleteNotification(userid: String, language: String, id: String) {
        Service.callretrofit.getNotificationDelete(userid, language, id).subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<Head>> {
                override fun accept(response: Response<Head>) {
                    Log.d(TAG, "getNotificationDelete new load:: $response")
                    if (response.isSuccessful) {
                        // when (true) takes the first branch whose condition holds. Comparisons
                        // are case-sensitive, and a missing body or head makes each equals false.
                        // Example: errorflag "Y" with errorcode "0" matches this first branch and
                        // is logged as success, while errorflag "Y" with errorcode "5" shows
                        // errordesc in a dialog.
                        when (true) {
                            (response.body()?.head?.errorflag.equals(
                                "N",
                                ignoreCase = false
                            ) || response.body()?.head?.errorcode.equals(
                                "0",
                                ignoreCase = false
                            )) -> Log.d(
                                TAG,
                                "getNotificationDelete Success:: $response\n body \t${response.body()}\n message \t${response.message()}"
                            )
                            response.body()?.head?.errorflag.equals("Y", ignoreCase = false) -> {
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG,
                                    "errorcode ${response.body()?.head?.errorcode.toString()} :: ${
                                        response.body()?.head?.errordesc.toString()
                                    }"
                                )
                            }
                            // Reached when errorflag is neither "N" nor "Y"; a null errorcode also
                            // lands here, since the negated equals is then true.
                            !response.body()?.head?.errorcode.equals("0", ignoreCase = false) -> {
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG,
                                    "errorcode ${response.body()?.head?.errorcode.toString()} :: ${
                                        response.body()?.head?.errordesc.toString()
                                    }"
                                )
                            }
                            else -> {
                                Log.d(
                                    TAG,
                                    "getNotificationDelete fail:: " + "$response\n body \t${response.body()}\n message \t${response.message()}"
                                )

                            }
                        }
                    } else {
                        // Non-2xx responses only log the error body; no dialog is shown.
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        // Network or parsing failures are only logged, with toString used when the
                        // message is null.
                        Log.d(TAG, t!!.message ?: t.toString())
                    }
                })
    }

    /**
     * Passes the adapter's own list, so the caller sees removals made by the delete button.
     */
    fun updateList(callback: (List<ListnotificationItem>) -> Unit) {
        callback(listnotificationItem)
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused across binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var module_name = itemView.findViewById<TextView>(R.id.tv_notification_module_name)
        var subject = itemView.findViewById<TextView>(R.id.tv_notification_subject)
        var subheading = itemView.findViewById<TextView>(R.id.tv_notification_subheading)
        var date = itemView.findViewById<TextView>(R.id.tv_notification_date)
        var status = itemView.findViewById<TextView>(R.id.tv_notification_status)
        var chk_box = itemView.findViewById<CheckBox>(R.id.checkbox_forward)
        var delete_btn = itemView.findViewById<TextView>(R.id.delete_btn)

    }
}
