/*
 * Keeps a mask bitmap the size of the picture and lets touches paint into it. onTouchEvent maps
 * each point from view to picture coordinates through viewToImage and grows a Path, which
 * paintStroke draws into the mask, black for the hand pen and clearing for the eraser. onDraw
 * shows the picture through imageToView with the mask tinted over it. Before a change the old mask
 * can be copied onto undoStack, and undo and redo swap masks between the two stacks, reporting
 * their state to the UndoListener. Both sizes must be positive before the matrices fit the picture
 * to the view, and start creates the empty mask.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut page's mask editor. It shows the picture with the cut mask over it: the hand pen paints
 * the mask back (restore), the eraser clears it, and undo / redo step through the mask's states.
 * The brush is drawn a set offset above the finger so that the finger doesn't hide it.
 */
public class BitmapSticker extends View {

    /**
     * NONO turns touch handling off; any pen other than ERASER paints.
     */
    public enum PenType {
        NONO, HAND, ERASER
    }

    /** Gets the result of applying a mask. */
    public interface MaskCallback {
        void onMaskDone();
    }

    /** The page that hosts the editor: touches, loading and brush changes. */
    public interface GraffitiListener {
        void onTouchDown(float x, float y, boolean onRight);

        void onLoaded();

        void onPaintSizeChanged();

        void onCutEnd();
    }

    /** Tells whether undo and redo can be used. */
    public interface UndoListener {
        void onUndoStateChanged(boolean enabled);

        void onRedoStateChanged(boolean enabled);
    }

    /**
     * Tint for the mask overlay; tintPaint applies it with SRC_IN, so only the mask's
     * non-transparent pixels take this colour.
     */
    private static final int MASK_TINT = 0x80FF4081;

    public final UndoListener undoListener;
    public GraffitiListener listener;
    public GraffitiListener loadingListener;
    public PenType pen = PenType.HAND;
    public float paintSize = 40f;
    /**
     * Distance the brush sits above the finger: touch y values are reduced by it before mapping,
     * so strokes land that far above the touch.
     */
    public float offset;
    /**
     * When false, strokes are clipped to the picture's rectangle in mask coordinates.
     */
    public boolean drawableOutside;
    public boolean dashLineShown;
    public boolean fullLineShown;
    public boolean enabled;
    public boolean resultShown;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Bitmap baseBitmap;
    public Bitmap imageBitmap;
    public Bitmap shownBitmap;
    public Bitmap mask;
    /**
     * Each undo entry is a mutable copy of the mask taken before a change; redoStack holds masks
     * replaced by undo and is cleared by any new change.
     */
    public final List<Bitmap> undoStack = new ArrayList<>();
    public final List<Bitmap> redoStack = new ArrayList<>();
    /**
     * imageToView fits the picture centred into the view; viewToImage is its inverse and maps
     * touches back into mask pixels.
     */
    public final Matrix imageToView = new Matrix();
    public final Matrix viewToImage = new Matrix();
    public Path stroke;
    /**
     * Centre of the brush outline in view coordinates; a brushX of -1 means no outline is drawn.
     */
    public float brushX = -1f;
    public float brushY = -1f;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint tintPaint = new Paint();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapSticker(Context context, UndoListener undoListener) {
        super(context);
        this.undoListener = undoListener;
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(3f);
        // SRC_IN keeps the mask's alpha and replaces its colour with MASK_TINT.
        tintPaint.setColorFilter(new PorterDuffColorFilter(MASK_TINT, PorterDuff.Mode.SRC_IN));
    }

    public void attach(GraffitiListener listener) {
        this.listener = listener;
    }

    public void setLoadingListener(GraffitiListener listener) {
        this.loadingListener = listener;
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        updateMatrix();
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        updateMatrix();
    }

    public void setIsDrawableOutside(boolean outside) {
        drawableOutside = outside;
    }

    /** Clears the editing state for a new picture. */
    public void initialize() {
        undoStack.clear();
        redoStack.clear();
        notifyUndoState();
    }

    public void start() {
        // The mask is created once, transparent, at the picture size; it stays null until positive
        // picture sizes are known, and touches are ignored while it is null.
        if (mask == null && imageWidth > 0 && imageHeight > 0) {
            mask = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        }
        if (loadingListener != null) {
            loadingListener.onLoaded();
        }
        invalidate();
    }

    public void enable() {
        enabled = true;
    }

    public void setPen(PenType pen) {
        this.pen = pen;
    }

    public void setPaintSize(float size) {
        paintSize = size;
        if (listener != null) {
            listener.onPaintSizeChanged();
        }
        invalidate();
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    public float getOffset() {
        return offset;
    }

    public void setDashLineShowState(boolean shown) {
        dashLineShown = shown;
        invalidate();
    }

    public void setFullLineShowState(boolean shown) {
        fullLineShown = shown;
        invalidate();
    }

    public void setBaseBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        shownBitmap = bitmap;
        invalidate();
    }

    /**
     * Shows the given picture; with showResult the mask overlay is hidden (the picture already is
     * the cut result).
     */
    public void setBitmap(Bitmap bitmap, boolean showResult) {
        shownBitmap = bitmap;
        resultShown = showResult;
        invalidate();
    }

    /** The mask becomes the visible part of the given foreground (its alpha), scaled to the picture. */
    public void applyMask(Bitmap foreground, MaskCallback callback, boolean pushUndo) {
        // Without a foreground or a picture size the mask stays as it is, but the callback is
        // still called.
        if (foreground != null && imageWidth > 0 && imageHeight > 0) {
            // The old mask is saved for undo only when asked and only if one exists.
            if (pushUndo && mask != null) {
                pushUndo();
            }
            mask = toMask(foreground);
            invalidate();
        }
        if (callback != null) {
            callback.onMaskDone();
        }
    }

    /** Like applyMask for a saved paint, then runs the end action on the view's thread. */
    public void applyMaskAnimated(Bitmap paint, Runnable end, boolean pushUndo, boolean notify) {
        applyMask(paint, null, pushUndo);
        if (end != null) {
            // end is queued through post, so it runs after this method has returned rather than
            // inside it.
            post(end);
        }
        if (notify && loadingListener != null) {
            loadingListener.onLoaded();
        }
    }

    /** True when the mask holds a cut, that is at least one kept pixel. */
    public boolean isOutsideDraw() {
        return maskBounds() != null;
    }

    /** A copy of the current mask, or null before there is one. */
    public Bitmap getGraffitiBitmap() {
        // A copy, so later strokes do not change the bitmap the caller holds.
        return mask == null ? null : mask.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * The picture with only the masked pixels kept; with crop, cut to the mask's bounds, which are
     * written to outRect. Null when nothing is kept.
     */
    public Bitmap getMask(Bitmap original, boolean crop, Rect outRect) {
        Rect bounds = maskBounds();
        // Null when there is no picture, no mask, or a mask without a single kept pixel.
        if (original == null || bounds == null) {
            return null;
        }
        Bitmap full = makeBitmap(original, false);
        if (!crop) {
            if (outRect != null) {
                outRect.set(0, 0, full.getWidth(), full.getHeight());
            }
            return full;
        }
        if (outRect != null) {
            // outRect gets the mask's bounds, measured in the mask's pixels.
            outRect.set(bounds);
        }
        Bitmap cropped = Bitmap.createBitmap(full, bounds.left, bounds.top, bounds.width(), bounds.height());
        // full is recycled only when cropped is a different bitmap, so the bitmap handed back is
        // never recycled.
        if (cropped != full) {
            full.recycle();
        }
        return cropped;
    }

    /** The picture with the masked pixels kept and the rest transparent, full size. */
    public Bitmap makeBitmap(Bitmap original, boolean crop) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The picture goes down first; the mask drawn over it with DST_IN then keeps each picture
        // pixel scaled by the mask's alpha there, so transparent mask areas come out transparent.
        canvas.drawBitmap(original, 0, 0, null);
        if (mask != null) {
            Paint keep = new Paint(Paint.FILTER_BITMAP_FLAG);
            keep.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is stretched to the original's size, so the two need not match pixel for
            // pixel; without a mask the result is a plain copy.
            canvas.drawBitmap(mask, null, new Rect(0, 0, original.getWidth(), original.getHeight()), keep);
        }
        return result;
    }

    /** The picture with the mask over it around (x, y) in view coordinates, for the magnifier. */
    public Bitmap getPreview(float x, float y) {
        Bitmap source = shownBitmap != null ? shownBitmap : imageBitmap;
        if (source == null) {
            return null;
        }
        // The same offset as touches, so the magnifier centres on the brush point rather than on
        // the finger.
        float[] point = {x, y - offset};
        viewToImage.mapPoints(point);
        // The preview is a square of side 4 × paintSize, at least 2 pixels: for paintSize 40, half
        // is 80 and the bitmap is 160 by 160.
        int half = Math.max(1, (int) (paintSize * 2));
        Bitmap preview = Bitmap.createBitmap(half * 2, half * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        // Translating by half minus the point puts that picture point at the preview's centre: for
        // point (300, 200) and half 80, the picture is drawn at (-220, -120).
        canvas.translate(half - point[0], half - point[1]);
        canvas.drawBitmap(source, 0, 0, bitmapPaint);
        if (mask != null && !resultShown) {
            canvas.drawBitmap(mask, null, new Rect(0, 0, imageWidth, imageHeight), tintPaint);
        }
        return preview;
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // No copy is made: the current mask bitmap moves to redo, and the last saved one becomes
        // current.
        redoStack.add(mask);
        mask = undoStack.remove(undoStack.size() - 1);
        notifyUndoState();
        invalidate();
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.add(mask);
        mask = redoStack.remove(redoStack.size() - 1);
        notifyUndoState();
        invalidate();
    }

    public void release() {
        enabled = false;
        undoStack.clear();
        redoStack.clear();
        mask = null;
        baseBitmap = null;
        imageBitmap = null;
        shownBitmap = null;
        listener = null;
        loadingListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views while editing is off, there is no
        // mask, or the pen is NONO.
        if (!enabled || mask == null || pen == PenType.NONO) {
            return false;
        }
        float x = event.getX();
        // Both the stroke point and the brush outline use the finger's y minus offset.
        float y = event.getY() - offset;
        float[] point = {x, y};
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The mask is saved once, at the start of each stroke, so one undo removes the
                // whole stroke.
                pushUndo();
                stroke = new Path();
                stroke.moveTo(point[0], point[1]);
                // a tap alone still marks a dot
                stroke.lineTo(point[0] + 0.1f, point[1]);
                // The whole path so far is drawn into the mask on every event, not only the newest
                // segment.
                paintStroke();
                if (listener != null) {
                    // The host gets the raw touch point without the offset, and a third argument
                    // that is true when the touch lies in the left half of the view.
                    listener.onTouchDown(event.getX(), event.getY(), event.getX() < getWidth() / 2f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.lineTo(point[0], point[1]);
                    paintStroke();
                }
                if (listener != null) {
                    listener.onTouchDown(event.getX(), event.getY(), event.getX() < getWidth() / 2f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture drops the path; the pixels already painted stay in the mask.
                stroke = null;
                brushX = -1f;
                if (listener != null) {
                    listener.onCutEnd();
                }
                break;
            default:
                break;
        }
        // brushX becomes -1 once the stroke has ended, which hides the outline in onDraw;
        // otherwise it follows the touch x.
        brushX = stroke == null ? -1f : x;
        brushY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap source = shownBitmap != null ? shownBitmap : imageBitmap;
        if (source == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageToView);
        // Drawn in picture coordinates under imageToView, so picture and mask share one placement
        // whatever their pixel sizes.
        canvas.drawBitmap(source, null, new Rect(0, 0, imageWidth, imageHeight), bitmapPaint);
        // resultShown hides the overlay while the shown picture is already the cut result.
        if (mask != null && !resultShown) {
            canvas.drawBitmap(mask, null, new Rect(0, 0, imageWidth, imageHeight), tintPaint);
        }
        canvas.restore();
        if (brushX >= 0 && (dashLineShown || fullLineShown)) {
            // A full line wins when both are on; the dash pattern is 10 pixels drawn, then 8
            // skipped.
            outlinePaint.setPathEffect(fullLineShown ? null : new DashPathEffect(new float[] {10f, 8f}, 0f));
            // The outline is drawn in view coordinates with diameter paintSize, matching the
            // stroke width seen on screen.
            canvas.drawCircle(brushX, brushY, paintSize / 2f, outlinePaint);
        }
    }

    private void paintStroke() {
        Canvas canvas = new Canvas(mask);
        // paintSize is in view pixels; dividing by the view scale gives mask pixels, so the stroke
        // looks paintSize wide on screen: at scale 0.5, a size of 40 becomes 80 mask pixels.
        brushPaint.setStrokeWidth(paintSize / scale());
        if (pen == PenType.ERASER) {
            // CLEAR makes the covered mask pixels transparent, whatever the paint colour.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            brushPaint.setXfermode(null);
            brushPaint.setColor(Color.BLACK);
        }
        if (!drawableOutside) {
            canvas.clipRect(0, 0, imageWidth, imageHeight);
        }
        canvas.drawPath(stroke, brushPaint);
    }

    private void pushUndo() {
        // A mutable copy, so later strokes into mask do not alter the saved state.
        undoStack.add(mask.copy(Bitmap.Config.ARGB_8888, true));
        // Any new change drops the redo history, since those states no longer follow from the
        // current mask.
        redoStack.clear();
        notifyUndoState();
    }

    private void notifyUndoState() {
        if (undoListener != null) {
            undoListener.onUndoStateChanged(!undoStack.isEmpty());
            undoListener.onRedoStateChanged(!redoStack.isEmpty());
        }
    }

    private Bitmap toMask(Bitmap foreground) {
        Bitmap result = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        // The foreground is stretched to the picture size; its colours are kept too, but the tint,
        // DST_IN and maskBounds read only alpha.
        new Canvas(result).drawBitmap(foreground, null, new Rect(0, 0, imageWidth, imageHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private Rect maskBounds() {
        if (mask == null) {
            return null;
        }
        int width = mask.getWidth();
        int height = mask.getHeight();
        // Every pixel is read once into one array: a 2000 by 1500 mask needs 3,000,000 ints.
        int[] pixels = new int[width * height];
        mask.getPixels(pixels, 0, width, 0, 0, width, height);
        // left and top start past the far edge and right and bottom before the first pixel, so
        // right stays -1 when no pixel has alpha.
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Rect's right and bottom are exclusive, hence the +1: a single kept pixel at (5, 7) gives
        // (5, 7, 6, 8).
        return right < 0 ? null : new Rect(left, top, right + 1, bottom + 1);
    }

    private float scale() {
        float[] values = new float[9];
        imageToView.getValues(values);
        // MSCALE_X is taken as the scale, since the CENTER fit scales both axes equally; a zero is
        // replaced by 1 so the division in paintStroke never divides by zero.
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    private void updateMatrix() {
        imageToView.reset();
        // Until all four sizes are positive the matrix stays identity, so view and picture
        // coordinates are the same.
        if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            // CENTER scales by the smaller of the two ratios and centres: a 1000 by 500 picture in
            // a 500 by 500 view is scaled by 0.5 and moved down 125.
            imageToView.setRectToRect(new RectF(0, 0, imageWidth, imageHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // Recomputed on every size change, so touch mapping always uses the current fit.
        imageToView.invert(viewToImage);
    }
}
