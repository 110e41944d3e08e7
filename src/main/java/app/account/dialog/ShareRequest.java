package app.account.dialog;

import app.analytics.dispatch.params.EventParams;

/**
 * Device checks reported once from the home screen.
 */
public final class ShareRequest {
    private ShareRequest() {
    }

    /** Sends the check's name with its result and version. */
    public static void reportNeedle(String name, String result, String version) {
        new EventParams().withCategory(name).withAction(result).withLabel(version).build().dispatch();
    }
}
