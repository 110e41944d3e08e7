/*
 * Routes deep links through one DeepLinkRouter held in a volatile static field. init installs the
 * first router registered through ServiceLoader. Until a router is set, by init or by
 * setDeepLinkRouter, every resolver call that needs it throws an uninitialized-property exception.
 * The static helpers delegate to the shared DeeplinkResolver. The resolver first rewrites links
 * that start with other package prefixes onto this app's prefix, then hands them to the router to
 * check, parse or open.
 */
package app.deeplink.navigation;

import android.content.Context;
import android.net.Uri;

import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import Encodings.text.StringAffixUtils;
import Encodings.text.StringUtils;
import app.core.deeplink.link.router.DeepLinkRouter;

public final class DeepLinks {
    /**
     * Volatile so that a router set on one thread is seen by calls on other threads; null means no
     * router has been set yet.
     */
    public static volatile DeepLinkRouter sDeepLinkNavigationObject;

    public static final DeeplinkResolver INSTANCE;

    public static final void setDeepLinkRouter(DeepLinkRouter router) {
        sDeepLinkNavigationObject = router;
    }

    public static final DeepLinkRouter getDeepLinkRouter() {
        return sDeepLinkNavigationObject;
    }

    /**
     * Sets the route table's handler as the router, at app start; the handler is registered as a service
     * (META-INF/services), so the router stays unset while the route table is not in the app.
     */
    public static final void init(Context context) {
        try {
            // Only the first provider found is used, because the loop returns right after it; any
            // further providers are never taken.
            for (DeepLinkRouter router : ServiceLoader.load(DeepLinkRouter.class, DeepLinks.class.getClassLoader())) {
                setDeepLinkRouter(router);
                return;
            }
        } catch (ServiceConfigurationError ignored) {
        }
    }

    public static final void openDeepLink(String deepLink, Context context, String from) {
        INSTANCE.openDeepLink(deepLink, context, from);
    }

    public static final boolean navigate(String deepLink) {
        return INSTANCE.navigate(deepLink);
    }

    /** Whether the link is one of the app's routes: navigate under the name the link screens call. */
    public static final boolean isDeepLink(String deepLink) {
        return navigate(deepLink);
    }

    static {
        INSTANCE = new DeepLinks.DeeplinkResolver(null);
    }

    public static final class DeeplinkResolver {
        public DeeplinkResolver() {
        }

        public DeeplinkResolver(DefaultConstructorMarker marker) {
            this();
        }

        // Bit 4 of the mask marks "from" as not given.
        public static void openDeepLink$default(DeeplinkResolver resolver, String deepLink, Context context,
                String from, int mask, Object unused) {
            // Other mask bits are ignored, and deepLink and context are always passed through
            // unchanged.
            resolver.openDeepLink(deepLink, context, (mask & 4) != 0 ? null : from);
        }

        public final boolean navigate(String deepLink) {
            Intrinsics.checkNotNullParameter(deepLink, "deepLink");
            DeepLinkRouter router = DeepLinks.getDeepLinkRouter();
            // Without a router this throws, so the following throw null is never reached.
            if (router == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sDeepLinkNavigationObject");
                throw null;
            }
            // resolveDeepLink rewrites the link before the router sees it, so links under the
            // other prefixes are checked as this app's links.
            return router.normalizePathHolder(this.resolveDeepLink(deepLink));
        }

        /**
         * Rejects null, then writes the shared static field, so every caller of DeepLinks sees the
         * new router.
         */
        public final synchronized void setDeepLinkRouter(DeepLinkRouter navObject) {
            Intrinsics.checkNotNullParameter(navObject, "navObject");
            DeepLinks.setDeepLinkRouter(navObject);
        }

        public final String normalizePath(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            if (!this.navigate(path)) {
                return path;
            } else {
                Uri uri = Uri.parse(path);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(path)");
                String query = uri.getQuery();
                // An empty query is treated like a missing one, so the result never ends in a bare
                // question mark.
                return (query == null || query.length() == 0) ? uri.getPath() : uri.getPath() + "?" + uri.getQuery();
            }
        }

        public final Uri parseUri(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            DeepLinkRouter router = DeepLinks.getDeepLinkRouter();
            if (router == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sDeepLinkNavigationObject");
                throw null;
            }
            return router.parseUri(path);
        }

        // Rewrites deep links that carry another app package to this app's package.
        public final String resolveDeepLink(String deepLink) {
            Intrinsics.checkNotNullParameter(deepLink, "deepLink");
            // Blank links and links already under this app's prefix are returned untouched.
            // Otherwise the prefixes are tested in order and the first match is replaced. When
            // none of the listed prefixes match, the last branch still asks replaceText to swap
            // one more prefix.
            if (!StringUtils.isBlankOrEmpty(deepLink) && !StringAffixUtils.startsWithAny(deepLink, "com.lanlevel.cameraaccts", false, 2, (Object) null)) {
                return StringAffixUtils.startsWithAny(deepLink, "com.swifthawk.picku.free", false, 2, (Object) null) ? StringUtils.replaceText(deepLink, "com.swifthawk.picku.free", "com.lanlevel.cameraaccts", false, 4, (Object) null) : (StringAffixUtils.startsWithAny(deepLink, "com.ptu.photoeditor", false, 2, (Object) null) ? StringUtils.replaceText(deepLink, "com.ptu.photoeditor", "com.lanlevel.cameraaccts", false, 4, (Object) null) : (StringAffixUtils.startsWithAny(deepLink, "cn.xinlv.photoeditor", false, 2, (Object) null) ? StringUtils.replaceText(deepLink, "cn.xinlv.photoeditor", "com.lanlevel.cameraaccts", false, 4, (Object) null) : (StringAffixUtils.startsWithAny(deepLink, "com.nipai", false, 2, (Object) null) ? StringUtils.replaceText(deepLink, "com.nipai", "com.lanlevel.cameraaccts", false, 4, (Object) null) : (StringAffixUtils.startsWithAny(deepLink, "cn.xiuying.photoeditor.free", false, 2, (Object) null) ? StringUtils.replaceText(deepLink, "cn.xiuying.photoeditor.free", "com.lanlevel.cameraaccts", false, 4, (Object) null) : (StringAffixUtils.startsWithAny(deepLink, "cn.tuka", false, 2, (Object) null) ? StringUtils.replaceText(deepLink, "cn.tuka", "com.lanlevel.cameraaccts", false, 4, (Object) null) : StringUtils.replaceText(deepLink, "cn.swifthawk.picku.free", "com.lanlevel.cameraaccts", false, 4, (Object) null))))));
            } else {
                return deepLink;
            }
        }

        public final void openDeepLink(String deepLink, Context context, String from) {
            Intrinsics.checkNotNullParameter(deepLink, "deepLink");
            Intrinsics.checkNotNullParameter(context, "context");
            DeepLinkRouter router = DeepLinks.getDeepLinkRouter();
            if (router == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sDeepLinkNavigationObject");
                throw null;
            }
            // Passes the rewritten link, the context and from to the router's defaults helper,
            // with fixed values for the remaining arguments; when no router is set, this throws
            // before anything opens.
            DeepLinkRouter.DefaultImpls.openDeepLink$default(router, context, this.resolveDeepLink(deepLink), -1, from, false, 16, (Object) null);
        }
    }
}
