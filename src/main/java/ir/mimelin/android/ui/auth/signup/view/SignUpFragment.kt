/*
 * Sign-up screen: it inflates fragment_signup, attaches itself to the injected presenter, checks
 * the form on submit, and switches the hosting AuthActivity to verification when the presenter
 * calls openVerify. onViewReady sets up the phone field listener and click handlers, then calls
 * onViewPrepared. onDestroyView detaches the presenter before the base class tears the view down.
 */
package ir.mimelin.android.ui.auth.signup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.auth.AuthActivity
import ir.mimelin.android.ui.auth.signup.presenter.SignUpMvpPresenter
import ir.mimelin.android.ui.base.view.BaseFragmentationFragment
import ir.mimelin.android.util.Utils
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_signup.*

class SignUpFragment : BaseFragmentationFragment(), SignUpView {

    @Inject lateinit var presenter : SignUpMvpPresenter<SignUpView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The attach comes before super.onViewCreated, so the presenter already holds this view
        // during any setup the base class runs.
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        // Once etPhone reports a complete phone number, focus moves to the password field. Focus
        // gained and lost events are ignored.
        etPhone.mListener = object : CustomEditText.InputListener {
            override fun onPhoneNumberEntered(phoneNumber: UserPhoneNumber?) {
                etPassword.requestFocus()
            }

            override fun onFocusGained(view: View) { }

            override fun onFocusLost(view: View) { }
        }
        setupListeners()
        presenter.onViewPrepared()
    }

    private fun setupListeners() {
        tvTerms.setOnSpanClickListener {
            presenter.showTerms()
        }

        btnSubmit.setOnClickListener {
            // The checks run in order and stop at the first failure: empty phone, then a number
            // Utils.isValidMobileNumber rejects, then an empty password. The referrer id is never
            // checked and may be empty. signUp is called only when all three checks pass.
            when {
                etPhone.isEmpty() -> etPhone.setError(R.string.input_phone)
                !Utils.isValidMobileNumber(etPhone.text) -> etPhone.setError(R.string.incorrect_phone)
                etPassword.text.isEmpty() -> etPassword.setError(getString(R.string.enter_password))
                else -> presenter.signUp(etPhone.text, etPassword.text.toString(), etReferrerId.text)
            }
        }
    }

    // The cast assumes the fragment is hosted by AuthActivity; any other host throws
    // ClassCastException. showVerify receives the request with the flag true.
    override fun openVerify(request: SignUpRequest) {
        (activityRef as AuthActivity).showVerify(request, true)
    }

    override fun onDestroyView() {
        // The presenter is detached while the view still exists, before the base class tears it
        // down.
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is set on the fragment.
         */
        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }
    }
}
