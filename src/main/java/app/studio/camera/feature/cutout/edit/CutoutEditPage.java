/*
 * Loads a cut-out image into a sticker editing view, either as one extra sticker or by reloading
 * the whole page with its background. Path input goes to applyTemplate. The sticker branch of
 * setTemplate adds to the current page, and every other route ends in loadPage. loadPage fetches a
 * background bitmap through Unit.fetch, rebuilds the history template, then places pending content
 * in a fixed priority order. The loading flag is shared state that drops overlapping loadPage
 * calls rather than queueing them.
 */
package app.studio.camera.feature.cutout.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.AnimatedHintView;
import valrirel.StickerEditView3;

import com.lanlevel.cameraaccts.R;
import app.model.base.Layer;
import app.studio.camera.util.ImageLoader2;
import app.studio.camera.feature.ad.editor.bean.EditorData;
import app.studio.camera.feature.common.IdGenerator;
import app.cutout.dialog.CropArea;
import app.studio.camera.feature.cutout.edit.panel.EditorPanel;
import app.studio.camera.feature.cutout.menu.AdError2;
import app.studio.camera.feature.cutout.menu.EditorHelper;
import app.cutout.menu.LayerFilterUpdater;
import app.studio.camera.feature.cutout.menu.ListUtils;
import app.cutout.menu.NavigationHistory;
import app.studio.camera.feature.cutout.menu.Unit;
import app.studio.camera.feature.cutout.util.AppContext;
import app.cutout.menu.TemplateManager;
import app.studio.camera.feature.cutout.view.CutoutView;
import camera.focus.EdgeState;
import app.cutout.menu.MusicInfoLoader;

public class CutoutEditPage extends AppConfig<CutoutView> implements MusicInfoLoader.Cleanable {
    public boolean needsPlaceholder = false;
    public StickerEditView3 stickerView;
    public Activity activity;
    public EditorHelper editorHelper;
    public NavigationHistory history;
    public AnimatedHintView hintView;
    public String imagePath;
    public int adSessionId;
    public LayerFilterUpdater layerFilterUpdater;
    /**
     * Set while a loadPage call is running; later calls return at once while it stays true.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Builds a CropArea whose name and id are the same generated id, and registers its bitmap
     * under that id with ListUtils before applyTemplate; a path that yields no bitmap is ignored
     * without any message.
     */
    public void loadFromPath(String path) {
        final CropArea cropArea = new CropArea();
        Bitmap bitmap = BitmapLoader.load(path);
        if (bitmap == null) {
            return;
        }
        final String id = String.valueOf(IdGenerator.nextId());
        cropArea.name = cropArea.id = id;
        cropArea.bitmap = bitmap;
        ListUtils instance = ListUtils.nextInstance();
        instance.setBitmap(id, bitmap);
        applyTemplate(cropArea);
    }
    /**
     * With isFireworks true the area is added as a single sticker on the current page; with false
     * the whole page reloads through loadPage with it. A null area or one with no name only shows
     * the R.string.a9x message.
     */
    public void setTemplate(final CropArea cropArea, boolean isFireworks) {
        if (isFireworks) {
            if (cropArea == null || cropArea.name == null) {
                ImageLoader2.show(activity, R.string.a9x);
            } else {
                EdgeState params = new EdgeState();
                params.layer = cropArea;
                params.text = "";
                params.count = 1;
                Bitmap bitmap = cropArea.getBitmap();
                if (bitmap == null) {
                    return;
                }
                Sticker sticker = new Sticker(params, bitmap);
                sticker.prepare();
                sticker.setScale(1);
                // The value from fetchTemplate(1) is taken before the sticker is added and then
                // handed to addSticker.
                int fetchTemplate = stickerHelper.fetchTemplate(1);
                // The sticker stays hidden unless hintView allows the hint, and in that case hint
                // mode is entered as well.
                boolean shouldShow = hintView.shouldShow(hintEnabled);
                sticker.setVisible(shouldShow);
                if (shouldShow) {
                    enableHintMode();
                }
                stickerView.addStickerToEnd(sticker);
                Layer layer = stickerHelper.addSticker(sticker, fetchTemplate);
                // A history entry is pushed only when addSticker returns a layer; it records that
                // layer's index and the count 1, and updateHistory runs after the push.
                if (layer != null) {
                    AppContext appContext = AppContext.create(history, sticker, layer.getIndex(), 1);
                    history.push(appContext);
                    updateHistory();
                }
            }
        } else {
            loadPage(cropArea);
        }
    }
    /**
     * Reloads with no crop area, so the final default branch runs unless a pending sticker or
     * imagePath is present.
     */
    public void clearTemplate() {
        loadPage(null);
    }
    public void loadPage(final CropArea cropArea) {
        // Only one load runs at a time
        if (loading.getAndSet(true)) return;

        String editorId = null;
        // With no edit layer the editor id stays null and the title is "transparent_bg"; the title
        // later keys the stickers lookup and the background text element.
        String title = "transparent_bg";
        if (editLayer != null) {
            editorId = editLayer.getId();
            title = editLayer.getName();
        }
        // Without a background of its own, fall back to the placeholder editor
        if (needsPlaceholder && TextUtils.isEmpty(editorId)) {
            EditorData.EditorPage adBean = AdError2.getEditor();
            if (adBean != null) {
                editLayer = new EditLayer("1", adBean);
                // Setting renderer here is what lets the delayed attach step at the end run with
                // the new adSessionId.
                renderer = adBean;

                adSessionId = AdError2.nextId();
                editorId = adBean.getId();
                title = adBean.getTitle();

                bindRenderer(renderer);
                AdError2.flush();
            }
        }

        final String pageTitle = title;

        // A null bitmap falls back to initBackground; otherwise the bitmap becomes the background
        // and progressTracker starts.
        Unit.fetch(activity, editorId, bitmap ->  {
            if (bitmap == null) {
                stickerView.initBackground();
            } else {
                stickerView.setBitmap(bitmap);
                progressTracker.start();
            }

            // With pending stickers the view is cleared and the template is rebuilt from the
            // background text element, using the count stored under pageTitle; otherwise the
            // default template is used.
            if (hasPendingStickers()) {
                stickerView.clearStickers();

                EdgeState state = stickerView.getBackgroundTextElement(pageTitle);
                state.setCount(stickers.get(pageTitle));
                history.template = TemplateManager.loadTemplate(state);
            } else  {
                history.template = TemplateManager.defaultTemplate();
            }

            // Priority is pendingSticker, then imagePath, then the cropArea argument. These three
            // post their work to the view and release the flag inside the posted runnable, so no
            // new load starts before the content is applied.
            if (pendingSticker != null) {
                stickerView.post(() -> {
                    applySticker(pendingSticker.getPath(), pendingSticker.getBitmap(), null, true);
                    clearState();
                    finishLoad();
                    loading.set(false);
                });
            } else if (!TextUtils.isEmpty(imagePath)) {
                CropArea cropArea1 = new CropArea();
                Bitmap bitmap1 = BitmapLoader.load(imagePath);
                final String areaId = String.valueOf(IdGenerator.nextId());
                cropArea1.name = cropArea1.id = areaId;
                cropArea1.bitmap = bitmap1;

                ListUtils instance = ListUtils.nextInstance();
                instance.setBitmap(areaId, bitmap1);
                stickerView.post(() -> {
                    applyArea(cropArea1, null, true);
                    finishLoad();
                    loading.set(false);
                });
                // Here clearState runs before the posted applyArea, while in the pendingSticker
                // branch it runs after applySticker.
                clearState();
            } else if (cropArea != null) {
                stickerView.post(() -> {
                    applyArea(cropArea, null, true);
                    finishLoad();
                    loading.set(false);
                });
            } else {
                // With nothing to place, the flag is released at once, cached stickers load with
                // the default args, and the layout resets 500 ms later.
                clearState();
                finishLoad();
                loading.set(false);

                stickerCache.loadFromCache(getDefaultArgs());

                stickerView.postDelayed(() -> stickerView.getStickerLayout().reset(), 500L);
            }
        });

        // After 500 ms the layout resets and, if editorHelper has a panel, it attaches with
        // adSessionId and the title of renderer as read when the runnable runs.
        if (renderer != null) {
            stickerView.postDelayed(() -> {
                stickerView.getStickerLayout().reset();
                EditorPanel editorPanel = editorHelper.getEditor();
                if (editorPanel == null) return;

                String rendererTitle = renderer.getTitle();
                editorPanel.attach(adSessionId, rendererTitle);
            }, 500L);
        }
    }
}
