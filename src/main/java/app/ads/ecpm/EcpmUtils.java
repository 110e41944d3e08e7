/*
 * Reads the shown ad's network placement id and eCPM from GroMore ad objects. It also defers work
 * until the mediation SDK's settings config has loaded. Each getter returns null when the ad has
 * no show eCPM info. waitForConfig either runs the callback at once or registers a config
 * callback, returning a Cancellable that unregisters it.
 */
package app.ads.ecpm;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import ad.log.Cancellable;

import app.display.hdr.device.StringDecryptor;

public final class EcpmUtils {
    static {
        StringDecryptor.decrypt("");
    }

    public static final String getAdNetworkRitId(final GMNativeAd ad) {
        final GMAdEcpmInfo showEcpm = ad.getShowEcpm();
        return showEcpm == null ? null : showEcpm.getAdNetworkRitId();
    }

    public static final String getAdNetworkRitId(final TTLoadBase base) {
        final GMAdEcpmInfo showEcpm = base.getShowEcpm();
        return showEcpm == null ? null : showEcpm.getAdNetworkRitId();
    }

    public static final Double getEcpm(final GMNativeAd ad) {
        final GMAdEcpmInfo showEcpm = ad.getShowEcpm();
        if (showEcpm != null) {
            final String preEcpm = showEcpm.getPreEcpm();
            if (preEcpm != null) {
                // Returns null when the string is not a number, so "abc" gives null while "12.5"
                // gives 12.5.
                return StringsKt.toDoubleOrNull(preEcpm);
            }
        }
        return null;
    }

    public static final Double getEcpm(final TTLoadBase base) {
        final GMAdEcpmInfo showEcpm = base.getShowEcpm();
        if (showEcpm != null) {
            final String preEcpm = showEcpm.getPreEcpm();
            if (preEcpm != null) {
                return StringsKt.toDoubleOrNull(preEcpm);
            }
        }
        return null;
    }

    public static final void removeConfigCallback(final GMSettingConfigCallback callback) {
        GMMediationAdSdk.unregisterConfigCallback(callback);
    }

    public static final void runCallback(final Function0 callback) {
        // Whatever invoke returns is discarded.
        callback.invoke();
    }

    // Runs the callback now if the config is loaded, otherwise once it is; the result cancels the wait.
    public static final Cancellable waitForConfig(final Function0<Unit> callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            callback.invoke();
            // Nothing was registered, so the returned handle has nothing to undo.
            return Cancellable.NoOp.CANCELLABLE;
        }

        // Kept in a local so the returned Cancellable unregisters the very instance that was
        // registered.
        final GMSettingConfigCallback gMSettingConfigCallback = () -> runCallback(callback);
        GMMediationAdSdk.registerConfigCallback(gMSettingConfigCallback);

        return () -> removeConfigCallback(gMSettingConfigCallback);
    }

    // The same wait as waitForConfig.
    public static final Cancellable wrap(final Function0<Unit> callback) {
        // Invokes the caller's callback and returns Unit.INSTANCE to fit Function0<Unit>.
        return waitForConfig(() -> {
            callback.invoke();
            return Unit.INSTANCE;
        });
    }
}
