/*
 * Runs the main screen: a bottom navigation bar swaps four fragments in one container, and a
 * custom toolbar changes its title, icons and elevation to match the fragment on screen, while two
 * navigation items can carry count badges. A tab click either pushes a named back-stack entry or
 * pops back to one that already exists. A back-stack listener then syncs the toolbar and the
 * selected tab, and it detaches the navigation listener while doing so. Selecting the profile tab
 * only notifies the presenter; the switch itself happens in showLoading, and hideLoading puts the
 * earlier tab back. Presenter callbacks also drive update prompts, badge counts, the cached user
 * name and the return to the splash screen.
 */
package ir.mimelin.android.ui.main.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.button.MaterialButton
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.PopupMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import co.ronash.pushe.Pushe

import com.google.gson.Gson

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import ir.mimelin.android.R
import ir.mimelin.android.util.ViewHelper
import ir.mimelin.android.util.Logger
import ir.mimelin.android.data.model.update.VersionCheckResponse
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.presenter.MainMvpPresenter
import ir.mimelin.android.ui.messages.view.MessagesFragment
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.view.ProfileFragment
import ir.mimelin.android.ui.splash.view.SplashActivity
import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import ir.mimelin.android.ui.vitrin.view.VitrinFragment
import ir.mimelin.android.widget.MainToolbar

import kotlinx.android.synthetic.main.activity_main.*

import org.jetbrains.anko.intentFor

import java.io.Serializable
import javax.inject.Inject

/**
 * Acts as the presenter's ForceUpdateView and as the Dagger injector host for its fragments, and
 * it listens to its own bottom navigation bar.
 */
class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener, ForceUpdateView, HasSupportFragmentInjector {

    /**
     * Injected before onCreate runs. It is attached in onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var mPresenter: MainMvpPresenter<ForceUpdateView>

    /**
     * Given to child fragments through supportFragmentInjector so that Dagger can inject them.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Both badge views stay null until first needed. After that they are reused and only toggled
     * between VISIBLE and GONE.
     */
    private var messagesBadgeView: View? = null
    private var transactionsBadgeView: View? = null

    /**
     * Holds the tab that was selected when profile was tapped, so that hideLoading can select it
     * again.
     */
    private var savedSelectedItemId: Int? = null
    /**
     * Filled by showMessage2 and read whenever the profile fragment is shown. While userName is
     * null, the title falls back to R.string.your_name.
     */
    private var userSubtitle: String? = null
    private var userName: String? = null

    /**
     * One instance of each fragment per activity. These instances are used only when a tag is not
     * found in the fragment manager.
     */
    private val vitrinFragment = VitrinFragment.newInstance()
    private val transactionsFragment = TransactionsFragment.newInstance()
    private val messagesFragment = MessagesFragment.newInstance()
    private val profileFragment = ProfileFragment.newInstance()

    /**
     * Returns the Dagger dispatching injector that fragments hosted here use for their own
     * injection.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The view is attached before setupBottomNavigation runs, because that method ends with
        // mPresenter.onViewPrepared().
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        setupBottomNavigation()

        // initialize pushe for push-notifications
        Pushe.initialize(this, true)
        // gets the pushe id
        val pusheId = Pushe.getPusheId(this)
        // A Pushe id that is null or empty is not sent to the presenter.
        if (pusheId != null && pusheId != "") {
            // send pushe id to the presenter
            if (this::mPresenter.isInitialized)
                mPresenter.updateNotificationId(pusheId)
        }

        // check if activity started via shortcut intent
        if (intent.action == "action_shortcut_click") {
            val shortcutExtra = intent.getStringExtra("shortcut")
            // If a shortcut intent has no "shortcut" extra, onCreate returns at this point. Every
            // setup step above has already run.
            if (shortcutExtra == null) return
            // The extra holds a Transaction serialized as JSON. Gson rebuilds it and the detail is
            // opened on top of the main screen.
            val transaction = Gson().fromJson(shortcutExtra, Transaction::class.java)
            showTransactionDetail(transaction)
        }

    }

    /**
     * Shows vitrin as the first screen and wires up navigation and toolbar handling. The call
     * order matters: the tab is selected and the fragment committed before the navigation listener
     * is attached.
     */
    private fun setupBottomNavigation() {
        // load Vitrin Fragment
        findViewById<BottomNavigationView>(R.id.mBottomNavigation).selectedItemId = R.id.vitrin
        // The first back-stack entry is "vitrin". onBackPressed finishes the activity when only
        // this entry is left.
        supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.container, vitrinFragment, "vitrin")
                .addToBackStack("vitrin")
                .commit()

        findViewById<BottomNavigationView>(R.id.mBottomNavigation).setOnNavigationItemSelectedListener(this@MainActivity)

        // Runs after every push and pop. It reads the fragment now in the container and makes the
        // toolbar and the selected tab match it.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                Logger.logError("MainActivity,onBackStackChanged ")

                val currentFragment = supportFragmentManager.findFragmentById(R.id.container)

                // A container holding none of the four fragment types matches no branch, so the
                // toolbar and tab are left as they were.
                when (currentFragment) {
                    is VitrinFragment -> {
                        Logger.logError("MainActivity,onBackStackChanged is VitrinFragment ")

                        // set toolbar
                        mToolbar.setSubtitle(null)
                        setToolbarTitle(R.string.vitrin)

                        // set selected bottom navigation item
                        mBottomNavigation.setOnNavigationItemSelectedListener(null)
                        // The listener is removed around this assignment. Otherwise, setting
                        // selectedItemId would call onNavigationItemSelected, which would pop and
                        // replace fragments again while the back stack is changing.
                        mBottomNavigation.selectedItemId = R.id.vitrin
                        mBottomNavigation.setOnNavigationItemSelectedListener(this@MainActivity)
                        // The value passed is a dimension resource id, not a pixel value. The
                        // profile branch passes 0 instead.
                        mToolbar.setElevation(R.dimen.toolbar_elevation)

                        // show - hide toolbar icons
                        mToolbar.clearIcons()
                        mToolbar.hideProfile()
                    }
                    is TransactionsFragment -> {
                        Logger.logError("MainActivity,onBackStackChanged is TransactionsFragment ")

                        // set toolbar
                        mToolbar.setSubtitle(null)
                        setToolbarTitle(R.string.transactions)

                        // set selected bottom navigation item
                        mBottomNavigation.setOnNavigationItemSelectedListener(null)
                        mBottomNavigation.selectedItemId = R.id.transactions
                        mBottomNavigation.setOnNavigationItemSelectedListener(this@MainActivity)
                        mToolbar.setElevation(R.dimen.toolbar_elevation)

                        // show - hide toolbar icons
                        mToolbar.hideProfile()
                        // The listener tells icons apart by comparing the clicked view's tag with
                        // the drawable id. Only the filter icon opens the transactions filter
                        // sheet.
                        mToolbar.setIcons(intArrayOf(R.drawable.ic_filter_24), View.OnClickListener { v ->
                            if (v.tag == R.drawable.ic_filter_24)
                                refreshTransactionsFragment()
                        })
                    }
                    is MessagesFragment -> {
                        Logger.logError("MainActivity,onBackStackChanged is MessagesFragment ")

                        // set toolbar
                        mToolbar.setSubtitle(null)
                        setToolbarTitle(R.string.messages)

                        // set selected bottom navigation item
                        mBottomNavigation.setOnNavigationItemSelectedListener(null)
                        mBottomNavigation.selectedItemId = R.id.messages
                        mBottomNavigation.setOnNavigationItemSelectedListener(this@MainActivity)
                        // Opening messages clears and hides the messages badge.
                        hideMessagesBadge()
                        mToolbar.setElevation(R.dimen.toolbar_elevation)

                        // show - hide toolbar icons
                        mToolbar.hideProfile()
                        mToolbar.clearIcons()
                    }
                    is ProfileFragment -> {
                        Logger.logError("MainActivity,onBackStackChanged is ProfileFragment ")

                        // set toolbar
                        mToolbar.setSubtitle(userSubtitle)
                        // Uses the cached name from showMessage2, or the placeholder string while
                        // no name has arrived.
                        setToolbarTitle(if (userName != null) userName!! else getString(R.string.your_name))

                        // set selected bottom navigation item
                        mBottomNavigation.setOnNavigationItemSelectedListener(null)
                        mBottomNavigation.selectedItemId = R.id.profile
                        mBottomNavigation.setOnNavigationItemSelectedListener(this@MainActivity)

                        // disable profile image
                        mToolbar.setProfilePhoto(null)

                        // The transactions badge, which sits on navigation item 0, is cleared when
                        // profile is shown.
                        hideTransactionsBadge()
                        mToolbar.setElevation(0)

                        // show - hide toolbar icons
                        mToolbar.setIcons(intArrayOf(R.drawable.ic_more_24, R.drawable.ic_support_24), View.OnClickListener { v ->
                            val iconTag = v.tag
                            // Two icons share one listener. The "more" icon opens a popup menu,
                            // and the support icon calls showMessageFlag with a fixed support
                            // address and true.
                            if (iconTag == R.drawable.ic_more_24) {
                                // show popup menu when icon clicked
                                val popup = PopupMenu(this@MainActivity, v)
                                // The popup holds a single log-out entry. Choosing it calls
                                // mPresenter.loadData(), and returning true marks the click as
                                // consumed.
                                popup.menu.add(R.id.close, R.id.close, 0, getString(R.string.log_out))
                                popup.setOnMenuItemClickListener { item ->
                                    when (item?.itemId) {
                                        R.id.close -> mPresenter.loadData()
                                    }
                                    true
                                }
                                popup.show()
                            } else if (iconTag == R.drawable.ic_support_24) {
                                showMessageFlag("https://app.example/support", true)
                            }
                        })
                    }
                }

            }
        })

        // Tapping the toolbar title opens EditUserInfoActivity only while the profile tab is
        // selected. On any other tab, the tap does nothing.
        mToolbar.setTitleClickListener(View.OnClickListener {
            // edit user info
            if (mBottomNavigation.selectedItemId == R.id.profile) {
                // The request code 15246 must match the check in onActivityResult.
                startActivityForResult(intentFor<EditUserInfoActivity>(), 15246)
            }
        })

        mPresenter.onViewPrepared()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result from the edit screen, including a cancel, makes the presenter reload through
        // onResume.
        if (15246 == requestCode) {
            mPresenter.onResume()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Caches the subtitle and name for later profile displays. Only the title is refreshed right
     * away, and only when profile is the selected tab; the subtitle is applied the next time the
     * back-stack listener shows the profile fragment.
     */
    override fun showMessage2(subtitle: String?, name: String?) {
        userSubtitle = subtitle
        userName = name
        if (mBottomNavigation.selectedItemId == R.id.profile) {
            setToolbarTitle(if (userName != null) userName!! else getString(R.string.your_name))
        }
    }

    private fun refreshTransactionsFragment() {
        // Looks up the fragment by its tag instead of using the transactionsFragment field, so the
        // instance the manager actually holds is used. It is null if the transactions tab has
        // never been added.
        val f = supportFragmentManager.findFragmentByTag("transactions") as TransactionsFragment?
        if (f != null)
            f.showFilterSheet()
        else
            Logger.logError("MainActivity , transaction fragment is null")
    }

    private fun addMessagesBadge() {
        Logger.logError("MainActivity addMessagesBadge")

        if (messagesBadgeView != null) {
            messagesBadgeView!!.visibility = View.VISIBLE
        } else {
            // The menu view is the first child of BottomNavigationView. Its children follow menu
            // order, so index 1 is the messages item.
            val bottomNavigationMenuView = findViewById<BottomNavigationView>(R.id.mBottomNavigation).getChildAt(0) as BottomNavigationMenuView?
            val view = bottomNavigationMenuView?.getChildAt(1)
            val itemView = view as BottomNavigationItemView?

            messagesBadgeView = LayoutInflater.from(this).inflate(R.layout.badge_view, bottomNavigationMenuView, false)
            itemView?.addView(messagesBadgeView)
        }

    }

    private fun addTransactionsBadge() {
        if (transactionsBadgeView != null) {
            transactionsBadgeView!!.visibility = View.VISIBLE
        } else {
            val bottomNavigationMenuView = findViewById<BottomNavigationView>(R.id.mBottomNavigation).getChildAt(0) as BottomNavigationMenuView?
            val view = bottomNavigationMenuView?.getChildAt(0)
            val itemView = view as BottomNavigationItemView?

            transactionsBadgeView = LayoutInflater.from(this).inflate(R.layout.badge_view, bottomNavigationMenuView, false)
            itemView?.addView(transactionsBadgeView)
        }

    }

    /**
     * Sets the messages badge text to the given number. For example, 3 shows as "3". The badge is
     * created or re-shown first unless showProgress2 reports it as hidden.
     */
    override fun showError(text: Int) {
        Logger.logError("MainActivity showMessageBadge, text = " + text)
        if (!showProgress2()) {
            addMessagesBadge()
        }
        messagesBadgeView?.findViewById<TextView>(R.id.tvBadgeText)?.text = text.toString()
    }

    /**
     * Shows the given number on the transactions badge. It adds the badge first unless
     * hasTransactionsBadge reports it as already created and hidden.
     */
    override fun showTitle(text: Int) {
        if (!hasTransactionsBadge()) {
            addTransactionsBadge()
        }
        transactionsBadgeView?.findViewById<TextView>(R.id.tvBadgeText)?.text = text.toString()
    }

    /**
     * True only when the messages badge exists and is GONE. If it was never created, this is
     * false.
     */
    fun showProgress2() = messagesBadgeView != null && messagesBadgeView!!.visibility == View.GONE

    /**
     * True only when the transactions badge exists and is GONE.
     */
    fun hasTransactionsBadge() = transactionsBadgeView != null && transactionsBadgeView!!.visibility == View.GONE

    /**
     * Clears the text before hiding the badge, so a later re-show does not display an old count.
     */
    fun hideMessagesBadge() {
        messagesBadgeView?.findViewById<TextView>(R.id.tvBadgeText)?.text = ""
        messagesBadgeView?.visibility = View.GONE
    }

    fun hideTransactionsBadge() {
        transactionsBadgeView?.findViewById<TextView>(R.id.tvBadgeText)?.text = ""
        transactionsBadgeView?.visibility = View.GONE
    }

    /**
     * There are two overloads: a string resource id here, and a ready-made string for user names
     * below.
     */
    private fun setToolbarTitle(@StringRes titleResId: Int) {
        findViewById<MainToolbar>(R.id.mToolbar).setTitle(titleResId)
    }

    private fun setToolbarTitle(title: String) {
        findViewById<MainToolbar>(R.id.mToolbar).setTitle(title)
    }

    /**
     * Switches the container to the tapped tab. Returning true lets the bar mark the item as
     * selected, and returning false for an unknown id leaves the selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        dismissSnackbar()
        when (item.itemId) {
            R.id.vitrin -> {
                // With flag 0, this pops every entry above the named one and keeps that entry. It
                // returns false if nothing was popped, which happens when the name is absent or is
                // already on top.
                val vitrinFragmentPopped = supportFragmentManager.popBackStackImmediate("vitrin", 0)
                val vitrinFragment = supportFragmentManager.findFragmentByTag("vitrin")
                //Fragment not in backstack, create it.
                if (!vitrinFragmentPopped && vitrinFragment == null) {
                    Logger.logError("MainActivity create VITRIN")
                    supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, this.vitrinFragment, "vitrin")
                            .addToBackStack("vitrin")
                            .commit()
                } else {
                    Logger.logError("MainActivity find VITRIN")
                    supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, vitrinFragment!!, "vitrin")
                            .commit()
                }
                setToolbarTitle(R.string.vitrin)
                return true
            }

            // Same pop-or-create steps as vitrin, using the "transactions" tag and entry name.
            R.id.transactions -> {
                val txnsFragmentPopped = supportFragmentManager.popBackStackImmediate("transactions", 0)
                val txnsFragment = supportFragmentManager.findFragmentByTag("transactions")
                //Fragment not in backstack, create it.
                if (!txnsFragmentPopped && txnsFragment == null) {
                    Logger.logError("MainActivity create TRANSACTIONS")
                    supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, transactionsFragment, "transactions")
                            .addToBackStack("transactions")
                            .commit()
                } else {
                    Logger.logError("MainActivity find TRANSACTIONS")
                    supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, txnsFragment!!, "transactions")
                            .commit()
                }
                setToolbarTitle(R.string.transactions)
                return true
            }

            // Same pop-or-create steps, using the "messages" tag and entry name.
            R.id.messages -> {
                val messagesFragmentPopped = supportFragmentManager.popBackStackImmediate("messages", 0)
                val messagesFragment = supportFragmentManager.findFragmentByTag("messages")
                //Fragment not in backstack, create it.
                if (!messagesFragmentPopped && messagesFragment == null) {
                    Logger.logError("MainActivity create MESSAGES")
                    supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, this.messagesFragment, "messages")
                            .addToBackStack("messages")
                            .commit()
                } else {
                    Logger.logError("MainActivity find MESSAGES")
                    supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, messagesFragment!!, "messages")
                            .commit()
                }
                setToolbarTitle(R.string.messages)
                return true
            }

            R.id.profile -> {
                // Inside this callback, the bar still reports the earlier selection, so the
                // previous tab is saved here before profile becomes selected.
                savedSelectedItemId = findViewById<BottomNavigationView>(R.id.mBottomNavigation).getSelectedItemId()
                // No fragment is changed here. The profile switch happens in showLoading, and
                // hideLoading restores the saved tab.
                mPresenter.onStart()
                return true
            }
        }
        return false
    }

    override fun showLoading() {
        // Uses the same pop-or-create steps as the tab handlers, with the "profile" tag and entry
        // name.
        val profileFragmentPopped = supportFragmentManager.popBackStackImmediate("profile", 0)
        val profileFragment = supportFragmentManager.findFragmentByTag("profile")
        //Fragment not in backstack, create it.
        if (!profileFragmentPopped && profileFragment == null) {
            Logger.logError("MainActivity create PROFILE")
            supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, this.profileFragment, "profile")
                    .addToBackStack("profile")
                    .commit()
        } else {
            Logger.logError("MainActivity find PROFILE")
            supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, profileFragment!!, "profile")
                    .commit()
        }
        setToolbarTitle(if (userName != null) userName!! else getString(R.string.your_name))
    }

    override fun hideLoading() {
        // restore the previously selected item
        if (savedSelectedItemId != null) {
            val tmpItemId: Int = savedSelectedItemId!!
            findViewById<BottomNavigationView>(R.id.mBottomNavigation).setOnNavigationItemSelectedListener(null)
            findViewById<BottomNavigationView>(R.id.mBottomNavigation)?.setSelectedItemId(tmpItemId)
            findViewById<BottomNavigationView>(R.id.mBottomNavigation).setOnNavigationItemSelectedListener(this@MainActivity)
        }
    }

    override fun showItem(result: VersionCheckResponse) {
        // Only a response that carries a versionCheck opens the forced-update screen. Otherwise,
        // nothing happens.
        val versionCheck = result.data?.versionCheck
        versionCheck?.let {
            // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so
            // Back cannot lead around the update screen.
            startActivity(intentFor<ForceUpdateActivity>()
                    .putExtra("param_object", versionCheck as Serializable)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    override fun showUpdate(result: VersionCheckResponse) {
        // Builds the optional-update dialog from a layout. Because it is not cancelable, only its
        // two buttons close it.
        val builderDialog = View.inflate(this, R.layout.dialog_update, null)
        val mDialog = ViewHelper.showViewDialog(this@MainActivity,builderDialog)
        mDialog?.setCancelable(false)
        builderDialog.findViewById<TextView>(R.id.tvMessage).setText(result.data?.versionCheck?.message)

        builderDialog.findViewById<MaterialButton>(R.id.btnUpdate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mDialog != null)
                    mDialog.dismiss()
                openUpdateUrl(result)
            }
        })

        builderDialog.findViewById<MaterialButton>(R.id.btnNotNow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mDialog != null)
                    mDialog.dismiss()
                // Choosing "not now" sets the transactions badge to 1 through showTitle.
                showTitle(1)
            }
        })
    }

    /**
     * First tries the response's uri. If no activity can handle it, it opens the response's url
     * instead.
     */
    private fun openUpdateUrl(result: VersionCheckResponse) {
        try {
            var uri = Uri.parse(result.data?.versionCheck?.uri)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse(result.data?.versionCheck?.url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

    }

    override fun showRetry2() {
        // Pending requests are cancelled before the activity finishes and the entry screen opens.
        cancelRequests()
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    /**
     * One entry means only the initial vitrin entry is left. Finishing here keeps Back from
     * popping it and leaving the container empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1)
            finish()
        else
            supportFragmentManager.popBackStack()
    }

    override fun onDestroy() {
        // The presenter is detached before the base class tears down, so later presenter callbacks
        // do not reach this activity.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object {
    }
}
