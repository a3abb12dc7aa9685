/*
 * Runs the SMS code-verification screen after sign-up. It reads a sign-up request and a
 * manual-entry flag from its arguments, shows a one-minute countdown, and sends code submissions
 * and resend requests to the injected presenter. The first timer expiry reveals a resend button,
 * and a later expiry offers sending an SMS from the device. The presenter is attached in
 * onViewCreated and detached in onDestroyView, and it reports back through showSmsSentAgain and
 * openMainActivity.
 */
package ir.mimelin.android.ui.auth.verify.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.transition.Slide
import android.support.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.ui.auth.AuthActivity
import ir.mimelin.android.ui.auth.verify.presenter.VerifyMvpPresenter
import ir.mimelin.android.ui.base.view.BaseFragmentationFragment
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.util.Logger
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verify.*
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.sendSMS

class VerifyFragment : BaseFragmentationFragment(), VerifyView {

    companion object {
        /**
         * Puts both values into the fragment arguments so they survive recreation; onCreate reads
         * them back with the same keys.
         */
        fun newInstance(signUpRequest: SignUpRequest, manualEnable: Boolean): VerifyFragment {
            val bundle = Bundle().apply {
                putSerializable("extra_request_model", signUpRequest)
                putSerializable("extra_manual_enable", manualEnable)
            }
            return VerifyFragment().apply { arguments = bundle }
        }
    }

    @Inject
    lateinit var presenter: VerifyMvpPresenter<VerifyView>

    private lateinit var signUpRequest: SignUpRequest
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set in onDestroy and checked on every tick, so the timer cancels itself once the fragment is
     * gone.
     */
    private var destroyed = false
    /**
     * Set only after the second expiry and read only by the log line in onFinish.
     */
    private var finished = false
    /**
     * Records whether one countdown has already expired, which decides what onFinish shows next.
     */
    private var secondTime = false
    /**
     * False puts the screen in reset-password mode: submit skips code entry, and showSmsSentAgain
     * does not restart the countdown.
     */
    private var manualEnable = true

    /**
     * 60 000 ms with a one-second tick, so the first display reads 01:00.
     */
    val timerDuration: Long = 60 * 1000
    val tickInterval: Long = 1000
    private var remainingTime: Long = timerDuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs arguments built by newInstance; without a request the cast throws.
        signUpRequest = arguments?.getSerializable("extra_request_model") as SignUpRequest
        manualEnable = arguments?.getBoolean("extra_manual_enable") as Boolean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before the base call and detached again in onDestroyView.
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        tvExplains.setMainText(getString(R.string.verify_explain, signUpRequest.phone))

        if (!manualEnable) btnSubmit.text = getString(R.string.verify_and_reset_password)

        setupButtons()
        startCountdown()
        presenter.onViewPrepared()
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    fun startCountdown() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvTimer.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.GONE
        btnSendSMS.visibility = View.GONE
        // The timer is created in a posted message, so it starts after the current frame; each
        // call replaces countDownTimer with a new instance.
        Handler().post {
            countDownTimer = object : CountDownTimer(timerDuration, tickInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    if (destroyed) {
                        this.cancel()
                        return
                    }

                    // Synthetic view lookups return null once the view is destroyed, so late ticks
                    // skip the update.
                    if (tvTimer == null) return

                    // Example: 59 400 ms gives 59 s, which is min 0 and sec 59, shown as "00" and
                    // "59".
                    val second = (millisUntilFinished / 1000).toInt()
                    val sec = second % 60
                    val min = second / 60
                    tvTimer.text = getString(R.string.verify_time, if (min < 10) "0$min" else "$min", if (sec < 10) "0$sec" else "$sec")
                    remainingTime = millisUntilFinished
                }

                override fun onFinish() {
                    // Without a view the synthetic fields are null, so the expiry changes no
                    // state.
                    if (view == null) return

                    Logger.logError("BaseFragment, onFinish. isSecondTime=$secondTime, isFinish=$finished")
                    // After the second timeout, offer sending the SMS manually instead of resending
                    if (secondTime) {
                        finished = true
                        showSendSmsOptions()
                    } else {
                        // On the first expiry the timer is hidden and the resend button is shown.
                        secondTime = true
                        remainingTime = timerDuration
                        TransitionManager
                                .beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
                        btnResendSMS.visibility = View.VISIBLE
                        tvTimer.visibility = View.GONE
                        tvSMSSentAgain.visibility = View.GONE
                        tvDontReceiveSMS.visibility = View.GONE
                        btnSendSMS.visibility = View.GONE
                    }
                }
            }.apply {
                start()
            }
        }
    }

    override fun showSmsSentAgain() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        remainingTime = timerDuration

        // Only in code-entry mode does the countdown restart, three seconds after the confirmation
        // appears.
        if (manualEnable) {
            Handler().postDelayed({
                if (view == null) return@postDelayed
                TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
                tvSMSSentAgain.visibility = View.GONE
                startCountdown()
            }, 3000)
        }
    }

    private fun setupButtons() {
        btnSubmit.setOnClickListener {
            // In reset mode, submit opens the reset-password screen with the phone and no code.
            if (!manualEnable) return@setOnClickListener sendPhoneToAuth(signUpRequest.phone)

            etCode.run {
                // An empty code shows an error and sends nothing to the presenter.
                if (isEmpty()) {
                    setError(R.string.input_verification_code)
                    return@setOnClickListener
                }

                presenter.verifyCode(signUpRequest, text)
            }
        }

        btnResendSMS.setOnClickListener {
            // Resending goes to the presenter with the same sign-up request.
            presenter.sendReport(signUpRequest)
        }

        btnSendSMS.setOnClickListener {
            // Anko opens the device's SMS app with the recipient and body already filled in.
            sendSMS("1000007037030", "7030")
        }
    }

    /**
     * activityRef must be an AuthActivity; any other host makes the cast throw.
     */
    fun sendPhoneToAuth(phone: String) = (activityRef as AuthActivity).showResetPassword(phone)

    /**
     * This is the final state after the second expiry: the timer and resend button are hidden, and
     * the manual SMS option is shown.
     */
    fun showSendSmsOptions() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnResendSMS.visibility = View.GONE
        tvTimer.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.VISIBLE
        btnSendSMS.visibility = View.VISIBLE
    }

    override fun openMainActivity() {
        // NEW_TASK together with CLEAR_TASK removes the auth screens, so Back cannot return to
        // verification.
        startActivity(intentFor<MainActivity>().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }
}
