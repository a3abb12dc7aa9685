/*
 * Holds three values for a card deletion, each with two setters. setCustomerId and setCardTag both
 * write token, setCard and setCardNumber both write cardData, and setPosition writes cardId. A
 * later setter overwrites an earlier one. getCardNumber and getCardData read cardData; getCode and
 * getCardId read cardId.
 */
package ir.normebex.mpl.pecpayment.model;

/** Deleting a saved card: the session token, the card (number or token) and its row in the list. */
public final class CardDeleteRequest {
    private String token;
    private String cardData;
    private int cardId;

    public final void setCustomerId(String str) {
        this.token = str;
    }

    public final void setCard(String str) {
        this.cardData = str;
    }

    public final void setPosition(int i) {
        this.cardId = i;
    }

    public final void setCardTag(String str) {
        this.token = str;
    }

    public final void setCardNumber(String str) {
        this.cardData = str;
    }

    public final String getCardNumber() {
        return this.cardData;
    }

    public final int getCode() {
        return this.cardId;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getCardData() {
        return this.cardData;
    }

    public final int getCardId() {
        return this.cardId;
    }
}
