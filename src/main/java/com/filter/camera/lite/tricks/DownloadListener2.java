package com.filter.camera.lite.tricks;

import java.util.List;
import java.util.Map;

import Encodings.AdItem;

import Encodings.events.EventTracker.Callback2;

import app.gender.flow.AgeLabel;
import app.ui.loading.ViewHost;

public interface DownloadListener2 extends ViewHost {
    void dirty();
    void hideLoading();
    void reset();
    void close();
    void onItemsLoaded(Map<String, ? extends List<AgeLabel>> viewList, List<String> errors, String msg, boolean firstOption, boolean secondOption, String ratio, boolean thirdOption);
    void updateItems(List<AgeLabel> no_limit_back_focus);
    void showFaces(List<Face> list);
    
    void setFront(Boolean isFront);
    void refresh();
    
    void setMask(int mask);
    void update();
    void setNoLimit(boolean noLimit, List<String> lst);
    
    void updateText(String newStr);
    void showLoading();
    void setTotalUse(String totalUse);
    void showMessage(String s);
    void onCanShowChanged(Boolean canShow);
    public void setCanShow(boolean canShow);
    /**
     * The callback may arrive as null when called through AppConfig with bit 0 of the mask set.
     */
    public void onStopTricksLoading(Callback2<AdItem> callback);

    /** The result of a template is shown from url. */
    void onUrlReady(String url);
    /** The request failed: the page shows its retry view. */
    void onLoadFailed();
    /** The picked photo, shown blurred behind the result until it comes. */
    void onBlurReady(android.graphics.Bitmap blurBitmap);
    /** The saved paths (plain and watermarked) of a save with or without watermark. */
    void onSaveResult(boolean watermark, List<String> paths);
    /** The template's result is there but locked until the unlock rule is met. */
    void showLocked();
    /** Runs task once the page is ready for it. */
    void addListener(kotlin.jvm.functions.Function0<kotlin.Unit> task);
    /** Runs task when the page closes. */
    void register(kotlin.jvm.functions.Function0<kotlin.Unit> task);
    /** The choices of the other gender, with its keys and title. */
    void applyGenderChoices(Map<String, ? extends List<AgeLabel>> choices, List<String> keys, String title, boolean hasFace, boolean firstOption, boolean genderFlow, boolean thirdOption);

    /** Runs task on the page's thread. */
    void post(kotlin.jvm.functions.Function0<kotlin.Unit> task);
    /** Runs task now, on the caller's thread. */
    void execute(kotlin.jvm.functions.Function0<kotlin.Unit> task);
    /** Runs task once the pending keyword may be shown. */
    void addPendingKey(kotlin.jvm.functions.Function0<kotlin.Unit> task);
    /** Shows the keyword a template's request asked for. */
    void showKeyword(String keyword);
    void dismiss();
    void finish();
    void showProgress();
    void showTip(String tip);
    /** The page shows the list of picked faces, or its empty view. */
    void showList();
    void showEmptyView();
    void setEmptyState(boolean empty);
    void setPickEnabled(boolean enabled);
    void setPath(String path);
    /** The face is there but consent is still to be asked before it is handled. */
    void onFaceReady();
    /** Downloads an already made result from path. */
    void startDownload(String path);
    void onResult(String value);
    void onResult(boolean allowed, List<String> list);

    public static final class AppConfig {
        // Default-argument bridge: bit 0 of the mask means the callback was omitted and defaults to null.
        public static void onStopTricksLoading(DownloadListener2 listener, Callback2 callback, int mask, Object superCall) {
            // Any non-null superCall is rejected before the mask is read, so the listener is never
            // invoked in that case.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStopTricksLoading");
            } else {
                if ((mask & 1) != 0) {
                    callback = (Callback2)null;
                }

                // Only bit 0 is inspected; other mask bits are ignored, and an explicit null
                // callback passes through unchanged.
                listener.onStopTricksLoading(callback);
            }
        }
    }
}
