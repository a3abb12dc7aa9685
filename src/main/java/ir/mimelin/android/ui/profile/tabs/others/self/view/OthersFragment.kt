/*
 * Fragment for the profile's settings tab, which shows two preference switches and an optional
 * update row, and links to account screens and outside pages. The presenter is attached in
 * onViewCreated. In onViewReady it is asked to push stored values back through setPayWithOneClick,
 * setInAppBrowser and showSettings, and then the click listeners are wired. A toggle tap flips the
 * switch locally and reports the new state to the presenter, which saves it. onDestroyView
 * detaches the presenter again.
 */
package ir.mimelin.android.ui.profile.tabs.others.self.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import ir.mimelin.android.ui.profile.tabs.others.self.presenter.OthersMvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity
import ir.mimelin.android.util.Logger
import kotlinx.android.synthetic.main.fragment_others.*
import org.jetbrains.anko.intentFor
import javax.inject.Inject

class OthersFragment : BaseFragment(), OthersMvpView {

    @Inject
    lateinit var mPresenter: OthersMvpPresenter<OthersMvpView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_others, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attach comes before the base call, so the presenter already holds this view during
        // super.onViewCreated.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        tvVersion.text = getString(R.string.app_version, "2.2.4")
        // The presenter answers by calling back into setPayWithOneClick, setInAppBrowser and
        // showSettings on this fragment.
        mPresenter.onViewPrepared()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        livEditUserInfo.setOnClickListener {
            startActivity(requireActivity().intentFor<EditUserInfoActivity>())
        }
        livChangePassword.setOnClickListener {
            startActivity(requireActivity().intentFor<ChangePasswordActivity>())
        }
        livShortcuts.setOnClickListener {
            startActivity(requireActivity().intentFor<ShortcutsActivity>())
        }
        livSavedNumbers.setOnClickListener {
            startActivity(requireActivity().intentFor<NumbersActivity>())
        }
        livInAppBrowser.setOnClickListener {
            // The switch is flipped first and its new state read back and sent on: an unchecked
            // switch becomes checked, and true is stored as inAppBrowser.
            setInAppBrowser(!livInAppBrowser.isSwitchChecked())
            mPresenter.setInAppBrowser(livInAppBrowser.isSwitchChecked())
        }
        livPayWithOneClick.setOnClickListener {
            setPayWithOneClick(!livPayWithOneClick.isSwitchChecked())
            mPresenter.setPayWithOneClick(livPayWithOneClick.isSwitchChecked())
        }
        livCommonQuestion.setOnClickListener {
            // These rows pass true as the second openUrl argument, while the icon links below pass
            // false.
            openUrl("https://company.example/support", true)
        }
        livAbout.setOnClickListener {
            openUrl("https://company.example/about", true)
        }
        livTerms.setOnClickListener {
            openUrl("https://company.example/terms", true)
        }
        livSupport.setOnClickListener {
            startActivity(requireActivity().intentFor<CrispActivity>())
        }
        ivTelegram.setOnClickListener {
            openUrl("https://t.me/example_app", false)
        }
        ivAparat.setOnClickListener {
            openUrl("https://aparat.com/example_app", false)
        }
        ivInstagram.setOnClickListener {
            openUrl("https://instagram.com/example_app", false)
        }
        ivTwitter.setOnClickListener {
            openUrl("https://twitter.com/example_app", false)
        }
        ivWeb.setOnClickListener {
            openUrl("https://company.example/", false)
        }
        tvCopyright.setOnClickListener {
            openUrl("https://company.example", false)
        }
    }

    override fun showSettings(setting: AppSettings) {
        // The row is shown only when both the URI and the fallback URL exist, because
        // openUpdateLink may need either one. Otherwise GONE removes it from the layout.
        if (setting.updateUri == null || setting.updateUrl == null) {
            livUpdate.visibility = View.GONE
        } else {
            livUpdate.setSubTitle(getString(R.string.app_version, "2.2.4"))
            // The spaces pad the badge text on both sides.
            livUpdate.setLeftBadge("  ${getString(R.string.new_version)}  ")
            livUpdate.setOnClickListener { openUpdateLink(setting) }
        }
    }

    // Falls back to the web URL when no app can handle the update URI.
    private fun openUpdateLink(setting: AppSettings) {
        // When no installed app handles the first URI, startActivity throws
        // ActivityNotFoundException and the web URL is opened instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.updateUri)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.updateUrl)))
        }
    }

    /**
     * This only sets the switch state and reports nothing to the presenter, so presenter calls
     * here cannot cause another save.
     */
    override fun setPayWithOneClick(value: Boolean) {
        livPayWithOneClick.setSwitchCheck(value)
    }

    override fun setInAppBrowser(value: Boolean) {
        livInAppBrowser.setSwitchCheck(value)
    }

    override fun onDestroyView() {
        Logger.logError("OthersFragment onDestroyView")
        // Detaching here pairs with attachView in onViewCreated, so the presenter follows the
        // view's lifetime.
        mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): OthersFragment = OthersFragment()
    }
}
