/*
 * Holds one image cell of a RecyclerView that shows a PopupData scene and acts on taps. bind
 * stores the model in item and loads its picture, using Glide directly for WebP URLs and
 * ImageLoader otherwise, with a gray placeholder for missing or failed images. The click handler,
 * set once in the constructor, reads whatever item is bound at tap time. It opens the scene's deep
 * link when DeepLinks accepts it, runs the optional click listener, records the id as shown, logs
 * a tracking event and finally runs the optional callback. Taps are dropped while ClickThrottle
 * refuses them.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.analytics.EventTracker;
import app.common.core.base.helper.ClickThrottle;
import app.display.hdr.device.order.ListUtils;
import app.camera.order.PopupData;
import app.deeplink.navigation.DeepLinks;

/**
 * A view holder for displaying scene.
 */
public final class SceneViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind and read by the click handler; null until the first bind, in which case a tap
     * uses empty strings for the link and the tracked id, while addShownId receives null.
     */
    public PopupData item;
    /**
     * Null when the layout has no iv_scene view; then no click handler is set and bind loads
     * nothing.
     */
    public final ImageView imageView;

    public SceneViewHolder(@NotNull View view,
                           @Nullable Function0<Unit> callback,
                           @Nullable View.OnClickListener listener) {
        super(view);
        this.imageView = view.findViewById(R.id.iv_scene);
        if (imageView != null) {
            imageView.setOnClickListener(v -> {
                if (!ClickThrottle.canClick()) {
                    return;
                }

                // A null item or a null link becomes an empty string, so navigate and openDeepLink
                // always get a non-null value.
                String deeplink = item == null ? null : item.getDeepLink();
                if (deeplink == null) {
                    deeplink = "";
                }
                // Only links that navigate accepts are opened, using the tapped view's context.
                if (DeepLinks.INSTANCE.navigate(deeplink)) {
                    DeepLinks.DeeplinkResolver resolver = DeepLinks.INSTANCE;
                    Context context = v.getContext();
                    DeepLinks.DeeplinkResolver.openDeepLink$default(resolver, deeplink, context, null, 4, null);
                }
                if (listener != null) {
                    listener.onClick(v);
                }

                // Uses the application context, so recording the shown id does not depend on the
                // view's activity.
                ListUtils.INSTANCE.addShownId(CameraApp.Companion.getAppContext(), item == null ? null : item.getId());

                String sceneId = item == null ? null : item.getId();
                if (sceneId == null) {
                    sceneId = "";
                }
                // The scene id and the result of resolveSource fill the event's positional slots;
                // the other arguments are fixed strings or null.
                EventTracker.trackEvent$default(
                        "func_rec_guide",
                        "startup",
                        "picture",
                        null,
                        sceneId,
                        null,
                        null,
                        null,
                        null,
                        resolveSource(sceneId),
                        "home_page",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        129512,
                        null);
                // The callback runs last, after navigation, the listener and tracking.
                if (callback != null) {
                    callback.invoke();
                }
            });
        }
    }

    /**
     * Returns "scene_store" when sceneId equals the recommend id from ListUtils, else null; with a
     * recommend id of "s1", "s1" gives "scene_store" and "s2" gives null.
     */
    public final String resolveSource(String sceneId) {
        return Objects.equals(sceneId, ListUtils.INSTANCE.getRecommendId()) ? "scene_store" : null;
    }

    public final void bind(final @NotNull PopupData model) {
        String mImgUrl = model.getImgUrl();
        // Stored before any image work, so a tap reflects this model even when it has no URL.
        this.item = model;
        // A model without an image URL shows the placeholder image.
        if (null == mImgUrl) {
            if (imageView != null) {
                // Clearing cancels any Glide load still pending for the recycled view, so an older
                // image cannot replace the placeholder.
                Glide.with(imageView.getContext()).clear(imageView);
                imageView.setImageResource(R.drawable.a_logo_app_placeholder_icon_gray);
            }
            return;
        }
        if (imageView != null) {
            // The match ignores case: "a.WEBP" and "b.GIF?format=webp" take the Glide branch,
            // while "c.png" goes to ImageLoader.
            if (StringsKt.endsWith(mImgUrl, ".gif?format=webp", true) || StringsKt.endsWith(mImgUrl, ".webp", true)) {
                // Skips the memory cache and keeps only source data on disk; optionalTransform
                // also center-crops WebpDrawable results, not just static bitmaps.
                Glide.with(imageView.getContext())
                        .load(mImgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                        .placeholder(R.drawable.a_logo_app_placeholder_icon_gray)
                        .error(R.drawable.a_logo_app_placeholder_icon_gray)
                        .into(imageView);
            } else {
                // Other URLs go through ImageLoader with full disk caching and the same
                // placeholder for loading and for errors.
                ImageLoader.load(imageView, mImgUrl, R.drawable.a_logo_app_placeholder_icon_gray, R.drawable.a_logo_app_placeholder_icon_gray, DiskCacheStrategy.ALL, false, false);
            }
        }
    }

}
