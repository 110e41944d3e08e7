/*
 * Builds the Ks network adapter. Its app key is taken from the Kwad configuration and, in test
 * mode, may be replaced by the KW entry of the test key map; createRequestInfo then packs key and
 * app id into a Ks request info for the mediation SDK.
 */
package app.ads.bridge;

import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.lorvaria.mediation.kwad.KwadConfiguration;
import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.Intrinsics;
import app.display.hdr.device.StringDecryptor;

public final class KsAdapter extends BaseNetworkAdapter {

    public KsAdapter(final String appId) {
        super(appId, resolveAppKey(appId));
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new KsNetworkRequestInfo(getAppKey(), getAppId());
    }

    private static String resolveAppKey(final String appId) {
        Intrinsics.checkNotNullParameter(appId, StringDecryptor.decrypt(""));
        final var appKey = KwadConfiguration.getInstance()
            .getAppKey();
        Intrinsics.checkNotNullExpressionValue(appKey, StringDecryptor.decrypt(""));
        // In test mode a test app key may replace the configured one.
        if (MediationInitializer.instance.isTestMode()) {
            // In test mode the test key map is read from the mediation context on each
            // construction, and a missing KW entry keeps the configured key.
            final var map = TestAppKeyReader.read(
                MediationInitializer.instance.getContext());
            final var value = map.getOrDefault(
                TestAppKeyReader.TestAppKeyOf.KW, appKey);
            Intrinsics.checkNotNullExpressionValue(value,
                StringDecryptor.decrypt(""));
            return value;
        } else {
            return appKey;
        }
    }
}
