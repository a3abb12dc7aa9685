/*
 * Dagger module that provides ShebaPresenter, bound to ShebaView, under the ShebaMvpPresenter
 * interface type, so injection sites depend on the interface.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.cards.sheba.presenter.ShebaMvpPresenter
import ir.mimelin.android.ui.vitrin.cards.sheba.presenter.ShebaPresenter
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaView

@Module
class ShebaPresenterCaster {
    @Provides
    fun provideShebaPresenter(presenter: ShebaPresenter<ShebaView>): ShebaMvpPresenter<ShebaView> =
        presenter as ShebaMvpPresenter<ShebaView>
}
