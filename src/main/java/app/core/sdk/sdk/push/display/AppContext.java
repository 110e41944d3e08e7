package app.core.sdk.sdk.push.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/** Loads a notification's icon and image off the main thread, then hands both on (null where one failed). */
public final class AppContext {
    private AppContext() {
    }

    public interface SpacingDecoration {
        void onLoaded(Bitmap icon, Bitmap image);
    }

    public static void loadBitmap(Context context, String iconUrl, String imageUrl, SpacingDecoration callback) {
        Context appContext = context.getApplicationContext();
        app.core.thread.cache.AppContext.getInstance().submit(() ->
                callback.onLoaded(load(appContext, iconUrl), load(appContext, imageUrl)));
    }

    private static Bitmap load(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
