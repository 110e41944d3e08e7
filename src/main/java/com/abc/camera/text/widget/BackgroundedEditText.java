/*
 * Provides an edit field that paints a filled, rounded highlight behind its text and can render
 * that look into a bitmap. Each layout pass records the boxes of the first and last lines through
 * updateLastLineBounds, and each text change records whether the text holds right-to-left
 * characters. Both draw and drawText call drawBackground before the text. With two or more lines
 * and no right-to-left text, drawBackground traces one outline around both boxes; otherwise it
 * fills one rounded rectangle from lastLineBounds. Color setters go through applyTextColor, which
 * picks between a highlight color with contrasting text and a plain text color.
 */
package com.abc.camera.text.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import Encodings.text.StringUtils;
import kotlin.Lazy;
import kotlin.LazyKt;

import app.ui.base.DisplayUtils;
import app.base.core.app.common.AppConfig;
import app.text.bidi.BidiChecker;

public final class BackgroundedEditText extends AppCompatEditText {
    
    public int textBackgroundColor;
    /**
     * Corner radius in pixels, converted from 12dp for the device density; drawBackground may
     * shrink it locally for narrow steps.
     */
    public final float cornerRadius = DisplayUtils.dpToPx(getContext(), 12.0F);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect lastLineBounds = new Rect();
    public Rect firstLineBounds = new Rect();
    /**
     * One path object reused by every drawBackground call, which resets it before tracing.
     */
    public final Lazy<Path> backgroundPathLazy = LazyKt.lazy(AppConfig.backgroundPath);
    
    public boolean backgroundVisible;
    public boolean hasBidi;
    /**
     * Starts as opaque white; setCurrentColor changes it without repainting, while setColor also
     * applies it.
     */
    public int currentColor = 0xffffffff;
    
    public BackgroundedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    
    private Path getBackgroundPath() {
        return backgroundPathLazy.getValue();
    }
    
    /**
     * Also picks a readable text color: black on white, white on any other opaque or translucent
     * color. Fully transparent leaves the text color as it is. The shared backgroundPaint takes
     * the new color, so the next draw uses it.
     */
    private void setTextBackgroundColor(int textBackgroundColor) {
        if (textBackgroundColor == Color.WHITE) {
            this.setTextColor(Color.BLACK);
        } else if(textBackgroundColor != Color.TRANSPARENT) {
            this.setTextColor(Color.WHITE);
        }
        
        this.textBackgroundColor = textBackgroundColor;
        backgroundPaint.setColor(textBackgroundColor);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Any view background is dropped on every draw, so only the custom highlight shows behind
        // the text.
        if (getBackground() != null) {
            setBackground(null);
        }
        
        if (backgroundVisible) {
            Editable text = getText();
            if (text != null && !StringUtils.isEmpty(text)) {
                drawBackground(canvas);
            }
        }
        
        super.draw(canvas);
    }
    
    public final int getCurrentColor() {
        return this.currentColor;
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Line boxes depend on the finished layout, so they are refreshed here and not when the
        // text changes.
        updateLastLineBounds();
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Recomputed on every edit; drawBackground and updateLastLineBounds use it to fall back to
        // a single rectangle.
        hasBidi = BidiChecker.INSTANCE.hasRtlCharacters(String.valueOf(text));
    }
    
    public final void setBackgroundVisible(boolean visible) {
        this.backgroundVisible = visible;
        applyTextColor(currentColor);
        invalidate();
    }
    
    public final void setColor(int color) {
        this.currentColor = color;
        applyTextColor(color);
        invalidate();
    }
    
    public final void setCurrentColor(int color) {
        // Stores the color only; nothing is applied or redrawn until setBackgroundVisible or
        // setColor runs.
        this.currentColor = color;
    }
    
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (text != null) {
            // Keeps the cursor at the end of any newly set text; a null text leaves the selection
            // alone.
            setSelection(text.length());
        }
    }
    
    /**
     * Grows the rectangle outward by the view's padding on all four sides, in place.
     */
    public final void applyPadding(Rect rect) {
        rect.left -= this.getPaddingLeft();
        rect.top -= this.getPaddingTop();
        rect.right += this.getPaddingRight();
        rect.bottom += this.getPaddingBottom();
    }
    
    public final void initPaint() {
        backgroundPaint.setColor(textBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }
    
    public final boolean isBackgroundVisible() {
        return backgroundVisible;
    }
    
    public final Bitmap toBitmap() {
        // The height comes from line height times line count plus vertical padding, not from the
        // view's height. Both sizes are raised to at least 1 because a bitmap cannot have a zero
        // size.
        int textHeight = getLineHeight() * getLineCount();
        textHeight = getPaddingTop() + textHeight + getPaddingBottom();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(textHeight, 1), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        this.drawText(tempCanvas);
        return bitmap;
    }
    
    // Multi-line text gets one rounded outline joining the first line's box and the shorter last line's box.
    public final void drawBackground(Canvas canvas) {
        if (!hasBidi && getLineCount() >= 2) {
            RectF firstLinePositionRect = new RectF(firstLineBounds);
            RectF lastLinePositionRect = new RectF(lastLineBounds);
            // Horizontal gap between the first box's right edge and the last line's right edge.
            // updateLastLineBounds clamps the last edge, so this is not negative.
            float diff = firstLinePositionRect.right - lastLinePositionRect.right;
            // The outline runs clockwise: top-left corner, top edge, top-right corner, right edge,
            // an inward step to the last line, that line's right edge, then the bottom corners.
            // close() draws the left edge back up to the start.
            getBackgroundPath().reset();
            getBackgroundPath().moveTo(firstLinePositionRect.left, firstLinePositionRect.top + cornerRadius);
            getBackgroundPath().cubicTo(firstLinePositionRect.left,
                    firstLinePositionRect.top + cornerRadius,
                    firstLinePositionRect.left,
                    firstLinePositionRect.top,
                    firstLinePositionRect.left + cornerRadius,
                    firstLinePositionRect.top);
            getBackgroundPath().lineTo(firstLinePositionRect.right - cornerRadius, firstLinePositionRect.top);
            getBackgroundPath().cubicTo(firstLinePositionRect.right - cornerRadius,
                    firstLinePositionRect.top,
                    firstLinePositionRect.right,
                    firstLinePositionRect.top,
                    firstLinePositionRect.right,
                    firstLinePositionRect.top + cornerRadius);
            getBackgroundPath().lineTo(firstLinePositionRect.right, firstLinePositionRect.bottom - cornerRadius);
            float c = cornerRadius;
            // Step corners must fit inside the gap. For example, with a 24 px radius and a 30 px
            // gap, 30 < 48, so c becomes 15. With a zero gap, c is 0 and the step collapses to a
            // straight edge.
            if (diff < c * 2) {
                c = diff / 2;
            }
            
            getBackgroundPath().cubicTo(firstLinePositionRect.right,
                    firstLinePositionRect.bottom - c,
                    firstLinePositionRect.right,
                    firstLinePositionRect.bottom,
                    firstLinePositionRect.right - c,
                    firstLinePositionRect.bottom);
            // A straight run along the step exists only when the gap is wider than two full radii.
            if (diff > cornerRadius * 2) {
                getBackgroundPath().lineTo(lastLinePositionRect.right + c, firstLinePositionRect.bottom);
            }
            
            getBackgroundPath().cubicTo(lastLinePositionRect.right + c,
                    firstLinePositionRect.bottom,
                    lastLinePositionRect.right,
                    lastLinePositionRect.top,
                    lastLinePositionRect.right,
                    lastLinePositionRect.top + c);
            // A straight run down the last line's right edge exists only when that box is taller
            // than two radii; otherwise the corner curves meet.
            if (lastLinePositionRect.height() > cornerRadius * 2) {
                getBackgroundPath().lineTo(lastLinePositionRect.right, lastLinePositionRect.bottom - cornerRadius);
            }
            
            getBackgroundPath().cubicTo(lastLinePositionRect.right,
                    lastLinePositionRect.bottom - cornerRadius,
                    lastLinePositionRect.right,
                    lastLinePositionRect.bottom,
                    lastLinePositionRect.right - cornerRadius,
                    lastLinePositionRect.bottom);
            if (lastLinePositionRect.width() > cornerRadius * 2) {
                getBackgroundPath().lineTo(lastLinePositionRect.left + cornerRadius, lastLinePositionRect.bottom);
            }
            
            getBackgroundPath().cubicTo(lastLinePositionRect.left + cornerRadius,
                    lastLinePositionRect.bottom,
                    lastLinePositionRect.left,
                    lastLinePositionRect.bottom,
                    lastLinePositionRect.left,
                    lastLinePositionRect.bottom - cornerRadius);
            getBackgroundPath().close();
            if (canvas != null) {
                canvas.drawPath(getBackgroundPath(), backgroundPaint);
            }
        } else {
            // Single lines and right-to-left text get one rounded rectangle from lastLineBounds.
            if (canvas != null) {
                canvas.drawRoundRect(new RectF(lastLineBounds), cornerRadius, cornerRadius, backgroundPaint);
            }
        }
    }
    
    public final void applyTextColor(int textColor) {
        if (backgroundVisible) {
            // With the highlight on, the color fills the highlight and the text switches to a
            // contrasting color; with it off, the color goes straight to the text.
            setTextBackgroundColor(textColor);
        } else {
            setTextColor(textColor);
        }
    }
    
    
    public final void drawText(Canvas canvas) {
        // The highlight is drawn in view coordinates before the translate, because the line bounds
        // already include padding.
        if (backgroundVisible) {
            Editable text = getText();
            if (text != null && !StringUtils.isEmpty(text)) {
                drawBackground(canvas);
            }
        }
        
        canvas.save();
        // StaticLayout draws from (0,0), so the canvas is shifted by the padding to match where
        // the view places its text.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        clearComposingText();
        // Text is re-laid out at the content width, with 0 as the floor when padding exceeds the
        // view's width.
        int staticLayoutWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(
                            String.valueOf(this.getText()),
                            0,
                            this.getText() == null ? 0 : this.getText().length(),
                            this.getPaint(),
                            staticLayoutWidth)
                    .build();
        } else {
            staticLayout = new StaticLayout(this.getText(),
                    this.getPaint(),
                    staticLayoutWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    true);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }
    
    public final void updateLastLineBounds() {
        if (hasBidi) {
            // Right-to-left text gets a box spanning the full width and all lines plus vertical
            // padding; firstLineBounds is left unchanged.
            lastLineBounds = new Rect(0,
                    0,
                    getWidth(),
                    (getLineHeight() * getLineCount()) + getPaddingBottom() + getPaddingTop());
            
            return;
        }
        
        // Without a layout, the bounds stay as they were.
        Float lineWidth = getLayout() == null ? null : getLayout().getLineWidth(this.getLineCount() - 1);
        if (lineWidth != null) {
            int right = lineWidth.intValue();
            this.getLineBounds(this.getLineCount() - 1, lastLineBounds);
            this.getLineBounds(0, firstLineBounds);
            // The last box ends where the line's drawn width ends, not at the view's edge.
            lastLineBounds.right = right + this.getPaddingLeft();
            applyPadding(lastLineBounds);
            if (this.getLineCount() > 1) {
                // Both boxes meet at one y. Example with 10 px top and bottom padding and the last
                // line's top at 110: applyPadding moves it to 100, and adding the top padding
                // restores 110. firstLineBounds.bottom becomes 110, and applyPadding moves it to
                // 120. The last top then becomes 120 as well.
                lastLineBounds.top = lastLineBounds.top + this.getPaddingTop();
                firstLineBounds.bottom = lastLineBounds.top;
                applyPadding(firstLineBounds);
                lastLineBounds.top = lastLineBounds.top + this.getPaddingBottom();
                // The last line's right edge never goes past the first box's, which keeps the step
                // gap in drawBackground at zero or more.
                lastLineBounds.right = Math.min(firstLineBounds.right, lastLineBounds.right);
            } else {
                // A single line has no first box, so it is zeroed.
                firstLineBounds.top = 0;
                firstLineBounds.left = 0;
                firstLineBounds.bottom = 0;
                firstLineBounds.right = 0;
            }
        }
    }

    /** The text as it is drawn now, as a picture of the view's size; null before the view is laid out. */
    public android.graphics.Bitmap getLayerBitmap() {
        // A view with a zero width or height gives null; otherwise the view's own draw, highlight
        // included, renders into a bitmap of the view's size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(getWidth(), getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
