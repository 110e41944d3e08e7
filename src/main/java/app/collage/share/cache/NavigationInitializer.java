/*
 * Prepares the share component at startup: it initializes ShareContext with the given context and
 * then installs a single callback that forwards value lookups, start events and open events to
 * three separate helpers. INSTANCE is the only object callers need, and init requires a non-null
 * context.
 */
package app.collage.share.cache;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import app.ads.portrait.launcher.ValueProvider;
import app.core.deeplink.share.ShareCallbackDefaults;
import app.display.hdr.device.ShareContext;
import ads.consent.bridge.CameraLogger;

public final class NavigationInitializer {
    public static final NavigationInitializer INSTANCE = new NavigationInitializer();

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ShareContext.init(context);
        // The anonymous callback keeps no state and forwards each call as it arrives; onOpen hands
        // the callback itself to the default handler.
        ShareContext.setCallback(new ShareContext.ShareCallback() {
            @Override
            public String getValue(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return ValueProvider.INSTANCE.getValue(key);
            }

            @Override
            public void onStart(int startType, Bundle data) {
                CameraLogger.dispatch(startType, data);
            }

            @Override
            public void onOpen(int startType, Bundle data) {
                ShareCallbackDefaults.onOpen(this, startType, data);
            }
        });
    }
}
