/*
 * Checks storage and camera permission and, when one is missing, hands the request to
 * PermissionActivity2 with a numeric request type. Each request method returns false without
 * starting anything if the needed permissions are already granted, and true once it has started
 * the activity. Instance methods are synchronized on the Sticker object, so concurrent calls on
 * one instance run one at a time.
 */
package app.editor.parcel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import valrirel.PermissionActivity2;

import base.permission.core.AppConfig;
import permission.helper.PermissionManager;

/**
 * 存储权限、相机权限的检查与请求入口，请求交给 PermissionActivity2 发起
 */
public class Sticker {

    public static boolean hasPermission(Context context, String perms) {
        boolean ok = false;
        // Apps targeting below API 23 are checked with PermissionChecker against the calling
        // process and uid. Newer targets go through PermissionManager, where only
        // PERMISSION_GRANTED counts as granted.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            ok = PermissionChecker.checkPermission(context, perms, Binder.getCallingPid(), Binder.getCallingUid(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } else {
            AppConfig config = PermissionManager.getInstance(context).checkPermission(perms);
            ok = AppConfig.PERMISSION_GRANTED == config;
        }
        return ok;
    }

    /**
     * 请求存储权限
     */
    public synchronized boolean requestStoragePermission(Activity activity, String fromSource, boolean retry) {
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        PermissionActivity2.start(activity, 0, fromSource, retry);
        return true;
    }

    /**
     * 是否缺少存储权限
     */
    public synchronized boolean lacksStoragePermission(Context context) {
        return !hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 以请求类型 3 请求存储权限
     */
    public synchronized boolean requestStorageRetry(Activity activity, String fromSource, boolean retry) {
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        // Uses the same check as requestStoragePermission, but passes request type 3 instead of 0.
        PermissionActivity2.start(activity, 3, fromSource, retry);
        return true;
    }

    /**
     * 请求相机和存储权限
     */
    public synchronized boolean requestCameraAndStorage(Activity activity, String fromSource, boolean retry) {
        boolean cameraOk = hasPermission(activity, Manifest.permission.CAMERA);
        boolean storageOk = hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions must be granted to skip the request; if either is missing, type 1 asks
        // for the pair.
        if (cameraOk && storageOk) {
            return false;
        }
        PermissionActivity2.start(activity, 1, fromSource, retry);
        return true;
    }

    /**
     * 请求相机和存储权限，retry 固定为 true
     */
    public synchronized boolean requestCamera(Activity activity, String fromSource) {
        return requestCameraAndStorage(activity, fromSource, true);
    }

    /**
     * 相机权限是否未被授予
     */
    public synchronized boolean isCameraDenied(Context context) {
        // Unlike hasPermission, this always asks PermissionManager, whatever the target SDK
        // version.
        AppConfig config = PermissionManager.getInstance(context).checkPermission(Manifest.permission.CAMERA);
        return AppConfig.PERMISSION_GRANTED != config;
    }

    /**
     * 返回存储权限字符串
     */
    public String storagePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
