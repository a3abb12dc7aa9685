/*
 * Tabbed bill-payment screen with one tab for phone and mobile bills and one for paying by bill
 * identifiers. As the support fragment injector, it passes fragmentDispatchingAndroidInjector to
 * Dagger so both tab fragments get their dependencies.
 */
package ir.mimelin.android.ui.vitrin.bill

import android.os.Bundle
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseTabedActivity
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileServiceFragment
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceFragment
import javax.inject.Inject

class PayingTheBillActivity : BaseTabedActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addFragment(MobileServiceFragment.newInstance(), R.string.telephone_and_mobile)
        addFragment(BillServiceFragment.newInstance(), R.string.pay_using_ids)

        // Both tabs are added before selectTab runs, so the chosen position has a tab to point at.
        // When "param_position" is absent, 1 is used.
        intent?.let {
            selectTab(it.getIntExtra("param_position", 1))
        }

        setToolbarTitle(R.string.paying_the_bill)
    }
}
