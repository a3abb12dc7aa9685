package ir.normebex.mpl.pecpayment.model;

/**
 * A saved source card from the session: the card number as the gateway gives it (its first six
 * digits pick the bank), the formatted number shown, the card's token and its expiry.
 */
public final class CardInfo {
    private String cardNumber;
    private String formattedCardNo;
    private String cardToken;
    private String expireMonth;
    private String expireYear;

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final void setFormattedCardNo(String str) {
        this.formattedCardNo = str;
    }

    public final void setCardToken(String str) {
        this.cardToken = str;
    }

    public final void setExpireMonth(String str) {
        this.expireMonth = str;
    }

    public final void setExpireYear(String str) {
        this.expireYear = str;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String getPan() {
        return this.cardNumber;
    }

    public final String getMaskedPan() {
        return this.formattedCardNo;
    }

    public final String getDisplayNumber() {
        return this.formattedCardNo;
    }

    public final String getToken() {
        return this.cardToken;
    }

    public final String getExpiryMonth() {
        return this.expireMonth;
    }

    public final String getExpiryYear() {
        return this.expireYear;
    }
}
