/*
 * Binds one filter entry of a RecyclerView list to its row views and routes taps on the row to one
 * of two callbacks. bindItem does a full bind: name, icon from a drawable or a Glide-loaded
 * preview, paid badge, unlock area and then download or selection state. refresh redraws only the
 * download or selection state and the unlock area. Both store the entry's filter in boundFilter,
 * which onClick reads later. When the filter's enabled flag is set, the row shows an overlay and
 * progress bar; otherwise updateState marks the row selected if it matches the current filter
 * passed in as data.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import valrirel.FilterPanelView;

import app.cartoon.filter.download.Filter;
import app.camera.order.ScanThrottle;
import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.res.DrawableRes2;
import app.display.hdr.device.res.ResourceIds;
import app.display.hdr.device.res.StringRes2;
import app.editor.adjust.ColorSwatch;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.instagram.share.AppConfig;
import app.instagram.share.AppContext;
import app.instagram.share.DownloadStore;

public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View obscuration;
    public ImageView icon;
    public ImageView originView;
    public ImageView attemptCount;
    public ResultCallback listener;
    public TextView nameView;
    /**
     * Null until the first bindItem or refresh, so taps before binding do nothing.
     */
    public Filter boundFilter = null;
    public Context context;
    public ImageView faceFusionResultLive;
    public View unlockLayout;
    public SeekBar downloadProgress;

    /**
     * Fixed at construction; bindItem and refresh compare it only against CUT_EDIT.
     */
    public FilterPanelView.EditMode editMode;
    public IndexedConsumer consumer;

    /**
     * Each view is looked up once by resource id, so the inflated layout must contain every one of
     * these ids.
     */
    public FilterViewHolder(View view,
                            ResultCallback listener,
                            IndexedConsumer consumer,
                            FilterPanelView.EditMode editMode) {
        super(view);
        context = view.getContext();
        this.listener = listener;
        this.consumer = consumer;
        icon = (ImageView) view.findViewById(ResourceIds.iv_icon_view);
        attemptCount = (ImageView) view.findViewById(ResourceIds.iv_icon_select_view);
        nameView = (TextView) view.findViewById(ResourceIds.tv_name_view);
        faceFusionResultLive = view.findViewById(ResourceIds.iv_need_buy_tip);
        obscuration = view.findViewById(ResourceIds.obscuration_view);
        downloadProgress = view.findViewById(ResourceIds.sb_download_progress);
        unlockLayout = view.findViewById(ResourceIds.ll_unlock);
        originView = (ImageView) view.findViewById(ResourceIds.iv_origin_view);

        this.editMode = editMode;
        // The whole row is the tap target, and the holder handles the tap itself.
        view.setOnClickListener(this);
    }

    public void reset(){

    }

    @Override
    public void onClick(View view) {
        // When the throttle refuses, the tap is dropped with no callback.
        if (ScanThrottle.allow()) {
            // Rows whose enabled flag is set, such as rows showing download progress, ignore taps.
            if(boundFilter != null && !boundFilter.enabled){
                boolean gone = false;
                // DownloadStore is keyed by the id as a decimal string, so id 42 is looked up as
                // "42". A paid, downloaded filter goes to consumer. Every other case goes to
                // listener, including a paid filter that is not downloaded or a null consumer.
                // Both calls pass 0 as the index, not the row position.
                if(boundFilter.isPayed && consumer != null) {
                    boolean downloaded = DownloadStore.INSTANCE.contains(String.valueOf(boundFilter.id));
                    if(downloaded){
                        consumer.accept(0, boundFilter);
                        gone = true;
                    }
                }
                if(!gone) {
                    if(listener != null) {
                        listener.onResult(0, boundFilter);
                    }
                }
            }
        }
    }

    /**
     * newItem.filter must be non-null because its name is read below. A null data matches nothing,
     * so the row shows as unselected with its name visible.
     */
    public final void updateState(ColorSwatch newItem, Filter data){
        obscuration.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);

        boolean equals = false;
        if(data != null && data.equals(newItem.filter)){
            equals = true;
        }

        // A match marks the icon and check as selected and hides the name; a non-match does the
        // reverse.
        icon.setSelected(equals);
        attemptCount.setSelected(equals);
        nameView.setVisibility(equals ? View.GONE : View.VISIBLE);
        // The "Original" entry never shows the check and always shows its name, though its icon
        // can still be marked selected.
        if("Original".equals(newItem.filter.name)){
            attemptCount.setSelected(false);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    public void bindItem(ColorSwatch item, Object data, Bitmap data2) {
        boundFilter = item.filter;
        String name = boundFilter.name;
        if ("Original".equals(name)) {
            nameView.setText(StringRes2.original);
            originView.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(name);
            originView.setVisibility(View.GONE);
        }
        // Clears any tag left on this recycled icon by a previous binding.
        icon.setTag(null);
        // For type 0, item.color is used as a drawable resource id. "Original" swaps in its own
        // fixed background instead.
        if (boundFilter.type == 0) {
            int resourceId = item.color;
            if ("Original".equals(name)) {
                resourceId = DrawableRes2.res_original_bg_edit_filter;
            }
            icon.setImageResource(resourceId);
        } else if (boundFilter.type == 1) {
            // Type 1 loads the preview URL, converted for WebP, centre-cropped, and caches both
            // the source and the transformed image on disk.
            Glide.with(context).load(ImageLoader.withWebpFormat(boundFilter.previewUrl)).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
        }

        faceFusionResultLive.setVisibility(View.GONE);
        if(boundFilter.isPayed){
            faceFusionResultLive.setVisibility(View.VISIBLE);
            // A missing config counts as non-VIP and shows the try icon.
            AppContext bean = AppConfig.INSTANCE.config();
            if(bean != null && bean.isVip()) {
                faceFusionResultLive.setImageResource(DrawableRes2.icon_vip);
            } else {
                faceFusionResultLive.setImageResource(DrawableRes2.icon_try);
            }
        }

        // the unlock badge stays hidden in every mode
        if(editMode == FilterPanelView.EditMode.CUT_EDIT
                && boundFilter.isPayed
                && DownloadStore.INSTANCE.contains(String.valueOf(boundFilter.id))){
            unlockLayout.setVisibility(View.GONE);
        } else {
            unlockLayout.setVisibility(View.GONE);
        }

        // Download state takes priority: while enabled, the selection state is not recomputed.
        // Otherwise data is cast to Filter, so callers must pass a Filter or null.
        if(boundFilter.enabled){
            obscuration.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(boundFilter.progress);
        } else {
            updateState(item, (Filter)data);
        }

    }

    /**
     * Lighter rebind for updates: name, icon and paid badge keep whatever bindItem last set.
     */
    public void refresh(ColorSwatch newItem, Object data) {
        boundFilter = newItem.filter;
        if(boundFilter.enabled){
            obscuration.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(boundFilter.progress);
        } else {
            updateState(newItem, (Filter)data);
        }

        if(editMode == FilterPanelView.EditMode.CUT_EDIT){
            if(boundFilter.isPayed){
                boolean downloaded = DownloadStore.INSTANCE.contains(String.valueOf(boundFilter.id));
                if(downloaded){
                    unlockLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }
        unlockLayout.setVisibility(View.GONE);

    }
}
