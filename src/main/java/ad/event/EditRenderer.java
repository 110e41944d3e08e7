package ad.event;

/**
 * The number an ad event reports for the edit the ad was shown with.
 */
public final class EditRenderer {
    private final int value;

    public EditRenderer(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
