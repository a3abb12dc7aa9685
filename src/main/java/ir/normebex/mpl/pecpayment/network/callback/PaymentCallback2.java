package ir.normebex.mpl.pecpayment.network.callback;

/** The answer to deleting a saved card from the purchase screen's list: its row. */
public interface PaymentCallback2 {
    void onResult(int code);
}
