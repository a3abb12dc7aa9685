/*
 * Carries an outcome as a short code, a title, a message and an untyped data payload that readers
 * must cast.
 */
package ir.normebex.mpl.pecpayment.model;

public final class PaymentResult {
    /**
     * A short, so codes must fit in -32768..32767; it reads 0 until setCode runs.
     */
    private short code;
    private Object data;
    private String message;
    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setCode(short s) {
        this.code = s;
    }

    public final short getCode() {
        return this.code;
    }

    public final void setData(Object obj) {
        this.data = obj;
    }

    public final Object getData() {
        return this.data;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }
}
