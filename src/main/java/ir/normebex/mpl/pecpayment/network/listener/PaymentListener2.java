package ir.normebex.mpl.pecpayment.network.listener;

import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentResult;

import java.util.ArrayList;

/** PaymentApi4's Purchase answer: the result, its message, status and receipt rows, or an error code. */
public interface PaymentListener2 {
    void onPayment(PaymentResult result, String message, int status, ArrayList<Parameter> rows, boolean isError, int errorCode);

    void onPaymentError(int code);
}
