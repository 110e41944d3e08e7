package app.display.hdr.device.api;

import app.common.base.util.host.HostConfig;

/**
 * Base address of the backend's API: the promotion host followed by "api/", the same address the
 * home feed repository posts to.
 */
public final class UrlsJava {

    private UrlsJava() {
    }

    public static String getBaseUrl() {
        return HostConfig.getHost() + "api/";
    }
}
