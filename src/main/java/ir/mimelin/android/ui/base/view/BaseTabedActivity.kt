/*
 * An abstract activity that hosts a tabbed pager. onCreate may apply a theme passed in the intent,
 * sets a TabedActivityView as the content, links a TabPagerAdapter to its ViewPager and TabLayout,
 * and makes the toolbar's action icon close the activity. Subclasses add pages through
 * addFragment, which refreshes the adapter, rebuilds each tab's title view and picks a tab mode.
 * tabedView and mAdapter are lateinit, so selectTab, getFragment and addFragment must run only
 * after onCreate.
 */
package ir.mimelin.android.ui.base.view

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.helper.TabPagerAdapter
import ir.mimelin.android.ui.useful.TabedActivityView
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.widget.CustomToolbar

abstract class BaseTabedActivity : BaseActivity() {

    lateinit var tabedView: TabedActivityView
    lateinit var mAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            if (it.hasExtra("param_theme")) {
                // The default is never used, because hasExtra has already confirmed that the extra
                // is present.
                val index = it.getIntExtra("param_theme", R.style.AppTheme)
                setTheme(index)
            }
        }

        tabedView = TabedActivityView(this)
        setContentView(tabedView)

        setupViewPager()

        tabedView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                finish()
            }
        })
    }

    private fun setupViewPager() {
        mAdapter = TabPagerAdapter(supportFragmentManager)
        tabedView.mViewPager.adapter = mAdapter
        // The TabLayout builds its tabs from the adapter's page titles and rebuilds them whenever
        // the adapter reports a change.
        tabedView.mTabLayout.setupWithViewPager(tabedView.mViewPager)
    }

    fun selectTab(index: Int) {
        tabedView.mViewPager?.adapter?.let {
            // An index at or past the page count is ignored; with 3 pages, selectTab(3) does
            // nothing.
            if (it.count > index)
                tabedView.mViewPager.currentItem = index
        }
    }

    fun addFragment(fragment: Fragment, titleRes: Int) {
        addFragment(fragment, getString(titleRes))
    }

    fun getFragment(index: Int): Fragment? {
        return mAdapter.getItem(index)
    }

    fun addFragment(fragment: Fragment, title: String) {
        mAdapter.addFragment(fragment, title)
        mAdapter.notifyDataSetChanged()
        // Each add makes the linked TabLayout recreate its tabs, so the custom title views are set
        // again for every tab, not only the new one.
        showProgress2()

        // Up to 3 tabs share the width equally; adding the fourth switches the layout to
        // scrolling.
        if (mAdapter.count < 4)
            tabedView.mTabLayout.tabMode = TabLayout.MODE_FIXED
        else
            tabedView.mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE

    }

    // Gives every tab a custom TextView showing the page title
    private fun showProgress2() {
        // The adapter was assigned in setupViewPager during onCreate, so the non-null assertions
        // rely on that having run.
        for (i in 0 until tabedView.mViewPager.adapter!!.count) {
            val view = TextView(this)
            view.text = tabedView.mViewPager.adapter!!.getPageTitle(i)
            view.gravity = Gravity.CENTER
            view.typeface = FontHelper.getMediumTypeface(this)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setTextColor(resources.getColorStateList(R.color.sel_tab_text))
            // Only the current page's view is marked selected, so the sel_tab_text color list
            // draws it in its selected color.
            if (i == tabedView.mViewPager.currentItem) {
                view.isSelected = true
            }
            tabedView.mTabLayout.getTabAt(i)!!.customView = view
        }
    }

    protected fun setToolbarTitle(title: Int) {
        tabedView.mToolbar.setTitleAnimated(title, false)
    }

}
