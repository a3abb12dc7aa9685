package ir.normebex.mpl.pecpayment.network.callback;

import ir.normebex.mpl.pecpayment.model.PaymentRequest;

/** The session's answer, to the activity that started it (code 0 = session open). */
public interface CardInfoCallback {
    void onPaymentInfo(PaymentRequest paymentRequest, int code);
}
