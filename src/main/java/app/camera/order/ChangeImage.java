package app.camera.order;

import bolts.Task;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.ad.flow.nativead.core.view.NativeAdViewSelector;
import app.account.cancel.SessionManager;
import app.account.cancel.SwitchConfigKt;
import com.base.core.util.vip.VipEvents;
import com.bramerel.edit.free.CameraApp;

import kotlin.Unit;

public final class ChangeImage {
    public static final ChangeImage INSTANCE = new ChangeImage();

    /**
     * Bit 0 of i set replaces z with false, so i = 1 always runs a non-forced refresh.
     */
    public static void refreshDefault(ChangeImage instance, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        instance.refresh(z);
    }

    /**
     * Ads are switched off while the current menu has type 1; otherwise they follow the inverse of
     * SwitchConfigKt.isSwitchOn(). Any exception skips the timestamp write, so the next refresh()
     * runs this again.
     */
    public static final Unit updateVipStatus(boolean z) {
        try {
            ItemMenu v = VipApi.INSTANCE.getCurrentMenu();
            if (v == null || v.getType() != 1) {
                if (SwitchConfigKt.isSwitchOn()) {
                    NativeAdViewSelector.setAdEnabled(false);
                } else {
                    NativeAdViewSelector.setAdEnabled(true);
                }
            } else {
                NativeAdViewSelector.setAdEnabled(false);
            }
            if (v != null && v.getType() == 1 && z) {
                VipEvents.post(new VipEvents.Event<>(6));
            }
            CommonSharedPrefs.saveLong("vip_status_sp", CameraApp.getGlobalContext(), "key_last_cache_time", System.currentTimeMillis());
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    public final void refresh(boolean z) {
        if (SwitchConfigKt.isSwitchOn()) {
            NativeAdViewSelector.setAdEnabled(false);
        } else {
            NativeAdViewSelector.setAdEnabled(true);
        }
        // The cached VIP status is reused for 8 hours unless a refresh is forced
        if (z || System.currentTimeMillis() - CommonSharedPrefs.loadLong("vip_status_sp", CameraApp.getGlobalContext(), "key_last_cache_time", 0L) >= 28800000) {
            // Runs off the calling thread; the flag set above holds until the update finishes.
            Task.callInBackground(() -> updateVipStatus(z));
        } else {
            // Inside the cache window, VIP status overrides the switch-based flag.
            NativeAdViewSelector.setAdEnabled(!SessionManager.INSTANCE.isVip());
        }
    }
}
