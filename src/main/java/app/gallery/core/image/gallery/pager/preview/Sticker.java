package app.gallery.core.image.gallery.pager.preview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads a filter's preview picture into a preview page (StringDecoder) and tells the page whether it loaded.
 */
public final class Sticker {

    public static final Sticker DEFAULT = new Sticker();

    public final void load(String url, ImageView imageView, final Function1<? super Boolean, Unit> callback) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.invoke(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.invoke(true);
                return false;
            }
        }).into(imageView);
    }
}
