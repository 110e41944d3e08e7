package app.account.cancel

import android.content.Context
import android.net.Uri
import app.deeplink.navigation.DeepLinks

/** The save-complete page's entry to the app's deep-link router (DeepLinks). */
object DeepLinkManager {
    /** The route's full link, as the router builds it from the route name. */
    fun getFullDeepLinkUri(path: String): Uri = DeepLinks.INSTANCE.parseUri(path)

    fun open(deepLink: String, context: Context) {
        DeepLinks.openDeepLink(deepLink, context, null)
    }
}
