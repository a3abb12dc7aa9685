/*
 * Describes one selectable order option: id, code and name, a label and subtitle, a list of option
 * strings, a count, a list of CardInfo entries and an enabled flag. Only the items list starts
 * non-null, and getItems returns that live list.
 */
package ir.normebex.mpl.pecpayment.model;

import java.util.ArrayList;
import java.util.List;

public final class OrderOptions {
    private String code;
    private int count;
    /**
     * A boxed Boolean, so it holds null until setEnabled runs; unboxing the getter's result into a
     * boolean before then throws NullPointerException.
     */
    private Boolean enabled;
    private String id;
    private ArrayList<CardInfo> items = new ArrayList();
    private String label;
    private String name;
    /**
     * Stored by reference as passed, null included, so later changes to the caller's list show
     * through getOptions.
     */
    private List<String> options;
    private String subtitle;

    public final void setOptions(List<String> list) {
        this.options = list;
    }

    public final List<String> getOptions() {
        return this.options;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(Boolean bool) {
        this.enabled = bool;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final ArrayList<CardInfo> getItems() {
        return this.items;
    }

    public final void addItem(CardInfo entry) {
        this.items.add(entry);
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final String getId() {
        return this.id;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }
}
