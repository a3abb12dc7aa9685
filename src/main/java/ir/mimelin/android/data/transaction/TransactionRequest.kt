package ir.mimelin.android.data.transaction

/** The payment requests' base, held as BillRequest. */
typealias TransactionRequest = BillRequest

/** The phone bill request, held as BillMobileInfoRequest. */
typealias BillMobileRequest = BillMobileInfoRequest
