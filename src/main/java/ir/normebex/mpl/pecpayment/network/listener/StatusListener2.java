package ir.normebex.mpl.pecpayment.network.listener;

/** PaymentClient's status notice (title, text, status), or an error code with the client's status. */
public interface StatusListener2 {
    void onStatus(String title, String text, int status);

    void onStatusError(int code, int status);
}
