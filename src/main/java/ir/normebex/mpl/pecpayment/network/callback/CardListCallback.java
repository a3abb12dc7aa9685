package ir.normebex.mpl.pecpayment.network.callback;

/** The answer to deleting a saved source card: status (0 = deleted) and the card's row. */
public interface CardListCallback {
    void onSourceCardsLoaded(int result, int index);

    default void onCardList(int result, int index) {
        onSourceCardsLoaded(result, index);
    }
}
