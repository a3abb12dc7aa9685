/*
 * Dagger module that binds the concrete money-transfer presenter to its MVP interface, so code
 * that injects MoneyTransferMvpPresenter receives a MoneyTransferPresenter.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.moneytransfer.presenter.MoneyTransferMvpPresenter
import ir.mimelin.android.ui.vitrin.moneytransfer.presenter.MoneyTransferPresenter
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferView

@Module
class MoneyTransferPresenterCaster {
    @Provides
    fun toPresenter(
        presenter: MoneyTransferPresenter<MoneyTransferView>
    ): MoneyTransferMvpPresenter<MoneyTransferView> = presenter
}
