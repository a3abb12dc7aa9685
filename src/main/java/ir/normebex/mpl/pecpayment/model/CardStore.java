package ir.normebex.mpl.pecpayment.model;

/** The source card and the amount of the payment in progress. */
public final class CardStore {
    private static CardStore instance;
    private String pan;
    private String amount;

    public static CardStore getInstance() {
        if (instance == null) {
            instance = new CardStore();
        }
        return instance;
    }

    public final void setPan(String str) {
        this.pan = str;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }
}
