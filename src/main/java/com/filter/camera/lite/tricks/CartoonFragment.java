/*
 * Base for a fragment page that reads its launch arguments, builds a cartoon bitmap and a filtered
 * copy off the main thread, then either hands the result to the subclass or backs out of the
 * activity. initContent runs parseArguments and then loadCartoonAsync, whose UI-thread
 * continuation stores both bitmaps and calls handleResult, which leads to onBlurReady and
 * onResultClick. The activity field is set in onAttach, cleared in onLazyDestroyView and gates
 * most calls through canOperate. Teardown releases subclass widgets, the ad view, the notifier
 * callback, pending handler messages, the singleton's listeners and both bitmaps.
 */
package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import app.ads.core.TextPair;
import app.ui.base.LazyFragment;
import com.filter.camera.lite.ad.AdSlot;
import app.ad.flow.nativead.AdLoader;
import app.ad.flow.nativead.AppNotifier;
import app.ad.flow.nativead.NativeAdView;

public abstract class CartoonFragment extends LazyFragment {


    /**
     * parseArguments fills these: isFromCamera from "extra_arg1", extraArg2 from "extra_arg2" and
     * useImagePath from "extra_arg3", which picks between the image path and keyStr in
     * loadCartoonAsync.
     */
    public boolean extraArg2, isFromCamera, useImagePath;
    public boolean isYounger, hasCategory, exchangeGender;

    public String formSource, keyStr, extraType = "", extraId = "", imagePath = "";

    public Bitmap cartoonBitmap, resultBitmap;

    /**
     * Bound to the main looper; onLazyDestroyView drops every pending message with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * onLazyDestroyView resets this to false, so a new view starts with no load marked as running.
     */
    public AtomicBoolean isLoading = new AtomicBoolean(false);

    public NativeAdView nativeAdView;
    public int faceCount = 1;
    /**
     * The key initAd loads with, kept until refreshRewardKey replaces it.
     */
    public String rewardKey = "PICKU2_CARTOON_FACE_Reward_VC8";
    /**
     * These defaults match the ones parseArguments passes, so a missing argument leaves the same
     * values.
     */
    public String age = "", increase = "0";

    public final void notifyAppNotice(int type) {
        if(!canOperate()) return;
        Activity act = activity;
        if(act == null) return;
        AppNotifier.notifyStatus(act, type);
    }

    /**
     * A null activity counts as gone, so canOperate turns false once onLazyDestroyView clears the
     * field.
     */
    public final boolean isActivityGone() {
        Activity act = activity;
        if(act == null) return true;
        return act.isFinishing() || act.isDestroyed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves the field null, and every method gated on it
        // then does nothing.
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        // Subclass widgets are released before the ad view, listeners and bitmaps are torn down.
        release();
        NativeAdView view = nativeAdView;
        if(view != null) {
            view.destroy();
        }
        AppNotifier notifier = appNotifier;
        if(notifier != null) {
            notifier.setCallback(null);
        }
        appNotifier = null;
        handler.removeCallbacksAndMessages(null);
        isLoading.set(false);
        // Clearing both hooks keeps the singleton from calling into or holding this page after its
        // view is gone.
        FaceEffectManager.INSTANCE.setResultListener(null);
        FaceEffectManager.INSTANCE.setFaceProcessor(null);
        // Each bitmap is recycled before the field is nulled, so nothing may draw it after this
        // point.
        if (cartoonBitmap != null) {
            cartoonBitmap.recycle();
        }
        cartoonBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        resultBitmap = null;
        // Cleared last; a background load that finishes later sees canOperate false and recycles
        // its own output instead of storing it.
        activity = null;
    }

    public final boolean canOperate(){
        return !isActivityGone() && isAttached();
    }

    public final void showAppNotice(int type){
        Activity act = activity;
        if(act == null) return;
        AppNotifier notifier = appNotifier;
        // Created on first use and kept in the field so that onLazyDestroyView can clear its
        // callback.
        if(notifier == null) notifier = new AppNotifier();
        appNotifier = notifier;
        notifier.show(act, type, false);
    }

    // The reward ad's events (initAd); a page overrides those it answers.
    public void onImpressionRecorded() {
    }

    public void onCartoonAdClicked() {
    }

    public void onAdDismissed() {
    }

    public AppNotifier appNotifier;

    public Activity activity;

    public AdLoader mAdLoader;

    public final AdLoader getAdLoader() {
        return mAdLoader;
    }

    public final void loadCartoonAsync() {
        Activity act = activity;
        if (act == null) return;
        // Runs off the main thread because loadBitmapFromPath blocks on Glide. Both bitmaps are
        // built here and stored in the fields later on the UI thread.
        final Bitmap[] out = new Bitmap[2];
        // Exceptions are caught and returned as false, so the continuation always gets a Boolean
        // and never a faulted task.
        bolts.Task.callInBackground(() -> {
            try {
                if (useImagePath){
                    Bitmap temp = loadBitmapFromPath();
                    out[0] = FaceCheckBuildersKt.INSTANCE.toCartoon(temp);
                } else {
                    BitmapLoader config = FaceEffectManager.INSTANCE.getConfig();
                    out[0] = config == null ? null : config.loadBitmap(act, keyStr);
                }
                BitmapLoader config = FaceEffectManager.INSTANCE.getConfig();
                // The filter runs on whatever the first slot holds. With no config both slots stay
                // null and the task returns false.
                out[1] = config == null ? null : config.applyFilter(act, out[0], 25);
                return out[0] != null && out[1] != null;
            } catch (Exception e) {
                return false;
            }
        }).continueWith(it -> {
            // This is true only when both bitmaps were produced.
            boolean isOk = it.getResult();
            if (canOperate()) {
                cartoonBitmap = out[0];
                resultBitmap = out[1];
            } else {
                if (out[0] != null) out[0].recycle();
                if (out[1] != null) out[1].recycle();
            }
            // handleResult checks canOperate again, so on a gone page it returns without acting.
            handleResult(isOk);
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void handleResult(boolean isOk) {
        if(!canOperate()) return;
        if (isOk) {
            Bitmap bitmap = resultBitmap;
            if (bitmap != null) {
                showCartoonResult(bitmap);
            }
            // On success, onBlurReady runs before onResultClick, so the subclass has the blur
            // before it moves on.
            navigateToResult();
        } else {
            Activity act = activity;
            // 失败继续返回
            if (act != null) {
                // On failure the activity's back press is triggered, leaving the page.
                act.onBackPressed();
            }
        }
    }

    /** The photo is loaded: the page hands it on (its result click). */
    public void navigateToResult() {
        onResultClick();
    }

    public abstract void onResultClick();

    public final Bitmap loadBitmapFromPath() throws InterruptedException, ExecutionException {
        // get() blocks until Glide finishes, so this must run off the main thread. SIZE_ORIGINAL
        // keeps the image at full size.
        return Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    /** The blurred photo is ready: the page shows it behind the coming result. */
    public void showCartoonResult(Bitmap bitmap) {
        onBlurReady(bitmap);
    }

    public abstract void onBlurReady(Bitmap blurBitmap);

    public final void setAdLoader(AdLoader mAdLoader) {
        this.mAdLoader = mAdLoader;
    }

    public final void initAd() {
        Activity act = activity;
        if(act == null) return;
        AdLoader adLoader = getAdLoader();
        if(adLoader == null) {
            adLoader = new AdLoader();
        }
        setAdLoader(adLoader);
        // The ad events map to hooks: impression to onImpressionRecorded, onDone to
        // onCartoonAdClicked, onError to onAdLoadedAction and onSkip to onAdDismissed.
        adLoader.show(act, new AdLoader.AdCallback() {
            @Override
            public void onAdImpression() {
                onImpressionRecorded();
            }

            @Override
            public void onDone() {
                onCartoonAdClicked();
            }

            @Override
            public void onError(TextPair pair) {
                onAdLoadedAction();
            }

            @Override
            public void onSkip() {
                onAdDismissed();
            }
        });
        // The current rewardKey is used, so refreshRewardKey must run before this call for the
        // computed key to apply.
        adLoader.load(rewardKey);
    }

    public void onAdLoadedAction() {
    }

    public abstract boolean handleBackPress(boolean actBack);

    public final void refreshRewardKey(){
        // The key depends on extraType and isYounger, so parseArguments must have run first.
        rewardKey = FaceEffectManager.INSTANCE.getResultRewardKey(extraType, isYounger);
        FaceEffectManager.INSTANCE.reportShow(extraType);
        FaceEffectManager.INSTANCE.reportClick(extraType);
    }

    public void parseArguments(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            formSource = arguments.getString("form_source");
            keyStr = arguments.getString("key_str");
            extraType = arguments.getString("extra_type", "");
            isFromCamera = arguments.getBoolean("extra_arg1");
            extraArg2 = arguments.getBoolean("extra_arg2");
            extraId = arguments.getString("extra_id", "");
            imagePath = arguments.getString("image_path", "");
            useImagePath = arguments.getBoolean("extra_arg3");
            hasCategory = arguments.getBoolean("hasCate");
            exchangeGender = arguments.getBoolean("exchange_gender");
            // A page opened without this argument assumes a single face.
            faceCount = arguments.getInt("face_count", 1);
            age = arguments.getString("extra_age", "");
            increase = arguments.getString("extra_increase", "0");
            isYounger = arguments.getBoolean("is_younger");
        }
    }

    // What the trick preview page (FunPreviewFragment) asks of its base.
    /** Set by whoever opens the page from a result or from the editor; false otherwise. */
    public boolean fromResult, fromEdit;

    /** The hosting screen's ad position, put back when the page goes. */
    public int adPosition;

    /** The page's content: its arguments, then the photo and its blur. */
    public void initContent() {
        parseArguments();
        loadCartoonAsync();
    }

    /** The page is still added and has its view, so late presenter events may touch it. */
    public final boolean isPageAlive() {
        return isAlive() && getView() != null;
    }

    /** The hosting screen's ad slot, if it has one. */
    public final AdSlot getAdSlot() {
        // This is null both when the activity is null and when it does not implement AdSlot,
        // because instanceof is false for null.
        return activity instanceof AdSlot ? (AdSlot) activity : null;
    }

    /** The page resumes: the base has nothing to do; a page overrides it. */
    public void onPageResume() {
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        // The base's lazy resume runs first, then the subclass hook.
        onPageResume();
    }

    /** The page's view goes: its widgets are let go. */
    public void release() {
    }
}
