/*
 * Holds a grid cell's thumbnail ImageView, looked up once when the holder is created, and loads an
 * item's image URL into it with Glide, showing the same drawable while loading and on failure.
 */
package app.ads.view.ui.home.view.view.app;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseRecyclerAdapter;
import app.data.view.view.view.model.AppContext;

public final class ImageLoader2 extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView thumbnail;

    public ImageLoader2(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.a1t);
    }

    public final void bind(AppContext wallpaper) {
        ImageView imageView = null;
        if (thumbnail != null) {
            imageView = thumbnail;
        }
        // A layout without the a1t view leaves thumbnail null, and bind then does nothing.
        if (imageView != null) {
            // DiskCacheStrategy.DATA caches the fetched source data rather than transformed
            // results.
            Glide.with(itemView.getContext())
                    .load(wallpaper.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.ij)
                    .error(R.drawable.ij)
                    .into(imageView);
        }
    }
}
