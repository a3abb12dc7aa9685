package ir.mimelin.android.data.transaction

import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.IbanAccount

class WithdrawalRequest : TransactionRequest() {
    var amount: String = ""
    var account: IbanAccount? = null

    // Drops the last digit of the rial amount to get the toman amount
    fun getAmountToman(): String {
        // This writes "0" back into amount. An empty or one-digit amount yields "", and "250000"
        // yields "25000".
        if (amount == "") amount = "0"
        return amount.substring(0, amount.length - 1)
    }


    override fun getTitle(): String {
        return Base.getInstance().getString(R.string.withdrawal_from_7030)
    }
}
