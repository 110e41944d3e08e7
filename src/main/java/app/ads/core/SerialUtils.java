package app.ads.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

import ads.config.AdSdkManager;
import app.config3.StringCodec;
import app.channel.AppInfo;
import app.core.device.DeviceInfo;
import app.display.hdr.device.StringDecryptor;

public class SerialUtils {
    static {
        StringDecryptor.decrypt("");
        Collections.synchronizedSet(new HashSet<String>());
    }

    private static String deviceId;

    /** This install's device id: built once, then the same for every event. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = buildDeviceId();
        }
        return deviceId;
    }

    /** The analytics session the events of this process belong to. */
    public static String getSessionId() {
        return app.common.session.tracking.Analytics.getSessionId();
    }

    public static String buildDeviceId() {
        Context ctx = AppInfo.getContext();
        // 创建新的唯一设备id
        UUID _uuid = UUID.randomUUID();
        String uuid = _uuid.toString();
        String nanoTime =
            String.valueOf(System.nanoTime());
        String androidId = "";
        String serialNumber = getSerialNumber();
        if (TextUtils.isEmpty(serialNumber) || serialNumber.equals(StringDecryptor.decrypt(""))) {
            androidId = Settings.System.getString(ctx.getContentResolver(),
                StringDecryptor.decrypt(""));
        } else {
            androidId = serialNumber;
        }
        String myDeviceId = uuid + nanoTime + androidId;
        return StringCodec.hash(myDeviceId);
    }

    public static String getOaid() {
        String obtainedOaid = null;
        try {
            obtainedOaid = MiitHelper.getOAID();
        } catch (Exception e) {
        }
        if (obtainedOaid == null || obtainedOaid.length() <= 0 || obtainedOaid.equals(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        return obtainedOaid;
    }

    public static String getSerialNumber() {
        if (!AdSdkManager.isEnabled()) {
            return null;
        }
        String serialStr = null;
        List<String> devices = null;
        try {
            devices = DeviceInfo.getDeviceIds(AppInfo.getContext());
        } catch (Exception e) {
        }
        if (devices != null && devices.size() > 0) {
            serialStr = devices.get(0);
        }
        if (TextUtils.isEmpty(serialStr)) {
            return StringDecryptor.decrypt("");
        }
        return serialStr;
    }

}
