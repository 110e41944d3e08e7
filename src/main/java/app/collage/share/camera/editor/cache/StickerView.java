package app.collage.share.camera.editor.cache;

import android.content.Context;

public class StickerView {
    /**
     * Runs every initializer once per call, in the listed order. Only the ones that take a context
     * receive it.
     */
    public static void init(Context context) {
        IllegalStateFailure.INSTANCE.init(context);
        Sticker.init(context);
        AdConfig2.init(context);
        AdapterDefaults.setup(context);
        ListUtils.init(context);
        StartupTasks.init(context);
        ContextRegistry.INSTANCE.init(context);
        ActivityRef.INSTANCE.init();
        LayerOperationListener.INSTANCE.init(context);
        StringDecoder.INSTANCE.init();
        AdError2.INSTANCE.init();
        ActivityHolder.INSTANCE.init();
        DimenUtils.INSTANCE.init(context);
        AdEventObserver.INSTANCE.init();
    }
}
