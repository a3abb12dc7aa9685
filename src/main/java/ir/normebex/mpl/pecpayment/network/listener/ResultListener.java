package ir.normebex.mpl.pecpayment.network.listener;

import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentResult;

import java.util.ArrayList;

/** PaymentApi3's Purchase answer: the result, its message, status and receipt rows, or an error code. */
public interface ResultListener {
    void onResult(PaymentResult result, String message, int status, ArrayList<Parameter> rows, boolean isError, int errorCode);

    void onError(int code);
}
