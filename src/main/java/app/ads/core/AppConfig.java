package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.display.hdr.device.StringDecryptor;

@SuppressLint({"LongLogTag"})
public class AppConfig {
    public static AppConfig instance;
    public static Application application;
    public @NonNull
    WeakReference<Activity> activityRef = new WeakReference<>(null);

    static {
        // Result unused.
        StringDecryptor.decode("");
    }

    public AppConfig() {
    }

    @NonNull
    public static synchronized AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }

        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        AppConfig.application = application;
    }

    public WeakReference<Activity> getActivity() {
        return activityRef;
    }

    public void setActivity(@Nullable Activity activity) {
        if (activity != null) {
            if (activityRef != null) {
                activityRef.clear();
            }
            activityRef = new WeakReference<>(activity);
        }
    }
}
