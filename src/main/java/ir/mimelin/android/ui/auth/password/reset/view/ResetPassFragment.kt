/*
 * Hosts the reset-password form for one phone number, which arrives as the param_phone argument
 * set by newInstance. It shows that phone in the explanation text, requires the code and password
 * to be non-empty, and hands all three to the injected presenter. When the presenter finishes
 * signing in, it calls navigateToMain, which starts MainActivity in a fresh task.
 */
package ir.mimelin.android.ui.auth.password.reset.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.reset.presenter.ResetMvpPresenter
import ir.mimelin.android.ui.base.view.BaseFragmentationFragment
import ir.mimelin.android.ui.main.view.MainActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reset_pass.*
import org.jetbrains.anko.intentFor

class ResetPassFragment : BaseFragmentationFragment(), ResetView {

    // Inject Presenters ...
    @Inject
    lateinit var presenter: ResetMvpPresenter<ResetView>

    /**
     * Empty until onCreate reads the argument, and stays empty if the fragment was created without
     * newInstance.
     */
    private var phone: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance.
        phone = arguments?.getString("param_phone") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_reset_pass, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        tvExplains.setMainText(getString(R.string.reset_pass_explain, phone))
        setupSubmitButton()
        presenter.onViewPrepared()
    }

    private fun setupSubmitButton() {
        btnSubmit.setOnClickListener {

            // Only emptiness is checked for either field; no format check runs before the request.
            if (etCode.isEmpty()) {
                etCode.setError(R.string.this_feild_required); return@setOnClickListener
            }

            if (etPassword.isEmpty()) {
                etPassword.setError(R.string.this_feild_required); return@setOnClickListener
            }

            presenter.resetPassword(etCode.text, etPassword.text, phone)
        }
    }

    override fun navigateToMain() {
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so pressing back from
        // the main screen does not return to the auth flow.
        val intent = requireActivity().intentFor<MainActivity>().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(phone: String): ResetPassFragment =
            ResetPassFragment().apply {
                arguments = Bundle().apply {
                    putString("param_phone", phone)
                }
            }
    }
}
