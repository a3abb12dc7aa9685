package ir.normebex.mpl.pecpayment.network.callback;

/** The answer to deleting a saved destination card: status (0 = deleted) and the card's row. */
public interface CardDeleteCallback {
    void onDestCardsLoaded(int result, int index);

    default void onCardDelete(int result, int index) {
        onDestCardsLoaded(result, index);
    }
}
