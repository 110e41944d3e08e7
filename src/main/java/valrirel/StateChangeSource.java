package valrirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The drag layout of DragViewLayout. It is pulled down from the open place (offset 0) as far as
 * the max top drag, where only the bottom anchor's height of it shows (closed), and flings to
 * either end. Its listener hears every move and every change of state: 0 open, 1 closed,
 * 2 dragging or flinging.
 */
public class StateChangeSource extends FrameLayout {

    public interface OnStateChangeListener {
        void onDragScrolled(int position, float offset, int offsetPixels);

        void onStateChanged(int state);
    }

    private static final long CLOSE_DURATION = 300L;

    private final int touchSlop;
    private float maxTopDrag;
    private boolean dragEnable = true;
    private OnStateChangeListener listener;
    private ValueAnimator animator;
    private int state = 0;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public StateChangeSource(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets how far down the layout goes, and puts it there: it starts closed. */
    public void setMaxTopDrag(float maxTopDrag) {
        this.maxTopDrag = Math.max(0F, maxTopDrag);
        moveTo(this.maxTopDrag);
        changeState(1);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /** Slides up to the open place after delay ms, taking duration ms. */
    public void flingOpen(long delay, long duration) {
        flingTo(0F, delay, duration);
    }

    public void flingClose() {
        flingTo(maxTopDrag, 0L, CLOSE_DURATION);
    }

    /** Puts the layout back at the end its state names, after its size or content changed. */
    public void refreshLayout() {
        if (state != 2) {
            moveTo(state == 1 ? maxTopDrag : 0F);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnable || maxTopDrag <= 0F) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getRawY() - downY) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable || maxTopDrag <= 0F) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                changeState(2);
                moveTo(Math.min(maxTopDrag, Math.max(0F, downOffset + event.getRawY() - downY)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Let go past the middle, it closes; else it opens again.
                float target = getTranslationY() > maxTopDrag / 2F ? maxTopDrag : 0F;
                flingTo(target, 0L, CLOSE_DURATION);
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        if (animator != null) {
            animator.cancel();
        }
        downY = event.getRawY();
        downOffset = getTranslationY();
        dragging = false;
    }

    private void flingTo(final float target, long delay, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> moveTo((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                changeState(2);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    changeState(target == 0F ? 0 : 1);
                }
            }
        });
        animator.start();
    }

    private void moveTo(float offset) {
        setTranslationY(offset);
        if (listener != null) {
            listener.onDragScrolled(0, maxTopDrag == 0F ? 0F : offset / maxTopDrag, (int) offset);
        }
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }
}
