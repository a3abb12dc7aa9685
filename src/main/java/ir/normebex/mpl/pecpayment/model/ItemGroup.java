/*
 * Groups a titled list of name-value Parameter entries with a description, count, enabled flag and
 * sort order. The item list starts empty, but setItems swaps in the caller's list reference, null
 * included, and getItems then returns that list.
 */
package ir.normebex.mpl.pecpayment.model;

import java.util.ArrayList;

public final class ItemGroup {
    /**
     * Stored on its own and not derived from items, so it can differ from items.size() unless
     * callers keep both in step.
     */
    private int count;
    private String description;
    private boolean enabled;
    private ArrayList<Parameter> items = new ArrayList();
    private int sortOrder;
    private String title;

    public final ArrayList<Parameter> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<Parameter> arrayList) {
        this.items = arrayList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setSortOrder(int i) {
        this.sortOrder = i;
    }
}
