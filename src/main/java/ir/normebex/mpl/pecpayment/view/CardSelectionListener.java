package ir.normebex.mpl.pecpayment.view;

import ir.normebex.mpl.pecpayment.network.callback.PaymentCallback2;

/** The purchase screen's saved-card list listener, told of a deleted card. */
public abstract class CardSelectionListener implements PaymentCallback2 {
}
