/*
 * Fragment that collects a phone and password, checks them locally and hands valid input to the
 * injected login presenter. The presenter is attached in onViewCreated before the base call and
 * detached in onDestroyView. onViewReady wires the listeners and then signals the presenter. When
 * login succeeds the presenter calls openMainActivity, which starts MainActivity as a fresh task.
 * The forgot-password button hands off to the host AuthActivity.
 */
package ir.mimelin.android.ui.auth.login.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.auth.AuthActivity
import ir.mimelin.android.ui.auth.login.presenter.LoginMvpPresenter
import ir.mimelin.android.ui.base.view.BaseFragmentationFragment
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.util.Utils
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login.*
import org.jetbrains.anko.intentFor

class LoginFragment : BaseFragmentationFragment(),LoginView {


    @Inject
    lateinit var presenter:LoginMvpPresenter<LoginView>

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        setupListeners()
        presenter.onViewPrepared()
    }

    private fun setupListeners() {

        etPhone.setMListener(object : CustomEditText.PhonePickListener {
            override fun onPhoneClicked(view: View) {
            }

            override fun onPhoneSelected(phone: UserPhoneNumber?) {
                // Choosing a phone from the picker moves focus straight to the password field.
                etPassword.requestFocus()
            }

            override fun onPhoneLongClicked(view: View) {
            }

        })

        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The checks run in order and stop at the first failure: empty phone, then a phone
                // rejected by Utils.isValidMobileNumber, then an empty password. Only when all
                // three pass is login called.
                if (etPhone.isEmpty()) {
                    etPhone.setError(R.string.input_phone)
                    return
                } else if (!Utils.isValidMobileNumber(etPhone.getText())) {
                    etPhone.setError(R.string.incorrect_phone)
                    return
                } else if (etPassword.text.isEmpty()) {
                    etPassword.error = getString(R.string.this_feild_required)
                    return

                }

                presenter.login(etPhone.getText(), etPassword.text.toString())
            }
        })


        btnForgotPassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finishAuth()
            }
        })
    }

    /**
     * The host activity must be an AuthActivity, or the cast throws.
     */
    private fun finishAuth() {
        (activityRef as AuthActivity).showForgotPassword()
    }

    override fun openMainActivity() {
        // NEW_TASK together with CLEAR_TASK removes the auth screens from the back stack, so Back
        // from MainActivity does not return to login.
        startActivity(requireActivity().intentFor<MainActivity>()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }

    }
}
