/*
 * Stores a token and a timestamp; resetTimestamp sets the timestamp to 0.
 */
package ir.normebex.mpl.pecpayment.model;

public final class TokenHolder {
    private long timestamp;
    private String token;

    public final void setToken(String str) {
        this.token = str;
    }

    public final void resetTimestamp() {
        this.timestamp = 0;
    }
}
