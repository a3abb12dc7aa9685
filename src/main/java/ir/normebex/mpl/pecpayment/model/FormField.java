/*
 * Describes one form input by key, value, type and hint, all free-form strings. Nothing here
 * checks that the value fits the type, and every field reads null until set.
 */
package ir.normebex.mpl.pecpayment.model;

public final class FormField {
    private String hint;
    private String key;
    private String type;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final String getHint() {
        return this.hint;
    }

    public final void setHint(String str) {
        this.hint = str;
    }
}
