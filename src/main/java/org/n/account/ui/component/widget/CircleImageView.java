/*
 * Draws its image as a filled circle, cropped to fill it, with an optional ring around it. Each
 * image setter stores a Bitmap in image and calls setup. setup puts a BitmapShader on imagePaint,
 * styles borderPaint, derives both radii and the inner bounds from the view size, and then calls
 * updateShaderMatrix to scale and center the bitmap. onSizeChanged and setBorderWidth rerun setup,
 * while onDraw only paints two circles with the cached paints and radii.
 */
package org.n.account.ui.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.display.hdr.device.StringDecryptor;
import AppHolder.ui.DeepLinkRouter.Channel.Styleable;

public class CircleImageView extends AppCompatImageView {

    /**
     * The only scale type accepted: getScaleType reports it and setScaleType rejects any other.
     */
    public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * The view rectangle inset by borderWidth on every side, which the image circle fills.
     */
    public final RectF imageBounds = new RectF();

    public final RectF viewBounds = new RectF();

    public final Matrix shaderMatrix = new Matrix();

    public final Paint imagePaint = new Paint();

    public final Paint borderPaint = new Paint();

    public int borderColor = 0X00;

    public int borderWidth = 0X00;

    public int bitmapWidth;

    public BitmapShader bitmapShader;

    public int bitmapHeight;

    public Bitmap image;

    /**
     * ready stays false until the end of the constructor; pendingSetup has no initializer, so a
     * true value written by setup while the superclass constructor runs is kept.
     */
    public boolean ready;

    public boolean pendingSetup;

    public float borderRadius;

    public float imageRadius;

    public CircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Goes straight to the superclass because the override below only validates.
        super.setScaleType(SCALE_TYPE);
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs,
                Styleable.CircleImageView,
                defStyle, 0x00
        );
        // Missing attributes fall back to 0: no ring width and a fully transparent color.
        this.borderWidth = attributes.getDimensionPixelSize(
                        Styleable.CircleImageView_border_width, 0X00);
        this.borderColor = attributes.getColor(
                        Styleable.CircleImageView_border_color, 0X00);
        attributes.recycle();
        this.ready = true;
        // Runs a setup that was requested early, now that borderWidth and borderColor are known.
        if (this.pendingSetup) {
            this.setup();
            this.pendingSetup = false;
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if(this.getDrawable() == null) return;
        // Fill first, then stroke on top; the stroke's inner edge lands exactly on the image
        // circle's edge.
        canvas.drawCircle(this.getWidth() / 0X2, this.getHeight() / 0X2, this.imageRadius, this.imagePaint);
        canvas.drawCircle(this.getWidth() / 0X2, this.getHeight() / 0X2, this.borderRadius, this.borderPaint);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and bounds come from getWidth and getHeight, so they must be recomputed on every
        // size change.
        this.setup();
    }

    public void setBorderColor(final int borderColor) {
        // Color changes no geometry, so only the paint is updated and a redraw requested.
        if(borderColor == this.borderColor) return;
        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        this.invalidate();
    }

    public void setBorderWidth(final int borderWidth) {
        if(borderWidth == this.borderWidth) return;
        this.borderWidth = borderWidth;
        this.setup();
    }

    @Override
    public void setImageBitmap(final Bitmap bm){
        super.setImageBitmap(bm);
        this.image = bm;
        this.setup();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        this.image = this.drawableToBitmap(drawable);
        this.setup();
    }

    @Override
    public void setImageResource(final int resId){
        super.setImageResource(resId);
        // Reads the drawable back because the superclass resolves resId into it.
        this.image = this.drawableToBitmap(this.getDrawable());
        this.setup();
    }

    @Override
    public void setScaleType(final ImageView.ScaleType scaleType) {
        // Any other type throws with a message formatted from it; CENTER_CROP is accepted but not
        // stored.
        if(scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(
                    String.format(StringDecryptor.decrypt("MglYOQg1E0kwTUQZGTsCFUpKIB0RBUshCAVE"), scaleType));
        }
    }

    public final void setup() {
        // Defer until the constructor has finished reading attributes
        if(!this.ready) {
            this.pendingSetup = true;
            return;
        }
        // A null image, including a failed conversion, leaves paints and radii as they were.
        if (this.image == null) return;
        this.bitmapShader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.bitmapShader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.bitmapHeight = this.image.getHeight();
        this.bitmapWidth = this.image.getWidth();
        this.viewBounds.set(0F, 0F, this.getWidth(), this.getHeight());
        // The stroke is centered on its path, so subtracting the full width keeps it inside the
        // view. Example: a 100x80 view with borderWidth 4 gives min(76/2, 96/2) = 38, so the
        // stroke spans radius 36 to 40.
        this.borderRadius = Math.min(
                (this.viewBounds.height() - this.borderWidth) / 0X2,
                (this.viewBounds.width() - this.borderWidth) / 0X2
        );
        // Same example: bounds (4,4)-(96,76), 92 by 72, so imageRadius is 36, the stroke's inner
        // edge.
        this.imageBounds.set(
                this.borderWidth, this.borderWidth,
                this.viewBounds.width() - this.borderWidth,
                this.viewBounds.height() - this.borderWidth
        );
        this.imageRadius = Math.min(
                this.imageBounds.height() / 0X2,
                this.imageBounds.width() / 0X2
        );
        // Needs the shader, bitmap size and imageBounds set above, so it runs last.
        this.updateShaderMatrix();
        this.invalidate();
    }

    public final Bitmap drawableToBitmap(final Drawable drawable) {
        if(drawable == null) {
            return null;
        }
        else if(drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            final Bitmap bitmap;
            if(drawable instanceof ColorDrawable) {
                // A color has no intrinsic size, so one pixel suffices; updateShaderMatrix scales
                // it to fill the bounds.
                bitmap = Bitmap.createBitmap(0X01, 0X01, BITMAP_CONFIG);
            }
            else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG
                );
            }
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0X00, 0X00, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (final OutOfMemoryError e) {
            return null;
        }
    }

    public final void updateShaderMatrix() {
        float scale, dx = 0X00, dy = 0X00;
        // null resets the matrix to identity before scaling.
        this.shaderMatrix.set(null);
        // Center-crop the bitmap inside the image bounds
        if(this.bitmapWidth * this.imageBounds.height() > this.imageBounds.width() * this.bitmapHeight) {
            // Cross-multiplying compares aspect ratios without division. Example: a 200x100 bitmap
            // in 92x72 bounds: 14400 > 9200, so scale = 0.72, scaled width 144, dx = (92 - 144) /
            // 2 = -26.
            scale = this.imageBounds.height() / this.bitmapHeight;
            dx = (this.imageBounds.width() - this.bitmapWidth * scale) * 0.5F;
        }
        else {
            scale = this.imageBounds.width() / this.bitmapWidth;
            dy = (this.imageBounds.height() - this.bitmapHeight * scale) * 0.5F;
        }
        this.shaderMatrix.setScale(scale, scale);
        // Adds 0.5 and truncates to snap to whole pixels, then shifts by borderWidth; in the
        // example x is (int)(-25.5) + 4 = -21 and y is 4.
        this.shaderMatrix.postTranslate(
                (int) (dx + 0.5F) + borderWidth,
                (int) (dy + 0.5F) + borderWidth
        );
        this.bitmapShader.setLocalMatrix(this.shaderMatrix);
    }

}
