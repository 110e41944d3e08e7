package org.lorvaria.mediation.pangolin.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.TTImage;

import java.util.List;

import app.ads.core.ErrorCode;
import app.ads.core.TextPair;

/**
 * Shared helpers of the Pangle adapters: screen size, the express ad size in dp, error mapping
 * and the personal-ads switch.
 */
public final class TTAdManagerHolder {

    /** Pangle's code for a request that found no ad. */
    public static final int CODE_NO_AD = 20001;

    public static int widthPixels;
    public static int heightPixels;
    public static int expressAdWidthDp;
    public static int expressAdHeightDp;

    private static volatile boolean personalAdsStatus = true;

    private TTAdManagerHolder() {
    }

    /** Reads the screen size into widthPixels and heightPixels. */
    public static void getDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * The express ad size in dp: the given width, or the screen width less the margin on both
     * sides when no width is given; the height keeps the given width:height ratio, or is 0 (the
     * ad picks its height) when no height is given.
     */
    public static void computeExpressAdWidth(Context context, int marginDp, int widthDp, int heightDp) {
        int screenWidthDp = px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
        int width = widthDp > 0 ? widthDp : screenWidthDp - 2 * marginDp;
        expressAdWidthDp = Math.max(width, 0);
        expressAdHeightDp = widthDp > 0 && heightDp > 0 ? expressAdWidthDp * heightDp / widthDp : 0;
    }

    /** The app's label, or its package name when it has none. */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : pm.getApplicationLabel(info);
        return label == null || label.length() == 0 ? context.getPackageName() : label.toString();
    }

    /** The app's error for a Pangle error, keeping Pangle's own code and message. */
    public static TextPair getErrorCode(int code, String message) {
        ErrorCode errorCode = code == CODE_NO_AD ? ErrorCode.NO_FILL : ErrorCode.LOAD_FAILED;
        return new TextPair(errorCode.code, errorCode.message, String.valueOf(code), message);
    }

    public static String getImageUrlOrEmpty(TTImage image) {
        return image == null || image.getImageUrl() == null ? "" : image.getImageUrl();
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static boolean getPersonalAdsStatus() {
        return personalAdsStatus;
    }

    public static void setPersonalAdsStatus(boolean status) {
        personalAdsStatus = status;
    }
}
