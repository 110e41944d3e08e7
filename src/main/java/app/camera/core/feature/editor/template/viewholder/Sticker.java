/*
 * Binds one list item's data to the views of a recycled row in a template picker. The constructor
 * looks up seven child views once and keeps them in fields, and bind fills them for each item the
 * adapter hands over. Every visible state (purchase hint, unlock layout, selection, name label,
 * download overlay) is reset or set on each call, so no state leaks from the item the row showed
 * before. The entry named "Original" is drawn from a local drawable and marks selection on its
 * icon rather than on the separate selection view.
 */
package app.camera.core.feature.editor.template.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.ImageLoader;
import app.camera.core.feature.config.core.AppConfig;
import app.ui.base.BaseRecyclerAdapter;
import app.download.core.core.core.store.DownloadStore;
import kotlin.jvm.internal.Intrinsics;

public final class Sticker extends BaseRecyclerAdapter.BaseViewHolder {
    public ImageView iconView;
    public ImageView iconSelectView;
    public ImageView needBuyTip;
    public LinearLayout unlockLayout;
    public View obscurationView;
    public SeekBar downloadProgress;
    public TextView attemptCount;

    public Sticker(View itemView) {
        super(itemView);

        // Each lookup below is checked for null, so a layout without one of these ids fails here
        // at creation rather than later in bind.
        Intrinsics.checkNotNullParameter(itemView, "itemView");


        View findViewById = itemView.findViewById(R.id.iv_icon_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_icon_view)");
        this.iconView = (ImageView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.iv_icon_select_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2,
                "itemView.findViewById(R.id.iv_icon_select_view)");
        this.iconSelectView = (ImageView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.iv_need_buy_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById3,
                "itemView.findViewById(R.id.iv_need_buy_tip)");
        this.needBuyTip = (ImageView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.ll_unlock);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.ll_unlock)");
        this.unlockLayout = (LinearLayout) findViewById4;

        View findViewById5 = itemView.findViewById(R.id.obscuration_view);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.obscuration_view)");
        this.obscurationView = findViewById5;

        View findViewById6 = itemView.findViewById(R.id.sb_download_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById6,
                "itemView.findViewById(R.id.sb_download_progress)");
        this.downloadProgress = (SeekBar)findViewById6;

        // The tv_name view is kept in attemptCount and bind writes the item's name into it.
        View findViewById7 = itemView.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.tv_name)");
        this.attemptCount = (TextView) findViewById7;

    }

    /**
     * A null item returns at once and leaves the row showing whatever it was last bound to; id is
     * matched against the hash code of the item's id, not the id itself.
     */
    public final void bind(IllegalStateFailure item, int id) {
        if (item == null) {
            return;
        }

        if (Intrinsics.areEqual(item.getName(), "Original")) {
            this.iconView.setTag(null);
            this.iconView.setImageResource(R.drawable.ic_original);
        } else {
            ImageView imageView = this.iconView;
            String imageUrl = item.getImageUrl();
            int i = R.drawable.ic_placeholder;
            int i2 = R.drawable.ic_placeholder;
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "ALL");
            // Loads the remote image with the same placeholder drawable passed in both placeholder
            // arguments, using Glide's ALL disk cache strategy.
            ImageLoader.load$default(imageView, imageUrl, i, i2, diskCacheStrategy, false, false, 96, null);
        }

        this.attemptCount.setText(item.getName());

        // Display a hint if a purchase needs to be made
        this.needBuyTip.setVisibility(View.GONE);
        if (!item.isOwned()) {
            this.needBuyTip.setVisibility(View.VISIBLE);
            this.needBuyTip.setImageResource(AppConfig.Settings.isDarkTheme() ? R.drawable.ic_need_buy_dark : R.drawable.ic_need_buy_light);
        }

        // The unlock layout shows only when the item is unowned and the download store reports its
        // id as downloading; an owned item hides it even mid-download.
        if (!item.isOwned() && DownloadStore.store.isDownloading(item.getId())) {
            this.unlockLayout.setVisibility(View.VISIBLE);
        } else {
            this.unlockLayout.setVisibility(View.GONE);
        }

        // Since only hash codes are compared, two different item ids with equal hash codes would
        // both show as selected.
        boolean isSelect = item.getId().hashCode() == id;
        // For "Original" the name label is always hidden; other items hide the label only while
        // selected.
        if (Intrinsics.areEqual(item.getName(), "Original")) {
            this.iconSelectView.setSelected(false);
            this.iconView.setSelected(isSelect);
            this.attemptCount.setVisibility(View.GONE);
        } else {
            this.iconSelectView.setSelected(isSelect);
            this.iconView.setSelected(false);
            this.attemptCount.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        }

        // Both views are hidden first so a recycled row drops any overlay left from an earlier
        // download.
        this.obscurationView.setVisibility(View.GONE);
        this.downloadProgress.setVisibility(View.GONE);
        // A progress of -1 means no download; any other value, say 40, shows the overlay and sets
        // the seek bar to 40, and clears the selection view even if the item matched the id above.
        if (item.getDownloadProgress() != -1) {
            this.iconSelectView.setSelected(false);
            this.obscurationView.setVisibility(View.VISIBLE);
            this.downloadProgress.setVisibility(View.VISIBLE);
            this.downloadProgress.setProgress(item.getDownloadProgress());
        }
    }
}
