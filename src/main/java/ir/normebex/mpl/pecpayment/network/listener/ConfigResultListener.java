package ir.normebex.mpl.pecpayment.network.listener;

import ir.normebex.mpl.pecpayment.model.PaymentResult;

/** PaymentApi3's PaymentInfo answer: the result, its message and status, or an error code. */
public interface ConfigResultListener {
    void onResult(PaymentResult result, String message, int status);

    void onError(int code);
}
