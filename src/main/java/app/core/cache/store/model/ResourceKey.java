package app.core.cache.store.model;

import Encodings.runtime.internal.Preconditions2;

import app.ads.loader.core.BaseArticle;

import app.display.hdr.device.StringDecryptor;

public class ResourceKey extends BaseArticle {
    public ResourceKey(String key, String fileTag, String filePath, long id, Long expire) {
        super(key, fileTag, filePath, id, expire);
        Preconditions2.checkNotNullParameter(key, StringDecryptor.decode(""));
        Preconditions2.checkNotNullParameter(fileTag, StringDecryptor.decode(""));
        Preconditions2.checkNotNullParameter(filePath, StringDecryptor.decode(""));
    }
}
