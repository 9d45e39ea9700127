/*
 * Shows a team's leave requests as swipeable rows under sticky headers and tracks which rows the
 * manager has selected. Selection state lives in two lists kept in step with listteamItemData:
 * onclickFlag holds one boolean per row, and onclickFlagCheckAll holds one flag and background
 * colour per row. Tapping a row toggles its entries, rebuilds the selected rows from
 * onclickFlagCheckAll, and reports them through listapprovalSelectListener and checkButton, while
 * setClickAllAdapter sets or clears every row at once. The not-approve button instead gathers rows
 * in listteamItemData2 for listNotapprovalSelectListener. Build the adapter with the secondary
 * constructor and set checkButton before any tap or select-all, because both force-unwrap it.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.cyrozo.NumberUtil
import com.cyrozo.ScreenUnit
import com.daimajia.swipe.SwipeLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.ApproveListCheack
import fwg.mdc.btc.ezprompt.data.appprovalModel.ListteamItemData
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.listener.ApproveWorkListenter
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.api_view_approvallist.ListapprovalItem
import fwg.mdc.btc.ezprompt.screen.ezprompt.FullImageScreen

import java.util.ArrayList
import java.util.HashMap

/**
 * The no-argument primary constructor leaves mContext, listteamItemData and the listeners
 * uninitialised, and getItemCount would then throw UninitializedPropertyAccessException; the
 * secondary constructor fills them.
 */
class LeaveApproveManagerAdapter() :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<LeaveApproveManagerAdapter.HeaderViewHolder> {

    private val DES_0 = HashMap<String, Any?>()
    /**
     * View type for the R.layout.empty holder.
     */
    private var VIEW_TPYE0 = 0
    private val hmCountChild = HashMap<String, Int>()
    /**
     * View type for the R.layout.list_approve_manager row holder.
     */
    private val VIEW_TPYE1 = 1
    /**
     * The select-all switch, written only by setClickAllAdapter. Taps and binds read it to pick
     * their branch, and when it is true at bind time listteamItemData2 starts out with every row.
     */
    private var stateClickCheckClickAll: Boolean = false
    /**
     * One entry per row, rebuilt to all false when a view holder is created and its size does not
     * match the list.
     */
    private var onclickFlag: ArrayList<Boolean> = ArrayList()
    /**
     * Stays true until a tap made with select-all on sets it false; setClickAllAdapter(true) sets
     * it back. While it and select-all are both true, every bind resets all rows to selected.
     */
    private var stateClickItem: Boolean = true
    /**
     * One ApproveListCheack per row, holding the selected flag and the colour string that
     * Color.parseColor paints. Taps and binds index it by adapter position, so it must be as long
     * as listteamItemData. Only the constructor and setClickAllAdapter resize it.
     */
    private var onclickFlagCheckAll: ArrayList<ApproveListCheack> = ArrayList()

    private var onclickFlagClick: ArrayList<Boolean> = ArrayList()
    /**
     * Cleared when a row is deselected or swiped open; the next setClickAllAdapter call re-arms it
     * and still sets or clears every row.
     */
    private var checkClickonPage:Boolean = true

    lateinit var mContext: Context
    lateinit var listteamItemData: ArrayList<ListteamItemData>
    /**
     * Replaced with a new ScreenUnit on every bind; the attachment icon uses it to open
     * FullImageScreen.
     */
    var screenFragment: ScreenUnit? = null
    var listteamItem : ListteamItemData = ListteamItemData()
    /**
     * Records the last position passed to getHeaderId.
     */
    var positionData:Int? = null
    /**
     * Shared by every row. Each bind replaces it, and the not-approve listener appends to it.
     */
    private var listteamItemData2: ArrayList<ListteamItemData>? = null
    private var listteamItemDataCheck: ArrayList<ListteamItemData>? = null
    private var listteamItemDataCheck2: ArrayList<ListteamItemData>? = null
    lateinit var listapprovalItem: ArrayList<ListapprovalItem>
    lateinit var leaveApproveManagerScreenListListener: ApproveWorkListenter.onItemClickListener
    lateinit var listapprovalSelectListener: SimpleListListener.OnListapprovalSelectListener
    lateinit var listNotapprovalSelectListener: SimpleListListener.OnListNotapprovalSelectListener
    var checkBoxButton: ((Boolean) -> Any?)? = null
    var checkListteamItemData: ((ListteamItemData, ArrayList<ListteamItemData>) -> Any?)? = null
    var checkAllClick: ((ArrayList<Boolean>) -> Any?)? = null
    var checkTeam: ((ListteamItemData) -> Any?)? = null
    /**
     * Receives true when at least one row is selected and false when none are.
     */
    var checkButton: ((Boolean) -> Any?)? = null

    constructor(
        mcontext: Context?,
        listapprovalItem: ArrayList<ListapprovalItem>,
        arrTeam: ArrayList<ListteamItemData>,
        leaveApproveManagerScreenListListener: ApproveWorkListenter.onItemClickListener,
        approvalSelectListener: SimpleListListener.OnListapprovalSelectListener,
        listNotapprovalSelectListener: SimpleListListener.OnListNotapprovalSelectListener
    ) : this() {
        // A null context throws NullPointerException here.
        this.mContext = mcontext!!
        // The caller's list is stored by reference. Later changes to it alter getItemCount but do
        // not resize onclickFlagCheckAll.
        this.listteamItemData = arrTeam
        this.listapprovalItem = listapprovalItem
        this.leaveApproveManagerScreenListListener = leaveApproveManagerScreenListListener
        this.listapprovalSelectListener = approvalSelectListener
        this.listNotapprovalSelectListener = listNotapprovalSelectListener
        onclickFlagCheckAll = ArrayList()

        // Every row starts unselected. For example, three rows give three ApproveListCheack(false,
        // "#FFFFFF") entries.
        for (index in 0 until arrTeam.size) {
            onclickFlagCheckAll.addAll(listOf(ApproveListCheack(false, "#FFFFFF")))
            Log.e("dataCheck", onclickFlagCheckAll.toString())
        }

    }

    /**
     * click must not be null; the !! throws. All rows are marked selected or unselected, and
     * checkButton is invoked, so it must be set. When checkClickonPage is false it is re-armed
     * first.
     */
    fun setClickAllAdapter(click: Boolean?) {
        Log.e("click setClickAllAdapter", click.toString())
        if (checkClickonPage){
            // Storing the flag first means binds triggered by notifyDataSetChanged below see the
            // new select-all state.
            stateClickCheckClickAll = click!!
            // checkClickonPage is already true in this branch, so only click decides between
            // selecting and clearing.
            if (checkClickonPage && click) {
                checkClickonPage = true
                stateClickCheckClickAll = click
               // The listener receives the adapter's own list object, so it sees every row.
               listapprovalSelectListener.onListapprovalSelectListener(listteamItemData)
                // Setting this true makes each following bind repaint its row as selected.
                stateClickItem = true
                onclickFlagCheckAll.clear()
                for (index in 0 until listteamItemData.size) {
                    onclickFlagCheckAll.addAll(listOf(ApproveListCheack(true, "#d8f3f3")))
                    Log.e("dataCheck", onclickFlagCheckAll.toString())
                }
            }
            else{
                // Clearing gives every row the unselected entry. No select listener is called on
                // this path, and stateClickItem is left as it was.
                onclickFlagCheckAll.clear()
                for (index in 0 until listteamItemData.size) {
                    onclickFlagCheckAll.addAll(listOf(ApproveListCheack(false, "#FFFFFF")))
                    Log.e("dataCheck", onclickFlagCheckAll.toString())
                }
            }
            // Rebinding every row also replaces listteamItemData2 and each row's tap and swipe
            // listeners.
            notifyDataSetChanged()
            checkButton!!.invoke(click)
        }else{
            checkClickonPage = true
            // The flag was just set true, so this recursive call takes the first branch and
            // recurses no further.
            setClickAllAdapter(click)
        }
    }

    /**
     * Fills onclickFlag with one copy of state per row and returns that same list, not a new one.
     * It is called only from onCreateViewHolder, with false.
     */
    private fun addArrayOnclick(state:Boolean): List<Boolean> {
        onclickFlag.clear()
        for (index in 0 until listteamItemData.size) {
            onclickFlag.add(state)
            Log.e("dataCheck", state.toString())
        }
        return onclickFlag
    }



    /**
     * itemCount is a list size and so never negative. Every position therefore gets VIEW_TPYE1,
     * and onCreateViewHolder builds a MyViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = VIEW_TPYE0
        if (itemCount >= 0) {
            viewType = VIEW_TPYE1
        }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        if (type == VIEW_TPYE0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty, parent, false)
            viewHolder = EmptyHolder(view)
        } else if (type == VIEW_TPYE1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_approve_manager, parent, false)
            viewHolder = MyViewHolder(view)
        }
        // Holder creation resets onclickFlag to one false per row when its size differs from the
        // list. onBindViewHolder indexes onclickFlag[position], so this must have run for the
        // current list size before a bind.
        if (onclickFlag.size != listteamItemData.size) addArrayOnclick(false)

        // Any view type other than the two above leaves viewHolder null, and this throws.
        return viewHolder!!
    }

    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return listteamItemData.size
    }

    /**
     * The listeners set here capture position as it was at bind time, so they act on that index
     * until the row is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        screenFragment = ScreenUnit()
        Log.e("absessdtcpgModel onBindViewHolder", position.toString())
        // Throws IndexOutOfBoundsException if position is past the end of the list.
        val absessdtcpgModel: ListteamItemData = this.listteamItemData[position]
        Log.e("absessdtcpgModel empname", absessdtcpgModel.empname)
        if (holder is MyViewHolder) {

            holder.swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
            holder.buttonWraper.visibility = View.VISIBLE
            holder.bgLeaveList.visibility = View.VISIBLE

            // One value per bind, shared by this row's tap and not-approve closures. It holds a
            // Gson copy of the last row they handled.
            var result: ListteamItemData = ListteamItemData()
            // These are adapter-wide properties, so binding any row resets them for the listeners
            // of every row already on screen.
            listteamItemData2 = ArrayList()
            listteamItemDataCheck = ArrayList()
            listteamItemDataCheck2 = ArrayList()

            // Captured by this row's tap listener and kept across its taps until the row is bound
            // again. Only the deselect path without select-all clears it before refilling it.
            val checkedItems = ArrayList<ListteamItemData>()

            // With select-all on, the not-approve list starts with every row. Otherwise it starts
            // empty.
            if (stateClickCheckClickAll== true ){
                listteamItemData2!!.clear()
                listteamItemData2!!.addAll(listteamItemData)
            }

            // A tap toggles the row. onclickFlag[position] says whether it is selected now, and
            // onclickFlagCheckAll gets the flag and colour that later binds repaint from.
            holder.bgLeaveList.setOnClickListener {
                Log.e("bgLeaveList", "bgLeaveList")
                val positionList = arrayOf<Int>()
                for (item in positionList) {
                    Log.e("positionListteamItemData", item.toString())
                }
                onclickFlagClick = ArrayList()
                val itemData = listteamItemData[position]

                if (!onclickFlag[position]) {

                    // Select-all is on, but the rows do not have to be all selected: earlier taps
                    // may have cleared some of them.
                    if (stateClickCheckClickAll) {
                        Log.e("stateClickCheckClickAll onclickFlag ", "" + stateClickCheckClickAll)
                        // Marks the entry and paints the row at once, so the colour shows before
                        // any rebind.
                        onclickFlagCheckAll[position].flagCheckAll = true
                        onclickFlagCheckAll[position].backgroundResource = "#d8f3f3"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckEnable(holder.imgCheck)
                        onclickFlag[position] = true

                        val result: ArrayList<ListteamItemData> = ArrayList<ListteamItemData>()

                        // Rebuilds the selection from scratch. For example, flags [true, false,
                        // true] give rows 0 and 2, in list order.
                        onclickFlagCheckAll
                            .forEachIndexed { index, entry ->
                                Log.e(" boonlean onclickFlagCheckAll True ", "$index\tstate\t${entry}")
                                if (entry.flagCheckAll == true) {
                                    Log.e(" boonlean onclickFlagCheckAll index  True ", "$index\tstate\t${entry}")
                                    listteamItemData.forEachIndexed { id, data ->
                                        if (index == id) {
                                            Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index True  ", "$id\tdata\t${data}")
                                            result.add(data)
                                        }
                                    }
                                }
                            }

                        // Turning this off stops later binds from forcing every row back to
                        // selected, so single taps stay visible.
                        stateClickItem = false
                        // The listener receives a new list, so the adapter's own list is not
                        // handed out here.
                        listapprovalSelectListener.onListapprovalSelectListener(result)
                        if(result.size == 0){
                            checkButton!!.invoke(false)
                        }else{
                            checkButton!!.invoke(true)
                        }
                    } else {
                        Log.e("stateClickCheckClickAll onclickFlag", stateClickCheckClickAll.toString())
                        onclickFlagCheckAll[position].flagCheckAll = true
                        onclickFlagCheckAll[position].backgroundResource = "#d8f3f3"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckEnable(holder.imgCheck)
                        // Selecting a row re-arms checkClickonPage, so the next setClickAllAdapter
                        // call takes its direct branch.
                        checkClickonPage = true
                        onclickFlag[position] = true
                        // The Gson round trip gives result a separate copy of the tapped row.
                        // Changing it does not touch listteamItemData.
                        val gson = Gson()
                        val json = gson.toJson(itemData)
                        val type = object : TypeToken<ListteamItemData>() {}.type

                        result = gson.fromJson(json, type)
                        Log.e(" mockup itemList", result.toString())
                        Log.e(" mockup itemList 2", listteamItemData2.toString())

                        // checkedItems is not cleared on this path, so a row selected again during
                        // the same bind can appear in it twice.
                        onclickFlagCheckAll
                            .forEachIndexed { index, entry ->
                                Log.e(" boonlean onclickFlagCheckAll True ", "$index\tstate\t${entry}")
                                if (entry.flagCheckAll == true) {
                                    Log.e(" boonlean onclickFlagCheckAll index  True ", "$index\tstate\t${entry}")
                                    listteamItemData.forEachIndexed { id, data ->
                                        if (index == id) {
                                            Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index True  ", "$id\tdata\t${data}")
                                            checkedItems.add(data)
                                        }
                                    }
                                }
                            }
                        if(checkedItems.size == 0){
                            checkButton!!.invoke(false)
                        }else{
                            checkButton!!.invoke(true)
                        }
                        listapprovalSelectListener.onListapprovalSelectListener(checkedItems)
                    }
                } else {
                    // Deselecting clears checkClickonPage; the next setClickAllAdapter call
                    // re-arms it.
                    if (stateClickCheckClickAll) {
                        // Deselecting with select-all on clears the flag, the colour and
                        // onclickFlag, then reports the rows that are still selected.
                        checkClickonPage = false
                        onclickFlagCheckAll[position].flagCheckAll = false
                        onclickFlagCheckAll[position].backgroundResource = "#FFFFFF"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckDisable(holder.imgCheck)
                        onclickFlag[position] = false

                        val result: ArrayList<ListteamItemData> = ArrayList<ListteamItemData>()

                        onclickFlagCheckAll
                            .forEachIndexed { index, entry ->
                                    Log.e(" boonlean onclickFlagCheckAll ", "$index\tstate\t${entry}")
                                if (entry.flagCheckAll == true) {
                                    Log.e(" boonlean onclickFlagCheckAll index ", "$index\tstate\t${entry}")
                                    listteamItemData.forEachIndexed { id, data ->
                                        if (index == id) {
                                            Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index ", "$id\tdata\t${data}")
                                            result.add(data)
                                        }
                                    }
                                }
                            }

                        stateClickItem = false
                        listapprovalSelectListener.onListapprovalSelectListener(result)
                        if(result.size == 0){
                            checkButton!!.invoke(false)
                        }else{
                            checkButton!!.invoke(true)
                        }

                        Log.e("stateClickCheckClickAll remove ", "" + listteamItemDataCheck2)
                        Log.e("stateClickCheckClickAll remove ", "" + listteamItemDataCheck2!!.size)
                    } else {
                        Log.e("stateClickCheckClickAll", stateClickCheckClickAll.toString())
                        onclickFlagCheckAll[position].flagCheckAll = false
                        onclickFlagCheckAll[position].backgroundResource = "#FFFFFF"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckDisable(holder.imgCheck)
                        checkClickonPage = false
                        onclickFlag[position] = false
                        val gson = Gson()
                        val json = gson.toJson(itemData)
                        val type = object : TypeToken<ListteamItemData>() {}.type

                        result = gson.fromJson(json, type)
                        Log.e(" mockup itemList", result.toString())
                        Log.e(" mockup itemList 2", listteamItemData2.toString())

                        // Emptied before the rebuild so that the list reflects only the current
                        // flags.
                        checkedItems.clear()
                        onclickFlagCheckAll
                            .forEachIndexed { index, entry ->
                                Log.e(" boonlean onclickFlagCheckAll True ", "$index\tstate\t${entry}")
                                if (entry.flagCheckAll == true) {
                                    Log.e(" boonlean onclickFlagCheckAll index  True ", "$index\tstate\t${entry}")
                                    listteamItemData.forEachIndexed { id, data ->
                                        if (index == id) {
                                            Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index True  ", "$id\tdata\t${data}")
                                            checkedItems.add(data)
                                        }
                                    }
                                }
                            }
                        listapprovalSelectListener.onListapprovalSelectListener(checkedItems)
                        if(checkedItems.size == 0){
                            checkButton!!.invoke(false)
                        }else{
                            checkButton!!.invoke(true)
                        }

                    }

                }

                // Passes the adapter's own onclickFlag list, so the receiver sees later changes to
                // it.
                leaveApproveManagerScreenListListener.checkAdapterSelect(onclickFlag)
                result.component1()
                Log.e("listteamItemData2 size ", "${listteamItemData2!!.size}")
            }

            // Recycled holders keep the previous row's icon and colour, so every bind repaints
            // them from the selection state.
            if (stateClickItem) {
                if (stateClickCheckClickAll) {
                 imgCheckEnable(holder.imgCheck)

                    // Each bind in this state resets every entry to selected, not only this row's.
                    // For example, binding row 2 of 5 sets all 5 entries.
                    onclickFlagCheckAll.clear()
                    for (index in 0 until listteamItemData.size) {
                        onclickFlagCheckAll.addAll(listOf(ApproveListCheack(true, "#d8f3f3")))
                        Log.e("dataCheck", onclickFlagCheckAll.toString())
                    }

                    holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                    // onclickFlag must already be as long as the list; onCreateViewHolder sized
                    // it.
                    onclickFlag[position] = true
                } else {
                    // Without select-all, the row follows its own entry. The loop skips every
                    // other index.
                    onclickFlagCheckAll
                        .forEachIndexed { index, entry ->
                            Log.e(" boonlean stateClickCheckClickAll onclickFlagCheckAll ", "$index\tstate\t${entry}")
                            if (index != position) return@forEachIndexed
                            if (entry.flagCheckAll == true) {
                                Log.e(" boonlean stateClickCheckClickAll onclickFlagCheckAll index ", "$index\tstate\t${entry}")
                                imgCheckEnable(holder.imgCheck)
                                holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                                onclickFlag[position] = true
                                // Only this row's own entry at position sets the check icon,
                                // onclickFlag[position] and the background.
                                Log.e(" boonlean  stateClickCheckClickAll setBackgroundColor  true", "${entry.flagCheckAll}")
                            } else {
                                imgCheckDisable(holder.imgCheck)
                                holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                                onclickFlag[position] = false
                                Log.e(" boonlean setBackgroundColor  false", "${entry.flagCheckAll}")
                            }
                        }
                }
            } else {
                // After a tap in select-all mode, binds paint each row from its own entry, as in
                // the branch above.
                onclickFlagCheckAll
                    .forEachIndexed { index, entry ->
                        Log.e(" boonlean onclickFlagCheckAll ", "$index\tstate\t${entry}")
                        if (index != position) return@forEachIndexed
                        if (entry.flagCheckAll == true) {
                            Log.e(" boonlean onclickFlagCheckAll index ", "$index\tstate\t${entry}")
                            listteamItemData.forEachIndexed { id, data ->
                                if (index == id) {
                                    imgCheckEnable(holder.imgCheck)
                                    // As in the branch above, the icon, onclickFlag[position] and
                                    // the background colour come from this row's entry only.
                                    holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                                    onclickFlag[position] = true
                                    Log.e(" boonlean setBackgroundColor  true", "${entry.flagCheckAll}")
                                }
                            }
                        } else {
                            imgCheckDisable(holder.imgCheck)
                            holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                            onclickFlag[position] = false
                            Log.e(" boonlean setBackgroundColor  false", "${entry.flagCheckAll}")
                        }
                    }
            }

            holder.tvName.setText(absessdtcpgModel.empname)
            // absencenm must not be null, or !! throws. paidtype is appended directly, with no
            // separator.
            holder.tvNameSick.setText(absessdtcpgModel.absencenm!! + absessdtcpgModel.paidtype)
            if (language.equals("th") || language.equals("TH")) {
                holder.tvDateStart.setText(absessdtcpgModel.startdate)
                holder.tvDateEnd.setText(absessdtcpgModel.enddate)
            } else {
                holder.tvDateStart.setText(absessdtcpgModel.startdate)
                holder.tvDateEnd.setText(absessdtcpgModel.enddate)
            }

            // A comment that is null or empty shows "-".
            if (absessdtcpgModel.remarks != null) {
                if (absessdtcpgModel.remarks!!.isNotEmpty()) {
                    if (!absessdtcpgModel.remarks!!.equals("")) {
                        holder.tvComment.setText(absessdtcpgModel.remarks)
                    } else {
                        holder.tvComment.setText("-")
                    }
                } else {
                    holder.tvComment.setText("-")
                }
            } else {
                holder.tvComment.setText("-")
            }

            holder.tvDateNum.setText(absessdtcpgModel.duration)

            // Only paidtype "C" shows the cancel-leave icon.
            if (absessdtcpgModel.paidtype.equals("C")) {
                holder.icCancelLeave.visibility = View.VISIBLE
            } else {
                holder.icCancelLeave.visibility = View.GONE
            }

            // This runs after the remarks check, so a paidtype of "" or "-" shows "-" even when
            // remarks has text.
            if (absessdtcpgModel.paidtype.equals("") || absessdtcpgModel.paidtype.equals("-")) {
                holder.tvComment.setText("-")
            }

            // Each bind replaces the holder's swipe listener.
            holder.swipeListener?.let { holder.swipeLayout.removeSwipeListener(it) }
            holder.swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onStartOpen(layout: SwipeLayout) {
                    // Opening the swipe repaints the row as unselected but leaves onclickFlag and
                    // onclickFlagCheckAll unchanged. The next bind repaints it from
                    // onclickFlagCheckAll.
                    if (onclickFlag[position]) {
                        holder.bgLeaveList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                        imgCheckDisable(holder.imgCheck)
                        // Clearing this makes the next setClickAllAdapter call go through its
                        // re-arm branch.
                        checkClickonPage = false
                    }
                }

                override fun onOpen(layout: SwipeLayout) {
                }

                override fun onStartClose(layout: SwipeLayout) {
                }

                override fun onClose(layout: SwipeLayout) {
                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                }

                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                }
            }.also { holder.swipeListener = it })

            // Not-approve marks the row in onclickFlag and paints it, but leaves
            // onclickFlagCheckAll unchanged. The row therefore does not show up in the list a
            // later row tap builds.
            holder.notApprove.setOnClickListener {
                Log.e("notApprove", "${position}")
                Log.e("bgLeaveList", "bgLeaveList")
                onclickFlagClick = ArrayList()
                val itemData = listteamItemData[position]

                holder.bgLeaveList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Pool_Blue_Dark))
                imgCheckEnable(holder.imgCheck)
                onclickFlag[position] = true

                // The Gson round trip stores a copy of the row in result, and listteamItemData2 is
                // checked for duplicates by comparing JSON.
                val gson = Gson()
                val json = gson.toJson(itemData)

                val type = object : TypeToken<ListteamItemData>() {}.type
                result = gson.fromJson(json, type)

                Log.e(" mockup itemList", result.toString())

                Log.e(" mockup itemList 2", listteamItemData2.toString())
                // listteamItemData2 is replaced with a new list on every bind, and this listener
                // reads the property when tapped. The list handed to the listener therefore holds
                // only taps since the latest bind of any row, plus every row if select-all was on
                // at that bind. A row already in it is not appended again.
                if (listteamItemData2!!.none { gson.toJson(it) == json }) listteamItemData2!!.add(result)
                result.component1()

                // At this point the list holds at least the tapped row or an equal copy of it, so
                // checkButton receives true.
                if(listteamItemData2!!.size == 0){
                    checkButton!!.invoke(false)
                }else{
                    checkButton!!.invoke(true)
                }

                Log.e("result array", result.empname)

                listNotapprovalSelectListener.onListNotapprovalSelectListener(listteamItemData2)
            }


            // attachfile null or "" hides the attachment icon. On a null String?, equals("")
            // returns false, and the null check then catches it.
            if (absessdtcpgModel.attachfile.equals("") || absessdtcpgModel.attachfile == null) {
                holder.icLeaveShowlist.visibility = View.GONE
            } else {
                holder.icLeaveShowlist.visibility = View.VISIBLE
            }

            holder.icLeaveShowlist.setOnClickListener {
                // The icon shows only for a non-empty attachfile, so the !! holds when the icon is
                // visible.
                screenFragment?.IntentFragment(FullImageScreen.newInstance(absessdtcpgModel.attachfile!!))
            }

        }
    }

    /**
     * Holds the views of the head_approve_manager sticky header. Its click listeners only write to
     * the log.
     */
    inner class HeaderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: TextView = itemView.findViewById(R.id.welfare_history_header)
        val tvCount: TextView = itemView.findViewById(R.id.welfare_history_header_count)
        val tvId: TextView = itemView.findViewById(R.id.txt_welfare_history_header_id)

        init {

            tvHeader.setOnClickListener {
                    Log.e("tvHeader", "tvHeader")
            }

            itemView.setOnClickListener {
                Log.e("itemView", "itemView")
            }
        }
    }

    /**
     * Holds the views of one list_approve_manager row. swipeListener keeps the listener added at
     * the last bind, so the next bind can remove it before adding its own.
     */
    inner class MyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bgLeaveList = itemView.findViewById<View>(R.id.bg_leave_list) as RelativeLayout
        val icLeaveStatus = itemView.findViewById<View>(R.id.ic_leave_status) as ImageView
        val icLeaveShowlist = itemView.findViewById<View>(R.id.ic_leave_showlist) as ImageView
        val tvName = itemView.findViewById<View>(R.id.tv_leave_type) as TextView
        val icCancelLeave = itemView.findViewById<View>(R.id.ic_cancel_leave) as ImageView
        val tvNameSick = itemView.findViewById<View>(R.id.tv_name_sick) as TextView
        val tvDateStart = itemView.findViewById<View>(R.id.tv_date_start) as TextView
        val tvDateEnd = itemView.findViewById<View>(R.id.tv_date_end) as TextView
        val tvDateNum = itemView.findViewById<View>(R.id.tv_date_num) as TextView
        val tvComment = itemView.findViewById<View>(R.id.tv_comment) as TextView
        val dash = itemView.findViewById<View>(R.id.dash) as TextView

        val imgCheck = itemView.findViewById<View>(R.id.img_check) as ImageView
        val txtNum = itemView.findViewById<View>(R.id.txt_num) as TextView
        val buttonWraper = itemView.findViewById<View>(R.id.button_wraper) as LinearLayout
        val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swip_item)
        val notApprove: TextView = itemView.findViewById(R.id.bt_not_approve)
        var swipeListener: SwipeLayout.SwipeListener? = null
    }

    /**
     * Rows with equal stickyID get the same id and so share one header. The id comes from
     * stickyID's string form, parsed by NumberUtil.parseLong.
     */
    override fun getHeaderId(position: Int): Long {
        positionData = position
        Log.e("positionData getHeaderId", "${positionData}")
        Log.e("positionData listteamItemData", "${listteamItemData[position].stickyID}")
        return NumberUtil.parseLong(listteamItemData[position].stickyID.toString())
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
        // parent must not be null, or !! throws.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.head_approve_manager, parent, false)
        return HeaderViewHolder(view)
    }

    /**
     * Fills the header from the row at the given position: empname as the title, sizeData as the
     * count, and userid.
     */
    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder, position: Int) {
        val model: ListteamItemData = listteamItemData[position]
        viewholder.tvHeader.setText(model.empname)
        viewholder.tvHeader.setOnClickListener {
            Log.e("viewholder!!.tvHeader", "viewholder!!.tvHeader")
        }
        viewholder.tvCount.setText("${model.sizeData}")
        viewholder.tvId.setText(model.userid)
    }

    /**
     * Shows a check mark for a selected row.
     */
    private fun imgCheckEnable(imgCheck: ImageView) {
        imgCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_black_24dp))
    }

    /**
     * Shows an arrow for an unselected row.
     */
    private fun imgCheckDisable(imgCheck: ImageView) {
        imgCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_navigate_next_black_24dp))
    }


}
