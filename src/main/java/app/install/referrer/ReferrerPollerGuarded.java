package app.install.referrer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.channel.AppInfo;
import app.ads.core.SerialUtils;
import app.config3.PrefsName;
import app.notice.ReferrerStore;

import app.display.hdr.device.StringDecryptor;

public class ReferrerPollerGuarded extends PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public String getPrefsName() {
        return PrefsName.forContext(AppInfo.getContext());
    }

    @Override
    public boolean hasReferrer() {
        return ReferrerStore.hasKey(StringDecryptor.decrypt(""));
    }

    @Override
    public void poll() {
        // When disabled, only mark the flag without waiting for a device id
        if (!AppInfo.isEnabled()) {
            if (!hasReferrer()) {
                ReferrerStore.setFlag(StringDecryptor.decrypt(""), 1L);
            }
            return;
        }
        int loop = 6;
        while (loop-- > 0) {
            if (hasReferrer()) {
                break;
            }
            String deviceId = SerialUtils.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                continue;
            }
            ReferrerStore.setFlag(StringDecryptor.decrypt(""), 1L);
            KeepAliveManager.getInstance().ensureWatching(StringDecryptor.decrypt(""));
            break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key == null) {
            return;
        }
        if (key.equals(StringDecryptor.decrypt(""))) {
            refresh();
        }
    }
}
