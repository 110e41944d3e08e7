/*
 * Binds one image card in a two-column grid. The constructor caches the badge and image views and
 * works out a card width once. bind sizes the image to the item's aspect ratio, loads it at that
 * size, decides whether the badge shows, and routes clicks through invokeClick to a callback the
 * caller passes in.
 */
package app.feed.ads.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.camera.order.ScreenUtils;
import app.ui.base.BaseAdapter;
import app.ui.base.DisplayUtils;
import app.main.core.feature.data.model.entity.list.AppContext;
import app.display.hdr.device.ImageLoader;
import app.main.core.feature.ad.core.AppConfig;
import app.account.cancel.SwitchConfigKt;
import app.analytics.core.core.core.holder.EventTracker;
import app.resource.lock.db.ResourceLocks;

public final class DimenUtils extends BaseAdapter.BaseViewHolder {
    public final ImageView badgeView;
    public final ImageView imageView;
    /**
     * Fixed for the holder's whole life and reused by every bind call, so the cards stay the same
     * width.
     */
    public final float cardWidth;

    public DimenUtils(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.badgeView = v.findViewById(R.id.a2w);
        this.imageView = v.findViewById(R.id.a3a);
        // Half of the screen width less 44dp
        this.cardWidth = (ScreenUtils.getScreenWidth(itemView.getContext())
                - DisplayUtils.dpToPx(itemView.getContext(), 44.0F)) / 2;
    }

    /**
     * Called from the listener that bind sets; a null onClick makes the click do nothing, and the
     * clicked view is ignored.
     */
    public static final void invokeClick(final Function1 onClick, final AppContext $data,
                                         final View it) {
        Intrinsics.checkNotNullParameter($data, "$data");
        if (onClick != null) {
            onClick.invoke($data);
        }
    }

    public final void bind(AppContext data, Function1<? super AppContext, Unit> onClick) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Keeps the item's aspect ratio at the fixed card width, e.g. cardWidth 300 with a 600x800
        // item gives 300*800/600 = 400; a zero height falls back to a square card.
        float height = (data.getHeight() != 0) ? cardWidth * data.getHeight() / data.getWidth() : cardWidth;
        ImageView image = this.imageView;
        if (image != null) {
            // Both branches write the computed height, truncated to int; without this write a
            // reused holder would keep the previous item's height.
            if (data.getHeight() != 0) {
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) height;
                }
            } else {
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) height;
                }
            }

            String imgUrl = data.getImageUrl();
            // Asks for the image at the card's pixel size, with the same drawable resource passed
            // in both drawable slots.
            ImageLoader.loadResized$default(
                    image, (int) cardWidth, (int) height, imgUrl, 0.0F, R.drawable.a4y, R.drawable.a4y, null, null, 200, null);
        }

        // Hidden first so a reused holder never keeps an earlier item's badge; items with no ad
        // count end here with it hidden.
        View badge = this.badgeView;
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }

        // Hidden when the app is ad-free; otherwise shown when isShowAd is on, or when the lock is
        // neither locked nor pending, and in the remaining case shown only while the item is not
        // unlocked.
        if (data.getAdCount() > 0) {
            if (AppConfig.ads.isAdFree()) {
                badge = this.badgeView;
                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
            } else if (SwitchConfigKt.isShowAd()) {
                badge = this.badgeView;
                if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                }
            } else if (!EventTracker.lock.isLocked()
                    && !EventTracker.lock.isPending()) {
                badge = this.badgeView;
                if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                }
            } else {
                badge = this.badgeView;
                if (badge != null) {
                    badge.setVisibility(!ResourceLocks.isUnlocked(data.isUnlocked())
                            ? View.VISIBLE
                            : View.GONE);
                }
            }
        }

        // Set again on each bind so a click delivers the item bound now, not one from an earlier
        // bind.
        itemView.setOnClickListener(view -> invokeClick(onClick, data, view));
    }

}
