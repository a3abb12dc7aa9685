package ir.normebex.mpl.pecpayment.network.listener;

/** PaymentApi2's status notice (title, text, status), or an error code. */
public interface ProgressObserver {
    void onProgress(String title, String text, int status);

    void onError(int code);
}
