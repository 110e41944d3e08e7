/*
 * Returns the OAID through ReflectInvoker's static calls after a logged support check, so null
 * means either a null context or no support.
 */
package oaid;

import android.content.Context;
import app.sdk.device.oaid.api.OaidProvider;
import app.sdk.device.oaid.reflect.ReflectInvoker;
import app.sdk.device.oaid.util.ReflectUtil;

/**
 * 调用OAID的实现类：先检查是否支持，再获取OAID。
 */
public class ReflectOaidReader implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // No state is kept between calls, so support is checked on every call.
        boolean supported = ReflectInvoker.isSupported();
        ReflectUtil.logResult("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return ReflectInvoker.getOaid(context);
    }

}
