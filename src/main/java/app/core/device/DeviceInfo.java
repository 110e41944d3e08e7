package app.core.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's hardware serials that the system tells apps (none when it tells "unknown").
 */
public final class DeviceInfo {

    @SuppressWarnings("deprecation")
    public static List<String> getDeviceIds(Context context) {
        List<String> ids = new ArrayList<>();
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial)) {
            ids.add(serial);
        }
        return ids;
    }
}
