package app.collage.share.cache.setup.startup;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.order.CameraPrefs;
import app.camera.order.DeviceInfo;
import app.net.http.ApiRequester;
import app.net.http.HttpRequestKt;
import ads.consent.bridge.EventReporterImpl;
import app.account.cancel.SessionManager;
import app.collage.share.startup.ImageLoader2;
import app.share.core.ShareManager;

/**
 * Bootstraps the application by initializing the sharing SDK and configuring
 * the remote API request infrastructure.
 *
 * Also wires up device info and session handling for HTTP requests.
 */
public class AdConfig2 {

    /**
     * The image loader and event reporter are set before config.init(). Any exception from the
     * sharing SDK is swallowed, so the request providers below are still installed.
     */
    public static void init(Context context) {
        try {
            // Configure the sharing SDK with an app-specific image loader
            ShareManager.ShareConfig config = ShareManager.getInstance(context);
            config.setImageLoader(new ImageLoader2() {
                @Override
                public void setBaseUri(String s) {
                    CameraPrefs.getInstance().setBaseUri(s);
                }

                @Override
                public boolean isSaveInSdCard() {
                    return CameraPrefs.getInstance().isSaveInSdCard();
                }

                @Override
                public void setSaveInSdCard(boolean b) {
                    CameraPrefs.getInstance().setSaveInSdCard(b);
                }

                @Override
                public String getBaseUri() {
                    return CameraPrefs.getInstance().getBaseUri();
                }
            });
            config.setEventReporter(new EventReporterImpl());
            config.init();
        } catch (Exception e) {
            // SDK initialization failure is non-fatal for the rest of the app.
        }

        // Wire up device info for API requests
        ApiRequester.setBaseInfoProvider(DeviceInfo::putInfo);

        // Wire up session binding for API requests
        ApiRequester.setStringSigner(s -> SessionManager.INSTANCE.buildParams(context, s));

        // Wire up device info body for HTTP requests
        HttpRequestKt.setBaseInfoProvider(() -> {
            // A new object is built on each call. If DeviceInfo.putInfo throws, the partly filled
            // object is still returned.
            JSONObject result = new JSONObject();
            try {
                DeviceInfo.putInfo(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        });

        // Wire up session binding for HTTP requests
        HttpRequestKt.setSigner(s -> SessionManager.INSTANCE.buildParams(context, s));
    }
}
