/*
 * Runs a fixed startup sequence. init calls fourteen initializers in a set order, some given the
 * Context and some taking no argument. The calls run one after another on the caller's thread, so
 * an exception from any of them stops the ones after it.
 */
package app.collage.share.camera.editor.cache;

import android.content.Context;

import app.collage.common.photo.share.cache.ActivityHolder;
import app.collage.common.photo.share.cache.AdError2;
import app.collage.common.photo.share.cache.Sticker;
import app.collage.core.module.share.cache.BaseAdapter;
import app.collage.core.module.share.cache.ListUtils;
import app.collage.core.module.share.cache.StringDecoder;
import app.collage.core.module.share.cache.Unit;
import app.collage.share.cache.ActivityRef;
import app.collage.share.cache.NavigationInitializer;
import app.collage.share.cache.setup.startup.AdConfig2;
import app.collage.share.cache.setup.startup.AdEventObserver;
import app.collage.share.editor.layer.cache.LayerOperationListener;
import app.collage.share.editor.layer.cache.LoginSdkInitializer;

public class StickerView {
    /**
     * The context is not checked here; it is passed straight to each initializer that takes one.
     */
    public static void init(Context context) {
        LoginSdkInitializer.INSTANCE.init(context);
        Sticker.init(context);
        AdConfig2.init(context);
        BaseAdapter.setup(context);
        ListUtils.register(context);
        Unit.register(context);
        NavigationInitializer.INSTANCE.init(context);
        ActivityRef.INSTANCE.register();
        LayerOperationListener.INSTANCE.setup(context);
        StringDecoder.INSTANCE.initialize();
        AdError2.INSTANCE.init();
        ActivityHolder.INSTANCE.register();
        // This registers the event callback defined in DimenUtils in this package, after all the
        // earlier initializers have run.
        DimenUtils.INSTANCE.init(context);
        AdEventObserver.INSTANCE.init();
    }
}
