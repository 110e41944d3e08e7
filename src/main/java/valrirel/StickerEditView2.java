/*
 * Wraps an inflated LayerEditView and LoadingView into one frame that outside code uses to edit an
 * image with sticker layers. Most calls go straight to the LayerEditView or its StickerView. The
 * frame itself only keeps the last background bitmap and the last filter with its strength.
 * setEditMode selects one of three preset profiles for locking, deleting, selecting and zooming
 * layers, and init applies mode 0 right after inflation. Some methods check for a missing
 * LayerEditView and return null, zero or an empty bean, while others call it directly.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.ui.util.ToastUtils;
import app.edit.layer.FilterItem;
import app.effect.model.FilterParams;
import app.editor.adjust.ImageAdjustments;
import camera.focus.EdgeState;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.brush.StickerView;
import app.brush.LayerOperationListener;

/**
 * 这个类是作为外部图形编辑的操作类
 */
public class StickerEditView2 extends FrameLayout {


    /**
     * Holds the last non-null bitmap given to applyBitmap; null input leaves it unchanged.
     */
    public Bitmap backgroundBitmap;
    public LayerEditView layerEditView;
    public LoadingView loadingView;
    public FilterItem currentFilter;
    /**
     * Changes only when applyFilter receives a non-null filter, so after a null filter it still
     * holds the earlier strength.
     */
    public float currentFilterPercent;

    public StickerEditView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public FilterItem getBackgroundEditFilter() {
        return layerEditView.getStickerView().getBackgroundLayerElement().filterItem;
    }

    public ImageAdjustments getBackgroundEditRendererBean() {
        return layerEditView.getBackgroundEditRendererBean();
    }
    public EdgeState getBackgroundLayerElement() {
        return layerEditView.getStickerView().getBackgroundLayerElement();
    }

    public FilterItem getCurrentFilter() {
        return currentFilter;
    }

    public float getCurrentFilterPercent() {
        return currentFilterPercent;
    }

    /**
     * Never returns null. A new ImageAdjustments stands in when there is no editor view or it has
     * no background bean, unlike getBackgroundEditRendererBean, which passes the value through.
     */
    public ImageAdjustments getEditRendererBean() {
        if (layerEditView == null) {
            return new ImageAdjustments();
        } else {
            ImageAdjustments er = layerEditView.getBackgroundEditRendererBean();
            if (er == null) {
                er = new ImageAdjustments();
            }
            return er;
        }
    }

    public Layer getHandingLayer() {
        if (layerEditView != null) {
            return layerEditView.getHandingLayer();
        }
        return null;
    }

    public Matrix getImageMatrix(){
        return getStickerLayout().getStickerView().getImageMatrix();
    }

    public LayerEditView getStickerLayout() {
        return layerEditView;
    }

    public List<Layer> getStickerList() {
        return getStickerLayout().getStickerView().getLayersList();
    }

    /**
     * Returns 0 without an editor view; otherwise returns the size of the StickerView layer list.
     */
    public int getStickerSize() {
        if (layerEditView != null) {
            return layerEditView.getStickerView().getLayersList().size();
        }
        return 0;
    }

    public StickerView getStickerView() {
        if (layerEditView == null) {
            return null;
        }
        return layerEditView.getStickerView();
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        // The inflated layout must hold views with ids arn and ii of the cast types, since every
        // later step uses layerEditView.
        inflate(context, R.layout.aao, this);
        layerEditView = (LayerEditView) findViewById(R.id.arn);
        loadingView = (LoadingView) findViewById(R.id.ii);

        layerEditView.setZoomable(false);
        layerEditView.setLayerEditEnable(true);
        layerEditView.getStickerView().setAutoSelectEnable(false);
        layerEditView.setOperationIconTurnDownEnable(true);
        setEditMode(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void setBackgroundLayerElement(EdgeState le) {
        layerEditView.getStickerView().setBackgroundLayerElement(le);
    }

    public void setBitmap(Bitmap bitmap) {
        applyBitmap(bitmap, false);
    }
    /**
     * Border and icons are switched together; the call does nothing without an editor view.
     */
    public void setBorder(boolean border) {
        if (layerEditView != null) {
            layerEditView.setBorder(border);
            layerEditView.setIcons(border);
        }
    }

    /**
     * Only modes 0, 1 and 8 change anything. Flags a case does not set keep their earlier values,
     * so going from mode 1 to mode 0 leaves the delete options enabled. Mode 0 unlocks layers and
     * disables watermark clicks; mode 1 locks the handled layer and enables deleting and watermark
     * clicks; mode 8 locks both the handled layer and layer editing.
     */
    public void setEditMode(int mode) {
        switch (mode) {
            case 0:
                layerEditView.setDrawMode(0);
                layerEditView.setLockedHandlingLayer(false);
                layerEditView.setLockedLayersEdit(false);
                layerEditView.setBorder(true);
                layerEditView.setIcons(true);
                layerEditView.setBackgroundLayerSelectEnable(false);
                layerEditView.setZoomable(false);
                layerEditView.setWatermarkClickEnable(false);
                break;
            case 1:
                layerEditView.setDrawMode(0);
                layerEditView.setLockedHandlingLayer(true);
                layerEditView.setLockedLayersEdit(false);
                layerEditView.setBorder(true);
                layerEditView.setIcons(true);
                layerEditView.setDeleteIconEnable(true);
                layerEditView.setBackgroundDeleteEnable(true);
                layerEditView.setZoomable(false);
                layerEditView.setWatermarkClickEnable(true);
                break;
            case 8:
                layerEditView.setDrawMode(0);
                layerEditView.setLockedHandlingLayer(true);
                layerEditView.setLockedLayersEdit(true);
                layerEditView.setBackgroundLayerSelectEnable(false);
                layerEditView.setBorder(true);
                layerEditView.setIcons(true);
                layerEditView.setZoomable(false);
                break;
        }
    }

    public void setEditRendererBean(ImageAdjustments erb) {
        if (layerEditView == null) {
            return;
        }
        layerEditView.setEditRendererBean(erb);
    }

    public void setOnStickerOperationListener(LayerOperationListener listener) {
        layerEditView.setLayerOperationListener(listener);
    }
    public void setPreviewMode(boolean previewMode) {
        layerEditView.setPreviewMode(previewMode);
    }

    public void setZoomable(boolean zoomable) {
        layerEditView.setZoomable(zoomable);
    }

    public void removeWatermark() {
        Layer watermark = layerEditView.getStickerView().getWatermarkLayer();
        layerEditView.getStickerView().removeLayer(watermark);
    }

    public void resetLayers() {
        layerEditView.reset();
    }

    /**
     * Stores the filter even when it is null; only a non-null filter gets f written into both its
     * strength and currentFilterPercent. For example, f = 0.6 sets both to 0.6. The stored values
     * update before the editor-view check, so they change even when nothing is forwarded.
     */
    public void applyFilter(Layer layerElement, FilterItem filterBean, float f, FilterParams editFilter) {
        currentFilter = filterBean;
        if (filterBean != null) {
            filterBean.strength = f;
            currentFilterPercent = f;
        }
        if (layerEditView == null) {
            return;
        }
        layerEditView.setLayerFilter(layerElement, filterBean, f, editFilter);
    }

    public void removeCurrentLayer() {
        layerEditView.getStickerView().removeLayer(null);
    }

    /**
     * 当前图层已在最上层时提示，否则上移一层
     */
    public void bringLayerForward() {
        // Compares the handled layer's index with the last index in the list. With three layers,
        // index 2 is already on top and shows a toast, while index 0 or 1 moves up one place.
        if (layerEditView.getStickerView().getLayerIndex(layerEditView.getHandingLayer()) == layerEditView.getStickerView().getLayersList().size() - 1) {
            ToastUtils.show(getContext(), R.string.a0r);
        } else {
            layerEditView.getStickerView().bringForward();
        }
    }

    public void updateSticker(LayerGroup stickerData) {
        layerEditView.currentFilter(stickerData);
    }

    public void addSticker(LayerGroup stickerData) {
        layerEditView.addSticker(stickerData);
    }

    /**
     * A null bitmap is ignored and keeps the previous background. Otherwise the bitmap is stored
     * and forwarded with the flag, and setBitmap always passes false.
     */
    public void applyBitmap(Bitmap bitmap, final boolean notifyLayoutChange) {
        if (bitmap == null) {
            return;
        }
        backgroundBitmap = bitmap;
        layerEditView.setImageBitmap(bitmap, notifyLayoutChange);
    }
}
