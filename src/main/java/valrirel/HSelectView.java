/*
 * Horizontal text picker that draws a list of strings in one row, with the selected one centred in
 * bold and the others placed left and right of it by their measured text widths. Each draw records
 * every item's left x in itemX, which the touch handler then uses to decide which item a tap
 * landed on. Dragging shifts the row by offsetX and, each time the drag covers half of itemWidth,
 * steps the selection and re-bases the drag so it continues smoothly. Selection changes from taps
 * and drags are reported to the optional listener.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.common.util.DisplayUtils;

public class HSelectView extends View {
    public Context context;
    public List<String> items = new ArrayList<>();
    /**
     * Number of slots across the width; used only to derive itemWidth, the drag distance per
     * selection step.
     */
    public int seeSize = 5;
    public int itemWidth;
    public int viewWidth;
    public boolean needsLayout = true;

    public TextPaint normalPaint;
    public Paint selectedPaint;
    public float selectedTextSize;
    public int selectedColor;

    public float normalTextSize;
    public int normalColor;
    public Rect textBounds = new Rect();
    public int textHeight = 0;
    /**
     * Left x of each item's text from the last draw, used for tap hit testing.
     */
    public int[] itemX;
    public int leftIndex = 0;
    public int rightIndex = 0;
    public OnItemSelectListener listener;
    public int selectedIndex;
    public float lastX;
    /**
     * Pixel shift of the whole row during a drag; reset to zero when the finger lifts.
     */
    public int offsetX;
    public int[] itemWidths;
    public int itemPadding;
    public float downX;

    /**
     * Returns null for an empty list.
     */
    public String getSelectedString(){
        if ( items.size() != 0 ){
            return items.get(selectedIndex);
        }
        return null;
    }


    public interface OnItemSelectListener{
        void onItemSelected(int which);
    }


    public HSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Ensures onDraw runs; being clickable makes the base touch handling claim the gesture so
        // MOVE and UP events keep arriving.
        setWillNotDraw(false);
        setClickable(true);
        readAttributes(attrs);
        initPaints();
    }

    public final void initPaints() {
        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setColor(normalColor);
        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setTextSize(selectedTextSize);
        selectedPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HSelectView);
        // Attribute indices follow the styleable's order; defaults are 5 slots and 14 px text.
        seeSize = typedArray.getInteger(0, 5);

        selectedTextSize = typedArray.getDimension(2, 14f);
        selectedColor = typedArray.getColor(1, context.getResources().getColor(android.R.color.black));

        normalTextSize = typedArray.getDimension(4, 14f);
        normalColor = typedArray.getColor(3, context.getResources().getColor(android.R.color.darker_gray));
        typedArray.recycle();
        // Padding is applied on both sides, so neighbouring texts are separated by twice this
        // value.
        itemPadding = DisplayUtils.dpToPx(getContext(), 8f);
    }

    /**
     * Resets the selection to the first item; the position arrays sized here are filled by the
     * next draw.
     */
    public void setData( List<String> items ){
        this.items = items;
        itemX = new int[items.size()];
        itemWidths = new int[items.size()];
        selectedIndex = 0;
        invalidate();
    }

    /**
     * An index outside the list makes onDraw draw nothing.
     */
    public void setSelectItem( int which ){
        selectedIndex = which;
        invalidate();
    }

    /**
     * Non-positive sizes are ignored, which keeps the division in onDraw from being by zero.
     */
    public void setSeeSize(int size) {
        if ( size > 0 ) {
            this.seeSize = size;
            needsLayout = true;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // itemWidth is computed on the first draw and again after a size or seeSize change, and
        // becomes the swipe step. Example: width 1000 and seeSize 5 give 200 px per item.
        if ( needsLayout || viewWidth != getWidth() ) {
            viewWidth = getWidth();
            int viewHeight = getHeight();
            itemWidth = viewWidth / seeSize;
            needsLayout = false;
        }
        if ( selectedIndex >= 0 && selectedIndex <= items.size() - 1 ){
            String s = items.get(selectedIndex);
            selectedPaint.getTextBounds(s, 0, s.length(), textBounds);
            int width = textBounds.width();
            textHeight = textBounds.height();
            // Centres the selected text and adds the drag shift; width 1000 and text width 60 give
            // x = 470. The baseline sits half the text height below the vertical centre.
            int x = getWidth() / 2 - width / 2 + offsetX;
            canvas.drawText(items.get(selectedIndex), x, getHeight() / 2 + textHeight / 2, selectedPaint);
            itemX[selectedIndex] = x;
            itemWidths[selectedIndex] = width + itemPadding * 2;
            leftIndex = rightIndex = selectedIndex ;

            // Walks leftwards, ending each item two paddings before the previous item's left edge;
            // with 16 px padding, the selected item at 470 and a 50 px neighbour, the neighbour
            // starts at 470 - 32 - 50 = 388.
            for (int i = selectedIndex - 1; i >= 0 ; i--) {
                normalPaint.getTextBounds(items.get(i), 0, items.get(i).length(), textBounds);
                int left = itemX[leftIndex] - itemPadding * 2 - textBounds.width();
                itemWidths[i] = textBounds.width() + itemPadding * 2;
                canvas.drawText(items.get(i), left, getHeight() / 2 + textHeight / 2, normalPaint);
                leftIndex = i;
                itemX[i] = left;
            }

            for (int i = selectedIndex + 1; i < items.size(); i++) {
                // Moves right by the left neighbour's width, measured with the paint it was drawn
                // with, plus two paddings.
                (i - 1 == selectedIndex ? selectedPaint : normalPaint).getTextBounds(items.get(i - 1), 0, items.get(i - 1).length(), textBounds);
                // With the selected item at 470 and 60 px wide, the next item starts at 470 + 32 +
                // 60 = 562.
                int right = itemX[rightIndex] + itemPadding * 2 + textBounds.width();
                itemWidths[i] = textBounds.width() + itemPadding * 2;
                canvas.drawText(items.get(i), right, getHeight() / 2 + textHeight / 2, normalPaint);
                rightIndex = i;
                itemX[i] = right;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("action", "onTouchEvent: " + event.getAction() );
        switch ( event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                downX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                //判断是否点击了某个item
                if ( Math.abs( (downX - event.getX()) ) < 10f ){
                    for (int i = 0; i < items.size(); i++) {
                        if ( event.getX()  > itemX[i] &&
                                (i == items.size() - 1 || event.getX() < itemX[i+1]) ){
                            selectedIndex = i;
                            setListener(selectedIndex);
                            break;
                        }
                    }
                }
                // Clearing the shift lets the selected item snap back to the centre on the redraw.
                offsetX = 0;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // Dragging right moves toward earlier items. At half an item width the selection
                // steps back and the shift is re-based: with itemWidth 200, a 100 px drag gives
                // offsetX -100 and lastX moved 100 px right of the finger, so further movement
                // continues from there.
                if ( event.getX() > lastX ){
                    offsetX = (int) (event.getX() - lastX);
                    if ( (event.getX() - lastX) >= itemWidth / 2 ){
                        // At the first item the method returns false before the redraw and the
                        // base handling.
                        if ( selectedIndex <= 0 )
                            return false;
                        offsetX = offsetX - itemWidth;
                        selectedIndex--;
                        lastX = event.getX() - offsetX;
                        setListener(selectedIndex);
                    }
                }else{
                    // Dragging left mirrors the case above, stepping toward later items and adding
                    // itemWidth to the shift.
                    offsetX = (int) (event.getX() - lastX);
                    if ( (lastX - event.getX()) >= itemWidth / 2 ){
                        if ( selectedIndex >= items.size() - 1 )
                            return false;
                        offsetX = offsetX + itemWidth;
                        selectedIndex++;
                        lastX = event.getX() - offsetX;
                        setListener(selectedIndex);
                    }
                }
                invalidate();
                break;

        }
        // The base view returns true for clickable views, so the gesture stays with this view.
        return super.onTouchEvent(event);
    }

    /**
     * Called on every drag step as well as on a tap, so the listener may hear several indices
     * during one gesture.
     */
    private void setListener(int i) {
        if ( listener != null ){
            listener.onItemSelected(i);
        }
    }

    public void setOnItemSelectListener( OnItemSelectListener l ){
        listener = l;
    }
}
