/*
 * Draws one dot per ViewPager page plus a larger selected dot that slides between dots as the
 * pager scrolls. Colours and sizes are set through the resource setters, then paints are built
 * from the colours on attach, so colours set after attach do not reach the paints. onMeasure
 * derives the dot spacing and, for wrap_content, the width; calculateCenters then places the first
 * dot so the row is centred, and the page callbacks move selectedX along that row.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    public Paint normalPaint;

    public Paint selectedPaint;

    public float startX;

    public float centerY;

    public float spacing;

    public int viewHeight;

    public int viewWidth;

    public float radius;

    public float gap;

    public int normalColor;

    public int selectedColor;

    public float paddingX;

    public int pageCount;

    /**
     * Zero means no position yet; onDraw then puts the selected dot on the first dot.
     */
    public float selectedX;

    public float selectedY;

    public float selectedRadius;

    public PageIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < pageCount; i++) {
            float centerX = startX + (i * spacing);

            canvas.drawCircle(centerX, centerY, radius, normalPaint);
        }

        if (selectedX == 0) {
            selectedX = startX;
        }

        if (selectedY == 0) {
            selectedY = centerY;
        }

        canvas.drawCircle(selectedX, selectedY, selectedRadius, selectedPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        spacing = radius * 2 + gap;

        // With wrap_content the width fits all dots plus the horizontal padding on both sides
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Example: radius 4, gap 8, paddingX 10 and 3 pages give spacing 16 and width 16*2 + 8 +
        // 20 = 60; with one page the parent's size is kept.
        if (mode == MeasureSpec.AT_MOST && pageCount > 1) {
            setMeasuredDimension((int) (spacing * (pageCount - 1) + radius * 2 + paddingX * 2), MeasureSpec.getSize(heightMeasureSpec));
        }

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        calculateCenters();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On the last page no neighbour follows, so the offset is dropped. Example: position 1,
        // offset 0.5, spacing 16 puts the dot at startX + 24, halfway to the third dot.
        float offset = (position == pageCount - 1) ? 0.0f : (positionOffset * spacing);
        this.selectedX = startX + (position * spacing) + offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.selectedX = startX + (position * spacing);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        calculateCenters();
    }

    public PageIndicatorView setNormalColorRes(@ColorRes int color) {
        // A resource id of 0 is ignored, keeping the previous colour; each setter below follows
        // the same rule and returns this for chaining.
        if (color == 0) {
            return this;
        }

        this.normalColor = getResources().getColor(color);

        return this;
    }

    public PageIndicatorView setSelectedColorRes(@ColorRes int color) {
        if (color == 0) {
            return this;
        }

        this.selectedColor = getResources().getColor(color);

        return this;
    }

    public PageIndicatorView setRadiusRes(@DimenRes int radius) {
        if (radius == 0) {
            return this;
        }

        this.radius = getResources().getDimension(radius);

        return this;
    }

    public PageIndicatorView setGapRes(@DimenRes int gap) {
        if (gap == 0) {
            return this;
        }

        this.gap = getResources().getDimension(gap);

        return this;
    }

    public PageIndicatorView setSelectedRadiusRes(@DimenRes int radius) {
        if (radius == 0) {
            return this;
        }

        this.selectedRadius = getResources().getDimension(radius);

        return this;
    }

    public PageIndicatorView setPaddingRes(@DimenRes int padding) {
        if (padding == 0) {
            return this;
        }

        this.paddingX = getResources().getDimension(padding);

        return this;
    }

    public PageIndicatorView setIndicatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return this;
        }

        setLayoutParams(layoutParams);

        return this;
    }

    public PageIndicatorView setPageCount(int pageCount) {
        if (this.pageCount == pageCount) {
            return this;
        }

        this.pageCount = pageCount;

        // Fewer than two pages hides the view entirely; layout is only requested when a measure
        // has already happened, because the first measure will pick up the new count anyway.
        if (pageCount < 2) {
            setVisibility(GONE);
        } else {
            if (viewHeight > 0) {
                requestLayout();
            }
            setVisibility(VISIBLE);
        }

        return this;
    }

    public final void initPaints() {
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
    }

    public final void calculateCenters() {
        // Centres the span from the first to the last dot centre. With the width of 60 from the
        // example above: (60 - 2*16) / 2 = 14, which is paddingX plus radius.
        startX = (viewWidth - (pageCount - 1) * spacing) / 2;
        centerY = viewHeight / 2f;
    }
}
