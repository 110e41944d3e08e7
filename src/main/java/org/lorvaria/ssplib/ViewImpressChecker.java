/*
 * Decides whether an ad container currently counts as an impression by running a fixed chain of
 * checks that stops at the first failure. The chain checks that the device is interactive, the
 * view is shown, the view meets a size threshold, enough of its area is visible and, for video ad
 * types, enough playback has elapsed. The checker keeps no state of its own and is used through
 * the single INSTANCE. Thresholds depend on the offer's ad type: splash ads are measured against
 * dimensions that UIUtils loads in initDisplayMetrics, and other types against fixed 20-pixel
 * minimums.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.lorvaria.ssplib.util.UIUtils;

import app.display.hdr.device.StringDecryptor;

import textutil.StringBuilderFactory;

public final class ViewImpressChecker {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final ViewImpressChecker INSTANCE = new ViewImpressChecker();

    /**
     * A splash ad needs 70% of the UIUtils width, truncated, so a width of 1080 gives 756. Every
     * other type needs 20.
     */
    private final int getImpressWidthThreshold(Context context, SspAdConstants.AD_TYPE adType) {
        int width;
        if (adType == SspAdConstants.AD_TYPE.SPLASH) {
            UIUtils.INSTANCE.initDisplayMetrics(context);
            width = (int) (((double) UIUtils.INSTANCE.getMWidth$ssplib_1_6_6_glide4xRelease()) * 0.7d);
        } else {
            width = 20;
        }
        return width;
    }

    /**
     * A splash ad needs half of the UIUtils height by integer division, so both 1920 and 1921 give
     * 960. Every other type needs 20.
     */
    private final int getImpressHeightThreshold(Context context, SspAdConstants.AD_TYPE adType) {
        int height;
        if (adType == SspAdConstants.AD_TYPE.SPLASH) {
            UIUtils.INSTANCE.initDisplayMetrics(context);
            height = UIUtils.INSTANCE.getMHeight$ssplib_1_6_6_glide4xRelease() / 2;
        } else {
            height = 20;
        }
        return height;
    }

    private final boolean matchViewImpressSize(Context context, View view, SspAdConstants.AD_TYPE adType) {
        // Both dimensions must reach their thresholds, and a value exactly equal to the threshold
        // passes.
        return view.getWidth() >= getImpressWidthThreshold(context, adType) && view.getHeight() >= getImpressHeightThreshold(context, adType);
    }

    // viewRatio is the minimum visible share of the view, in percent
    private final boolean matchImpressArea(View view, int viewRatio) {
        // A view that is not VISIBLE or has no parent fails before any geometry is measured. A
        // viewRatio of 0 then passes without measuring.
        if (view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return false;
        } else if (viewRatio == 0) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return true;
        } else {
            Rect rect = new Rect();
            // False means no part of the view is visible on screen, so the view fails.
            if (!view.getGlobalVisibleRect(rect)) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                }
                return false;
            }
            int visibleArea = rect.width() * rect.height();
            int viewArea = view.getWidth() * view.getHeight();
            // Multiplying both sides avoids integer division. For example, a 400x300 view (120000)
            // with 400x150 visible (60000) passes at ratio 50, since 6000000 is not less than
            // 6000000, but fails at 51. A view area of zero or less always fails.
            if (viewArea <= 0 || visibleArea * 100 < viewArea * viewRatio) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecryptor.decrypt("") + viewRatio);
                    Log.d(TAG, StringDecryptor.decrypt("") + visibleArea / viewArea);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * isShown is true only when this view and every ancestor are VISIBLE and the view is attached
     * to a window.
     */
    private final boolean matchShownStatus(View view) {
        if (SspSdkKt.DEBUG) {
            String decrypt = StringDecryptor.decrypt("");
            Log.d(TAG, StringBuilderFactory.create(decrypt).append(view.isShown()).toString());
        }
        return view.isShown();
    }

    private final boolean matchVideoDisplayProgress(SspAdOffer offer, int videoProgressMills) {
        // Only the three video ad types are checked against playback, and every other type passes
        // this step.
        if (offer.getAdType$ssplib_1_6_6_glide4xRelease() == SspAdConstants.AD_TYPE.NATIVE_VIDEO || offer.getAdType$ssplib_1_6_6_glide4xRelease() == SspAdConstants.AD_TYPE.INTERSTITIAL_VIDEO || offer.getAdType$ssplib_1_6_6_glide4xRelease() == SspAdConstants.AD_TYPE.REWARD_VIDEO) {
            if (SspSdkKt.DEBUG) {
                String decrypt = StringDecryptor.decrypt("");
                Log.d(TAG, StringBuilderFactory.create(decrypt).append(offer.getVideoMinDuration$ssplib_1_6_6_glide4xRelease()).toString());
                Log.d(TAG, StringDecryptor.decrypt("") + videoProgressMills);
            }
            // The minimum duration is in seconds, converted to milliseconds in long arithmetic. A
            // minimum of 5 needs at least 5000, so 4999 fails. A TrackView without a monitor
            // passes 0, which fails any positive minimum.
            if (((long) videoProgressMills) < ((long) offer.getVideoMinDuration$ssplib_1_6_6_glide4xRelease()) * TimeUnit.SECONDS.toMillis(1)) {
                return false;
            }
            return true;
        } else if (!SspSdkKt.DEBUG) {
            return true;
        } else {
            Log.d(TAG, StringDecryptor.decrypt(""));
            return true;
        }
    }

    public final boolean isScreenOn$ssplib_1_6_6_glide4xRelease(Context context) {
        boolean isInteractive;
        try {
            // A null service or any exception in the lookup gives false, so the whole chain then
            // reports no impression.
            Object systemService = context.getSystemService(StringDecryptor.decrypt(""));
            if (systemService != null) {
                PowerManager pm = (PowerManager) systemService;
                // isInteractive is used from KITKAT_WATCH onward, and isScreenOn on older
                // releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isInteractive = pm.isInteractive();
                } else {
                    isInteractive = pm.isScreenOn();
                }
                return isInteractive;
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    public final boolean isViewImpressed(Context context, View adContainer, SspAdOffer sspAdOffer, int videoProgressMills) {
        // The chain returns false at its first failure and returns true only after all five checks
        // pass. The video progress check comes last, so it applies only to a view that is shown,
        // large enough and sufficiently visible.
        if (!isScreenOn$ssplib_1_6_6_glide4xRelease(context)) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return false;
        } else if (!matchShownStatus(adContainer)) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return false;
        } else if (!matchViewImpressSize(context, adContainer, sspAdOffer.getAdType$ssplib_1_6_6_glide4xRelease())) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return false;
        } else if (!matchImpressArea(adContainer, sspAdOffer.getViewRatio$ssplib_1_6_6_glide4xRelease())) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return false;
        } else if (!matchVideoDisplayProgress(sspAdOffer, videoProgressMills)) {
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
            return false;
        } else {
            return true;
        }
    }
}
