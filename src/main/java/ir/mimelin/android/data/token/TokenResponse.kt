package ir.mimelin.android.data.token

import ir.mimelin.android.data.remote.model.token.MplTokenResponse

/** The MPL token answer of `mpl/parsian/init`, held as MplTokenResponse. */
typealias TokenResponse = MplTokenResponse
