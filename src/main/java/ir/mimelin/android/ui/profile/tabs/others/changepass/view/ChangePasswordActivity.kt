/*
 * Hosts the change-password form, checks its three fields and hands the request to the injected
 * presenter. onCreate sets the layout, attaches the activity to the presenter and then wires the
 * toolbar and submit button; onDestroy detaches it again. The activity also acts as a fragment
 * injector through Dagger's dispatching injector.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view

import android.os.Bundle
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.presenter.ChangePasswordPresenter
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.util.normalizeDigits
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_change_pass.*

class ChangePasswordActivity : BaseActivity(), HasSupportFragmentInjector, ChangePasswordView {

    companion object {

    }
    @Inject
    lateinit var mPresenter: ChangePasswordPresenter<ChangePasswordView>
    @Inject
    internal lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private var text = ""
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pass)
        // Attaching before the click listeners exist means any submit already has a view to
        // update.
        mPresenter.attachView(this)
        initViews()
    }

    private fun initViews() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.change_login_password))
        mToolbar.setBackgroundColor(getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })
        // Checks run in order and each stops at the first failure, so only one field shows an
        // error per tap.
        btnSubmit.setOnClickListener {
            if (etCurrentPass.text.toString() == "") {
                etCurrentPass.error = getString(R.string.this_feild_required)
                return@setOnClickListener
            }
            if (etNewPass.text.toString() == "") {
                etNewPass.error = getString(R.string.this_feild_required)
                return@setOnClickListener
            }
            if (etNewPassRepeat.text.toString() == "") {
                etNewPassRepeat.error = getString(R.string.this_feild_required)
                return@setOnClickListener
            }
            // Example: new "1234" and repeat "1243" puts the mismatch error on the repeat field
            // and sends nothing.
            if (etNewPass.text.toString() != etNewPassRepeat.text.toString()) {
                etNewPassRepeat.error = getString(R.string.passwords_not_match)
                return@setOnClickListener
            }

            // Only the current and new values are sent, each passed through normalizeDigits first;
            // the repeat field serves only for matching.
            mPresenter.changePassword(etCurrentPass.text.toString().normalizeDigits(), etNewPass.text.toString().normalizeDigits())

        }
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreate; detaching happens before the base class's own
        // teardown.
        mPresenter.onDetach()
        super.onDestroy()
    }
}
