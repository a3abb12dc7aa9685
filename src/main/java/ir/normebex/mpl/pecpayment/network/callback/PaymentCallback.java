package ir.normebex.mpl.pecpayment.network.callback;

import ir.normebex.mpl.pecpayment.model.CardRequest;

/** The card owner inquiry's answer (code 0 = the destination card was found). */
public interface PaymentCallback {
    void onPaymentResult(CardRequest cardRequest, int code, String message);
}
