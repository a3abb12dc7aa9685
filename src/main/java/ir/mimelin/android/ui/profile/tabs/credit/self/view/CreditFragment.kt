/*
 * Credit tab of the profile screen: shows current and all-time credit plus document verification
 * status, and opens the add-credit, withdrawal and authorization screens. The injected presenter
 * is attached in onViewCreated, fills the screen from cached data in onViewReady, refetches on
 * pull-to-refresh and is detached in onDestroyView. Both show methods accept null and fall back to
 * placeholders or the unverified status.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self.view

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.helper.VerificationStatus
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeActivity
import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenter
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.formatCredit
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_credit.*
import org.jetbrains.anko.intentFor

class CreditFragment : BaseFragment(), CreditView {


    @Inject
    lateinit var mPresenter: CreditPresenter<CreditView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_credit, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Presenter
        activityRef?.setPresenter(mPresenter)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter must hold this view before onViewPrepared or loadCredit run, since its
        // view calls are skipped while none is attached.
        mPresenter.attachView(this@CreditFragment)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorHotPink, R.color.colorPrimary, R.color.colorSecondary)

        // Pull to Refresh
        swipeRefreshLayout?.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A successful fetch ends in showCredit, which stops the refresh spinner.
                mPresenter.loadCredit()
            }
        })

        // Default subtitle colours; showAuthStatus later replaces the documents colour with the
        // status colour.
        livWithdrawal.setSubtitleTextColor(resources.getColor(R.color.colorBlack60))
        livDocuments.setSubtitleTextColor(resources.getColor(R.color.colorBlack60))

        // get Users info
        mPresenter.onViewPrepared()

        // click listeners
        setClickListeners()
    }

    override fun showCredit(credit: UserProfile.UserCredit?) {

        // Every credit update stops the spinner, even a null one, by posting to the layout's
        // UI-thread queue.
        swipeRefreshLayout?.post(object : Runnable{
            override  fun run() {
                swipeRefreshLayout?.setRefreshing(false)
            }
        })

        if (credit != null) {
            tvCurrentCredit.text = credit.current.toString().formatCredit()
            // All-time credit is truncated to Int and divided by 10, so 12345 shows as 1234 and
            // null as 0; current credit above skips this division.
            tvAllCredit.text = (getString(R.string.credit_value, Utils.formatNumber(credit.allTime?.toInt()?.div(10)?.toLong() ?: 0)))
        } else {
            // Shown when no credit is known, such as when no profile is cached.
            tvCurrentCredit.text = "..."
            tvAllCredit.text = "..."
        }

    }

    private fun setClickListeners() {

        // btnAddCredit
        btnAddCredit.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
               startActivity(requireActivity().intentFor<AddCreditActivity>())
            }
        })

        // livWithdrawal
        livWithdrawal.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
               startActivity(requireActivity().intentFor<WithdrawalActivity>())
            }
        })
// livDocuments
        livDocuments.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
               startActivity(requireActivity().intentFor<AuthorizeActivity>())
            }
        })
    }

    override fun showAuthStatus(verificationStatus: VerificationStatus?) {
        Logger.logError("CreditFragment , showUserAuthenticationStatus, status=${verificationStatus} , ${verificationStatus?.value}")

        // A null status shows the UNVERIFIED label and colour.
        if (verificationStatus != null) {
            livDocuments.setSubTitle(verificationStatus.getLabel())
            livDocuments.setSubtitleTextColor(resources.getColor(verificationStatus.getColorRes()))

        } else {
            livDocuments.setSubTitle(VerificationStatus.UNVERIFIED.getLabel())
            livDocuments.setSubtitleTextColor(resources.getColor(VerificationStatus.UNVERIFIED.getColorRes()))
        }
    }

    companion object {

        fun newInstance() = CreditFragment()
    }

    override fun onDestroyView() {
        // Pairs with attachView in onViewCreated, once per view lifecycle.
        mPresenter.onDetach()
        super.onDestroyView()
    }

}
