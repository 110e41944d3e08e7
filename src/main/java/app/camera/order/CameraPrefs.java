/*
 * Keeps the camera's user settings in the private "cameraPref" SharedPreferences file, reached
 * through one shared instance. getInstance opens the file lazily with double-checked locking on
 * INSTANCE. After that, every getter and setter touches prefs only while holding lock, and writes
 * go through apply so they are queued rather than written synchronously. Several setters read the
 * old value first and hand old and new to CameraLogger, turning ints and crop types into names
 * with flashModeName, qualityName and cropModeKey. A few reads take their defaults or overrides
 * from RemoteConfig, and refresh swaps prefs for a multi-process handle.
 */
package app.camera.order;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;

import app.channel.AppInfo;

import app.payment.config.RemoteConfig;

import ads.consent.bridge.CameraLogger;

import app.camera.core.common.crop.data.CropType;

public class CameraPrefs {

    /**
     * Created eagerly, but prefs stays null until getInstance runs. Callers must therefore go
     * through getInstance or instance first, because every accessor dereferences prefs.
     */
    public static final CameraPrefs INSTANCE = new CameraPrefs();
    public SharedPreferences prefs;
    /**
     * Guards all reads and writes of prefs and the swap in refresh. It is a different monitor from
     * INSTANCE, which getInstance locks only for the first open.
     */
    public final Object lock = new Object();

    public static CameraPrefs getInstance() {
        // The outer check skips locking once the file is open. The inner check stops two threads
        // that both saw null from each opening the file.
        if (INSTANCE.prefs == null) {
            synchronized (INSTANCE) {
                if (INSTANCE.prefs == null) {
                    INSTANCE.prefs = AppInfo.getContext().getSharedPreferences("cameraPref", Context.MODE_PRIVATE);
                }
            }
        }
        return INSTANCE;
    }

    /** Reads the "cameraPref" file again from disk, so values written elsewhere are seen. */
    public void refresh() {
        synchronized (lock) {
            // Done under lock, so an accessor waiting on lock sees the new handle as soon as this
            // returns.
            prefs = AppInfo.getContext().getSharedPreferences("cameraPref", Context.MODE_MULTI_PROCESS);
        }
    }

    public void setFlashMode(int mode) {
        // Read before the write so the log shows the transition; for example, going from 0 to 2
        // logs "auto" then "on". Unlike the other setters, this one logs even when the mode is
        // unchanged.
        int oldMode = getFlashMode();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("FlashMode", mode);
            editor.apply();
        }
        CameraLogger.logCameraEvent("flash_mode", flashModeName(oldMode), flashModeName(mode));
    }

    /**
     * 1 for a low-end device, 0 otherwise; -1 until DimenUtil.initDeviceLevel has measured it.
     */
    public int getDeviceLevel() {
        synchronized (lock) {
            // -1 is the "not measured yet" sentinel described above, so callers must test for it
            // before treating the value as 0 or 1.
            return prefs.getInt("DeviceLevel", -1);
        }
    }

    public void setDeviceLevel(int level) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("DeviceLevel", level);
            editor.apply();
        }
    }

    public int getFlashMode() {
        synchronized (lock) {
            return prefs.getInt("FlashMode", 0);
        }
    }

    public int getLastFlashMode() {
        synchronized (lock) {
            // The default 1 is "off" in flashModeName's numbering. Nothing in this class writes
            // "LastFlashMode".
            return prefs.getInt("LastFlashMode", 1);
        }
    }

    public int getCurrentMode() {
        synchronized (lock) {
            return prefs.getInt("CurrentMode", 0);
        }
    }

    public void setCropSetting(CropType type) {
        CropType prev = getCropSetting();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            // A null type is stored as an empty string. That is the same value getCropSetting
            // falls back to, so clearing and never setting read back alike through
            // CropType.fromString.
            editor.putString("CropSetting", type == null ? "" : type.toString());
            editor.apply();
        }
        // Logs only a real change between two known types. The first set after an empty or unknown
        // stored value is not logged.
        if (prev != null && type != null && prev != type) {
            CameraLogger.logCameraEvent("camera_mode", cropModeKey(prev), cropModeKey(type));
        }
    }

    public CropType getCropSetting() {
        synchronized (lock) {
            String string = prefs.getString("CropSetting", "");
            return CropType.fromString(string);
        }
    }

    public void setWaterMarkEnable(boolean value) {
        boolean oldValue = isWaterMarkEnabled();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("WaterMarkEnable", value);
            editor.apply();
        }
        // Logged only on an actual change. Because the default is true, a first call with true
        // logs nothing.
        if (oldValue != value) {
            CameraLogger.logCameraState("auto_add_watermark", oldValue, value);
        }
    }

    public boolean isWaterMarkEnabled() {
        synchronized (lock) {
            return prefs.getBoolean("WaterMarkEnable", true);
        }
    }

    public void setWallpaperEnabled(boolean enabled) {
        synchronized (lock) {
            prefs.edit().putBoolean("WallpaperEnabled", enabled).apply();
        }
    }

    public boolean isWallpaperEnabled() {
        synchronized (lock) {
            return prefs.getBoolean("WallpaperEnabled", true);
        }
    }

    /** Whether the device's wallpaper is a still picture rather than a live wallpaper. */
    public boolean isStaticWallpaper() {
        // Not stored in prefs; the system wallpaper service is asked on every call.
        return WallpaperManager.getInstance(AppInfo.getContext()).getWallpaperInfo() == null;
    }

    public void setCameraPictureQuality(int value) {
        int old = getCameraPictureQuality();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CameraPictureQuality", value);
            editor.apply();
        }
        // -1 is the unset default, so the first choice is never logged. A later change from 0 to 2
        // logs "high" then "low".
        if (old != -1 && old != value) {
            CameraLogger.logCameraEvent("photo_quality", qualityName(old), qualityName(value));
        }
    }

    public int getCameraPictureQuality() {
        synchronized (lock) {
            return prefs.getInt("CameraPictureQuality", -1);
        }
    }

    /**
     * These name helpers return null for values outside their switch, and the setters pass that
     * null straight to CameraLogger.
     */
    public final String flashModeName(int mode) {
        switch (mode) {
            case 0: return "auto";
            case 1: return "off";
            case 2: return "on";
            case 3: return "torch";
            default: return null;
        }
    }

    public final String qualityName(int value) {
        switch (value) {
            case 0: return "high";
            case 1: return "standard";
            case 2: return "low";
            default: return null;
        }
    }

    /**
     * The log keys put the ratio in portrait order: CROP_TYPE_4_3 becomes "camera_mode_3_4" and
     * CROP_TYPE_16_9 becomes "camera_mode_9_16". Any other type yields null.
     */
    public final String cropModeKey(CropType type) {
        if (type == null) return null;
        switch (type) {
            case CROP_TYPE_4_3: return "camera_mode_3_4";
            case CROP_TYPE_1_1: return "camera_mode_1_1";
            case CROP_TYPE_16_9: return "camera_mode_9_16";
            default: return null;
        }
    }

    public void setCameraCaptureDelaySound(int mode) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CameraCaptureDelaySound", mode);
            editor.apply();
        }
    }

    public int getCameraCaptureDelaySound() {
        synchronized (lock) {
            return prefs.getInt("CameraCaptureDelaySound", 0);
        }
    }

    public void setTutFilter(boolean tutFilter) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("TutFilter", tutFilter);
            editor.apply();
        }
    }

    public boolean isTutFilter() {
        synchronized (lock) {
            return prefs.getBoolean("TutFilter", true);
        }
    }

    public void setBaseUri(String baseUri) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("BaseUri", baseUri);
            editor.apply();
        }
    }

    public String getBaseUri() {
        synchronized (lock) {
            return prefs.getString("BaseUri", "");
        }
    }

    public void setAutoMirror(boolean autoMirror) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AutoMirror", autoMirror);
            editor.apply();
        }
    }

    public boolean isAutoMirror() {
        synchronized (lock) {
            return prefs.getBoolean("AutoMirror", true);
        }
    }

    public void setBeautyFrontCamera(boolean isFront) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("BeautyFrontCamera", isFront);
            editor.apply();
        }
    }

    public void setBeautyBackCamera(boolean isFront) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("BeautyBackCamera", isFront);
            editor.apply();
        }
    }

    /**
     * Writes into the same file as the named settings, so a key such as "FrontCamera" passed here
     * overwrites that setting.
     */
    public void putBoolean(String key, boolean value) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public boolean getBooleanFlag(String key) {
        synchronized (lock) {
            // Defaults to false, while most named boolean getters here default to true. Reading a
            // named key through this method can therefore give a different answer when the key was
            // never written.
            return prefs.getBoolean(key, false);
        }
    }

    public void setResidentNotificationEnabled(boolean enabled) {
        synchronized (lock) {
            prefs.edit().putBoolean("residentNotificationEnabled", enabled).apply();
        }
    }

    public boolean isResidentNotificationEnabled() {
        // The remote block wins over everything. Next, if remote config does not allow the
        // notification, the stored user choice is ignored. Only when it is allowed does the stored
        // value count, with true as the default at that point.
        if (RemoteConfig.isResidentNotificationBlocked()) {
            return false;
        }
        boolean defaultEnabled = RemoteConfig.isResidentNotificationAllowed();
        if (!defaultEnabled) {
            return false;
        }
        synchronized (lock) {
            return prefs.getBoolean("residentNotificationEnabled", defaultEnabled);
        }
    }

    public void setScreenshotsEnabled(boolean enabled) {
        synchronized (lock) {
            prefs.edit().putBoolean("ScreenshotsEnabled", enabled).apply();
        }
    }

    public boolean isScreenshotsEnabled() {
        // The remote default applies only until the user stores a choice; after that the stored
        // value is returned.
        boolean defaultEnabled = RemoteConfig.getDefaultScreenshotsEnabled();
        synchronized (lock) {
            return prefs.getBoolean("ScreenshotsEnabled", defaultEnabled);
        }
    }

    public void setSaveInSdCard(boolean status) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SaveInSDCard", status);
            editor.apply();
        }
    }

    public boolean isSaveInSdCard() {
        synchronized (lock) {
            return prefs.getBoolean("SaveInSDCard", false);
        }
    }

    public void setCameraSdcardGuideShown(boolean status) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("CameraSdcardGuide", status);
            editor.apply();
        }
    }

    public boolean isCameraSdcardGuideShown() {
        synchronized (lock) {
            // Defaults to true, so the guide counts as already shown until something stores false.
            return prefs.getBoolean("CameraSdcardGuide", true);
        }
    }

    public void setRecentToolTipShown() {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            // Only ever stores true, and no reader of "RecentToolTip" exists in this class.
            editor.putBoolean("RecentToolTip", true);
            editor.apply();
        }
    }

    public void setFrontCamera(boolean isFront) {
        int oldFront;
        synchronized (lock) {
            // The old value is read inside the same lock as the write, so no other lock holder can
            // change it in between. Facing is logged as 0 or 1 on every call, even if unchanged.
            oldFront = isFrontCamera() ? 1 : 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("FrontCamera", isFront);
            editor.apply();
        }
        // logged with the previous and the stored facing
        CameraLogger.logCameraTiming("camera_facing", oldFront, isFront ? 1 : 0);
    }

    public boolean isFrontCamera() {
        synchronized (lock) {
            return prefs.getBoolean("FrontCamera", true);
        }
    }

    public boolean isFirstClickSetting() {
        synchronized (lock) {
            return prefs.getBoolean("first_click_setting", true);
        }
    }

    public void setFirstClickSetting(boolean isFirst) {
        // Goes through the generic putBoolean, using the same key that isFirstClickSetting reads.
        this.putBoolean("first_click_setting", isFirst);
    }

    /**
     * Self-timer seconds before a shot; 0 (the default) shoots at once.
     */
    public void setTimer(int seconds) {
        synchronized (lock) {
            // Stored as given with no range check; getTimerSetting returns 0 when nothing was
            // stored.
            prefs.edit().putInt("Timer", seconds).apply();
        }
    }

    public int getTimerSetting() {
        synchronized (lock) {
            return prefs.getInt("Timer", 0);
        }
    }

    public void setCropIndex(int index) {
        synchronized (lock) {
            prefs.edit().putInt("CropIndex", index).apply();
        }
    }

    /**
     * false stops the SD-card permission dialog from showing again.
     */
    public void setSdCardDialogShown(boolean enabled) {
        synchronized (lock) {
            prefs.edit().putBoolean("SdCardDialog", enabled).apply();
        }
    }

    /**
     * Reads the "SdCardDialog" key that setSdCardDialogShown writes, defaulting to true so the
     * dialog is allowed until it is turned off.
     */
    public boolean isSdCardDialogEnabled() {
        synchronized (lock) {
            return prefs.getBoolean("SdCardDialog", true);
        }
    }

    public void setNoSetting(boolean noSetting) {
        synchronized (lock) {
            prefs.edit().putBoolean("NoSetting", noSetting).apply();
        }
    }

    public void setCameraType(int type) {
        synchronized (lock) {
            prefs.edit().putInt("CameraType", type).apply();
        }
    }

    /**
     * Drops the camera's temporary files (cache/camera), before the album is opened for a new
     * photo.
     */
    public void clearCache() {
        // listFiles returns null when cache/camera is missing or is not a directory, hence the
        // null check. Only direct children are deleted: File.delete fails on a non-empty
        // subdirectory, and failures are ignored.
        java.io.File[] files = new java.io.File(AppInfo.getContext().getCacheDir(), "camera").listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Alias of getInstance with the same lazy open.
     */
    public static CameraPrefs instance() {
        return getInstance();
    }

    /**
     * Alias of getBooleanFlag, so unknown keys also read as false here.
     */
    public boolean getBoolean(String key) {
        return getBooleanFlag(key);
    }
}
