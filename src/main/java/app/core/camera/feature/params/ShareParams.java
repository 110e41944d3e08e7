package app.core.camera.feature.params;

/** What the share panel is opened with: the tag of the screen it comes from. */
public final class ShareParams {

    private ShareParams() {
    }

    public static ShareParams create() {
        return new ShareParams();
    }

    /** @return the tag handed to the share panel */
    public String from(String source) {
        return source;
    }
}
