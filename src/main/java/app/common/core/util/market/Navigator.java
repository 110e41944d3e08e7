package app.common.core.util.market;

import android.content.Context;

import app.deeplink.navigation.DeepLinks;

/** Opens an in-app link through the app's deep-link router. */
public final class Navigator {
    private Navigator() {
    }

    public static void open(String link, Context context, String from) {
        DeepLinks.openDeepLink(link, context, from);
    }
}
