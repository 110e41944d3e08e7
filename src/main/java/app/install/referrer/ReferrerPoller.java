package app.install.referrer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.cache3.AccountStore;
import app.channel.AppInfo;
import app.notice.ReferrerStore;
import app.display.hdr.device.StringDecryptor;

public class ReferrerPoller extends PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public String getPrefsName() {
        return AppInfo.getContext().getPackageName() + StringDecryptor.decrypt("");
    }

    @Override
    public boolean hasReferrer() {
        return ReferrerStore.hasKey(StringDecryptor.decrypt(""));
    }

    @Override
    public void poll() {
        // Up to six attempts, waiting a second whenever no account name is available yet
        int loop = 6;
        while (loop-- > 0) {
            if (hasReferrer()) {
                break;
            }
            String accountName = AccountStore.getAccountName(AppInfo.getContext());
            if (TextUtils.isEmpty(accountName)) {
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
