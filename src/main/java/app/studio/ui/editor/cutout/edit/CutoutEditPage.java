/*
 * Runs the Android page that edits cutout stickers. It enforces a limit of 15 stickers before it
 * opens the image picker, and it swaps the visible panel according to pageKind. It applies a
 * template in three stages: the layer bitmap is prepared, the layers are filled in the background,
 * and the result is finished on the UI thread and reported through AdLoader. Stickers can also be
 * added from a file path, with undo history recorded. stickerView, stickerHelper, history and
 * menuPanel are shared by these paths, and the menu panel's layers follow the current page state
 * id.
 */
package app.studio.ui.editor.cutout.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.lanlevel.cameraaccts.R;
import java.util.List;
import java.util.concurrent.Callable;

import valrirel.CutoutEditActivity;
import valrirel.StickerEditView3;
import valrirel.ProgressOverlay;

import app.core.face.FaceFragment;
import app.core.face.LayerRecord;
import app.ui.page.model.PageState;
import app.ui.util.ToastUtils;
import app.cutout.dialog.CropArea;
import app.drawing.layers.LayerGroup;
import app.studio.ui.editor.cutout.menu.Cleanable;
import app.cutout.menu.LayerFilterUpdater;
import app.cutout.menu.NavigationHistory;
import app.studio.ui.editor.cutout.menu.StickerView;
import app.studio.ui.editor.cutout.presenter.CutoutPresenter;
import app.studio.ui.editor.cutout.util.HistoryEntry;
import app.studio.ui.editor.params.MaskParams;
import app.ui.page.api.Page;
import app.studio.ui.editor.resource.material.item.state.PageStatus;
import app.edit.layer.StickerItem;
import app.studio.ui.editor.template.Tile;
import app.studio.ui.editor.widget.LayerPanel;

public class CutoutEditPage extends AppPage<CutoutPresenter>
        implements LayerPanel.Callback {

    public int mode;
    public ProgressOverlay progressOverlay;
    public TextView hintView;
    public StickerEditView3 stickerView;
    public FaceFragment faceFragment;
    public BackgroundedEditText backgroundText;
    public IllegalStateFailure failure;
    public Sticker pendingSticker;
    public String pendingPath;
    /**
     * Selects the panel that bindPage shows and is passed to stickerHelper.bindSticker. The
     * initial value 1 matches no case in bindPage.
     */
    public int pageKind = 1;
    public int mIndex = 0;
    public Activity activity;
    public StickerView styleView;
    /**
     * Receives one HistoryEntry for each added sticker for which stickerHelper.createPage returned
     * a record.
     */
    public NavigationHistory history;
    public LayerFilterUpdater updater;
    public int nextKind;

    /**
     * Opens the picker with request code 1003 only while fewer than 15 stickers exist. At 15 or
     * more, a toast shows a string formatted with the limit 15.
     */
    public final void checkAndPick() {
        if (stickerHelper.count() < 15) {
            CutoutEditActivity.startCutoutPicker(activity, 1003);
        } else {
            String format = String.format(activity.getResources().getString(
                    R.string.a2g), Integer.valueOf(15));
            ToastUtils.show(activity, format);
        }
    }

    public void bindPage() {
        // Only kinds 7, 6 and 9 change anything. Kinds 7 and 9 also hide the hint, while kind 6
        // leaves its visibility as it was.
        switch (pageKind) {
            case 7:
                menuPanel = styleView.getMenu();
                showFragment(menuPanel);
                hintView.setVisibility(View.GONE);
                break;
            case 6:
                layerMenu = styleView.getHint();
                showFragment(layerMenu);
                break;
            case 9:
                styleFragment = styleView.getPanel();
                styleFragment.bind(faceFusionResultLive);
                showFragment(styleFragment);
                hintView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * template must be non-null, but its layer may be null. In that case the id passed to
     * Cleanable.prepare is null and no layer id is updated.
     */
    public final void applyTemplate(final IllegalStateFailure template, final CropArea area, final List<Sticker> replaceImages, final AdLoader callback, final boolean focus) {
        Tile tile = template.layer;
        final String id;
        if (tile != null) {
            id = tile.getId();
            updateLayerId(template.layer.id);
        } else
            id = null;
        // The apply-template flag stays set from here until the continuation clears it, whether
        // the background work succeeded or faulted.
        stickerView.getStickerLayout().setApplyTemplateFlag(true);
        backgroundText.setVisibility(View.VISIBLE);
        // Everything else runs inside the prepare callback. A null bitmap falls back to the
        // default background instead of a layer image.
        Cleanable.prepare(activity, id, bitmap -> {
            stickerView.applyEditLayer(template.layer);
            currentTile = template.layer;
            if (bitmap == null) {
                stickerView.initBackground();
            } else
                stickerView.setBitmap(bitmap);
            // The fill, collect and apply steps run in that order off the UI thread. An exception
            // in any of them faults the task, which the continuation checks on the UI thread.
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    fillFromFailure(template);
                    collectTemplate(template.type, area);
                    applyLayers(template, area, replaceImages);
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    stickerView.getStickerLayout().setApplyTemplateFlag(false);
                    // On failure, the loading text is hidden and the callback gets false. The
                    // selection, active layer and layer list are left unchanged.
                    if (task.isFaulted()) {
                        backgroundText.setVisibility(View.INVISIBLE);
                        if (callback != null)
                            callback.onFinish(false);
                        return null;
                    }
                    LayerGroup mainSticker = stickerView.getMainCutoutSticker();
                    // With focus set, the selection is cleared and a crop area is built around the
                    // main sticker. If there is no main sticker, the active layer is set to null.
                    if (focus && mainSticker != null) {
                        clearSelection();
                        attachArea(new CropArea(mainSticker));
                    }
                    stickerView.getStickerLayout().setActiveLayer(mainSticker);
                    setCurrentSticker(mainSticker);
                    updateLayers();
                    if (faceFragment == null)
                        clearSelection();
                    tracker.refresh();
                    stickerView.refreshStickers();
                    backgroundText.setVisibility(View.INVISIBLE);
                    if (callback != null)
                        callback.onFinish(true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        });
    }

    public final void syncHandlingLayer() {
        // Does nothing without a menu panel. State 21100 shows no layers, 21101 shows only the
        // background layer, and any other state shows the handling layer.
        if (menuPanel != null) {
            switch (currentPageState().id) {
                case 21100:
                    menuPanel.setLayers(null, null);
                    break;
                case 21101:
                    menuPanel.setLayers(null, stickerView.getBackgroundLayerElement());
                    break;
                default:
                    menuPanel.setLayers(stickerView.getHandingLayer(), null);
                    break;
            }
        }
    }

    public final void addStickerFromPath(String path, String key, Matrix matrix, boolean top) {
        MaskParams params = new MaskParams();
        params.path = path;
        Page page = pageCache.get(key);
        // Example: a key missing from pageCache gives type 1, a page whose status is
        // PageStatus.STATUS gives 2, and any other cached page gives 0.
        if (page == null)
            params.type = 1;
        else {
            if (page.status() == PageStatus.STATUS)
                params.type = 2;
            else
                params.type = 0;
        }
        params.id = key;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Sticker sticker = new Sticker(params, bitmap);
        sticker.prepareBitmap();
        sticker.setLayerIndex(1);
        int type = stickerHelper.typeOf(params.type);
        // With a matrix, the sticker keeps that transform and is appended at the end. Without one,
        // the top flag decides where it is inserted.
        if (matrix != null) {
            sticker.setMatrix(matrix);
            stickerView.addStickerToEnd(sticker);
        } else
            stickerView.insertSticker(sticker, top);
        LayerRecord state = stickerHelper.createPage(sticker, type);
        stickerHelper.bindSticker(sticker, pageKind);
        // History and the layer list are updated only when createPage returns a record. The
        // dispatcher receives the page state in either case.
        if (state != null) {
            HistoryEntry head = HistoryEntry.create(sticker, state.refresh());
            history.push(head);
            refreshLayerList();
        }
        pageDispatcher.setState(currentPageState());
    }

    /**
     * Derived by stickerHelper from the sticker view and the currently selected sticker, so it
     * changes whenever the selection does.
     */
    public final PageState currentPageState() {
        return stickerHelper.getPageState(stickerView, getSelectedSticker());
    }

    // onPickImage moved to app.studio.core.feature.cutout.edit.CutoutEditPage.

    /**
     * Told when applyTemplate finishes; the flag passed is true on success and false when the apply failed.
     */
    public interface AdLoader {
        void onFinish(boolean enable);
    }

}
