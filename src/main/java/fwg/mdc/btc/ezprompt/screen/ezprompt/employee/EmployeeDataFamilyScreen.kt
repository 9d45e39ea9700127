/*
 * Builds a fragment screen for an employee's family relationships, taken from a parceled Body
 * passed in the fragment arguments. newInstance packs the pass string and the Body into a Bundle.
 * onCreateView inflates the layout and keeps it in rootview, and onViewCreated then unpacks the
 * arguments and creates an empty sectioned adapter. getContactsWithLetter turns matching
 * relationship entries into label and value rows. ExpandableContactsSection shows one such row
 * list under a header that hides or shows the rows on click, and the two view holders look up
 * their child views once when they are created.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.employee

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.model.ezprompt.EmployeeData
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.ListrelationshipsItem
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class EmployeeDataFamilyScreen : ScreenUnit() {

    /**
     * Used both as the tag handed to setFrangment and as the log tag in initInstance.
     */
    private val TAG = "EmployeeMainScreen"
    private lateinit var rootview: View
    /**
     * Filled from the arguments under MessageProperties.pass, and stays empty when there are no
     * arguments.
     */
    private var pass: String? = ""
    private lateinit var bodyEmp: Body
    private var sectionAdapter: SectionedRecyclerViewAdapter? = null
    var mDataArray: java.util.ArrayList<EmployeeData> = java.util.ArrayList()
    lateinit var listEmployeeDataPager: RecyclerView
    /**
     * Runs after onCreateView, so rootview is already set when it is passed on here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        if (rootview != null) {
            if (arguments != null) {
                pass = arguments?.getString(MessageProperties.pass)
                // The non-null cast requires the Body to be present under "bodyEmp", which is the
                // key newInstance writes.
                bodyEmp = (arguments?.getParcelable("bodyEmp") as Body)
            }
            // Needs bodyEmp set above; if the arguments are null, bodyEmp is never set, and
            // reading it in initInstance throws.
            initInstance(rootview)
        }
    }

    companion object {
        /**
         * The Bundle keys here must match the ones onViewCreated reads back.
         */
        fun newInstance(obid: String?, bodyEmp: Body): EmployeeDataFamilyScreen {
            val screenHome = EmployeeDataFamilyScreen()
            val bundle = Bundle()
            bundle.putString(MessageProperties.pass, obid)
            bundle.putParcelable("bodyEmp", bodyEmp)
            screenHome.setArguments(bundle)
            return screenHome
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.screen_employee_data_pager, container, false)
        return rootview;
    }

    private fun initInstance(rootview: View?) {
        // Created empty here, then filled with one section per relationship before it is attached
        // to the list.
        sectionAdapter = SectionedRecyclerViewAdapter()
        Log.d(TAG, "EmployeeDataFamilyScreen" + bodyEmp.listrelationships.toString())
    }

    private fun setAdapter() {
        val sectionlayoutManager = LinearLayoutManager(context)
        sectionlayoutManager.orientation = LinearLayoutManager.VERTICAL
        listEmployeeDataPager!!.layoutManager = sectionlayoutManager
        listEmployeeDataPager.setHasFixedSize(true)
        listEmployeeDataPager!!.itemAnimator = DefaultItemAnimator()
        if (bodyEmp.listrelationships!!.isEmpty()) {
            val rc_nodata = view!!.findViewById<RelativeLayout>(R.id.rc_nodata)
            rc_nodata.visibility = View.VISIBLE
        }
        for (index in 0 until bodyEmp.listrelationships!!.size) {
            var mDataArrayTmp = getContactsWithLetter(bodyEmp.listrelationships, index)
            sectionAdapter!!.addSection(
                ExpandableContactsSection(
                    bodyEmp.listrelationships!![index].name + " - " + bodyEmp.listrelationships!![index].relationship,
                    mDataArrayTmp
                )
            )
        }
        listEmployeeDataPager!!.adapter = sectionAdapter
    }

    // Collects the details of every entry matching the one at index; each is
    // inserted at the front, so the rows read birth date, id card, phone.
    private fun getContactsWithLetter(
        listrelationships: List<ListrelationshipsItem>?,
        index: Int
    ): java.util.ArrayList<EmployeeData> {
        var listEmployeeData: java.util.ArrayList<EmployeeData> = java.util.ArrayList()
        for (i in listrelationships!!) {
            // An entry matches only when both its name and its relationship equal those of the
            // entry at index, so the entry at index always matches itself.
            if (i.name.equals(listrelationships[index].name) && i.relationship.equals(
                    listrelationships[index].relationship
                )
            ) {
                // Missing values show as "   -". With two matching entries A then B, the result is
                // B birth, B id, B phone, A birth, A id, A phone, because B's rows go in front of
                // A's.
                listEmployeeData.add(
                    0, EmployeeData(
                        "",
                        resources.getString(R.string.data_phone),
                        i.reltel ?: "   -",
                        1
                    )
                )
                listEmployeeData.add(
                    0, EmployeeData(
                        "",
                        resources.getString(R.string.data_id_card),
                        i.relaid ?: "   -",
                        1
                    )
                )
                listEmployeeData.add(
                    0, EmployeeData(
                        "",
                        resources.getString(R.string.data_birth),
                        i.relabirthdate ?: "   -",
                        1
                    )
                )
            }
        }
        return listEmployeeData
    }

    inner class ExpandableContactsSection(
        internal var title: String,
        internal var list: java.util.ArrayList<EmployeeData>
    ) : StatelessSection(
        SectionParameters.builder()
            .itemResourceId(R.layout.item_row_employee_pager)
            .headerResourceId(R.layout.head_employee_family)
            .build()
    ) {
        /**
         * Sections start expanded, and each section keeps its own flag.
         */
        internal var expanded = true

        override fun getContentItemsTotal(): Int {
            // Reporting zero rows while collapsed hides the content but leaves the header in
            // place. For example, a three-row section shows 3 rows when expanded and 0 when
            // collapsed.
            return if (expanded) list.size else 0
        }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return ItemViewHolder(view)
        }

        /**
         * position is the row's index within this section's list, not within the whole adapter.
         */
        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemViewHolder

            itemHolder.tvEmployeeTitle.text = list[position].title
            itemHolder.tvEmployeeSubject.text = list[position].subtitle

        }

        override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
            return HeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
            val headerHolder = holder as HeaderViewHolder?
            headerHolder!!.titleVpEmployeeHeader.text = title
            // The arrow is set from the flag on every bind, so a recycled header shows the current
            // state.
            headerHolder.imgVpEmployeeHeader.setImageResource(if (expanded) R.drawable.arrow_down else R.drawable.arrow_right)
            headerHolder.rootView.setOnClickListener {
                // Flips this section's flag and redraws the arrow at once.
                expanded = !expanded
                headerHolder.imgVpEmployeeHeader.setImageResource(if (expanded) R.drawable.arrow_down else R.drawable.arrow_right)
                // A full refresh makes the adapter read getContentItemsTotal again, so the rows
                // appear or disappear.
                sectionAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up its two text views once, when the holder is created, rather than on every bind.
     */
    private class ItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        val tvEmployeeTitle: TextView
        val tvEmployeeSubject: TextView


        init {
            this.tvEmployeeTitle = rootView.findViewById<View>(R.id.tv_employee_title) as TextView
            this.tvEmployeeSubject = rootView.findViewById<View>(R.id.tv_employee_subject) as TextView


        }
    }

    /**
     * Holds the header title and the arrow image, which onBindHeaderViewHolder sets and updates on
     * click.
     */
    class HeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleVpEmployeeHeader: TextView
        val imgVpEmployeeHeader: ImageView

        init {
            this.titleVpEmployeeHeader = rootView.findViewById<View>(R.id.title_vp_employee_header) as TextView
            this.imgVpEmployeeHeader =
                rootView.findViewById<View>(R.id.title_vp_employee_img_header) as ImageView
        }
    }

}
