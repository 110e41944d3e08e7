/*
 * Holds the views of one watermark list row and fills them from a StickerOptions item. The badge
 * shows only when the item's count is positive, and the row is selected when its name equals the
 * given title. The image is a fixed drawable with 6dp padding for the names "add" and "0", or else
 * a Glide load of the item's file path.
 */
package app.camera.module.feature.watermark.view.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.DisplayUtils;
import app.channel.AppInfo;
import valrirel.StickerOptions;
import kotlin.jvm.internal.Intrinsics;

public final class DimenUtils extends BaseRecyclerAdapter.ItemViewHolder {
    public final ImageView ivSubscribe;
    public final ImageView ivImage;
    public final ConstraintLayout layoutItem;

    /**
     * Looks up the three child views once per holder so each bind call reuses them.
     */
    public DimenUtils(View itemView) {
        super(itemView);
        this.ivSubscribe = itemView.findViewById(R.id.a2y);
        this.ivImage = itemView.findViewById(R.id.a0g);
        this.layoutItem = itemView.findViewById(R.id.a59);
    }

    /**
     * A null item returns at once and leaves every view as it was, so a recycled row keeps its
     * earlier content.
     */
    public final void bind(StickerOptions watermarkBean, String adTitle) {
        if (watermarkBean != null) {
            boolean isVip = false;
            // 0 and 8 are View.VISIBLE and View.GONE, so a count of 0 hides the badge entirely.
            this.ivSubscribe.setVisibility(watermarkBean.getCount() > 0 ? 0 : 8);
            this.layoutItem.setSelected(Intrinsics.areEqual(watermarkBean.getName(), adTitle));
            // Clearing any pending Glide request first keeps an earlier async load for this
            // recycled row from later overwriting the drawable set below.
            Glide.with(this.ivImage.getContext()).clear(this.ivImage);
            String key = watermarkBean.getName();
            if (Intrinsics.areEqual(key, "add")) {
                this.ivSubscribe.setImageResource(R.drawable.amm);
                ImageView imageView = this.ivImage;
                Context context = this.itemView.getContext();
                int padding = (int) DisplayUtils.dpToPx(context, 6.0f);
                imageView.setPadding(padding, padding, padding, padding);
                this.ivImage.setImageResource(R.drawable.ann);
            } else if (Intrinsics.areEqual(key, "0")) {
                ImageView subscribeView = this.ivSubscribe;
                // Only the "0" item picks its badge drawable from AppInfo.isVip(); the other
                // branches always use amm.
                if (AppInfo.isVip()) {
                    isVip = true;
                }
                subscribeView.setImageResource(isVip ? R.drawable.ams : R.drawable.amm);
                ImageView imageView = this.ivImage;
                Context context = this.itemView.getContext();
                int padding = (int) DisplayUtils.dpToPx(context, 6.0f);
                imageView.setPadding(padding, padding, padding, padding);
                this.ivImage.setImageResource(R.drawable.ano);
            } else {
                this.ivSubscribe.setImageResource(R.drawable.amm);
                int padding = 0;
                // Resets the padding to 0 because a recycled holder may still carry the 6dp
                // padding set by the fixed-drawable branches.
                this.ivImage.setPadding(padding, padding, padding, padding);
                RequestBuilder<Drawable> request = Glide.with(this.ivImage.getContext())
                        .load(watermarkBean.getFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                request.centerCrop().into(this.ivImage);
            }
        }
    }
}
