/*
 * Collects ad personalization, privacy consent, authorization, storage, wallpaper and VIP state
 * into a Bundle through addParams, which is reached via the shared INSTANCE. Every value is read
 * from static helpers and the app's global context at call time, so the bundle reflects the state
 * at the moment of the call. BundleReporter.sendBundle receives the bundle twice in each addParams
 * call: once through addCommonParams and once at the end.
 */
package ads.consent.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import app.camera.order.CameraPrefs;
import app.camera.order.StorageUtils;
import app.account.cancel.SessionManager;
import app.ads.PersonalAdsUtil;
import app.privacy.ui.LinkTextHelper;
import app.channel.AppInfo;
import base.net.core.core.BundleReporter;
import base.stats.core.core.AppContext;

public class AdConfigBundler extends AppContext {
    public static final AdConfigBundler INSTANCE = new AdConfigBundler();
    /**
     * Defaults to true and, in the code shown, changes only through setPersonalized.
     */
    public boolean personalized = true;

    public void setPersonalized(boolean personalized) {
        this.personalized = personalized;
    }

    public final void addCommonParams(Context context, Bundle bundle) {
        BundleReporter.sendBundle(bundle);
    }

    public final void addDebugParams(Context context, Bundle bundle) {

    }

    // Fills the bundle with ad personalization, privacy and app state flags.
    @Override
    public void addParams(Bundle bundle) {
        Context context = CameraApp.getGlobalContext();
        // The personalization flag is added only when ads are available, so consumers must handle
        // its absence.
        if (PersonalAdsUtil.isAdsAvailable()) {
            bundle.putBoolean("personalized_ad_b", PersonalAdsUtil.getStatus());
        }
        // addCommonParams passes the bundle to BundleReporter.sendBundle at this point, when it
        // holds at most the personalization flag.
        addCommonParams(CameraApp.getGlobalContext(), bundle);
        addDebugParams(CameraApp.getGlobalContext(), bundle);
        // The flag is stored inverted: true means no privacy agreement is pending.
        bundle.putBoolean("agree_privacy_b", !LinkTextHelper.isPrivacyPending(context));
        bundle.putBoolean("auth_check_status_b", AppInfo.isAuthCheckPassed());
        // The SD card flag is written only when a secondary storage path exists; a null or empty
        // path omits the key.
        if (!TextUtils.isEmpty(StorageUtils.secondaryPath)) {
            bundle.putBoolean("external_sd_card_b", CameraPrefs.getInstance().isSaveInSdCard());
        }
        bundle.putBoolean("wallpaper_static_b", CameraPrefs.getInstance().isStaticWallpaper());
        bundle.putInt("vip_l", SessionManager.INSTANCE.getVipStatus());
        // This call passes the fully filled bundle, including the privacy, auth and VIP keys added
        // after the first send.
        BundleReporter.sendBundle(bundle);
    }
}
