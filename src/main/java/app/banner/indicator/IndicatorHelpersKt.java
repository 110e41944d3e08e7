/*
 * Builds Sticker settings for a banner's page indicator from color resources and dp sizes
 * converted to pixels. createIndicatorOptions fills a new Sticker for the home-banner look (z
 * true) or the default look, then applies shared settings keyed on getDefaultStyle, which always
 * returns 1.
 */
package app.banner.indicator;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import app.banner.LayerOperationListener;

public final class IndicatorHelpersKt {
    /**
     * Style 2 gives the translucent color, and any other value, including the default 1, gives
     * nc_camera_color_66FF53B5.
     */
    public static final int getIndicatorColor(Context context, int i) {
        return ContextCompat.getColor(context, i != 1 ? i != 2 ? LayerOperationListener.nc_camera_color_66FF53B5 : LayerOperationListener.nc_camera_translucent : LayerOperationListener.nc_camera_color_66FF53B5);
    }

    public static final float dpToPx(Context context, float f) {
        // Scales by display density, so 4 dp at density 2.0 gives 8.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
    }

    public static Sticker createIndicatorOptions$default(Context context, boolean z, int i, Object obj) {
        // When mask bit 2 is set, z falls back to false. obj is never read.
        if ((i & 2) != 0) {
            z = false;
        }
        return createIndicatorOptions(context, z);
    }

    public static final Sticker createIndicatorOptions(Context context, boolean z) {
        Sticker indicatorOptions = new Sticker();
        if (z) {
            indicatorOptions.setColors(ContextCompat.getColor(context, LayerOperationListener.nc_camera_color_home_banner), ContextCompat.getColor(context, LayerOperationListener.nc_camera_color_home_indicator_check));
            indicatorOptions.setRadius(dpToPx(context, 4.0f));
            indicatorOptions.setSize(dpToPx(context, 4.0f), dpToPx(context, 11.0f));
            indicatorOptions.setStrokeWidth(dpToPx(context, 4.0f));
        } else {
            indicatorOptions.setColors(getIndicatorColor(context, getDefaultStyle()), ContextCompat.getColor(context, LayerOperationListener.design_default_color_primary));
            indicatorOptions.setRadius(dpToPx(context, 4.0f));
            indicatorOptions.setSize(dpToPx(context, 4.0f), dpToPx(context, 12.0f));
            indicatorOptions.setStrokeWidth(dpToPx(context, 4.0f));
        }
        indicatorOptions.setAnimationMode(0);
        // The raw value 4 is passed here, not converted with dpToPx like the other sizes.
        indicatorOptions.setSpacing(4);
        // With style 1, round style is off and the inactive color is translucent.
        indicatorOptions.setRoundStyle(isRoundStyle(getDefaultStyle()));
        indicatorOptions.setInactiveColor(getUncheckedColor(context, getDefaultStyle()));
        return indicatorOptions;
    }

    public static final int getUncheckedColor(Context context, int i) {
        // Gives the opposite colors to getIndicatorColor for styles 1 and 2.
        return ContextCompat.getColor(context, i == 2 ? LayerOperationListener.nc_camera_color_66FF53B5 : LayerOperationListener.nc_camera_translucent);
    }

    public static final boolean isRoundStyle(int i) {
        return i == 2;
    }

    public static final int getDefaultStyle() {
        return 1;
    }
}
