/*
 * Shows images for the picker's browser by passing each request to Glide, through one shared
 * instance that callers get from getInstance(). The display methods first check
 * AppContext.isAlive(context) and drop the request when it is false, so no load starts for a
 * context that is no longer alive. pauseRequests has no such check. The display variants differ
 * only in how the request is shaped: the decode size, the crop, the rounded corners and the
 * placeholder drawable.
 */
package app.image.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanlevel.cameraaccts.R;

import app.library.picker.ui.browser.ImageLoader;
import app.common.ui.base.dialog.support.util.AppContext;

public class GlideImageLoader implements ImageLoader {

    /**
     * The constructor is private, so the only instance is the one Holder creates.
     */
    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // The JVM initializes Holder on the first access, so the instance is built on the first
        // call here and every later call returns that same object.
        return Holder.INSTANCE;
    }

    @Override
    public void resumeRequests(Context context) {
        // Skips the call when the context is not alive, instead of asking Glide for a request
        // manager on it.
        if (AppContext.isAlive(context)) {
            Glide.with(context).resumeRequests();
        }
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void displayResized(Context context, ImageView imageView, String uri, int w, int h) {
        if (AppContext.isAlive(context)) {
            // override(w, h) makes Glide decode at w by h pixels rather than at the ImageView's
            // measured size.
            Glide.with(context)
                    .load(uri)
                    .override(w, h)// 影响初始化的尺寸
                    .into(imageView);
        }
    }

    @Override
    public void displayImage(Context context, String uri, ImageView imageView) {
        if (AppContext.isAlive(context)) {
            Glide.with(context)
                    .load(uri)
                    .into(imageView);
        }
    }

    @Override
    public void displayThumbnail(Context context, String uri, ImageView imageView) {
        if (AppContext.isAlive(context)) {
            // A thumbnail is decoded at 200 by 200, centre-cropped and disk-cached by Glide's
            // automatic strategy, with drawable m0 shown until the image arrives.
            Glide.with(context)
                    .load(uri)
                    .override(200, 200)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.m0)
                    .into(imageView);
        }
    }

    @Override
    public void displayRounded(Context context, String uri, ImageView imageView) {
        if (AppContext.isAlive(context)) {
            // Asks for 180 by 180, then sizeMultiplier(.5f) halves that, so the bitmap is about 90
            // by 90. It is centre-cropped first and then rounded with an 8 pixel radius, so the
            // corners fall on the cropped edges.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(uri)
                    .override(180, 180)
                    .sizeMultiplier(.5f)
                    .transform(new CenterCrop(),
                            new RoundedCorners(8))
                    .placeholder(R.drawable.m0)
                    .into(imageView);
        }
    }

    public static final class Holder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }
}
