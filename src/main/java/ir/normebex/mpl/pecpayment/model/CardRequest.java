/*
 * Mutable holder for a card payment request: card number, PIN, expiry, CVV2, mobile and amount.
 * All of them are strings with no checks on format or length. Every field is null until its setter
 * runs, and getters return exactly what was stored.
 */
package ir.normebex.mpl.pecpayment.model;

public final class CardRequest {
    /**
     * The amount is a string, so any numeric parsing is left to whoever reads it.
     */
    private String amount;
    private String cardNumber;
    private String cvv2;
    private String expiry;
    private String mobile;
    private String pin;

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String str) {
        this.mobile = str;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final String getPin() {
        return this.pin;
    }

    public final void setPin(String str) {
        this.pin = str;
    }

    public final String getExpiry() {
        return this.expiry;
    }

    public final void setExpiry(String str) {
        this.expiry = str;
    }

    public final String getCvv2() {
        return this.cvv2;
    }

    public final void setCvv2(String str) {
        this.cvv2 = str;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }
}
