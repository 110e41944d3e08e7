/*
 * Abstract adapter base that fixes DimenUtils as AdAdapter's first type argument over a
 * ResourceKey config; it and the nested BitmapCallback only forward the key.
 */
package app.core.cache.store.model;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.AdAdapter;
import app.core.cache.store.DimenUtils;

import app.display.hdr.device.StringDecryptor;

public abstract class AppConfig<C extends ResourceKey> extends AdAdapter<DimenUtils, C> {
    public AppConfig(C resourceKey) {
        super(resourceKey);
        // The null check runs after super, so a null key reaches AdAdapter's constructor before it
        // is rejected.
        Intrinsics.checkNotNullParameter(resourceKey, StringDecryptor.decode(""));
    }

    public static abstract class BitmapCallback<C extends ResourceKey> extends AppConfig<C> {
        public BitmapCallback(C resourceKey) {
            super(resourceKey);
            Intrinsics.checkNotNullParameter(resourceKey, StringDecryptor.decode(""));
        }
    }

}
