/*
 * Interface for routers that check, build and open deep link routes. DefaultImpls fills in omitted
 * gotoDeepLink arguments from a bit mask before calling the router.
 */
package app.share.core.link;

import android.content.Context;
import android.net.Uri;

public interface DeepLinkRouter {
    boolean canHandle(String route);

    Uri buildUri(String route);

    boolean gotoDeepLink(Context context, String route, int reqCode, String tag, boolean usePathVersion);

    public static final class DefaultImpls {
        // Applies the default values of the arguments whose bits are set in mask
        public static boolean gotoDeepLink$default(DeepLinkRouter router, Context context, String route, int reqCode, String tag, boolean usePathVersion, int mask, Object handler) {
            // A non-null last argument marks a super call, which this helper refuses with an
            // exception.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoDeepLink");
            } else {
                // Bits follow parameter positions, with context as 1 and route as 2. Mask 12
                // resets reqCode to -1 and tag to null but keeps usePathVersion.
                if ((mask & 4) != 0) {
                    reqCode = -1;
                }

                if ((mask & 8) != 0) {
                    tag = null;
                }

                if ((mask & 16) != 0) {
                    usePathVersion = false;
                }

                return router.gotoDeepLink(context, route, reqCode, tag, usePathVersion);
            }
        }
    }
}
