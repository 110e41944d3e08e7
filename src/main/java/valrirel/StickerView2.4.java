package valrirel;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import AppHolder.core.DeepLinkRouter.ActionKeys.sticker.adapter.StickerAdapter;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.StickerUpdater;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.StickerContainer;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.StickerCallback;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.sticker.BorderSticker;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.sticker.Sticker;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.sticker.TextSticker;

public class StickerView2 extends View implements StickerContainer {

    public final LinkedList<ElementInfo> elementInfos = new LinkedList<>();
    public int dragMode = 0;
    public boolean enabled = true;
    public final List<Sticker> stickers = new ArrayList<>();
    public final Paint textPaint = new Paint();
    public Sticker selectedSticker = initialSelection();
    public int selectMode = 0;
    public final Matrix graffitiMatrix = new Matrix();

    public float positionY;//图片上下坐标
    public float dragScale;//左右坐标

    public int borderWidth;
    public int offsetX;
    public int offsetY;
    public int rightEdge;

    public StickerCallback callback;
    public StickerAdapter adapter;
    public float height;
    public float width;
    public boolean mirrored;
    public float baseSize;
    @Nullable
    public BorderSticker borderSticker;
    public StickerUpdater updater;

    public Drawable labelIcon;
    public String text;
    public int handleSize;
    public BitmapShader bitmapShader;
    public Paint bitmapPaint2;

    public final void drawGraffiti(@NonNull Canvas canvas) {
        // Nothing is drawn unless a select mode is active and the touch point lies more than half
        // a handle inside every view edge.
        if (selectMode == 0 || dragScale <= handleSize / 2.
                || dragScale >= getWidth() - handleSize / 2. ||
                positionY <= handleSize / 2. || positionY >= getHeight() - handleSize / 2.)
            return;

        Bitmap b = getGraffitiBitmap();
        if (b == null)
            return;


        if (!mirrored) {
            canvas.drawRect(offsetX, offsetY, width + offsetX, height + offsetY, bitmapPaint2);
            bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(bitmapShader);
            graffitiMatrix.reset();
            // Scaling by 2 about this pivot maps bitmap x to 2x - pivot, so the touch point lands
            // at the box centre. For example, dragScale 100, width 200 and offsetX 10 give pivot
            // 90, and 200 - 90 = 110 = offsetX + width / 2.
            graffitiMatrix.postScale(2, 2, dragScale * 2 - width / 2 - offsetX, positionY * 2 - height / 2 - offsetY);
            paint.getShader().setLocalMatrix(graffitiMatrix);
            // The inset of borderWidth leaves the bitmapPaint2 rectangle showing as a frame around
            // the magnified image.
            canvas.drawRect(offsetX + borderWidth, offsetY + borderWidth, width - borderWidth + offsetX, height - borderWidth + offsetY, paint);
        } else {
            canvas.drawRect(rightEdge - width - offsetX, offsetY, rightEdge - offsetX, height + offsetY, bitmapPaint2);
            bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(bitmapShader);
            graffitiMatrix.reset();
            // This is the same magnifier for the mirrored box. Its centre is rightEdge - offsetX -
            // width / 2, and the pivot makes 2 * dragScale map there.
            graffitiMatrix.postScale(2, 2, dragScale * 2 + width / 2 - (rightEdge - offsetX), positionY * 2 - height / 2 - offsetY);
            paint.getShader().setLocalMatrix(graffitiMatrix);
            canvas.drawRect(rightEdge - width - offsetX + borderWidth, offsetY + borderWidth, rightEdge - offsetX - borderWidth, height - borderWidth + offsetY, paint);
        }
    }

    public final void rebuildEntries() {
        // With nothing selected, the previous entries are kept unchanged.
        if (selectedSticker == null)
            return;
        elementInfos.clear();
        // The view's own border sticker comes first unless it is the selected one.
        if (borderSticker != null && selectedSticker != borderSticker) {
            ElementInfo ne = new ElementInfo();
            ne.setSticker(borderSticker);
            elementInfos.add(ne);
        }
        for (int i = 0; i < stickers.size(); i++) {
            Sticker c = stickers.get(i);
            // The selected sticker is matched by id, not by identity, and left out.
            if (c == null || selectedSticker == null || c.getId() == selectedSticker.getId())
                continue;
            if (c instanceof ImageSticker) {
                ImageSticker ic = (ImageSticker) c;
                if (ic.getBorder() != null) {
                    ElementInfo ne = new ElementInfo();
                    ne.setSticker(c);
                    elementInfos.add(ne);
                }
            }
            ElementInfo ne = new ElementInfo();
            ne.setSticker(c);
            elementInfos.add(ne);
        }
    }

    public final void insertItem(@NonNull Sticker s) {
        int idx = -1;
        for (int i = 0; i < stickers.size(); i++) {
            Sticker c = stickers.get(i);
            if (isLayerBoundary(c)) {
                idx = i;
                break;
            }
        }
        // Topmost stickers go to index 0, as does any sticker when no layer boundary exists.
        // Others go just before the first boundary.
        if (s.isTopmost() || idx < 0) {
            stickers.add(0, s);
            // adapter must be set before inserting, since it is called without a null check.
            adapter.onItemInserted(s, 0);
        } else {
            stickers.add(idx, s);
            adapter.onItemInserted(s, idx);
        }
    }

    public final float getMatrixScale(@NonNull Matrix matrix) {
        // This is the length of the first column, so rotation does not change it. Scale 2 rotated
        // 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, so the result is 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2d)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2d));
    }

    public final boolean isSelectable(ControlPoint selectedHandler) {
        if (selectedHandler == null)
            return false;
        Sticker s = selectedHandler.getSticker();
        return s instanceof BorderSticker || s instanceof TextSticker;
    }

    @Override
    public boolean removeItem(@Nullable Sticker sticker) {
        if (sticker instanceof BorderSticker) {
            //如果要删除的是边框sticker
            BorderSticker bs = (BorderSticker) sticker;
            if (borderSticker == sticker) {
                borderSticker = null;
                selectedSticker = null;
                releaseBorder();
                // Removing the view's own border leaves nothing selected and switches to select
                // mode 2.
                setSelectMode(2);
                invalidate();
                return true;
            } else {
                int parentId = bs.getParentId();
                for (Sticker s : stickers) {
                    if (s.getId() == parentId) {
                        if (s instanceof ImageSticker) {
                            ((ImageSticker) s).setBorder(null);
                            if (updater != null)
                                updater.onItemRemoved(sticker, indexOfItem(sticker));
                            selectedSticker = s;
                            invalidate();
                        }
                        // Returns true once the parent id matches, even when the parent is not an
                        // ImageSticker and nothing changed.
                        return true;
                    }
                }
                return false;
            }
        }
        if (stickers.contains(sticker)) {
            // The updater is told before removal so indexOfItem still finds the sticker. Unlike
            // removeSticker, callback is not notified here.
            if (updater != null)
                updater.onItemRemoved(sticker, indexOfItem(sticker));
            stickers.remove(sticker);
            if (selectedSticker == sticker) {
                selectedSticker = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public float getPointerSpacing(@Nullable MotionEvent event) {
        // Returns zero with fewer than two pointers; only the first two pointers are measured.
        if (event == null || event.getPointerCount() < 2)
            return 0;
        float x = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        return x;
    }

    public void resetTransform(@NonNull ControlPoint selectedHandler, float centerX, float centerY, float rotation) {
        // baseSize is set only while it is still zero, to twice that handle's size.
        if (baseSize == 0) {
            baseSize = selectedHandler.getSize() * 2.0F;
        }
        //location
        selectedHandler.setCenterX(centerX);
        selectedHandler.setCenterY(centerY);
        //rotate around the center, then move to the location
        selectedHandler.getMatrix().reset();
        selectedHandler.getMatrix().postRotate(rotation, selectedHandler.getWidth() / 2.0F, selectedHandler.getHeight() / 2.0F);
        selectedHandler.getMatrix().postTranslate(centerX - selectedHandler.getWidth() / 2.0F, centerY - selectedHandler.getHeight() / 2.0F);
    }

    @Override
    public boolean removeSelected() {
        if (selectedSticker instanceof BorderSticker) {
            // A border sticker is only marked deleted and reported; the stickers list is left as
            // is.
            selectedSticker.setDeleted(true);
            if (callback != null)
                callback.onDeleted(selectedSticker);
            if (selectedSticker == borderSticker) {
                releaseBorder();
                if (updater != null)
                    updater.onItemRemoved(selectedSticker, -1);
            } else {
                Sticker parent = null;
                int parentId = selectedSticker.getParentId();
                // parentId 0 means no parent. In that case, or when no id matches, indexOfItem
                // gets null. If several stickers match, the last one wins.
                if (parentId != 0) {
                    for (Sticker s : stickers) {
                        if (s.getId() == parentId)
                            parent = s;
                    }
                }
                if (updater != null)
                    updater.onItemRemoved(selectedSticker, indexOfItem(parent));
            }
            invalidate();
            return true;
        }
        // Other selections go through removeSticker, which also fires callback.onDeleted.
        return removeSticker(selectedSticker);
    }

    public final void drawLabel(Canvas canvas, float midXPosition, float bottom, float yOffset, String text) {
        //仅在上下偏移不超过10时绘制
        if (yOffset > 10 || yOffset < -10) {
            return;
        }
        float th = labelIcon.getIntrinsicHeight();
        float offset = 45;
        float mesHalfW = textPaint.measureText(text) / 2;
        // bottom is raised to at least the icon height, then lifted 45 px. The icon spans the text
        // width plus 45 px on each side.
        bottom = (bottom < th ? th : bottom) - offset;
        labelIcon.setBounds((int) (midXPosition - mesHalfW - offset), (int) (bottom - th),
                (int) (midXPosition + mesHalfW + offset), (int) (bottom));
        labelIcon.draw(canvas);
        // This alignment stays set on the shared textPaint after drawing.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is the icon's vertical middle plus half the text size, less 3 px.
        canvas.drawText(text, midXPosition, bottom - th / 2 + textPaint.getTextSize() / 2 - 3, textPaint);
    }

    public boolean removeSticker(@Nullable Sticker sticker) {
        if (stickers.contains(sticker)) {
            // Notified before removal so the reported index is still valid.
            if (updater != null)
                updater.onItemRemoved(sticker, indexOfItem(sticker));
            stickers.remove(sticker);
            if (callback != null)
                callback.onDeleted(sticker);
            if (selectedSticker == sticker) {
                selectedSticker = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

}
