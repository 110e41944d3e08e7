/*
 * Keeps an editable ARGB copy of an image and erases strokes out of it. While strokes are pending,
 * draw renders the bitmap into an offscreen layer and paints each stroke over it in CLEAR mode as
 * a preview; otherwise it composites the bitmap using the blend mode and opacity from
 * params.blendSettings. Strokes reach the bitmap by one of two routes, which finish chooses
 * between. commitStrokes bakes the pending strokes directly into a new copy. Alternatively,
 * prepareBuffers allocates alpha-only buffers, renderPass rasterizes strokes into them in
 * rotation, and applyStrokeBuffer erases the most recent buffer out of the bitmap.
 */
package app.drawing.layers;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.editor.adjust.ImageAdjustments;
import app.editor.core.core.core.filter.ColorFilterUtils;
import app.brush.PaintConfig;
import app.brush.Unit;
import app.blend.modes.BlendModeSettings;
import app.cutout.core.editor.panel.menu.ListUtils;
import camera.focus.EdgeState;

public class BitmapLayer extends Layer {

  /**
   * Scratch space for Matrix.getValues, shared by drawStroke and drawMaskedStroke, so each call
   * overwrites it.
   */
  public final float[] matrixValues = new float[9];
  public Paint strokePaint;
  public ColorMatrixColorFilter colorFilter;
  public Matrix transform = new Matrix();
  public Bitmap bitmap;

  /**
   * ALPHA_8 buffers created by prepareBuffers; lastStrokeBuffer points at whichever buffer
   * renderPass filled last, and releaseBuffers drops every reference.
   */
  public Bitmap maskBuffer0, maskBuffer1, maskBuffer2, forwardBitsO, lastStrokeBuffer;

  /**
   * Pending strokes; commitStrokes sets this to null rather than emptying it, which is why readers
   * check for null first.
   */
  public List<PaintConfig> strokes = new ArrayList<>();
  public PaintConfig currentStroke;

  public Path path = new Path();
  public ImageAdjustments adjustments;

  public BlurMaskFilter blurFilter = new BlurMaskFilter(10,
      BlurMaskFilter.Blur.NORMAL);
  /**
   * Counts renderPass calls and picks the buffer by passCount % 4; after five passes the next one
   * writes maskBuffer1.
   */
  public int passCount = 0;

  public Paint paint;
  public PorterDuffXfermode clearXfermode, blendXfermode;

  /**
   * With a null bitmap, only paint is set up; strokePaint and colorFilter stay null, and draw
   * returns immediately. A non-null bitmap is copied into a mutable ARGB_8888 bitmap, so the
   * caller's bitmap is never drawn into.
   */
  public BitmapLayer(EdgeState params, Bitmap bitmap) {
    this.params = params;
    paint = new Paint();
    paint.setAntiAlias(true);
    if (bitmap == null) {
      return;
    }

    this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    updateColorFilter();

    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setColor(Color.RED);
  }

  public final void drawStroke(Canvas canvas, PaintConfig stroke) {
    if (stroke == null) {
      return;
    }

    // Strokes erase: CLEAR makes covered pixels transparent. The xfermode is made once and set on
    // each stroke, since prepareBuffers takes it off the paint.
    if (clearXfermode == null) {
      clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }
    strokePaint.setXfermode(clearXfermode);

    // Mode 0 softens the edge with the 10px blur and mode 1 gives a hard edge; any other value
    // keeps whichever mask filter the previous stroke left on the shared paint.
    if (stroke.blurMode == 0) {
      strokePaint.setMaskFilter(blurFilter);
    } else if (stroke.blurMode == 1) {
      strokePaint.setMaskFilter(null);
    }

    //scale
    Matrix matrix = relativeTo(getMatrix(), stroke.matrix);
    matrix.getValues(matrixValues);
    float width = stroke.width * matrixValues[Matrix.MSCALE_X];
    strokePaint.setStrokeWidth(width);
    stroke.path.transform(matrix, path);
    canvas.drawPath(path, strokePaint);
  }

  @Override
  public int getOpacity() {
    // Opacity is a percentage and is converted to 0..255 with integer division, so 50 gives 127.
    return params.blendSettings != null
        ? params.blendSettings.opacity * 255 / 100
        : 255;
  }

  @Override
  public void recycle() {
    super.recycle();
    bitmap = null;
  }

  public boolean commitStrokes() {
    if ((strokes == null || strokes.isEmpty())
        && currentStroke == null) {
      return false;
    }

    // Works on a copy so the current bitmap is untouched until the swap at the end; alpha is
    // forced on so that CLEAR leaves transparent pixels.
    Bitmap overlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    if (!overlay.hasAlpha()) {
      overlay.setHasAlpha(true);
    }

    Canvas canvas = new Canvas(overlay);
    // Clears no paint flags and sets anti-aliasing and bitmap filtering on every draw made through
    // this canvas.
    DrawFilter filter = new PaintFlagsDrawFilter(0,
        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    canvas.setDrawFilter(filter);

    // With the canvas set to the inverse of the layer matrix, the layer matrix that drawStroke
    // applies cancels out, so strokes land in bitmap pixel coordinates.
    Matrix matrix = getMatrix();
    Matrix rematrix = new Matrix();
    matrix.invert(rematrix);

    canvas.setMatrix(rematrix);

    if (strokes != null) {
      for (PaintConfig stroke : strokes) {
        drawStroke(canvas, stroke);
      }
    }
    drawStroke(canvas, currentStroke);

    canvas.concat(matrix);

    strokes = null;
    currentStroke = null;

    bitmap = overlay;
    return true;
  }

  public void clearStrokes() {
    if (strokes != null) {
      strokes.clear();
    }
    currentStroke = null;
    releaseBuffers();
  }

  /**
   * Also guarantees params.blendSettings is non-null. Layer adjustments take priority over
   * params.faceFusionResultLive, and with neither set no filter is applied.
   */
  public void updateColorFilter() {
    if (params.blendSettings == null) {
      params.blendSettings = new BlendModeSettings();
    }
    if (adjustments != null) {
      colorFilter = ColorFilterUtils.toColorFilter(adjustments);
    } else if (params.faceFusionResultLive != null) {
      colorFilter = ColorFilterUtils.toColorFilter(params.faceFusionResultLive);
    } else {
      colorFilter = null;
    }
  }

  @Override
  public void draw(@NonNull Canvas canvas, int front) {
    if (bitmap == null) {
      return;
    }

    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // saveLayer isolates the preview, so the CLEAR strokes punch holes only in this layer's own
    // bitmap and not in what was already drawn below it.
    if ((strokes != null && !strokes.isEmpty()) || currentStroke != null) {
      int count = canvas.saveLayer(0, 0, width, height, paint,
          Canvas.ALL_SAVE_FLAG);

      canvas.save();
      paint.setColorFilter(colorFilter);
      paint.setXfermode(null);

      Matrix matrix = getMatrix();
      canvas.drawBitmap(bitmap, matrix, paint);
      canvas.restore();

      if (strokes != null) {
        for (PaintConfig stroke : strokes) {
          drawStroke(canvas, stroke);
        }
      }

      drawStroke(canvas, currentStroke);

      canvas.restoreToCount(count);
    } else {
      // The blend xfermode and opacity sit on the paint given to saveLayer, so they apply once
      // when restoreToCount composites the layer; for example, opacity 80 gives alpha 204.
      if (params.blendSettings != null) {
        // A null PorterDuff mode leaves the paint without an xfermode, which means default
        // source-over compositing.
        blendMode = params.blendSettings.getBlendMode().toPorterDuff();
        if (blendMode != null) {
          blendXfermode = new PorterDuffXfermode(blendMode);
        } else {
          blendXfermode = null;
        }
        paint.setAlpha(params.blendSettings.opacity * 255 / 100);
      } else {
        blendXfermode = null;
        paint.setAlpha(255);
      }
      paint.setXfermode(blendXfermode);

      int count = canvas.saveLayer(0, 0, width, height, paint,
          Canvas.ALL_SAVE_FLAG);

      // Reset before drawing inside the layer, so the blend mode and opacity are not applied a
      // second time to the bitmap itself.
      paint.setAlpha(255);
      paint.setColorFilter(colorFilter);
      paint.setXfermode(null);

      Matrix matrix = getMatrix();
      canvas.drawBitmap(bitmap, matrix, paint);
      canvas.restoreToCount(count);
    }
  }

  @Override
  public Bitmap getBitmap() {
    return bitmap;
  }

  @Override
  public int getWidth() {
    return bitmap == null ? 0 : bitmap.getWidth();
  }

  @Override
  public boolean isDirty() {
    return params.dirty;
  }

  @Override
  public void dirty(boolean dirty) {
    params.dirty = dirty;
  }

  /**
   * Only drops the references; the bitmaps are not recycled here.
   */
  public final void releaseBuffers() {
    maskBuffer0 = null;
    maskBuffer1 = null;
    maskBuffer2 = null;
    forwardBitsO = null;
    lastStrokeBuffer = null;
  }

  /**
   * Copies the values into the layer's own instance, so later edits to the argument have no
   * effect; the filter is then rebuilt.
   */
  public void setAdjustments(ImageAdjustments adjustments) {
    if (this.adjustments == null) {
      this.adjustments = new ImageAdjustments();
    }
    this.adjustments.copyFrom(adjustments);
    updateColorFilter();
  }

  /**
   * Always returns a non-null object to edit, creating params.faceFusionResultLive when needed.
   * Edits take effect on drawing only after updateColorFilter runs.
   */
  public ImageAdjustments getAdjustments() {
    if (adjustments != null) {
      return adjustments;
    }
    if (params.faceFusionResultLive == null) {
      params.faceFusionResultLive = new ImageAdjustments();
    }
    return params.faceFusionResultLive;
  }

  @Override
  public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override
  public int getType() {
    return 1;
  }

  /**
   * Maps the path through the inverse of the stroke's own matrix and divides its width by that
   * matrix's scale, so width 30 at scale 3 becomes 10. It uses whatever xfermode is on
   * strokePaint; prepareBuffers clears that xfermode, so strokes add coverage to the buffer.
   */
  public final void drawMaskedStroke(Canvas canvas, PaintConfig stroke) {
    if (stroke == null) {
      return;
    }

    stroke.matrix.getValues(matrixValues);
    float width = stroke.width / scaleOf(stroke.matrix);
    strokePaint.setStrokeWidth(width);

    if (stroke.blurMode == 0) {
      strokePaint.setMaskFilter(blurFilter);
    } else if (stroke.blurMode == 1) {
      strokePaint.setMaskFilter(null);
    }

    transform.reset();
    stroke.matrix.invert(transform);
    stroke.path.transform(transform, path);

    canvas.drawPath(path, strokePaint);
  }

  /**
   * Returns early when all four buffers exist, so repeated calls reuse them.
   */
  public void prepareBuffers() {
    strokePaint.setXfermode(null);

    if (bitmap == null) {
      return;
    }
    if (maskBuffer0 != null && maskBuffer1 != null
        && maskBuffer2 != null && forwardBitsO != null) {
      return;
    }
    maskBuffer0 = bitmap.copy(Bitmap.Config.ALPHA_8, true);
    maskBuffer1 = bitmap.copy(Bitmap.Config.ALPHA_8, true);
    maskBuffer2 = bitmap.copy(Bitmap.Config.ALPHA_8, true);
    forwardBitsO = bitmap.copy(Bitmap.Config.ALPHA_8, true);
  }

  @Override
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /**
   * Copies the list contents and the current stroke, so the caller may reuse its own objects. A
   * null or empty list leaves no pending strokes, and the list may stay null after a commit.
   */
  public void setStrokes(List<PaintConfig> strokes, PaintConfig stroke) {
    if (this.strokes != null) {
      this.strokes.clear();
    }
    if (strokes != null && !strokes.isEmpty()) {
      if (this.strokes == null) {
        this.strokes = new ArrayList<>();
      }
      this.strokes.addAll(strokes);
    }
    if (stroke != null) {
      if (currentStroke == null) {
        currentStroke = stroke.copy();
      } else {
        currentStroke.set(stroke);
      }
    } else {
      currentStroke = null;
    }
  }

  /**
   * Each save gets a fresh key from Unit.nextId, and the key is stored in params.cacheKey.
   */
  public void saveToCache() {
    if (bitmap != null) {
      params.cacheKey = String.valueOf(Unit.nextId());
      ListUtils.getInstance().putBitmap(params.cacheKey, bitmap);
    }
  }

  @Override
  public int getHeight() {
    return bitmap == null ? 0 : bitmap.getHeight();
  }

  /**
   * preConcat applies the inverse of relativeMatrix first and then matrix. If relativeMatrix
   * cannot be inverted, invert leaves the identity in place, and the result equals matrix.
   */
  public Matrix relativeTo(@Nullable Matrix matrix,
      @Nullable Matrix relativeMatrix) {
    if (relativeMatrix == null || matrix == null) {
      return null;
    }
    Matrix inverted = new Matrix();
    relativeMatrix.invert(inverted);
    Matrix result = new Matrix(matrix);
    result.preConcat(inverted);
    return result;
  }

  public boolean finish(boolean hasBuffer) {
    if (hasBuffer) {
      return applyStrokeBuffer();
    }
    return commitStrokes();
  }

  public Bitmap renderPass(PaintConfig current,
      List<PaintConfig> strokes) {
    Bitmap destBitmap = null;
    // Rotates through the four buffers, so the last four passes remain available: pass 6 writes
    // maskBuffer2.
    switch (passCount % 4) {
      case 0:
        destBitmap = maskBuffer0;
        break;
      case 1:
        destBitmap = maskBuffer1;
        break;
      case 2:
        destBitmap = maskBuffer2;
        break;
      case 3:
        destBitmap = forwardBitsO;
        break;
    }
    Canvas canvas = new Canvas(destBitmap);
    // Wipes the buffer to fully transparent so coverage from an earlier pass does not carry over.
    canvas.drawColor(0, PorterDuff.Mode.CLEAR);

    if (strokes != null) {
      for (PaintConfig stroke : strokes) {
        drawMaskedStroke(canvas, stroke);
      }
    }
    drawMaskedStroke(canvas, current);

    passCount++;
    lastStrokeBuffer = destBitmap;

    return destBitmap;
  }

  /**
   * Fails with false until renderPass has run. The alpha buffer is drawn in CLEAR mode, erasing
   * result pixels under its coverage.
   */
  public boolean applyStrokeBuffer() {
    if (lastStrokeBuffer == null) {
      return false;
    }

    Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    if (!result.hasAlpha()) {
      result.setHasAlpha(true);
    }

    Canvas canvas = new Canvas(result);

    if (clearXfermode == null) {
      clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }
    strokePaint.setXfermode(clearXfermode);

    if (params.mirrored) {
      Matrix matrix = new Matrix();
      // Scale y by 1, and scale x by -1.
      matrix.setScale(-1, 1);
      // Because scaling converts to negative values, translate it back by
      // the width of the buffer.
      matrix.postTranslate(lastStrokeBuffer.getWidth(), 0);
      canvas.drawBitmap(lastStrokeBuffer, matrix, strokePaint);
    } else {
      canvas.drawBitmap(lastStrokeBuffer, 0, 0, strokePaint);
    }
    // Dropping the buffers after the swap means the next prepareBuffers copies them from the new
    // bitmap.
    bitmap = result;

    releaseBuffers();
    return true;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
