/*
 * Hosts a LayerEditView, inflated from a layout resource, and forwards most calls to it. initView
 * sets up the editor: zoom off, drag on, locked layers editable, sticker view not editable and a
 * dark GL background. loadBitmap stores the picture, hands it to the editor, then adds a
 * background sticker decoded from a drawable, once per view. Adjustment getters fall back to a new
 * ImageAdjustments when there is no editor or it has none. Several methods use layerEditView
 * without a null check and so depend on the constructor having run initView.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.font.AdEventObserver;
import app.font.Unit;
import camera.focus.EdgeState;
import valrirel.StickerOptions;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.Layer;
import app.photo.edit.ui.render.RenderSnapshot;
import app.editor.adjust.ImageAdjustments;

public class StickerBackgroundView extends FrameLayout {
    public LayerEditView layerEditView;
    public Bitmap backgroundBitmap;
    /**
     * Nothing here sets this back to false, not even clear, so later loads add no second
     * background sticker.
     */
    public boolean backgroundLoaded = false;

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public LayerGroup getCurrentSelectSticker() {
        if (layerEditView != null) {
            return layerEditView.getHandingGroupLayer();
        }
        return null;
    }

    /**
     * Never returns null: a missing editor or missing adjustments yield a fresh default instance.
     */
    public ImageAdjustments getEditRendererBean() {
        if (layerEditView == null) {
            return new ImageAdjustments();
        }
        ImageAdjustments bean = layerEditView.getBackgroundEditRendererBean();
        if (bean == null) {
            bean = new ImageAdjustments();
        }
        return bean;
    }

    public LayerEditView getStickerLayout() {
        return layerEditView;
    }

    public List<Layer> getStickerList() {
        return getStickerLayout().getStickerView().getLayersList();
    }

    public StickerBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Same as loadBitmap with zooming off.
     */
    public void setBitmap(Bitmap bitmap) {
        loadBitmap(bitmap, false);
    }

    /**
     * The border flag also switches the editor's icons.
     */
    public void setBorder(boolean border) {
        if (layerEditView != null) {
            layerEditView.setBorder(border);
            layerEditView.setIcons(border);
        }
    }

    public void setEditRendererBean(ImageAdjustments editRenderBean) {
        if (layerEditView == null) return;
        layerEditView.setBackgroundEditRendererBean(editRenderBean);
    }

    public void setPreviewMode(boolean previewMode) {
        layerEditView.setPreviewMode(previewMode);
    }

    public void setZoomable(boolean zoomable) {
        layerEditView.setZoomable(zoomable);
    }

    public void loadBitmap(Bitmap originImageBitmap, boolean zoomable) {
        // A null bitmap is ignored and the previous background stays.
        if (originImageBitmap == null) return;
        backgroundBitmap = originImageBitmap;
        layerEditView.setBitmap(originImageBitmap, zoomable);
        addBackgroundSticker();
    }

    public final void addBackgroundSticker() {
        // the background sticker is added only once
        if (backgroundLoaded) return;
        backgroundLoaded = true;
        // The same drawable serves both resource ids. It is decoded with the app-wide context's
        // resources, not this view's.
        StickerOptions options = new StickerOptions(Unit.OFFICIAL, R.drawable.ax9, R.drawable.ax9,
                AdEventObserver.NONE);
        Bitmap bitmap = BitmapFactory.decodeResource(CameraApp.getGlobalContext().getResources(),
                options.getResId());
        layerEditView.getStickerView().addSticker(bitmap, true, false, options, false);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        FrameLayout.inflate(context, R.layout.a_r, this);
        layerEditView = findViewById(R.id.arn);
        layerEditView.setZoomable(false);
        layerEditView.setDragEnabled(true);
        layerEditView.setLockedLayersEdit(true);
        layerEditView.getStickerView().setEditable(false);
        // RGBA components in 0..1: an opaque near-black.
        layerEditView.setGLBackgroundColor(new float[] {0.07f, 0.07f, 0.07f, 1});
    }

    public EdgeState createBackgroundElement(String eventName) {
        // The copy is labelled with eventName before being returned.
        EdgeState tracker = layerEditView.getStickerView().getBackgroundLayerElement().copy();
        tracker.label = eventName;
        return tracker;
    }

    public void clear() {
        layerEditView.clear();
    }

    /**
     * What the canvas shows now; the adjustments are copied, so later edits leave the snapshot as
     * it was.
     */
    public RenderSnapshot getSnapshot(String tag) {
        return new RenderSnapshot(getEditRendererBean().copy());
    }

    /**
     * Called once the picture is set: the canvas is drawn again with it.
     */
    public void onLoaded() {
        // The editor is invalidated too, because it draws its own content.
        invalidate();
        if (layerEditView != null) {
            layerEditView.invalidate();
        }
    }
}
