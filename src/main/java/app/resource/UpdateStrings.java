package app.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/**
 * Images of the update notifications, fetched through Glide's cache.
 */
public final class UpdateStrings {

    private UpdateStrings() {
    }

    /**
     * Loads url and waits for it; must run off the main thread.
     *
     * @return null when url is empty or the image cannot be loaded
     */
    public static Drawable loadDrawable(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context.getApplicationContext()).asDrawable().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
