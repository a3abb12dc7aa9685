/*
 * Holds settings for one request: URL, name, text, a numeric code, a timeout and an EmptyModel.
 * Only text and url can be read back. The timeout is a long and the code an int, both 0 until set,
 * and neither has a unit or range checked.
 */
package ir.normebex.mpl.pecpayment.model;

public final class RequestConfig {
    private int code;
    private EmptyModel model;
    private String name;
    private String text;
    private long timeout;
    private String url;

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final void setTimeout(long j) {
        this.timeout = j;
    }

    public final void setCode(int i) {
        this.code = i;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setModel(EmptyModel emptyModel) {
        this.model = emptyModel;
    }
}
