package ir.normebex.mpl.pecpayment.network.callback;

/** Leaving the SDK: the result's title, description and status (0 = paid, 201 = user quit). */
public interface ExitCallback {
    void onExit(String title, String description, int code);
}
