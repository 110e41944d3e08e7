/*
 * Returns a device identifier string: the payload of the record cached by DeviceInfoStore, or a
 * fixed fallback constant.
 */
package app.deviceid;

import android.content.Context;

import app.core.device.identity.util.Layer;

public class DeviceIdHelper {
    
    public static String resolve(Context context) {
        DeviceRecord record = DeviceInfoStore.get(context);
        // A missing record and a payload rejected by Layer.isEmpty both lead to the fallback.
        if (record != null && !Layer.isEmpty(record.getPayload())) {
            return record.getPayload();
        }
        
        // Fallback response when no device info available
        return "ffffffffffffffffffffffff";
    }
    
    // Delegates to resolve
    @Deprecated
    public static String resolveLegacy(Context context) {
        return resolve(context);
    }
}
