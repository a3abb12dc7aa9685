/*
 * Holds a notice's title, text, link and visibility flag.
 */
package ir.normebex.mpl.pecpayment.model;

public final class Notice {
    /**
     * Starts as an empty string, so getText returns non-null until setText is given null; title
     * and url start null and visible starts false.
     */
    private String text = "";
    private String title;
    private String url;
    private boolean visible;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }
}
