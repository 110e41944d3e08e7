/*
 * Binds one IllegalStateFailure item into a grid cell: an icon, a selection marker, a badge for
 * items not yet downloaded, and a dimming overlay with a progress bar while a download runs. The
 * constructor looks up all five child views once; for a non-null item, bind then sets each of them
 * so a recycled cell carries no state from its previous item. A path of "Gallery" marks a fixed
 * entry that uses a built-in icon instead of a loaded image.
 */
package app.calrilia.template.editor.holder.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseRecyclerAdapter;
import app.display.hdr.device.ImageLoader;
import app.payment.config.RemoteConfig;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import kotlin.jvm.internal.Intrinsics;

public final class StringDecoder extends BaseRecyclerAdapter.BaseViewHolder {

    public ImageView iconView;
    public ImageView iconSelectView;
    public ImageView needBuyTip;
    public SeekBar downloadProgress;
    public View obscurationView;

    /**
     * Each lookup is checked for null, so a layout lacking one of these ids fails here at creation
     * rather than later during binding.
     */
    public StringDecoder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = this.itemView.findViewById(R.id.a0f);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_icon_view)");
        this.iconView = (ImageView) findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.a0d);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_icon_select_view)");
        this.iconSelectView = (ImageView) findViewById2;
        View findViewById3 = this.itemView.findViewById(R.id.a1b);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_need_buy_tip)");
        this.needBuyTip = (ImageView) findViewById3;
        View findViewById4 = this.itemView.findViewById(R.id.ad3);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.obscuration_view)");
        this.obscurationView = findViewById4;
        View findViewById5 = this.itemView.findViewById(R.id.anx);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.sb_download_progress)");
        this.downloadProgress = (SeekBar) findViewById5;
    }

    public final void bind(IllegalStateFailure item, int itemSelectPosition) {
        // A null item leaves the views exactly as the recycled cell last showed them.
        if (item != null) {
            // For the Gallery entry no download state applies, so badge, overlay and progress are
            // hidden and the cell is never shown selected.
            if (Intrinsics.areEqual(item.getPath(), "Gallery")) {
                this.iconView.setImageResource(R.drawable.a7v);
                ImageView imageView = this.iconView;
                imageView.setBackground(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ji));
                this.needBuyTip.setVisibility(View.GONE);
                this.obscurationView.setVisibility(View.GONE);
                this.downloadProgress.setVisibility(View.GONE);
                this.iconSelectView.setSelected(false);
            } else {
                ImageView imageView2 = this.iconView;
                String url = item.getUrl();
                // Caches both source and transformed images on disk, so icons are not refetched
                // when cells scroll back into view.
                DiskCacheStrategy DISK_CACHE_STRATEGY = DiskCacheStrategy.ALL;
                Intrinsics.checkNotNullExpressionValue(DISK_CACHE_STRATEGY, "ALL");
                // mask 96 leaves both flag arguments to the loader's defaults
                ImageLoader.load$default(imageView2, url, R.drawable.a4y, R.drawable.a4y, DISK_CACHE_STRATEGY, false, false, 96, null);
                ImageView imageView3 = this.iconView;
                imageView3.setBackground(ContextCompat.getDrawable(imageView3.getContext(), R.color.kb));
                // The badge is hidden first and re-shown below only for items not yet downloaded,
                // so a recycled cell never keeps a stale badge.
                this.needBuyTip.setVisibility(View.GONE);
                if (!item.isDownloaded()) {
                    this.needBuyTip.setVisibility(View.VISIBLE);
                    // The badge drawable follows the remote night-mode flag.
                    if (RemoteConfig.isNightModeEnabled()) {
                        this.needBuyTip.setImageResource(R.drawable.ams);
                    } else {
                        this.needBuyTip.setImageResource(R.drawable.amm);
                    }
                }
                ImageView imageView4 = this.iconSelectView;
                // The selection value is matched against the hash code of the item id, not the
                // adapter index; for example, an id whose hashCode() is 12345 is selected only
                // when the adapter was given 12345.
                int hashCode = item.getId().hashCode();
                imageView4.setSelected(hashCode == itemSelectPosition);
                this.obscurationView.setVisibility(View.GONE);
                this.downloadProgress.setVisibility(View.GONE);
                // Any progress other than -1 overrides the selection: for example, progress 40
                // clears the selected state, shows the overlay and sets the bar to 40 even if the
                // id matched, and the badge may stay visible alongside.
                if (item.getProgress() != -1) {
                    this.iconSelectView.setSelected(false);
                    this.obscurationView.setVisibility(View.VISIBLE);
                    this.downloadProgress.setVisibility(View.VISIBLE);
                    this.downloadProgress.setProgress(item.getProgress());
                }
            }
        }
    }
}
