/*
 * Shows a centered guide dialog that cannot be cancelled by the system. It pages through
 * recommended PopupData entries in a looping ViewPager2, may count down from attemptCount seconds,
 * and may host a native ad. One main-looper Handler carries two messages: 1000 ticks the countdown
 * once a second and, at zero, runs the same action as the experience button; 1001 advances the
 * pager five seconds after each page selection, but only when there is no countdown. onViewCreated
 * wires the buttons, records the show in ListUtils, starts the countdown or hides it, and lays out
 * the ad. It then calls setupPager, which builds the adapter, and only after that is pageKey set
 * to the current item's id. Exits through back, close, cancel, lottie and the experience button
 * clear the handler queue, and all of them except cancel log a func_rec_guide event named by
 * key_type and pageKey.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import valrirel.BannerIndicator;
import valrirel.InterruptibleLottieView;

import app.channel.AppInfo;
import app.camera.core.common.util.DisplayUtils;
import app.display.hdr.device.ShareContext;
import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import ads.interstitial.PickCloudAdConfig;
import app.display.hdr.device.order.ListUtils;
import app.camera.order.PopupType;
import app.camera.order.PopupData;
import app.camera.core.ui.dialog.Converter;
import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.analytics.EventTracker;
import app.banner.indicator.IndicatorHelpersKt;
import app.banner.indicator.Sticker;

public final class ExperienceGuideDialog extends BaseDialogFragment {
    /**
     * Static, so the flag is shared by every instance. onStop sets it when a countdown is running,
     * and onStart reads it to decide whether to schedule one new tick.
     */
    public static boolean isTimerPaused;
    public static final Companion Companion = new Companion(null);
    /**
     * Called on back dismissal, by the cancel text, from the adapter's item-cancel callback, and
     * by onDismissAction when its deep link navigates. Nulled when the view or fragment is
     * destroyed.
     */
    public CancelListener cancelListener;
    /**
     * Only onDismissAction uses it, and only after a deep link navigates; it receives the tapped
     * view.
     */
    public View.OnClickListener clickListener;
    /**
     * Milliseconds left in the countdown. onViewCreated seeds it with attemptCount * 1000, and
     * each 1000 message subtracts 1000, so it is always a whole number of seconds. onStart and
     * onStop treat a value above 0 as a running countdown.
     */
    public long remainingMillis;
    /**
     * Id of the item the pager currently shows. It is null until setupPager has run, and is then
     * refreshed on every page selection. It is sent with events and compared by isSceneStore.
     */
    public String pageKey;
    /**
     * Runs on the main looper, so the view lookups in handleMessage happen on the UI thread. It
     * carries only codes 1000 and 1001.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int key = msg.what;
            // Countdown tick. Example with attemptCount 3: "3s" is shown at start, the ticks give
            // 2000 ("2s"), then 1000 ("1s"), then 0, which ends the countdown after three seconds.
            if (key == 1000) {
                // 倒计时逻辑
                remainingMillis = remainingMillis - 1000;
                if (remainingMillis <= 0) {
                    // 倒计时结束
                    View view = getView();
                    LinearLayout llExperience = view == null ? null : view.findViewById(R.id.llExperience);
                    // With no view left the handler returns without rescheduling, so the countdown
                    // simply stops.
                    if (llExperience == null) {
                        return;
                    }
                    // Ends the countdown as if the experience button had been tapped: it opens the
                    // deep link, records the item, dismisses and logs "button".
                    onDismissAction(llExperience);
                } else {
                    // 更新UI显示剩余时间
                    View view = getView();
                    TextView tvTime = view == null ? null : view.findViewById(R.id.tvTime);
                    if (tvTime != null) {
                        // Integer division is exact here because remainingMillis only ever changes
                        // in steps of 1000.
                        tvTime.setText((remainingMillis / 1000) + "s");
                    }
                    // 继续发送下一秒的消息
                    sendEmptyMessageDelayed(1000, 1000);
                }
            } else if (key == 1001) {
                View view = getView();
                ViewPager2 vp = view == null ? null : view.findViewById(R.id.vp_img);
                // If the pager is gone, the second lookup is null too, so nothing moves.
                int currentItem = vp != null ? vp.getCurrentItem() : 0;
                int next = currentItem + 1;
                View view2 = getView();
                ViewPager2 vp2 = view2 == null ? null : view2.findViewById(R.id.vp_img);
                if (vp2 != null) {
                    vp2.setCurrentItem(next);
                }
            }
        }
    };
    /**
     * Read from ListUtils when the fragment is constructed. A value above 0 turns on the countdown
     * and disables auto-advance; 0 or less hides the timer and enables the five-second
     * auto-advance.
     */
    public final int attemptCount = ListUtils.attemptCount;
    /**
     * Holds the text loaded from a string resource in onViewCreated and shown on tvExperience.
     */
    public String faceFusionResultLive = "";
    /**
     * Evaluated on the first getPageType call. It reads key_type from the arguments at that
     * moment, not at construction.
     */
    public final Lazy typeLazy = LazyKt.lazy(new TypeInitializer());

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * The listener is read only when an action fires and is cleared when the view is destroyed, so
     * it must be set before the dialog is used.
     */
    public final void setCancelListener(CancelListener onClickListener) {
        this.cancelListener = onClickListener;
    }

    /**
     * Built by setupPager, and stays null when there is no context or ListUtils returns no list.
     * Callers pass it the raw, very large pager positions.
     */
    public Converter adapter;
    @Override
    public int getLayoutId() {
        return com.lanlevel.cameraaccts.R.layout.yh;
    }

    private int getAttemptCount() {
        return attemptCount;
    }

    /**
     * May return null once teardown has nulled the handler, which is why every caller checks for
     * null.
     */
    private Handler getTimerHandler() {
        return handler;
    }

    private Converter getAdapter() {
        return adapter;
    }

    /**
     * Created lazily inside the posted layout runnable and reused on later runs. It is destroyed
     * and nulled in teardown.
     */
    public NativeAdView nativeAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature has to be requested before the dialog sets its content, which
            // happens after this method returns the view.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        if (window == null) {
            return null;
        }
        // Pads the decor view by 30dp on the left and right. Together with the full width set
        // below, this leaves side margins around the content.
        window.getDecorView().setPadding(DisplayUtils.dp(CameraApp.Companion.getGlobalContext(), 30.0f), 0, DisplayUtils.dp(CameraApp.Companion.getGlobalContext(), 30.0f), 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.windowAnimations = org.lorvaria.mediation.ssp.R.style.Animation_Design_BottomSheetDialog;
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 17 is Gravity.CENTER: full width, height set
        // by the content, centered.
        attrs.width = -1;
        attrs.height = -2;
        attrs.gravity = 17;
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attrs);
        Dialog dialog1 = getDialog();
        if (dialog1 != null) {
            // Turning off cancel makes the back key do nothing by default; the key listener below
            // decides what back does instead.
            dialog1.setCancelable(false);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            // Returns true for every key, so no key reaches the dialog's default handling. Back is
            // logged on each call and dismisses only when shouldDismissOnBack allows it.
            dialog4.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    String str = getPageName();
                    EventTracker.trackEvent$default(
                            "func_rec_guide",
                            "back",
                            "back",
                            null,
                            pageKey,
                            null,
                            null,
                            null,
                            null,
                            getSceneFrom(),
                            str,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            129512,
                            null);
                    // When ListUtils intercepts close dialogs, back only logs the event and the
                    // dialog stays open.
                    if (shouldDismissOnBack()) {
                        Handler handler = getTimerHandler();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        // Stops both timer messages first, then dismisses, then tells the cancel
                        // listener.
                        dismissAllowingStateLoss();
                        CancelListener cancelListener = this.cancelListener;
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                }
                return true;
            });
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = getTimerHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With the handler nulled, later getTimerHandler calls return null and the null-guarded
        // callers skip their scheduling.
        this.handler = null;
        cancelListener = null;
        clickListener = null;
        // 释放广告资源
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        nativeAdView = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Handler handler = getTimerHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        cancelListener = null;
        clickListener = null;// 释放广告资源
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        nativeAdView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isActivityAlive (BaseDialogFragment) is true when the activity is gone or finishing; then
        // neither the animation nor the countdown is resumed.
        if (isActivityAlive()) {
            return;
        }
        View view = getView();
        LottieAnimationView lottieView = view == null ? null : (InterruptibleLottieView) view.findViewById(R.id.lottieView);
        Boolean bool = lottieView == null ? null : lottieView.isAnimating();
        if (!Intrinsics.areEqual(bool, true)) {
            View view2 = getView();
            InterruptibleLottieView lottieView2 = view2 == null ? null : view2.findViewById(R.id.lottieView);
            if (lottieView2 != null) {
                lottieView2.playAnimation();
            }
        }
        // On the first start isTimerPaused is normally false, so no tick is added to the one
        // onViewCreated already scheduled.
        if (remainingMillis > 0L) {
            if (isTimerPaused) {
                Handler handler = getTimerHandler();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1000, 1000);
                }
                // Clearing the flag makes the next onStart skip scheduling unless onStop pauses
                // the countdown again.
                isTimerPaused = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        View view = getView();
        LottieAnimationView lottieView = view == null ? null : (InterruptibleLottieView) view.findViewById(R.id.lottieView);
        if (Intrinsics.areEqual(lottieView == null ? null : lottieView.isAnimating(), true)) {
            View view2 = getView();
            InterruptibleLottieView lottieView2 = view2 == null ? null : view2.findViewById(R.id.lottieView);
            if (lottieView2 != null) {
                lottieView2.pauseAnimation();
            }
        }
        if (remainingMillis > 0L) {
            Handler handler = getTimerHandler();
            if (handler != null) {
                // remainingMillis is not changed, so the part of the current second that had
                // passed before the stop is counted again after resume.
                handler.removeMessages(1000);
            }
            isTimerPaused = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View view2 = getView();
        FrameLayout ivClose = view2 == null ? null : view2.findViewById(R.id.ivClose);
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> onCloseClick(v));
        }
        // When the PICKU editor is not supported, the content text is replaced with a different
        // string resource.
        if (!ShareContext.isSupported(ShareContext.EditorApp.PICKU)) {
            View view3 = getView();
            TextView tvContent = view3 == null ? null : view3.findViewById(R.id.tvContent);
            if (tvContent != null) {
                tvContent.setText(getString(com.lanlevel.cameraaccts.R.string.sk));
            }
        }
        View view4 = getView();
        LinearLayout llExperience = view4 == null ? null : view4.findViewById(R.id.llExperience);
        if (llExperience != null) {
            llExperience.setOnClickListener(v -> {
                onDismissAction(v);
            });
        }
        View view5 = getView();
        InterruptibleLottieView lottie_view = view5 == null ? null : view5.findViewById(R.id.lottieView);
        if (lottie_view != null) {
            lottie_view.setVisibility(View.VISIBLE);
            // Lottie loads the animation's image assets from the "anim" assets folder.
            lottie_view.setImageAssetsFolder("anim");
            lottie_view.setAnimation(com.lanlevel.cameraaccts.R.raw.g);
            // Works like onDismissAction, but it dismisses first and opens the deep link only
            // while a context is attached. It does not call the cancel or click listeners, and it
            // logs "lottie" with the item's id rather than pageKey.
            lottie_view.setOnClickListener(v -> {
                Handler handler = getTimerHandler();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                dismissAllowingStateLoss();
                // Starts as an empty string and is replaced only when the current item has a deep
                // link; whether to open it is left to DeepLinks.navigate.
                String imageUrl = "";
                PopupData selectedItem = null;
                Converter adapter = getAdapter();
                if (adapter != null) {
                    View view6 = getView();
                    ViewPager2 vp = view6 == null ? null : view6.findViewById(R.id.vp_img);
                    int currentItem = vp != null ? vp.getCurrentItem() : 0;
                    selectedItem = adapter.getItem(currentItem);
                }
                PopupData item2 = selectedItem;
                if (item2 != null) {
                    String image = item2.getDeepLink();
                    if (image != null) {
                        imageUrl = image;
                    }
                }
                if (DeepLinks.INSTANCE.navigate(imageUrl) && getContext() != null) {
                    DeepLinks.DeeplinkResolver companion = DeepLinks.INSTANCE;
                    DeepLinks.DeeplinkResolver.openDeepLink$default(companion, imageUrl, v.getContext(), null, 4, null);
                }
                ListUtils companion2 = ListUtils.INSTANCE;
                Context context = getContext();
                if (context == null) {
                    context = CameraApp.Companion.getGlobalContext();
                }
                // Records the current item's id, which may be null when there is no adapter, as
                // shown.
                companion2.addShownId(context, item2 == null ? null : item2.getId());
                String str = getPageName();
                EventTracker.trackEvent$default(
                        "func_rec_guide",
                        "back",
                        "lottie",
                        null,
                        item2 == null ? null : item2.getId(),
                        null,
                        null,
                        null,
                        null,
                        getSceneFrom(),
                        str,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        129512,
                        null);
            });
        }
        View view6 = getView();
        TextView tvCancel = view6 == null ? null : view6.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                Handler handler = getTimerHandler();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                CancelListener cancelListener = this.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
        }

        // The same text is kept in faceFusionResultLive and written to tvExperience.
        String faceFusionResultLive2 = getString(com.lanlevel.cameraaccts.R.string.a0o);
        this.faceFusionResultLive = faceFusionResultLive2;
        View view7 = getView();
        TextView tvExperience = view7 == null ? null : view7.findViewById(R.id.tvExperience);
        if (tvExperience != null) {
            tvExperience.setText(faceFusionResultLive);
        }

        ListUtils companion2 = ListUtils.INSTANCE;
        Context context2 = getContext();
        if (context2 == null) {
            context2 = CameraApp.Companion.getGlobalContext();
        }
        // Keeps the per-type show count and the last shown time, keyed by the PopupType taken from
        // key_type.
        companion2.incrementCount(context2, getPageType());

        ListUtils companion3 = ListUtils.INSTANCE;
        Context context3 = getContext();
        if (context3 == null) {
            context3 = CameraApp.Companion.getGlobalContext();
        }
        companion3.saveLastShownTime(context3, getPageType());

        ListUtils companion4 = ListUtils.INSTANCE;
        Context context4 = getContext();
        if (context4 == null) {
            context4 = CameraApp.Companion.getGlobalContext();
        }
        companion4.addShownId(context4, pageKey);

        // Example: attemptCount 5 gives 5000 ms, "5s" is shown, and the first tick arrives one
        // second later.
        if (attemptCount > 0) {
            remainingMillis = ((long) attemptCount) * 1000;
            View view8 = getView();
            TextView tvTime = view8 == null ? null : view8.findViewById(R.id.tvTime);
            if (tvTime != null) {
                tvTime.setText((remainingMillis / 1000) + "s");
            }
            Handler handler = getTimerHandler();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1000, 1000);
            }
        } else {
            // With no countdown the timer text is hidden; setupPager schedules the auto-advance
            // instead.
            View view9 = getView();
            TextView tvTime2 = view9 == null ? null : view9.findViewById(R.id.tvTime);
            if (tvTime2 != null) {
                tvTime2.setVisibility(View.GONE);
            }
        }

        View view10 = getView();
        FrameLayout it = view10 == null ? null : view10.findViewById(R.id.ad_view_layout);
        if (it != null) {
            int index = getLayoutIndex();
            // The ad area is hidden for VIP users or when the placement is disabled. The placement
            // index is 95 or 96, chosen by key_type.
            if (AppInfo.isVip() || !PickCloudAdConfig.getInstance().isPlacementEnabled(getLayoutIndex())) {
                it.setVisibility(View.GONE);
            } else {
                View view11 = getView();
                ConstraintLayout clImg = view11 == null ? null : view11.findViewById(R.id.cl_img);
                if (clImg != null) {
                    // Posting onto cl_img runs the sizing after that view has been laid out, so
                    // getWidth returns its real width.
                    clImg.post(() -> {
                        it.setVisibility(View.VISIBLE);
                        // Used only if cl_img cannot be found: screen width minus 48dp on each
                        // side.
                        int screenWidth = DisplayUtils.getScreenSize(it.getContext()).x - DisplayUtils.dp(it.getContext(), 48.0f) - DisplayUtils.dp(it.getContext(), 48.0f);
                        View view14 = getView();
                        ConstraintLayout clImg2 = view14 == null ? null : view14.findViewById(R.id.cl_img);
                        int dp = (clImg2 != null ? clImg2.getWidth() : screenWidth) + DisplayUtils.dp(it.getContext(), 24.0f);
                        // Example at 3x density: a cl_img width of 900 px plus dp(24)=72 gives
                        // 972. Then 972*349/672 is 504 with integer division, and adding
                        // dp(58)=174 makes the height 678.
                        int i = (dp * 349 / 672) + DisplayUtils.dp(it.getContext(), 58.0f);
                        it.getLayoutParams().width = dp;
                        it.getLayoutParams().height = i;
                        NativeAdView nativeAdView = this.nativeAdView;
                        // Reuses an existing ad view, so posting again loads the same instance
                        // rather than creating a second one.
                        if (nativeAdView == null) {
                            nativeAdView = new NativeAdView(it.getContext(), index, AdPlacementRules.getAdUnitId(index), NativeAdView.ViewType.LARGE2, it);
                            this.nativeAdView = nativeAdView;
                        }
                        nativeAdView.load();
                    });
                }
            }
        }

        View view11 = getView();
        BannerIndicator indicator = view11 == null ? null : view11.findViewById(R.id.indicator_view);
        if (indicator != null) {
            // Indicator style: 4dp radius, two colors, sizes of 4dp and 12dp, and animation mode
            // 4.
            Sticker options = new Sticker();
            options.setRadius(DisplayUtils.dp(indicator.getContext(), 4.0f));
            options.setColors(ContextCompat.getColor(indicator.getContext(), com.lanlevel.cameraaccts.R.color.dd), ContextCompat.getColor(indicator.getContext(), com.lanlevel.cameraaccts.R.color.e9));
            options.setSize(DisplayUtils.dp(indicator.getContext(), 4.0f), DisplayUtils.dp(indicator.getContext(), 12.0f));
            options.setRoundStyle(IndicatorHelpersKt.isRoundStyle(0));
            options.setAnimationMode(4);
            indicator.setIndicatorOptions(options);
        }
        // Must run before the adapter is read just below; otherwise getAdapter returns null and
        // pageKey stays null.
        setupPager();
        PopupData item3 = null;
        Converter adapter2 = getAdapter();
        if (adapter2 != null) {
            View view12 = getView();
            ViewPager2 vp2 = view12 == null ? null : view12.findViewById(R.id.vp_img);
            int currentItem2 = vp2 != null ? vp2.getCurrentItem() : 0;
            item3 = adapter2.getItem(currentItem2);
        }
        pageKey = item3 == null ? null : item3.getId();
        String str = getPageName();
        String sceneFrom = getSceneFrom();
        // Logs the page view once, after pageKey reflects the pager's starting item.
        EventTracker.trackPageView(
                "func_rec_guide",
                "back",
                null,
                pageKey,
                null,
                null,
                null,
                str,
                sceneFrom,
                null,
                null,
                1652,
                null);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Passed to the adapter as its item-cancel callback. It stops both timer messages and notifies
     * the cancel listener, but does not dismiss the dialog.
     */
    private void onItemCancel(View it) {
        Handler handler = getTimerHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        CancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Shared by the experience button and the end of the countdown. It stops the timers and reads
     * the current item's deep link. Only if DeepLinks.navigate accepts the link does it open it
     * and call the cancel listener and then the click listener. It then records the item id,
     * dismisses and logs "button" with pageKey.
     */
    public final void onDismissAction(View it) {
        Handler handler = getTimerHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        String imageUrl = "";
        PopupData selectedItem = null;
        Converter adapter = getAdapter();
        if (adapter != null) {
            View view = getView();
            ViewPager2 vp = view == null ? null : view.findViewById(R.id.vp_img);
            int currentItem = vp != null ? vp.getCurrentItem() : 0;
            selectedItem = adapter.getItem(currentItem);
        }
        PopupData item2 = selectedItem;
        if (item2 != null) {
            String image = item2.getDeepLink();
            if (image != null) {
                imageUrl = image;
            }
        }
        if (DeepLinks.INSTANCE.navigate(imageUrl)) {
            DeepLinks.DeeplinkResolver companion = DeepLinks.INSTANCE;
            DeepLinks.DeeplinkResolver.openDeepLink$default(companion, imageUrl, it.getContext(), null, 4, null);
            CancelListener cancelListener = this.cancelListener;
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            View.OnClickListener clickListener = this.clickListener;
            if (clickListener != null) {
                clickListener.onClick(it);
            }
        }
        ListUtils companion2 = ListUtils.INSTANCE;
        Context context = getContext();
        if (context == null) {
            context = CameraApp.Companion.getGlobalContext();
        }
        companion2.addShownId(context, item2 == null ? null : item2.getId());
        // Dismissal comes after navigation, so the deep link opens using the tapped view's context
        // while the dialog is still attached.
        dismissAllowingStateLoss();
        String str = getPageName();
        EventTracker.trackEvent$default(
                "func_rec_guide",
                "back",
                "button",
                null,
                pageKey,
                null,
                null,
                null,
                null,
                getSceneFrom(),
                str,
                null,
                null,
                null,
                null,
                null,
                null,
                129512,
                null);
    }

    /**
     * Does nothing without a context or a recommend list. It builds the adapter and starts the
     * looping pager, and shows the indicator only when there is more than one item. It also
     * schedules the first auto-advance when there is no countdown, then sets the title and the
     * shown record from the list's first entry.
     */
    public final void setupPager() {
        Context context = getContext();
        if (context != null) {
            List<PopupData> items = ListUtils.INSTANCE.getRecommendList(context);
            if (items != null) {
                int itemCount = items.size();
                // Gets the items, onItemCancel as the item-cancel callback, and PagerCancel, which
                // dismisses the dialog.
                adapter = new Converter(
                        items,
                        v2 -> onItemCancel(v2),
                        new PagerCancel());

                View view = getView();
                ViewPager2 viewPager = view == null ? null : view.findViewById(R.id.vp_img);
                if (viewPager != null) {
                    // Start on a multiple of the item count far from 0 so the pager can loop both ways
                    int currentPosition = itemCount > 1 ? 1073741823 - (1073741823 % itemCount) : 0;
                    viewPager.setAdapter(adapter);
                    // Example with 4 items: 1073741823 % 4 is 3, so the start is 1073741820, which
                    // is 0 mod 4 and matches indicator position 0. A single item starts at 0 and
                    // does not loop.
                    viewPager.setCurrentItem(currentPosition, false);
                    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int i) {
                            super.onPageSelected(i);
                            Handler handler = getTimerHandler();
                            if (handler != null) {
                                handler.removeMessages(1001);
                            }
                            Converter adapter = getAdapter();
                            PopupData item = adapter == null ? null : adapter.getItem(i);
                            // Keeps pageKey on the visible item, which changes both the events' id
                            // and what isSceneStore returns.
                            pageKey = item == null ? null : item.getId();
                            String string2 = "";
                            if (item != null) {
                                String title = item.getTitle();
                                if (title != null) {
                                    string2 = title;
                                }
                            }
                            // An empty or missing title leaves the previous title showing.
                            if (!TextUtils.isEmpty(string2)) {
                                View view = getView();
                                TextView tvTitle = view == null ? null : view.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    tvTitle.setText(item == null ? null : item.getTitle());
                                }
                            }
                            View view2 = getView();
                            BannerIndicator indicator = view2 == null ? null : (BannerIndicator) view2.findViewById(R.id.indicator_view);
                            if (indicator != null) {
                                // Maps the raw loop position back to 0..size-1. Example: with 4
                                // items, 1073741821 maps to 1.
                                indicator.onPageSelected(i % items.size());
                            }
                            if (getAttemptCount() <= 0) {
                                Handler handler2 = getTimerHandler();
                                if (handler2 != null) {
                                    handler2.sendEmptyMessageDelayed(1001, 5000);
                                }
                            }
                        }
                    });
                }

                if (itemCount > 1) {
                    View view2 = getView();
                    View indicator = view2 == null ? null : (BannerIndicator) view2.findViewById(R.id.indicator_view);
                    if (indicator != null) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                    View view3 = getView();
                    BannerIndicator indicator2 = view3 == null ? null : (BannerIndicator) view3.findViewById(R.id.indicator_view);
                    Sticker indicatorOptions = indicator2 == null ? null : indicator2.getIndicatorOptions();
                    if (indicatorOptions != null) {
                        indicatorOptions.setPageCount(itemCount);
                    }

                    View view4 = getView();
                    BannerIndicator indicator3 = view4 == null ? null : (BannerIndicator) view4.findViewById(R.id.indicator_view);
                    Sticker indicatorOptions2 = indicator3 == null ? null : indicator3.getIndicatorOptions();
                    if (indicatorOptions2 != null) {
                        // Position 0 matches the pager's start, because that start is always a
                        // multiple of itemCount.
                        indicatorOptions2.currentPosition = 0;
                    }

                    View view5 = getView();
                    BannerIndicator indicator4 = view5 == null ? null : view5.findViewById(R.id.indicator_view);
                    if (indicator4 != null) {
                        indicator4.requestLayout();
                    }
                    // Starts the auto-advance chain when there is no countdown; each later step is
                    // scheduled from onPageSelected.
                    if (getAttemptCount() <= 0) {
                        Handler handler = getTimerHandler();
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1001, 5000);
                        }
                    }
                } else {
                    View view6 = getView();
                    View indicator5 = view6 == null ? null : (BannerIndicator) view6.findViewById(R.id.indicator_view);
                    if (indicator5 != null) {
                        indicator5.setVisibility(View.GONE);
                    }
                }
                // Uses the list's first entry, not the pager's current item, for the initial shown
                // record and title.
                PopupData item1 = CollectionsKt.firstOrNull(items);
                ListUtils companion = ListUtils.INSTANCE;
                Context context2 = getContext();
                if (context2 == null) {
                    context2 = CameraApp.Companion.getGlobalContext();
                }
                companion.addShownId(context2, item1 == null ? null : item1.getId());
                String string = "";
                if (item1 != null) {
                    String title = item1.getTitle();
                    if (title != null) {
                        string = title;
                    }
                }
                if (!TextUtils.isEmpty(string)) {
                    View view7 = getView();
                    TextView tvTitle = view7 == null ? null : view7.findViewById(R.id.tvTitle);
                    if (tvTitle != null) {
                        tvTitle.setText(item1 == null ? null : item1.getTitle());
                    }
                }
            }
        }
    }

    @Override
    public boolean shouldDismissOnBack() {
        // Returns false while ListUtils intercepts close dialogs, and the back handler then leaves
        // the dialog open.
        return !ListUtils.INSTANCE.isInterceptCloseDialog();
    }

    public final String getPageName() {
        // key_type 0 or missing arguments give TYPE_EXIT_CUTOUT and "cutout_edit_page"; any other
        // type gives "ai_page".
        return getPageType() == PopupType.TYPE_EXIT_CUTOUT ? "cutout_edit_page" : "ai_page";
    }

    public final PopupType getPageType() {
        return (PopupType) typeLazy.getValue();
    }

    public final int getLayoutIndex() {
        Bundle args = getArguments();
        // Example: newInstance(0), or no arguments, gives 95; newInstance(1) gives 96.
        return (args == null ? 0 : args.getInt("key_type")) == 0 ? 95 : 96;
    }

    public final String getSceneFrom() {
        return isSceneStore() ? "scene_store" : null;
    }

    public final boolean isSceneStore() {
        // Intrinsics.areEqual treats two nulls as equal, so a null pageKey matches a null
        // recommend id and reports "scene_store".
        return Intrinsics.areEqual(pageKey, ListUtils.INSTANCE.getRecommendId());
    }

    /**
     * Close button: stops both timer messages, dismisses and logs "close". The cancel listener is
     * not called.
     */
    private void onCloseClick(View that) {
        Handler handler = getTimerHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dismissAllowingStateLoss();
        String str = getPageName();
        EventTracker.trackEvent$default(
                "func_rec_guide",
                "back",
                "close",
                null,
                pageKey,
                null,
                null,
                null,
                null,
                getSceneFrom(),
                str,
                null,
                null,
                null,
                null,
                null,
                null,
                129512,
                null);
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the type under key_type. 0 selects the cutout page type and placement 95; any
         * other value selects the grow-old type and 96.
         */
        public final ExperienceGuideDialog newInstance(int type) {
            Bundle args = new Bundle();
            args.putInt("key_type", type);
            ExperienceGuideDialog fragment = new ExperienceGuideDialog();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Supplies typeLazy's value. Missing arguments count as type 0, which gives TYPE_EXIT_CUTOUT.
     */
    private final class TypeInitializer extends Lambda<PopupType> implements Function0<PopupType> {
        public TypeInitializer() {
            super(0);
        }

        @Override
        public final PopupType invoke() {
            Bundle args = ExperienceGuideDialog.this.getArguments();
            if ((args == null ? 0 : args.getInt("key_type")) == 0) {
                return PopupType.TYPE_EXIT_CUTOUT;
            }
            return PopupType.TYPE_EXIT_GROW_OLD;
        }
    }

    /**
     * Passed to the adapter as its dismiss callback. It only dismisses; it neither clears the
     * handler nor notifies any listener.
     */
    private final class PagerCancel extends Lambda implements Function0 {// 内部类
        public PagerCancel() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Returns Unit.INSTANCE because the Function0 contract expects a value even though the
            // action has no result.
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            dismissAllowingStateLoss();
        }
    }

}
