/*
 * A fragment screen that fetches the signed-in user's contact list from the remote service and
 * shows it as one section in a sectioned RecyclerView, with a search box that filters it as the
 * user types. newInstance packs the Login and an id string into the arguments; onCreateView
 * inflates and keeps rootview, and onViewCreated reads the arguments before initInstance, because
 * initInstance reads the lateinit login. initInstance shows the loading view, starts
 * loadContactlist, styles the SearchView and creates the section adapter. A successful response is
 * stored in contactlists, which both setAdapter and onQueryTextChange build their sections from.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.contactlist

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
import fwg.mdc.btc.ezprompt.adapter.ezprompt.ContactlistAdapter
import fwg.mdc.btc.ezprompt.dialog.ezprompt.OrganizationDialog
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist.Contactlist
import fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist.ContactlistsItem
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Implements SearchView.OnQueryTextListener so that each text change in the search box rebuilds
 * the list through onQueryTextChange.
 */
class ContactlistScreen : ScreenUnit(), SearchView.OnQueryTextListener {
    val TAG = "ContactlistScreen"
    /**
     * Filled from the MessageProperties.pass argument, which newInstance sets from its obid
     * parameter.
     */
    private var pass: String? = ""
    private lateinit var rootview :View
    private lateinit var login :Login
    private lateinit var userid :String
    private lateinit var language  : String
    private lateinit var site  : String
    private var titleToolbar: TextView? = null
    private var serchTeamWork: SearchView? = null
    private var sectionAdapter: SectionedRecyclerViewAdapter? = null
    lateinit var  adapter :ContactlistAdapter
    lateinit var decor: StickyHeaderDecoration
    private lateinit var contactlist :Contactlist
    /**
     * Holds the full, unfiltered list from the last successful response. It starts empty, so a
     * search typed before loading finishes matches nothing.
     */
    var  contactlists :ArrayList<ContactlistsItem>  = ArrayList()
    lateinit var listContactlist: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        if(rootview != null){
            if(arguments != null){
                pass = arguments?.getString(MessageProperties.pass)
                // Precondition: the arguments must carry a Login under "login", as newInstance
                // puts it. If it is missing, this throws; if there are no arguments at all, login
                // stays uninitialized and initInstance fails on first access.
                login = arguments?.getParcelable<Login>("login") ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.login.Login")
            }
            initInstance(rootview)
            initToolbar(rootview)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_contactlist, container, false)
        return rootview
    }
    private fun initInstance(rootview: View) {
        serchTeamWork = rootview.findViewById(R.id.serch_team_work)
        // Calling toString on a null value yields the text "null", so a missing body or userid is
        // sent to the service as "null" rather than failing here.
        userid = login.body?.userid.toString()
        site = login.body?.compid.toString()
        language = getLanguage()
        // The loading state stays up until loadContactlist's success or error callback calls
        // showContent.
        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadContactlist(userid,language)

       //  Search
        val id = serchTeamWork?.context?.resources?.getIdentifier("android:id/search_src_text", null, null)
        val searchSrcText = serchTeamWork?.findViewById<View>(id!!)
        // The cast throws if that inner field cannot be found.
        val searchEditText = searchSrcText as EditText
        searchEditText.setTextColor(ContextCompat.getColor(context!!, R.color.Storms_May_Sweep))
        searchEditText.setHintTextColor(ContextCompat.getColor(context!!, R.color.Storms_May_Sweep))
        serchTeamWork?.setOnQueryTextListener(this)
        // Expands the search field and keeps it expanded instead of collapsing it to an icon, then
        // hides the keyboard so it does not open on entry.
        serchTeamWork?.onActionViewExpanded()
        serchTeamWork?.setIconifiedByDefault(false)
        if (!serchTeamWork?.isFocused!!) {
            serchTeamWork?.clearFocus()
        }
        KeyboardUtil.HideKeyboard(rootview)

        // Must exist before setAdapter or onQueryTextChange run: setAdapter dereferences it with
        // !!, and onQueryTextChange skips all work while it is null.
        sectionAdapter = SectionedRecyclerViewAdapter()
        listContactlist = rootview.findViewById<View>(R.id.rc_contactlist) as RecyclerView
    }
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.tv_toolbar) as TextView
        titleToolbar!!.setText(resources.getString(R.string.data_contact))
        val back : View = rootview.findViewById<View>(R.id.ln_back_toolbar)
        val refresh : ImageView = rootview.findViewById<View>(R.id.img_refesh_toolbar) as ImageView
        back.setOnClickListener {
            goback(false)
        }
    }
    /**
     * Runs the request on the io scheduler and handles the result on the main thread, where the
     * views are touched.
     */
    private fun loadContactlist(userid: String, language: String) {
        UpdateUI(Runnable {
            Service.callretrofit
                .getContactlist(userid,language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    response: Response<Contactlist> ->
                    if (response.isSuccessful()) {
                        if(view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null){
                            view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                        }
                        // Returns early if the fragment's view is gone by the time the response
                        // arrives.
                        val popup: RelativeLayout = view?.findViewById(R.id.rc_nodata) ?: return@subscribe
                        popup.visibility = View.GONE
                        // The body counts as a success if errorflag is "N" or errorcode is "0".
                        // For example, flag "Y" with code "0" is still shown, while flag "Y" with
                        // code "5" opens the error dialog and shows the no-data panel.
                        if(!(response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0"))){
                            if(response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")){
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(TAG, "errorcode " + response.body()?.head?.errorcode.toString() + " :: " + response.body()?.head?.errordesc.toString())
                                val popup: RelativeLayout = view?.findViewById(R.id.rc_nodata)!!
                                popup.visibility = View.VISIBLE
                                return@subscribe
                            }
                            Log.d(TAG, "getContactlistRequest fail:: " + response.toString() + "\n body \t" + response.body() + "\n message \t" + response.message())
                            return@subscribe
                        }
                        contactlist = response.body() ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist.Contactlist")
                        // Requires the body's contactlists to be a non-null ArrayList; the cast
                        // throws otherwise.
                        contactlists =  contactlist.body?.contactlists as ArrayList<ContactlistsItem>
                        setAdapter(contactlists)
                        Log.d(TAG, "getContactlistRequest Success:: " + response.toString() + "\n" + " message \t" + response.message())

                    } else {
                        // On a non-2xx response only the error body is logged, and the loading
                        // view is not switched to content.
                        Log.e(TAG, response.errorBody()?.string())
                    }
                }, { e ->
                    if(view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null){
                        view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                    }
                    Log.d(TAG, e.message ?: e.toString())
                })
        })

    }

    /**
     * addSection appends, so each call adds one more section. onQueryTextChange clears all
     * sections before it calls this for an empty query, which leaves exactly one.
     */
    private fun setAdapter(body: List<ContactlistsItem>) {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        listContactlist.layoutManager = mLayoutManager
        listContactlist.hasFixedSize()
        listContactlist.itemAnimator = DefaultItemAnimator()
        sectionAdapter!!.addSection(ExpandableContactsSection("", body))
        listContactlist.adapter = sectionAdapter
    }

    /**
     * A single section with one header and one row per contact. The header text is set only when
     * title is not empty.
     */
    inner class ExpandableContactsSection (internal var title: String, internal var list: List<ContactlistsItem>?) : StatelessSection(SectionParameters.builder()
        .itemResourceId(R.layout.item_row_organization)
        .headerResourceId(R.layout.head_organization)
        .build()) {
        /**
         * Always true here, so the row count equals the list size. list!! throws if the section
         * was built with null.
         */
        internal var expanded = true
        override fun getContentItemsTotal(): Int {
            return if (expanded) list!!.size else 0 // number of items of this section
        }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            // return a custom instance of ViewHolder for the items of this section
            return ItemViewHolder(view)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemViewHolder
            var namesplit: Array<String>? = null
            itemHolder.tvName.text = list!!.get(position).username
            // String interpolation turns a null image into the text "null". The avatar is
            // circle-cropped, and feed_profile is used both as the placeholder and for a failed
            // load.
            Glide.with(context!!).load("${list!!.get(position).image}")
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.feed_profile)
                        .error(R.drawable.feed_profile)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(itemHolder.imgIcon)

            // position is captured when the row is bound. The username is split on single spaces:
            // "first middle last" gives name "first" and surname "middle", and "last" is not
            // shown. A null username leaves both name and surname empty.
            itemHolder.itemView.setOnClickListener {
                if (list!!.get(position).username != null) {
                    val parts = list!!.get(position).username
                    namesplit = parts!!.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
                val organizationDialog = OrganizationDialog.Builder()
                    .imgUrl("${list!!.get(position).image}")
                    .name(namesplit?.getOrNull(0) ?: "")
                    .surname(namesplit?.getOrNull(1) ?: "")
                    .department("${list!!.get(position).department}")
                    .position("${list!!.get(position).position}")
                    .email("${list!!.get(position).email}")
                    .mobile("${list!!.get(position).mobile}")
                    .ext("${list!!.get(position).telephone}")
                    .build()
                organizationDialog.isCancelable = true
                organizationDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                // Shown through childFragmentManager, so the dialog is managed by this fragment.
                organizationDialog.show(childFragmentManager, "organizationDialog")
            }
        }

        override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
            return HeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
            val headerHolder = holder as HeaderViewHolder

            if (!title.equals("")) {
                headerHolder.titleOrganizationHeader.visibility = View.VISIBLE
                headerHolder.titleOrganizationHeader.text = title
            }
        }

    }

    /**
     * Returns a new list holding the same elements as mDataArray, in the same order.
     */
    private fun getContactsWithLetter(mDataArray: ArrayList<Contactlist>, letter: Int):ArrayList<Contactlist> {
        var mList :ArrayList<Contactlist>  = ArrayList()
        for (contactlist in mDataArray) {
            mList.add(contactlist)
        }
        return mList
    }

    /**
     * Both holders look up their child views once, when the row or header view is created.
     */
    private class ItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val imgIcon: ImageView = rootView.findViewById(R.id.img_icon_organization)
        val tvName: TextView = rootView.findViewById(R.id.tv_name_organization)
        val imgGo: ImageView = rootView.findViewById(R.id.img_organization)
    }

    private class HeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleOrganizationHeader: TextView = rootView.findViewById(R.id.title_organization_chart_header)
    }

    /**
     * Rebuilds the sections on every keystroke. A non-empty query with matches shows them and
     * hides the no-data panel. A query with no matches adds an empty section and shows the panel.
     * An empty query restores the full list through setAdapter.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        UpdateUI(Runnable {
            if (sectionAdapter != null) {
                sectionAdapter?.removeAllSections() // vide the section
                if (newText != "") {
                    if (!filter(contactlists, newText).isEmpty())  {
                        sectionAdapter?.addSection(ExpandableContactsSection("", filter(contactlists,newText)))
                        val popup: RelativeLayout = view?.findViewById(R.id.rc_nodata)!!
                        popup.visibility = View.GONE
                    }else{
                        if (filter(contactlists, newText).isEmpty()) {
                            sectionAdapter?.addSection(ExpandableContactsSection("", filter(contactlists,newText)))
                            val popup: RelativeLayout = view?.findViewById(R.id.rc_nodata)!!
                            popup.visibility = View.VISIBLE
                        }
                    }
                }
                if (newText == ""){
                    setAdapter(contactlists)
                    val popup: RelativeLayout = view?.findViewById(R.id.rc_nodata)!!
                    popup.visibility = View.GONE
                }
                // Jumps to the top, because the row positions change whenever the section contents
                // change.
                listContactlist.scrollToPosition(0)
                sectionAdapter?.notifyDataSetChanged()
            }
        })
        return true
    }

    /**
     * Case-insensitive substring match over mobile, telephone, position, department, email and
     * username. The query is lowercased and tested against both the lowercased and the uppercased
     * form of each field; the uppercased forms can match only where the query has no cased
     * letters, such as digits. A null field becomes "null", so the query "nul" matches contacts
     * with any missing field.
     */
    private fun filter(models: List<ContactlistsItem>, query: String): ArrayList<ContactlistsItem> {
        val lowerCaseQuery = query.toLowerCase()
        val filteredModeList : ArrayList<ContactlistsItem> = ArrayList()
        for (model in models) {
            val text1 = model?.mobile.toString().toLowerCase()
            val text2 = model?.mobile.toString().toUpperCase()
            val text3 = model?.telephone.toString().toLowerCase()
            val text4 = model?.telephone.toString().toUpperCase()
            val text5 = model?.position.toString().toLowerCase()
            val text6 = model?.position.toString().toUpperCase()
            val text7 = model?.department.toString().toLowerCase()
            val text8 = model?.department.toString().toUpperCase()
            val text9 = model?.email.toString().toLowerCase()
            val text10 = model?.email.toString().toUpperCase()
            val text11 = model?.username.toString().toLowerCase()
            val text12 = model?.username.toString().toUpperCase()
            if (text1.contains(lowerCaseQuery) || text2.contains(lowerCaseQuery) || text3.contains(lowerCaseQuery) || text4.contains(lowerCaseQuery) || text5.contains(lowerCaseQuery) || text6.contains(lowerCaseQuery)|| text7.contains(lowerCaseQuery) || text8.contains(lowerCaseQuery)|| text9.contains(lowerCaseQuery) || text10.contains(lowerCaseQuery)|| text11.contains(lowerCaseQuery) || text12.contains(lowerCaseQuery)) {
                filteredModeList.add(model)
            }
        }
        return filteredModeList
    }
    /**
     * Returning false leaves submit handling to the SearchView, since filtering already happens on
     * every text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    companion object {
        /**
         * The Login is stored as a Parcelable under "login" and obid under MessageProperties.pass;
         * onViewCreated reads both back.
         */
        fun newInstance(obid: String?, login: Login) : ContactlistScreen {
            var screen = ContactlistScreen()
            val bundle = Bundle()
            bundle.putString(MessageProperties.pass,obid)
            bundle.putParcelable("login",login)
            screen.arguments = bundle
            return  screen
        }
    }
}
