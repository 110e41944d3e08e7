/*
 * Row holder for a list of filters that shows one filter's preview image, name, check mark,
 * highlighted frame and download progress. bindImage sets up the whole row and loads the preview,
 * while bind refreshes only the download and selection state. Both end in updateSelection unless
 * the filter is still downloading. A click reports the bound filter through the callback with code
 * 0.
 */
package app.filter.panel2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import valrirel.DownloadProgressView;
import valrirel.FilterPanelView;

import app.camera.order.ScanThrottle;
import app.display.hdr.device.ImageLoader;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.Filter;
import app.editor.adjust.ColorSwatch;

public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View frame;
    /**
     * Null until bind or bindImage runs, and onClick ignores clicks while it is null.
     */
    public Filter boundFilter;
    public ResultCallback callback;
    public ImageView checkIcon;
    public Context context;
    public ImageView image;
    public DownloadProgressView progress;
    public TextView nameView;

    public void recycle() {
    }

    public PhotoViewHolder(View itemView, ResultCallback callback, IndexedConsumer consumer, FilterPanelView.EditMode mode) {
        super(itemView);
        this.boundFilter = null;
        this.context = itemView.getContext();
        this.callback = callback;
        this.image = (ImageView) itemView.findViewById(R.id.a0f);
        this.frame = itemView.findViewById(R.id.akq);
        this.checkIcon = (ImageView) itemView.findViewById(R.id.a0d);
        this.nameView = (TextView) itemView.findViewById(R.id.b1_);
        this.progress = (DownloadProgressView) itemView.findViewById(R.id.anx);
        this.progress.setMode(1001);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ScanThrottle.allow() is evaluated first, so it runs on every click, even when nothing is
        // bound or the filter is downloading.
        if (ScanThrottle.allow() && this.boundFilter != null && !this.boundFilter.downloading) {
            this.callback.onResult(0, this.boundFilter);
        }
    }

    /**
     * The tile counts as selected when currentFilter equals the tile's filter. A selected tile
     * that is not "Original" gets the highlighted frame, the check mark and its name. Otherwise
     * the check is hidden and the frame reset, and the name's visibility is left unchanged.
     * mPhoto.filter must be non-null.
     */
    public final void updateSelection(ColorSwatch mPhoto, Filter currentFilter) {
        this.progress.setVisibility(View.GONE);
        boolean selected = currentFilter != null && currentFilter.equals(mPhoto.filter);
        this.image.setSelected(selected);
        if (selected && !"Original".equals(currentFilter.name)) {
            this.frame.setBackgroundResource(R.drawable.ns);
            this.checkIcon.setVisibility(View.VISIBLE);
            this.nameView.setVisibility(View.VISIBLE);
        } else {
            this.checkIcon.setVisibility(View.GONE);
            this.frame.setBackgroundResource(R.color.st);
        }
        // The "Original" tile always hides its name, even when selected. For example, with current
        // and tile both "Original", the else branch hides the check, and this branch then hides
        // the name.
        if ("Original".equals(mPhoto.filter.name)) {
            this.checkIcon.setSelected(false);
            this.nameView.setVisibility(View.GONE);
        }
    }

    public void bindImage(ColorSwatch mPhoto, Object filter, Bitmap bitmap) {
        this.boundFilter = mPhoto.filter;
        String name = this.boundFilter.name;
        this.nameView.setText(name);
        this.image.setTag(null);
        // "Original" gets no preview load, and source types other than 0 or 1 load nothing here.
        if (!"Original".equals(this.boundFilter.name)) {
            int sourceType = this.boundFilter.fromSource;
            // 0: bundled asset, 1: remote image loaded through Glide
            if (sourceType == 0) {
                String url = Uri.parse("file:///android_asset/" + this.boundFilter.previewUrl).getPath();
                ImageLoader.load(image, url);
            } else if (sourceType == 1) {
                Glide.with(this.context).load(ImageLoader.withWebpFormat(this.boundFilter.previewUrl)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(this.image);
            }
        }
        if ("Original".equals(name)) {
            this.image.setBackgroundResource(R.color.st);
            this.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            this.image.setBackgroundResource(R.color.kb);
            this.image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        this.nameView.setVisibility(View.VISIBLE);
        // A downloading filter shows progress and returns before updateSelection, so no selection
        // highlight is applied. Progress is hidden again only when a later bind reaches
        // updateSelection.
        if (this.boundFilter.downloading) {
            this.progress.setVisibility(View.VISIBLE);
            this.progress.setProgress(this.boundFilter.progress);
            this.checkIcon.setVisibility(View.GONE);
            this.frame.setBackgroundResource(R.color.st);
            return;
        }
        updateSelection(mPhoto, (Filter) filter);
    }

    /**
     * Leaves the image, name text and styling as set by an earlier bindImage.
     */
    public void bind(ColorSwatch mPhoto, Object filter) {
        this.boundFilter = mPhoto.filter;
        if (this.boundFilter.downloading) {
            this.progress.setVisibility(View.VISIBLE);
            this.progress.setProgress(this.boundFilter.progress);
            this.checkIcon.setVisibility(View.GONE);
            this.frame.setBackgroundResource(R.color.st);
            return;
        }
        updateSelection(mPhoto, (Filter) filter);
    }
}
