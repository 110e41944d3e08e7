package base.feature.common.core.nav.util;

/**
 * Whether requests carry the extra device headers; the home screen turns it off.
 */
public final class HttpHeaderInterceptor {
    public static boolean enabled = true;

    private HttpHeaderInterceptor() {
    }
}
