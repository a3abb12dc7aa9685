/*
 * Serializable base of payment requests, each subclass supplying its title.
 */
package ir.mimelin.android.data.transaction

import java.io.Serializable

abstract class BillRequest : Serializable {

    abstract fun getTitle(): String

}
