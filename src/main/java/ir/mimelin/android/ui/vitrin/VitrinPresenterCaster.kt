package ir.mimelin.android.ui.vitrin

import ir.mimelin.android.ui.vitrin.presenter.VitrinMvpPresenter
import ir.mimelin.android.ui.vitrin.presenter.VitrinPresenter
import ir.mimelin.android.ui.vitrin.view.VitrinView

/**
 * The cast always succeeds, since VitrinPresenter implements VitrinMvpPresenter.
 */
class VitrinPresenterCaster {
    // Exposes the presenter through its MVP interface.
    fun cast(presenter: VitrinPresenter<VitrinView>) =
            presenter as VitrinMvpPresenter<VitrinView>
}
