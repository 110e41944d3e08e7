/*
 * Returns the device OAID through an OaidSdkClient that is built and initialised on the first call
 * with a non-null context, then reused by every later call.
 */
package oaid;

import android.content.Context;
import app.sdk.device.oaid.api.OaidProvider;
import app.sdk.device.oaid.client.OaidSdkClient;
import app.sdk.device.oaid.util.ReflectUtil;

/**
 * 首次调用时创建客户端并记住是否支持，再获取OAID的实现类。
 */
public class CachedOaidReader implements OaidProvider {
    public OaidSdkClient client;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            client = new OaidSdkClient();
            // Only an init result of exactly 1 counts as supported, and because initialized is set
            // right after, a failed init is never retried.
            supported = client.init(context, null) == 1;
            initialized = true;
        }
        ReflectUtil.logResult("getOAID", "isSupported", supported);
        // Both the cached init result and the client's current support check must hold before the
        // OAID is read.
        if (supported && client.isSupported()) {
            return client.getOaid();
        }
        return null;
    }

}
