package valrirel;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;
import valrirel.ImageSticker;
import app.editor.graffiti.core.sticker.LayerOperationListener;
import valrirel.SizeConfig;
import valrirel.StickerOperator;
import app.drawing.layers.LayerGroup;

public class StickerView extends AppCompatImageView implements StickerOperator {

    public ImageSticker imageSticker;
    public int borderWidth;
    public EditTouchHandler touchHandler;
    public Bitmap tileBitmap;
    public ControlPoint flipButton;
    public float touchDownY;
    public float posY;
    public int pivotX;
    public boolean inTopLeft;
    public float offsetY;
    public BorderSticker activeBorder;
    public LayerOperationListener operationListener;
    public int left;
    public float minScale;
    public boolean tiled;
    public int top;
    public Paint borderPaint;
    public float posX;
    public int circleSize;
    public Paint cursorPaint;
    public float rectHeight;
    public SizeConfig lastSizeConfig;
    public BitmapShader shader;
    public float baseScale;
    public float rectWidth;
    public int clickState = 0;
    public final List<Layer> stickers = new ArrayList<>();
    public final Matrix startMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    public PointF center;
    public float startDistance;
    public float startAngle;
    public Layer selectedLayer;
    public final Rect viewRect;
    public final float[] matrixValues;
    public boolean drawBackground;
    public Rect clipRect;
    public final List<Layer> drawList;
    public final int shadowSize;
    public List<SizeConfig> sizeConfigs;
    public int selectMode;
    public List<SizeConfig> pendingSizeConfigs;
    public GestureDetector.SimpleOnGestureListener gestureListener;
    public final Matrix tileMatrix;
    public final int tolerance;

    @Override
    public boolean removeItem(@Nullable Layer item) {
        if (item instanceof BorderSticker) {
            BorderSticker border = (BorderSticker) item;
            // Removing the active border only clears it and switches to mode 2. Nothing is taken
            // out of stickers.
            if (activeBorder == item) {
                activeBorder = null;
                selectedLayer = null;
                setSelectMode(2);
                invalidate();
                return true;
            }

            // For any other border, the owner with the same id is selected and its group listener
            // is cleared. True is returned even when the owner is not a LayerGroup.
            int targetId = border.getOwnerId();
            for (Layer s : stickers) {
                if (s.getItemId() == targetId) {
                    if (s instanceof LayerGroup) {
                        LayerGroup group = (LayerGroup) s;
                        group.setGroupListener(null);
                        selectedLayer = s;
                        invalidate();
                    }
                    return true;
                }
            }
            return false;
        }
        // Unlike removeLayer, this does not notify operationListener.
        if (stickers.contains(item)) {
            stickers.remove(item);
            if (selectedLayer == item) {
                selectedLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    // Magnified view of the graffiti around the touch point; placed on the other side when the touch is in the top-left quarter.
    public final void drawMagnifier(Canvas canvas) {
        if (selectMode == 0)
            return;

        // No magnifier while the cursor is within half a circle of any view edge. Edges count as
        // inside this zone.
        if (posX <= circleSize / 2.0 ||
                posX >= getWidth() - circleSize / 2.0 ||
                posY <= circleSize / 2.0 ||
                posY >= getHeight() - circleSize / 2.0) return;

        Bitmap graffiti = getGraffitiBitmap();
        if (graffiti == null) return;

        if (!inTopLeft) {
            canvas.drawRect(left, top, left + rectWidth, top + rectHeight, borderPaint);
            shader = new BitmapShader(graffiti, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            tileMatrix.reset();
            // Scaling by 2 about this pivot sends the touch point to the box centre, since p maps
            // to 2p minus the pivot. With posX 100, rectWidth 200 and left 10, the pivot is 90 and
            // 100 lands on 110, which is left plus half the width.
            tileMatrix.postScale(2, 2, posX * 2 - rectWidth / 2 - left, posY * 2 - rectHeight / 2 - top);
            paint.getShader().setLocalMatrix(tileMatrix);
            canvas.drawRect(left + borderWidth, top + borderWidth, rectWidth - borderWidth + left, rectHeight - borderWidth + top, paint);
        } else {
            canvas.drawRect(pivotX - rectWidth - left, top, pivotX - left, rectHeight + top, borderPaint);
            shader = new BitmapShader(graffiti, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            tileMatrix.reset();
            // Same mapping for the mirrored box. posX lands on pivotX minus left minus half of
            // rectWidth, the centre of the box drawn just above.
            tileMatrix.postScale(2, 2, posX * 2 + rectWidth / 2 - (pivotX - left), posY * 2 - rectHeight / 2 - top);
            paint.getShader().setLocalMatrix(tileMatrix);
            canvas.drawRect(pivotX - rectWidth - left + borderWidth, top + borderWidth, pivotX - left - borderWidth, rectHeight - borderWidth + top, paint);
        }
    }

    public final void drawCursor(Canvas canvas) {
        if (selectMode == 0)
            return;

        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(Color.WHITE);
            cursorPaint.setAntiAlias(true);
            cursorPaint.setStrokeJoin(Paint.Join.ROUND);
            cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        cursorPaint.setColor(Color.parseColor("#1E000000"));
        // Drawn shadow first, then white over it, so the shadow shows only as a ring shadowSize
        // wide. The circle sits selectMode pixels above offsetY.
        canvas.drawCircle(posX, offsetY - selectMode, circleSize / 2 + shadowSize, cursorPaint);
        cursorPaint.setColor(Color.WHITE);
        canvas.drawCircle(posX, offsetY - selectMode, circleSize / 2, cursorPaint);
    }

    @Override
    public boolean deleteSelected() {
        if (selectedLayer instanceof BorderSticker) {
            // Borders are only marked deleted and reported, and they stay in stickers.
            selectedLayer.markDeleted(true);
            if (operationListener != null) {
                operationListener.onLayerRemoved(selectedLayer);
            }
            invalidate();
            return true;
        } else {
            return removeLayer(selectedLayer);
        }
    }

    public void drawStickers(Canvas canvas) {
        canvas.save();
        canvas.clipRect(clipRect);
        // Drawing is limited to the intersection of clipRect and viewRect.
        canvas.clipRect(viewRect, Region.Op.INTERSECT);

        // In click state 2 only the group being handled is drawn.
        if (clickState == 2) {
            Layer handing = getHandingGroupLayer();
            if (handing != null) {
                handing.draw(canvas, clickState);
            }
        } else {
            // Iterates over a copy, so changes to stickers during draw do not affect this loop.
            // Walking in reverse draws index 0 last, which puts it on top.
            drawList.clear();
            drawList.addAll(stickers);
            for (int i = drawList.size() - 1; i >= 0; i--) {
                Layer layer = drawList.get(i);
                if (layer != null) {
                    layer.draw(canvas, clickState);
                }
            }
        }
        canvas.restore();
    }

    public float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public void updateScaleRotate(@Nullable Layer selectedLayer, @NonNull MotionEvent event) {
        if (selectedLayer != null) {
            float distance = distance(center.x, center.y, event.getX(), event.getY());
            float angle = angle(center.x, center.y, event.getX(), event.getY());
            // Lower scale bound is 1.5 times baseScale over the layer's shorter side, capped at 1.
            // With baseScale 40 and a 200x300 layer this gives 60/200 = 0.3.
            minScale = Math.min(1f, baseScale * 3 / 2 / Math.min(selectedLayer.getWidth(), selectedLayer.getHeight()));
            float matrixScale = getMatrixScale(startMatrix);
            // At or below the minimum, only a drag away from the centre, which enlarges, is
            // applied. Shrinking further is ignored.
            boolean update = distance > startDistance || matrixScale > minScale;
            if (update) {
                touchMatrix.set(startMatrix);
                float scale = distance / startDistance;
                // Clamps the result so that the start scale times this factor is never below
                // minScale.
                scale = matrixScale * scale < minScale ? minScale / matrixScale : scale;
                touchMatrix.postScale(scale, scale, center.x, center.y);
                touchMatrix.postRotate(angle - startAngle, center.x, center.y);
                notifyHandlers();
                // The matrix goes to the selectedLayer field, not to the parameter of the same
                // name.
                this.selectedLayer.setMatrix(touchMatrix);
            }
        }
    }

    @Override
    public void clearAll() {
        // Only a LayerGroup selection has its contents cleared. The size configs are always reset.
        if (selectedLayer != null) {
            if (selectedLayer instanceof LayerGroup) {
                LayerGroup layerGroup = (LayerGroup) selectedLayer;
                layerGroup.clear();
                invalidate();
            }
        }
        sizeConfigs.clear();
        pendingSizeConfigs.clear();
        lastSizeConfig = null;
    }

    // Snaps the selected layer onto the element when centers and angles are close.
    public final boolean applyGesture(ElementInfo elementInfo) {
        PointF targetCenter = elementInfo.getCenter();
        PointF currentCenter = getRectCenter();
        if (!isNear(targetCenter, currentCenter)) return false;

        float deltaAngle = elementInfo.getAngle() - getSelectedAngle();
        // Snap only when the angle differs by at most 5 degrees.
        if (Math.abs(deltaAngle) <= 5) {
            // Translation and rotation are applied to touchMatrix before the size check, so they
            // stay in place even when neither size matches and false is returned.
            touchMatrix.postTranslate(targetCenter.x - currentCenter.x,
                    targetCenter.y - currentCenter.y);
            touchMatrix.postRotate(deltaAngle, targetCenter.x, targetCenter.y);

            float targetWidth = elementInfo.getWidth();
            float targetHeight = elementInfo.getHeight();
            float currentWidth = getRectWidth();
            float currentHeight = getRectHeight();

            // Target width is checked against current height and target height against current
            // width, so the sizes are compared crosswise. With target width 100, current height 96
            // and tolerance 5, the scale is 100/96, about 1.04.
            boolean widthMatches = Math.abs(targetWidth - currentHeight) <= tolerance;
            boolean heightMatches = Math.abs(targetHeight - currentWidth) <= tolerance;

            if (widthMatches) {
                float scale = targetWidth / currentHeight;
                touchMatrix.postScale(scale, scale, targetCenter.x, targetCenter.y);
                return true;
            } else if (heightMatches) {
                float scale = targetHeight / currentWidth;
                touchMatrix.postScale(scale, scale, targetCenter.x, targetCenter.y);
                return true;
            }
        }
        return false;
    }

    public final boolean bitmapsDiffer(Bitmap a, Bitmap b) {
        // A null on either side counts as different.
        return (a == null || b == null) ||
                a.getWidth() != b.getWidth() ||
                a.getHeight() != b.getHeight();
    }

    public final boolean isNear(PointF a, PointF b) {
        // Nearness is a square box, inclusive, on both axes.
        return (Math.abs(a.x - b.x) <= tolerance) &&
                (Math.abs(a.y - b.y) <= tolerance);
    }

    public final float getSelectedAngle() {
        if (selectedLayer == null) return 0;
        return selectedLayer.getRotation(touchMatrix);
    }

    public boolean removeLayer(@Nullable Layer layer) {
        if (stickers.contains(layer)) {
            stickers.remove(layer);
            if (operationListener != null) {
                operationListener.onLayerRemoved(layer);
            }
            if (selectedLayer == layer) {
                selectedLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public final void drawTiledBackground(Canvas canvas) {
        if (!drawBackground)
            return;

        if (tiled && tileBitmap != null) {
            getImageMatrix().getValues(matrixValues);
            int left = (int) matrixValues[Matrix.MTRANS_X];
            int top = (int) matrixValues[Matrix.MTRANS_Y];
            int tileWidth = canvas.getWidth();
            int tileHeight = canvas.getHeight();

            // Ceiling division, so a partial tile still counts. A 1080 px canvas with 256 px tiles
            // gives (1080 + 255) / 256 = 5.
            int horizontalTiles = (tileWidth + tileBitmap.getWidth() - 1) / tileBitmap.getWidth();
            int verticalTiles = (tileHeight + tileBitmap.getHeight() - 1) / tileBitmap.getHeight();

            canvas.save();
            // Uses the image translation as an equal inset on both sides. Tiles still start at the
            // canvas origin.
            canvas.clipRect(left, top, tileWidth - left, tileHeight - top);
            for (int x = 0; x < horizontalTiles; x++) {
                for (int y = 0; y < verticalTiles; y++) {
                    canvas.drawBitmap(tileBitmap, x * tileBitmap.getWidth(),
                            y * tileBitmap.getHeight(), null);
                }
            }
            canvas.restore();
        } else {
            RectF bounds = imageSticker.getBounds();
            // Without sticker bounds, no background is drawn.
            if (bounds == null) return;

            if (tileBitmap == null) {
                // Loaded once and kept for later calls.
                tileBitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.fm)).getBitmap();
            }
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            int horizontalTiles = (width + tileBitmap.getWidth() - 1) / tileBitmap.getWidth();
            int verticalTiles = (height + tileBitmap.getHeight() - 1) / tileBitmap.getHeight();

            canvas.save();
            canvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
            for (int x = 0; x < horizontalTiles; x++) {
                for (int y = 0; y < verticalTiles; y++) {
                    canvas.drawBitmap(tileBitmap, x * tileBitmap.getWidth(),
                            y * tileBitmap.getHeight(), null);
                }
            }
            canvas.restore();
        }
    }

    public final void updateQuadrant(float posX, float posY) {
        // A point on either centre line does not count as top-left.
        inTopLeft = posX < getWidth() / 2.0 && posY < getHeight() / 2.0;
    }

}
