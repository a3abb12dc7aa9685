package ir.normebex.mpl.pecpayment.network.listener;

import ir.normebex.mpl.pecpayment.model.PaymentResult;

/** PaymentClient's PaymentInfo answer: the result and its status, or an error code with the client's status. */
public interface ResultListener2 {
    void onResult(PaymentResult result, int status);

    void onError(int code, Integer status);
}
