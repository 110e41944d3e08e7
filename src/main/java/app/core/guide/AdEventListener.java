/*
 * Decides whether a first-launch onboarding guide should run and, when it should, opens the VIP
 * purchase screen tagged with one of two source names. The nested default implementation works out
 * an attribution-based enabled flag once, in its constructor. It combines that flag with a
 * persisted "finished" flag, the first-launch state and the VIP state. endNewGuide writes the
 * finished flag, which turns the guide off from then on.
 */
package app.core.guide;

import android.content.Context;
import android.util.Log;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.splash.UserAttributionManager;

import app.channel.AppInfo;

import app.payment.config.RemoteConfig;
import app.account.cancel.SessionManager;

import app.imageshare.VipBuyLauncher;

public interface AdEventListener {

    boolean isNewGuideEnable();

    void startNewGuide(Context context);

    void endNewGuide(Context context);

    final class DefaultNewGuide implements AdEventListener {

        public static final boolean DEBUG = false;
        public boolean enabled;

        public DefaultNewGuide() {
            UserAttributionManager manager = UserAttributionManager.INSTANCE;
            Context context = AppInfo.getContext();
            // The attribution is read only here, so a later change in the user's attribution is
            // not seen by an existing instance.
            enabled = manager.getCurUserAttr(context) == UserAttributionManager.AttributionType.UNNATURAL;
        }

        @Override
        public boolean isNewGuideEnable() {
            boolean hasFinished = CommonSharedPrefs.loadBoolean("new_guide_file_name",
                    AppInfo.getContext(), "finish_all_guide_key", false);
            // All four conditions must hold. A missing prefs key reads as false, so until
            // endNewGuide runs the guide counts as unfinished.
            boolean result = enabled && !hasFinished && AppInfo.isFirstLaunch() && !SessionManager.INSTANCE.isVip();
            if (DEBUG)
                Log.e("DefaultNewGuide->", "isNewGuideEnable: 是否未完成所有新人引导： " + !result);
            return result;
        }

        @Override
        public void startNewGuide(Context context) {
            if (isNewGuideEnable()) {
                if (DEBUG)
                    Log.e("DefaultNewGuide->", "startNewGuide: 开启引导");
                // A remote config switch picks the source tag: "new_guide" when it is set,
                // "new_guide2" otherwise.
                if (RemoteConfig.isGuideShown()) {
                    VipBuyLauncher.launch(context, "new_guide");
                } else {
                    VipBuyLauncher.launch(context, "new_guide2");
                }
            } else if (DEBUG)
                Log.e("DefaultNewGuide->", "startNewGuide: 新人引导不可用");
        }


        @Override
        public void endNewGuide(Context context) {
            if (DEBUG)
                Log.e("DefaultNewGuide->", "endNewGuide: 结束引导");
            // Writes the same file and key that isNewGuideEnable reads, so every later check
            // returns false. It uses the app-wide context rather than the argument.
            CommonSharedPrefs.saveBoolean("new_guide_file_name", AppInfo.getContext(), "finish_all_guide_key", true);
        }
    }
}
