/*
 * Tabbed screen for mobile top-up, offering charge-code, internet-package and direct-charge tabs.
 * By default all three appear; an incoming MobileTopUpTransactionRequest narrows them to one. Each
 * fragment gets the same intent extras, and Dagger injects fragments through the dispatching
 * injector.
 */
package ir.mimelin.android.ui.vitrin.phone

import android.os.Bundle
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.ui.base.view.BaseTabedActivity
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeFragment
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectChargeFragment
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment
import javax.inject.Inject

class MobileNetAndChargeActivity : BaseTabedActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    /**
     * These flags decide which tabs are added; all start enabled.
     */
    private var directChargeEnabled = true
    private var chargeCodeEnabled = true
    private var internetEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            if (intent.hasExtra("param_request")) {
                val transaction = intent.getSerializableExtra("param_request")
                // A MobileTopUpTransactionRequest shows only the direct tab when direct is true,
                // otherwise only the charge-code tab. Any other serialized type leaves all three
                // tabs.
                when (transaction) {
                    is MobileTopUpTransactionRequest -> {
                        directChargeEnabled = transaction.direct
                        chargeCodeEnabled = !transaction.direct
                        internetEnabled = false
                    }
                }
            }
        }

        // Tabs are added in the order charge code, internet, direct, so with all three present the
        // default position 2 selects direct charging.
        if (chargeCodeEnabled) addFragment(ChargeCodeFragment.newInstance(intent?.extras), R.string.charging_code)
        if (internetEnabled) addFragment(InternetFragment.newInstance(intent?.extras), R.string.internet_package)
        if (directChargeEnabled) addFragment(DirectChargeFragment.newInstance(intent?.extras), R.string.direct_charging)
        intent?.let {
            selectTab(it.getIntExtra("param_position", 2))
            // The title extra is a string resource id, defaulting to the combined
            // charge-and-internet title.
            setToolbarTitle(it.getIntExtra("param_title", R.string.charging_and_mobile_internet))
        }

    }
}
