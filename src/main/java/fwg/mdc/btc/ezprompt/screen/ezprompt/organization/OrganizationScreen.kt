/*
 * Fragment that shows the signed-in user's position in an organization chart and lets the list be
 * searched. onViewCreated reads the Login from the arguments, and initInstance uses it to start a
 * Retrofit request through RxJava. A successful response is flattened by addOrganizationData into
 * mDataArray, with stickyID 1 for the user, 2 for managers and 3 for direct reports. setAdapter
 * then turns that list into sections of sectionAdapter. Each search text change clears those
 * sections and rebuilds them from mDataArray through filter. The response handler uses
 * sectionAdapter and listOrganization, which initInstance assigns after loadOrganization returns.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.organization

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.OrganizationAdapter
import fwg.mdc.btc.ezprompt.dialog.ezprompt.OrganizationDialog
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.OrganizationData
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.ezprompt.organization.Body
import fwg.mdc.btc.ezprompt.model.organization.Organization
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class OrganizationScreen: ScreenUnit(),SearchView.OnQueryTextListener {


    private lateinit var rootview: View
    private var pass: String? = ""
    lateinit var adapter: OrganizationAdapter
    val TAG = "ContactlistScreen"
    private lateinit var login: Login
    private var sectionAdapter: SectionedRecyclerViewAdapter? = null
    lateinit var listOrganization:RecyclerView
    private lateinit var serchTeamWork: SearchView
    private lateinit var titleToolbar: TextView
    lateinit var decor :StickyHeaderDecoration
    /**
     * Shared list that addOrganizationData appends to and onQueryTextChange rebuilds sections
     * from; its order (user, then managers, then direct reports) is what the lastStickyId checks
     * depend on.
     */
    private var mDataArray = ArrayList<OrganizationData>()
    private lateinit var userid: String
    private lateinit var site: String
    private lateinit var language: String
    private lateinit var organization: Organization
    /**
     * Held so onDestroyView can dispose the pending request and the handler does not touch a
     * destroyed view.
     */
    private var organizationDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootview = inflater.inflate(R.layout.screen_organization, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)

        if (rootview != null) {
            arguments?.let {
                pass = it.getString(MessageProperties.pass)
                // Arguments are expected to come from newInstance; without them login stays
                // uninitialized and the first access in initInstance throws.
                login = it.getParcelable<Login>("login") as Login
            }
            initInstance(rootview!!)
            initToolbar(rootview)
        }
    }

    override fun onDestroyView() {
        // Disposing before super stops the subscription from calling requireView() after the view
        // is gone.
        organizationDisposable?.dispose()
        super.onDestroyView()
    }


    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.txt_title)
        titleToolbar.text = resources.getString(R.string.module_org_chart)
        rootview.findViewById<View>(R.id.btn_back).setOnClickListener { goback(false) }
        val whatsapp: ImageView = rootview.findViewById<ImageView>(R.id.action_whatsapp)

    }

    private fun initInstance(rootview: View) {

        serchTeamWork = rootview.findViewById(R.id.search_view)
        organization = Organization()
        // If login.body is null, the safe call gives null and toString() turns it into the text
        // "null", which is then sent as the user id.
        userid = login.body?.userid.toString()
        site = login.body?.compid.toString()
        language = getLanguage()
        // The loading state set here is replaced with showContent() in every branch of the
        // response handler, including the error callback.
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadOrganization(userid,language)


        //Get an id for searchable text inside search view
        val searchTextId = serchTeamWork.context.resources
                .getIdentifier("android:id/search_src_text",null,null)
        val editText: EditText = serchTeamWork.findViewById<View>(searchTextId) as EditText

        editText.setTextColor(ContextCompat.getColor(requireContext(),R.color.Storms_May_Sweep))
        editText.setHintTextColor(ContextCompat.getColor(requireContext(),R.color.Storms_May_Sweep))


        serchTeamWork.setOnQueryTextListener(this)
        serchTeamWork.queryHint = getString(R.string.queryHintOrg)
        // Expanding the view and turning off iconify keeps the search field open instead of
        // collapsed to an icon.
        serchTeamWork.onActionViewExpanded()
        serchTeamWork.isIconifiedByDefault = false;
        if(!serchTeamWork.isFocused){
            serchTeamWork.clearFocus()
        }

        KeyboardUtil.HideKeyboard(rootview)
        sectionAdapter = SectionedRecyclerViewAdapter()
        listOrganization = rootview.findViewById(R.id.rc_organization)

    }


    private fun loadOrganization(userid: String, language: String) {
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the handlers can change views directly.
        UpdateUI(Runnable { organizationDisposable = Service.callretrofit.getOrganization(userid,language).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<Organization> ->
                            if (response.isSuccessful) {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                                requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.GONE
                                // A head with errorflag "N" or errorcode "0" counts as success;
                                // body is then force-unwrapped, so a success head with a null body
                                // throws inside the handler.
                                if (response.body()?.head?.errorflag=="N"||response.body()?.head?.errorcode=="0") {
                                    organization = response.body() as Organization
                                    setAdapter(addOrganizationData(organization.body!!))
                                    Log.d(TAG, "getOrganizationRequest Success:: $response\n body \t${response.body()}\n message \t${response.message()}")
                                } else if (response.body()?.head?.errorflag == "Y"||response.body()?.head?.errorcode == "0") {
                                    // An error head shows errordesc in a dialog and reveals the
                                    // no-data panel.
                                    dialogValidate(response.body()?.head?.errordesc.toString())
                                    Log.d(TAG, "errorcode ${response.body()?.head?.errorcode} :: ${response.body()?.head?.errordesc}")
                                    requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.VISIBLE
                                } else {
                                    Log.d(TAG, "getOrganizationRequest fail:: $response\n body \t${response.body()}\n message \t${response.message()}")
                                }
                            } else {
                                // A non-2xx HTTP response shows the no-data panel and logs the raw
                                // error body.
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                                requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.VISIBLE
                                Log.e(TAG, response.errorBody()?.string())
                            }
                        }) { e: Throwable ->
                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                    Log.d(TAG, e.message ?: e.toString())
                }
        })

    }


    /**
     * Builds one section per stickyID group. For [self(1), m1(2), m2(2), r1(3)], index 0 adds an
     * untitled section [self]. Index 1 adds a manager section [m1, m2], and index 2 is skipped
     * because lastStickyId is already 2. Index 3 adds a direct-report section [r1].
     */
    private fun setAdapter(mDataArray:ArrayList<OrganizationData>){
        val rcvContact = listOrganization.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation= LinearLayoutManager.VERTICAL
            }
            hasFixedSize()
            itemAnimator = DefaultItemAnimator()
        }
        var lastStickyId = 0
        for(i in mDataArray.indices) {
            val mPersonArrayCurrentLetter = getContactsWithLetter(mDataArray, i)
            // Group 1 has no lastStickyId check, so one section is added for every entry with
            // stickyID 1.
            if(mDataArray[i].stickyID == 1 ){
                sectionAdapter!!.addSection(ExpandableContactsSection("", mPersonArrayCurrentLetter))
            }else if(mDataArray[i].stickyID == 2 && mDataArray[i].stickyID != lastStickyId){
                sectionAdapter!!.addSection(ExpandableContactsSection(getString(R.string.manager),mPersonArrayCurrentLetter))
                lastStickyId = mDataArray[i].stickyID
            }else if(mDataArray[i].stickyID == 3 && mDataArray[i].stickyID != lastStickyId){
                sectionAdapter!!.addSection(ExpandableContactsSection(getString(R.string.direct_report), mPersonArrayCurrentLetter))
                lastStickyId = mDataArray[i].stickyID
            }
        }

        // The adapter is attached only after all sections are added, so the first layout pass sees
        // the complete list.
        rcvContact!!.adapter = sectionAdapter
    }

    /**
     * Appends to the shared mDataArray and returns that same list. A null body still adds one
     * stickyID 1 entry with null fields, and null manager or report lists count as size 0.
     */
    fun addOrganizationData(body : Body?): ArrayList<OrganizationData> {
        mDataArray.add(OrganizationData(
                body?.image,
                body?.empname,
                body?.position,
                body?.department,
                body?.email,
                body?.tel,
                body?.mobile,
                1
        ))
        // Each manager gets stickyID 2 and each direct report gets stickyID 3, which the section
        // builders map to their headers.
        for (i in 0 until (body?.listmanager?.size ?: 0)){
            mDataArray.add(OrganizationData(
                    body?.listmanager?.get(i)?.image,
                    body?.listmanager?.get(i)?.empname,
                    body?.listmanager?.get(i)?.position,
                    body?.listmanager?.get(i)?.department,
                    body?.listmanager?.get(i)?.email,
                    body?.listmanager?.get(i)?.tel,
                    body?.listmanager?.get(i)?.mobile,
                    2
            ))
        }
        for (i in 0 until (body?.listdirectreport?.size ?: 0)){
            mDataArray.add(OrganizationData(
                    body?.listdirectreport?.get(i)?.image,
                    body?.listdirectreport?.get(i)?.empname,
                    body?.listdirectreport?.get(i)?.position,
                    body?.listdirectreport?.get(i)?.department,
                    body?.listdirectreport?.get(i)?.email,
                    body?.listdirectreport?.get(i)?.tel,
                    body?.listdirectreport?.get(i)?.mobile,
                    3
            ))
        }


        return mDataArray
    }


    /**
     * Collects every entry whose stickyID equals the one at currentIndex, in list order. It scans
     * the whole list on each call, so calling it for each index costs quadratic time in the list
     * size.
     */
    private fun getContactsWithLetter(mPersonArray: ArrayList<OrganizationData>, currentIndex: Int): ArrayList<OrganizationData> {
        val array = ArrayList<OrganizationData>()
        for (person in mPersonArray){
            if(person.stickyID == mPersonArray[currentIndex].stickyID){
                array.add(person)
            }
        }
        return array
    }


    companion object {
        /**
         * The keys used here must match the ones onViewCreated reads: MessageProperties.pass for
         * obid and "login" for the Login.
         */
        fun newInstance(obid: String?,login: Login): OrganizationScreen {
            val fragment = OrganizationScreen()
            val bundle = Bundle()
            bundle.putString(MessageProperties.pass, obid)
            bundle.putParcelable("login", login)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView itself, because filtering
        // already happens on every text change.
        return false
    }

    /**
     * Clears all sections and rebuilds them from mDataArray, so each keystroke starts again from
     * the full unfiltered data.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        UpdateUI(Runnable {
            if(sectionAdapter != null) {
                sectionAdapter!!.removeAllSections()
                var lastStickyId = 0
                for (i in mDataArray.indices) {
                    val mPersonArrayCurrentLetter = getContactsWithLetter(mDataArray, i)
                    // Unlike setAdapter, group 1 is guarded by lastStickyId here, so it gets one
                    // section from this branch.
                    if (mDataArray[i].stickyID == 1 && mDataArray[i].stickyID != lastStickyId) {
                        sectionAdapter!!.addSection(ExpandableContactsSection("", filter(mPersonArrayCurrentLetter, newText)))
                        lastStickyId = mDataArray[i].stickyID
                    } else if (mDataArray[i].stickyID == 2 && mDataArray[i].stickyID != lastStickyId) {
                        // When nothing in a manager or direct-report group matches, the section is
                        // still added but untitled and empty, which hides its header through
                        // onBindHeaderViewHolder.
                        if(filter(mPersonArrayCurrentLetter,newText).isNotEmpty()) {
                            sectionAdapter!!.addSection(ExpandableContactsSection(getString(R.string.manager),filter(mPersonArrayCurrentLetter,newText)))
                        }else{
                            sectionAdapter!!.addSection(ExpandableContactsSection("",filter(mPersonArrayCurrentLetter,newText)))
                        }
                        lastStickyId = mDataArray[i].stickyID
                    } else if (mDataArray[i].stickyID == 3 && mDataArray[i].stickyID != lastStickyId) {
                        if(filter(mPersonArrayCurrentLetter,newText).isNotEmpty()) {
                            sectionAdapter!!.addSection(ExpandableContactsSection(getString(R.string.direct_report), filter(mPersonArrayCurrentLetter, newText)))
                        }else{
                            sectionAdapter!!.addSection(ExpandableContactsSection("", filter(mPersonArrayCurrentLetter, newText)))
                        }
                        lastStickyId = mDataArray[i].stickyID
                    }

                    // The no-data panel is set again for every row, so the last row decides the
                    // result. With "zzz" on [self, m1, r1], row 0 adds a second empty untitled
                    // section and shows the panel, and rows 1 and 2 leave it visible. If only r1
                    // matches, row 2 hides it.
                    if(filter(mPersonArrayCurrentLetter, newText).isEmpty()){
                        if(mDataArray[i].stickyID != 3&& mDataArray[i].stickyID != 2){
                            sectionAdapter!!.addSection(ExpandableContactsSection("", filter(mPersonArrayCurrentLetter, newText)))
                            lastStickyId = mDataArray[i].stickyID
                            requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.VISIBLE
                        }
                    }else{
                        requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility = View.GONE
                    }

                }
                // Scrolling to the top and doing a full data-set refresh is needed because every
                // section was replaced.
                listOrganization.scrollToPosition(0)
                sectionAdapter!!.notifyDataSetChanged()
            }
        })
        return true
    }


    /**
     * Lowercases the query and keeps each entry whose toString() contains it in lowercase or
     * uppercase form. The fields searched therefore depend on OrganizationData.toString(), and an
     * empty query keeps every entry.
     */
    private fun filter(models: List<OrganizationData>, query: String): ArrayList<OrganizationData> {
        var query = query
        query = query.toLowerCase()

        val filteredModelList = java.util.ArrayList<OrganizationData>()
        for (model in models) {

            val text = model.toString().toLowerCase()
            val text2 = model.toString().toUpperCase()
            if (text.contains(query) || text2.contains(query)) {
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }

    /**
     * One titled group of people with the item and header layouts given to the sectioned adapter.
     */
    inner class ExpandableContactsSection internal constructor(internal var title: String, internal var list: ArrayList<OrganizationData>) : StatelessSection(SectionParameters.builder()
            .itemResourceId(R.layout.item_row_organization)
            .headerResourceId(R.layout.head_organization)
            .build()) {
        internal var expanded = true
        internal var organizationDataList: ArrayList<OrganizationData> = ArrayList()
        /**
         * expanded is never changed in this class, so the section always reports the full size of
         * list.
         */
        override fun getContentItemsTotal(): Int {
            return if (expanded) list.size else 0
        }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return  ItemViewHolder(view)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val itemHolder = holder as ItemViewHolder
            var nameSplit : Array<String>? = null
            // Names and image URLs are read from list by the section-relative position that the
            // sectioned adapter passes in.
            val name = list[position].name
            itemHolder.tvName.setText(name)
            // The avatar is cropped to a circle, with feed_profile shown while loading and when
            // the load fails. A null imgUrl becomes the text "null", which fails to load and so
            // shows the error image.
            Glide.with(requireContext())
                    .load(list[position].imgUrl.toString())
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions()
                            .placeholder(R.drawable.feed_profile)
                            .error(R.drawable.feed_profile)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(itemHolder.imgIcon)
            itemHolder.itemView.setOnClickListener{

                // nameSplit stays null when the name is null, so the dialog then gets empty
                // strings for name and surname.
                if (list[position].name != null) {
                    // The name is split on single spaces: "A B C" gives name "A" and surname "B",
                    // and "C" is dropped. Trailing empty pieces are removed, so "A " gives just
                    // "A".
                    nameSplit = list[position].name!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
                val dialog =  OrganizationDialog.Builder()
                        .imgUrl(list[position].imgUrl.toString())
                        .name(nameSplit?.getOrNull(0) ?: "")
                        .surname(nameSplit?.getOrNull(1) ?: "")
                        .department(list[position].department.toString())
                        .position(list[position].position.toString())
                        .email(list[position].email.toString())
                        .mobile(list[position].mobile.toString())
                        .ext(list[position].ext.toString())
                        .build()
                dialog.setCancelable(true)
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                // The dialog is shown with the child fragment manager, which ties it to this
                // fragment's lifecycle.
                dialog.show(childFragmentManager, "organizationDialog")

            }
        }

        override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
            return HeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {

            // An empty title hides the header, which may have been bound to another section before.
            val headerHolder = holder as HeaderViewHolder?
            if(title != ""){
                headerHolder!!.titleOrganizationHeader.visibility = View.VISIBLE
                headerHolder.titleOrganizationHeader.text = title
            } else headerHolder!!.titleOrganizationHeader.visibility = View.GONE
        }

    }

    /**
     * Holds the header title view, which onBindHeaderViewHolder shows or hides per section.
     */
    private class HeaderViewHolder internal constructor( val rootView: View) : RecyclerView.ViewHolder(rootView) {

        val titleOrganizationHeader: TextView

        init {
            titleOrganizationHeader = rootView.findViewById(R.id.title_organization_chart_header)
        }
    }


    /**
     * Holds the views for one person row; onBindItemViewHolder fills the icon and the name.
     */
    private class ItemViewHolder internal constructor( val rootView: View) : RecyclerView.ViewHolder(rootView) {

        val imgIcon: ImageView
        val tvName: TextView
        val imgGo: ImageView

        init {
            imgIcon = rootView.findViewById(R.id.img_icon_organization)
            tvName = rootView.findViewById(R.id.tv_name_organization)
            imgGo = rootView.findViewById(R.id.img_organization)
        }
    }
}
