/*
 * Pairs a string value with a timestamp; resetTimestamp zeroes the timestamp and leaves the value
 * unchanged.
 */
package ir.normebex.mpl.pecpayment.model;

public final class TimedValue {
    private String value;
    private long timestamp;

    public final void setValue(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public final void resetTimestamp() {
        this.timestamp = 0;
    }
}
