package app.core.deeplink.share;

import android.os.Bundle;

import app.display.hdr.device.ShareContext;

/**
 * The default body of ShareContext.ShareCallback.onOpen, which a callback hands its open events to
 * when it adds no handling of its own: an open needs nothing beyond the start logging.
 */
public final class ShareCallbackDefaults {

    private ShareCallbackDefaults() {
    }

    public static void onOpen(ShareContext.ShareCallback callback, int startType, Bundle data) {
    }
}
