/*
 * Gathers device and environment facts for an Android app: SDK level flags, storage volumes and
 * sizes, display, location, network, permission and root signals. It also has helpers that write
 * strings into a FlatBufferBuilder and judge timestamps against refresh windows. Everything is
 * static. The SDK flags, the shared Random and the home-package cache are set in the static
 * initializer and read by later calls. Storage lookup runs from getVolumes through
 * getExternalStoragePath into getStorageSizes, and isRooted combines three separate su checks.
 * Many probes catch their exceptions and fall back to false, null, 0 or an empty string instead of
 * throwing.
 */
package app.core.model;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.cache.config.CacheConfig;
import app.cache.config.ResourceIds;
import app.config3.PermissionHelper;
import app.config3.RemoteServiceConnection;
import app.config3.StorageUtils;
import app.usage.AppTypeEntry;
import common.io.core.stream.StreamCloser;

public class Intrinsics {

    /**
     * Each flag below is fixed once in the static block by comparing Build.VERSION.SDK_INT with a
     * version code, so reads are cheap and never change during the process.
     */
    public static final boolean isAtLeast20;
    public static final boolean isAtLeast19;
    public static final boolean isAtLeast21;
    public static final boolean isAtLeast22;
    public static final boolean isAtLeast18;
    public static final boolean isAtLeast17;
    /**
     * Despite its name this is a plain version flag: it is true when the device runs JELLY_BEAN or
     * later.
     */
    public static final boolean attemptCount;
    public static final boolean isAtLeast23;
    /**
     * True on Android N or later, as set in the static block.
     */
    public static final boolean faceFusionResultLive;

    /**
     * Cache of packages that answer the HOME intent. isLauncherPackage fills it on first use and
     * never clears it.
     */
    public static final HashSet<String> homePackages;
    /**
     * Shared generator used by randomDelayMillis. It is seeded with the wall-clock time, so delays
     * differ between processes started at different moments.
     */
    public static Random random;

    static {
        isAtLeast19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        isAtLeast20 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
        isAtLeast21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        isAtLeast22 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
        isAtLeast18 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        isAtLeast17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        attemptCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        isAtLeast23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        faceFusionResultLive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        homePackages = new HashSet<>();
        random = new Random(System.currentTimeMillis());
    }



    /**
     * Mutable pair of start and end times. The no-argument constructor leaves both at 0.
     */
    public static class EventTracker {
        public long start;
        public long end;

        public EventTracker(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long getEnd() {
            return end;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getStart() {
            return start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public EventTracker() {
        }
    }

    /**
     * One storage volume as reported by getVolumes. removable is stored as an int, 1 for removable
     * and 0 otherwise, not as a boolean.
     */
    public static class AppConfig {
        public String path;
        public int removable;

        public AppConfig(String path, int removable) {
            this.path = path;
            this.removable = removable;
        }
    }

    /**
     * Delegates to the legacy Camera API, which counts the cameras the device exposes.
     */
    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }


    public static class AppContext {
        /**
         * Lists mounted storage volumes by calling hidden StorageManager methods through
         * reflection. It returns null if the service is missing, if reflection fails or if no
         * paths come back. A failure on a single path only skips that path. getMethod throws
         * rather than returning null, so a missing method ends in the outer catch.
         */
        public static List<AppConfig> getVolumes(Context context) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (null == storageManager) {
                return null;
            }

            try {
                Method getVolumeListMethod = storageManager.getClass().getMethod("getVolumeList");
                if (!getVolumeListMethod.isAccessible()) {
                    getVolumeListMethod.setAccessible(true);
                }

                Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                if (null == getVolumePathsMethod) {
                    return null;
                }

                if (!getVolumePathsMethod.isAccessible()) {
                    getVolumePathsMethod.setAccessible(true);
                }

                String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);
                if (paths == null || paths.length == 0) {
                    return null;
                }
                Method getVolumeStateMethod = storageManager.getClass().getMethod(
                        "getVolumeState", String.class);

                if (null == getVolumeStateMethod) {
                    return null;
                }
                // The primary external directory is captured first because, before Lollipop,
                // removability is inferred by comparing each path against it.
                getVolumeStateMethod.setAccessible(true);
                String externalPath = null;
                String storageState = Environment.getExternalStorageState();
                if (TextUtils.equals(Environment.MEDIA_MOUNTED, storageState)) {
                    File file = Environment.getExternalStorageDirectory();
                    if (null != file) {
                        externalPath = file.getAbsolutePath();
                    }
                }

                List<AppConfig> infos = new ArrayList<>();
                for (String path : paths) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    try {
                        String state = (String) getVolumeStateMethod.invoke(storageManager, path);
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            boolean removable;
                            // From Lollipop the platform answers removability per path. On older
                            // versions, every mounted path other than the primary external one
                            // counts as removable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                removable = Environment.isExternalStorageRemovable(new File(path));
                            } else {
                                removable = !TextUtils.equals(path, externalPath);
                            }
                            infos.add(new AppConfig(path, removable ? 1 : 0));
                        }
                    } catch (Exception ignored) {
                    }
                }

                return infos;

            } catch (Exception ignored) {
            }
            return null;
        }

        /**
         * Picks one external storage directory. When getVolumes yields nothing, it falls back to
         * environment variables and then to Environment, and it may still return null.
         */
        public static String getExternalStoragePath(Context context) {
            List<AppConfig> volumes = getVolumes(context);
            if (null == volumes || volumes.isEmpty()) {
                String primaryDirPath = null;
                String externalStorageDir = System.getenv("EXTERNAL_STORAGE");
                if (!TextUtils.isEmpty(externalStorageDir) && AppContext.isExistingDirectory(externalStorageDir)) {
                    primaryDirPath = externalStorageDir;
                }

                // The first SECONDARY_STORAGE entry overrides EXTERNAL_STORAGE only if it exists,
                // reports a nonzero size and differs from it. For example, "/mnt/sd:/mnt/usb"
                // would try "/mnt/sd".
                String secondaryStorage = System.getenv("SECONDARY_STORAGE");
                if (!TextUtils.isEmpty(secondaryStorage)) {
                    String[] dirs = secondaryStorage.split(":");
                    if (dirs.length > 0) {
                        String dirPath = dirs[0];
                        if (isExistingDirectory(dirPath) && getTotalBytes(dirPath) > 0L && !TextUtils.equals(externalStorageDir, dirPath)) {
                            primaryDirPath = dirPath;
                        }
                    }
                }

                // Last resort, used only when neither variable gave a usable directory and primary
                // storage is mounted.
                if (TextUtils.isEmpty(primaryDirPath)
                        && TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                    primaryDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }

                return primaryDirPath;
            } else {
                // First volume, unless a removable one follows
                String path = null;
                // Because each removable entry overwrites path, the last removable volume wins.
                // Volumes [A(0), B(1), C(1)] yield C, and volumes with no removable entry yield A.
                for (AppConfig info : volumes) {
                    if (null == path) {
                        path = info.path;
                    }
                    if (info.removable == 1) {
                        path = info.path;
                    }
                }
                return path;
            }
        }

        /**
         * Total size of the filesystem holding path, computed as block count times block size. Any
         * StatFs failure, such as a bad path, returns 0, which the caller treats as unusable.
         */
        public static long getTotalBytes(String path) {
            long blockCount;
            int blockSize;
            try {
                StatFs statFs = new StatFs(path);
                blockCount = statFs.getBlockCount();
                blockSize = statFs.getBlockSize();
            } catch (Exception e) {
                return 0L;
            }

            return blockCount * blockSize;
        }

        public static boolean isExistingDirectory(String path) {
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }
    }

    /**
     * Returns {-1, -1} when no storage path is found. Otherwise it returns whatever
     * getStorageSizes gives, which can be null.
     */
    public static long[] getExternalStorageSizes(Context context) {
        String path = AppContext.getExternalStoragePath(context);
        return !TextUtils.isEmpty(path) ? getStorageSizes(path) : new long[]{-1L, -1L};
    }

    // Returns {available bytes, total bytes}
    @Nullable
    public static long[] getStorageSizes(String path) {
        // Uses the long getters from API 18 on and the int getters before that. With 4096-byte
        // blocks and 1000 available blocks, the first element is 4,096,000.
        try {
            StatFs statFs = new StatFs(path);
            long blockSize;
            if (isAtLeast18) {
                blockSize = statFs.getBlockSizeLong();
            } else {
                blockSize = statFs.getBlockSize();
            }
            return new long[]{(isAtLeast18 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks())
                    * blockSize, blockSize * (isAtLeast18 ? statFs.getBlockCountLong() : statFs.getBlockCount())};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs cat on the path and appends each byte read as one char until end of stream. It returns
     * null if starting or reading fails.
     */
    public static String readFileContent(String path) {
        String[] command = new String[]{"cat", path};
        StringBuilder builder = new StringBuilder();
        Process process = null;
        InputStream stream = null;

        String content;
        try {
            process = (new ProcessBuilder(command)).start();
            stream = process.getInputStream();

            while (true) {
                int read = stream.read();
                if (read == -1) {
                    content = builder.toString();
                    break;
                }

                builder.append((char) read);
            }
        } catch (Exception e) {
            content = null;
        } finally {
            // The stream is closed and the process is destroyed even after a failure, so no child
            // process is left behind.
            StreamCloser.closeStream(stream);
            if (process != null) {
                process.destroy();
            }

        }

        return content;
    }

    /**
     * Runs load() on a new connection, then returns the static
     * RemoteServiceConnection.remoteVersion, which is whatever that shared field holds after load
     * returns.
     */
    public static String getRemoteVersion(Context context) {
        new RemoteServiceConnection(context).load();
        return RemoteServiceConnection.remoteVersion;
    }

    /**
     * From API 17 it compares the real display size with the size available to the app, and any
     * gap in width or height counts as a navigation bar. For example, a real height of 1920
     * against an app height of 1794 means a bar is present, so the method returns false.
     */
    public static boolean hasNoNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                int realHeight = realMetrics.heightPixels;
                int realWidth = realMetrics.widthPixels;
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int height = metrics.heightPixels;
                hasNavigationBar = realWidth - metrics.widthPixels > 0 || realHeight - height > 0;
            }
        } else {
            // Before API 17, a device with neither a hardware back key (keycode 4) nor a permanent
            // menu key is assumed to show an on-screen bar.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            hasNavigationBar = !KeyCharacterMap.deviceHasKey(4) && !hasMenuKey;
        }

        return !hasNavigationBar;
    }

    /**
     * Both calendars are overwritten with the given times, then compared on YEAR (1), MONTH (2)
     * and DAY_OF_MONTH (5). Each is read in its own calendar's time zone.
     */
    @SuppressLint("WrongConstant")
    public static boolean isSameDay(Calendar calendar, Calendar otherCalendar, long time, long otherTime) {
        calendar.setTimeInMillis(time);
        otherCalendar.setTimeInMillis(otherTime);
        return calendar.get(1) == otherCalendar.get(1)
                && calendar.get(2) == otherCalendar.get(2)
                && calendar.get(5) == otherCalendar.get(5);
    }

    public static boolean isUnknownSourcesEnabled(Context context) {
        // A missing setting reads as 0, which counts as disabled.
        return Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0) != 0;
    }

    /**
     * From API 23 it probes by adding a test location provider under a fixed name and checking
     * that it appears. The probe provider is removed again when it does. If the name was already
     * present, if adding had no visible effect, or if any exception is thrown, the result is
     * false. A missing LocationManager also gives false.
     */
    public static boolean isMockLocationEnabled(Context context) {
        boolean enabled = true;
        if (isAtLeast23) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            try {
                if (!locationManager.getAllProviders().contains("uvvth")) {
                    locationManager.addTestProvider("uvvth", false, false, false, false, false, false, false, 0, 0);

                    if (locationManager.getAllProviders().contains("uvvth")) {
                        locationManager.removeTestProvider("uvvth");
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
            } catch (Exception e) {
                return false;
            }
        } else if (Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0) == 0) {
            enabled = false;
        }

        return enabled;
    }

    /**
     * Returns true only on API 19+ when checkOpNoThrow for this app's uid and package gives 0,
     * which is AppOpsManager.MODE_ALLOWED. Errors leave it false.
     */
    public static boolean isAppOpAllowed(Context context, String op) {
        boolean allowed = false;
        if (isAtLeast19) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }

            try {
                if (appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName()) == 0) {
                    allowed = true;
                }
            } catch (Exception ignored) {
            }
        }

        return allowed;
    }

    /**
     * A result of 0 from PermissionHelper counts as granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.checkPermission(context, permission) == 0;
    }

    /**
     * Returns false for an empty name or for a package that is not installed. Flag 1 asks
     * PackageManager for activity details, but only applicationInfo.flags is read.
     */
    public static boolean isSystemApp(PackageManager packageManager, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        // FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
        return (packageInfo.applicationInfo.flags & 0x81) != 0;
    }

    /**
     * "nfc" is the NFC system service name. A device without NFC hardware has no default adapter,
     * so the result is false.
     */
    public static boolean hasNfcAdapter(Context context) {
        NfcManager nfcManager = (NfcManager) (context.getSystemService("nfc"));
        return nfcManager != null && nfcManager.getDefaultAdapter() != null;
    }

    /**
     * Writes each byte as two uppercase hex digits joined by colons. For example, {0x0A, (byte)
     * 0xFF} becomes "0A:FF", since Formatter prints a negative Byte as its unsigned value. An
     * empty array gives "".
     */
    public static String formatMacAddress(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(":");
            }

            builder.append(String.format("%02X", Byte.valueOf(b)));
        }

        return builder.toString();
    }

    public static boolean isVpnConnected(Context context) {
        return isVpnConnected(context, null);
    }

    /**
     * Which branch runs depends on SDK level and on the network-state permission. Without that
     * permission, even on newer versions, detection falls through to the interface-name checks.
     */
    public static boolean isVpnConnected(Context context, String interfaceName) {
        ConnectivityManager connectivityManager = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
        boolean vpn = false;
        if (connectivityManager == null) {
            return false;
        }
        boolean canReadNetworkState = hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        // Transport type 4 is NetworkCapabilities.TRANSPORT_VPN
        if (isAtLeast23 && canReadNetworkState) {
            // API 23+ looks only at the active network's transports.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    vpn = capabilities.hasTransport(4);
                }
            }
        } else if (isAtLeast21 && canReadNetworkState) {
            // API 21–22 scans every connected network and returns as soon as one carries the VPN
            // transport. interfaceName is ignored on this path.
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null) {
                boolean found = false;
                try {
                    for (Network network : networks) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                            if (capabilities != null) {
                                found |= capabilities.hasTransport(4);
                                if (found) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                return found;
            }
        } else if (!TextUtils.isEmpty(interfaceName)) {
            // Below API 21, or without the permission, a caller-supplied interface name counts as
            // a VPN when it starts with "tun".
            vpn = interfaceName.startsWith("tun");
        } else {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    // Only the first interface that is up is checked
                    if (networkInterface.isUp()) {
                        // Interfaces are visited in the order the JVM enumerates them, so the
                        // result depends on which one is up first.
                        vpn = networkInterface.getName().startsWith("tun");
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return vpn;
    }

    /**
     * Returns true as soon as any of the fixed paths exists on the filesystem. No file is opened
     * or executed.
     */
    public static boolean hasSuBinary() {
        String[] paths = new String[]{
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"};

        for (String path : paths) {
            if ((new File(path)).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs which for su and treats any first line of output as a hit. Any Throwable, such as the
     * which binary being absent, leaves the result false.
     */
    public static boolean hasSuBinaryViaWhich() {
        boolean found = false;
        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (reader.readLine() != null) {
                found = true;
            }
        } catch (Throwable ignored) {
        } finally {
            StreamCloser.closeReader(reader);
            if (process != null) {
                process.destroy();
            }

        }

        return found;
    }


    /**
     * When StatsReporter is enabled, all three checks run even after one hits, so each per-method
     * detail ("1" or "0") and the overall is_root value can be recorded. Otherwise the checks
     * short-circuit at the first positive.
     */
    public static boolean isRooted(Context context) {
        if (StatsReporter.isEnabled()) {
            boolean rooted = false;
            if (hasSuBinary()) {
                Layer.putDetail("is_root", "root_method2", "1");
                rooted = true;
            } else {
                Layer.putDetail("is_root", "root_method2", "0");
            }

            if (hasSuBinaryViaWhich()) {
                Layer.putDetail("is_root", "root_method3", "1");
                rooted = true;
            } else {
                Layer.putDetail("is_root", "root_method3", "0");
            }

            if (getRootIndicatorCount(context) != 0) {
                Layer.putDetail("is_root", "root_flags", "1");
                rooted = true;
            } else {
                Layer.putDetail("is_root", "root_flags", "0");
            }

            if (rooted) {
                Layer.put("is_root", "1");
            } else {
                Layer.put("is_root", "0");
            }
            return rooted;
        } else {
            return hasSuBinary() || hasSuBinaryViaWhich() || getRootIndicatorCount(context) != 0;
        }
    }

    /**
     * Passes a fixed spec to ConstructorMarker.countIndicators. The spec is newline-separated
     * groups, each a key before "=" followed by semicolon-separated file paths or package names.
     * isRooted treats any nonzero count as rooted.
     */
    public static int getRootIndicatorCount(Context context) {
        return ConstructorMarker.countIndicators(context, "su=/data/local/su;/data/local/bin/su;/data/local/xbin/su;/sbin/su;/system/bin/su;/system/bin/.ext/su;/system/bin/failsafe/su;/system/sd/xbin/su;/system/usr/we-need-root/su;/system/xbin/su;/su/bin/su;\npa=com.noshufou.android.su;com.noshufou.android.su.elite;eu.chainfire.supersu;com.koushikdutta.superuser;com.thirdparty.superuser;com.yellowes.su\npb=com.devadvance.rootcloak;com.devadvance.rootcloakplus;de.robv.android.xposed.installer;com.saurik.substrate;com.zachspong.temprootremovejb;com.amphoras.hidemyroot;com.amphoras.hidemyrootadfree;com.formyhm.hiderootPremium;com.formyhm.hideroot\npc=com.koushikdutta.rommanager;com.koushikdutta.rommanager.license;com.dimonvideo.luckypatcher;com.chelpus.lackypatch;com.ramdroid.appquarantine;com.ramdroid.appquarantinepro");
    }

    /**
     * Takes the value after the colon on the first "Hardware" line of /proc/cpuinfo. For example,
     * "Hardware\t: ABC1" splits into "Hardware" and ": ABC1", then becomes "ABC1". It returns ""
     * if there is no such line or reading fails.
     */
    public static String getHardwareName() {
        String hardware = "";
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    String[] parts = line.split("\\s+", 2);
                    if (parts.length >= 2) {
                        hardware = parts[1];
                        // Drop the leading ':' separator
                        if (!TextUtils.isEmpty(hardware) && hardware.length() > 1) {
                            hardware = hardware.trim().substring(1, hardware.length()).trim();
                        }
                    }
                    // Only the first Hardware line is used, even if the split gave fewer than two
                    // parts.
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return hardware;
    }

    /**
     * A null list gives null. Otherwise the list is copied into an array and handled by the array
     * overload.
     */
    public static int[] createStringOffsets(FlatBufferBuilder builder, List<String> strings) {
        if (strings == null) {
            return null;
        }
        String[] array = new String[strings.size()];
        strings.toArray(array);
        return createStringOffsets(builder, array);
    }

    /**
     * The result has one offset per input, in order, so index i of the result matches strings[i].
     */
    public static int[] createStringOffsets(FlatBufferBuilder builder, String[] strings) {
        if (strings == null) {
            return null;
        }
        int length = strings.length;
        int[] offsets = new int[length];

        for (int i = 0; i < length; ++i) {
            offsets[i] = createStringOffset(builder, strings[i]);
        }

        return offsets;
    }

    /**
     * Returns the builder's offset for the string, or 0 when the string is null or createString
     * throws.
     */
    public static int createStringOffset(FlatBufferBuilder builder, String string) {
        int offset = 0;
        if (string != null) {
            try {
                offset = builder.createString(string);
            } catch (Throwable ignored) {
            }
        }

        return offset;
    }

    /**
     * FlatBufferBuilder fills its buffer from the end toward the front, so the finished bytes
     * start at the buffer's position and offset() is their length. Copying that range gives
     * exactly the serialized data. This relies on the buffer having a backing array.
     */
    public static byte[] toByteArray(FlatBufferBuilder builder) {
        ByteBuffer buffer = builder.dataBuffer();
        byte[] array = buffer.array();
        int position = buffer.position();
        int size = builder.offset();
        byte[] bytes = new byte[size];
        System.arraycopy(array, position, bytes, 0, size);
        return bytes;
    }

    /**
     * Integer division truncates, so anything under 2 MiB counts as low. For example, 2,000,000
     * bytes becomes 1 MiB, which gives true.
     */
    public static boolean isStorageLow() {
        // 1M
        return StorageUtils.getAvailableBytes() / 1024L / 1024L <= 1L;
    }

    public static boolean shouldRecheck() {
        // A recheck is due when DimenUtils has no config source or when the cached recheckEnabled
        // flag is on.
        return DimenUtils.getInstance().getConfigSource() == null ||
                CacheConfig.recheckEnabled.getValue();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(ResourceIds.o_isTablet);
    }

    /**
     * Both values are in milliseconds. A start in the future, for example after the clock moves
     * back, also counts as outside. With start=1000 and window=500, now=1600 gives 600 > 500,
     * which is true.
     */
    public static boolean isOutsideWindow(long window, long start) {
        long now = System.currentTimeMillis();
        return now < start || now - start > window;
    }

    /**
     * A record is valid only if times come in pairs, the number of pairs equals the number of
     * types, every type is in -1..9 and every time is positive. At the first broken rule it
     * reports a tag built from prefix and the offending values, then returns true. For example, 6
     * times with 3 types passes the first two checks, while 5 times fails at once.
     */
    public static boolean isInvalidRecord(DimenUtils dimenUtils, AppTypeEntry entry, String prefix) {
        int timeCount = entry.getTimes().length;
        int[] types = entry.getTypes();
        int typeCount = types.length;
        if (timeCount % 2 != 0) {
            StringDecoder.report(dimenUtils, prefix + "_a_u_l_e_" + timeCount);
            return true;
        }
        if (timeCount / 2 != typeCount) {
            StringDecoder.report(dimenUtils, prefix + "_a_u_l_n_m_n_l_" + timeCount + "_" + typeCount);
            return true;
        }
        for (int type : types) {
            if (type < -1 || type > 9) {
                StringDecoder.report(dimenUtils, prefix + "_n_t_i_e_" + type);
                return true;
            }
        }
        for (long time : entry.getTimes()) {
            if (time <= 0L) {
                StringDecoder.report(dimenUtils, prefix + "_t_e_" + time);
                return true;
            }
        }

        return false;
    }

    /**
     * lastTime is in seconds. With a config source, types 6–9, 20, 21 and 25 use the short
     * interval and all others use the normal one. Without a source the interval is 604800000 ms /
     * 1000 = 604800 s, which is seven days. A lastTime ahead of now also makes a refresh due.
     */
    public static boolean isRefreshDue(long lastTime, int type) {
        long interval;
        if (DimenUtils.getInstance().getConfigSource() != null) {
            switch (type) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 20:
                case 21:
                case 25:
                    interval = CacheConfig.shortRefreshInterval.seconds();
                    break;
                default:
                    interval = CacheConfig.refreshInterval.seconds();
                    break;
            }
        } else {
            interval = 604800000L / 1000L;
        }

        long now = currentTimeSeconds();
        return now < lastTime || now - lastTime > interval;
    }

    public static byte toByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Reads device_id from the private preferences file named after the package plus "_dna". It
     * returns null when nothing is stored, and nothing here writes it.
     */
    public static String getStoredDeviceId(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE).getString("device_id", null);
    }

    public static long randomDelayMillis() {
        // Only within the first five minutes of each half hour
        int minute = (Calendar.getInstance().get(Calendar.MINUTE)) % 30;
        // The % 30 above makes this window cover minutes 0–4 and 30–34 of each hour. The delay > 0
        // guard is needed because nextInt rejects a bound of 0. With 60 configured seconds, the
        // result is 0 to 59,000 ms.
        if (minute >= 0 && minute < 5) {
            long delay = CacheConfig.randomDelaySeconds.seconds();
            if (delay > 0) {
                return (random.nextInt((int) delay) * 1000);
            }
        }
        return 0;
    }

    /**
     * Needs the INTERNET permission. It asks Geocoder for one result and joins the country name
     * with whichever of admin area, sub-admin area, locality and sub-locality are non-empty,
     * separated by colons. For example, country "X" and locality "Y" give "X:Y". It returns null
     * when there is no result or on error.
     */
    public static String getAddressName(Context context, double latitude, double longitude) {
        if (!hasPermission(context, "android.permission.INTERNET")) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder builder = new StringBuilder(128);
                builder.append(address.getCountryName());
                String adminArea = address.getAdminArea();
                if (!TextUtils.isEmpty(adminArea)) {
                    builder.append(":");
                    builder.append(adminArea);
                }
                String subAdminArea = address.getSubAdminArea();
                if (!TextUtils.isEmpty(subAdminArea)) {
                    builder.append(":");
                    builder.append(subAdminArea);
                }
                String locality = address.getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    builder.append(":");
                    builder.append(locality);
                }
                String subLocality = address.getSubLocality();
                if (!TextUtils.isEmpty(subLocality)) {
                    builder.append(":");
                    builder.append(subLocality);
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isLauncherPackage(Context context, String packageName) {
        // The cache is filled on the first call that finds it empty. If the HOME query returns
        // nothing, the set stays empty and the query is repeated on the next call.
        if (homePackages.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null) {
                for (ResolveInfo info : resolveInfos) {
                    homePackages.add(info.activityInfo.packageName);
                }
            }
            if (homePackages.isEmpty()) {
                return false;
            }
        }
        return homePackages.contains(packageName);
    }
}
