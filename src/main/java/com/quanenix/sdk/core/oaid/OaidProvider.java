/*
 * Returns the device OAID by delegating to ImageLoader2. A null context or an unsupported device
 * yields null, and the support check result is logged before the lookup.
 */
package com.quanenix.sdk.core.oaid;

import android.content.Context;
import com.quanenix.sdk.core.device.ImageLoader2;
import app.sdk.device.oaid.util.ReflectUtil;

public class OaidProvider implements app.sdk.device.oaid.api.OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean isSupport = ImageLoader2.isSupported(context);
        ReflectUtil.logResult("getOAID", "isSupported", isSupport);
        if (!isSupport) {
            return null;
        }

        String oaId = ImageLoader2.getOaid(context);
        return oaId;
    }
}
