/*
 * Draws a column of index letters, each given an equal slice of the view's height, and maps
 * touches back to a slice. A touch or drag landing on a new slice updates currentIndex, redraws
 * and notifies the listener. The selected letter is drawn bold in textColor and the rest in gray.
 */
package org.n.share.sms.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the side of the contact list: a touch on a letter tells the listener its index.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(int index);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String[] indexItems = new String[0];
    public int currentIndex = -1;
    public int textColor = Color.DKGRAY;
    public OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    public void setIndexItems(String[] items) {
        indexItems = items;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * With no items the result is 0 instead of a division by zero; a height of 520 with 26 letters
     * gives 20 per item.
     */
    public float itemHeight() {
        return indexItems.length == 0 ? 0 : (float) getHeight() / indexItems.length;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = 0; i < indexItems.length; i++) {
            paint.setColor(i == currentIndex ? textColor : Color.GRAY);
            paint.setFakeBoldText(i == currentIndex);
            // The baseline is the slice centre minus half of ascent plus descent, which centres
            // the glyph vertically; with an item height of 20, item 2 centres on y 50.
            canvas.drawText(indexItems[i], getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2,
                    paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The y position divided by the item height is clamped to the list, so drags past
            // either end pick the first or last letter; y 45 with height 20 gives index 2.
            int index = Math.max(0, Math.min(indexItems.length - 1, (int) (event.getY() / itemHeight())));
            // Repeated events on the same letter do not call the listener again.
            if (index != currentIndex) {
                setCurrentIndex(index);
                if (listener != null) {
                    listener.onSelectIndexItem(index);
                }
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
