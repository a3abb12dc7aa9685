/*
 * Mutable holder for one card's bank name, holder, number, expiry and IBAN, plus a list of
 * CardInfo entries. Setters store values without checks, and string fields stay null until set.
 */
package ir.normebex.mpl.pecpayment.model;

import java.util.ArrayList;

public final class CardInfo2 {
    private String bankName;
    private String cardHolder;
    private String cardNumber;
    private String expiry;
    private String iban;
    /**
     * Starts as an empty list so addItem works at once; getItems returns this same list, so
     * callers that change it change the card's items.
     */
    private ArrayList<CardInfo> items = new ArrayList();

    public final ArrayList<CardInfo> getItems() {
        return this.items;
    }

    public final void addItem(CardInfo entry) {
        this.items.add(entry);
    }

    public final void setIban(String str) {
        this.iban = str;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final void setBankName(String str) {
        this.bankName = str;
    }

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final void setCardHolder(String str) {
        this.cardHolder = str;
    }

    public final String getCardHolder() {
        return this.cardHolder;
    }

    public final void setExpiry(String str) {
        this.expiry = str;
    }

    public final String getExpiry() {
        return this.expiry;
    }
}
