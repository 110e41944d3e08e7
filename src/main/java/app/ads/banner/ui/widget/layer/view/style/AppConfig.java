/*
 * Turns a stored dark-mode flag into a theme code, 2 for dark and 1 for light. It picks a main
 * colour or its inverse from that code and builds a BannerView styled either as an outlined banner
 * or as a themed one. createBannerView calls currentTheme again for the text settings, so the
 * background and text colours match only if the flag does not change between those calls.
 */
package app.ads.banner.ui.widget.layer.view.style;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import org.jetbrains.annotations.NotNull;

import app.display.hdr.device.ShareContext;
import app.display.hdr.device.widget.layer.model.BannerView;
import app.ui.base.DisplayUtils;

public final class AppConfig {
    public static final int currentTheme() {
        // Any state other than dark for the NIPAI key gives 1.
        return ShareContext.isDark(ShareContext.Key.NIPAI) ? 2 : 1;
    }

    public static final boolean isDark(int i) {
        // Only 2 counts as dark; 1, 0 or any other value is treated as light.
        return i == 2;
    }

    public static final int themeColor(@NotNull Context context, int i) {
        // Theme 2 gives R.color.ss, and any other code gives R.color.dc. inverseColor swaps the
        // two, so the results always form a contrasting pair.
        return androidx.core.content.ContextCompat.getColor(context, i != 2 ? R.color.dc : R.color.ss);
    }

    public static final int inverseColor(@NotNull Context context, int i) {
        return androidx.core.content.ContextCompat.getColor(context, i != 2 ? R.color.ss : R.color.dc);
    }

    /**
     * Bridge for a defaulted outline argument. For example, a mask of 2 with outline true still
     * builds the non-outlined banner, while a mask of 0 keeps the caller's value.
     */
    public static BannerView createBannerView$default(Context context, boolean outline, int mask, Object obj) {
        // Bit 2 of the mask means outline was left at its default.
        if ((mask & 2) != 0) outline = false;
        return createBannerView(context, outline);
    }

    @NotNull
    public static final BannerView createBannerView(@NotNull Context context, boolean outline) {
        BannerView bannerView = new BannerView();
        // Both branches use the same 4dp corner radius and elevation. The outlined style uses
        // fixed fz/g0 colours and 11dp as the second padding value. The other style uses the theme
        // colour with c5 and 12dp.
        if (outline) {
            bannerView.setColors(androidx.core.content.ContextCompat.getColor(context, R.color.fz), androidx.core.content.ContextCompat.getColor(context, R.color.g0));
            bannerView.setCornerRadius(DisplayUtils.createDp(context, 4.0f));
            bannerView.setPadding(DisplayUtils.createDp(context, 4.0f), DisplayUtils.createDp(context, 11.0f));
            bannerView.setElevation(DisplayUtils.createDp(context, 4.0f));
        } else {
            int currentTheme = currentTheme();
            bannerView.setColors(themeColor(context, currentTheme), androidx.core.content.ContextCompat.getColor(context, R.color.c5));
            bannerView.setCornerRadius(DisplayUtils.createDp(context, 4.0f));
            bannerView.setPadding(DisplayUtils.createDp(context, 4.0f), DisplayUtils.createDp(context, 12.0f));
            bannerView.setElevation(DisplayUtils.createDp(context, 4.0f));
        }
        // These settings apply to both styles. The text colour is the inverse of the theme colour,
        // so in dark theme (2) the text uses R.color.dc.
        bannerView.setGravity(0);
        bannerView.setMaxLines(4);
        bannerView.setTextColorMode(isDark(currentTheme()));
        bannerView.setTextColor(inverseColor(context, currentTheme()));
        return bannerView;
    }

}
