/*
 * Contract for the charity tab presenter, generic over its view, covering credit display and the
 * creation, deletion and update of recurrent charity payments; CharityTabPresenter implements it
 * and ChildCharityPresenterMapper exposes it to Dagger.
 */
package ir.mimelin.android.ui.vitrin.charity.child.presenter

import ir.mimelin.android.data.remote.charity.EditRecurrentCharityRequest
import ir.mimelin.android.data.remote.charity.RecurrentCharityUpdate
import ir.mimelin.android.data.remote.charity.RecurrentPayment
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabView

interface CharityTabMvpPresenter<V : CharityTabView> : MvpPresenter<V> {
    fun showCredit()

    fun createRecurrentCharity(model: RecurrentCharityUpdate)

    /**
     * A null payment is accepted here; the implementation ignores it.
     */
    fun deleteRecurrentPayment(recurrentPayment: RecurrentPayment?)

    fun updateRecurrentPayment(model: EditRecurrentCharityRequest, id: String?)
}
