/*
 * Glide target that shows the loaded image, or the drawable passed on clear or failure, in one
 * ImageView. When the image is ready and the listener has no result yet, it logs an analytics
 * event with the key and, if DeepLinks.navigate accepts the key, the resolved deep link. It then
 * marks the listener loaded.
 */
package app.ui.screens.common.gallery;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.tracking.EventTracker;

public final class CategoryResultTarget extends CustomTarget<Drawable> {
    public final ImageView view;
    public final AppContext.CategoryResultListener listener;
    public final String key;

    public CategoryResultTarget(ImageView view, AppContext.CategoryResultListener listener, String key) {
        this.view = view;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        // Clearing and failure both just show whatever drawable Glide hands over, so the view
        // never keeps a stale image.
        this.view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, StringDecryptor.decode("Ew9KOhgTCVw="));
        this.view.setImageDrawable(resource);
        // This check runs before the listener is marked loaded on the last line.
        boolean hasResult = AppContext.CategoryResultListener.hasResult(this.listener);
        if (!hasResult) {
            String res = StringDecryptor.decode("FgVdMDIRC14w");
            // If navigate rejects the key, an empty string is logged in place of a deep link.
            String deepLink = DeepLinks.INSTANCE.navigate(this.key) ? DeepLinks.INSTANCE.resolveDeepLink(this.key) : "";
            EventTracker.logEvent(res, null, StringDecryptor.decode("FQVXMgEABAg="), deepLink, null, this.key, null, null, null, null, null, 2002, null);
        }
        AppContext.CategoryResultListener.setLoaded(this.listener, true);
    }
}
