/*
 * Lets a route-table handler serve as a DeepLinkRouter while writing only matches, buildUri and
 * open; the router's default methods forward path checks, URI building and opening to them.
 */
package app.hairstyle.picture.common.deeplink;

import android.content.Context;
import android.net.Uri;

import app.core.deeplink.link.router.DeepLinkRouter;

/** The route table's deep-link handler; it serves DeepLinks as its DeepLinkRouter. */
public interface DeepLinkHandler extends DeepLinkRouter {

    boolean matches(String deepLink);

    Uri buildUri(String path);

    boolean open(Context context, String deepLink, int requestCode, String extra, boolean addHomeUnder);

    @Override
    default boolean normalizePathHolder(String deepLink) {
        return matches(deepLink);
    }

    @Override
    default Uri parseUri(String path) {
        return buildUri(path);
    }

    /**
     * The router's from argument reaches open unchanged as its extra.
     */
    @Override
    default boolean openDeepLink(Context context, String deepLink, int requestCode, String from, boolean addHomeUnder) {
        return open(context, deepLink, requestCode, from, addHomeUnder);
    }
}
