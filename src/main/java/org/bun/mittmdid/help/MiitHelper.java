package org.bun.mittmdid.help;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.channel.AppInfo;

/**
 * The device's advertising id (OAID) from the MSA SDK. The SDK is asked once; until it answered
 * with a supported id the OAID is empty.
 */
public final class MiitHelper {

    private static volatile String oaid = "";
    private static volatile boolean requested;

    private MiitHelper() {
    }

    public static String getOAID() {
        if (!requested) {
            Context context = AppInfo.getContext();
            if (context != null) {
                requested = true;
                MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> onSupport(isSupport, supplier));
            }
        }
        return oaid;
    }

    static void onSupport(boolean isSupport, IdSupplier supplier) {
        if (isSupport && supplier != null && supplier.isSupported()) {
            String id = supplier.getOAID();
            oaid = id == null ? "" : id;
        }
    }
}
