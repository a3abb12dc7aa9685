/*
 * Serves fragments and tab titles from two lists that addFragment keeps the same length, with
 * index i of each list describing one page.
 */
package ir.mimelin.android.helper

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TabPagerAdapter (manager: FragmentManager) : FragmentPagerAdapter(manager) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Replaces only an existing title. An index of a tab that was never added throws.
     */
    fun setTitle(i: Int, title: String) {
        titles[i] = title
    }
}
