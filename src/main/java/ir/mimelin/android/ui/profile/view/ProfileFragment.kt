/*
 * Profile screen that hosts three tabs (others, credit, my ids) in a ViewPager backed by
 * TabPagerAdapter, with the tab strip linked to it. Once the view is created, the presenter is
 * attached; onViewReady then builds the tabs, opens the credit tab and calls onViewPrepared. The
 * presenter answers through showSettings, which marks the others tab when update info is present.
 * Every title or tab change redraws all tab views with the app font and colors, and the presenter
 * is detached in onDestroyView.
 */
package ir.mimelin.android.ui.profile.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.helper.TabPagerAdapter
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.presenter.ProfilePresenter
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditFragment
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersFragment
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsFragment
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.Logger
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_fragment.*

class ProfileFragment : BaseFragment(), ProfileView {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.profile_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches the presenter first, so it already holds this view for any presenter call made
        // during the rest of setup.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    @Inject
    lateinit var mPresenter: ProfilePresenter<ProfileView>

    // Created in setupViewPager; addTab and showSettings use it, so they must run after
    // setupViewPager, or lateinit throws.
    lateinit var mAdapter: TabPagerAdapter

    override fun onViewReady(view: View) {
        setupViewPager()
        addTab(OthersFragment.newInstance(), R.string.others)
        addTab(CreditFragment.newInstance(), R.string.credit2)
        addTab(UserIdsFragment.newInstance(), R.string.my_ids)
        // Index 1 is the credit tab, given the order in which the tabs are added above.
        viewpager.currentItem = 1

        mPresenter.onViewPrepared()

        onLoadMore()
    }

    private fun onLoadMore() {
    }

    override fun showSettings(setting: AppSettings) {
        // The marker needs both update fields to be non-null: tab 0 then gets a trailing dot,
        // otherwise its plain title is restored. Either branch rebuilds the custom tab views,
        // because they copy the titles only once.
        if (setting.updateUri != null && setting.updateUrl != null) {
            mAdapter.setTitle(0, getString(R.string.others) + " ⬤")
            mAdapter.notifyDataSetChanged()
            refreshTabs()
        } else {
            mAdapter.setTitle(0, getString(R.string.others))
            mAdapter.notifyDataSetChanged()
            refreshTabs()
        }
    }

    override fun showMessage(title: String?, message: String?) {

    }

    private fun setupViewPager() {
        mAdapter = TabPagerAdapter(childFragmentManager)
        viewpager.adapter = mAdapter
        // Keeps two pages on each side alive, so all three tabs stay created while switching.
        viewpager.offscreenPageLimit = 2
        tabs.setupWithViewPager(viewpager)
    }

    fun addTab(fragment: Fragment, title: Int) {
        addTab(fragment, getString(title))
    }

    fun addTab(fragment: Fragment, title: String) {
        mAdapter.addFragment(fragment, title)
        mAdapter.notifyDataSetChanged()

        // TabLayout repopulates its tabs from the adapter on notifyDataSetChanged, dropping
        // earlier custom views, so they are rebuilt after each added tab.
        refreshTabs()
    }

    // Replaces each tab's view with a TextView showing the adapter's title at 14sp in the medium
    // app font with sel_tab_text colors; the current page's tab starts selected, so it shows the
    // selected color at once.
    private fun refreshTabs() {
        val adapter = viewpager.adapter!!
        val tabsCount = adapter.count
        for (i in 0 until tabsCount) {
            // Custom tab view so the tab text uses the app font and selector colors
            val tab = TextView(activityRef!!)
            tab.text = viewpager.adapter!!.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.typeface = FontHelper.getMediumTypeface(activityRef!!)
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            val colorStateList = resources.getColorStateList(R.color.sel_tab_text)
            tab.setTextColor(colorStateList)
            if (i == viewpager.currentItem) {
                tab.isSelected = true
            }

            tabs.getTabAt(i)!!.customView = tab
        }
    }

    override fun onDestroyView() {
        Logger.logError("ProfileFragment onDestroyView")
        // Detaches the presenter before super.onDestroyView, so the presenter stops holding this
        // fragment once its views are gone.
        mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
