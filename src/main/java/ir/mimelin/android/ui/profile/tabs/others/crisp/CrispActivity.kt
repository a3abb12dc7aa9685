/*
 * Fills the Crisp SDK's session data and user fields for the signed-in user. On create the
 * activity attaches itself to the injected presenter, writes fixed app-version strings and a
 * mapped Android version, then asks the presenter to load data and asks DeviceInfoHelper for
 * device details. Profile values come back through showUserInfo, up to five transactions through
 * showTransactions, and device details through DeviceNameCallback. The view has to be attached
 * before onViewPrepared runs, because the presenter hands its results to whatever view it holds.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp

import android.os.Build
import android.os.Bundle
import im.crisp.sdk.Crisp
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.helper.DeviceInfoHelper
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.util.Logger
import javax.inject.Inject

/**
 * Pushes app, device, profile and recent-transaction values into Crisp's session data and user
 * fields once the presenter delivers them.
 */
class CrispActivity : BaseActivity(), CrispContract.CrispView {
    /**
     * Reading this lateinit field before it is injected throws
     * UninitializedPropertyAccessException, so injection must finish before onCreate reaches
     * attachView.
     */
    @Inject
    lateinit var presenter: CrispContract.CrispPresenter<CrispContract.CrispView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crisp)
        // Attaching first matters: the presenter's observers deliver through its view reference,
        // which would still be null if onViewPrepared ran before this.
        presenter.attachView(this)
        populateCrispMetadata()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy lets the transaction observer's isViewAttached check
        // drop results that arrive after the activity is gone.
        presenter.onDetach()
        super.onDestroy()
    }

    private fun populateCrispMetadata() {
        Crisp.Session.setData("app_version_code", 226.toString())
        Crisp.Session.setData("app_version_name", "2.2.4")
        // The SDK level is stored as a readable version label rather than the raw integer.
        Crisp.Session.setData("device_android_version", androidVersionName(Build.VERSION.SDK_INT))

        // With CrispPresenterImpl this call starts the user-info and transaction requests.
        presenter.onViewPrepared()
        // The manufacturer and name keys are written only when DeviceInfoHelper invokes
        // DeviceNameCallback.
        DeviceInfoHelper.from(this).getDeviceInfo(DeviceNameCallback)
    }

    /**
     * Being an object, the callback holds no reference to the activity instance and reaches Crisp
     * only through its static API.
     */
    private object DeviceNameCallback : DeviceInfoHelper.DeviceInfoCallback {
        override fun onResult(info: DeviceInfoHelper.DeviceInfo, exception: Exception?) {
            try {
                val manufacturer = info.manufacturer
                val deviceName = info.name
                Logger.log("DeviceName: $info")
                Crisp.Session.setData("device_manufacturer", manufacturer)
                Crisp.Session.setData("device_name", deviceName)
            } catch (e: Exception) {
                e.printStackTrace()
                exception!!.printStackTrace()
            }
        }
    }

    /**
     * The phone is always sent; the nickname is null when userInfo is null, and the four session
     * keys are skipped.
     */
    override fun showUserInfo(userInfo: UserProfile?, userPhone: String) {
        Crisp.User.setPhone(userPhone)
        Crisp.User.setNickname(userInfo?.name)
        userInfo?.let {
            Crisp.Session.setData("credit_toman", it.credit.current.toString())
            Crisp.Session.setData("name", it.name)
            Crisp.Session.setData("verification_status", it.verificationStatus)
            Crisp.Session.setData("blocked_credit_rial", it.credit.blockedCredit.toString())
        }
    }

    /**
     * Each of the first five entries gets its own numbered keys, t1 to t5, in list order, and any
     * entries past the fifth are ignored. For example, a list of three writes t1_number to
     * t3_number and leaves the t4 and t5 keys unset.
     */
    override fun showTransactions(transactions: ArrayList<Transaction>) {
        if (transactions.size > 0) {
            transactions[0].let {
                Crisp.Session.setData("t1_number", it.internalTrackingNumber)
                // A track id is written only when it is non-null and non-empty, so the matching
                // tN_track_id key may be missing even when tN_number is set.
                if (it.paymentDetails?.bankTrackingId != null && it.paymentDetails?.bankTrackingId != "") Crisp.Session.setData("t1_track_id", it.paymentDetails?.bankTrackingId)
            }

        }
        if (transactions.size > 1) {
            transactions[1].let {
                Crisp.Session.setData("t2_number", it.internalTrackingNumber)
                if (it.paymentDetails?.bankTrackingId != null && it.paymentDetails?.bankTrackingId != "") Crisp.Session.setData("t2_track_id", it.paymentDetails?.bankTrackingId)
            }
        }
        if (transactions.size > 2) {
            transactions[2].let {
                Crisp.Session.setData("t3_number", it.internalTrackingNumber)
                if (it.paymentDetails?.bankTrackingId != null && it.paymentDetails?.bankTrackingId != "") Crisp.Session.setData("t3_track_id", it.paymentDetails?.bankTrackingId)
            }
        }
        if (transactions.size > 3) {
            transactions[3].let {
                Crisp.Session.setData("t4_number", it.internalTrackingNumber)
                if (it.paymentDetails?.bankTrackingId != null && it.paymentDetails?.bankTrackingId != "") Crisp.Session.setData("t4_track_id", it.paymentDetails?.bankTrackingId)
            }
        }
        if (transactions.size > 4) {
            transactions[4].let {
                Crisp.Session.setData("t5_number", it.internalTrackingNumber)
                if (it.paymentDetails?.bankTrackingId != null && it.paymentDetails?.bankTrackingId != "") Crisp.Session.setData("t5_track_id", it.paymentDetails?.bankTrackingId)
            }
        }
    }

    companion object {
        /**
         * Maps API levels to version labels; unlisted levels such as 27 fall to the else branch
         * and give "sdk:27".
         */
        private fun androidVersionName(sdk: Int): String {
            return when (sdk) {
                17 -> "4.2.x"
                18 -> "4.3.x"
                19 -> "4.4.x"
                21 -> "5.0"
                22 -> "5.1"
                23 -> "6.0"
                24 -> "7.0"
                25 -> "7.1"
                26 -> "8.0.0"
                28 -> "9.0"
                else -> "sdk:$sdk"
            }
        }
    }
}
