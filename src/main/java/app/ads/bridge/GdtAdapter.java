/*
 * Builds the GDT network adapter, whose app key comes from the GDT configuration or, in test mode,
 * from the test key map, and which turns that key and the app id into a GDT request info for the
 * mediation SDK. Its static load method does not use adapter state; it only forwards a load report
 * to the event tracker.
 */
package app.ads.bridge;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.gdtunion.GDTConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.Intrinsics;
import app.display.hdr.device.StringDecryptor;

public final class GdtAdapter extends BaseNetworkAdapter {

    public GdtAdapter(final String appId) {
        // The key is resolved before the superclass constructor runs and is not read again later.
        super(appId, resolveAppKey(appId));
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new GdtNetworkRequestInfo(getAppKey(), getAppId());
    }

    /** Reports the load of the ad at posId shown on page, with its ad type (e.g. "S" for splash). */
    public static void load(final String page, final String posId, final String adType) {
        // Passes page, the event name "ad_load", posId and adType; every other argument slot is
        // null.
        core.analytics.EventTracker.report$default(page, null, "ad_load", posId, adType,
                null, null, null, null, null, null, 2040, null);
    }

    private static String resolveAppKey(final String appId) {
        Intrinsics.checkNotNullParameter(appId, StringDecryptor.decrypt(""));
        final var appKey = GDTConfiguration.getInstance()
            .getAppKey();
        Intrinsics.checkNotNullExpressionValue(appKey, StringDecryptor.decrypt(""));
        // In test mode a test app key may replace the configured one.
        if (MediationInitializer.instance.isTestMode()) {
            final var map = TestAppKeyReader.read(
                MediationInitializer.instance.getContext());
            final var value = map.getOrDefault(
                TestAppKeyReader.TestAppKeyOf.GDT, appKey);
            Intrinsics.checkNotNullExpressionValue(value,
                StringDecryptor.decrypt(""));
            return value;
        } else {
            return appKey;
        }
    }
}
