/*
 * Dagger module that lets anything asking for VitrinMvpPresenter<VitrinView> receive the injected
 * VitrinPresenter, upcast to the interface in a provider method.
 */
package ir.mimelin.android.ui.vitrin

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.presenter.VitrinMvpPresenter
import ir.mimelin.android.ui.vitrin.presenter.VitrinPresenter
import ir.mimelin.android.ui.vitrin.view.VitrinView

@Module
class VitrinPresenterCaster {
    // Exposes the presenter through its MVP interface.
    @Provides
    fun cast(presenter: VitrinPresenter<VitrinView>) =
            presenter as VitrinMvpPresenter<VitrinView>
}
