/*
 * A RecyclerView adapter that shows SeriesBook items as screen-sized cells, each loading the
 * item's preview URL into a thumbnail with Glide. Items come in through setItems. Each cell gets
 * the screen size in onCreateViewHolder. onBindViewHolder loads the image only when the context is
 * an Activity that is not both finishing and destroyed.
 */
package app.wallpaper.network;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.data.feed.page.DrawableResources;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.model.catalog.SeriesBook;
import app.display.hdr.device.StringDecryptor;
import app.camera.core.common.util.DisplayUtils;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    public final Context context;
    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    public List<SeriesBook> items;

    public WallpaperAdapter(Context context) {
        this.context = context;

        //设置屏幕宽高
        Resources resources = context.getResources();
        DisplayMetrics outMetrics = resources.getDisplayMetrics();
        Point mDeviceDimensions = new Point();
        mDeviceDimensions.x = outMetrics.widthPixels;
        mDeviceDimensions.y = outMetrics.heightPixels;

    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public void setItems(List<SeriesBook> items) {
        // Only swaps the reference and makes no notify call, so the caller must notify the adapter
        // after a change.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // 初始化数据
        SeriesBook item = items.get(position);
        String url = item.getPrevUrl();

        final ImageView imageView = holder.getThumbnail();
        // A context that isn't an Activity gets no image at all.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // Loading is skipped only when the activity is both finishing and destroyed; either
            // one alone still loads.
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                loadImage(holder, url, imageView);
            }
        }
    }

    public final void loadImage(final ViewHolder holder, String url, final ImageView imageView) {

        // The background color is set again on every bind, behind the thumbnail.
        ViewHolder.rootViewOf(holder).setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));


        // The same drawable serves as the placeholder while loading and as the error image on
        // failure.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap()
                .error(DrawableResources.ic_default_placeholder_330_600)
                .placeholder(DrawableResources.ic_default_placeholder_330_600);

        builder.addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Center-crop is set only once a bitmap arrives, so the placeholder and error
                // drawables use whatever scale type the view already has.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Returning false lets Glide put the bitmap into the view as usual.
                return false;
            }
        }).load(url).into(imageView);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutResources.view_wall_paper_holder, parent, false);
        // Every cell takes the full screen width and height, e.g. 1080 by 2340 pixels on a screen
        // that size.
        Point size = DisplayUtils.getScreenSize(parent.getContext());

        // Inflating with a parent and attachToRoot false gives the view layout params from that
        // parent, so they are not null here.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public FrameLayout playerRoot;
        public ViewGroup rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup yields null if the layout lacks that id.
            thumbnail = itemView.findViewById(IdResources.img_thumb);
            playerRoot = itemView.findViewById(IdResources.list_player_root);
            rootView = itemView.findViewById(IdResources.root_view);
        }

        /**
         * Static form of getRootView, returning the same field.
         */
        public static ViewGroup rootViewOf(ViewHolder holder) {
            return holder.rootView;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public ViewGroup getRootView() {
            return rootView;
        }
    }


}
