package app.ads.view.ui.home.view.view.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import app.common.view.ext.display.DisplayUtils;
import app.ui.base.BaseRecyclerAdapter;
import app.common.view.ui.DimenUtils;
import app.camera.order.ScanThrottle;
import app.common.view.util.StringDecoder;
import app.common.view.util.analytics.EventReporter;
import app.deeplink.navigation.DeepLinks;
import app.data.view.view.view.model.AppContext;
import com.bramerel.edit.free.CameraApp;

public final class EventTracker extends BaseRecyclerAdapter<AppContext> {
    public final int COLUMNS = 2;

    public final float SPACING_DP = 16f;

    public float itemWidth;

    public EventTracker() {
        Context context = CameraApp.Companion.getContext();
        float screenWidth = DisplayUtils.getScreenWidth(context);
        float spacing = DimenUtils.dp2px(context, SPACING_DP);
        // Spacing on both outer edges and between each pair of columns
        itemWidth = (screenWidth - (spacing * (COLUMNS + 1))) / COLUMNS;
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2u, parent, false);
        view.getLayoutParams().width = (int) itemWidth;
        return new ImageLoader2(view);
    }

    @Override
    public void onBindHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        ImageLoader2 viewHolder = null;
        AppContext wallpaper = getData(position);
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
        EventReporter.report$default(StringDecoder.decode(""), null, null,
            null, wallpaper.getId(), null, null, null, null,
            null, null, null, null,
            null, null, null, null,
            131054, null);

        String categoryId = wallpaper.getCategoryId();
        if (categoryId == null) {
            categoryId = "";
        }
        String linkType = !DeepLinks.Companion.isRoute(categoryId)
                ? StringDecoder.decode("")
                : StringDecoder.decode("");
        String categoryName = !DeepLinks.Companion.isRoute(categoryId)
                ? wallpaper.getCategoryId()
                : DeepLinks.Companion.getRouteName(categoryId);
        DeepLinks.Companion.navigate(categoryId, v.getContext(), null);

        EventReporter.report$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""),
            categoryName, null, linkType, null, null,
            null, String.valueOf(position + 1),
            null, null, null, null, null, null,
            129958, null);
    }
}
