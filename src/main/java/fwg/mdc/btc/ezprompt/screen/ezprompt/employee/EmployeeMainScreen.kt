/*
 * Shows an employee's data as five swipeable, icon-tabbed pages inside a ScreenUnit. onViewCreated
 * reads the Login passed in by newInstance, links the TabLayout to the ViewPager, sets up the
 * toolbar and starts one employee-data request, keeping its disposable in a field. When the
 * response head reports usable data, setupViewPager fills the pager with five child fragments, and
 * setIconTablayout then puts an icon on each tab. A page-change listener keeps the toolbar title
 * and the add button in step with the selected page, and onDestroyView disposes the pending
 * request.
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.cyrozo.ScreenUnit
import com.google.android.material.tabs.TabLayout
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Employeelist
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceNewEducationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceNewFamilyScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class EmployeeMainScreen : ScreenUnit() {
    lateinit var rootview: View
    /**
     * Filled from the argument that newInstance stores under MessageProperties.pass.
     */
    private var pass: String? = ""
    private lateinit var userid: String
    private var site: String? = null
    private var bodyEmp : Body? = null
    val TAG = "EmployeeMainScreen"
    var titleToolbar : TextView? = null
    /**
     * Toolbar add button, found by initToolbar. The page listener shows it only on pages 1 and 3
     * and gives it a new click target each time.
     */
    lateinit var rcAdd : View
    private lateinit var language:String
    private var adapterViewPager: AdapterViewPager? = null
    /**
     * Set only after a response whose head passes the check in loadEmployeeData; because it is
     * lateinit, reading it before then throws.
     */
    lateinit var employeelist: Employeelist
    private lateinit var login: Login
    private var employeeDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_employee_data, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // The result handlers call requireView, which throws once the view is gone, so the request
        // is disposed before the view is torn down to keep them from running.
        employeeDisposable?.dispose()
        employeeDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)

        rootview?.let {
            // Both keys are written by newInstance; a bundle without a Login under "login" throws
            // TypeCastException here.
            if (arguments != null) {
                pass = arguments?.getString(MessageProperties.pass)
                login = arguments?.getParcelable("login") ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.login.Login")
            }
            // initInstance runs before initToolbar, yet its page listener reads titleToolbar and
            // rcAdd. This works because pages only exist after the async load fills the pager, and
            // by then initToolbar has set both.
            initInstance(rootview)
            initToolbar(rootview)
        }
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.toolbar_title) as TextView
        // This title stays until a page change fires onPageSelected, which replaces it with the
        // selected page's own title.
        titleToolbar!!.text = resources.getString(R.string.module_empl_data)
        var icBack = rootview.findViewById(R.id.llToolbarBack) as View
        var icMenu = rootview.findViewById(R.id.llToolbarMenu) as View
        var title = rootview.findViewById(R.id.toolbar_title) as TextView
        rcAdd = rootview.findViewById(R.id.llToolbarAddRigth) as View
        var icNoti = rootview.findViewById(R.id.noti_icon) as ImageView
        var icUser = rootview.findViewById(R.id.use_drawer) as ImageView

        icNoti.visibility = ImageView.GONE


        icBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                goback(false)
            }
        })

    }

    private fun initInstance(rootview: View) {
        var iconTablayout = rootview.findViewById<TabLayout>(R.id.tabs)
        var vp = rootview.findViewById<ViewPager>(R.id.vp)

        // The pager has no adapter yet. TabLayout follows the adapter set later in setupViewPager
        // and creates one tab per page at that point, which setIconTablayout relies on.
        iconTablayout.setupWithViewPager(vp)

        // A null body or id becomes the text "null" through toString rather than failing, and that
        // text is what gets sent.
        userid = login?.body?.userid.toString()
        site = login?.body?.compid.toString()
        language = getLanguage()


        // requireView succeeds here because onViewCreated runs only after onCreateView has
        // returned the inflated view.
        val progressActivity = requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
        // Stays on the loading state until loadEmployeeData calls showContent, on success, on an
        // HTTP error status or on a network error.
        progressActivity.showLoading()


        loadEmployeeData(userid!!, language)
        val pagerListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Positions follow the order of fragments added in setupViewPager, matching the tab
            // icons: general, education, work, family, fund. Selecting education or family shows
            // the add button and sets a fresh listener so it opens the new-entry screen for that
            // page.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> {
                        titleToolbar!!.text = resources.getString(R.string.module_empl_self_emp)
                        rcAdd.visibility = View.GONE
                    }
                    1 -> {
                        titleToolbar!!.text = resources.getString(R.string.module_empl_self_edu)
                        rcAdd.visibility = View.VISIBLE
                        rcAdd.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                IntentFragment(SelfServiceNewEducationScreen.newInstance())
                            }
                        })

                    }
                    2 -> {
                        titleToolbar!!.text = resources.getString(R.string.module_empl_self_work)
                        rcAdd.visibility = View.GONE
                    }
                    3 -> {
                        titleToolbar!!.text = resources.getString(R.string.module_empl_self_family)
                        rcAdd.visibility = View.VISIBLE
                        rcAdd.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                IntentFragment(SelfServiceNewFamilyScreen.newInstance())
                            }
                        })
                    }
                    4 -> {
                        titleToolbar!!.text = resources.getString(R.string.module_empl_self_fund)
                        rcAdd.visibility = View.GONE
                    }
                    else -> {
                        rcAdd.visibility = View.GONE
                    }
                }
            }
        }
        vp.addOnPageChangeListener(pagerListener)
    }

    private fun loadEmployeeData(userid: String, language: String) {
        UpdateUI(object : Runnable {
            override fun run() {
                // The call runs on the io scheduler and results arrive on the main thread, so the
                // handlers may touch views; unsubscribe work runs on the computation scheduler.
                // The language is upper-cased before sending, so a value like en goes out as EN.
                employeeDisposable = Service.callretrofit.getEmployeeData(userid, language.toUpperCase())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ response: Response<Employeelist> ->
                        Log.d(TAG, "getEmployeeRequest new load:: " + response.toString())
                        // A non-2xx response shows the no-data panel and logs the error body.
                        if (response.isSuccessful()) {
                            // The progress layout leaves its loading state as soon as a successful
                            // response arrives, before the head is checked.
                            if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                            }
                            // A successful HTTP response hides the no-data panel even when the
                            // head then reports an error; the error branch below shows it again.
                            val rc_nodata = requireView().findViewById<RelativeLayout>(R.id.rc_nodata)
                            rc_nodata.visibility = View.GONE

                            // Data is usable when the error flag is "N" or the error code is "0"
                            if (response.body()?.head?.errorflag.equals("N", ignoreCase = false) || response.body()?.head?.errorcode.equals("0", ignoreCase = false)) {
                                // A null body throws TypeCastException here. Its body feeds the
                                // pager, and tabs exist only once setupViewPager has attached the
                                // adapter, so setIconTablayout must come after it.
                                employeelist = response.body() ?: throw TypeCastException("null cannot be cast to non-null type fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Employeelist")

                                setupViewPager(rootview.findViewById<ViewPager>(R.id.vp), employeelist?.body!!);
                                val iconTablayout = rootview.findViewById<TabLayout>(R.id.tabs)
                                setIconTablayout(iconTablayout)

                                Log.d(TAG, "getEmployeeRequest Success:: " + response.toString() +
                                        "\n body \t" + response.body() +
                                        "\n message \t" + response.message())
                            } else if (response.body()?.head?.errorflag.equals("Y", ignoreCase = false) || !response.body()?.head?.errorcode.equals("0", ignoreCase = false)) {
                                val rc_nodata = requireView().findViewById<RelativeLayout>(R.id.rc_nodata)
                                rc_nodata.visibility = View.VISIBLE
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(TAG, "errorcode " + response.body()?.head?.errorcode.toString() + " :: " + response.body()?.head?.errordesc.toString())

                            } else {
                                Log.d(TAG, "getEmployeeRequest fail:: " + response.toString() +
                                        "\n body \t" + response.body() +
                                        "\n message \t" + response.message())
                            }
                        } else {
                            // For a non-2xx status, the views are looked up with safe calls and
                            // the error body is read as a string into the error log.
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                            requireView().findViewById<RelativeLayout>(R.id.rc_nodata)?.visibility = View.VISIBLE
                            Log.e(TAG, response?.errorBody()?.string() ?: null)
                        }
                    }, { throwable ->
                        if (requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity) != null) {
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        }
                        Log.d(TAG, throwable.message ?: throwable.toString())
                    })
            }
        })
    }

    /**
     * Builds a fresh adapter on the child fragment manager on every call. Pages 0, 2 and 4 get the
     * employee body from the response, pages 1 and 3 get the Login, and each is tagged with an id
     * from 1 to 5. Titles are empty, so tabs show only the icons from setIconTablayout.
     */
    fun setupViewPager(vp: ViewPager?, bodyEmp: Body) {
        val adapter = AdapterViewPager(childFragmentManager)
        adapter.addFragment(EmployeeDataScreen.newInstance("1", bodyEmp), "");
        adapter.addFragment(EmployeeDataEducationScreen.newInstance("2", login!!), "");
        adapter.addFragment(EmployeeDataPagerScreen.newInstance("3", bodyEmp), "");
        adapter.addFragment(EmployeeDataFamilynewScreen.newInstance("4", login!!), "");
        adapter.addFragment(EmployeeDataPagerScreen.newInstance("5", bodyEmp), "");
        vp?.adapter = adapter
    }

    /**
     * Gives tabs 0 to 4 each an inflated custom_tab view with its own drawable, in the same order
     * as the pages in setupViewPager. getTabAt is forced with !!, so an adapter with at least five
     * pages must already be attached. The views are inflated without a parent, so their layout
     * params are set by hand to wrap content.
     */
    fun setIconTablayout(iconTablayout: TabLayout) {
        val view1 = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val img = view1.findViewById<ImageView>(R.id.imgTabCostom)
        val imgdes = view1.findViewById(R.id.imgTabCostom) as ImageView?
        img.setImageDrawable(resources.getDrawable(R.drawable.self_general))
        view1.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        iconTablayout.getTabAt(0)!!.customView = view1

        val view2 = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val img2 = view2.findViewById<ImageView>(R.id.imgTabCostom)
        val imgdes2 = view2.findViewById(R.id.imgTabCostom) as ImageView?
        img2.setImageDrawable(resources.getDrawable(R.drawable.self_education))
        view2.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        iconTablayout.getTabAt(1)!!.customView = view2

        val view3 = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val img3 = view3.findViewById<ImageView>(R.id.imgTabCostom)
        val imgdes3 = view3.findViewById(R.id.imgTabCostom) as ImageView?
        img3.setImageDrawable(resources.getDrawable(R.drawable.self_work))
        view3.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        iconTablayout.getTabAt(2)!!.customView = view3

        val view4 = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val img4 = view4.findViewById<ImageView>(R.id.imgTabCostom)
        val imgdes4 = view4.findViewById(R.id.imgTabCostom) as ImageView?
        img4.setImageDrawable(resources.getDrawable(R.drawable.self_family))
        view4.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        iconTablayout.getTabAt(3)!!.customView = view4

        val view5 = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val img5 = view5.findViewById<ImageView>(R.id.imgTabCostom)
        val imgdes5 = view5.findViewById(R.id.imgTabCostom) as ImageView?
        img5.setImageDrawable(resources.getDrawable(R.drawable.self_fund))
        view5.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        iconTablayout.getTabAt(4)!!.customView = view5
    }



    companion object {
        /**
         * Pairs with onViewCreated: obid goes under MessageProperties.pass and the Login under
         * "login", the keys read back there.
         */
        fun newInstance(obid: String, login: Login): EmployeeMainScreen {
            val screen = EmployeeMainScreen()
            val bundle = Bundle()
            bundle.putString(MessageProperties.pass, obid)
            bundle.putParcelable("login", login)
            screen.setArguments(bundle)
            return screen
        }
    }

    /**
     * Hands out fragments built up front, in the order they were added. fragments and titles are
     * parallel lists kept aligned by addFragment, so index i gives page i and its title; a
     * position outside 0 to count minus 1 throws from the list.
     */
    private class AdapterViewPager(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<CharSequence>()
        private val data: List<Body> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        fun addFragment(fragment: Fragment, title: CharSequence) {
            fragments.add(fragment)
            titles.add(title)
        }
    }
}
