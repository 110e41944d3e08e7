/*
 * A ViewPager that lets a DirectionResolver choose, from the screen point where the last gesture
 * went down, which horizontal drags are left to child views instead of turning pages. It also
 * reports quick taps through OnSingleTapListener and fades and shrinks the incoming page as it
 * slides in. onInterceptTouchEvent records the down position and pointer, and later moves in the
 * same gesture compare against them. Exceptions from the ViewPager touch handlers are swallowed
 * and treated as unhandled.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * 可以通过接口控制拦截触摸事件的ViewPager
 */
public class InterceptViewPager extends ViewPager {
    /**
     * Static, so every instance shares the value that the most recent init call wrote.
     */
    public static int tapTimeout;



    public static interface OnSingleTapListener{
        void onSingleTap(MotionEvent event);
    }

    public static interface DirectionResolver{
        Direction resolve(float x,float y);
    }

    /**
     * downX moves with each drag that is given up to children, so direction is judged against the
     * latest x. downRawX and downRawY change only on a down event and feed the resolver.
     */
    public float downX,downRawX,downRawY;
    public int activePointerId;
    public DirectionResolver interceptListener;
    public OnSingleTapListener singleTapListener;
    public MotionEvent lastDownEvent=null;
    public enum Direction {
        NONE,LEFT, RIGHT, BOTH
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without pages there is nothing to page, so the event passes through and the tracked
        // state stays unchanged.
        if (getCurrentItem() == 0 && getChildCount() == 0) return false;
        if (getAdapter() == null) return false;
        if (getAdapter().getCount() == 0) return false;

        boolean canScrollToRight, canScrollToLeft;
        DirectionResolver listener=interceptListener;
        // The resolver gets the previous down's coordinates, because on ACTION_DOWN they are
        // recorded only further below.
        Direction curDirection = listener!=null?listener.resolve(downRawX,downRawY):Direction.NONE;
        // LEFT hands moves with growing x to children, and RIGHT hands over moves with shrinking
        // x. BOTH hands over every move.
        canScrollToLeft = curDirection == Direction.BOTH || curDirection == Direction.LEFT;
        canScrollToRight = curDirection == Direction.BOTH || curDirection == Direction.RIGHT;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // A copy is kept because the incoming event belongs to the caller. A non-null
                // value marks a gesture that may still count as a tap.
                lastDownEvent=MotionEvent.obtain(ev);
                final float x = ev.getX();
                downX = x;
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                downRawX=ev.getRawX();
                downRawY=ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (canScrollToLeft || canScrollToRight) {
                    // An allowed drag cancels tap detection; moves in other directions keep it.
                    lastDownEvent=null;
                    // Moves in an allowed direction are left to the child views.
                    if (activePointerId != -1) {
                        final float x = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                        if (canScrollToLeft && canScrollToRight) {
                            downX = x;
                            return false;
                        }
                        if (canScrollToLeft && x > downX) {
                            downX = x;
                            return false;
                        }
                        if (canScrollToRight && x < downX) {
                            downX = x;
                            return false;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                final int index = MotionEventCompat.getActionIndex(ev);
                final int id = MotionEventCompat.getPointerId(ev, index);
                if (id == activePointerId) {
                    // If the tracked finger lifts, tracking moves to another pointer: lifting
                    // index 0 switches to index 1, any other index switches to 0.
                    final int newPointerIndex = index == 0 ? 1 : 0;
                    downX = MotionEventCompat.getX(ev, newPointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP://有手指离开
                // With a tapTimeout of 100 ms, an up 80 ms after the down fires onSingleTap, and
                // one at 120 ms does not.
                if (lastDownEvent!=null&&singleTapListener!=null&&(ev.getEventTime()-lastDownEvent.getEventTime()< tapTimeout)){
                    singleTapListener.onSingleTap(ev);
                }
            // ACTION_UP falls through here so the pointer is reset on both endings.
            case MotionEvent.ACTION_CANCEL:

                activePointerId = -1;
                break;
        }
        // Reached only when no allowed drag returned early, so ViewPager may take over the gesture
        // for paging.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same guards as interception, so an empty pager never consumes touches.
        if (getCurrentItem() == 0 && this.getChildCount() == 0) {
            return false;
        } else if (this.getAdapter() == null) {
            return false;
        } else if (this.getAdapter().getCount() == 0) {
            return false;
        } else {
            boolean handled;
            try {
                handled = super.onTouchEvent(ev);
            } catch (Exception e){
                handled=false;
            }
            return handled;
        }
    }


    public void setOnInterceptTouchListener(DirectionResolver listener) {
        interceptListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener){
        singleTapListener=listener;
    }


    /**
     * Runs from the constructor. The true flag reverses drawing order, so the outgoing page is
     * drawn over the pinned incoming one. Pages in [0,1) are held in place by the opposite
     * translation: at position 0.5 the page moves back half its width, with alpha 0.5 and scale
     * 0.85. Pages outside that range are reset to normal.
     */
    public final void init() {
        tapTimeout= ViewConfiguration.getTapTimeout();
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position < 0 || position >= 1) {
                    page.setTranslationX(0);
                    page.setAlpha(1f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                } else {
                    page.setAlpha(Math.max(0f, 1 - position));
                    page.setTranslationX(-position * page.getWidth());


                    // 缩放处理
                    float scale = Math.max(0f, 1 - position * 0.3f);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }

            }
        });
    }

}
