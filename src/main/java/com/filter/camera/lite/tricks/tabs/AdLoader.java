/*
 * Shows a full-screen loading screen with a large native ad and sizes a top spacer according to
 * whether that ad has loaded. The constructor turns functionType into an ad key, reports the show,
 * inflates the layout, builds the ad in the ad container and posts a task that sizes the spacer.
 * The ad's first-show callback sets shown. release must run when the view is discarded: it cancels
 * the pending spacer task, clears the handler and destroys the ad.
 */
package com.filter.camera.lite.tricks.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import app.channel.AppInfo;

import app.common.core.feature.util.AdConfig;
import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.ImageProcessor;
import com.lanlevel.cameraaccts.R;

/**
 * 全屏加载视图，带原生广告
 */
@SuppressLint("ViewConstructor")
public final class AdLoader extends LayerOperationListener {

    public boolean shown;
    public final String functionType;
    public final int rewardKey;
    public final Handler faceFusionResultLive;
    public Runnable topSpaceTask;
    public NativeAdView attemptCount;

    public AdLoader(Context context, String functionType) {
        super(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        // This key selects the native ad and looks up its ad unit id.
        this.rewardKey = FaceEffectManager.INSTANCE.getMagicCode(functionType);
        FaceEffectManager.INSTANCE.reportShow(this.functionType);
        this.faceFusionResultLive = new Handler(Looper.getMainLooper());

        LayoutInflater.from(context).inflate(R.layout.general_full_screen_loading_view, this);

        // The lambda is kept in a field so release can remove this same instance from the spacer's
        // queue.
        topSpaceTask = () -> adjustTopSpace(AdLoader.this);
        View topSpace = findViewById(R.id.v_full_screen_top_space);
        if (topSpace != null) {
            // Posting delays sizing until the spacer is attached and its main-thread queue runs;
            // by then the ad may already report loaded.
            topSpace.post(topSpaceTask);
        }
        if (this.attemptCount == null) {
           int key =  rewardKey;
            NativeAdView nativeAdView = new NativeAdView(
                    AppInfo.getContext(),
                    key,
                    AdPlacementRules.getAdUnitId(key),
                    NativeAdView.ViewType.LARGE,
                    (FrameLayout) findViewById(R.id.fl_ad_container)
            );
            nativeAdView.setOnFirstShow(() -> markShown(AdLoader.this));
            this.attemptCount = nativeAdView;
        }
    }

    /**
     * Does nothing if the spacer or its layout params are missing; otherwise it writes the height
     * into the existing params object.
     */
    public static final void adjustTopSpace(AdLoader loader) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        View topSpace = loader.findViewById(R.id.v_full_screen_top_space);
        ViewGroup.LayoutParams layoutParams = topSpace == null ? null : topSpace.getLayoutParams();
        if (layoutParams != null) {
            ImageProcessor imageProcessor = ImageProcessor.INSTANCE;
            Context applicationContext = AppInfo.getContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getContext()");
            // 广告已关闭，或广告尚未加载时为 true
            boolean noAdShown;
            if (!AdConfig.isAdDisabled()) {
                NativeAdView nativeAdView = loader.attemptCount;
                // A null ad view compares as null against TRUE, so noAdShown is true, the same as
                // an ad that has not loaded.
                noAdShown = !Intrinsics.areEqual(nativeAdView != null ? Boolean.valueOf(nativeAdView.isAdLoaded()) : null, Boolean.TRUE);
            } else {
                noAdShown = true;
            }
            layoutParams.height = imageProcessor.getAdHeight(applicationContext, noAdShown);
        }
    }


    /**
     * Runs from the ad's first-show callback. Nothing shown here resets shown to false.
     */
    public static final void markShown(AdLoader loader) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        loader.shown = true;
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void release() {
        // The task is removed before its field is cleared, because removeCallbacks matches by
        // instance.
        View topSpace = findViewById(R.id.v_full_screen_top_space);
        if (topSpace != null) {
            topSpace.removeCallbacks(this.topSpaceTask);
        }
        this.topSpaceTask = null;
        this.faceFusionResultLive.removeCallbacksAndMessages(null);
        NativeAdView nativeAdView = this.attemptCount;
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        // Clearing the field means a second release call skips destroy.
        this.attemptCount = null;
    }
}
