/*
 * Shows a square, centre-cropped thumbnail of an image file loaded through Glide and records
 * whether a load has succeeded. setImage builds and starts the request, the listener field sets
 * imageLoaded when a resource arrives, and getImageLoadingStatus exposes that flag. Once the flag
 * is true, a later failed load does not set it back to false.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import app.core.base.res.Drawables;

public class GlideImageView extends AppCompatImageView {
    public RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            imageLoaded = true;
            // Returning false from both callbacks lets Glide go on and place the result or the
            // error state into this view as usual.
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }
    };
    public boolean imageLoaded = false;

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getImageLoadingStatus() {
        return imageLoaded;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to equal the width taken from the spec, so the view is always
        // square whatever height the layout offers.
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    public void setImage(String filePath) {
        // Keying the cache on the file's last-modified time means an edited file is loaded fresh
        // instead of coming from a stale cache entry. A missing file reports time 0, so all
        // missing files share one key.
        final String cacheKey = String.valueOf(new File(filePath).lastModified());
        RequestOptions options = new RequestOptions().
                placeholder(Drawables.image_background).
                signature(new ObjectKey(cacheKey)).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        // Using the application context ties the request to the app's lifecycle rather than a
        // screen's; the image is decoded at 200 by 200 pixels and shown without a fade.
        Glide.with(getContext().getApplicationContext()).
                load(filePath).
                centerCrop().
                priority(Priority.IMMEDIATE)
                .apply(options)
                .dontAnimate()
                .override(200, 200)
                .listener(listener)
                .into(this);
    }
}
