package com.filter.camera.lite.tricks;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.gender.flow.AgeLabel;
import app.ui.loading.ViewHost;

public interface DownloadListener2 extends ViewHost {
    default void dirty() {
    }
    void hideLoading();
    default void reset() { onRetry(); }
    default void close() { onCancelClick(); }
    default void onItemsLoaded(Map<String, ? extends List<AgeLabel>> viewList, List<String> errors, String msg, boolean firstOption, boolean secondOption, String ratio, boolean thirdOption) { setGenderData(viewList, errors, msg, firstOption, secondOption, ratio, thirdOption); }
    default void updateItems(List<AgeLabel> no_limit_back_focus) { onTapsLoaded(no_limit_back_focus); }
    default void showFaces(List<Face> list) { onItemsLoaded(list); }
    
    default void setFront(Boolean isFront) {
    }
    default void refresh() { onLoadingFinished(); }
    
    default void setMask(int mask) { onTapSelected(mask); }
    default void update() {
    }
    default void setNoLimit(boolean noLimit, List<String> lst) { onSaveResult(noLimit, lst); }
    
    default void updateText(String newStr) { updateDesc(newStr); }
    void showLoading();
    default void setTotalUse(String totalUse) {
    }
    void showMessage(String s);
    default void onCanShowChanged(Boolean canShow) {
    }
    default void setCanShow(boolean canShow) {
    }
    /**
     * The callback may arrive as null when called through AppConfig with bit 0 of the mask set.
     */
    default void onStopTricksLoading(Function0<Unit> callback) {
    }

    /** The result of a template is shown from url. */
    void onUrlReady(String url);
    /** The request failed: the page shows its retry view. */
    void onLoadFailed();
    /** The picked photo, shown blurred behind the result until it comes. */
    void onBlurReady(android.graphics.Bitmap blurBitmap);
    /** The saved paths (plain and watermarked) of a save with or without watermark. */
    void onSaveResult(boolean watermark, List<String> paths);
    /** The template's result is there but locked until the unlock rule is met. */
    default void showLocked() { onRetry(); }
    /** Runs task once the page is ready for it. */
    default void addListener(kotlin.jvm.functions.Function0<kotlin.Unit> task) { post(task); }
    /** Runs task when the page closes. */
    default void register(kotlin.jvm.functions.Function0<kotlin.Unit> task) { post(task); }
    /** The choices of the other gender, with its keys and title. */
    default void applyGenderChoices(Map<String, ? extends List<AgeLabel>> choices, List<String> keys, String title, boolean hasFace, boolean firstOption, boolean genderFlow, boolean thirdOption) {
        // The page shows its gender switch, titled with the state's title, while the gender flow is on.
        setGenderData(choices, keys, title, hasFace, !genderFlow, title, thirdOption);
    }

    /** Runs task on the page's thread. */
    default void post(kotlin.jvm.functions.Function0<kotlin.Unit> task) { new android.os.Handler(android.os.Looper.getMainLooper()).post(task::invoke); }
    /** Runs task now, on the caller's thread. */
    default void execute(kotlin.jvm.functions.Function0<kotlin.Unit> task) { task.invoke(); }
    /** Runs task once the pending keyword may be shown. */
    default void addPendingKey(kotlin.jvm.functions.Function0<kotlin.Unit> task) { post(task); }
    /** Shows the keyword a template's request asked for. */
    default void showKeyword(String keyword) { updateDesc(keyword); }
    default void dismiss() { onProgressHide(); }
    default void finish() { onExitRequested(); }
    default void showProgress() { onLoadingStart(); }
    default void showTip(String tip) { showToast(tip); }
    /** The page shows the list of picked faces, or its empty view. */
    default void showList() {
    }
    default void showEmptyView() { onLoadFailed(); }
    default void setEmptyState(boolean empty) { if (empty) onLoadFailed(); }
    default void setPickEnabled(boolean enabled) {
    }
    default void setPath(String path) { onUrlReady(path); }
    /** The face is there but consent is still to be asked before it is handled. */
    default void onFaceReady() {
    }
    /** Downloads an already made result from path. */
    default void startDownload(String path) { onUrlReady(path); }
    default void onResult(String value) { onUrlReady(value); }
    default void onResult(boolean allowed, List<String> list) { onSaveResult(allowed, list); }

    // The trick preview page (FunPreviewFragment) itself; the members above reach the page through these.
    void updateDesc(String desc);
    void setGenderData(Map<String, ? extends List<AgeLabel>> map, List<String> sort, String title, boolean small, boolean hasFace, String exchangeGenderTitle, boolean resize);
    void showToast(String title);
    void onItemsLoaded(List<Face> faces);
    void onTapsLoaded(List<AgeLabel> taps);
    void onTapSelected(int index);
    void onLoadingStart();
    void onProgressHide();
    void onSavedResult(Boolean saved);
    void onSaveError();
    void onLoadingFinished();
    void onCancelClick();
    void onExitRequested();
    void onCanceled(boolean hideDetector);
    void onRetry();
    void onResultClick();
    void onDownload(kotlin.jvm.functions.Function0<kotlin.Unit> downloadListener);
    void onAdCallback(Boolean leave);
    void showExitDialog();
    void showSaving();
    void onCancelled();

    public static final class AppConfig {
        // Default-argument bridge: bit 0 of the mask means the callback was omitted and defaults to null.
        public static void onStopTricksLoading(DownloadListener2 listener, Function0 callback, int mask, Object superCall) {
            // Any non-null superCall is rejected before the mask is read, so the listener is never
            // invoked in that case.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStopTricksLoading");
            } else {
                if ((mask & 1) != 0) {
                    callback = (Function0)null;
                }

                // Only bit 0 is inspected; other mask bits are ignored, and an explicit null
                // callback passes through unchanged.
                listener.onStopTricksLoading(callback);
            }
        }
    }
}
