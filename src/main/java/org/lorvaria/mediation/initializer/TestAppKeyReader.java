package org.lorvaria.mediation.initializer;

import android.content.Context;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * The test app keys of the ad networks, used in test mode in place of the configured keys: read
 * from the app's test-key config, one value for each network that has one.
 */
public final class TestAppKeyReader {

    public enum TestAppKeyOf {
        BAIDU,
        GDT,
        KW,
        PANGOLIN
    }

    private TestAppKeyReader() {
    }

    public static Map<TestAppKeyOf, String> read(Context context) {
        Map<TestAppKeyOf, String> keys = new EnumMap<>(TestAppKeyOf.class);
        for (TestAppKeyOf of : TestAppKeyOf.values()) {
            String value = AppInfo.getConfigValue(StringDecryptor.decrypt(""), of.name(), null);
            if (!TextUtils.isEmpty(value)) {
                keys.put(of, value);
            }
        }
        return keys;
    }
}
