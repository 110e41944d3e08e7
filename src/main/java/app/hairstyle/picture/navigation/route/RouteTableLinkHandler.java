package app.hairstyle.picture.navigation.route;

import android.content.Context;
import android.net.Uri;

import app.hairstyle.picture.common.deeplink.DeepLinkHandler;

/**
 * The route table's handler as a service (META-INF/services/app.core.deeplink.link.router.DeepLinkRouter):
 * DeepLinks.init loads it at app start and sets it as the app's router.
 */
public final class RouteTableLinkHandler implements DeepLinkHandler {

    private final DeepLinkHandler handler = DeepLinkRouter.INSTANCE.createHandler();

    @Override
    public boolean matches(String deepLink) {
        return handler.matches(deepLink);
    }

    @Override
    public Uri buildUri(String path) {
        return handler.buildUri(path);
    }

    @Override
    public boolean open(Context context, String deepLink, int requestCode, String extra, boolean addHomeUnder) {
        return handler.open(context, deepLink, requestCode, extra, addHomeUnder);
    }
}
