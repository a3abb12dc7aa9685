package ir.mimelin.android.widget.bannerslider;

/**
 * The kinds of slide; the value is the adapter's view type.
 */
public enum SlideType {
    IMAGE(0);

    private final int value;

    SlideType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
