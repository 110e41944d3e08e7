package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlevel.cameraaccts.R;

import app.crop.ui.callback.CropBoundsChangeListener;
import app.crop.ui.transform.TransformView;

/**
 * The picture under CropView's frame: it turns by a rotation, covers the frame's rectangle when
 * wrapped, and cuts out what lies inside that rectangle.
 */
public class CropImageView extends AppCompatImageView {

    public final RectF cropRect = new RectF();
    public final Matrix currentMatrix = new Matrix();
    public float rotation;
    public float targetAspectRatio;
    public CropBoundsChangeListener cropBoundsChangeListener;
    public TransformView.TransformListener transformListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageAttributes(TypedArray a) {
        float x = a.getFloat(R.styleable.ucrop_UCropView_ucrop_aspect_ratio_x, 0f);
        float y = a.getFloat(R.styleable.ucrop_UCropView_ucrop_aspect_ratio_y, 0f);
        targetAspectRatio = x == 0 || y == 0 ? 0f : x / y;
    }

    public void setTransformImageListener(TransformView.TransformListener listener) {
        transformListener = listener;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    /** 0 takes the picture's own ratio. The frame hears of the ratio through the listener. */
    public void setTargetAspectRatio(float ratio) {
        Drawable drawable = getDrawable();
        if (ratio == 0 && drawable != null && drawable.getIntrinsicHeight() > 0) {
            ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        targetAspectRatio = ratio;
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onAspectRatioChanged(ratio);
        }
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        setImageToWrapCropBounds(false);
    }

    /** Turns the picture about the frame's centre, without fitting it again. */
    public void postRotate(float angle) {
        rotation += angle;
        currentMatrix.postRotate(angle, cropRect.centerX(), cropRect.centerY());
        setImageMatrix(currentMatrix);
    }

    public void resetRotation() {
        postRotate(-rotation);
    }

    /**
     * Scales and centres the turned picture so it covers the frame's rectangle. The fit is applied
     * at once, animate or not.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        Drawable drawable = getDrawable();
        if (drawable == null || cropRect.isEmpty()) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, bounds.centerX(), bounds.centerY());
        RectF turned = new RectF();
        matrix.mapRect(turned, bounds);
        float scale = Math.max(cropRect.width() / turned.width(), cropRect.height() / turned.height());
        matrix.postScale(scale, scale, turned.centerX(), turned.centerY());
        matrix.postTranslate(cropRect.centerX() - turned.centerX(), cropRect.centerY() - turned.centerY());
        currentMatrix.set(matrix);
        setImageMatrix(currentMatrix);
    }

    public void cancelAllAnimations() {
        // setImageToWrapCropBounds fits at once, so no animation is left running.
    }

    /** The part of the picture inside the frame's rectangle, or null without a picture or frame. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || cropRect.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(Math.round(cropRect.width()), Math.round(cropRect.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), currentMatrix, null);
        return result;
    }
}
