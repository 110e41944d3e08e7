package app.ads.core;

import android.content.Context;

import app.ads.tracking.AdLoaderFactory;
import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;
import app.display.hdr.device.StringDecryptor;

public class AdConfig2 {

    public static final String KEY_SWITCH;
    public static final String KEY_FLAG;

    static {
        // Result unused.
        StringDecryptor.decode("");
        KEY_SWITCH = StringDecryptor.decode("");
        KEY_FLAG = StringDecryptor.decode("");
    }


    public static void setFlag(boolean value) {
        MultiProcessPrefs.putBoolean(
                AppInfo.getContext(),
                KEY_SWITCH,
                KEY_FLAG,
                value
        );
    }

    public static boolean isFlag() {
        return MultiProcessPrefs.getBoolean(
                AppInfo.getContext(),
                KEY_SWITCH,
                KEY_FLAG,
                true);
    }

    /** Told how a rewarded ad went: shown, closed after the reward, or failed. */
    public interface AdEventListener {
        void onAdClosed();

        void onAdFailed(AdLoaderFactory.ErrorWrapper error);

        void onAdShown();
    }

    /**
     * Loads and shows a rewarded ad. No ad network is in the build, so it answers no fill: the listener is told
     * onAdFailed and no reward is given.
     */
    public void loadAd(Context context, AdEventListener listener) {
        listener.onAdFailed(new AdLoaderFactory.ErrorWrapper(-1, "no fill"));
    }

    /** Stores the ad key a page used, under the page's name. */
    public void saveKey(String page, String adKey) {
        MultiProcessPrefs.putString(AppInfo.getContext(), KEY_SWITCH, page, adKey);
    }
}
