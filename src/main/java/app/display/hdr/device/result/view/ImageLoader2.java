/*
 * Binds one full-width result card in a RecyclerView: a preview of the presenter's image, a dashed
 * watermark logo with its removal controls, a share list of up to eight items, and either a
 * recommendation title or a native ad. The constructor wires the click handlers and measures the
 * watermark file once. bind sizes the preview and the watermark on its first call only, reloads
 * the image each time, and picks the lower section from the presenter's feed type. The watermark
 * views start visible only when the PICKU check fails, and later steps in bind or hideWatermark
 * only ever hide them.
 */
package app.display.hdr.device.result.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import lib.widget.image.PreviewImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.io.File;

import app.display.hdr.device.BaseFragment;
import app.ad.flow.nativead.NativeAdView;
import app.ad.flow.nativead.NativeAdView.ViewType;
import ads.interstitial.AdPlacementRules;
import app.display.hdr.device.analytics.EventTracker;
import app.camera.order.MediaFiles;
import app.puzzle.rating.FeedType;
import app.display.hdr.device.result.ui.image.ImageUrls;
import app.display.hdr.device.result.ui.presenter.WatermarkPresenter;
import app.share.adapter.ShareAdapter;
import app.display.hdr.device.sticker.ui.widget.StickerView;
import app.ui.base.DisplayUtils;
import app.ui.base.BaseRecyclerAdapter;

public final class ImageLoader2 extends BaseRecyclerAdapter.ItemViewHolder {
    /**
     * Set after the first bind has sized the preview and watermark views; later binds keep those
     * layout sizes even if the image changes.
     */
    public boolean sizeApplied;
    /**
     * Natural pixel size of the watermark image, defaulting to 64 by 30 dp; bind uses it to scale
     * the logo in step with the preview image.
     */
    public int imageWidth;
    public int imageHeight;
    public final WatermarkPresenter presenter;
    /**
     * Created on the first AD bind and reused by later ones, so a single ad view owns the
     * shot_ad_view container.
     */
    public NativeAdView nativeAdView;

    public ImageLoader2(View view, WatermarkPresenter presenter) {
        super(view);
        this.presenter = presenter;
        Context context = this.itemView.getContext();
        this.imageWidth = (int) DisplayUtils.dpToPx(context, 64.0F);
        context = this.itemView.getContext();
        this.imageHeight = (int) DisplayUtils.dpToPx(context, 30.0F);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Makes the card span every column when the holder sits in a staggered grid; under other
        // layout managers nothing changes.
        StaggeredGridLayoutManager.LayoutParams gridParams = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
        if (gridParams != null) {
            gridParams.setFullSpan(true);
        }

        LinearLayout removeWatermarkLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_remove_water_mark);
        if (removeWatermarkLayout != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the removal entry shows only while the
            // PICKU check fails. Its click passes true to showRewarded, while the close button
            // below passes false, both with the same placement tag.
            removeWatermarkLayout.setVisibility(!BaseFragment.isAllowed(BaseFragment.CallbackWrapper.PICKU) ? 0 : 8);
            removeWatermarkLayout.setOnClickListener(v -> presenter.showRewarded(true, "PickU2_ResSave_Rewarded"));
        }

        ImageView closeView = (ImageView) this.itemView.findViewById(R.id.iv_remove_dash_close);
        if (closeView != null) {
            closeView.setVisibility(!BaseFragment.isAllowed(BaseFragment.CallbackWrapper.PICKU) ? 0 : 8);
            closeView.setOnClickListener((new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    presenter.showRewarded(false, "PickU2_ResSave_Rewarded");
                }
            }));
        }

        ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).setOnClickListener((new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The logo reacts to clicks only while the check fails, matching the visibility of
                // its sibling views.
                if (!BaseFragment.isAllowed(BaseFragment.CallbackWrapper.PICKU)) {
                    presenter.showRewarded(false, "PickU2_ResSave_Rewarded");
                }

            }
        }));
        File file = new File(MediaFiles.getWatermarkDir(itemView.getContext()), "watermark.png");
        context = itemView.getContext();
        // If the saved watermark.png can be measured, its real size replaces the dp defaults; a
        // null result keeps them.
        Size resource = DisplayUtils.getImageSize(context, file.getAbsolutePath());
        if (resource != null) {
            this.imageWidth = resource.getWidth();
            this.imageHeight = resource.getHeight();
        }

    }

    /**
     * Restyles the removal entry with a new background and a 24 dp square icon left of the tip
     * text. setBounds is needed because setCompoundDrawables draws with the drawable's own bounds
     * rather than its intrinsic size.
     */
    public final void bindTip() {
        ((LinearLayout) this.itemView.findViewById(R.id.ll_remove_water_mark)).setBackgroundResource(R.drawable.fk);
        Drawable drawable = ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ami);
        Context context = this.itemView.getContext();
        int width = (int) DisplayUtils.dpToPx(context, 24.0F);
        context = this.itemView.getContext();
        int height = (int) DisplayUtils.dpToPx(context, 24.0F);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }

        ((TextView) this.itemView.findViewById(R.id.tv_remove_water_mark_tip)).setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Hides the removal entry, logo and close button together; nothing in this class makes them
     * visible again.
     */
    public final void hideWatermark() {
        ((LinearLayout) this.itemView.findViewById(R.id.ll_remove_water_mark)).setVisibility(View.GONE);
        ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).setVisibility(View.GONE);
        ((ImageView) this.itemView.findViewById(R.id.iv_remove_dash_close)).setVisibility(View.GONE);
    }

    public final void bind(boolean showTitle) {
        String imageUrl = ImageUrls.getImageUrl$default(this.presenter, false, 1, null);
        // Fit the preview into two thirds of the screen width, capped at the presenter's maximum height;
        // the watermark logo is scaled along with it.
        if (!this.sizeApplied) {
            // Starts at two thirds of the screen width, for example 1080 px gives 720.
            int contentWidth = this.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 240 / 360;
            // -2 is WRAP_CONTENT, kept when the image size cannot be read; in that case the
            // watermark also keeps its natural size.
            int newHeight = -2;
            int watermarkWidth = this.imageWidth;
            int watermarkHeight = this.imageHeight;
            Context context = this.itemView.getContext();
            Size size = DisplayUtils.getImageSize(context, imageUrl);
            if (size != null) {
                // Height that keeps the aspect ratio: a 1000x2000 image at width 720 gives 1440.
                newHeight = size.getHeight() * contentWidth / size.getWidth();
                if ((float) newHeight > this.presenter.getMaxHeight()) {
                    newHeight = (int) this.presenter.getMaxHeight();
                    // When the height is over the cap, the width is recomputed from the capped
                    // height: a cap of 1200 gives a width of 1200*1000/2000 = 600. Integer
                    // division truncates at each step.
                    contentWidth = newHeight * size.getWidth() / size.getHeight();
                }

                // The logo scales by the same factor as the image: a 300x140 watermark on a 1000
                // px image shown at 600 gives 180, and a height of 180*140/300 = 84.
                watermarkWidth = this.imageWidth * contentWidth / size.getWidth();
                watermarkHeight = watermarkWidth * this.imageHeight / this.imageWidth;
            }

            android.view.ViewGroup.LayoutParams imgParam = ((PreviewImageView) this.itemView.findViewById(R.id.iv_image)).getLayoutParams();
            imgParam.width = contentWidth;
            imgParam.height = newHeight;
            android.view.ViewGroup.LayoutParams watermarkParam = ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).getLayoutParams();
            context = this.itemView.getContext();
            // 5 dp is added to both logo dimensions after scaling.
            watermarkParam.width = (int) ((float) watermarkWidth + DisplayUtils.dpToPx(context, 5.0F));
            context = this.itemView.getContext();
            watermarkParam.height = (int) ((float) watermarkHeight + DisplayUtils.dpToPx(context, 5.0F));
            this.sizeApplied = true;
        }

        // Reloaded on every bind; DiskCacheStrategy.NONE keeps Glide from storing or reusing a
        // disk-cached copy of this image.
        Glide.with(this.itemView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((PreviewImageView) this.itemView.findViewById(R.id.iv_image));
        int shareTitle = this.presenter.isFreeTier() ? R.string.amy : R.string.o0;
        ((TextView) this.itemView.findViewById(R.id.tv_title_share)).setText(this.itemView.getContext().getString(shareTitle));
        ShareAdapter shareAdapter = new ShareAdapter(this.itemView.getContext(), this.presenter.getShareItems(), this.presenter);
        // The share list shows at most eight of the presenter's items.
        shareAdapter.setMaxItems(8);
        ((RecyclerView) this.itemView.findViewById(R.id.rv_share)).setAdapter(shareAdapter);
        FeedType feedType = this.presenter.getFeedType();
        // Each handled case sets both the ad container and the title. Any other feed type leaves
        // whatever visibility the reused view already had.
        switch (feedType) {
            case FEED:
                ((FrameLayout) this.itemView.findViewById(R.id.shot_ad_view)).setVisibility(View.GONE);
                ((ConstraintLayout) this.itemView.findViewById(R.id.layout_recommend_title)).setVisibility(!showTitle ? 8 : 0);
                break;
            case NONE:
                ((FrameLayout) this.itemView.findViewById(R.id.shot_ad_view)).setVisibility(View.GONE);
                ((ConstraintLayout) this.itemView.findViewById(R.id.layout_recommend_title)).setVisibility(View.GONE);
                break;
            case AD:
                ((FrameLayout) this.itemView.findViewById(R.id.shot_ad_view)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.itemView.findViewById(R.id.layout_recommend_title)).setVisibility(View.GONE);
                NativeAdView adView = this.nativeAdView;
                if (adView == null) {
                    adView = new NativeAdView(this.itemView.getContext(), 62, AdPlacementRules.getAdUnitId(62),
                            ViewType.SHOT_LARGE, (FrameLayout) this.itemView.findViewById(R.id.shot_ad_view));
                    this.nativeAdView = adView;
                }

                // load and the tracking event run on every AD bind, including rebinds that reuse
                // the same ad view.
                adView.load();
                EventTracker.trackEvent$default("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
                break;
            default:
                break;
        }

        // Hides only the logo and the close button; the removal entry stays unless the presenter
        // also reports the watermark hidden.
        if (StickerView.Companion.isWatermarkRemoved()) {
            ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).setVisibility(View.GONE);
            ((ImageView) this.itemView.findViewById(R.id.iv_remove_dash_close)).setVisibility(View.GONE);
        }

        if (this.presenter.isWatermarkHidden()) {
            this.hideWatermark();
        }
    }
}
