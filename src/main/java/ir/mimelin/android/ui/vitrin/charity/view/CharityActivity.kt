/*
 * Hosts one tab per charity and lets Dagger inject those tab fragments. On creation it attaches to
 * the injected presenter, sets the toolbar title and may ask for charity products. The presenter
 * answers through showCharities, which links each charity to its recurrent payment before adding
 * one CharityTabFragment per charity.
 */
package ir.mimelin.android.ui.vitrin.charity.view

import android.os.Bundle
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.charity.Charity
import ir.mimelin.android.data.remote.charity.RecurrentPayment
import ir.mimelin.android.ui.base.view.BaseTabedActivity
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabFragment
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenterHolder
import javax.inject.Inject

class CharityActivity : BaseTabedActivity(), HasSupportFragmentInjector, CharityView {

    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var mPresenter: CharityPresenterHolder<CharityView>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter.attachView(this)
        intent?.let {
            // The title is a string resource id passed as an extra; if it is missing, the default
            // charity title is used.
            setToolbarTitle(it.getIntExtra("param_title", R.string.charity))
            // Products are requested only when a position extra exists, so the -1 default is never
            // actually used.
            if (it.hasExtra("param_position")) mPresenter.getCharityProducts(it.getIntExtra("param_position", -1))
        }
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun showCharities(charities: ArrayList<Charity>, recurrentPayments: ArrayList<RecurrentPayment>) {
        charities.forEach {
            if (recurrentPayments.size > 0 )
                // Matching uses the charity id of each payment's transaction; if several payments
                // match one charity, the last match wins.
                recurrentPayments.forEach { recurrentPayment ->
                    if(recurrentPayment.getTransaction().getCharity().getId() == it.id ){
                        it.recurrentPayment = recurrentPayment
                    }
                }
            // Tabs are added in list order and titled by charity name; a charity with no matching
            // payment keeps whatever recurrentPayment it already had.
            addFragment(CharityTabFragment.newInstance(it, "EXTRAS_CHARITY"), it.name)
        }
    }

}
