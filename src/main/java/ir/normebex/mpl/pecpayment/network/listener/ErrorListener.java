package ir.normebex.mpl.pecpayment.network.listener;

/** PaymentApi4's status notice (title, text, status), or an error code. */
public interface ErrorListener {
    void onError(String title, String text, int status);

    void onErrorCode(int code);
}
