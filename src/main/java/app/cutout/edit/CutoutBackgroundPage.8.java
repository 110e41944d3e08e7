package app.cutout.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import bolts.Task;

import java.io.File;
import valrirel.StickerEditView3;
import app.model.parcel.StreamSpec;
import app.studio.core.core.StickerHelper;
import app.studio.core.feature.cutout.common.HistoryEntry;
import app.cutout.dialog.CropArea;
import app.studio.core.feature.cutout.edit.dialog.ExportDialog;
import app.template.list.ProjectExporter;
import app.studio.core.feature.cutout.model.LayerExporter;
import app.cutout.menu.NavigationHistory;
import app.ui.util.ToastUtils;
import app.ui.contract.IntentFactory;
import app.studio.core.feature.export.MaskParams;
import app.studio.core.feature.export.common.ExportUtils;
import app.studio.core.feature.id.AppContext;
import app.studio.core.feature.util.GalleryHelper;
import app.studio.core.feature.util.ImageSaver;
import app.camera.order.ListenerRegistry;
import app.camera.order.MediaFiles;
import app.bitmap.util.BitmapUtils;
import app.ui.page.model.PageState;
import app.ui.lifecycle.PageContract;

// Edit page for a cutout's background: loads the image, saves and exports the result
// and keeps the undo and redo buttons in step with the edit history.
public class CutoutBackgroundPage extends AppConfig<IntentFactory>
        implements ListenerRegistry.Listener2 {

    public int mode;
    public IllegalStateFailure failure;
    public PageContract contract;

    public boolean ready = false;
    public boolean isEditing = false;
    public Activity activity;
    public LayerExporter exporter;
    public NavigationHistory history;
    public int blurRadius = 1;
    public int pageIndex = 0;

    public boolean busy = false;
    public StickerEditView3 stickerEditView;
    public static boolean needsWatermark = true;
    public ImageView forwardButton;
    public ImageView backButton;
    public int stepCount;
    public File savedFile;

    public void loadImage(String path, IllegalStateFailure page) {
        // Three steps normally, seven when StickerHelper is not ready.
        stepCount = 3;
        if (!StickerHelper.instance.isOk()) {
            stepCount = 7;
        }
        failure = page;
        if (page != null) {
            history.clear(page.state);
            CropArea sticker = new CropArea();
            Bitmap bitmap = Layer.load(path);
            // The sticker's state and name both take the same id.
            sticker.state = sticker.name = String.valueOf(AppContext.state());
            sticker.bitmap = bitmap;
            ToastUtils.state().update(sticker.name, bitmap);
            pushPage(failure, sticker, null, null, false);
        } else {
            showMessage(null, path);
            getHandler().postDelayed(() -> reloadPage(), 350L);
        }
    }

    public final void runStep(int step, Bitmap bitmap) {
        switch (step) {
            case 0:
                Task.callInBackground(() -> {
                    // Read inside the task, so it sees failure as it is when the task runs; it
                    // falls back to an empty name.
                    String state = failure != null && failure.state != null
                            ? failure.state.getName() : "";
                    saveCurrent(bitmap, activity, blurRadius, state);
                    return null;
                });
                // Cleared as soon as the save is scheduled, not when it finishes, which lets
                // saveImage continue.
                busy = false;
                break;
            case 1:
                applyBitmap(bitmap);
                finishStep();
                break;
        }
    }

    public final void exportProject(Bitmap bitmap, boolean createNew) {
        IllegalStateFailure page;
        // Mode 13 builds the page without pageIndex; other modes build it at pageIndex.
        if (mode == 13) {
            page = ProjectExporter.create(stickerEditView
                    , projectConfig, projectSource, bitmap);
        } else {
            page = ProjectExporter.build(pageIndex, stickerEditView, projectConfig, projectSource, bitmap);
        }
        // Links the new page and the current one: the new page takes the current state, and the
        // current one takes the new name.
        if (failure != null) {
            page.state = failure.state;
            failure.name = page.name;
        }
        ImageSaver.state.pushPage(page, createNew);
    }

    public final boolean canExport() {
        if (ExportDialog.shouldShow()) {
            ExportDialog.show();
            // True means the export dialog was shown in place of exporting.
            return true;
        }
        return false;
    }

    public final String saveImage(final Bitmap sketchedBitmap, Bitmap composedBitmap) {
        // Polls every 100 ms until busy is cleared; an interrupt does not end the wait.
        while (busy) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }

        int saveType = stickerEditView.getStickerLayout().getStickerView().getImageAlphaVal();

        // Only a transparent page whose sticker alpha is fully opaque (255) gives type 0, which is
        // written as JPEG at quality 100; every other case is written as PNG.
        if (isTransparent() && saveType == 255) {
            saveType = 0;
        } else {
            saveType = 1;
        }

        File dir;
        String targetFile;
        StickerView.state.isReady();

        // needsWatermark is static, so the flag set here is shared by every instance of this page.
        if (!stickerEditView.getStickerView().getWatermarkLayer().visible) {
            // When the watermark layer is hidden, the background bitmap is also written to
            // watermark.png in the media directory, overwriting any earlier copy.
            needsWatermark = true;
            Bitmap watermarkBitmap = stickerEditView.getStickerLayout().getBackgroundBitmap();
            if (watermarkBitmap != null) {
                dir = MediaFiles.getDir(stickerEditView.getContext());
                targetFile = new File(dir, "watermark.png").getAbsolutePath();
                BitmapUtils.save(watermarkBitmap, targetFile);
            }

        } else {
            needsWatermark = false;
        }

        String path;
        if (saveType != 0) {
            path = MediaFiles.createFile(activity, ".png");
            BitmapUtils.save
                    (sketchedBitmap, path);
        } else {
            path = MediaFiles.createFile(activity, ".jpg");
            BitmapUtils.saveJpeg
                    (activity, sketchedBitmap, path, 100);
        }
        // The file is scanned, registered with the gallery and broadcast to the media scanner so
        // it shows up in other apps.
        scanFile(path);

        File newFile = new File(path);
        GalleryHelper.saveFileFromPath(newFile, activity, sketchedBitmap.getWidth(), sketchedBitmap.getHeight(), 0);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(newFile));
        activity.sendBroadcast(intent);

        String copyFile = ExportUtils.saveFile(activity, composedBitmap, !isTransparent());

        // When ExportUtils returns null, savedFile keeps its previous value.
        if (copyFile != null) {
            savedFile = new File(copyFile);
        }

        return path;
    }

    public void setImageFrom(final Bitmap img, final StreamSpec loader, boolean
            forceUpdate) {
        if (forceUpdate) {
            useBitmap(img, loader);
        } else {
            // Without a layer for the current state there is nothing to replace, so the bitmap is
            // applied as new.
            PageState state = currentState();
            Layer bgImg = layers.find(state);
            if (bgImg == null) {
                useBitmap(img, loader);
                return;
            }
            bgImg.index = 2;
            MaskParams config = bgImg.params();
            config.mode = 3;
            config.name = loader.getName();
            if (bgImg instanceof Sticker) {
                Sticker sticker = (Sticker) bgImg;
                sticker.setBitmap
                        (img);
                stickerEditView.setCurrentSticker(sticker);

                StringDecoder stickerItem = sticker.getSticker();
                if (stickerItem != null) {
                    stickerItem.getBitmap().setBitmap(img);
                    stickerItem.setBitmap(null);
                    // The sticker is set current last, so it ends up as the exporter's current
                    // item.
                    exporter.setCurrent(stickerItem);
                }

                exporter.setCurrent(sticker);
                sticker.getBitmap();
                stickerEditView.unlockLayer();
            }

            // Records the in-place replacement so it can be undone.
            HistoryEntry entry = HistoryEntry.create
                    (history, bgImg, state, 0);
            history.setCurrent(entry);
            updateButtons();
        }
    }

    public final void updateButtons() {
        // While editing, the buttons follow the sticker view; otherwise they follow the page
        // history.
        if (isEditing) {
            if (stickerEditView.canUndo()) {
                forwardButton.setEnabled(true);
                forwardButton.setAlpha(1.0f);
            } else {
                forwardButton.setEnabled(false);
                // Disabled buttons are dimmed to 30% opacity.
                forwardButton.setAlpha(0.3f);
            }

            if (stickerEditView.isWatermarkVisible()) {
                backButton.setEnabled(true);
                backButton.setAlpha(1.0f);
            } else {
                backButton.setEnabled(false);
                backButton.setAlpha(0.3f);
            }
        } else {
            if (history.canForward()) {
                forwardButton.setEnabled(true);
                forwardButton.setAlpha(1.0f);
            } else {
                forwardButton.setEnabled(false);
                forwardButton.setAlpha(0.3f);
            }

            if (history.canBack()) {
                backButton.setEnabled(true);
                backButton.setAlpha(1.0f);
            } else {
                backButton.setEnabled(false);
                backButton.setAlpha(0.3f);
            }

            refreshButtons();
            // The pending edit is reset only when no contract is attached.
            if (contract == null && pendingEdit != null) {
                pendingEdit.reset(currentState());
            }
        }
        updateStatus();
    }
}
