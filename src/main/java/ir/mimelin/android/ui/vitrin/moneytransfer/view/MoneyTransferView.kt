/*
 * Contract the money-transfer presenter uses to drive its activity: opening the card-to-card flow
 * with token and payment data, and showing the description dialog.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.ui.base.view.MvpView

interface MoneyTransferView : MvpView {

        fun openMplActivity(tokenResponseModel: TokenResponse?, paymentUrlResponse: PaymentResponse)

        fun showDescriptionDialog()

}
