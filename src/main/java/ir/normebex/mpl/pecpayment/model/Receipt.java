/*
 * Records the outcome of an order: order, invoice and reference numbers, status, description,
 * message, a confirmed flag, tags, a count and a list of CardInfo items. Items start as an empty
 * list that getItems returns live. Tags start null, and setTags keeps the caller's list reference.
 */
package ir.normebex.mpl.pecpayment.model;

import java.util.ArrayList;
import java.util.List;

public final class Receipt {
    /**
     * Kept separately from items, so it need not equal items.size().
     */
    private int count;
    /**
     * Boxed, so null means not yet set; unboxing it before setConfirmed runs throws
     * NullPointerException.
     */
    private Boolean confirmed;
    private String description;
    private String invoiceNo;
    private ArrayList<CardInfo> items = new ArrayList();
    private String message;
    private String orderId;
    private String refNo;
    private String status;
    private List<String> tags;

    public final ArrayList<CardInfo> getItems() {
        return this.items;
    }

    public final void addItem(CardInfo entry) {
        this.items.add(entry);
    }

    public final void setTags(List<String> list) {
        this.tags = list;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final Boolean getConfirmed() {
        return this.confirmed;
    }

    public final void setConfirmed(Boolean bool) {
        this.confirmed = bool;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final void setOrderId(String str) {
        this.orderId = str;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setInvoiceNo(String str) {
        this.invoiceNo = str;
    }

    public final String getInvoiceNo() {
        return this.invoiceNo;
    }

    public final void setRefNo(String str) {
        this.refNo = str;
    }

    public final String getRefNo() {
        return this.refNo;
    }
}
