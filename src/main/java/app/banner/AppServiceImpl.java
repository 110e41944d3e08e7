package app.banner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import app.display.hdr.device.privacy.PrivacyPrefs;
import core.base.app.privacy.DownloadListener2;
import kotlin.Unit;

/**
 * The app's AppServiceApi, registered by AppInitializer.setup under each of its holder keys.
 */
public final class AppServiceImpl implements AppServiceApi {

    /**
     * The publish button of the main page opens the camera (CameraActivity.start). The camera screen is
     * called by name, so that the app object, which registers this service, does not need it to build.
     */
    @Override
    public CameraController create(Context context) {
        return activity -> {
            try {
                Class.forName("valrirel.CameraActivity")
                        .getMethod("start", Context.class, String.class, boolean.class, boolean.class)
                        .invoke(null, activity, "home", true, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("camera screen not available", e);
            }
        };
    }

    @Override
    public String getChannel(Context context) {
        return "";
    }

    @Override
    public String getBrand(Context context) {
        return Build.BRAND;
    }

    @Override
    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getOaid(Context context) {
        return "";
    }

    @Override
    public String getImei(Context context) {
        return "";
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Shows the privacy dialog on a page opened before consent; refusing closes the page. */
    @Override
    public void showPrivacyIfNeeded(Activity activity) {
        if (PrivacyPrefs.isAgreed(activity) || !(activity instanceof ComponentActivity)) {
            return;
        }
        PrivacyDialog dialog = PrivacyDialog.DialogFactory.instance().create((ComponentActivity) activity, () -> {
            PrivacyPrefs.setAgreed(activity);
            DownloadListener2.onAgree();
            return Unit.INSTANCE;
        }, () -> {
            activity.finish();
            return Unit.INSTANCE;
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
