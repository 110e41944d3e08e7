/*
 * Maps a material type code to a download folder and file name under one storage root, which is
 * kept in default shared preferences. getStorageRoot picks and saves that root on first use and
 * creates it if missing. getPathByType adds a folder for each type, and addSuffix picks the file
 * extension for each type.
 */
package app.sticker.download;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import com.filter.camera.lite.store.util.FileHelper;

public class StoragePaths {
    public static void setRootPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_store_res_root_path", path).apply();
    }

    public static String getRootPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("key_store_res_root_path", "");
    }

    /**
     * Example: "abc" with 700000 gives "abc.zip", with 1610000 gives "abc.png", and with any
     * unlisted code such as 100000 gives "abc.img".
     */
    public static String addSuffix(String str, int i) {
        if (i == 200000 || i == 1100000 || i == 1500000 || i == 1600000 || i == 1630000 || i == 1640000) {
            return str + ".7z";
        }
        if (i == 700000) {
            return str + ".zip";
        }
        if (i == 1610000 || i == 1620000) {
            return str + ".png";
        }
        return str + ".img";
    }

    /**
     * Each call goes through getStorageRoot, so the root folder exists afterwards; codes 1600000,
     * 1610000 and 1620000 share one folder.
     */
    public static String getPathByType(Context context, int i) {
        String str;
        if (i == 100000) {
            str = getStorageRoot(context) + File.separator + "picku_puzzle_bg";
        } else if (i == 200000) {
            str = getStorageRoot(context) + File.separator + "picku_filter";
        } else if (i == 700000) {
            str = getStorageRoot(context) + File.separator + "picku_story_template";
        } else if (i != 900000) {
            if (i == 1000000) {
                str = getStorageRoot(context) + File.separator + "picku_status";
            } else if (i == 1100000) {
                str = getStorageRoot(context) + File.separator + "picku_face_swap";
            } else if (i == 1500000) {
                str = getStorageRoot(context) + File.separator + "picku_frame";
            } else if (i == 800000) {
                str = getStorageRoot(context) + File.separator + "picku_cut";
            } else if (i == 1600000 || i == 1610000 || i == 1620000) {
                str = getStorageRoot(context) + File.separator + "picku_spiral";
            } else if (i == 1630000) {
                str = getStorageRoot(context) + File.separator + "picku_pose";
            } else if (i == 1640000) {
                str = getStorageRoot(context) + File.separator + "picku_music";
            } else {
                // Any unlisted code falls into the same folder as 800000.
                str = getStorageRoot(context) + File.separator + "picku_cut";
            }
        } else {
            // Reached only for 900000.
            str = getStorageRoot(context) + File.separator + "picku_sticker";
        }
        return str;
    }

    /** The folder that downloads of material type i go to. */
    public static String getDownloadFilePath(Context context, int i) {
        return getPathByType(context, i);
    }

    /** The file name of a download of material materialId, of type i. */
    public static String getDownloadFileName(String materialId, int i) {
        return addSuffix(materialId, i);
    }

    /** The root the downloaded store materials (cartoon filters) are kept under. */
    public static String getStoreDownRoot(Context context) {
        return getStorageRoot(context);
    }

    /**
     * Synchronized so that concurrent first calls work out and save a single root.
     */
    public static synchronized String getStorageRoot(Context context) {
        String pathStr = getRootPath(context);

        // An unset preference reads as empty, so the root is worked out once and then reused from
        // preferences, even if the storage state changes later.
        if ("".equals(pathStr)) {
            boolean isHasSdCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)
                    && !Environment.isExternalStorageRemovable();
            if (isHasSdCard) {
                File sdDir = context.getExternalFilesDir(null);
                if (sdDir != null) {
                    pathStr = sdDir.getPath();
                }
            }
            if ("".equals(pathStr)) {
                pathStr = context.getFilesDir().getPath();
            }
            // Example: with an external files dir of /x/files, the saved root becomes
            // /x/files/store.
            pathStr += File.separator + "store";
            setRootPath(context, pathStr);
        }

        // Checked on every call, so a root deleted after it was saved is created again.
        if (!FileHelper.exists(pathStr)) {
            FileHelper.createDirs(pathStr);
        }
        return pathStr;
    }
}
