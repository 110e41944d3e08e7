package app.core.cache.store.model;

import Encodings.runtime.internal.Preconditions2;

import app.ads.loader.core.AdAdapter;
import app.core.cache.store.DimenUtils;

import app.display.hdr.device.StringDecryptor;

public abstract class AppConfig<C extends ResourceKey> extends AdAdapter<DimenUtils, C> {
    public AppConfig(C resourceKey) {
        super(resourceKey);
        Preconditions2.checkNotNullParameter(resourceKey, StringDecryptor.decode(""));
    }

    public static abstract class BitmapCallback<C extends ResourceKey> extends AppConfig<C> {
        public BitmapCallback(C resourceKey) {
            super(resourceKey);
            Preconditions2.checkNotNullParameter(resourceKey, StringDecryptor.decode(""));
        }
    }

}
