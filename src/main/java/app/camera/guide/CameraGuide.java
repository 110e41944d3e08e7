/*
 * Shows first-run guide overlays for the camera and gallery screens and records that they were
 * shown. The gallery guide is a full-screen dialog whose highlight, close button, hand and arrow
 * are placed from the target view's window rectangle. It is kept in a shared static field. When
 * the guide flag is on, taps on it and a delayed task on the shared main-thread handler report
 * clicks and open the VIP purchase flow for non-VIP users. Camera tips are one-time
 * ClickThrottle.StringDecoder popups that need camera permission and an unset CameraPrefs flag. A
 * tagged hand-gesture tip can be closed by searching the window's view tree.
 */
package app.camera.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import valrirel.CutoutEditActivity;

import app.channel.AppInfo;

import app.sizing.DetailRecord;
import app.shared.core.data.state.BaseFragment;
import ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view.GuideDialogs;
import app.guide.view.ClickThrottle;
import ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view.ShapeType;
import app.ui.util.ToastUtils;
import app.camera.order.CameraPrefs;
import app.payment.config.RemoteConfig;
import app.prefs.DefaultPrefs;
import app.account.cancel.SessionManager;
import app.imageshare.VipBuyLauncher;
import ads.consent.bridge.ReportEventsKt;
import app.album.image.GuideManager;
import base.permission.core.AppConfig;
import permission.helper.PermissionManager;

/**
 * 相机引导页面
 */
public class CameraGuide {

    /**
     * Evaluated once when the class is initialized, so later changes in GuideManager are not seen
     * here, while the exposure report after show() asks GuideManager again each time.
     */
    public static final boolean enabled = GuideManager.INSTANCE.isGuideEnabled();
    /**
     * Holds the most recently built gallery guide; only the close button's handler resets it to
     * null, so after a mask tap it keeps pointing at the dialog until the next show replaces it.
     */
    public static GuideDialogs guideDialog;
    /**
     * Shared by every scheduled auto-guide task; the click handlers call
     * removeCallbacksAndMessages(null), which clears everything posted to it, not just one task.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Converts the view's window position and size into a Rect; for a view at window (40, 200)
     * sized 100x60 the result is left 40, top 200, right 140, bottom 260.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    public static GuideDialogs showGalleryGuide(final Context context, View view) {
        if (context == null || view == null) return null;
        // Only one gallery guide is shown at a time, and repeat calls return it while it is
        // showing. A guide that was already closed is replaced by a new one.
        if (guideDialog != null && guideDialog.isShowing()) return guideDialog;
        // Measured before the dialog exists so the highlight and every margin below use the same
        // rectangle; a non-Activity context still returns null after this.
        Rect padding = getViewRect(view);
        if (context instanceof Activity) {
            GuideDialogs.Builder builder = new GuideDialogs.Builder((Activity) context);
            builder.setLayout(R.layout.a1s, root -> {
                TextView titleGuide = root.findViewById(R.id.b2m);
                String titleGuideStr = titleGuide.getContext().getString(R.string.aib);
                // Swaps one color code for another inside the string resource's HTML markup before
                // it is parsed, so the highlighted words render in the second color.
                titleGuideStr = titleGuideStr.replaceAll("#00D07A", "#FF2D67");
                // The flags overload of Html.fromHtml exists only from API 24, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleGuide.setText(Html.fromHtml(titleGuideStr, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    titleGuide.setText(Html.fromHtml(titleGuideStr));
                }

                TextView subGuide = root.findViewById(R.id.b2n);
                String subGuideStr = subGuide.getContext().getString(R.string.aic);
                subGuideStr = subGuideStr.replaceAll("#00D07A", "#FF2D67");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    subGuide.setText(Html.fromHtml(subGuideStr, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    subGuide.setText(Html.fromHtml(subGuideStr));
                }

                View close = root.findViewById(R.id.ug);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) close.getLayoutParams();
                // Pixel size of the dimension resource, reused as the unit for all offsets below.
                int suggest = (int) close.getResources().getDimension(R.dimen.fh);

                // With the example rect (right 140, top 200) and suggest 10, the close button sits
                // at left 130 and top 180, just above and inside the right edge.
                layoutParams2.leftMargin = padding.right - suggest;
                layoutParams2.topMargin = padding.top - suggest * 2;
                close.setLayoutParams(layoutParams2);

                View hand = root.findViewById(R.id.a8y);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hand.getLayoutParams();
                // The hand is placed three units below the view's bottom, top 290 for the example
                // rect.
                layoutParams.topMargin = padding.bottom + suggest * 3;
                hand.setLayoutParams(layoutParams);

                View cancelGuide = root.findViewById(R.id.yw);
                cancelGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the guide flag on, the close button does not close anything; it
                        // cancels pending auto tasks, reports the tap and opens the purchase
                        // screen only for non-VIP users.
                        if (enabled) {
                            handler.removeCallbacksAndMessages(null);
                            ReportEventsKt.reportClick("guide_third_album", null, null, null, null, null, "hand", null);
                            if (!SessionManager.INSTANCE.isVip()) {
                                VipBuyLauncher.launch(AppInfo.getContext(), "guider_third");
                            }
                            return;
                        }
                        if (guideDialog != null) {
                            // A failing dismiss is swallowed so the field is still cleared and the
                            // close click is still reported; the toast shows only when
                            // RemoteConfig reports available.
                            try {
                                guideDialog.dismiss();
                                if (RemoteConfig.isAvailable()) {
                                    ToastUtils.showShortToast(context, R.string.ee);
                                }
                            } catch (Exception ignore) {
                            }
                            guideDialog = null;
                        }
                        ReportEventsKt.reportClick("cutout_guide", null, null, "close", "gallery_page", null, null, null);
                    }
                });
                LottieAnimationView arrow = root.findViewById(R.id.a9u);
                RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
                // For the example rect, the arrow's left margin is 140 - 30 = 110 and its top is
                // the view's vertical center, 230.
                arrowLayoutParams.leftMargin = padding.right - suggest * 3;
                arrowLayoutParams.topMargin = padding.centerY();
                arrow.setLayoutParams(arrowLayoutParams);
                arrow.setImageAssetsFolder("anim");
                arrow.setAnimation(R.raw.g);
                // Marks the gallery guide as shown and reports an exposure each time this layout
                // callback runs.
                DefaultPrefs.putBoolean("key_gallery_already_show_guide", true);
                ReportEventsKt.reportExposure("cutout_guide", null, null, "gallery_page", null, null, null, null, 0L, 0L);
            });
            builder.setShape(ShapeType.ROUNDED_RECTANGLE);
            // Centers the rounded highlight on the target view with its own size, for the example
            // rect center (90, 230) and size 100x60.
            builder.setHighlight(padding.centerX(), padding.centerY(), padding.width(), padding.height());
            builder.setOnMaskClick(event -> {
                // Same behavior as the close button when the flag is on; the dialog is left open.
                if (enabled) {
                    handler.removeCallbacksAndMessages(null);
                    ReportEventsKt.reportClick("guide_third_album", null, null, null, null, null, "hand", null);
                    if (!SessionManager.INSTANCE.isVip()) {
                        VipBuyLauncher.launch(AppInfo.getContext(), "guider_third");
                    }
                    return;
                }

                DetailRecord detailRecord = new DetailRecord();
                detailRecord.source = "gallery_page";
                detailRecord.type = "guide";
                // The count moves from 1 to 2 only when it is exactly 1; any other value is left
                // as it is.
                if (BaseFragment.INSTANCE.getCount() == 1) {
                    BaseFragment.INSTANCE.setCount(2);
                }
                // When RemoteConfig reports available, a toast replaces opening the cutout editor.
                if (RemoteConfig.isAvailable()) {
                    ToastUtils.showShortToast(context, R.string.ee);
                } else {
                    CutoutEditActivity.start(context, detailRecord, "guide", false);
                }
                ReportEventsKt.reportClick("cutout_guide", null, null, "guide", "gallery_page", null, null, null);
            });
            builder.setDismissible();
            builder.setCancelable(true);
            builder.setFullScreen(true);
            guideDialog = builder.build();

            guideDialog.show();

            if (GuideManager.INSTANCE.isGuideEnabled()) {
                ReportEventsKt.reportWithSource("guide_third_album", null, null);
            }
            // Starts the delayed auto path only after the dialog is showing; each call posts
            // another task.
            scheduleAutoGuide();
            return guideDialog;
        }
        return null;
    }

    // 关闭窗口中带 "HandGestureViewTag" 标记的手势提示
    public static boolean dismissHandGesture(Activity activity) {
        ClickThrottle handGestureTips = null;
        // Searches two levels above the content container, so tips attached outside the content
        // view are found too; the activity must not be null.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getParent().getParent();
        View view = contentView.findViewWithTag("HandGestureViewTag");
        if (view != null) {
            // The view found by the tag must be a ClickThrottle, otherwise the cast throws.
            handGestureTips = (ClickThrottle) view;
            handGestureTips.dismiss();
            return true;
        }
        return false;
    }

    public static void showSwitchCameraGuide(Context context) {
        if (context == null) {
            return;
        }

        final AppConfig code = PermissionManager.getManager(context).checkPermission(Manifest.permission.CAMERA);
        if (AppConfig.PERMISSION_GRANTED != code) {
            return;
        }
        boolean hasShow = CameraPrefs.instance().getBoolean("take_photo_switch_camera_guide_shown");
        if (hasShow) {
            return;
        }
        // The flag is written before the Activity check, so a non-Activity context uses up the
        // one-time tip without showing it.
        CameraPrefs.instance().putBoolean("take_photo_switch_camera_guide_shown", true);
        if (context instanceof Activity) {
            ClickThrottle.StringDecoder builder = new ClickThrottle.StringDecoder((Activity) context);
            builder.setText(context.getResources().getString(R.string.ao0));
            builder.setMode(0);
            builder.build().show();
        }
    }

    /**
     * Type 0 is the mode tip, 1 the filter tip and 2 the poster tip; each has its own one-time
     * flag, and any other type returns without showing anything.
     */
    public static void showModeGuide(Context context, int type) {
        if (context == null) {
            return;
        }
        final AppConfig code = PermissionManager.getManager(context).checkPermission(Manifest.permission.CAMERA);
        if (AppConfig.PERMISSION_GRANTED != code) {
            return;
        }
        String keyModeGuide = "";
        String message = "";
        switch (type) {
            case 0:
                keyModeGuide = "take_photo_change_mode_guide_shown";
                message = context.getResources().getString(R.string.ao9);
                break;
            case 1:
                keyModeGuide = "take_photo_switch_filter_guide_shown";
                message = context.getResources().getString(R.string.anz);
                break;
            case 2:
                keyModeGuide = "take_photo_switch_poster_guide_shown";
                message = context.getResources().getString(R.string.ao_);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(keyModeGuide)) {
            return;
        }

        boolean hasShow = CameraPrefs.instance().getBoolean(keyModeGuide);
        if (hasShow) {
            return;
        }
        // As with the switch-camera tip, the flag is set before the Activity check.
        CameraPrefs.instance().putBoolean(keyModeGuide, true);
        if (context instanceof Activity) {
            ClickThrottle.StringDecoder builder = new ClickThrottle.StringDecoder((Activity) context);
            builder.setText(message);
            builder.setMode(1);
            builder.build().show();
        }
    }

    /**
     * After RemoteConfig.getGuideDelay() milliseconds on the main thread, reports an automatic
     * click and opens the purchase screen for non-VIP users, unless a tap already cleared the
     * handler.
     */
    public static void scheduleAutoGuide() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEnabled()) {
                    ReportEventsKt.reportClick("guide_third_album", null, null, null, null, null, "auto", null);
                    if (!SessionManager.INSTANCE.isVip()) {
                        VipBuyLauncher.launch(AppInfo.getContext(), "guider_third");
                    }
                }
            }
        }, RemoteConfig.getGuideDelay());
    }

    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Delegates to showModeGuide with the same type rules.
     */
    public static void show(Context context, int type) {
        showModeGuide(context, type);
    }

    /**
     * After a shot, a hand-gesture tip still on screen is closed.
     */
    public static boolean check(Activity activity) {
        return dismissHandGesture(activity);
    }
}
