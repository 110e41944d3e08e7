package app.metrics.util;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.CRC32;

import javax.net.ssl.SSLSocketFactory;

import org.A17;
import org.A24;

import app.channel.AppInfo;
import app.config3.NibbleCodec;

import AppHolder.support.DeepLinkRouter.strings.StringDecryptor;

@SuppressLint("LongLogTag")
public class SslCompat {

    public static CRC32 crc = new CRC32();

    public static boolean isDisabled() {
        if (System.currentTimeMillis() - AppInfo.getStartTime() > 20000L) {
            String value = AppInfo.getConfigValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return StringDecryptor.decrypt("").equals(value);
        }
        return true;
    }

    public static int getMaxAddresses() {
        try {
            return Math.max(1, Math.min(10, Integer.parseInt(
                    AppInfo.getConfigValue(StringDecryptor.decrypt(""), String.valueOf(10)))));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    public static int getMaxEntries() {
        return 50;
    }

    @Nullable
    public static File fileFor(String key) {
        if (key == null) return null;
        File cacheDir = getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, key);
    }

    public static File getCacheDir() {
        File baseDir = AppInfo.getContext().getFilesDir();
        return new File(baseDir, StringDecryptor.decrypt(""));
    }

    public static long digest(byte[] bytes) {
        crc.reset();
        crc.update(bytes);
        return crc.getValue();
    }

    public static void setSocketFactory(SSLSocketFactory socketFactory) {
        patchSessionCache(socketFactory);
    }

    public static Field delegateField;
    public static Field cacheField;
    public static Field sessionField;

    /**
     * Clears the session cache map of the given factory via reflection and replaces
     * the cache implementation with one matching the API level. Skipped on API 28 and up.
     */
    public static void patchSessionCache(SSLSocketFactory socketFactory) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return;
        try {
            if (delegateField == null) {
                delegateField = socketFactory.getClass().getDeclaredField(NibbleCodec.decode(new byte[]{}));
                delegateField.setAccessible(true);
            }
            Object sslSocketFactory = delegateField.get(socketFactory);
            if (cacheField == null) {
                cacheField = sslSocketFactory.getClass().getDeclaredField(NibbleCodec.decode(new byte[]{}));
                cacheField.setAccessible(true);
            }
            Object cacheMap = cacheField.get(sslSocketFactory);
            Field map = cacheMap.getClass().getDeclaredField(StringDecryptor.decrypt(""));
            map.setAccessible(true);
            ((Map) map.get(cacheMap)).clear();
            if (sessionField == null) {
                sessionField = cacheMap.getClass().getDeclaredField(NibbleCodec.decode(new byte[]{}));
                sessionField.setAccessible(true);
            }
            Object sessionCache = sessionField.get(cacheMap);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (sessionCache instanceof A17) {
                    return;
                }
                sessionField.set(cacheMap, new A17());
            } else {
                if (sessionCache instanceof A24) {
                    return;
                }
                sessionField.set(cacheMap, new A24());
            }
            sessionField.get(cacheMap);
        } catch (Exception e) {
        }
    }
}
