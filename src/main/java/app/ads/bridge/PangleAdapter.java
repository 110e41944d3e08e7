/*
 * Builds the Pangle network adapter. It resolves its app key once, from the Pangolin configuration
 * or, in test mode, from the test key map's PANGOLIN entry, and wraps key and app id in a Pangle
 * request info when the mediation SDK asks for one.
 */
package app.ads.bridge;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.lorvaria.mediation.pangolin.PangolinConfiguration;
import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.Intrinsics;
import app.display.hdr.device.StringDecryptor;

public final class PangleAdapter extends BaseNetworkAdapter {

    public PangleAdapter(final String appId) {
        super(appId, resolveAppKey(appId));
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new PangleNetworkRequestInfo(getAppKey(), getAppId());
    }

    private static String resolveAppKey(final String appId) {
        // A null appId or configured key fails these checks and aborts construction.
        Intrinsics.checkNotNullParameter(appId, StringDecryptor.decrypt(""));
        final var appKey = PangolinConfiguration.getInstance()
            .getAppKey();
        Intrinsics.checkNotNullExpressionValue(appKey, StringDecryptor.decrypt(""));
        // In test mode a test app key may replace the configured one.
        if (MediationInitializer.instance.isTestMode()) {
            final var map = TestAppKeyReader.read(
                MediationInitializer.instance.getContext());
            // If the map holds PANGOLIN mapped to null, getOrDefault returns null and the check
            // below throws.
            final var value = map.getOrDefault(
                TestAppKeyReader.TestAppKeyOf.PANGOLIN, appKey);
            Intrinsics.checkNotNullExpressionValue(value,
                StringDecryptor.decrypt(""));
            return value;
        } else {
            return appKey;
        }
    }
}
