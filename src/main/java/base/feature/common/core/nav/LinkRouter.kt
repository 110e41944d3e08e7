package base.feature.common.core.nav

import android.content.Context
import valrirel.DeepLinkRouterActivity

/** Opens an in-app link (xapplink://…) over the home screen, tagged with where it came from. */
object LinkRouter {
    @JvmStatic
    fun open(link: String, context: Context, source: String?): Boolean =
        DeepLinkRouterActivity.deepLinkRouter.route(context, link, -1, source, true)
}
