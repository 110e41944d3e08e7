/*
 * Previews a photo filter on the editor canvas while keeping the untouched photo to return to.
 * applyFilter caches the canvas photo as originalBitmap and renders a filtered copy off the UI
 * thread through renderFilter, whose callback stores it as previewBitmap and shows it. restore and
 * applySelection both end in releaseBitmaps.
 */
package app.photo.editor.feature.filter.preview;

import android.graphics.Bitmap;

import bolts.Task;

import com.bramerel.edit.free.CameraApp;

import valrirel.StickerEditView;

import app.cutout.menu.NavigationHistory;
import app.filter.preview.params.StickerSelection;
import camera.focus.EdgeState;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.engine.core.download.StringUtils;
import app.cartoon.filter.download.FilterKind;
import app.cartoon.filter.engine.core.render.AppConfig;
import app.cartoon.filter.engine.core.render.EventTracker;

public class ClickThrottle {
    public Bitmap previewBitmap;  // 额外预览Bitmap，仅用于应用滤镜时
    public Bitmap originalBitmap;  // 原图

    /**
     * With show false the preview replaces the original only if one has been rendered; otherwise
     * the canvas is left as it is.
     */
    public void showBitmap(StickerEditView canvasView, boolean show) {
        if (show) {
            canvasView.setBitmap(originalBitmap);
        } else if (previewBitmap != null) {
            canvasView.setBitmap(previewBitmap);
        }
    }

    /**
     * Only the preview is recycled; the original is just dropped, because it is the canvas's own
     * bitmap.
     */
    public final void releaseBitmaps() {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        originalBitmap = null;
    }

    public void applyFilter(StickerEditView canvasView, Filter filter, float strength) {
        // Captured once, so every later filter renders from the unfiltered photo, not from an
        // earlier preview.
        if (originalBitmap == null) {
            originalBitmap = canvasView.getBackgroundBitmap();
        }
        // The default filter needs no rendering: the preview is cleared and the original shown
        // directly.
        if (filter == FilterKind.DEFAULT.toFilter()) {
            previewBitmap = null;
            canvasView.setBitmap(originalBitmap);
            return;
        }
        renderFilter(filter, strength, originalBitmap, result -> {
            previewBitmap = result;
            // A failed render yields null, so the canvas falls back to the original.
            canvasView.setBitmap(result != null ? result : originalBitmap);
        });
    }

    public final void renderFilter(Filter filter, float strength, Bitmap targetBitmap, Callback callback) {
        // Size is read on the calling thread so the offscreen surface matches the photo's
        // dimensions.
        int height = targetBitmap.getHeight();
        int width = targetBitmap.getWidth();
        Task.callInBackground(() -> {
            try {
                StringUtils renderer = FilterKind.DEFAULT.createRenderer(CameraApp.getGlobalContext(), filter);
                if (renderer != null) {
                    AppConfig helper = null;
                    EventTracker canvas = null;
                    try {
                        renderer.setStrength(strength);
                        helper = new AppConfig(renderer);
                        helper.setScaleType(AppConfig.EventTracker.CENTER_CROP);
                        canvas = new EventTracker(width, height);
                        canvas.attach(helper);
                        helper.setSource(targetBitmap, false);
                        return canvas.getBitmap();
                    } finally {
                        renderer.finish();
                        if (helper != null) {
                            helper.release();
                        }
                        if (canvas != null) {
                            canvas.release();
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            return null;
        }).continueWith(task -> {
            // Exceptions are swallowed inside the task, so a failed render usually arrives as a
            // null result; only an Error escaping the body faults the task, and then the callback
            // is never called.
            if (!task.isCancelled() && !task.isFaulted()) {
                callback.onResult(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The original goes back first, so the canvas stops showing the preview that releaseBitmaps
     * recycles.
     */
    public void restore(StickerEditView canvasView) {
        if (originalBitmap != null) {
            canvasView.setBitmap(originalBitmap);
        }
        releaseBitmaps();
    }

    public void applySelection(NavigationHistory history, StickerEditView canvasView, StickerSelection stickerSelection) {
        if (previewBitmap != null) {
            // The filtered photo stays on the canvas as its photo (the editor records it as an edit
            // step); the background element keeps whether the filter was chosen.
            EdgeState layer = canvasView.getBackgroundTextElement("");
            layer.visible = stickerSelection.selected;
            canvasView.setBackgroundLayerElement(layer);
        }
        // Cleared before releaseBitmaps so the preview, now the canvas's photo, is not recycled.
        previewBitmap = null;
        releaseBitmaps();
    }

    public interface Callback {
        void onResult(Bitmap result);
    }
}
