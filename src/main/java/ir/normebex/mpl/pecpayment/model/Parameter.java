/*
 * One name-value pair of strings, both null until set; ItemGroup holds a list of these.
 */
package ir.normebex.mpl.pecpayment.model;

public final class Parameter {
    private String name;
    private String value;

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }
}
