/*
 * A ViewPager whose touch paging can be turned off with setNoScroll. When that flag is true, both
 * touch handlers return false, so swipes neither start nor continue paging. setCurrentItem still
 * changes pages from code in either state.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不可滑动的
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * The default of false makes it behave like a plain ViewPager.
     */
    public boolean noScroll = false;
    public NoScrollViewPager(Context context) {
        super(context);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setNoScroll(boolean noScroll){
        this.noScroll = noScroll;
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }else{
            return super.onTouchEvent(ev);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }else {
            // Any exception from the parent's intercept is swallowed, and the event is treated as
            // not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            }catch (Exception e){
            }
        }
        return false;
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
