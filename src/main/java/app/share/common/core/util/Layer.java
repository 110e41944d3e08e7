package app.share.common.core.util;

import app.client.core.common.util.StringUtils;

/** Digest helper of the share module; the app's common MD5. */
public final class Layer {
    private Layer() {
    }

    public static String getDataMd5(byte[] data) {
        return StringUtils.getDataMd5(data);
    }
}
