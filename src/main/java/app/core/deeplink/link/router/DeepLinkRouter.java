package app.core.deeplink.link.router;

import android.content.Context;
import android.net.Uri;

/**
 * What DeepLinks asks of the app's deep-link router: whether a link is one of the app's own,
 * the Uri for a route path, and opening a link.
 */
public interface DeepLinkRouter {

    boolean normalizePathHolder(String deepLink);

    Uri parseUri(String path);

    boolean openDeepLink(Context context, String deepLink, int requestCode, String from, boolean addHomeUnder);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 16 of the mask marks addHomeUnder as not given: in-app links open without a home page under them. */
        public static boolean openDeepLink$default(DeepLinkRouter router, Context context, String deepLink,
                int requestCode, String from, boolean addHomeUnder, int mask, Object unused) {
            return router.openDeepLink(context, deepLink, requestCode, from, (mask & 16) == 0 && addHomeUnder);
        }
    }
}
