/*
 * Loads a watermark bitmap for a CameraActivity host and shows a result bitmap derived from it,
 * while running a native ad, a reward ad and a notifier around that screen. Setup flows through
 * fields: onAttach stores the host, readArguments fills keys and flags from the Bundle, and
 * loadConfig derives the reward placement, ad slot and report id from extraType, so it must run
 * after readArguments. loadWatermarkAsync runs loadWatermark on a background thread and then, on
 * the UI thread, either calls showBitmap and onWatermarkApplied or sets resultCode to -1 and backs
 * out. Reward ad events reach subclasses through the abstract hooks, and onLazyDestroyView
 * releases the native ad, notifier and pending handler posts.
 */
package app.mitetix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import valrirel.CameraActivity;
import valrirel.GrowOldPageActivity;

import com.filter.camera.lite.tricks.AppSettings;
import com.filter.camera.lite.tricks.FaceEffectManager;
import app.ad.flow.nativead.NativeAdView;
import app.ad.flow.nativead.RewardAdLoader;
import ads.interstitial.AdPlacementRules;
import app.ads.core.TextPair;
import app.common.core.kit.ads.NotifierWorker;
import app.display.hdr.device.cutout.menu.IllegalStateFailure;
import app.ui.base.LazyFragment;
import app.bitmap.util.BitmapUtils;
import app.common.base.ui.util.DimenUtils;
import app.image.loader.crop.bitmap.core.Layer;
import app.photo.core.model.layer.data.MaskParams;
import app.cache.config2.EventTracker;
import app.payment.config.RemoteConfig;
import sdk.core.flow.ad.AdInstance;

/**
 * Base fragment that loads a watermark bitmap and manages its ads.
 */
public abstract class BaseWatermarkFragment extends LazyFragment {

    /**
     * Set only in onAttach and null when the host is not a CameraActivity; every method that needs
     * the host returns early or reports it as invalid in that case.
     */
    public CameraActivity cameraActivity;
    public NativeAdView nativeAd;
    public RewardAdLoader adConfig;
    /**
     * Picks both the native ad slot and its ad unit id; it keeps the int default of 0 until
     * loadConfig runs.
     */
    public int adSlot;
    public int resultCode;
    public NotifierWorker shareHelper;
    public Handler handler = new Handler(Looper.getMainLooper());
    public long startTime;
    public boolean hasCate;
    public boolean exchangeGender;
    public Bitmap waterMarkBitmap;
    public Bitmap resultBitmap;
    public String formSource;
    /**
     * Default placement, replaced by loadConfig using extraType.
     */
    public String rewardPlacement = "PICKU2_GROW_OLD_Reward_VC8";
    public long lastTime;
    public String label;
    public String keyStr;
    public String extraType;
    public String extraId = "";
    public boolean extraArg1;
    public boolean extraArg2;
    public int reportId;

    public String imagePath = "";
    public boolean extraArg3;
    /**
     * Stays 1 unless extraType is "multi_face_fusion".
     */
    public int faceCount = 1;

    public AtomicBoolean dismissed = new AtomicBoolean(false);

    public abstract void onAdLoaded();

    public abstract void onClick();

    public abstract void onFailed();

    public abstract void onImpression();

    public abstract void onWatermarkApplied();

    public abstract void showBitmap(Bitmap bitmap);

    /**
     * Becomes true when the user closes the native ad through its close listener.
     */
    public boolean adFinished;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CameraActivity) {
            cameraActivity = (CameraActivity) context;
        } else {
            cameraActivity = null;
        }
    }

    /**
     * Create watermark list
     */
    public final List<String> createWatermarkList(Bitmap srcBitmap, Bitmap waterMarkBitmap) {
        // A local copy lets the null check and the call use the same reference.
        CameraActivity act = cameraActivity;
        if (act == null) {
            return new ArrayList<>();
        }
        // A detached or non-CameraActivity host gets an empty list rather than null.
        return AppSettings.INSTANCE.collectResultPaths(act, srcBitmap, waterMarkBitmap);
    }

    /**
     * Show ad container
     */
    public final void showAdContainer(FrameLayout adContainer) {
        if (!canShowAd()) {
            return;
        }
        CameraActivity act = cameraActivity;
        if (act == null) {
            return;
        }

        // The native ad is built only once per view. Later calls only make the container
        // visible again.
        if (nativeAd == null) {
            // The ad unit id is looked up from adSlot, so loadConfig should run first or slot 0 is
            // used.
            nativeAd = new NativeAdView(act, adSlot, AdPlacementRules.getAdUnitId(adSlot),
                    NativeAdView.ViewType.LARGE, adContainer);
            nativeAd.setCloseListener(() -> adFinished = true);
            nativeAd.load();
        }
        adContainer.setVisibility(ViewGroup.VISIBLE);
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        if (nativeAd != null) {
            // Nulling the field lets the next showAdContainer build a fresh ad for the new view
            // instead of reusing a destroyed one.
            nativeAd.destroy();
            nativeAd = null;
        }

        if (shareHelper != null) {
            // The listener is cleared before the reference is dropped, so the helper keeps no
            // callback into this fragment.
            shareHelper.setListener(null);
        }
        shareHelper = null;

        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        dismissed.set(false);
    }

    /**
     * Blocks on Glide and on a Future, so it must run off the main thread, as loadWatermarkAsync
     * does. Any exception in either path returns false.
     */
    public static final Boolean loadWatermark(BaseWatermarkFragment fragment, CameraActivity act) {
        try {
            if (fragment.extraArg3) {
                // Integer.MIN_VALUE is Glide's original-size marker, so the image is decoded at
                // its own dimensions; get() waits for the load.
                Bitmap mDecodedResult = Glide.with(fragment).asBitmap().load(fragment.imagePath).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                // copy() gives a new mutable ARGB_8888 bitmap that is stored in the fragment.
                Bitmap temp = mDecodedResult.copy(Bitmap.Config.ARGB_8888, true);
                fragment.waterMarkBitmap = temp;
            } else {
                // With no future, layer or params, each later value becomes null and the chain
                // falls through without throwing.
                Future<Layer> future = EventTracker.getInstance().takeFuture(fragment.keyStr);
                Layer layer = future == null ? null : future.get();
                byte[] bitmapBytes = layer == null ? null : layer.getData();
                MaskParams maskParams = layer == null ? null : layer.getParams();
                Boolean isValid = maskParams == null ? null : Boolean.valueOf(maskParams.isEnabled());
                // Boolean.TRUE.equals treats a null isValid as false, so missing params take the
                // byte-decoding branch.
                if (Boolean.TRUE.equals(isValid)) {
                    fragment.waterMarkBitmap = maskParams.applyMask(bitmapBytes);
                } else {
                    // With no bytes the watermark is left unset, which later makes the method
                    // return false.
                    if (bitmapBytes != null) {
                        fragment.waterMarkBitmap = BitmapUtils.loadScaledBitmapFromBytes(bitmapBytes, DimenUtils.getWidth(act), DimenUtils.getHeight(act), true);
                    }
                }
            }

            // Derived bitmap built from the loaded watermark
            fragment.resultBitmap = IllegalStateFailure.blurBitmap(act, fragment.waterMarkBitmap, 25);

            // resultBitmap is computed before this check, so the blur also runs when
            // the watermark is null.
            if (fragment.waterMarkBitmap == null) {
                return false;
            }

            if (fragment.resultBitmap == null) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final String getExtraTypeOrDefault(String s) {
        return extraType != null ? extraType : s;
    }

    public final void loadWatermarkAsync() {
        CameraActivity act = cameraActivity;
        if (act == null) {
            return;
        }

        // Loading runs on a background thread; the continuation runs on the UI thread because it
        // touches views and the activity.
        Task.callInBackground(() -> loadWatermark(this, act))
                .continueWith(task -> {
                    // The activity may finish during the load, and then the result is dropped
                    // without touching it.
                    if (!isActivityInvalid()) {
                        // loadWatermark returns only true or false literals, so the unboxing cast
                        // does not meet null.
                        if ((boolean) task.getResult()) {
                            if (resultBitmap != null) {
                                showBitmap(resultBitmap);
                            }
                            onWatermarkApplied();
                        } else {
                            // Failure marks resultCode -1, then triggers the host's back handling.
                            resultCode = -1;
                            act.onBackPressed();
                        }
                    }
                    return Unit.INSTANCE;
                }, Task.UI_THREAD_EXECUTOR);
    }

    public final void initAdConfig() {
        CameraActivity act = cameraActivity;
        if (act == null) {
            return;
        }
        // The loader is created once and reused across calls.
        if (adConfig == null) {
            adConfig = new RewardAdLoader();
        }
        // The callback is set on every call with a new listener, while the loader is reused.
        adConfig.setCallback(new RewardAdLoader.BaseFragment() {
            @Override
            public void onAdImpression() {
                BaseWatermarkFragment.this.onImpression();
            }

            @Override
            public void onAdClicked() {
                BaseWatermarkFragment.this.onClick();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                BaseWatermarkFragment.this.onAdLoaded();
            }

            @Override
            public void onAdReady(AdInstance ad) {
            }

            @Override
            public void onRewardGranted() {
            }

            @Override
            public void onLoadFailed(TextPair error) {
                BaseWatermarkFragment.this.onFailed();
            }

            @Override
            public void onError(TextPair error) {
                BaseWatermarkFragment.this.onFailed();
            }
        });
        // The request is keyed by the host's simple class name and the placement, which loadConfig
        // may have replaced.
        adConfig.load(act.getClass().getSimpleName(), rewardPlacement);
    }

    /**
     * Whether ad can be displayed (combined judgment)
     */
    public final boolean canShowAd() {
        // Checking the host first means isAdEnabled is not consulted while the activity is gone.
        return !isActivityInvalid() && isAdEnabled();
    }

    public final void showNotifier(int type) {
        CameraActivity act = cameraActivity;
        if (act == null) {
            return;
        }
        // Created on first use and reused until onLazyDestroyView drops it.
        if (shareHelper == null) {
            shareHelper = new NotifierWorker();
        }
        if (shareHelper != null) {
            shareHelper.show(act, type, false);
        }
    }

    public final void loadConfig() {
        // All three values depend on extraType, so a null extraType before readArguments is passed
        // straight through.
        rewardPlacement = FaceEffectManager.INSTANCE.getResultRewardKey(extraType, false);
        adSlot = GrowOldPageActivity.guideHelper.getDisplayIndex(extraType);
        reportId = GrowOldPageActivity.guideHelper.getAltIndex(extraType);
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default.
        if (bundle != null) {
            formSource = bundle.getString("form_source");
            keyStr = bundle.getString("key_str");
            extraType = bundle.getString("extra_type");

            extraArg1 = bundle.getBoolean("extra_arg1");
            extraArg2 = bundle.getBoolean("extra_arg2");
            extraId = bundle.getString("extra_id");
            // Absent keys give null, mapped to "" so later code can use the string without a null
            // check.
            extraId = extraId == null ? "" : extraId;

            imagePath = bundle.getString("image_path");
            imagePath = imagePath == null ? "" : imagePath;

            extraArg3 = bundle.getBoolean("extra_arg3");
            hasCate = bundle.getBoolean("hasCate");
            exchangeGender = bundle.getBoolean("exchange_gender");
            // For multi-face fusion a missing face_count yields Bundle's default of 0, not 1.
            faceCount = Intrinsics.areEqual("multi_face_fusion", extraType) ? bundle.getInt("face_count") : 1;
        }
    }

    public final void notifyProgress(int progress) {
        // Progress is reported only while ads may show and the host is still alive.
        if (!canShowAd()) {
            return;
        }
        CameraActivity act = cameraActivity;
        if (act == null) {
            return;
        }
        NotifierWorker.notifyProgress(act, progress);
    }

    /** Whether the app's ad switch lets ads show. */
    public boolean isAdEnabled() {
        return RemoteConfig.isAdEnabled();
    }

    /**
     * Whether the host Activity is missing, finishing or destroyed
     */
    public final boolean isActivityInvalid() {
        Activity activity = cameraActivity;
        if (activity == null) {
            return true;
        }
        // Either state means views and dialogs must not be touched.
        return activity.isFinishing() || activity.isDestroyed();
    }

}
