/*
 * Config that passes key, tag, path, id and expiry straight to BaseArticle; only the three strings
 * are null-checked, after super runs, while expire is not checked and may be null.
 */
package app.core.cache.store.model;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.BaseArticle;

import app.display.hdr.device.StringDecryptor;

public class ResourceKey extends BaseArticle {
    public ResourceKey(String key, String fileTag, String filePath, long id, Long expire) {
        super(key, fileTag, filePath, id, expire);
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(fileTag, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(filePath, StringDecryptor.decode(""));
    }
}
