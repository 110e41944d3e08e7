/*
 * Wraps Glide requests that put remote or local images into ImageView widgets. The short load and
 * the mask-based helpers lead to the seven-argument load. That load finds the view's Activity,
 * skips the request when that Activity is gone, and can rewrite the URL through withWebpFormat. It
 * then either lets Glide fill the view or routes results through a target that swaps scale types.
 * loadOrError screens out blank URLs before calling load, while loadResized and the
 * eleven-argument load build their own requests from the view's context with explicit sizes. The
 * $default methods replace each argument whose bit is set in a mask with a fixed default.
 */
package app.display.hdr.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import core.text.StringSearch;
import core.text.StringChecks;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ImageLoader {

    /** What Glide loads for a path: a file Uri for a path on this device, else the Uri the text names. */
    public static Uri getUri(String path) {
        // Absolute device paths become file Uris; anything else, such as a content or http string,
        // is parsed as written.
        if (path != null && path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path == null ? "" : path);
    }


    // URLs containing one of these entries are left unchanged by withWebpFormat.
    public static final ArrayList<String> ALLOWED_HOSTS = CollectionsKt.arrayListOf(new String[]{
            "https://platform-lookaside.fbsbx.com/"
            });

    public static final boolean isAllowedHost(String url) {
        if (url == null) return false;
        // Matches when any entry appears anywhere in the url, not only at its start. A null url
        // returns false, and the loop stops at the first hit.
        Iterator<String> it = ALLOWED_HOSTS.iterator();
        while (it.hasNext()) {
            String host = it.next();
            if (StringSearch.contains(url, host, false, 2, null)) return true;
        }
        return false;
    }

    public static void load$default(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean requiresFormatConversion, boolean keepScaleType, int defaultsMask, Object marker) {
        // Each set bit in defaultsMask replaces one argument: 4 placeholder, 8 error, 16 cache
        // strategy, 32 format conversion, 64 keepScaleType. The one-url load passes 124, which is
        // 4+8+16+32+64, so it gets no placeholder or error drawable, AUTOMATIC caching, webp
        // conversion on and Glide's own target.
        if ((defaultsMask & 4) != 0) {
            placeholder = 0;
        }
        if ((defaultsMask & 8) != 0) {
            error = 0;
        }
        if ((defaultsMask & 16) != 0) {
            diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "AUTOMATIC");
        }
        if ((defaultsMask & 32) != 0) {
            requiresFormatConversion = true;
        }
        if ((defaultsMask & 64) != 0) {
            keepScaleType = false;
        }
        load(imageView, url, placeholder, error, diskCacheStrategy, requiresFormatConversion, keepScaleType);
    }

    public static final void load(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        load$default(imageView, url, 0, 0, null, false, false, 124, null);
    }

    public static final void load(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean requiresFormatConversion, final boolean keepScaleType) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // The face pages pass no strategy: they get the default one.
        if (diskCacheStrategy == null) {
            diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        }

        final Ref.LongRef adError = new Ref.LongRef();
        adError.element = System.currentTimeMillis();
        Context imgContext = imageView.getContext();
        if (imgContext == null) {
            return;
        }

        // The request is tied to an Activity, so the context is resolved to one: either the view's
        // context itself or the base of a single ContextWrapper layer. Any other context, such as
        // a deeper wrapper or the application, leaves activity null and nothing is loaded.
        Activity activity = null;
        if (imgContext instanceof Activity) {
            activity = (Activity) imgContext;
        } else if (imgContext instanceof ContextWrapper) {
            Context base = ((ContextWrapper) imgContext).getBaseContext();
            if (base instanceof Activity) {
                activity = (Activity) base;
            }
        }

        // A finishing or destroyed Activity gets no request at all, because Glide.with refuses a
        // destroyed Activity; the view then keeps whatever it showed before.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // keepScaleType routes results through a custom target. The placeholder, cleared and
            // error states are drawn FIT_CENTER, while the loaded image gets the view's own scale
            // type back.
            if (keepScaleType) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                        .load(requiresFormatConversion ? withWebpFormat(url) : url)
                        .placeholder(placeholder))
                        .error(error))
                        .diskCacheStrategy(diskCacheStrategy))
                        .centerCrop())
                        .dontAnimate())
                        .into(new CustomTarget<Drawable>() {
                            // Captured when the target is built, before any callback changes the
                            // view, so it holds the scale type the view had on entry.
                            public final ImageView.ScaleType scaleType = imageView.getScaleType();

                            @Override
                            public void onLoadStarted(Drawable placeholderDrawable) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageDrawable(placeholderDrawable);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                Intrinsics.checkNotNullParameter(resource, "resource");
                                imageView.setScaleType(this.scaleType);
                                imageView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholderDrawable) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageDrawable(placeholderDrawable);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageDrawable(errorDrawable);
                            }
                        });

            } else {
                // This path loads at high priority straight into the view; the URL is converted to
                // webp first when requiresFormatConversion is set.
                Ref.ObjectRef<String> urlRef = new Ref.ObjectRef<>();
                urlRef.element = requiresFormatConversion ? withWebpFormat(url) : url;

                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                        .load((String) urlRef.element)
                        .placeholder(placeholder))
                        .error(error))
                        .diskCacheStrategy(diskCacheStrategy))
                        .centerCrop())
                        .dontAnimate())
                        .priority(Priority.HIGH))
                        .addListener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false in both callbacks leaves Glide to set the error
                                // or loaded drawable on the view as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }

    public static void loadOrError$default(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean requiresFormatConversion, boolean keepScaleType, int defaultsMask, Object marker) {
        // Here bits 2, 4, 8, 16 and 32 stand for placeholder, error, cache strategy, format
        // conversion and keepScaleType, one position lower than in load$default.
        if ((defaultsMask & 2) != 0) {
            placeholder = 0;
        }
        if ((defaultsMask & 4) != 0) {
            error = 0;
        }
        if ((defaultsMask & 8) != 0) {
            diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "AUTOMATIC");
        }
        if ((defaultsMask & 16) != 0) {
            requiresFormatConversion = true;
        }
        if ((defaultsMask & 32) != 0) {
            keepScaleType = false;
        }
        loadOrError(imageView, url, placeholder, error, diskCacheStrategy, requiresFormatConversion, keepScaleType);
    }

    public static final void loadOrError(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean requiresFormatConversion, boolean keepScaleType) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        // A null or whitespace-only url shows the error drawable at once, without starting a Glide
        // request. Unlike load, a null strategy is rejected above instead of defaulting.
        if (url == null || StringsKt.isBlank(url)) {
            imageView.setImageResource(error);
            return;
        }
        load(imageView, url, placeholder, error, diskCacheStrategy, requiresFormatConversion, keepScaleType);
    }

    public static void loadResized$default(ImageView imageView, int width, int height, String url, float scale, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, RequestListener requestListener, int defaultsMask, Object marker) {
        // Bits 8, 16, 32, 64 and 128 set scale to 1.0, placeholder and error to 0, caching to ALL
        // and the listener to none.
        if ((defaultsMask & 8) != 0) {
            scale = 1.0f;
        }
        if ((defaultsMask & 16) != 0) {
            placeholder = 0;
        }
        if ((defaultsMask & 32) != 0) {
            error = 0;
        }
        if ((defaultsMask & 64) != 0) {
            diskCacheStrategy = DiskCacheStrategy.ALL;
            Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "ALL");
        }
        if ((defaultsMask & 128) != 0) {
            requestListener = null;
        }
        loadResized(imageView, width, height, url, scale, placeholder, error, diskCacheStrategy, requestListener);
    }

    public static final void loadResized(ImageView imageView, int width, int height, String url, float scale, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, RequestListener<Drawable> requestListener) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        // A null url returns before touching the view, so it keeps its current image.
        if (url == null) {
            return;
        }
        // Any query string is dropped, for local and remote urls alike, so the only query a remote
        // request carries is the one added below.
        String image = StringSearch.contains(url, "?", false, 2, null) ? StringSearch.substringBefore(url, "?", null, 2, null) : url;
        // Remote images are requested as a server-side scaled webp rendition.
        if (StringChecks.startsWith(url, "http", false, 2, null) || StringChecks.startsWith(url, "https", false, 2, null)) {
            image = image + "?mode=0&w=" + (int) (width * scale) + "&h=" + (int) (height * scale) + "&format=webp";
        }

        // Both branches build the same request, and the listener is added only when one is
        // supplied. The request uses the view's context, so unlike the seven-argument load it has
        // no check for a finishing Activity.
        if (requestListener != null) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext())
                    .load(image)
                    .placeholder(placeholder))
                    .error(error))
                    .addListener(requestListener)
                    .diskCacheStrategy(diskCacheStrategy))
                    .into(imageView);
        } else {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext())
                    .load(image)
                    .placeholder(placeholder))
                    .error(error))
                    .diskCacheStrategy(diskCacheStrategy))
                    .into(imageView);
        }
    }

    /**
     * Loads url into the view at the given size, with corners rounded by cornerRadius pixels when
     * above 0; the listener hears whether the load succeeded. A null cache strategy means
     * AUTOMATIC. Every argument is passed, so defaultsMask and marker are not read.
     */
    public static final void load(ImageView imageView, int width, int height, String url, float cornerRadius, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, RequestListener<Drawable> listener, int defaultsMask, Object marker) {
        // override fixes the decoded size to width by height instead of the view's measured size.
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).override(width, height)
                .placeholder(placeholder).error(error)
                .diskCacheStrategy(diskCacheStrategy == null ? DiskCacheStrategy.AUTOMATIC : diskCacheStrategy)
                .listener(listener);
        // The radius is truncated to whole pixels, so 4.7 rounds corners by 4; a radius of 0 or
        // less skips the transform.
        if (cornerRadius > 0f) {
            request = request.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) cornerRadius));
        }
        request.into(imageView);
    }

    public static final String withWebpFormat(String url) {
        // A url ending in webp is returned unchanged, and a null url gives an empty string.
        if (Intrinsics.areEqual(url == null ? null : Boolean.valueOf(StringChecks.endsWith(url, "webp", false, 2, null)), Boolean.TRUE)) {
            return url == null ? "" : url;
        }
        if (Intrinsics.areEqual(url == null ? null : Boolean.valueOf(StringChecks.startsWith(url, "http", false, 2, null)), Boolean.TRUE)) {
            if (!isAllowedHost(url)) {
                return ((Object) url) + (Intrinsics.areEqual(url != null ? Boolean.valueOf(StringSearch.contains(url, "?", false, 2, null)) : null, Boolean.TRUE) ? "&" : "?") + "format=webp";
            }
        }
        return url == null ? "" : url;
    }

}
