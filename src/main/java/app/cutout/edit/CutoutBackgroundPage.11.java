package app.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.StickerEditView3;
import valrirel.ProgressOverlay;
import app.ui.util.ToastUtils;
import app.cutout.menu.NavigationHistory;
import app.camera.studio.feature.cutout.helper.ListUtils;
import app.camera.studio.feature.cutout.helper.RewardAdLauncher;
import app.camera.studio.feature.cutout.util.AppContext;
import app.tile.snapshot.ImageTaskHelper;
import app.cutout.dialog.CropArea;
import app.camera.studio.feature.cutout.contract.CutoutContract;
import camera.focus.EdgeState;
import app.camera.studio.feature.common.IdGenerator;
import app.camera.order.ListenerRegistry;
import app.ui.lifecycle.PageContract;
import com.lanlevel.cameraaccts.R;

public class CutoutBackgroundPage extends AppConfig<CutoutContract> implements ListenerRegistry.Listener2 {
    public boolean keepState = false;
    public int mode = 1;
    public StickerEditView3 stickerView;
    public View targetView;

    public AtomicBoolean loaded = new AtomicBoolean(false);
    
    public PageContract currentContract;
    public StickerLayer pendingLayer;
    public PageContract cutoutStickerContractImpl;

    /**
     * Synchronized so overlapping cutout results cannot interleave. A null layer means the cutout
     * becomes a new layer. Otherwise the existing layer's bitmap is replaced and the change is
     * recorded in history.
     */
    public final synchronized void onCutoutResult(StickerLayer layer, String path, String label) {
        if (layer == null) {
            pendingLayer = null;
            CropArea crop = new CropArea();
            Bitmap bitmap = Layer.loadBitmap(path);
            // Name and id share one generated value, and the bitmap is cached under that id.
            crop.name = crop.id = String.valueOf(IdGenerator.next());
            crop.bitmap = bitmap;
            ListUtils.getInstance()
                    .put(crop.id, bitmap);
            StickerLayer newLayer = stickerHelper.createLayer(crop);
            stickerHelper.addLayer(newLayer, mode);
            return;
        }
        Bitmap bitmap = Layer.loadBitmap(path);
        stickerHelper.replaceBitmap(layer, bitmap);
        LayerController controller = layer.getController();
        if (controller != null) {
            controller.getSourceLayer().setBitmap(bitmap);
            controller.setBitmap(bitmap);
        }
        EdgeState element = layer.getElement();
        element.label = label;
        element.path = path;
        // Handling is cancelled before syncSource so the sync starts from a released layer.
        stickerView.cancelHandling();
        layer.syncSource();
        // Only type 1 elements keep a crop snapshot of the updated layer.
        if (element.type == 1) {
            element.crop = new CropArea(layer);
        }
        if (controller != null) {
            controller.refresh();
            controller.invalidate();
        }
        // While the crop page is active, the crop is re-applied to the new bitmap.
        if (currentContract == cropContract) {
            applyCrop(new CropArea(layer));
        }
        if (mode == 7) {
            stickerHelper.applyLevel(layer, element.getLevel());
        }
        // The record is built only after the bitmap, element and controller are updated, so
        // history captures the new state.
        AppContext record = AppContext.create(history, layer,
                controller, stickerHelper);
        history.add(record);
        notifyChanged();
        pendingLayer = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xk;
    }

    public void exportCutout(StickerEditView3 imageView, View view) {
        Layer currentLayer = imageView.getHandingLayer();
        if (currentLayer == null) {
            ToastUtils.show(pageView.getContext(), R.string.aij);
            return;
        }
        if (currentLayer.getSourceBitmap() == null) {
            ToastUtils.show(pageView.getContext(), R.string.aij);
            return;
        }
        
        // Bounds and matrix are read before extraction, so the callback uses values from when
        // export was requested.
        Rect viewRect = ProgressOverlay.getBounds(view);
        Matrix imageMatrix = currentLayer.getMatrix();
        Rect imageViewRect = ProgressOverlay.getBounds(imageView);
        extractBitmap(currentLayer, (bitmap) -> {
            if (bitmap == null) {
                ToastUtils.show(pageView.getContext(), R.string.aij);
                return;
            }

            pageView.post(() -> getExportAnimator()
                    .export(view, bitmap, currentLayer, imageMatrix, imageViewRect, viewRect, 900));
            
            RewardAdLauncher.show(pageView.getContext(), bitmap, new AdLoadCallback(this));
        });
    }

    @Override
    public StickerEditView3 getStickerView() {
        return stickerView;
    }

    public NavigationHistory history;
    public int revision;

    public void showCrop(CropArea crop) {
        revision = 0;
        loaded.set(true);
        Bitmap bitmap = crop.getBitmap();
        stickerView.setBitmap(bitmap);

        EdgeState element = stickerView.getBackgroundLayerElement();
        element.tag = crop.id;
        // Level is set before the token is created because the token is derived from it.
        element.level = 1;
        element.crop = crop;
        history.token = ImageTaskHelper.createToken(element.getLevel());

        // Runs on the view's queue after setBitmap, so the image matrix read here reflects the new
        // bitmap.
        stickerView.post(() -> {
            Matrix startMatrix = stickerView.getImageMatrix();
            Matrix matrix = new Matrix(startMatrix);//深拷贝
            // Without bounds the layout is reset and a cleared selection is recorded. With bounds
            // the image is offset by the crop origin.
            if (crop.bounds == null) {
                stickerView.resetLayout();
                recorder.begin();
                recorder.record(cutoutStickerContractImpl.clearSelection());
            } else {
                float[] value = new float[9];
                startMatrix.getValues(value);
                // the horizontal scale is applied to both offsets
                matrix.postTranslate(value[Matrix.MSCALE_X] * crop.bounds.left, value[Matrix.MSCALE_X] * crop.bounds.top);//添加到matrix的变换后
                applyCropMatrix(crop, matrix, false);
            }
            if (mode == 7) {
                stickerView.getStickerLayout().getStickerView().refreshView();
            }
            updateState();
        });
    }
    public interface AdLoader {
        void onResult(boolean entirelyDone);
    }
    public enum AdEventListener{
        REWARD_BLEND,
        REWARD_NORMAL,
    }
}
