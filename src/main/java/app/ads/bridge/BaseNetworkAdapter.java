/*
 * Shared base of the network adapters: it holds an app id and app key fixed at construction and
 * leaves each subclass to turn them into the mediation SDK's request info through
 * createRequestInfo.
 */
package app.ads.bridge;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseNetworkAdapter {

    public final String appId;
    public final String appKey;

    public BaseNetworkAdapter(
            final String appId,
            final String appKey
    ) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Ignores the marker and forwards to the two-argument constructor.
     */
    public BaseNetworkAdapter(
            final String appId,
            final String appKey,
            final DefaultConstructorMarker marker
    ) {
        this(appId, appKey);
    }

    public abstract GMNetworkRequestInfo createRequestInfo();

    public final String getAppId() {
        return appId;
    }

    public final String getAppKey() {
        return appKey;
    }
}
