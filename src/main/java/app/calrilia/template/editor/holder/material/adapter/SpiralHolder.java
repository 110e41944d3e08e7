package app.calrilia.template.editor.holder.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.ImageLoader;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;

/**
 * Holds one spiral row (AdEventObserver's SPIRAL style): the icon, its selected frame (the item
 * whose id hash equals the adapter's selection) and the download bar while a download runs.
 */
public class SpiralHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public ImageView iconView;
    public ImageView iconSelectView;
    public SeekBar downloadProgress;

    public SpiralHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.a0f);
        iconSelectView = itemView.findViewById(R.id.a0d);
        downloadProgress = itemView.findViewById(R.id.anx);
    }

    public void bind(IllegalStateFailure item, int selectedHash) {
        if (item == null) {
            return;
        }
        ImageLoader.load$default(iconView, item.getUrl(), R.drawable.a4y, R.drawable.a4y, DiskCacheStrategy.ALL, false, false, 96, null);
        boolean downloading = item.getProgress() != -1;
        iconSelectView.setSelected(!downloading && item.getId().hashCode() == selectedHash);
        downloadProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        if (downloading) {
            downloadProgress.setProgress(item.getProgress());
        }
    }
}
