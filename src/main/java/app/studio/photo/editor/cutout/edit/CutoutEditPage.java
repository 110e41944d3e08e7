/*
 * Runs a cutout editing page. openPage opens a dialog whose setup depends on the source code it is
 * given. showHint places a small hint sticker and wires a renderer when the helper returns a page.
 * applyTemplate clears the current stickers and rebuilds them from snapshot items. These methods
 * share the view, helper and scene fields, so those must be set before any of them runs, and
 * stickers added earlier are lost whenever applyTemplate is called.
 */
package app.studio.photo.editor.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import java.util.List;
import valrirel.HintView;
import valrirel.StickerEditView;
import app.sizing.DetailRecord;
import app.ui.lifecycle.BasePage;
import app.studio.photo.editor.cutout.dialog.ClearCacheDialog;
import app.studio.photo.editor.cutout.menu.ActivityRef;
import app.studio.photo.editor.cutout.menu.CutoutMenu;
import app.studio.photo.editor.cutout.menu.SceneHelper;
import app.studio.photo.editor.cutout.model.RenderHandle;
import app.studio.photo.editor.cutout.model.SnapshotItem;
import app.studio.photo.editor.mask.MaskParams;
import app.studio.photo.editor.event.EditorEvents;
import app.ui.page.model.PageState;

public class CutoutEditPage extends AppConfig<app.studio.photo.editor.cutout.config.PageConfig>
        implements EditorEvents.Cleanable {
    public CutoutMenu menu;
    public FrameLayout container;
    public ClearCacheDialog dialog;
    public boolean newPage = false;
    public Sticker currentSticker;
    /**
     * mode starts at 1, and swapSticker acts only when it is 6.
     */
    public int mode = 1;
    public boolean replaceEnabled = false;
    public boolean dirty = false;
    public ActivityRef activityRef;
    public SceneHelper sceneHelper;

    /**
     * Source 0 marks a new page and shows the dialog against parent. Any other source builds a
     * DetailRecord, copying remaining and count only when parent is non-null. In both cases the
     * callback is set and the dialog is attached before setData receives the path, and the page is
     * then marked dirty.
     */
    public void openPage(String path, int source) {
        dialog = menu.createDialog();
        if (source == 0) {
            newPage = true;
            dialog.show(parent);
        } else {
            newPage = false;
            DetailRecord record = new DetailRecord();
            record.pageId = "cutout_edit_page";
            record.source = "cutout_import";
            if (parent != null) {
                record.remaining = parent.remaining;
                record.count = parent.count;
            }
            dialog.show(record);
        }
        dialog.setCallback(callback);
        attachDialog(dialog);
        dialog.setData(path, source);
        setPlaceholderVisible(false);
        dirty = true;
    }

    public View topView;
    public View bottomView;

    public final void showHint() {
        MaskParams mask = new MaskParams();
        mask.radius = 5;
        // A 30 by 40 ARGB_8888 bitmap filled with a single color, paired with a radius-5 mask,
        // forms the hint sticker.
        Bitmap image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.parseColor("#8F000000"));
        currentSticker = new Sticker(mask, image);
        currentSticker.setLayer(1);
        int sceneId = stickerHelper.getSceneCount(5);
        stickerView.setCurrentSticker(currentSticker);
        BasePage editorPage = stickerHelper.createPage(currentSticker, sceneId);
        // Renderer setup and updateHint run only when createPage returns a page, while the hint
        // offset below is applied either way.
        if (editorPage != null) {
            RenderHandle handle =
                    RenderHandle.create(activityRef, currentSticker, editorPage.getSize(), 1);
            activityRef.setRenderer(handle);
            updateHint();
        }
        hintView.setOffset(hintOffset, stickerView.getBottom(), topView, bottomView);
    }

    public final void applyTemplate(List<SnapshotItem> cutouts, SnapshotItem templateItem) {
        // Layout, helper list and background mask are reset first, so a null templateItem leaves
        // only the cutouts on an empty sticker set.
        stickerView.getStickerLayout().reset();
        stickerHelper.getStickers().clear();
        stickerView.getStickerView().setBackgroundLayerMask(null);
        if (templateItem != null) {
            sceneHelper.applyTemplate(templateItem, false, pageStore, sceneListener);
        }
        // The flag stays true only while the two loops below add items, and it is reset before the
        // refresh is posted.
        stickerView.getStickerLayout().setApplyTemplateFlag(true);
        if (cutouts != null) {
            // Items of type 0 are placed first, all other items afterwards.
            for (SnapshotItem item : cutouts) {
                if (item.type != 0) {
                    continue;
                }
                PageState page = item.page;
                Bitmap bitmap = item.getBitmap();
                if (bitmap == null) {
                    // A missing bitmap here skips just this item.
                    continue;
                }
                // Page id 21500 becomes a layer-3 sticker that is appended to the view and
                // registered with both the helper and activityRef. Id 21102 goes to
                // sceneHelper.addItem, and any other id goes through sceneHelper.create.
                switch (page.id) {
                    case 21500:
                        Sticker sticker = new Sticker(item.source.getText(), bitmap);
                        sticker.setTag(item.tag);
                        sticker.setLayer(3);
                        stickerView.addStickerToEnd(sticker);
                        stickerHelper.addSticker(sticker);
                        sticker.setIndex(item.index);
                        activityRef.addItem(item);
                        break;
                    case 21102:
                        sceneHelper.addItem(item, sceneListener);
                        break;
                    default:
                        sceneHelper.create(item, bitmap, false);
                        break;
                }
            }
            for (SnapshotItem item : cutouts) {
                if (item.type == 0) {
                    continue;
                }
                Bitmap bitmap = item.getBitmap();
                // Unlike the first loop, a null bitmap here falls back to Layer.create from the
                // item's source, so these items are not skipped.
                if (bitmap == null) {
                    bitmap = Layer.create(item.source.source);
                }
                sceneHelper.create(item, bitmap, false);
            }
        }
        stickerView.getStickerLayout().setApplyTemplateFlag(false);
        // Posting queues the refresh on the view, so it runs after this method has returned.
        stickerView.post(() -> stickerView.refreshStickers());
    }

    public final void swapSticker(Sticker sticker) {
        // All four conditions must hold, and a failure whose totalLabel is 1 also leaves things
        // unchanged. Otherwise the handled layer is detached before the new sticker is applied
        // with its tag text.
        if (mode == 6 && replaceEnabled && sticker != null &&
                failure != null) {
            if (failure.totalLabel == 1) {
                return;
            }
            stickerHelper.detachLayer(stickerView.getHandingLayer());
            stickerHelper.applySticker(sticker, sticker.getTag().getText());
        }
    }

    public final void bindCurrentPage() {
        PageState state = currentPage();
        pageStore.bind(state);
    }

    public int loadState;

    public void showPlaceholder() {
        // Only loadState 0 shows the placeholder and the container, and any other value leaves
        // visibility untouched.
        if (loadState != 0) {
            return;
        }
        setPlaceholderVisible(true);
        container.setVisibility(View.VISIBLE);
    }

    public IllegalStateFailure failure;
    public HintView hintView;
    public StickerEditView stickerView;
}
