/*
 * Returns the OAID from OaidLegacySdk's static methods after a logged support check, giving null
 * for a null context or when the SDK reports no support.
 */
package oaid;

import android.content.Context;
import app.sdk.device.oaid.api.OaidProvider;
import app.sdk.device.oaid.legacy.OaidLegacySdk;
import app.sdk.device.oaid.util.ReflectUtil;

/**
 * 静态support方式调用OAID的实现类。
 */
public class StaticOaidReader implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = OaidLegacySdk.isSupported();
        ReflectUtil.logResult("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        // Unlike the lazily initialised readers, no init step comes before these calls.
        return OaidLegacySdk.getOaid(context);
    }

}
