package ir.normebex.mpl.pecpayment.network.listener;

import ir.normebex.mpl.pecpayment.model.Parameter;

import java.util.ArrayList;

/** PaymentClient's Purchase answer: the message, the result text, status and receipt rows, or an error code. */
public interface PaymentListener {
    void onPaymentResult(String message, String description, int status, ArrayList<Parameter> rows, boolean isError, int errorCode);

    void onPaymentError(int code);
}
