/*
 * Runs a photo-effect preview page. User actions from three views are forwarded to a presenter
 * created in onCreate and held in adCallback: an overlay, a tap selector and a result view, each
 * built by a factory keyed on extraType. The overridden callback methods then update those views
 * as loading, results, saving and exit happen. setupLoadingView attaches the views to layout
 * containers after the content view exists, and release detaches and clears them. The fields
 * resultShown, loadingFinished and forceAd track the flow's progress and are combined in
 * handleExit. A blocking save overlay is shown by showSaveProgress, and onSaveResult delays its
 * removal so it stays up for a minimum time.
 */
package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.List;
import java.util.Map;

import valrirel.CircleProgressBar;
import valrirel.InterruptibleLottieView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.channel.AppInfo;

import app.ui.util.ToastUtils;
import app.material.tabs.ClickListener;
import com.filter.camera.lite.tricks.tabs.LayerOperationListener;
import app.material.tabs.LayerOperationFactory;
import app.material.tabs.ResultView;
import app.material.tabs.TapFunctionFactory;
import app.gender.flow.AgeLabel;
import app.material.tabs.TapView;
import app.material.tabs.TapFunctions;
import app.material.tabs.TapViewListener;
import ads.consent.bridge.AdLogHelper;
import com.filter.camera.lite.stat.EventTracker;
import com.filter.camera.lite.ad.AdSlot;
import app.bitmap.util.DialogUtils;
import com.filter.camera.base.ui.StringDecoder;
import com.filter.camera.camera.DrmSession;

public final class FunPreviewFragment extends CartoonFragment implements DownloadListener2 {
    /**
     * Fixed to false in the static block, so the debug logging in onViewCreated and
     * setupLoadingView does not run.
     */
    public static final boolean DEBUG;
    public static final String TAG;
    /**
     * Single instance created in the static block; it only forwards isNewGuideFlow.
     */
    public static final Companion Companion;
    /**
     * Computed once at class load and read by onPageResume. Later changes to the stored flag or to
     * either VIP check are not seen unless something assigns this field again.
     */
    public static boolean isNewGuideFlow;
    /**
     * Created in setupLoadingView; updateDesc, showSaving and onDownload use it and skip their
     * work while it is null.
     */
    public PhotoTransitionDialog loadingDialog;
    /**
     * Set true by showSaveProgress, and by handleExit when the result is not ready. It is then
     * passed to showExitRecommend as the forcing flag.
     */
    public boolean forceAd;
    /**
     * Wall-clock milliseconds taken at the start of showSaveProgress. onSaveResult subtracts the
     * elapsed time from the minimum display time using this value.
     */
    public long saveStartTime;
    /**
     * Presenter registered in onCreate. Every forwarding call null-checks it, so actions that
     * arrive before onCreate or without a presenter are dropped.
     */
    public TrickPresenter adCallback;
    /**
     * Set true only by onUrlReady and reset to false by the leave, retry and ad-callback paths.
     * handleExit treats false as an unfinished result.
     */
    public boolean resultShown;
    public LayerOperationListener overlayView;
    /**
     * Guards the one-time setup of the save animation in showSaveProgress. Later saves only resume
     * the animation.
     */
    public boolean lottieInited;
    /**
     * Set true through setSaving by the exit dialog's agree action; while true, handleBackPress
     * returns false at its first check.
     */
    public boolean isSaving;
    public ResultView resultView;
    public TapView tapView;
    /**
     * Starts true. onLoadingStart, onLoadFailed, onSaveError and onCancelled set it to false, and
     * onProgressHide is the only shown method that sets it back to true.
     */
    public boolean loadingFinished = true;

    static {
        DEBUG = false;
        TAG = "photo guide->";
        Companion = new Companion(null);
        // The flag is true only when the stored guide flag is set, AppInfo reports VIP and
        // DrmSession does not report a VIP user. The stored value defaults to false when absent.
        isNewGuideFlow = CommonSharedPrefs.loadBoolean("new_guide_file_name",
                AppInfo.getContext(), "finish_all_guide_key", false)
                && AppInfo.isVip()
                && !DrmSession.INSTANCE.isVipUser();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        TrickPresenter callback = adCallback;
        if (callback != null) {
            callback.onResume();
        }

        // The page-view event is logged only outside the new guide flow.
        if (!isNewGuideFlow) {
            AdLogHelper.logEvent("\u65b0\u4eba\u53d8\u5e74\u8f7b\u9884\u89c8\u9875", null, null);
        }
    }

    /**
     * Static setter used by the exit dialog's agree action to flip isSaving on the enclosing
     * fragment.
     */
    public static final void setSaving(FunPreviewFragment fragment, boolean saving) {
        fragment.isSaving = saving;
    }

    @Override
    public void updateDesc(String desc) {
        if (!isPageAlive()) {
            return;
        }
        PhotoTransitionDialog loadingDialog = this.loadingDialog;
        boolean showing = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            showing = true;
        }
        if (showing) {
            loadingDialog.setDesc(desc);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CartoonCallback presenter = new CartoonCallback();
        addPresenter(presenter);
        adCallback = presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (DEBUG) {
            Log.e(TAG, "onViewCreated: ");
        }
        setupLoadingView();
        initContent();
        EventTracker.track$default("fun_preview_page", formSource, null,
                null, null, null, null,
                ConfigUtils.INSTANCE.resolve(extraType),
                null, null, null, 1916, null);
    }

    @Override
    public void setGenderData(Map<String, ? extends List<AgeLabel>> map, List<String> sort, String str,
            boolean z, boolean z2, String exchangeGenderTitle, boolean z3) {
        TapView tap = this.tapView;
        if (tap != null) {
            tap.setTaps(map, sort, str, z3);
            tap.setChecked(!z2);
            tap.setExchangeGenderTitle(exchangeGenderTitle);
        }

        if (!z3) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Example with a 1080 x 1920 screen: if dpToPx gives 578, the space left is 1342. That is
        // below 1080 * 4 / 3 = 1440, so the result view gets 1342. If dpToPx gives 440, the space
        // left is 1480 and nothing changes.
        int dpToPx = StringDecoder.dpToPx(context, z ? 160.0F : 210.0F);
        // A non-positive pixel value skips the resize entirely.
        if (dpToPx > 0) {
            float screenHeight = StringDecoder.screenHeight(getContext()) - dpToPx;
            // keep the result view at most 3:4 of the screen width
            if (screenHeight < StringDecoder.screenWidth(getContext()) * 4 / 3) {
                ResultView result = this.resultView;
                if (result != null) {
                    result.onHeightChanged((int) screenHeight);
                }
            }
        }
    }

    @Override
    public void showToast(String title) {
        if (!isPageAlive()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToast(activity, title);
        }
    }

    public static final String getLogTag() {
        return TAG;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final boolean isNewGuideFlow() {
        return isNewGuideFlow;
    }

    /**
     * Static accessors and helpers like these let the anonymous listeners below reach the
     * enclosing fragment's fields.
     */
    public static final TapView getTapView(FunPreviewFragment fragment) {
        return fragment.tapView;
    }

    public static final ResultView getResultView(FunPreviewFragment fragment) {
        return fragment.resultView;
    }

    public static final TrickPresenter getAdCallback(FunPreviewFragment fragment) {
        return fragment.adCallback;
    }

    /**
     * Entry point for the tap view's save button; shows the blocking save overlay.
     */
    public static final void startSave(FunPreviewFragment fragment) {
        fragment.showSaveProgress();
    }

    /**
     * Requires the activity field and getView() to be set. With no activity it returns before
     * creating anything, and a missing container leaves its view unattached but still stored in
     * its field.
     */
    public final void setupLoadingView() {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }

        LayerOperationListener overlay = LayerOperationFactory.create(activity, this.extraType);
        // The overlay starts invisible, and handleBackPress consumes back presses while it is
        // visible. The empty click handler makes it take clicks so touches do not reach views
        // underneath.
        overlay.setVisibility(View.INVISIBLE);
        overlay.setOnClickListener(FunPreviewFragment::onOverlayClick);

        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null
                : view.findViewById(R.id.fl_full_screen_loading_container));
        if (frameLayout != null) {
            frameLayout.addView(overlay);
        }

        this.overlayView = overlay;
        if (DEBUG) {
            Log.e(TAG, Intrinsics.stringPlus("functionType = ", this.extraType));
        }
        // The dialog's listener comes from FunPreviewFragment$5.
        this.loadingDialog = new PhotoTransitionDialog(getContext(), new FunPreviewFragment$5());
        // The tap view starts unchecked and cannot be edited when the page was opened from the
        // camera.
        TapView tap = TapFunctions.create(activity, this.extraType);
        tap.setChecked(false);
        tap.setEditable(!this.isFromCamera);
        tap.setMListener(new TapViewListener() {
            @Override
            public void onExchangeClicked() {
                TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                if (adCallback != null) {
                    adCallback.onExchangeClicked();
                }
            }

            @Override
            public void onTapClicked(AgeLabel tap) {
                ResultView result = FunPreviewFragment.getResultView(FunPreviewFragment.this);
                if (result != null) {
                    result.onReset();
                }
                TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                if (adCallback != null) {
                    adCallback.onTapClicked(tap);
                }
            }

            @Override
            public void onSaveClicked() {
                FunPreviewFragment.startSave(FunPreviewFragment.this);
            }
        });

        View view2 = getView();
        FrameLayout frameLayout2 = (FrameLayout) (view2 == null ? null
                : view2.findViewById(R.id.fl_tap_position_container));
        if (frameLayout2 != null) {
            frameLayout2.addView(tap);
        }

        this.tapView = tap;

        ResultView result = TapFunctionFactory.create(activity, this.extraType);

        result.setMListener(new ClickListener() {
            @Override
            public void onShown() {
                View view = FunPreviewFragment.this.getView();
                View closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                }
                TapView tapView = FunPreviewFragment.getTapView(FunPreviewFragment.this);
                if (tapView != null) {
                    tapView.setLoading(true);
                }
            }

            @Override
            public void onSave(boolean z) {
                TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                if (adCallback != null) {
                    adCallback.onSave(z, FunPreviewFragment.this.cartoonBitmap);
                }
            }

            @Override
            public void onLoadingShown() {
                View view = FunPreviewFragment.this.getView();
                CircleProgressBar circleProgressBar = (CircleProgressBar) (view == null ? null
                        : view.findViewById(R.id.circle_progress_bar));
                if (circleProgressBar != null) {
                    circleProgressBar.show();
                }
                TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                if (adCallback != null) {
                    adCallback.reload();
                }
                FunPreviewFragment.this.onLoadingStart();
            }

            @Override
            public void onSaveResult(boolean z, List<String> list) {
                FunPreviewFragment.this.onSaveResult(z, list);
            }

            @Override
            public void onHide() {
                View view = FunPreviewFragment.this.getView();
                View closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
                if (closeView != null) {
                    closeView.setVisibility(View.GONE);
                }
                TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                if (adCallback != null) {
                    adCallback.onHide();
                }
            }

            @Override
            public void onDismiss() {
                TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                if (adCallback != null) {
                    adCallback.onDismiss();
                }
                // On dismissal the detector, if one exists, opens the VIP page with this function
                // type as source.
                ResultListener faceDetector2 = FaceEffectManager.INSTANCE.getResultListener();
                if (faceDetector2 != null) {
                    faceDetector2.openVipBuy(FunPreviewFragment.this.getContext(),
                            FunPreviewFragment.this.extraType);
                }
            }
        });

        View view3 = getView();
        FrameLayout frameLayout3 = (FrameLayout) (view3 == null ? null
                : view3.findViewById(R.id.fl_result_container));
        if (frameLayout3 != null) {
            frameLayout3.addView(result);
        }

        // Posted so it runs after the result view has been attached and queued for layout;
        // adjustHeight then sets its height from the screen width.
        result.post(() -> adjustHeight(this, result));

        this.resultView = result;

        View view4 = getView();
        ImageView closeView = (ImageView) (view4 != null ? view4.findViewById(R.id.iv_close) : null);
        if (closeView != null) {
            // The close button routes through the activity's back handling instead of closing the
            // page directly.
            closeView.setOnClickListener(given -> onBackClick(this, given));
        }
    }

    @Override
    public void release() {
        super.release();
        if (getActivity() != null) {
            AdSlot adSlot = getAdSlot();
            if (adSlot != null) {
                adSlot.setAdPosition(this.adPosition);
            }
        }
        LayerOperationListener overlay = this.overlayView;
        if (overlay != null) {
            overlay.setOnClickListener(null);
            overlay.release();
        }
        this.overlayView = null;
        ResultView result = this.resultView;
        if (result != null) {
            result.onDetach();
        }
        this.resultView = null;
        TapView tap = this.tapView;
        if (tap != null) {
            tap.release();
        }
        this.tapView = null;
        View view = getView();
        ImageView closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        // The shared result listener is cleared before the face processor is released and dropped,
        // so no other code can reach them through FaceEffectManager after this page goes.
        FaceEffectManager.INSTANCE.setResultListener(null);
        FaceProcessor engine = FaceEffectManager.INSTANCE.getFaceProcessor();
        if (engine != null) {
            engine.release();
        }
        FaceEffectManager.INSTANCE.setFaceProcessor(null);
        FaceEffectManager.INSTANCE.setBitmapLoader(null);
        View view2 = getView();
        FrameLayout loadingContainer = (FrameLayout) (view2 == null ? null
                : view2.findViewById(R.id.fl_full_screen_loading_container));
        if (loadingContainer != null) {
            loadingContainer.removeAllViews();
        }
        View view3 = getView();
        FrameLayout tapContainer = (FrameLayout) (view3 == null ? null
                : view3.findViewById(R.id.fl_tap_position_container));
        if (tapContainer != null) {
            tapContainer.removeAllViews();
        }
        View view4 = getView();
        FrameLayout resultContainer = (FrameLayout) (view4 != null
                ? view4.findViewById(R.id.fl_result_container) : null);
        if (resultContainer != null) {
            resultContainer.removeAllViews();
        }
    }

    @Override
    public void onItemsLoaded(List<Face> list) {

    }

    @Override
    public void onTapsLoaded(List<AgeLabel> list) {
        if (!isPageAlive()) {
            return;
        }

        TapView tap = this.tapView;
        if (tap != null) {
            tap.setItems(list, 0);
        }

    }

    @Override
    public void onTapSelected(int i) {
        if (!isPageAlive()) {
            return;
        }
        TapView tap = this.tapView;
        if (tap != null) {
            tap.setSelectTapIndex(i);
        }
    }

    @Override
    public void onLoadingStart() {
        if (!isPageAlive()) {
            return;
        }
        this.loadingFinished = false;
        TapView tap = this.tapView;
        if (tap != null) {
            tap.setLoading(false);
        }

        View view = getView();
        View closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }

        ResultView result = this.resultView;
        if (result != null) {
            result.onLoadingChanged(false);
        }
    }

    @Override
    public void onLoadFailed() {
        View view = getView();
        CircleProgressBar circleProgressBar = (CircleProgressBar) (view == null ? null
                : view.findViewById(R.id.circle_progress_bar));
        if (circleProgressBar != null) {
            circleProgressBar.hide();
        }
        this.loadingFinished = false;
        ResultView result = this.resultView;
        if (result != null) {
            result.showLoadFailed(this.resultBitmap);
        }
    }

    @Override
    public void onUrlReady(String url) {
        if (!isPageAlive()) {
            return;
        }

        this.resultShown = true;
        ResultView result = this.resultView;
        if (result != null) {
            result.showResult(this.resultBitmap, this.cartoonBitmap, url, "");
        }

    }

    @Override
    public void onBlurReady(Bitmap blurBitmap) {
        ResultView result = this.resultView;
        if (result != null) {
            result.showPreview(blurBitmap);
        }

    }

    @Override
    public void onProgressHide() {
        View view = getView();
        CircleProgressBar circleProgressBar = (CircleProgressBar) (view == null ? null
                : view.findViewById(R.id.circle_progress_bar));
        if (circleProgressBar != null) {
            circleProgressBar.hide();
        }
        this.loadingFinished = true;
        TrickPresenter presenter = this.adCallback;
        if (presenter != null) {
            presenter.onLoadingDone();
        }
    }

    @Override
    public void onSavedResult(Boolean bool) {
        if (!isPageAlive()) {
            return;
        }
        this.resultShown = false;
        // The detector is hidden before leaving the page after a save.
        ResultListener faceDetector2 = FaceEffectManager.INSTANCE.getResultListener();
        if (faceDetector2 != null) {
            faceDetector2.setVisible(false);
        }

        // TapView is used here through its FrameLayout type, only to change its visibility.
        FrameLayout tapView = this.tapView;
        if (tapView != null) {
            tapView.setVisibility(View.INVISIBLE);
        }

        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onSaveError() {
        View view = getView();
        CircleProgressBar circleProgressBar = (CircleProgressBar) (view == null ? null
                : view.findViewById(R.id.circle_progress_bar));
        if (circleProgressBar != null) {
            circleProgressBar.hide();
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToast(activity, R.string.please_try_again_later);
        }

        this.loadingFinished = false;
        ResultView result = this.resultView;
        if (result != null) {
            result.showLoadFailed(this.resultBitmap);
        }
    }

    @Override
    public void onLoadingFinished() {
        ResultView result = this.resultView;
        if (result != null) {
            result.onLoadingChanged(true);
        }
    }

    @Override
    public void onCancelClick() {
        if (!isPageAlive()) {
            return;
        }

        this.resultShown = false;
        FrameLayout tapView = this.tapView;

        if (tapView != null) {
            tapView.setVisibility(View.INVISIBLE);
        }

        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onExitRequested() {
        if (!isPageAlive()) {
            return;
        }

        this.resultShown = false;
        FrameLayout tapView = this.tapView;

        if (tapView != null) {
            tapView.setVisibility(View.INVISIBLE);
        }

        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCanceled(boolean z) {
        if (!isPageAlive()) {
            return;
        }

        this.resultShown = false;
        FrameLayout frameLayout = this.tapView;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.INVISIBLE);
        }

        // Only when z is set is the detector hidden before leaving the page.
        if (z) {
            // Hidden only when z is set, and only if FaceEffectManager holds a listener.
            ResultListener faceDetector2 = FaceEffectManager.INSTANCE.getResultListener();
            if (faceDetector2 != null) {
                faceDetector2.setVisible(false);
            }
        }

        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onRetry() {
        if (!isPageAlive()) {
            return;
        }

        this.resultShown = false;
        TapView tap = this.tapView;
        if (tap != null) {
            tap.setLoading(false);
        }

        View view = getView();
        View closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        ResultView result = this.resultView;
        if (result != null) {
            result.showRetryState(this.resultBitmap);
        }
    }

    @Override
    public void onResultClick() {
        TrickPresenter presenter = this.adCallback;
        if (presenter != null) {
            presenter.handleResult(this.cartoonBitmap);
        }
    }

    @Override
    public void onDownload(Function0<Unit> downloadListener) {
        if (!isPageAlive()) {
            return;
        }

        PhotoTransitionDialog loadingDialog = this.loadingDialog;

        if (loadingDialog != null) {
            loadingDialog.dismissWith(downloadListener);
        }

        if (!DrmSession.INSTANCE.isVipUser()) {
            ResultView result = this.resultView;
            if (result != null) {
                result.showRetryState(this.resultBitmap);
            }

        }
    }

    @Override
    public void onAdCallback(Boolean bool) {
        if (!isPageAlive()) {
            return;
        }

        this.resultShown = false;
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            FrameLayout tapView = this.tapView;
            if (tapView != null) {
                tapView.setVisibility(View.INVISIBLE);
            }

            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }

        TapView tap = this.tapView;
        if (tap != null) {
            tap.setLoading(false);
        }

        View view = getView();
        View closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }

        ResultView result = this.resultView;
        if (result != null) {
            result.showRetryState(this.resultBitmap);
        }
    }

    @Override
    public void showExitDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogBuilder dialog = new DialogBuilder();
            final class ClearAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    // Set before the back press so any later handleBackPress call returns false at
                    // its first check.
                    FunPreviewFragment.setSaving(FunPreviewFragment.this, true);
                    TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                    if (adCallback != null) {
                        adCallback.onExit(true);
                    }

                    FrameLayout tapView = FunPreviewFragment.getTapView(FunPreviewFragment.this);
                    if (tapView != null) {
                        tapView.setVisibility(View.INVISIBLE);
                    }

                    ComponentActivity activity = FunPreviewFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }

                public ClearAction() {
                    super(0);
                }
            }
            dialog.setAgreeCallback(new ClearAction());
            final class SaveAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    TrickPresenter adCallback = FunPreviewFragment.getAdCallback(FunPreviewFragment.this);
                    if (adCallback != null) {
                        adCallback.onExitSave(FunPreviewFragment.this.cartoonBitmap);
                    }

                }

                public SaveAction() {
                    super(0);
                }
            }
            dialog.setCancelCallback(new SaveAction());
            dialog.setAttemptCount(FunPreviewFragment$1.INSTANCE);
            dialog.showIn(activity);
        }

    }

    @Override
    public boolean handleBackPress(boolean z) {
        if (this.isSaving) {
            return false;
        }
        View view = getView();
        View saveContainer = (FrameLayout) (view == null ? null
                : view.findViewById(R.id.fl_save_progress_container));
        if (Intrinsics.areEqual(saveContainer == null ? null
                : Boolean.valueOf(saveContainer.getVisibility() == View.VISIBLE), Boolean.TRUE)) {
            return true;
        }

        View overlay = overlayView;
        if (Intrinsics.areEqual(overlay == null ? null
                : Boolean.valueOf(overlay.getVisibility() == View.VISIBLE), Boolean.TRUE)) {
            return true;
        }

        TrickPresenter presenter = adCallback;
        if (Intrinsics.areEqual(presenter == null ? null
                : Boolean.valueOf(presenter.isShowing()), Boolean.TRUE)) {
            TrickPresenter adCallback2 = adCallback;
            if (adCallback2 != null) {
                adCallback2.onExit(z);
            }
            return false;
        }

        View view4 = getView();
        View progressView = (CircleProgressBar) (view4 == null ? null
                : view4.findViewById(R.id.circle_progress_bar));
        // Both the view's visibility and the bar's own isShowing must hold before the press is
        // consumed here.
        if (Intrinsics.areEqual(progressView == null ? null
                : Boolean.valueOf(progressView.getVisibility() == View.VISIBLE), Boolean.TRUE)) {
            View view6 = getView();
            CircleProgressBar circleProgressBar3 = (CircleProgressBar) (view6 == null ? null
                    : view6.findViewById(R.id.circle_progress_bar));
            if (Intrinsics.areEqual(circleProgressBar3 == null ? null
                    : Boolean.valueOf(circleProgressBar3.isShowing()), Boolean.TRUE)) {
                View view7 = getView();
                CircleProgressBar circleProgressBar = (CircleProgressBar) (view7 != null
                        ? view7.findViewById(R.id.circle_progress_bar) : null);
                if (circleProgressBar != null) {
                    circleProgressBar.hide();
                }
                AdSlot adSlot = getAdSlot();
                if (adSlot != null) {
                    adSlot.setAdPosition(this.adPosition);
                }
                return true;
            }
        }
        TrickPresenter adCallback3 = this.adCallback;
        if (adCallback3 != null) {
            adCallback3.onBackBlocked();
        }
        return this.handleExit();
    }

    /**
     * Empty on purpose so the overlay consumes clicks once this handler is set.
     */
    public static final void onOverlayClick(View view) {
    }

    @Override
    public void showSaving() {
        if (!isPageAlive()) {
            return;
        }

        View view = getView();
        View closeView = (ImageView) (view == null ? null : view.findViewById(R.id.iv_close));
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }

        ResultView result = this.resultView;
        if (result != null) {
            result.showPreview(this.resultBitmap);
        }

        PhotoTransitionDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.setDesc("\u7167\u7247\u751f\u6210\u4e2d...");
            DialogUtils.showSafely(loadingDialog);
        }
    }

    public final boolean handleExit() {
        // Forces the recommendation when any of these is false: result view reports OK,
        // loadingFinished, resultShown. For example, OK true, loadingFinished true, resultShown
        // false sets forceAd. Returns false without an activity or a result listener; otherwise it
        // returns what showExitRecommend reports.
        ResultView result = this.resultView;

        if (!Intrinsics.areEqual(result == null ? null : Boolean.valueOf(result.isResultOk()), Boolean.TRUE)
                || !this.loadingFinished || !this.resultShown) {
            this.forceAd = true;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ResultListener processor = FaceEffectManager.INSTANCE.getResultListener();
        FragmentManager childFragmentManager = getChildFragmentManager();
        return processor != null && processor.showExitRecommend(activity, childFragmentManager, this.fromEdit, this.forceAd,
                () -> postFinish(this), given -> onSaveClick(this, given));
    }

    /**
     * Finishes the activity 1000 ms later through the result view's message queue; if the result
     * view is null, nothing is scheduled.
     */
    public static final void postFinish(FunPreviewFragment fragment) {
        ViewGroup viewGroup = fragment.resultView;

        if (viewGroup != null) {
            viewGroup.postDelayed(() -> finishActivity(fragment), 1000L);
        }

    }

    /**
     * The view argument is ignored; it only matches the click-listener shape.
     */
    public static final void onBackClick(FunPreviewFragment fragment, View view) {
        ComponentActivity activity = fragment.getActivity();

        if (activity != null) {
            activity.onBackPressed();
        }

    }

    public static final void finishActivity(FunPreviewFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    public static final void onSaveBlockerClick(View view) {
    }

    /**
     * Marks forceAd and records the start time, then shows the save container with an empty click
     * handler so it blocks touches. The animation resource comes from the DimenUtil config and is
     * 0 when there is none. The presenter gets onSaveStart before onSaveProgress.
     */
    public final void showSaveProgress() {
        this.forceAd = true;
        this.saveStartTime = System.currentTimeMillis();

        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null
                : view.findViewById(R.id.fl_save_progress_container));

        int animResId = 0;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setOnClickListener(FunPreviewFragment::onSaveBlockerClick);
        }

        AdConfig adConfig = DimenUtil.INSTANCE.getConfig();
        if (adConfig != null) {
            animResId = adConfig.getValue();
        }

        // After the first save only resume is called; the first call sets the asset folder to
        // "anim" and loads the animation when the resource id is non-zero.
        if (this.lottieInited) {
            if (animResId != 0) {
                View view2 = getView();
                InterruptibleLottieView lottieAnimationView = (InterruptibleLottieView) (view2 != null
                        ? view2.findViewById(R.id.save_progress) : null);

                if (lottieAnimationView != null) {
                    lottieAnimationView.resumeAnimation();
                }

            }
        } else {
            this.lottieInited = true;
            View view3 = getView();
            LottieAnimationView lottieAnimationView2 = (InterruptibleLottieView) (view3 == null ? null
                    : view3.findViewById(R.id.save_progress));

            if (lottieAnimationView2 != null) {
                lottieAnimationView2.setImageAssetsFolder("anim");
            }

            if (animResId != 0) {
                View view4 = getView();
                LottieAnimationView lottieAnimationView3 = (InterruptibleLottieView) (view4 != null
                        ? view4.findViewById(R.id.save_progress) : null);

                if (lottieAnimationView3 != null) {
                    lottieAnimationView3.setAnimation(animResId);
                }

            }
        }
        // Paired with notifyAppNotice(86) in onSaveFinished.
        showAppNotice(86);

        TrickPresenter adCallback = this.adCallback;
        if (adCallback != null) {
            adCallback.onSaveStart();
            adCallback.onSaveProgress();
        }
    }

    @Override
    public void onSaveResult(boolean z, List<String> list) {
        if (!isPageAlive()) {
            return;
        }
        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null
                : view.findViewById(R.id.fl_save_progress_container));

        // keep the save progress visible for at least the configured time
        if (frameLayout != null) {
            // Holds the save overlay for at least DrmSession.getSaveLoadingMinTime() seconds after
            // showSaveProgress. For example, a timeout of 3 and 1200 ms already spent gives a 1800
            // ms delay. Once more time has passed than that, the delay goes negative and the
            // callback is queued without waiting.
            frameLayout.postDelayed(() -> onSaveFinished(this, z, list),
                    com.filter.camera.lite.tricks.DrmSession.getSaveLoadingMinTime() * 1000 - System.currentTimeMillis() + this.saveStartTime);
        }
    }

    @Override
    public void onCancelled() {
        View view = getView();
        CircleProgressBar circleProgressBar = (CircleProgressBar) (view == null ? null
                : view.findViewById(R.id.circle_progress_bar));
        if (circleProgressBar != null) {
            circleProgressBar.hide();
        }
        this.loadingFinished = false;
        ResultView result = this.resultView;
        if (result != null) {
            result.showLoadFailed(this.resultBitmap);
        }
    }

    /**
     * Undoes showSaveProgress: cancels the animation, hides the save container and shows the close
     * button. It then forwards the result to the presenter and calls notifyAppNotice(86) to match
     * the showAppNotice call made when saving started.
     */
    public static final void onSaveFinished(FunPreviewFragment fragment, boolean z, List list) {
        View view = fragment.getView();
        InterruptibleLottieView lottieAnimationView = (InterruptibleLottieView) (view == null ? null
                : view.findViewById(R.id.save_progress));
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }

        View view2 = fragment.getView();
        View saveContainer = (FrameLayout) (view2 == null ? null
                : view2.findViewById(R.id.fl_save_progress_container));
        if (saveContainer != null) {
            saveContainer.setVisibility(View.GONE);
        }

        View view3 = fragment.getView();
        View closeView = (ImageView) (view3 != null ? view3.findViewById(R.id.iv_close) : null);
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }

        TrickPresenter adCallback = fragment.adCallback;
        if (adCallback != null) {
            adCallback.onSaveResult(z, list);
        }

        fragment.notifyAppNotice(86);
    }

    @Override
    public void onLazyLoad(Bundle bundle) {
        super.onLazyLoad(bundle);
        setContentView(R.layout.fragment_general_trick);
        refreshRewardKey();
        initAd();
        TrickPresenter callback = this.adCallback;

        if (callback != null) {
            String functionType = this.extraType;
            boolean z = this.fromResult || this.fromEdit;
            String fromPage = this.formSource;

            callback.onLazyLoad(
                    functionType,
                    z,
                    fromPage == null ? "" : fromPage,
                    this.extraId,
                    this.isFromCamera,
                    this.exchangeGender,
                    this.faceCount,
                    this.age,
                    this.increase,
                    this.isYounger
            );
        }
    }

    /**
     * Sets the result view's height to 4/3 of the screen width, for example 1080 gives 1440. It is
     * skipped once the page is no longer alive.
     */
    public static final void adjustHeight(FunPreviewFragment fragment, ResultView result) {
        if (fragment.isPageAlive() && result.getContext() != null) {
            result.getLayoutParams().height = StringDecoder.screenWidth(result.getContext()) * 4 / 3;
        }

    }

    /**
     * Save callback handed to showExitRecommend; the view argument is ignored.
     */
    public static final void onSaveClick(FunPreviewFragment fragment, View view) {
        fragment.showSaveProgress();
    }

    /**
     * Holds only a getter for the static isNewGuideFlow. The marker constructor just delegates to
     * the no-argument one.
     */
    public static final class Companion {

        public Companion() {
        }

        public final boolean isNewGuideFlow() {
            return FunPreviewFragment.isNewGuideFlow();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
