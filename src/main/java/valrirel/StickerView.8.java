package valrirel;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.editor.core.sticker.cache.bitmap.ListUtils;
import app.editor.core.sticker.layer.LayerOperationListener;
import valrirel.StickerOperator;
import app.editor.core.sticker.layer.Unit;
import app.drawing.layers.BitmapLayer;
import app.drawing.layers.LayerGroup;
import valrirel.ImageSticker;
import camera.focus.EdgeState;
import app.editor.core.util.display.DisplayUtils;
import app.filter.core.effect.render.bean.EditRendererBean;
import app.filter.core.effect.render.factory.ColorFilterFactory;

public class StickerView extends AppCompatImageView implements StickerOperator {
    public Layer selectedLayer;
    public final List<Layer> stickers = new ArrayList<>();
    public boolean moved = false;

    public int touchSlop;

    public BorderSticker borderSticker;
    public LayerOperationListener stickerCallback;
    public Paint paint;
    public int screenWidth;
    public Bitmap backgroundBitmap;
    public boolean lockSelection;
    public final Matrix touchMatrix = new Matrix();
    public int borderWidth;
    public int iconSize;
    public float handleRadius;
    public float cornerRadius;
    public Paint bitmapPaint;
    public ColorFilter colorFilter;

    public float fillAlphaFactor;
    public EditRendererBean mEffectRenderer;

    public ImageSticker imageSticker;
    public final float[] mappedPoints;
    public final float[] pointBuffer = new float[2];
    public final float[] matrixValues;
    public final Matrix scaleMatrix;

    public boolean handleTouch(MotionEvent event) {

        // While selection is locked, the select mode is cleared and the event is left unconsumed.
        if (lockSelection) {
            setSelectMode(0);
            return false;
        }
        return this.imageSticker.onTouchEvent(event);
    }

    @Override
    public void onStickerTap() {
        if (stickerCallback != null) stickerCallback.onClicked();
    }
    public final void updateColorFilter() {
        EditRendererBean effectRenderer = mEffectRenderer != null
                ? mEffectRenderer
                : StickerConfig.clickState;

        // With no renderer set, the filter is removed and full opacity is restored.
        if (effectRenderer == null) {
            setColorFilter(null);
            setImageAlpha(255);
            return;
        }

        colorFilter = ColorFilterFactory.createColorFilter(effectRenderer);
        setColorFilter(colorFilter);
    }


    public LinkedList<ElementInfo> elementInfos = new LinkedList<>();
    public boolean isEditable = true;

    public PointF tempPoint = new PointF();

    /**
     * Returns the shared tempPoint, so the next call overwrites it and callers must copy it to
     * keep it. It is (0, 0) when nothing is selected; otherwise it is the selected layer's center
     * mapped through touchMatrix.
     */
    @NonNull
    public PointF getCenterPoint() {
        if (selectedLayer == null) {
            tempPoint.set(0, 0);
            return tempPoint;
        }

        selectedLayer.fillCenter(tempPoint);

        pointBuffer[0] = tempPoint.x;
        pointBuffer[1] = tempPoint.y;
        touchMatrix.mapPoints(mappedPoints, pointBuffer);
        tempPoint.set(mappedPoints[0], mappedPoints[1]);

        return tempPoint;
    }

    public final float getMatrixValue(@NonNull Matrix matrix,
                                      @IntRange(from = 0, to = 9) int index) {
        // Reuses matrixValues, so the array is overwritten on every call.
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }


    @Override
    public BorderSticker createBorderSticker(Bitmap bitmap) {
        // Only the first call builds the inner BitmapLayer from backgroundBitmap. Later calls just
        // swap the bitmap on the existing sticker.
        if (borderSticker == null) {
            BitmapLayer stickerLayer = new BitmapLayer(new EdgeState(), backgroundBitmap);

            stickerLayer.getConfig().key = getBackgroundBitmapToCacheKey();
            stickerLayer.setBaseMatrix(getImageMatrix());
            borderSticker = new BorderSticker(stickerLayer, new EdgeState(), bitmap);
        } else {
            borderSticker.setBitmap(bitmap);
            borderSticker.setEditable(false);
        }

        // Resetting before alignLayer keeps a reused border sticker from stacking its old
        // translation and scale onto the new placement.
        borderSticker.getMatrix().reset();
        alignLayer(borderSticker, 1);
        Rect rect = getStickerClipRect();
        if (rect.width() != 0) {
            // Fits the bitmap inside the clip rect while keeping its aspect ratio. For example, an
            // 800x600 rect and a 400x400 bitmap give min(2, 1.5) = 1.5. A zero-width rect skips
            // this step so the sticker is never scaled to nothing.
            float scaleFactor = Math.min(rect.width() * 1f / bitmap.getWidth(), rect.height() * 1f / bitmap.getHeight());
            borderSticker.getMatrix().postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
        }
        selectedLayer = borderSticker;
        setSelectMode(1);
        invalidate();

        return borderSticker;
    }

    public final PointF resolveTouchPoint(MotionEvent event) {
        final PointF point = getTouchPoint(event);
        // When the touch is outside the selected layer, the flip button's point is used instead.
        // selectedLayer must be non-null here.
        final boolean isFlipTouch = !isInsideLayer(selectedLayer, point.x, point.y);

        if (isFlipTouch) {
            return selectedLayer.flipButton();
        }
        return point;
    }


    public final void initDimens() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        borderWidth = DisplayUtils.dp2px(getContext(), 2f);
        iconSize = DisplayUtils.dp2px(getContext(), 20f);
        touchSlop = DisplayUtils.dp2px(getContext(), 20f);
        handleRadius = getResources().getDimension(R.dimen.cb);
        cornerRadius = getResources().getDimension(R.dimen.c9);
        scaleMatrix.setScale(2f, 2f);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
        }
    }

    // Gravity flags: 2 top, 0x10 bottom, 4 left, 8 right; otherwise centered in the free space
    public void alignLayer(@NonNull Layer layer, int gravity) {
        float w = getWidth();
        float h = getHeight();
        float slackW = w - layer.getLayerWidth();
        float slackH = h - layer.getLayerHeight();

        float y = slackH / 2f;
        if ((gravity & 2) > 0) {
            y = slackH / 4f;
        } else if ((gravity & 0x10) > 0) {
            y = slackH * 0.75f;
        }
        // Top wins over bottom and left wins over right when both are set. For example, with a
        // view width of 1080 and a layer width of 480, slackW is 600, so x is 300 centered, 150
        // with left and 450 with right.
        float x = slackW / 2f;
        if ((gravity & 4) > 0) {
            x = slackW / 4f;
        } else if ((gravity & 8) > 0) {
            x = slackW * 0.75f;
        }

        // This is post-applied, so it adds to any translation already in the layer's matrix.
        layer.getMatrix().postTranslate(x, y);
    }

    public final void updateElements() {
        if (selectedLayer == null) return;
        elementInfos.clear();
        // The border sticker goes first unless it is the current selection.
        if (borderSticker != null && selectedLayer != borderSticker) {
            final ElementInfo ei = new ElementInfo();
            ei.setLayer(borderSticker);
            elementInfos.add(ei);
        }
        for (int i = 0; i < stickers.size(); i++) {
            final Layer l = stickers.get(i);
            // Layers in the same group as the selection are left out of the element list.
            if (l.getGroup() == selectedLayer.getGroup()) continue;
            if (l instanceof LayerGroup && ((LayerGroup) l).getBorderSticker() != null) {
                final ElementInfo ei = new ElementInfo();
                ei.setLayer(l);
                elementInfos.add(ei);
            }
            final ElementInfo ei = new ElementInfo();
            ei.setLayer(l);
            elementInfos.add(ei);
        }
    }

    public void refreshLayer(@Nullable Layer layer) {
        // A null layer is ignored, with no callback and no redraw.
        if (layer != null) {
            Bitmap bitmap = layer.getBitmap();
            if (bitmap != null) layer.setPaint(createPaint(bitmap));
            if (layer instanceof LayerGroup) {
                final BorderSticker bs = ((LayerGroup) layer).getBorderSticker();
                if (bs != null) {
                    bs.setPaint(createPaint(bs.getBitmap()));
                }
            }
            if (stickerCallback != null) stickerCallback.onLayerUpdated(layer);
            invalidate();
        }
    }


    @Override
    public void onTranslate(Layer layer, float dx, float dy) {
        layer.getMatrix().postTranslate(dx, dy);
        // Attached border layers move by the same delta so they stay aligned with their owner.
        if (layer == borderSticker) {
            borderSticker.getInnerLayer().getMatrix().postTranslate(dx, dy);
        }
        if (layer instanceof LayerGroup) {
            Layer fl = ((LayerGroup) layer).getBorderSticker();
            if (fl != null) fl.getMatrix().postTranslate(dx, dy);
        }
    }

    @Override
    public void saveBackgroundCache() {
        // Nothing is cached when there is no background bitmap, and the key in StickerConfig stays
        // unchanged.
        if (backgroundBitmap != null) {
            StickerConfig.cacheKey = String.valueOf(Unit.getInstance());
            ListUtils.getInstance().put(StickerConfig.cacheKey, backgroundBitmap);
        }
    }
}
