/*
 * Hooks app-wide event handling into EventTracker by registering one callback: every event marks
 * ChangeImage for update, and each bind request has AppConfig fill the given TextView with privacy
 * text.
 */
package app.collage.share.camera.editor.cache;

import android.content.Context;
import android.widget.TextView;

import app.collage.share.camera.order.ChangeImage;
import app.collage.share.core.EventTracker;
import app.feature.wallpaper.ui.privacy.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class DimenUtils {
    public static final DimenUtils INSTANCE = new DimenUtils();

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        EventTracker.register(context, new EventTracker.Callback2() {
            @Override // app.collage.share.core.EventTracker.Callback2
            public void onEvent(int i) {
                // The event code is ignored, so every event triggers the same update call.
                ChangeImage.INSTANCE.update(true);
            }

            @Override // app.collage.share.core.EventTracker.Callback2
            public void onBind(Context context, TextView textView) {
                AppConfig.setPrivacyText(context, textView);
            }
        });
    }
}
