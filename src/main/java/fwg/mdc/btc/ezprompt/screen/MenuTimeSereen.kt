/*
 * Shows a time menu as a RecyclerView split into a manager section and an employee section, each
 * filled from a string-array resource, and opens a different screen when an entry is tapped. The
 * values from newInstance travel in the arguments Bundle and are read back in onCreate.
 * onCreateView inflates the layout, builds both sections into the shared adapter field and returns
 * rootview. onViewCreated then passes that rootview to setFrangment, so it relies on onCreateView
 * having run first. onActivityCreated sets the toolbar title and wires the back button to
 * goback(false).
 */
package fwg.mdc.btc.ezprompt.screen

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import com.github.pavlospt.CircleView
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.screen.approvalOfChangeTime.ApprovalOfChangeTimeSrceen
import fwg.mdc.btc.ezprompt.screen.approvalOfOvertime.ApprovalOfOverTimeSrceen
import fwg.mdc.btc.ezprompt.screen.historyChangeTime.ScreenHistoryChangeTimeCondition
import fwg.mdc.btc.ezprompt.screen.historyOvertime.ScreenHistoryOvertimeCondition
import fwg.mdc.btc.ezprompt.screen.timeCalendarWorkSchedule.TimeDateScheduleSrceen
import fwg.mdc.btc.ezprompt.screen.timeOther.OtherMenuScreen
import fwg.mdc.btc.ezprompt.screen.timeSchedule.ScreenTimeSpecifyDate
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MenuTimeSereen : ScreenUnit() {

    /**
     * Assigned only in onCreateView. onViewCreated reads it, so reading it before the layout is
     * inflated throws UninitializedPropertyAccessException.
     */
    private lateinit var rootview :View
    private  val TAG = "MenuTimeSereen"
    private var site : String? = null
    private var photoimage : String? =  null


    private var nameData : String? = null


    /**
     * Read from the "USER_ID" argument. It must be non-null by the time employee entry 5 is
     * tapped, because that branch passes it with !!.
     */
    internal var user_id : String? = null
    companion object {
        @JvmStatic

        fun newInstance(
            site: String?,
            userId : String,
            name : String ,
            photoimage : String?
        ): MenuTimeSereen
        {
                // These keys must match the ones onCreate reads. userId and name are non-null
                // parameters, while site and photoimage may be stored as null.
                return MenuTimeSereen().apply {
                    arguments = Bundle().apply {
                        putString("USER_ID",userId)
                        putString("SITE",site)
                        putString("NAME_LASTNAME",name)
                        putString("PHOTO_IMAGE",photoimage)
                    }
                }

        }
    }


    /**
     * ViewHolder instance for items
     */

    private class ItemViewHolder internal constructor(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Both views are looked up once per holder from the section_item layout and reused
         * whenever the holder is rebound.
         */
        val imgItem: CircleView = rootView.findViewById(R.id.circleImage)

        val tvItem: TextView = rootView.findViewById(R.id.tvItem)
    }

    /**
     * Instance of a new section for the RecyclerView adapter
     */
    private inner class ContactsSection(internal var title: String, internal var list: List<String>) : StatelessSection(SectionParameters.builder()
            .itemResourceId(R.layout.section_item)
            .headerResourceId(R.layout.section_header)
            .build()) {

        /**
         * The sectioned adapter uses this count to work out how many item rows follow this
         * section's header.
         */
        override fun getContentItemsTotal(): Int {
            return list.size
        }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return ItemViewHolder(view)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because this section's getItemViewHolder always builds an
            // ItemViewHolder.
            val itemHolder = holder as ItemViewHolder

            val contact = list[position]

            itemHolder.tvItem.text = contact

            // A new listener replaces the old one on every bind, so a recycled row always acts on
            // the position it currently shows. For example, employee position 2 opens
            // TimeDateScheduleSrceen.
            itemHolder.rootView.setOnClickListener {
                Log.e("filteredMonthList",title.toString())

                // The section is chosen by comparing its title with the localized string resource.
                // This matches because onCreateView built the titles from the same resources.
                // position is the index inside the section, not the adapter position.
                if (title == getString(R.string.manager)){
                    when(position){
                        0 -> {
                            IntentFragment(ApprovalOfOverTimeSrceen())
                        }
                        1 -> {
                            IntentFragment(ApprovalOfChangeTimeSrceen())



                        }
                    }
                }else if (title == getString(R.string.employee)){
                    when(position){
                        // Employee entry 0 does nothing when tapped. Positions with no branch
                        // here, or above 1 in the manager section, also do nothing.
                        0 ->{  }
                        1 ->  IntentFragment(ScreenTimeSpecifyDate())
                        //ตารางงาน calendarworkShedule
                        2 ->  IntentFragment(TimeDateScheduleSrceen())
                        3 ->  IntentFragment(ScreenHistoryOvertimeCondition())
                        4 ->  IntentFragment(ScreenHistoryChangeTimeCondition())
                        5 ->{
                            // OtherMenuScreen gets an empty string as its first argument and the
                            // current user_id as its second.
                            val objFragment: OtherMenuScreen = OtherMenuScreen.newInstance("", user_id!!)
                            IntentFragment(objFragment)
                        }


                    }
                }
            }
        }

        override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
            return HeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
            // The cast holds because getHeaderViewHolder always returns a HeaderViewHolder.
            val headerHolder = holder as HeaderViewHolder?

            headerHolder!!.tvTitle.text = title
        }
    }

    internal class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView

        init {
            tvTitle = view.findViewById(R.id.tvTitle)
            tvTitle.setOnClickListener {

            }

        }
    }

    /**
     * Adapter instance
     */
    private val menuTimeRecyclerViewAdapter = SectionedRecyclerViewAdapter()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is not created through newInstance. In that case all
        // four fields stay null.
        if (arguments != null) {
            site = arguments!!.getString("SITE")
            user_id = arguments!!.getString("USER_ID")
            nameData = arguments!!.getString("NAME_LASTNAME")
            photoimage = arguments!!.getString("PHOTO_IMAGE")

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so rootview is already initialized when it is handed to
        // setFrangment with this screen's TAG.
        setFrangment(TAG, rootview)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootview = inflater.inflate(R.layout.srceen_menu_time, container, false)

        // Add a section
        val manager = getString(R.string.manager)
        val employee = getString(R.string.employee)

        // The number picks the array: 1 loads menuTimeManager and 2 loads menuTimeEmployee.
        val lManager = getContactsWithLetter(manager, 1)
        val lEmployee = getContactsWithLetter(employee, 2)

        // Sections are shown in the order they are added, so the manager entries appear above the
        // employee entries.
        menuTimeRecyclerViewAdapter.addSection(ContactsSection(manager, lManager))
        menuTimeRecyclerViewAdapter.addSection(ContactsSection(employee, lEmployee))

        // Set up your RecyclerView with the SectionedRecyclerViewAdapter
        var recyclerView: RecyclerView = rootview.findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = menuTimeRecyclerViewAdapter
        return rootview

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // view is the rootview returned by onCreateView. The toolbar title lookup may return null,
        // so its text is set only when the view is found.
        val  toolbarName = view!!.findViewById<TextView>(R.id.toolbarTitleName)
        if (toolbarName!=null) {
            toolbarName.text =
                context!!.resources.getString(R.string.toolbar_title_time)

        }

        // There is no null check here, so the inflated layout must contain llToolbarNavLeft or the
        // next line throws.
        var back =  view!!.findViewById<RelativeLayout>(R.id.llToolbarNavLeft)


        back.setOnClickListener{

            goback(false)
        }

    }
    /**
     * Loads the menu entries of a section from the string resources
     * @param letter the section title
     * @param position 1 for the manager menu, 2 for the employee menu
     * @return the list of menu entries
     */
    private fun getContactsWithLetter(letter: String, position: Int): List<String> {


        val list = mutableListOf<String>()

        // Any position other than 1 or 2 returns an empty list, which gives a section with no
        // entries.
        when(position){

            1-> {
                for (item : String in resources.getStringArray(R.array.menuTimeManager)){
                    list.add(item)
                }
            }

            2-> {
                for (item : String in resources.getStringArray(R.array.menuTimeEmployee)){
                    list.add(item)
                }
            }
        }

        return list
    }
}
