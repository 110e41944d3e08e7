package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.base.editor.widget.model.type.CropType;
import app.drawing.layers.Layer;
import app.editor.panel.edit.menu.common.border.FrameItem;
import app.editor.panel.edit.paint.GraffitiConfig;
import app.filter.math.CGPoint;
import app.filter.preview.params.AdjustmentValues;
import app.shape.frame.ratio.frame.AspectRatio;

/**
 * The sticker editing canvas under the name the edit pages and layouts use; the sticker work is
 * StickerEditView3's. The photo editor's own tools work here on the photo under the stickers: the
 * graffiti and mosaic pens (strokes with undo/redo, merged into the photo when applied), crop to a
 * ratio, rotate/flip, the adjust values, the curves, the portrait blur, frames and spiral effects. While a tool is open its result is only shown; the photo
 * changes when the tool is applied.
 */
public class StickerEditView extends StickerEditView3 {

    /** Hands on the photo a tool made. */
    public interface BitmapResult {
        void onResult(Bitmap bitmap);
    }

    public GraffitiView graffitiView;
    public int penSize = 30;
    public GraffitiConfig.PenMode penMode = GraffitiConfig.PenMode.PEN;

    public float rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public AspectRatio rotateRatio;
    public CropType cropType = CropType.CROP_TYPE_FREE;

    public AdjustmentValues adjustBean = new AdjustmentValues();
    public CGPoint[][] curves = new CGPoint[4][];

    public StickerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the photo without changing it (a tool's preview). */
    public void showPreview(Bitmap preview) {
        if (preview != null) {
            stickerLayout.setBackground(preview, null, false);
        }
    }

    /** On the hairstyle screen (setIfHairOrNot) the picture is the photo with its stickers as shown. */
    @Override
    public Bitmap getBackgroundBitmap() {
        Bitmap photo = super.getBackgroundBitmap();
        if (!isHair || photo == null || !(getStickerView() instanceof valrirel.StickerView) || getLayersList().isEmpty()) {
            return photo;
        }
        valrirel.StickerView view = (valrirel.StickerView) getStickerView();
        android.graphics.RectF photoRect = view.getDisplayRect();
        if (photoRect == null) {
            return photo;
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        photoRect.round(shown);
        // The layers draw in view coordinates; the part over the photo is scaled onto it.
        Bitmap layers = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        List<Layer> list = getLayersList();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).draw(new Canvas(layers), 0);
        }
        Bitmap picture = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(picture).drawBitmap(layers, shown, new android.graphics.Rect(0, 0, picture.getWidth(), picture.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return picture;
    }

    /** Shows the photo itself again, as it was before a tool was opened. */
    public void refresh() {
        showPreview(getBackgroundBitmap());
    }

    // ---- graffiti and mosaic -------------------------------------------------------------

    /** Opens the pen layer over the photo (width x height is the canvas size). */
    public void initGraffiti(int width, int height) {
        if (graffitiView == null) {
            graffitiView = new GraffitiView(getContext());
            addView(graffitiView, new LayoutParams(width, height));
        }
        graffitiView.setPhoto(getBackgroundBitmap());
        graffitiView.strokeWidth = penSize;
        graffitiView.eraser = penMode == GraffitiConfig.PenMode.ERASER;
    }

    /** The graffiti pen paints with this pattern. */
    public void setGraffitiViewPen(Bitmap pen) {
        if (graffitiView != null && pen != null) {
            graffitiView.setPenShader(new BitmapShader(pen, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /** The pen picked in the panel is tried on the open pen layer. */
    public void previewPen(Bitmap pen) {
        setGraffitiViewPen(pen);
    }

    /** The mosaic pen paints the photo in blocks; a higher style gives larger blocks. */
    public void setMosaicStyle(int style) {
        Bitmap photo = getBackgroundBitmap();
        if (graffitiView == null || photo == null) {
            return;
        }
        int block = Math.max(2, Math.max(photo.getWidth(), photo.getHeight()) / 100 * (style + 1));
        Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, photo.getWidth() / block),
                Math.max(1, photo.getHeight() / block), false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, photo.getWidth(), photo.getHeight(), false);
        graffitiView.setPenShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setPenMode(GraffitiConfig.PenMode mode) {
        penMode = mode;
        if (graffitiView != null) {
            graffitiView.eraser = mode == GraffitiConfig.PenMode.ERASER;
        }
    }

    @Override
    public void setPenSize(int penSize) {
        super.setPenSize(penSize);
        this.penSize = penSize;
        if (graffitiView != null) {
            graffitiView.strokeWidth = penSize;
        }
    }

    public void undo() {
        if (graffitiView != null) {
            graffitiView.undo();
        }
    }

    public void redo() {
        if (graffitiView != null) {
            graffitiView.redo();
        }
    }

    /**
     * Closes the pen layer; apply merges its strokes into the photo. Returns whether the photo
     * changed.
     */
    public boolean finishGraffiti(boolean apply) {
        if (graffitiView == null) {
            return false;
        }
        boolean changed = false;
        Bitmap photo = getBackgroundBitmap();
        if (apply && photo != null && !graffitiView.strokes.isEmpty()) {
            Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(graffitiView.renderStrokes(result.getWidth(), result.getHeight()), 0, 0, null);
            setBitmap(result);
            changed = true;
        }
        removeView(graffitiView);
        graffitiView = null;
        return changed;
    }

    // ---- crop, rotate and flip --------------------------------------------------------------

    /** The dialog of the tool in use (the text tool's progress), kept with the view. */
    public android.app.Dialog stickerDialog;

    public void setSticker(android.app.Dialog dialog) {
        stickerDialog = dialog;
    }

    public void setCropType(CropType type) {
        cropType = type;
        showPreview(cropToRatio(getBackgroundBitmap(), ratioOf(type)));
    }

    public void applyCrop() {
        Bitmap result = cropToRatio(getBackgroundBitmap(), ratioOf(cropType));
        cropType = CropType.CROP_TYPE_FREE;
        if (result != null) {
            setBitmap(result);
        }
    }

    public void cancelCrop() {
        cropType = CropType.CROP_TYPE_FREE;
        refresh();
    }

    public void rotate(float degrees) {
        rotation = (rotation + degrees) % 360f;
        showPreview(transformed());
    }

    public void flipHorizontal() {
        flipHorizontal = !flipHorizontal;
        showPreview(transformed());
    }

    public void flipVertical() {
        flipVertical = !flipVertical;
        showPreview(transformed());
    }

    public void setRatio(AspectRatio ratio) {
        rotateRatio = ratio;
        showPreview(transformed());
    }

    public void resetRotate() {
        clearRotate();
        refresh();
    }

    public void applyRotate() {
        Bitmap result = transformed();
        clearRotate();
        if (result != null) {
            setBitmap(result);
        }
    }

    public void cancelRotate() {
        resetRotate();
    }

    public void clearRotate() {
        rotation = 0f;
        flipHorizontal = false;
        flipVertical = false;
        rotateRatio = null;
    }

    /** The photo turned, flipped and cut to the rotate panel's ratio. */
    public Bitmap transformed() {
        Bitmap photo = getBackgroundBitmap();
        if (photo == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);
        matrix.postRotate(rotation);
        Bitmap turned = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        return rotateRatio == null ? turned
                : cropToRatio(turned, (float) rotateRatio.width / rotateRatio.height);
    }

    /** Width to height of a crop type; 0 for a free crop. */
    public static float ratioOf(CropType type) {
        if (type == null) {
            return 0f;
        }
        switch (type) {
            case CROP_TYPE_16_9:
                return 16f / 9f;
            case CROP_TYPE_4_3:
                return 4f / 3f;
            case CROP_TYPE_3_4:
                return 3f / 4f;
            case CROP_TYPE_9_16:
                return 9f / 16f;
            case CROP_TYPE_1_1:
                return 1f;
            default:
                return 0f;
        }
    }

    /** The largest centred part of the bitmap with the given width to height (0: all of it). */
    public static Bitmap cropToRatio(Bitmap bitmap, float ratio) {
        if (bitmap == null || ratio <= 0f) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
    }

    // ---- adjust ------------------------------------------------------------------------------

    public AdjustmentValues getAdjustBean() {
        return adjustBean;
    }

    public void setAdjustBean(AdjustmentValues bean) {
        adjustBean = bean != null ? bean : new AdjustmentValues();
        showPreview(adjusted(getBackgroundBitmap(), adjustBean));
    }

    /** Puts the adjust values and the curves back to their start and shows the photo. */
    public void setProgress() {
        adjustBean = new AdjustmentValues();
        curves = new CGPoint[4][];
        refresh();
    }

    /** Closes the adjust tool: apply hands on the adjusted photo, else the photo is shown again. */
    public void setAdjust(boolean apply, BitmapResult result) {
        Bitmap photo = getBackgroundBitmap();
        if (apply && result != null && photo != null && adjustBean.isModified()) {
            result.onResult(adjusted(photo, adjustBean));
        } else {
            refresh();
        }
        adjustBean = new AdjustmentValues();
    }

    // ---- curves ------------------------------------------------------------------------------

    /** Sets a channel's curve (0 all colours, 1 red, 2 green, 3 blue) and shows the result. */
    public void setConfigs(int channel, CGPoint[] points) {
        if (channel >= 0 && channel < curves.length) {
            curves[channel] = points;
            showPreview(curved(getBackgroundBitmap(), curves));
        }
    }

    /** Closes the curves tool: apply hands on the photo through its curves, else the photo is shown again. */
    public void setProgress(boolean apply, BitmapResult result) {
        Bitmap photo = getBackgroundBitmap();
        if (apply && result != null && photo != null) {
            result.onResult(curved(photo, curves));
        } else {
            refresh();
        }
        curves = new CGPoint[4][];
    }

    /** The photo with each channel mapped through its curve (points joined by straight lines). */
    public static Bitmap curved(Bitmap photo, CGPoint[][] curves) {
        if (photo == null) {
            return null;
        }
        int[] all = table(curves[0]);
        int[] red = table(curves[1]);
        int[] green = table(curves[2]);
        int[] blue = table(curves[3]);
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = red[all[(pixel >> 16) & 0xFF]];
            int g = green[all[(pixel >> 8) & 0xFF]];
            int b = blue[all[pixel & 0xFF]];
            pixels[i] = (pixel & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** The 256 outputs of a curve; no points leave values as they are. */
    public static int[] table(CGPoint[] points) {
        int[] table = new int[256];
        CGPoint[] sorted = points != null ? points.clone() : new CGPoint[0];
        java.util.Arrays.sort(sorted, (a, b) -> Float.compare(a.x, b.x));
        for (int i = 0; i < 256; i++) {
            float x = i / 255f;
            float y = x;
            if (sorted.length > 0) {
                if (x <= sorted[0].x) {
                    y = sorted[0].y;
                } else if (x >= sorted[sorted.length - 1].x) {
                    y = sorted[sorted.length - 1].y;
                } else {
                    for (int p = 1; p < sorted.length; p++) {
                        if (x <= sorted[p].x) {
                            CGPoint a = sorted[p - 1];
                            CGPoint b = sorted[p];
                            float t = b.x == a.x ? 0f : (x - a.x) / (b.x - a.x);
                            y = a.y + (b.y - a.y) * t;
                            break;
                        }
                    }
                }
            }
            table[i] = Math.max(0, Math.min(255, Math.round(y * 255f)));
        }
        return table;
    }

    // ---- adjust values -----------------------------------------------------------------------

    /** The photo with brightness, contrast, saturation, exposure, temperature and tint applied. */
    public static Bitmap adjusted(Bitmap photo, AdjustmentValues values) {
        if (photo == null || values == null) {
            return photo;
        }
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(1f + values.saturation);
        matrix.postConcat(saturation);
        float contrast = values.contrast * values.exposure;
        float offset = values.brightness * 255f + 128f * (1f - values.contrast);
        float warm = (values.temperature - 5000f) / 5000f * 30f;
        float tint = values.tint * 30f;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset + warm,
                0, contrast, 0, 0, offset + tint,
                0, 0, contrast, 0, offset - warm,
                0, 0, 0, 1, 0}));
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(photo, 0, 0, paint);
        return result;
    }

    // ---- portrait (background blur) -----------------------------------------------------------

    public final PortraitEdit portraitEdit = new PortraitEdit();

    public PortraitEdit getPortraitEditView() {
        return portraitEdit;
    }

    /** Hands on whether a step worked. */
    public interface DoneResult {
        void onDone(boolean success);
    }

    /**
     * The portrait tool: the photo's background blurred around the person (type 0, needs the person
     * found first), all of it (1), all but a circle (101) or all but a band (102) the blur mask view
     * marks; the adjust values apply to the blurred part.
     */
    public class PortraitEdit {
        public int blurRadius = 10;
        public int blurType;
        public Bitmap personMask;
        public AdjustmentValues adjustBean;
        public Bitmap result;

        /** Looks for the person in the photo; done(false) when none is found. */
        public void findPerson(DoneResult done) {
            Bitmap photo = getBackgroundBitmap();
            if (photo == null) {
                done.onDone(false);
                return;
            }
            app.photo.editor.feature.cutout.dialog.SegmentationProcessor.INSTANCE.segmentAsync(photo, (success, data, mask) -> {
                post(() -> {
                    personMask = Boolean.TRUE.equals(success) ? mask : null;
                    done.onDone(personMask != null);
                });
                return kotlin.Unit.INSTANCE;
            });
        }

        public void setBlurRadius(int radius) {
            blurRadius = radius;
        }

        public void setBlurType(int type) {
            blurType = type;
            if (blurMaskView != null) {
                blurMaskView.setBlurType(type);
            }
        }

        public AdjustmentValues getAdjustBean() {
            if (adjustBean == null) {
                adjustBean = new AdjustmentValues();
            }
            return adjustBean;
        }

        public void applyAdjustBean(AdjustmentValues bean) {
            adjustBean = bean;
            refresh();
        }

        /** Shows the photo with the current blur. */
        public void refresh() {
            result = render(getBackgroundBitmap());
            showPreview(result);
        }

        public Bitmap getResultBitmap() {
            return result != null ? result : render(getBackgroundBitmap());
        }

        /** Closes the tool: the photo is shown as it is. */
        public void cancelEdit() {
            result = null;
            StickerEditView.this.refresh();
        }

        /** Shows the photo without the blur, keeping the settings. */
        public void restore() {
            StickerEditView.this.refresh();
        }

        public void reset() {
            blurRadius = 10;
            blurType = 0;
            adjustBean = null;
            result = null;
            StickerEditView.this.refresh();
        }

        public Bitmap render(Bitmap photo) {
            if (photo == null) {
                return null;
            }
            Bitmap blurred = blur(photo, blurRadius);
            if (adjustBean != null && adjustBean.isModified()) {
                blurred = adjusted(blurred, adjustBean);
            }
            Bitmap out = blurred.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            switch (blurType) {
                case 0: {
                    if (personMask == null) {
                        return photo;
                    }
                    Bitmap person = photo.copy(Bitmap.Config.ARGB_8888, true);
                    Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    new Canvas(person).drawBitmap(personMask, null,
                            new android.graphics.Rect(0, 0, photo.getWidth(), photo.getHeight()), maskPaint);
                    canvas.drawBitmap(person, 0, 0, null);
                    break;
                }
                case 101:
                case 102: {
                    float[] geometry = markGeometry(photo);
                    Path sharp = new Path();
                    if (blurType == 101) {
                        sharp.addCircle(geometry[0], geometry[1], geometry[2], Path.Direction.CW);
                    } else {
                        float reach = (float) Math.hypot(photo.getWidth(), photo.getHeight());
                        sharp.addRect(geometry[0] - reach, geometry[1] - geometry[3] / 2f,
                                geometry[0] + reach, geometry[1] + geometry[3] / 2f, Path.Direction.CW);
                        Matrix turn = new Matrix();
                        turn.setRotate(geometry[4], geometry[0], geometry[1]);
                        sharp.transform(turn);
                    }
                    canvas.save();
                    canvas.clipPath(sharp);
                    canvas.drawBitmap(photo, 0, 0, null);
                    canvas.restore();
                    break;
                }
                default:
                    break;
            }
            return out;
        }

        /**
         * The blur mask view's circle/band in the photo's pixels: centre x, y, radius, band height,
         * angle (the photo's centre and a quarter of its size when the view has no mark yet).
         */
        public float[] markGeometry(Bitmap photo) {
            float size = Math.min(photo.getWidth(), photo.getHeight());
            float[] geometry = {photo.getWidth() / 2f, photo.getHeight() / 2f, size / 4f, size / 4f, 0f};
            android.graphics.Rect work = blurMaskView != null ? blurMaskView.getWorkRect() : null;
            if (work != null && work.width() > 0) {
                float scale = (float) photo.getWidth() / work.width();
                geometry[0] = (blurMaskView.getCenterX() - work.left) * scale;
                geometry[1] = (blurMaskView.getCenterY() - work.top) * scale;
                geometry[2] = blurMaskView.getRadius() * scale;
                geometry[3] = blurMaskView.getLineHeight() * scale;
                geometry[4] = blurMaskView.getAngle();
            }
            return geometry;
        }
    }

    // ---- frames -----------------------------------------------------------------------------

    public final FrameEdit frameEdit = new FrameEdit();

    public FrameEdit getFrameEditView() {
        return frameEdit;
    }

    /** Takes the frame off the photo. */
    public void resetFrame() {
        frameEdit.cancel();
    }

    /** The frame tool: the picked frame drawn around the photo by a FrameBorderView over the canvas. */
    public class FrameEdit {
        public FrameBorderView borderView;

        public void setFrame(FrameItem item) {
            Bitmap photo = getBackgroundBitmap();
            if (photo == null || item == null || item.frame == null) {
                return;
            }
            if (borderView == null) {
                borderView = new FrameBorderView(getContext(), null);
                addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            borderView.setBackground(photo);
            borderView.setFrame(item.frame);
        }

        /** The photo in its frame, or null with no frame composed. */
        public Bitmap getResultBitmap() {
            return borderView != null ? borderView.takeBitmap() : null;
        }

        public void cancel() {
            if (borderView != null) {
                borderView.reset();
                removeView(borderView);
                borderView = null;
            }
        }
    }

    // ---- spiral effects ----------------------------------------------------------------------

    public final SpiralEdit spiralEdit = new SpiralEdit();

    public SpiralEdit getSpiralEditView() {
        return spiralEdit;
    }

    /** Opens the spiral tool on the photo (subjectAlpha: the photo's own alpha marks its subject). */
    public void applySpiralEffect(boolean subjectAlpha) {
        spiralEdit.open(subjectAlpha);
    }

    /** The spiral tool: the effect's two pictures drawn behind and over the photo's subject by a SpiralMaskView. */
    public class SpiralEdit {
        public SpiralMaskView maskView;

        public void open(boolean subjectAlpha) {
            Bitmap photo = getBackgroundBitmap();
            if (photo == null) {
                return;
            }
            if (maskView == null) {
                maskView = new SpiralMaskView(getContext(), null);
                addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            maskView.setImage(photo, subjectAlpha);
            maskView.show();
        }

        public void setSpiral(app.editor.panel.edit.menu.common.spiral.SpiralItem item) {
            if (maskView != null && item != null) {
                maskView.setSpiral(item);
                maskView.show();
            }
        }

        /** The photo with the effect, or null with no effect picked. */
        public Bitmap getResultBitmap() {
            return maskView != null ? maskView.renderComposite() : null;
        }

        /** Takes the picked effect off; the tool stays open. */
        public void reset() {
            if (maskView != null) {
                maskView.release();
                maskView.show();
            }
        }

        /** Closes the tool. */
        public void release() {
            if (maskView != null) {
                maskView.release();
                removeView(maskView);
                maskView = null;
            }
        }
    }

    /** The photo blurred: shrunk by a factor that grows with the radius and drawn back up smoothly. */
    public static Bitmap blur(Bitmap photo, int radius) {
        int factor = Math.max(2, radius);
        Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, photo.getWidth() / factor),
                Math.max(1, photo.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, photo.getWidth(), photo.getHeight(), true);
    }

    /**
     * The pen layer over the photo: each finger stroke is kept (in the photo's pixels) so it can be
     * undone and redone; the eraser clears what the pen painted.
     */
    public static class GraffitiView extends View {
        public final List<Stroke> strokes = new ArrayList<>();
        public final List<Stroke> undone = new ArrayList<>();
        public Shader penShader;
        public float strokeWidth = 30f;
        public boolean eraser;
        public int photoWidth;
        public int photoHeight;
        public Stroke current;

        public GraffitiView(Context context) {
            super(context);
        }

        public static class Stroke {
            public final Path path = new Path();
            public Shader shader;
            public float width;
            public boolean eraser;
        }

        public void setPhoto(Bitmap photo) {
            if (photo != null) {
                photoWidth = photo.getWidth();
                photoHeight = photo.getHeight();
            }
        }

        public void setPenShader(Shader shader) {
            penShader = shader;
        }

        /** View to photo pixels: the photo fits the view, centred. */
        public Matrix photoMatrix() {
            Matrix matrix = new Matrix();
            if (photoWidth > 0 && photoHeight > 0 && getWidth() > 0 && getHeight() > 0) {
                float scale = Math.min((float) getWidth() / photoWidth, (float) getHeight() / photoHeight);
                matrix.postScale(scale, scale);
                matrix.postTranslate((getWidth() - photoWidth * scale) / 2f, (getHeight() - photoHeight * scale) / 2f);
            }
            return matrix;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            photoMatrix().invert(inverse);
            inverse.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Stroke();
                    current.shader = penShader;
                    current.width = strokeWidth;
                    current.eraser = eraser;
                    current.path.moveTo(point[0], point[1]);
                    strokes.add(current);
                    undone.clear();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) {
                        current.path.lineTo(point[0], point[1]);
                    }
                    break;
                default:
                    current = null;
                    break;
            }
            invalidate();
            return true;
        }

        public void undo() {
            if (!strokes.isEmpty()) {
                undone.add(strokes.remove(strokes.size() - 1));
                invalidate();
            }
        }

        public void redo() {
            if (!undone.isEmpty()) {
                strokes.add(undone.remove(undone.size() - 1));
                invalidate();
            }
        }

        /** The strokes alone, in the photo's pixels. */
        public Bitmap renderStrokes(int width, int height) {
            Bitmap layer = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            drawStrokes(new Canvas(layer));
            return layer;
        }

        public void drawStrokes(Canvas canvas) {
            for (Stroke stroke : strokes) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(stroke.width);
                if (stroke.eraser) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else if (stroke.shader != null) {
                    paint.setShader(stroke.shader);
                }
                canvas.drawPath(stroke.path, paint);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.concat(photoMatrix());
            drawStrokes(canvas);
            canvas.restoreToCount(count);
        }
    }
}
