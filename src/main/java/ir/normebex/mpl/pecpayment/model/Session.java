/*
 * Holds a token string and a timestamp that resetTimestamp sets to 0; nothing here sets it to
 * another value.
 */
package ir.normebex.mpl.pecpayment.model;

public final class Session {
    private String token;
    private long timestamp;

    public final void setToken(String str) {
        this.token = str;
    }

    public final String getToken() {
        return this.token;
    }

    public final void resetTimestamp() {
        this.timestamp = 0;
    }
}
