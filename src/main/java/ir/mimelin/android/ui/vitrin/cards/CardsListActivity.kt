/*
 * Hosts three tabs of bank card screens (a sheba number tab, then destination and origin card
 * lists) and supplies Dagger's injector to those fragments. The tab order set in onCreate fixes
 * the indexes that selectTab and the widget path rely on.
 */
package ir.mimelin.android.ui.vitrin.cards

import android.os.Bundle
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.view.BaseTabedActivity
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaFragment
import javax.inject.Inject

class CardsListActivity : BaseTabedActivity(), HasSupportFragmentInjector {

    companion object

    /**
     * Filled by Dagger and returned by supportFragmentInjector, so the fragments hosted here
     * receive their dependencies.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>



    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding order sets the indexes: 0 is sheba, 1 is OTHER cards, 2 is ME cards.
        addFragment(ShebaFragment.newInstance(), R.string.sheba_number)
        addFragment(CardsFragment.newInstance(BankCard.OwnerType.OTHER), R.string.destination_cards)
        addFragment(CardsFragment.newInstance(BankCard.OwnerType.ME), R.string.origin_cards)
        setToolbarTitle(R.string.cards_list)

        if (intent != null) selectTab(2)

        // Opened from the widget: jump to the requested tab and card
        if (intent.action == "widget_click") {
            val id = intent.getStringExtra("extra_id")
            val pos = intent.getIntExtra("extra_position", 2)
            selectTab(pos)
            // The pos > 0 check keeps the cast away from index 0, the ShebaFragment. For example,
            // the default 2 scrolls the ME card list to id.
            if (pos > 0) (getFragment(pos) as CardsFragment).scrollToCard(id)
        }

    }
}
