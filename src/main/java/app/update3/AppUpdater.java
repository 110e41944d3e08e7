package app.update3;

import android.content.Context;

import org.json.JSONObject;

import app.common.base.util.host.HostConfig;
import app.config3.AppInfo;
import app.net.http.ApiRequester;
import app.permission.prompt.AppUpdateReceiver;
import app.permission.prompt.ImageNotification;
import app.pkginfo.PackageSnapshot;

/**
 * The app's own update check: asks the backend for the offer of this package, keeps an offer newer
 * than the installed version (AppUpdateReceiver) and shows it as a notification while the home
 * screen says it is visible (getPlacement().visible(true)).
 */
public final class AppUpdater {

    public static final String PATH = "api/app/update";

    private static final Placement PLACEMENT = new Placement();

    private AppUpdater() {
    }

    public static Placement getPlacement() {
        return PLACEMENT;
    }

    public static void start(Context context) {
        final Context app = context.getApplicationContext();
        AppUpdateReceiver receiver = AppUpdateReceiver.getInstance();
        receiver.init(app);
        if (!receiver.getConfig().isEnabled(app)) {
            return;
        }
        ApiRequester.query(HostConfig.getHost() + PATH, json -> {
                    json.put("packageName", app.getPackageName());
                    json.put("versionCode", AppInfo.getVersionCode(app));
                }, data -> PackageSnapshot.fromJson((JSONObject) data),
                new ApiRequester.Callback2<PackageSnapshot>() {
                    @Override
                    public void onFail(int code, String errMessage) {
                    }

                    @Override
                    public void onSuccess(PackageSnapshot offer) {
                        onOffer(app, offer);
                    }
                });
    }

    /** Keeps the offer when it is valid and newer than the installed version, then shows it. */
    static void onOffer(Context context, PackageSnapshot offer) {
        if (offer.packageName == null) {
            offer.packageName = context.getPackageName();
        }
        if (!offer.isValid() || offer.versionCode <= AppInfo.getVersionCode(context)) {
            return;
        }
        AppUpdateReceiver.getInstance().saveUpdate(context, offer);
        PLACEMENT.show(context);
    }

    /** Where the offer is shown: only while the home screen is visible. */
    public static final class Placement {
        private boolean visible;

        public void visible(boolean visible) {
            this.visible = visible;
            show(AppUpdateReceiver.getInstance().getContext());
        }

        void show(Context context) {
            if (!visible || context == null) {
                return;
            }
            AppUpdateReceiver.getInstance().dispatch(context, context.getPackageName(),
                    new ImageNotification(context, "home"));
        }
    }
}
