/*
 * Hosts the forgot-password form. It checks the phone field and hands it to the injected
 * presenter, which calls back into openResetPassword to switch AuthActivity to the reset screen.
 * The presenter is attached in onViewCreated and detached in onDestroyView, so the pair brackets
 * the view's lifetime.
 */
package ir.mimelin.android.ui.auth.password.forgot.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.AuthActivity
import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotMvpPresenter
import ir.mimelin.android.ui.base.view.BaseFragmentationFragment
import ir.mimelin.android.util.Utils
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_forgot_pass.*

class ForgotFragment : BaseFragmentationFragment(), ForgotView {

    // Inject Presenters ...
    @Inject
    lateinit var presenter: ForgotMvpPresenter<ForgotView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_forgot_pass, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before the base call, so anything the base class starts from
        // here already finds it bound to this view.
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        setupSubmitButton()
        presenter.onViewPrepared()
    }

    private fun setupSubmitButton() {
        btnSubmit.setOnClickListener {

            // Checks run in order and stop at the first failure, so an empty field shows only the
            // required-phone error and not the format error as well.
            if (etPhone.isEmpty()) {
                etPhone.setError(R.string.input_phone); return@setOnClickListener
            }

            if (!Utils.isValidMobileNumber(etPhone.text)) {
                etPhone.setError(R.string.incorrect_phone); return@setOnClickListener
            }

            presenter.sendResetCode(etPhone.text)
        }
    }

    // Assumes the hosting activity is AuthActivity; the cast throws otherwise.
    override fun openResetPassword(phone: String) {
        (activityRef as AuthActivity).showResetPassword(phone)
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = ForgotFragment()
    }
}
