/*
 * Finds the device's mounted storage volumes and their sizes, caching the results in static fields
 * that every caller shares. getPaths builds the list of primary and secondary storage roots. It
 * takes them from getVolumeList when that yields entries, and otherwise from the EXTERNAL_STORAGE
 * and SECONDARY_STORAGE environment variables and Environment. getVolumeList looks up hidden
 * StorageManager methods by reflection once, keeps only mounted volumes and marks each as primary
 * (0) or removable (1) in a SizeEntry, copying the list into volumes. clearCache and refresh drop
 * the cached paths so the next getPaths rebuilds them, and the size helpers wrap StatFs and return
 * 0 on failure.
 */
package app.camera.order;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.sizing.SizeEntry;

/**
 * A class for retrieving various storage information
 */
public class StorageUtils {

    /**
     * Set after the first reflection attempt even if the lookups threw. A failed lookup is not
     * retried, and its Method field stays null.
     */
    public static boolean initialized;
    public static ArrayList<String> cachedPaths;
    public static Method volumePathsMethod;
    /**
     * These start as "" but clearCache sets them to null, so readers must handle both an empty and
     * a null path.
     */
    public static String secondaryPath = "";
    public static String primaryPath = "";
    /** The external storage root that SAF document ids are taken relative to. */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static Method volumeStateMethod;

    /**
     * Replaced as a whole on each getVolumeList pass that reaches the end; the early null returns
     * leave the previous contents in place.
     */
    public static List<SizeEntry> volumes = new ArrayList<SizeEntry>();

    public static void clearCache() {
        // With cachedPaths null, the next getPaths call rebuilds the list and reassigns these
        // paths.
        primaryPath = null;
        secondaryPath = null;
        cachedPaths = null;
    }

    /** Bytes available at the path; 0 when StatFs fails. */
    public static long getSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getTotalBytes(String path) {
        long totalBytes = 0L;
        try {
            StatFs stat = new StatFs(path);
            // The long cast comes before the multiply so large volumes do not overflow int. For
            // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is more than int can
            // hold.
            totalBytes = stat.getBlockCount() * ((long) stat.getBlockSize());
        } catch (Exception e) {
        }
        return totalBytes;
    }

    public static void refresh(Context context) {
        clearCache();
        // The paths are rebuilt right away only once ConstructorMarker.initialized is set;
        // otherwise the rebuild waits for the next getPaths call.
        if (ConstructorMarker.initialized) {
            getPaths(context);
        }
    }

    public static ArrayList<String> getPaths(Context context) {
        // A built cache is handed back as the very same list object, so every caller shares it.
        if (cachedPaths != null) return cachedPaths;
        if (cachedPaths == null || cachedPaths.isEmpty()) {
            ArrayList<String> paths = new ArrayList<String>();
            List<SizeEntry> volumeList = getVolumeList(context);
            if (volumeList == null || volumeList.isEmpty()) {
                // This fallback runs when reflection gives no mounted volumes; the environment
                // variable counts only if it names an existing directory.
                String environmentPath = System.getenv("EXTERNAL_STORAGE");
                if (!TextUtils.isEmpty(environmentPath) && StorageUtils.isDirectoryPath(environmentPath)) {
                    paths.add(environmentPath);
                    primaryPath = environmentPath;
                }
                String secondStorageValue = System.getenv("SECONDARY_STORAGE");
                if (!TextUtils.isEmpty(secondStorageValue)) {
                    // SECONDARY_STORAGE may list several roots separated by colons, and only the
                    // first is used; "/a:/b" yields "/a". It must be a directory, report a nonzero
                    // size and differ from the primary path.
                    String[] secondStorageArray = secondStorageValue.split(":");
                    if (secondStorageArray.length > 0) {
                        String secondStoragePath = secondStorageArray[0];
                        if (StorageUtils.isDirectoryPath(secondStoragePath)
                                && getTotalBytes(secondStoragePath) > 0L
                                && !TextUtils.equals(environmentPath, secondStoragePath)) {
                            paths.add(secondStoragePath);
                            secondaryPath = secondStoragePath;
                        }
                    }
                }
                // Last resort when nothing else qualified: a mounted external storage directory is
                // recorded as secondaryPath, not primaryPath.
                if (paths.size() <= 0 && TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                    secondaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    paths.add(secondaryPath);
                }
            } else {
                for (SizeEntry sizeEntry : volumeList) {
                    // 0 = primary volume, 1 = secondary (removable) volume
                    if (sizeEntry.index == 0) {
                        if (!TextUtils.isEmpty(sizeEntry.label)) {
                            primaryPath = sizeEntry.label;
                            paths.add(sizeEntry.label);
                        }
                    } else if (sizeEntry.index == 1) {
                        if (!TextUtils.isEmpty(sizeEntry.label)) {
                            secondaryPath = sizeEntry.label;
                            paths.add(sizeEntry.label);
                        }
                    }
                }
            }
            // The cache gets its own copy, so changes to the freshly returned list do not reach
            // cachedPaths.
            if (cachedPaths == null) {
                cachedPaths = new ArrayList<String>(paths);
            } else {
                cachedPaths.clear();
                cachedPaths.addAll(paths);
            }
            return paths;
        }
        return new ArrayList<String>(cachedPaths);
    }

    public static List<SizeEntry> getVolumeList(Context context) {
        if (context == null) {
            return null;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return null;
        }
        synchronized (StorageUtils.class) {
            // Done once under the class lock. If any lookup throws, the later lookups are skipped
            // and their fields stay null.
            if (!initialized) {
                try {
                    Class<?> storageClass = storageManager.getClass();
                    Method getVolumeList = storageClass.getMethod("getVolumeList");
                    getVolumeList.setAccessible(true);
                    volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                    volumePathsMethod.setAccessible(true);
                    volumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);
                    volumeStateMethod.setAccessible(true);
                } catch (Exception e) {
                }
                initialized = true;
            }
        }
        // A null return here makes getPaths fall back to the environment-variable path.
        if (volumePathsMethod == null) return null;
        String[] pathArray = null;
        try {
            pathArray = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (Exception e) {
        }
        if (pathArray == null) return null;
        for (int i = 0; i < pathArray.length; i++) {
        }
        if (volumeStateMethod == null) return null;
        List<SizeEntry> result = null;
        String currentPrimaryPath = null;
        try {
            // The primary path is known only while external storage is mounted; the classification
            // branch below compares against it.
            if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                File primaryDir = Environment.getExternalStorageDirectory();
                if (primaryDir != null) {
                    currentPrimaryPath = primaryDir.getAbsolutePath();
                }
            }
        } catch (Exception e) {
        }
        result = new ArrayList<SizeEntry>();
        for (int i = 0; i < pathArray.length; i++) {
            String path = pathArray[i];
            if (!TextUtils.isEmpty(path)) {
                try {
                    String state = (String) volumeStateMethod.invoke(storageManager, path);
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        int type = 0;
                        // On this branch removability comes from Environment per path; otherwise
                        // any mounted path other than the primary counts as removable.
                        if (ConstructorMarker.isAtLeastO()) {
                            type = Environment.isExternalStorageRemovable(new File(path)) ? 1 : 0;
                        } else {
                            type = TextUtils.equals(path, currentPrimaryPath) ? 0 : 1;
                        }
                        StatFs statFs = new StatFs(path);
                        // Both sizes are widened to long before multiplying, for the same overflow
                        // reason as in getTotalBytes.
                        long totalSize = (long) statFs.getBlockSize() * statFs.getBlockCount();
                        long freeSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                        result.add(new SizeEntry(context, path, type, totalSize, freeSize));
                    }
                } catch (Exception e) {
                }
            }
        }
        volumes.clear();
        volumes.addAll(result);
        return result;
    }

    public static boolean isDirectoryPath(String path) {
        boolean exists = false;
        File dir = new File(path);
        // False for a missing path and for a path that is a plain file.
        if (dir.exists()) {
            exists = dir.isDirectory();
        }
        return exists;
    }

    public static long getFreeBytes(String path) {
        long freeBytes = 0L;
        try {
            StatFs stat = new StatFs(path);
            // int times long is computed in long, so the product does not overflow, and any StatFs
            // failure yields 0.
            freeBytes = stat.getAvailableBlocks() * ((long) stat.getBlockSize());
        } catch (Exception e) {
            freeBytes = 0L;
        }
        return freeBytes;
    }
}
