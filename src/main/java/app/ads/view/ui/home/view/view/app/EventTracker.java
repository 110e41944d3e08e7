/*
 * Adapts a list of AppContext items into a two-column grid. The constructor computes one fixed
 * cell width from the screen width, createItemViewHolder applies it to each inflated cell, and
 * onBindItemViewHolder hands the item to an ImageLoader2 and wires a click listener. When
 * throttling allows, a click sends one analytics report, opens the item's category as a deep link
 * and then sends a second report carrying the list position.
 */
package app.ads.view.ui.home.view.view.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import app.common.core.main.DisplayUtils;
import app.ui.base.BaseRecyclerAdapter;
import app.camera.order.CameraUtils2;
import app.camera.order.ScanThrottle;
import app.common.view.util.StringDecoder;
import app.deeplink.navigation.DeepLinks;
import app.data.view.view.view.model.AppContext;
import com.bramerel.edit.free.CameraApp;

public final class EventTracker extends BaseRecyclerAdapter<AppContext> {
    public final int COLUMNS = 2;

    public final float SPACING_DP = 16f;

    public float itemWidth;

    /**
     * Reads the screen width once, so cells keep this width even if the screen size later changes;
     * for example, a 1080 px screen with spacing of 48 px gives (1080 - 144) / 2 = 468 px.
     */
    public EventTracker() {
        Context context = CameraApp.Companion.getContext();
        float screenWidth = DisplayUtils.getScreenWidth(context);
        float spacing = CameraUtils2.dp2px(context, SPACING_DP);
        // Spacing on both outer edges and between each pair of columns
        itemWidth = (screenWidth - (spacing * (COLUMNS + 1))) / COLUMNS;
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2u, parent, false);
        view.getLayoutParams().width = (int) itemWidth;
        return new ImageLoader2(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        ImageLoader2 viewHolder = null;
        AppContext wallpaper = getData(position);
        // Positions without data return early, so a recycled view keeps whatever click listener it
        // had before.
        if (wallpaper == null) return;
        if (holder instanceof ImageLoader2) {
            viewHolder = (ImageLoader2) holder;
        }
        if (viewHolder != null) {
            viewHolder.itemView.setOnClickListener(v -> onItemClick(wallpaper, position, v));
            viewHolder.bind(wallpaper);
        }
    }

    public static final void onItemClick(AppContext wallpaper, int position, View v) {
        if (!ScanThrottle.allow(500L)) return;
        // The trailing mask tells which optional parameters take their defaults
        core.analytics.EventTracker.reportDetail$default(StringDecoder.decode(""), null, null,
            null, wallpaper.getId(), null, null, null, null,
            null, null, null, null,
            null, null, null, null,
            131054, null);

        String categoryId = wallpaper.getCategoryId();
        // A null category id becomes an empty string for the deep link check and navigation, but
        // the non-deep-link branch below still reports the raw getCategoryId() value.
        if (categoryId == null) {
            categoryId = "";
        }
        String linkType = !DeepLinks.isDeepLink(categoryId)
                ? StringDecoder.decode("")
                : StringDecoder.decode("");
        String categoryName = !DeepLinks.isDeepLink(categoryId)
                ? wallpaper.getCategoryId()
                : DeepLinks.INSTANCE.resolveDeepLink(categoryId);
        DeepLinks.openDeepLink(categoryId, v.getContext(), null);

        // Sent only after openDeepLink returns, with the position converted to 1-based.
        core.analytics.EventTracker.reportDetail$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""),
            categoryName, null, linkType, null, null,
            null, String.valueOf(position + 1),
            null, null, null, null, null, null,
            129958, null);
    }
}
