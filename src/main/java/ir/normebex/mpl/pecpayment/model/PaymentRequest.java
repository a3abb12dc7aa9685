/*
 * Builds up a payment request: id, code, status and title strings, a list of form fields, a list
 * of CardInfo items, and three string-keyed maps for amounts, fees and boolean flags. Every
 * collection starts empty and its getter returns the live object, so edits made through a getter
 * change the request.
 */
package ir.normebex.mpl.pecpayment.model;

import java.util.ArrayList;
import java.util.HashMap;

public final class PaymentRequest {
    private HashMap<String, Integer> amounts = new HashMap();
    private ArrayList<FormField> fields = new ArrayList();
    private HashMap<String, Integer> fees = new HashMap();
    private HashMap<String, Boolean> flags = new HashMap();
    private String id;
    private ArrayList<CardInfo> items = new ArrayList();
    private String code;
    private String status;
    private String title;

    public final void addItem(CardInfo entry) {
        this.items.add(entry);
    }

    public final void addField(FormField field) {
        this.fields.add(field);
    }

    /**
     * Removes by index and shifts later items down; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public final void removeItem(int i) {
        this.items.remove(i);
    }

    public final void removeField(int i) {
        this.fields.remove(i);
    }

    /**
     * Putting an existing key replaces its earlier value, so each key holds one flag.
     */
    public final void putFlag(String key, boolean z) {
        this.flags.put(key, Boolean.valueOf(z));
    }

    public final HashMap<String, Boolean> getFlags() {
        return this.flags;
    }

    /**
     * A null amount is stored as a value, so getAmounts().get(key) returning null does not by
     * itself show that the key is absent.
     */
    public final void putAmount(String key, Integer num) {
        this.amounts.put(key, num);
    }

    public final HashMap<String, Integer> getAmounts() {
        return this.amounts;
    }

    public final void putFee(String key, Integer num) {
        this.fees.put(key, num);
    }

    public final HashMap<String, Integer> getFees() {
        return this.fees;
    }

    public final ArrayList<CardInfo> getItems() {
        return this.items;
    }

    public final ArrayList<FormField> getFields() {
        return this.fields;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String str) {
        this.status = str;
    }
}
