package app.ui.dialog.util;

import java.util.Locale;

/** Host names as the web client remembers them. */
public final class UrlIntentHandler {

    /** The host trimmed and in lower case, so "Example.COM " and "example.com" are one host. */
    public static String normalize(String host) {
        return host.trim().toLowerCase(Locale.ROOT);
    }
}
