/*
 * Chooses which parts of a native ad view go into a returned list. The choice comes from a mode
 * number looked up in PickCloudAdConfig under a key set with setSelectMode. The media view is
 * always included when present. Static helpers pause or resume the ad SDK based on VIP status or
 * an enabled flag.
 */
package app.ad.flow.nativead.core.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.config.AdSdkManager;

import app.ad.flow.nativead.tracking.EventTracker;
import ads.interstitial.PickCloudAdConfig;

public class NativeAdViewSelector {
    public static volatile NativeAdViewSelector instance;
    /**
     * Used only as the config key, in string form, when looking up the mode; it defaults to 0,
     * which gives key "0".
     */
    public int selectMode;

    public static void onVipChanged(boolean isVip) {
        if (!isVip) {
            // The event is logged only when the user is no longer VIP; ads are paused exactly when
            // VIP.
            EventTracker.logEvent("vip_free_ad");
        }
        AdSdkManager.setPaused(isVip);
    }

    /** Lets the ad SDK show ads, or pauses it. */
    public static void setAdEnabled(boolean enabled) {
        AdSdkManager.setPaused(!enabled);
    }

    public static NativeAdViewSelector getInstance() {
        if (instance == null) {
            synchronized (NativeAdViewSelector.class) {
                if (instance == null) {
                    instance = new NativeAdViewSelector();
                }
            }
        }
        return instance;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Null views are skipped, and the media view comes first. Mode 1 adds the title, mode 2 the
     * call-to-action then the body, mode 3 the icon, and mode 4 the icon then the title. Mode 0
     * adds the icon, call-to-action, body and title.
     */
    public List<View> selectViews(NativeMediaView ampMediaView, View iconView, View adCallToActionView, View adBodyView, View adTitleView) {
        ArrayList<View> views;
        int configSelectMode = getConfigSelectMode();
        views = new ArrayList<>();
        addIfNotNull(views, ampMediaView);

        switch (configSelectMode) {
            case 1:
                addIfNotNull(views, adTitleView);
                break;
            case 2:
                addIfNotNull(views, adCallToActionView);
                addIfNotNull(views, adBodyView);
                break;
            case 3:
                addIfNotNull(views, iconView);
                break;
            case 4:
                addIfNotNull(views, iconView);
                addIfNotNull(views, adTitleView);
                break;
            default:
                addIfNotNull(views, iconView);
                addIfNotNull(views, adCallToActionView);
                addIfNotNull(views, adBodyView);
                addIfNotNull(views, adTitleView);
                break;
        }
        return views;
    }

    public final void addIfNotNull(ArrayList<View> views, View button) {
        if (button != null) {
            views.add(button);
        }
    }

    public int getConfigSelectMode() {
        // With selectMode 5, the mode is read from key "5"; a missing key gives mode 0.
        int mode = PickCloudAdConfig.getInstance().getInt(String.valueOf(selectMode), 0);
        // Values outside 0 to 4 fall back to 0, so the default set of all views is used.
        if (mode >= 0 && mode <= 4) {
            return mode;
        }
        return 0;
    }
}
