/*
 * Screen that shows the user's identity verification status. onCreate inflates the layout,
 * attaches the activity to the injected presenter and then configures the toolbar and buttons. The
 * presenter calls back into showUpdate, which picks one of five layout states by showing or hiding
 * cards and setting the status icon, text and colour. onDestroy detaches the presenter before the
 * activity is torn down.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.helper.VerificationStatus
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenter
import ir.mimelin.android.util.getDrawableCompat
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_authorize.*

class AuthorizeActivity : BaseActivity(), HasSupportFragmentInjector,
    AuthorizeView {

    // Injected before onCreate's body uses it; it is attached in onCreate and detached in
    // onDestroy.
    @Inject
    lateinit var mPresenter: AuthorizePresenter<AuthorizeView>

    // Supplies injectors for any fragments hosted in this activity through
    // supportFragmentInjector.
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the presenter is prepared, because the status
        // callback writes to these views.
        setContentView(R.layout.activity_authorize)
        // Attaching comes before showProgress2, whose call to onViewPrepared needs this activity
        // as the presenter's view.
        mPresenter.attachView(this)
        showProgress2()
    }

    // Sets up the toolbar and both buttons, and asks the presenter for the current status.
    private fun showProgress2() {
        mToolbar!!.setIcon(R.drawable.ic_xcross_24)
        mToolbar!!.setTitle(getString(R.string.authentication))
        mToolbar!!.setBackgroundColor(getPrimaryColor())
        mToolbar!!.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                // The toolbar's action icon closes the screen the same way as the back button.
                onBackPressed()
            }

        })
        // Triggers showUpdate synchronously with the stored status, before the click listeners
        // below are set.
        mPresenter.onViewPrepared()

        // Both buttons call showMessageFlag with a fixed address and true.
        btnAuthorizeGuide!!.setOnClickListener { showMessageFlag("https://company.example/idcp", true) }
        btnSendDocument!!.setOnClickListener {
            showMessageFlag("https://company.example/support", true)
        }
    }

    // Each state method sets every visibility it relies on, so any state can replace a previous
    // one.
    override fun showUpdate(status: VerificationStatus?) {
        // A null status leaves the layout as inflated.
        when (status) {
            VerificationStatus.UNVERIFIED -> showUnverifiedState()
            VerificationStatus.MISSING_DOCUMENTS -> showMissingDocumentsState()
            VerificationStatus.VERIFYING -> showVerifyingState()
            VerificationStatus.VERIFIED -> showVerifiedState()
            VerificationStatus.REJECTED -> showRejectedState()
            null -> {}
        }
    }

    // Hides the explanation and example picture, and shows the send card and a red status block
    // with the rejection description. It also relabels the send button as contact support.
    private fun showRejectedState() {
        cvExplainNotAuthorized!!.visibility = View.GONE
        tvExamplePic!!.visibility = View.GONE
        ivExample!!.visibility = View.GONE

        cvSendDocument!!.visibility = View.VISIBLE
        cvStatusDetails!!.visibility = View.VISIBLE
        ivStatus!!.setImageDrawable(getDrawableCompat(R.drawable.ic_circle_xcross_outline_red_18))
        tvStatus!!.setText(R.string.your_document_is_rejected)
        tvStatus!!.setTextColor(resources.getColor(R.color.colorHotPink))
        tvStatusDescription!!.visibility = View.VISIBLE
        tvStatusDescription!!.text = getString(R.string.authentication_status_rejected_description)
        btnSendDocument!!.text = getString(R.string.contact_support)
    }

    // Shows the explanation, example picture and send card, and hides the status block entirely.
    private fun showUnverifiedState() {
        cvExplainNotAuthorized!!.visibility = View.VISIBLE
        cvSendDocument!!.visibility = View.VISIBLE
        tvExamplePic!!.visibility = View.VISIBLE
        ivExample!!.visibility = View.VISIBLE

        cvStatusDetails!!.visibility = View.GONE
    }

    // Matches the rejected state except for the status headline; the description text is the
    // rejected one as well.
    private fun showMissingDocumentsState() {
        cvExplainNotAuthorized!!.visibility = View.GONE
        tvExamplePic!!.visibility = View.GONE
        ivExample!!.visibility = View.GONE

        cvSendDocument!!.visibility = View.VISIBLE
        cvStatusDetails!!.visibility = View.VISIBLE
        ivStatus!!.setImageDrawable(getDrawableCompat(R.drawable.ic_circle_xcross_outline_red_18))
        tvStatus!!.setText(R.string.your_document_is_incomplete)
        tvStatus!!.setTextColor(resources.getColor(R.color.colorHotPink))
        tvStatusDescription!!.visibility = View.VISIBLE
        tvStatusDescription!!.text = getString(R.string.authentication_status_rejected_description)
        btnSendDocument!!.text = getString(R.string.contact_support)
    }

    // Hides both cards and the example, and shows a pending status in yellow-orange. The
    // description stays visible but its text is not set here, so it keeps whatever it already
    // holds.
    private fun showVerifyingState() {
        cvExplainNotAuthorized!!.visibility = View.GONE
        cvSendDocument!!.visibility = View.GONE
        tvExamplePic!!.visibility = View.GONE
        ivExample!!.visibility = View.GONE

        cvStatusDetails!!.visibility = View.VISIBLE
        ivStatus!!.setImageDrawable(getDrawableCompat(R.drawable.ic_revival_24))
        tvStatus!!.setText(R.string.your_document_is_pending)
        tvStatus!!.setTextColor(resources.getColor(R.color.colorYellowOrange))
        tvStatusDescription!!.visibility = View.VISIBLE
    }

    // Hides everything except the status block, which shows a check icon, the authorized text and
    // no description.
    private fun showVerifiedState() {
        cvExplainNotAuthorized!!.visibility = View.GONE
        cvSendDocument!!.visibility = View.GONE
        tvExamplePic!!.visibility = View.GONE
        ivExample!!.visibility = View.GONE

        cvStatusDetails!!.visibility = View.VISIBLE
        ivStatus!!.setImageDrawable(getDrawableCompat(R.drawable.ic_check_24))
        tvStatus!!.setText(R.string.your_document_is_authorized)
        tvStatus!!.setTextColor(resources.getColor(R.color.colorSecondaryDark))
        tvStatusDescription!!.visibility = View.GONE
    }

    override fun onDestroy() {
        // Detaches the presenter before the base teardown so it holds no reference to this
        // activity afterward.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object

}
