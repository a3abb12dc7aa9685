/*
 * Splash activity that attaches itself to the injected presenter, forwards its three button clicks
 * to it, and carries out the presenter's navigation requests by starting AuthActivity or
 * MainActivity. The presenter is attached in onCreate and detached in onDestroy before the
 * superclass call. openMain also finishes this activity.
 */
package ir.mimelin.android.ui.splash.view

import android.os.Bundle
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.AuthActivity
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.splash.presenter.SplashMvpPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.intentFor

class SplashActivity : BaseActivity(), SplashView {

    @Inject
    internal lateinit var presenter: SplashMvpPresenter<SplashView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Attaching can already call openMain, which starts MainActivity and finishes this
        // activity before the click listeners are set.
        presenter.onAttach(this)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        btn_login.setOnClickListener { presenter.onLoginClicked() }
        btn_signup.setOnClickListener { presenter.onSignUpClicked() }
        btn_skip_login.setOnClickListener { presenter.onSkipLoginClicked() }
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }


    override fun openLogin() {
        // The "extra_page_action" extra selects the AuthActivity page: 2 here for login, 1 in
        // openSignUp for sign-up.
        startActivity(intentFor<AuthActivity>().putExtra("extra_page_action", 2))
    }

    override fun openSignUp() {
        startActivity(intentFor<AuthActivity>().putExtra("extra_page_action", 1))
    }

    override fun openMain() {
        //check shortcuts intent
        if (intent.action == "action_shortcut_click") {
            // A shortcut launch keeps its action and copies all its extras onto the MainActivity
            // intent. Missing extras become an empty bundle.
            startActivity(
                intentFor<MainActivity>()
                    .setAction("action_shortcut_click")
                    .putExtras(
                        intent
                            .extras ?: Bundle()
                    )
            )
        } else startActivity(intentFor<MainActivity>())
        finish()
    }

    companion object
}
