package ir.normebex.mpl.pecpayment.network.listener;

import ir.normebex.mpl.pecpayment.model.PaymentResult;

/**
 * Status notices: PaymentApi3 calls onResult/onError (title, text, status), PaymentApi4
 * onStatus/onStatusError (its PaymentInfo answer).
 */
public interface StatusListener {
    void onResult(String title, String text, int status);

    void onError(int code);

    void onStatus(PaymentResult result, String message, int status);

    void onStatusError(int code);
}
