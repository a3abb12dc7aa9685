/*
 * Hosts the sign-up, login, verification, forgot-password and reset-password pages in one activity
 * and keeps the toolbar's title and icon matched to the page on top. onCreate picks the first page
 * from the "extra_page_action" extra, and the show methods, called by the pages, add further
 * fragments on top. Each page placed pushes its class name onto fragmentTags and navigateBack pops
 * one, so the top tag names the page now shown and selects the toolbar state. Both the toolbar's
 * action icon and the system back button lead to navigateBack.
 */
package ir.mimelin.android.ui.auth

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import ir.mimelin.android.R
import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.helper.HorizontalAnimator
import ir.mimelin.android.ui.auth.login.view.LoginFragment
import ir.mimelin.android.ui.auth.password.forgot.view.ForgotFragment
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment
import ir.mimelin.android.ui.auth.signup.view.SignUpFragment
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment
import ir.mimelin.android.ui.base.view.BaseFragmentationActivity
import ir.mimelin.android.widget.CustomToolbar

import java.util.Stack

import javax.inject.Inject

class AuthActivity : BaseFragmentationActivity(), HasSupportFragmentInjector {

    /**
     * Supplies the injectors for the fragments hosted here, returned through
     * supportFragmentInjector.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    /**
     * Null when the intent has no extras, and 0 when extras exist without the key, since
     * Bundle.getInt then returns its default. Any value other than 1 or 2 places no first page.
     */
    private var pageAction: Int? = null

    private lateinit var mView: AuthView

    /**
     * Class names of the pages in the order they were placed. It mirrors the fragment stack and is
     * the only record navigateBack uses to choose the toolbar state.
     */
    private val fragmentTags = Stack<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mView = AuthView(this)

        setContentView(mView)

        pageAction = intent.extras?.getInt("extra_page_action")

        setFragmentAnimator(HorizontalAnimator())

        when (pageAction) {
            1 -> {
                // A SignUpFragment is placed and its tag pushed only when findFragment finds none
                // already present.
                if (findFragment(SignUpFragment::class.java) == null) {
                    replaceFragment(android.support.design.R.id.container, SignUpFragment.newInstance())
                    // The first page appears without animation, with the cross that the pages
                    // above turn into a back arrow.
                    updateToolbar(R.string.signup, R.drawable.back_arrow_to_cross, isAnimated = false, animate = false)
                    fragmentTags.push(SignUpFragment::class.java.toString())
                }
            }

            2 -> {
                if (findFragment(LoginFragment::class.java) == null) {
                    replaceFragment(android.support.design.R.id.container, LoginFragment.newInstance())
                    updateToolbar(R.string.login, R.drawable.back_arrow_to_cross, isAnimated = false, animate = false)
                    fragmentTags.push(LoginFragment::class.java.toString())
                }
            }
        }

        // The toolbar's action icon behaves exactly like a back press.
        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() = navigateBack()
        })
    }


    /**
     * Pages above the first use cross_to_back_arrow and the animated setters with animate set to
     * false. The push comes after addFragment so the top of fragmentTags names this page.
     */
    fun showVerify(request: SignUpRequest, isForgotRequest: Boolean) {
        addFragment(VerifyFragment.newInstance(request, isForgotRequest))
        updateToolbar(R.string.verify_phone_number, R.drawable.cross_to_back_arrow, isAnimated = true, animate = false)
        fragmentTags.push(VerifyFragment::class.java.toString())
    }

    fun showForgotPassword() {
        addFragment(ForgotFragment.newInstance())
        updateToolbar(R.string.forget_password, R.drawable.cross_to_back_arrow, isAnimated = true, animate = false)
        fragmentTags.push(ForgotFragment::class.java.toString())
    }

    fun showResetPassword(phone: String) {
        addFragment(ResetPassFragment.newInstance(phone))
        updateToolbar(R.string.verify_and_reset_password, R.drawable.cross_to_back_arrow, isAnimated = true, animate = false)
        fragmentTags.push(ResetPassFragment::class.java.toString())
    }

    /** Back, like the toolbar's icon, goes through navigateBack, so the toolbar follows the pages. */
    override fun onBackPressed() = navigateBack()

    override fun navigateBack() {
        // The base activity's back handling runs first, and only then is the matching tag dropped.
        super.onBackPressed()
        // Stack.pop throws EmptyStackException on an empty stack, so it pops only when a tag is present.
        if (fragmentTags.isNotEmpty()) fragmentTags.pop()
        // The empty string matches no branch below, so the toolbar is left as it is once the last
        // tag is gone. Example: Login is placed, then Forgot; back pops Forgot's tag, peek yields
        // Login's, and the toolbar returns to the login title and back_arrow_to_cross with animate
        // true.
        val tag: String = if (fragmentTags.isEmpty()) "" else fragmentTags.peek()

        when (tag) {
            SignUpFragment::class.java.toString() -> {
                updateToolbar(R.string.signup, R.drawable.back_arrow_to_cross, isAnimated = true, animate = true)
            }
            VerifyFragment::class.java.toString() -> {
                updateToolbar(R.string.verify_phone_number, R.drawable.cross_to_back_arrow, isAnimated = true, animate = true)
            }
            LoginFragment::class.java.toString() -> {
                updateToolbar(R.string.login, R.drawable.back_arrow_to_cross, isAnimated = true, animate = true)
            }
            ForgotFragment::class.java.toString() -> {
                updateToolbar(R.string.forget_password, R.drawable.cross_to_back_arrow, isAnimated = true, animate = true)
            }
            ResetPassFragment::class.java.toString() -> {
                updateToolbar(R.string.verify_and_reset_password, R.drawable.cross_to_back_arrow, isAnimated = true, animate = true)
            }
        }
    }

    /**
     * isAnimated chooses CustomToolbar's animated setters and passes animate on to them; when
     * isAnimated is false, the icon and title are set directly and animate is ignored.
     */
    private fun updateToolbar(@StringRes stringRes: Int, @DrawableRes drawableRes: Int, isAnimated: Boolean, animate: Boolean) {
        if (isAnimated) {
            mView.mToolbar.setIconAnimated(drawableRes, animate)
            mView.mToolbar.setTitleAnimated(stringRes, animate)
        } else {
            mView.mToolbar.setIcon(drawableRes)
            mView.mToolbar.setTitle(stringRes)
        }
    }

    companion object

}
