package app.account.dialog;

import app.analytics.dispatch.params.EventParams;

/**
 * Device checks reported once from the home screen.
 */
public final class ShareRequest {
    /** Where the picker was opened from, and whether it shares straight after picking. */
    public final String source;
    public final boolean direct;

    private ShareRequest() {
        this(null, false);
    }

    public ShareRequest(String source, boolean direct) {
        this.source = source;
        this.direct = direct;
    }

    /** Sends the check's name with its result and version. */
    public static void reportNeedle(String name, String result, String version) {
        new EventParams().withCategory(name).withAction(result).withLabel(version).build().dispatch();
    }
}
