/*
 * Dagger module that hands out the injected ShebaAddPresenter when
 * ShebaAddMvpPresenter<AddShebaView> is requested, so the add screen depends only on the
 * interface.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter.ShebaAddMvpPresenter
import ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter.ShebaAddPresenter
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaView

@Module
class ShebaAddPresenterCaster {
    @Provides
    fun provideShebaAddPresenter(presenter: ShebaAddPresenter<AddShebaView>): ShebaAddMvpPresenter<AddShebaView> =
        presenter as ShebaAddMvpPresenter<AddShebaView>
}
