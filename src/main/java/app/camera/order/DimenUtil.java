/*
 * Static helpers for camera and rendering code: screen size and density measurements, a one-time
 * device tier stored in CameraPrefs, texture coordinate arrays for a rotation with optional flips,
 * angle snapping for orientation sensor readings, small geometry conversions, and camera opening.
 * The class keeps no state of its own. initDeviceLevel reads and writes CameraPrefs. openCamera
 * runs checkCameraEnabled before CameraHolder opens the camera.
 */
package app.camera.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.camera.device.CameraDisabledException;
import app.camera.device.CameraHardwareException;
import app.camera.device.CameraHolder;
import app.camera.device.CameraManager;
import app.camera.core.module.geometry.Coords;
import app.graphics.core.core.core.rotation.Rotation;

public class DimenUtil {

    /**
     * Throws a bare AssertionError on false, so the check runs even when JVM assertions are
     * disabled.
     */
    public static void assertCondition(boolean booleanValue) {
        if (!booleanValue) {
            throw new AssertionError();
        }
    }

    // Stores 1 for low-end devices (density or RAM too low), 0 otherwise; only runs while unset (-1).
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void initDeviceLevel(Context ctx) {
        if (CameraPrefs.getInstance().getDeviceLevel() != -1) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // When total memory can't be read, the value stays at 1, which is below the 1.8 threshold,
        // so the RAM test alone marks such devices as level 1.
        float ram = 1f;
        if (ConstructorMarker.HAS_TOTAL_MEMORY) {
            // Total RAM in GB
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // 1073741824 is 2^30 bytes, so totalMem becomes gibibytes; for example, 2147483648
            // bytes gives 2.0.
            ram = memoryInfo.totalMem / 1073741824F;
        }
        // Either condition is enough: a 3 GB device below xhdpi density still gets level 1.
        if (displayMetrics.densityDpi < DisplayMetrics.DENSITY_XHIGH || ram < 1.8) {
            CameraPrefs.getInstance().setDeviceLevel(1);
        } else {
            CameraPrefs.getInstance().setDeviceLevel(0);
        }
    }

    /**
     * Picks the base coordinate table for the rotation, then z mirrors the even (x) entries and z2
     * mirrors the odd (y) entries. Flipping builds a new array, but with no flips the Coords table
     * itself is returned, so callers must not write into the result.
     */
    public static float[] getRotation(Rotation rotation, boolean z, boolean z2) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = Coords.TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                coords = Coords.TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                coords = Coords.TEXTURE_ROTATED_270;
                break;
            default:
                coords = Coords.TEXTURE_COORDS;
                break;
        }
        if (z) coords = new float[]{flip(coords[0]), coords[1],
                flip(coords[2]), coords[3],
                flip(coords[4]), coords[5],
                flip(coords[6]), coords[7]};
        if (z2) coords = new float[]{coords[0], flip(coords[1]),
                coords[2], flip(coords[3]),
                coords[4], flip(coords[5]),
                coords[6], flip(coords[7])};
        return coords;

    }

    /**
     * Maps exactly 0 to 1 and every other value to 0, so it mirrors only coordinates that are 0 or
     * 1.
     */
    public static float flip(final float i) {
        return (i == 0f ? 1f : 0f);
    }

    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static float getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Check whether ctx application in front
     *
     * @return true/false
     */
    public static boolean isAppForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name counts, so a separately named
            // process of the same app is not matched.
            if (appProcess.processName.equals(ctx.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Point getScreenSize() {
        WindowManager wm = (WindowManager) CameraApp.getGlobalContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        // getRealSize includes system decoration areas such as the navigation bar; older versions
        // fall back to getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
        return screenSize;
    }

    public static float dpToPx(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return px;
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        // Math.round on floats rounds halves upward: 2.5 becomes 3 and -2.5 becomes -2.
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    /**
     * Only readings inside a band around each right angle snap to it; the gaps return -1. For
     * example, 45 gives -1, 100 gives 90 and 340 gives 0.
     */
    public static int toRightAngle(int degrees) {
        if (degrees > 335 || degrees < 25) {
            return 0;
        } else if (degrees > 70 && degrees < 115) {
            return 90;
        } else if (degrees > 160 && degrees < 200) {
            return 180;
        } else if (degrees > 250 && degrees < 290) {
            return 270;
        }
        return -1;
    }

    // Snaps to the nearest right angle, but only once the change reaches 50 degrees.
    public static int computeRotation(int currentOrientation, int orientation) {
        boolean orientationChanged = true;
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            // Distance is measured the short way around the circle: current 350 and reading 10
            // give 340, then min(340, 20) = 20, which is below 50, so the reading is returned
            // unchanged.
            int dist = Math.abs(currentOrientation - orientation);
            dist = Math.min(dist, 360 - dist);
            orientationChanged = (dist >= 50);
        }
        if (orientationChanged) {
            // Integer division rounds currentOrientation to the nearest multiple of 90: 130 + 45 =
            // 175, 175 / 90 = 1, giving 90; 320 gives 365 / 90 = 4, 360, and % 360 wraps it to 0.
            orientation = (((currentOrientation + 45) / 90) * 90) % 360;
        }
        return orientation;
    }

    public static CameraManager.CameraProxy openCamera(
            Activity activity, int i) throws CameraHardwareException, CameraDisabledException
           {
        // The policy check runs first, so a disabled camera raises CameraDisabledException before
        // CameraHolder.open is tried.
        checkCameraEnabled(activity);
        try {
            return CameraHolder.instance().open(i);
        } catch (CameraHardwareException x) {
            throw x;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void checkCameraEnabled(Activity activity) throws CameraDisabledException
            {
        // When this flag is false the policy is not consulted and no CameraDisabledException is
        // thrown.
        if (ConstructorMarker.HAS_GET_CAMERA_DISABLED) {
            DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(
                    Context.DEVICE_POLICY_SERVICE);
            // A null admin asks whether any active device admin has disabled the camera.
            if (dpm.getCameraDisabled(null)) {
                throw new CameraDisabledException
                        ();
            }
        }
    }
}
