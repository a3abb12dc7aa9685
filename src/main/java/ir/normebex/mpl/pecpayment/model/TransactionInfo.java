/*
 * Describes a finished transaction: transaction id, tracking and reference numbers, date, result,
 * message, description, a success flag, an error list and CardInfo items. Only items starts
 * non-null, and getItems returns that live list. The errors field keeps whatever list setErrors
 * passes, null included.
 */
package ir.normebex.mpl.pecpayment.model;

import java.util.ArrayList;
import java.util.List;

public final class TransactionInfo {
    /**
     * The date is stored as the given text, with no parsing or format check.
     */
    private String date;
    private String description;
    private List<String> errors;
    private ArrayList<CardInfo> items = new ArrayList();
    private String message;
    private String referenceNumber;
    private String result;
    private String trackingCode;
    private String transactionId;
    /**
     * Boxed, so it reads null until setSuccess runs; callers must check for null before treating
     * it as true or false.
     */
    private Boolean success;

    public final void setErrors(List<String> list) {
        this.errors = list;
    }

    public final List<String> getErrors() {
        return this.errors;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(Boolean bool) {
        this.success = bool;
    }

    public final ArrayList<CardInfo> getItems() {
        return this.items;
    }

    public final void addItem(CardInfo entry) {
        this.items.add(entry);
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final String getResult() {
        return this.result;
    }

    public final void setResult(String str) {
        this.result = str;
    }

    public final void setTransactionId(String str) {
        this.transactionId = str;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setTrackingCode(String str) {
        this.trackingCode = str;
    }

    public final String getTrackingCode() {
        return this.trackingCode;
    }

    public final void setReferenceNumber(String str) {
        this.referenceNumber = str;
    }

    public final String getReferenceNumber() {
        return this.referenceNumber;
    }
}
