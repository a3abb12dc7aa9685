/*
 * One list row: a numeric type, 1 by default, with an optional category and package.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view

import ir.mimelin.android.data.bills.PackagesResponse

data class InternetPackageRowModel(val type: Int = 1, val group: PackagesResponse.Category? = null, val child: PackagesResponse.Package? = null) {
    companion object
}
