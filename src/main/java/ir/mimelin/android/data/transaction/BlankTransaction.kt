/*
 * A request with no data whose title is always empty.
 */
package ir.mimelin.android.data.transaction

class BlankTransaction : TransactionRequest() {

    override fun getTitle(): String {
        return ""
    }
}
