package app.sdk.base.module.net;

import java.nio.charset.StandardCharsets;

/** The text of an answer's body, as HttpClient hands it over already unpacked. */
public final class DeepLinkRouter {
    private DeepLinkRouter() {
    }

    public static String getBody(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
