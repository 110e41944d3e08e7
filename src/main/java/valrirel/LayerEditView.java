package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.brush.StickerView;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.editor.adjust.ImageAdjustments;

/**
 * The sticker canvas in its frame, as the edit views' layouts hold it (id arn). The canvas is the
 * child view that implements StickerView; the frame hands the edit views' settings on to it.
 */
public class LayerEditView extends FrameLayout {
    public StickerView stickerView;
    public boolean dragEnabled = true;
    public boolean lockedLayersEdit;
    public boolean previewMode;

    public LayerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The canvas child; null while the frame holds none.
     */
    public StickerView getStickerView() {
        if (stickerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof StickerView) {
                    stickerView = (StickerView) child;
                    break;
                }
            }
        }
        return stickerView;
    }

    public LayerGroup getHandingGroupLayer() {
        Layer layer = getStickerView().getHandingGroupLayer();
        return layer instanceof LayerGroup ? (LayerGroup) layer : null;
    }

    public Layer getHandingLayer() {
        return getStickerView().getHandingLayer();
    }

    public ImageAdjustments getBackgroundEditRendererBean() {
        return getStickerView().getBackgroundEditRendererBean();
    }

    public void setBackgroundEditRendererBean(ImageAdjustments bean) {
        getStickerView().setBackgroundEditRendererBean(bean);
    }

    public ImageAdjustments getEditRendererBean() {
        return getStickerView().getEditRendererBean();
    }

    public void setEditRendererBean(ImageAdjustments bean) {
        getStickerView().setEditRendererBean(bean);
    }

    /**
     * The photo under the stickers; zoomable says whether it can be pinched and dragged.
     */
    public void setBitmap(Bitmap bitmap, boolean zoomable) {
        getStickerView().setBgImageBitmap(bitmap);
        setZoomable(zoomable);
    }

    public void setZoomable(boolean zoomable) {
        getStickerView().setZoomable(zoomable);
    }

    public void setBorder(boolean border) {
        getStickerView().setBorder(border);
    }

    public void setIcons(boolean icons) {
        getStickerView().setIcons(icons);
    }

    /**
     * Whether the stickers can be dragged.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        getStickerView().setMovable(dragEnabled);
    }

    public void setLockedLayersEdit(boolean lockedLayersEdit) {
        this.lockedLayersEdit = lockedLayersEdit;
    }

    /**
     * In preview mode the stickers are shown but not edited.
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        getStickerView().setEditable(!previewMode);
    }

    /**
     * The colour around the photo, as RGBA in the 0..1 range.
     */
    public void setGLBackgroundColor(float[] rgba) {
        setBackgroundColor(Color.argb(Math.round(rgba[3] * 255), Math.round(rgba[0] * 255),
                Math.round(rgba[1] * 255), Math.round(rgba[2] * 255)));
    }

    public void clear() {
        getStickerView().clearLayers();
    }
}
