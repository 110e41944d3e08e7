/* Stand-in for the QQ login SDK (not available here): the option keys of an authorization request. */
package lib.sdk.common.constants;

public final class AuthKeys {
    public static final String LISTENER = "scope";
    public static final String READY = "qrcode";
    public static final String SELECT = "enable_show_download_url";

    private AuthKeys() {
    }
}
