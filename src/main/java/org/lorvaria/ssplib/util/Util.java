/*
 * Static helpers that gather device and request information: screen size, orientation, hashed
 * device identifiers, network type and Wi-Fi IP, the MAC address, MIME types, readable byte sizes
 * and the package name inside an APK file. Screen size lands in widthPixels and heightPixels only
 * after getDisplayMetrics is called. The Android ID is cached in ANDROID_ID after its first
 * non-empty read. md5 serves both the IMEI and MAC hashing helpers. Several helpers catch
 * exceptions and return an empty string or a default instead of throwing.
 */
package org.lorvaria.ssplib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import org.lorvaria.ssplib.net.ParamHelper;

import sdk.core.common.AppContext;
import app.core.network.info.NetworkUtils;

import app.display.hdr.device.StringDecryptor;

public class Util {

    // 获取屏幕宽高
    public static int widthPixels;
    public static int heightPixels;
    /**
     * Shared by getDownloadProgressT; the static block limits it to one fraction digit, and it
     * formats with the default locale.
     */
    public static NumberFormat mSizeFormat = NumberFormat.getInstance();

    static {
        mSizeFormat.setMaximumFractionDigits(1);
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * fontScale + 0.5f);
    }


    public static int getConfigurationOrientation(Context context) {
        // Returns 1 only for landscape; portrait and undefined both give 0.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Until this runs, the static width and height stay 0; a null context leaves earlier values
     * unchanged.
     */
    public static void getDisplayMetrics(Context context) {
        if (context == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        widthPixels = windowManager.getDefaultDisplay().getWidth();
        heightPixels = windowManager.getDefaultDisplay().getHeight();
    }


     public static String getIMEIForMD5(Context context) {
        // An empty IMEI gives an empty string rather than a hash.
        String imei = ParamHelper.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
           return md5(imei);
        }
        return "";
    }

    public static String getMacFromHardwareForMD5() {
        // Every occurrence of a decoded substring is removed from the MAC text before hashing.
        String mac = getMacFromHardware().replace(StringDecryptor.decrypt(""), "");
        return md5(mac);
    }

    public static String getAndroidId(Context context) {
        // TextUtils.isEmpty covers both null and empty, so an unset setting is read again on the
        // next call rather than cached.
        if (TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        }
        return ANDROID_ID;
    }

    public static String md5(String s) {
        // Null or empty input gives an empty string, not the digest of empty text.
        if (TextUtils.isEmpty(s)) return "";
        String hash = "";
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            byte[] digests = instance.digest(s.getBytes());
            for (byte digest : digests) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
                // toHexString gives "ff"; single-digit results get a decoded prefix.
                int i = digest & 0xFF;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    hex = StringDecryptor.decrypt("") + hex;
                }
                hash += hex;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Starts empty so that getAndroidId reads the setting on its first call.
     */
    public static String ANDROID_ID = "";


    public static String getNetType() {

        String type = "";
        // Maps NetworkUtils' byte code to a label; codes 8 and 9 share one label, and any unlisted
        // code falls to the default.
        byte netTypeInt = NetworkUtils.getNetworkType(AppContext.getContext());
        switch (netTypeInt) {
            case -2:
                type = StringDecryptor.decrypt("");
                break;
            case 2:
                type = StringDecryptor.decrypt("");
                break;
            case 3:
                type = StringDecryptor.decrypt("");
                break;
            case 4:
                type = StringDecryptor.decrypt("");
                break;
            case 8:
            case 9:
                type = StringDecryptor.decrypt("");
                break;
            default:
                type = StringDecryptor.decrypt("");
                break;
        }
        return type;
    }

    public static String getIp() {
        try {
            WifiManager wifiManager = (WifiManager) AppContext.getApplication().getSystemService(StringDecryptor.decrypt(""));
            // Each piece is masked with 0xff after shifting, so it stays within 0..255 even when
            // the top bit of the int is set.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            //获取32位整型IP地址
            int ipAddress = wifiInfo.getIpAddress();
            //按字节由低到高拼接成IP地址
            return (ipAddress & 0xff) + StringDecryptor.decrypt("") +
                    (ipAddress >> 8 & 0xff) + StringDecryptor.decrypt("") +
                    (ipAddress >> 16 & 0xff) + StringDecryptor.decrypt("") +
                    (ipAddress >> 24 & 0xff);
        } catch (Exception ex) {
            // Any exception, such as a missing service or null connection info, gives an empty
            // string.
            return "";
        }
    }

    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface whose name matches the decoded name, ignoring case, is used,
                // and the first match returns even when it has no hardware address.
                if (!nif.getName().equalsIgnoreCase(StringDecryptor.decrypt(""))) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is formatted with a decoded pattern, and then the final character
                    // of the joined result is dropped.
                    res1.append(String.format(StringDecryptor.decrypt(""), b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no interface matches or when enumeration throws.
        return StringDecryptor.decrypt("");
    }

    public static String getMimeType(String url) {
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Null when the extension is not known to the platform's MIME table.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getDownloadProgressT(long size) {
        // Zero has its own label. Sizes below 1024, including negatives, print as whole numbers;
        // larger sizes are divided by 1024 up to three times, so 1536 gives "1.5" plus the second
        // suffix.
        if (size == 0) {
            return StringDecryptor.decrypt("");
        } else if (size < 1024) {
            return "" + size + StringDecryptor.decrypt("");
        } else if (size < 1024 * 1024) {
            return mSizeFormat.format(size / 1024f) + StringDecryptor.decrypt("");
        } else if (size < 1024 * 1024 * 1024) {
            return mSizeFormat.format(size / 1024f / 1024) + StringDecryptor.decrypt("");
        } else {
            return mSizeFormat.format(size / 1024f / 1024 / 1024) + StringDecryptor.decrypt("");
        }
    }

    public static String getPackageNameFromFilePath(Context context, String path) {
        String packageName = "";
        if (TextUtils.isEmpty(path)) return "";
        try {
            PackageManager pm = context.getPackageManager();
            // Parses the archive's manifest without installing it; an unparseable file or any
            // exception leaves the result empty.
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {// 获取到包名

                packageName = info.packageName;
            }
        } catch (Exception ignored) {
        }
        return packageName;
    }
}
