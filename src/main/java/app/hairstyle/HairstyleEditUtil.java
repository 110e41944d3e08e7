/*
 * Loads images into a sticker canvas and a preview ImageView, lets a hairstyle sticker be placed
 * on the canvas, and saves the canvas's background bitmap to storage. All decoding and saving runs
 * on one single-thread executor, and results come back through Bolts continuations on the UI
 * thread. The canvas view, preview view and save listener are shared fields, so they should be set
 * before initResourcePath, loadSticker or save are called. release shuts down the executor and
 * clears the listener, so it belongs last.
 */
package app.hairstyle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import valrirel.StickerEditView;

import app.ui.util.ToastUtils;
import app.bitmap.util.BitmapUtils;
import app.picture.edit.save.EditOperation;
import app.picture.edit.save.EditSaveLogHelper;
import app.drawing.layers.LayerGroup;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;
import camera.focus.EdgeState;
import app.display.hdr.device.util.Analytics;
import app.camera.order.ImageSaver;
import app.camera.order.MediaFiles;
import app.model2.ImagePathHolder;
import settings.base.debug.DebugConfig;
import app.channel.AppInfo;

public class HairstyleEditUtil {
    private static final String TAG = "HairstyleEditUtil";
    /**
     * Gates every Log.d call in this class.
     */
    public static final boolean DEBUG = DebugConfig.DEBUG;
    public StickerEditView canvasView;
    public ImageView imageView;
    /**
     * A single worker thread runs decodes and saves one at a time, in the order they were
     * submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public SaveListener saveListener;

    /**
     * Resets the canvas, ends the analytics event that prepareSave started, and ends the save log.
     * It clears the listener so that continuations still pending skip their callbacks. shutdown
     * lets tasks already queued finish but accepts no new ones.
     */
    public void release(){
        if(canvasView != null){
            canvasView.resetEditor();
        }
        Analytics.tracker.endEvent("\u767e\u53d8\u53d1\u578b");
        EditSaveLogHelper.logger.end();

        saveListener = null;
        if(executor != null){
            executor.shutdown();
        }
    }

    /**
     * Guards, then onSaveStart, then prepareSave, then the write on the worker thread, then
     * onSaved on the UI thread with both paths. The guards return silently when there is no
     * canvas, no background bitmap or no executor.
     */
    public void save(){
        if(DEBUG){
            Log.d(TAG, "initResourcePath:onSave()");
        }

        if(canvasView == null
                || canvasView.getBackgroundBitmap() == null){
            if(DEBUG){
                Log.d(TAG, "canvasView == null || canvasView.getBackgroundBitmap() == null return");
            }
            return;
        }
        if (executor == null) {
            if(DEBUG){
                Log.d(TAG, "mExecutorService == null return");
            }
            return;
        }
        // A storage state of 2 (no writable storage) returns before onSaveStart, so the listener sees neither a start nor
        // a result.
        if(MediaFiles.getState() == 2){
            ToastUtils.showToast(AppInfo.getContext(), R.string.a_2);
            return;
        }

        if(saveListener!=null){
            saveListener.onSaveStart();
        }

        prepareSave();

        Task.call(() -> {
            Bitmap bitmap = canvasView.getBackgroundBitmap();
            // Transparency chooses the format: a bitmap with alpha is written as ".png", and an
            // opaque photo as ".jpg" at quality 100.
            boolean saveAsPng = bitmap.hasAlpha();
            final String filePath = MediaFiles.createImagePath(AppInfo.getInstance().getApplicationContext(),
                    saveAsPng ? ".png" : ".jpg" );

            // Corner rounding and the file write work on a mutable ARGB_8888 copy, so the canvas's
            // own bitmap is not passed to them.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            BitmapUtils.roundBitmapCorners(copy,
                    copy.getWidth(),
                    copy.getHeight(),0,
                    AppInfo.getInstance().getApplicationContext());

            if (saveAsPng){
                BitmapUtils.saveBitmap(copy, filePath);
            }else {
                BitmapUtils.saveBitmapToFile(AppInfo.getInstance(), copy, filePath, 100);
            }

            final File file = new File(filePath);

            // The source bitmap's width and height are passed here. The copy has the same size, so
            // these match the written file.
            if (saveAsPng) {
                ImageSaver.savePng(file, AppInfo.getInstance(), bitmap.getWidth(),
                        bitmap.getHeight(),
                        0);
            } else {
                ImageSaver.saveJpeg(file, AppInfo.getInstance(), bitmap.getWidth(),
                        bitmap.getHeight(),
                        0, false);
            }

            // Notify the media scanner about the new file
            AppInfo.getInstance().sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file))
            );

            // A second save is made from the uncopied bitmap, and its path is paired with the file
            // path for the listener.
            String resultPath = app.imaging.ImageSaver.saveAsFormat(AppInfo.getInstance(), bitmap, saveAsPng);
            return new ImagePathHolder(filePath, resultPath);
        }, executor).continueWith(task -> {
            // If the background task threw, getResult is null, so onSaved is skipped and the
            // listener has seen only onSaveStart.
            ImagePathHolder imagePathHolder = task.getResult();
            if(imagePathHolder != null){
                if(saveListener!=null)
                    saveListener.onSaved(imagePathHolder.getImagePath(), imagePathHolder.getNoMarkerImagePath());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * GONE hides the preview and also removes it from layout; VISIBLE shows it again.
     */
    public void setPreviewMode(boolean previewMode){
        if(DEBUG){
            Log.d(TAG, "setPreviewMode:" + previewMode);
        }

        if(imageView != null){
            if(previewMode){
                imageView.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decodes the image and hands the same bitmap to both views. If decoding fails, null is handed
     * on too, so the views receive null.
     */
    public void initResourcePath(String imgPath){
        if(DEBUG){
            Log.d(TAG, "initResourcePath:" + imgPath);
        }

        decodeBitmap(imgPath, (bitmap)->{
            if(DEBUG){
                Log.d(TAG, "decodeBitmapFromImgPath bitmap:" + String.valueOf(bitmap));
            }

            if(imageView!=null){
                imageView.setImageBitmap(bitmap);
            }
            if(canvasView!=null){
                // The hair flag is set before the bitmap, and refreshStickers runs only after the
                // new bitmap is in place.
                canvasView.setIfHairOrNot(true);
                canvasView.setBitmap(bitmap);
                canvasView.refreshStickers();
            }
        });
    }

    /**
     * Returns true only when the layer list has zero entries. Any exception, such as a null
     * canvasView, yields false, so a missing view counts as not empty.
     */
    public boolean isStickerEmpty() {
        try {
            return canvasView.getStickerLayout().getStickerView().getLayersList().size() <= 0;
        } catch (Exception err) {
            return false;
        }
    }

    public void setCanvasView(StickerEditView canvasView) {
        this.canvasView = canvasView;
    }

    /**
     * While the canvas is cropping, stickers are refreshed before save reads the background
     * bitmap. This also starts the analytics event and save log that release ends.
     */
    public final void prepareSave(){
        if(canvasView!=null){
            if(canvasView.isCropping()){
                canvasView.refreshStickers();
            }
        }

        Analytics.tracker.startEvent("\u767e\u53d8\u53d1\u578b");
        EditSaveLogHelper.logger.start();
    }

    /**
     * Loads with Glide synchronously on the worker thread, with disk and memory caching turned
     * off. Any load error, including a null canvasView, is logged and becomes null. The callback
     * then runs once on the UI thread, but never runs at all when executor is null.
     */
    public final void decodeBitmap(String imgPath,
                              BitmapCallback callback){
        if (executor == null) {
            if(DEBUG){
                Log.d(TAG, "mExecutorService == null return");
            }
            return;
        }

        Task.call(() -> {
            Bitmap rotatedBitmap = null;
            try{
                rotatedBitmap = Glide.with(canvasView.getContext())
                        .asBitmap()
                        .load(imgPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).submit().get();
                if(DEBUG) {
                    Log.d(TAG, "options.bitmap size=" + rotatedBitmap.getWidth() + "," + rotatedBitmap.getHeight());
                }
            } catch (Exception e) {
                if(DEBUG) {
                    Log.d(TAG, "glide err", e);
                }
            }
            return rotatedBitmap;
        }, executor).continueWith(task -> {
            Bitmap bitmap = task.getResult();
            if(bitmap!=null){
                // Hands callers a mutable ARGB_8888 copy rather than the instance Glide returned.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                callback.onBitmap(bitmap);
            }else {
                callback.onBitmap(null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public interface BitmapCallback{
        void onBitmap(Bitmap bitmap);
    }
    public interface SaveListener{
        void onSaveStart();
        void onSaved(String imgPath, String resultPath);
    }

    public void setImageView(ImageView view) {
        imageView = view;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Decodes the item's URL, then replaces every existing sticker with one LayerGroup of type 1
     * that carries the item's flip and rotation. The analytics value and pending edit operation
     * are recorded right away, before decoding finishes, even if it later fails.
     */
    public void loadSticker(final StickerItem context) {
        decodeBitmap(context.getUrl(), (resource)->{
            if(resource == null){
                return;
            }

            if(canvasView == null){
                return;
            }

            // Only one hairstyle at a time: remove the previous ones first
            canvasView.getStickerLayout().getStickerView().clearStickers();
            LayerGroup selectedSticker = canvasView.getHandingGroupLayer();
            EdgeState flips = new EdgeState();
            flips.mode = 0 ;

            flips.flipped = context.isFlipped();
            flips.rotation = context.getRotation();
            LayerGroup sticker = new LayerGroup(flips,resource);
            sticker.setType(1);
            if (selectedSticker != null) {
                EdgeState stickerFlips = selectedSticker.getEdgeState();

                // The offset placement is used only when a group is selected and its edge state is
                // in mode 0. Otherwise the sticker is appended.
                if (stickerFlips != null && stickerFlips.mode == 0 ) {
                    // Place the new layer slightly offset from the selected one
                    Matrix matrix = new Matrix(selectedSticker.getMatrix());
                    // Example: if the selected group's matrix translates to (100, 50), the new
                    // sticker lands at (120, 70).
                    matrix.postTranslate(20, 20);
                    sticker.setMatrix(matrix);
                    canvasView.addStickerToSelected(sticker);
                }  else {
                    canvasView.addStickerToEnd(sticker);
                }

            } else {
                canvasView.addStickerToEnd(sticker);
            }

        });

        // Logs the same event key used by prepareSave and release, with the item id as its value.
        Analytics.tracker.onEventWithValue("\u767e\u53d8\u53d1\u578b", context.getId());
        EditSaveLogHelper.INSTANCE.addPending(new EditOperation("sticker", context.getId()));
    }
}
