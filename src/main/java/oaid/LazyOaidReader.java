/*
 * Returns the device OAID through the static OaidSdkHelper, initialising it once on the first call
 * with a non-null context and checking support on every call.
 */
package oaid;

import android.content.Context;
import app.sdk.device.oaid.api.OaidProvider;
import app.sdk.device.oaid.helper.OaidSdkHelper;
import app.sdk.device.oaid.util.ReflectUtil;

/**
 * 首次调用时初始化SDK，再获取OAID的实现类。
 */
public class LazyOaidReader implements OaidProvider {
    public boolean initialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            OaidSdkHelper.init(context);
            initialized = true;
        }
        // Support is queried afresh on each call rather than cached, so the initialized flag only
        // guards the init step.
        boolean supported = OaidSdkHelper.isSupported();
        ReflectUtil.logResult("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return OaidSdkHelper.getOaid(context);
    }

}
