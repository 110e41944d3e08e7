/*
 * Wraps another drawable, shrinks it into contentBounds (inset by maxShadowSize horizontally and
 * 1.5 times that vertically), and paints a soft ring of width shadowOffset around it:
 * gradient-filled quarter-ring corners plus linear-gradient edge strips. A bounds change only sets
 * the dirty flag, and the next draw rebuilds contentBounds, the wrapped drawable's bounds, the
 * corner path and both shaders before painting the shadow and then the content. setShadowSize
 * rounds both sizes to even integers, clips the size to the maximum, and marks the geometry dirty.
 */
package app.widget.drawable.shadow;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

import app.display.hdr.device.StringDecoder;

/**
 * A {@link android.graphics.drawable.Drawable} wrapper that draws a rounded rect shadow around
 * the wrapped drawable, optionally adding padding for the corners.
 */
@SuppressLint("RestrictedApi")
public class ShadowDrawable extends DrawableWrapper {
    // used to calculate content paddings
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * Set by onBoundsChange and by setShadowSize when a size changes; cleared in draw right after
     * updateBounds rebuilds the geometry.
     */
    public boolean dirty = true;
    /**
     * When true, the padding gains (1 - cos 45°) * cornerRadius so that content stays clear of the
     * rounded corners.
     */
    public boolean addPaddingForCorners = true;

    /**
     * Set once a requested shadow size had to be clipped to the max shadow size.
     */
    public boolean shadowSizeClipped = false;
    /**
     * After setShadowSize, both sizes are even integers and shadowSize never exceeds
     * maxShadowSize.
     */
    public float shadowSize;
    public float maxShadowSize;
    public float cornerRadius;
    // width of the shadow ring, 1.5 times the shadow size
    public float shadowOffset;
    public final int shadowStartColor;
    public final int shadowMidColor;
    public final int shadowEndColor;
    // paints the shadow around the corners
    public final Paint cornerShadowPaint;
    // paints the shadow along the straight edges
    public final Paint edgeShadowPaint;
    // inset bounds passed to the wrapped drawable; the shadow is drawn around them
    public final RectF contentBounds;
    public Path path;

    /**
     * The paints exist before setShadowSize runs. The edge paint copies the corner paint's flags
     * and style but drops anti-aliasing.
     */
    public ShadowDrawable(Resources resources, Drawable srcDrawable, float radius, float shadowSize, float maxShadowSize) {
        super(srcDrawable);
        shadowStartColor = 0x44000000;
        shadowMidColor = 0x14000000;
        shadowEndColor = 0x00000000;
        this.cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        this.cornerRadius = Math.round(radius);
        this.contentBounds = new RectF();
        edgeShadowPaint = new Paint(this.cornerShadowPaint);
        edgeShadowPaint.setAntiAlias(false);
        setShadowSize(shadowSize, maxShadowSize);
    }

    /**
     * Rounds value to an even integer.
     */
    public static int toEvenInt(float value) {
        // Example: 5.4 rounds to 5 and drops to 4, while 6.6 rounds to 7 and drops to 6.
        int i = Math.round(value);
        return i % 2 == 1 ? i - 1 : i;
    }

    /**
     * Calculates the horizontal padding that must be applied around the shadow to avoid content
     * area overlapping the shadows.
     *
     * @return the amount of padding that must be applied to left and right sides
     * @see #calculateVerticalPadding(float, float, boolean)
     */
    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
                                                   boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: maxShadowSize 8 and cornerRadius 10 give 8 + 0.2929 * 10 ≈ 10.93.
            return (float) (maxShadowSize + ((1 - COS_45) * cornerRadius));
        } else {
            return maxShadowSize;
        }
    }

    /**
     * Calculates the vertical padding that must be applied around the shadow to avoid content
     * area overlapping the shadows.
     *
     * @return the amount of padding that must be applied to top and bottom sides
     * @see #calculateHorizontalPadding(float, float, boolean)
     */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
                                                 boolean addPaddingForCorners) {
        // Vertical padding uses 1.5 times the shadow size, matching the vertical inset in
        // updateBounds. Example: 8 and 10 give 12 + 2.93 ≈ 14.93, so getPadding reports 15
        // vertically and 11 horizontally after ceil.
        float shadowOffset = 1.5F * maxShadowSize;
        if (addPaddingForCorners) {
            return (float) (shadowOffset + ((1 - COS_45) * cornerRadius));
        } else {
            return shadowOffset;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            updateBounds(getBounds());
            dirty = false;
        }
        // The shadow is painted first, so the wrapped content draws over it.
        drawShadow(canvas);
        super.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        final int vOffset = (int) Math.ceil(calculateVerticalPadding(maxShadowSize, cornerRadius,
                addPaddingForCorners));
        final int hOffset = (int) Math.ceil(calculateHorizontalPadding(maxShadowSize, cornerRadius,
                addPaddingForCorners));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Super is not called, so the wrapped drawable gets its inset bounds only from
        // updateBounds on the next draw.
        dirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);

        if (cornerShadowPaint != null) {
            cornerShadowPaint.setAlpha(alpha);
        }

        if (edgeShadowPaint != null) {
            edgeShadowPaint.setAlpha(alpha);
        }
    }

    public final void drawShadow(Canvas canvas) {
        // In each corner's local frame, the strip runs from the ring's outer edge (-cornerRadius -
        // shadowOffset) to its inner edge (-cornerRadius).
        final float edgeShadowTop = -cornerRadius - shadowOffset;
        float inset = cornerRadius;
        // Edge strips exist only where the content is longer than its two corner arcs.
        final boolean drawHorizontalEdges = contentBounds.width() - (inset * 2) > 0;
        final boolean drawVerticalEdges = contentBounds.height() - (inset * 2) > 0;

        // LT
        float shadowSize = this.shadowSize - (this.shadowSize * .5f);
        // The factors shrink the ring per side. Example: cornerRadius 10 and shadowSize 8 give
        // 10/14 ≈ 0.71 horizontally, 10/16 = 0.625 for the top corners, and 10/10 = 1 for the
        // bottom corners, so the shadow is thinner above than below.
        float cornerKFirst = cornerRadius / (cornerRadius + shadowSize);
        float cornerKSecond = cornerRadius / (cornerRadius + (this.shadowSize - (this.shadowSize * 0.25f)));
        float cornerKFinal = cornerRadius / (cornerRadius + (this.shadowSize - (this.shadowSize * 1)));

        // Each corner is drawn under its own save and restoreToCount, so its translate, scale and
        // rotate do not carry over to the next corner.
        int saved = canvas.save();
        canvas.translate(contentBounds.left + inset, contentBounds.top + inset);
        // The scale comes before the rotate, so it acts on screen axes: x by cornerKFirst and y by
        // the top or bottom factor, for every orientation of the path.
        canvas.scale(cornerKFirst, cornerKSecond);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            // Undoing the scale along the edge restores the strip's true length and keeps its
            // thickness scaled. The rotated corners undo the y factor instead, because after 90°
            // or 270° the strip's x axis lies along the screen's y axis.
            canvas.scale(1.f / cornerKFirst, 1f);
            canvas.drawRect(0, edgeShadowTop, contentBounds.width() - (inset * 2), -cornerRadius,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        //BR
        saved = canvas.save();
        canvas.translate(contentBounds.right - inset, contentBounds.bottom - inset);
        canvas.scale(cornerKFirst, cornerKFinal);
        canvas.rotate(180f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1.f / cornerKFirst, 1f);
            // The bottom strip extends shadowOffset past the ring's inner edge, into the area
            // under the content.
            canvas.drawRect(0, edgeShadowTop, contentBounds.width() - (inset * 2),
                    -cornerRadius + shadowOffset, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

        //BL
        saved = canvas.save();
        canvas.translate(contentBounds.left + inset, contentBounds.bottom - inset);
        canvas.scale(cornerKFirst, cornerKFinal);
        canvas.rotate(270f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1.f / cornerKFinal, 1f);
            canvas.drawRect(
                    0,
                    edgeShadowTop,
                    contentBounds.height() - (inset * 2f),
                    -cornerRadius,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

        //RT
        saved = canvas.save();
        canvas.translate(contentBounds.right - inset, contentBounds.top + inset);
        canvas.scale(cornerKFirst, cornerKSecond);
        canvas.rotate(90f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1.f / cornerKSecond, 1f);
            canvas.drawRect(
                    0,
                    edgeShadowTop,
                    contentBounds.height() - (inset * 2f),
                    -cornerRadius,
                    edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
    }

    public final void updateBounds(Rect bounds) {
        float horizontalOffset = maxShadowSize;
        float verticalOffset = maxShadowSize * 1.5F;
        // Example: bounds 0,0,200,100 with maxShadowSize 8 give contentBounds 8,12,192,88. The
        // wrapped drawable gets these values truncated to int.
        contentBounds.set(bounds.left + horizontalOffset, bounds.top + verticalOffset, bounds.right - horizontalOffset, bounds.bottom - verticalOffset);
        getWrappedDrawable().setBounds((int) contentBounds.left, (int) contentBounds.top, (int) contentBounds.right, (int) contentBounds.bottom);
        buildShadowComponents();
    }

    public final void buildShadowComponents() {
        // bounds of the inner corner arc
        final float innerTop = -cornerRadius;
        // The corner path is built once, for the top-left quadrant around the origin. drawShadow
        // translates it to each arc centre and rotates it into place.
        RectF innerBound = new RectF(innerTop, innerTop, cornerRadius, cornerRadius);

        RectF shadowOuterBounds = new RectF(innerBound);
        shadowOuterBounds.inset(-shadowOffset, -shadowOffset);

        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        // The outline runs outward along the x axis, round the outer arc to the top, then back
        // along the inner arc, which encloses a quarter ring of width shadowOffset.
        path.moveTo(-cornerRadius, 0);
        path.rLineTo(-shadowOffset, 0);
        // outer arc
        path.arcTo(shadowOuterBounds, 180f, 90f, false);
        // inner arc
        path.arcTo(innerBound, 270f, -90f, false);
        path.close();

        // Equals cornerRadius + shadowOffset. Example: 10 and 12 give 22, a start ratio of about
        // 0.45 and a mid ratio of about 0.73, so the colour is transparent inside the inner arc
        // and fades to transparent at the outer arc. RadialGradient rejects a non-positive radius,
        // hence the guard.
        float outerRadius = -shadowOuterBounds.top;
        if (outerRadius > 0) {
            float startRatio = cornerRadius / outerRadius;
            float midRatio = startRatio + ((1 - startRatio) / 2);
            cornerShadowPaint.setShader(new RadialGradient(0, 0, outerRadius,
                    new int[]{0, shadowStartColor, shadowMidColor, shadowEndColor},
                    new float[]{0f, startRatio, midRatio, 1f}, Shader.TileMode.CLAMP));
        }

        // The gradient runs from the inner edge (y = -cornerRadius) outward to y = -cornerRadius -
        // shadowOffset, the same span the edge strips cover, so edges blend into the corners.
        edgeShadowPaint.setShader(new LinearGradient(0, innerBound.top, 0,
                shadowOuterBounds.top,
                new int[]{shadowStartColor, shadowMidColor, shadowEndColor},
                new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        edgeShadowPaint.setAntiAlias(false);
    }

    public void setShadowSize(float shadowSize, float maxShadowSize) {
        // Negative sizes are rejected with IllegalArgumentException before any rounding.
        if (shadowSize < 0 || maxShadowSize < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        shadowSize = toEvenInt(shadowSize);
        maxShadowSize = toEvenInt(maxShadowSize);
        // Example: (13, 10) becomes 12 and 10, and the size is clipped to 10. The clipped flag is
        // never reset afterwards.
        if (shadowSize > maxShadowSize) {
            shadowSize = maxShadowSize;
            if (!shadowSizeClipped) {
                shadowSizeClipped = true;
            }
        }
        // Compares the rounded values, so calls that only differ before rounding cause no rebuild
        // or invalidate.
        if (this.shadowSize == shadowSize && this.maxShadowSize == maxShadowSize) {
            return;
        }
        this.shadowSize = shadowSize;
        this.maxShadowSize = maxShadowSize;
        // shadowSize is even here, so 1.5 times it is a whole number. Example: 10 gives 15. The
        // ring width follows shadowSize, while the content inset follows maxShadowSize.
        this.shadowOffset = Math.round(shadowSize * 1.5F);
        dirty = true;
        invalidateSelf();
    }
}
