package app.cutout.edit;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ad.event.AdEventTracker;
import app.cutout.dialog.CropArea;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.photo.edit.ui.history.record.RenderItem;
import valrirel.MessageOverlayView;

/**
 * The page base of the cutout edit page: the host view, the hint, the loading state, the ad it
 * waits for, and the result, area and step it applies.
 */
public abstract class AppConfig<P> {
    public View host;
    public String hintText;
    public final LoadingIndicator loadingIndicator = new LoadingIndicator();
    public String adId;
    public String adType;
    public AdEventTracker.Page adListener;
    public int step;
    public RenderItem currentPage;
    public IllegalStateFailure appliedResult;
    public CropArea appliedArea;
    public boolean appliedNow;

    /** Whether the page shows its loading state. */
    public static class LoadingIndicator {
        public boolean loading;

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    public static void setListener(CutoutEditPage page, AdEventTracker.Page listener) {
        page.adListener = listener;
    }

    /** The message shown while the ad loads. */
    public static MessageOverlayView getPageView(CutoutEditPage page) {
        return page.messageView;
    }

    public static void setBusy(CutoutEditPage page, boolean busy) {
        page.busyFlag.set(busy);
    }

    public static View getHostPage(CutoutEditPage page) {
        return page.host;
    }

    public static String getAdId(CutoutEditPage page) {
        return page.adId;
    }

    public static String getAdType(CutoutEditPage page) {
        return page.adType;
    }

    public static void clearPending(CutoutEditPage page, IllegalStateFailure result) {
        page.pendingResult = result;
    }

    /** The step follows the result as handleResult sets it: 1 for a non-zero state, else 0. */
    public static void updateUi(CutoutEditPage page, IllegalStateFailure result) {
        page.setStep(result != null && result.state != 0 ? 1 : 0);
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void resetSteps() {
        step = 0;
    }

    /** A result without a history step has nothing to apply. */
    public boolean checkLayers(IllegalStateFailure result) {
        return result.value == null;
    }

    public void setPage(RenderItem page) {
        currentPage = page;
    }

    /**
     * The result is applied over the area and the page's cutout layers, at once when now is set;
     * the callback hears that it was taken.
     */
    public boolean applyResult(IllegalStateFailure result, CropArea area, List<LayerGroup> layers,
                               CutoutEditPage.Callback callback, boolean now) {
        appliedResult = result;
        appliedArea = area;
        appliedNow = now;
        StickerHelper.stickers = layers != null ? layers : new ArrayList<>();
        if (callback != null) {
            callback.onResult(true);
        }
        return true;
    }

    /** The layer's element keeps the crop. */
    public void updateCrop(CropArea crop, Layer layer) {
        if (layer.getEdgeState() != null) {
            layer.getEdgeState().area = crop;
        }
        appliedArea = crop;
    }
}
