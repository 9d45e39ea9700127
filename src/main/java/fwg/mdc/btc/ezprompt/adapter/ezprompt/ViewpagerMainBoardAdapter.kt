/*
 * Feeds a pager from two parallel lists of fragments and tab titles; addFragment appends to both,
 * so index n in each describes the same page, and pages appear in the order they were added.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class ViewpagerMainBoardAdapter(fragmentManager: FragmentManager):FragmentPagerAdapter(fragmentManager){
    val fragments: ArrayList<Fragment> = ArrayList()
    val titles = ArrayList<String>()
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    fun addFragment(fragment: Fragment,title: String){
        fragments.add(fragment)
        titles.add(title)
    }

}
