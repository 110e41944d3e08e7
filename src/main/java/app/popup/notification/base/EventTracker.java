package app.popup.notification.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.customview.widget.ViewDragHelper;

import app.popup.notification.util.ImageLoader2;

import app.display.hdr.device.StringDecryptor;

/**
 * Floating window that shows a notification's RemoteViews and can be swiped away.
 */
@SuppressLint("ViewConstructor")
public class EventTracker extends AppConfig implements DialogInterface.OnDismissListener {

    public StateDraggingListener stateDraggingListener;

    public Context context;

    public final ViewDragHelper dragHelper;

    public final RemoteViews remoteViews;

    public Notification notification;


    public EventTracker(Context context, RemoteViews remoteViews, Notification notification) {
        super(context);
        this.context = context;
        this.remoteViews = remoteViews;
        this.notification = notification;
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback(context));
    }

    public class DragCallback extends ViewDragHelper.Callback {

        public final int velocityThreshold;

        public Interpolator interpolator;

        public boolean dismissReady;

        // null until the first drag decides between horizontal (true) and vertical (false)
        public Boolean lockedDirection;

        public DragCallback(Context context) {
            interpolator = new DecelerateInterpolator(2);
            velocityThreshold = ImageLoader2.dpToPx(context, 200);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (lockedDirection != null && !lockedDirection) {
                return 0;
            }
            lockedDirection = true;
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (lockedDirection != null && lockedDirection) {
                return 0;
            }
            lockedDirection = false;
            return top;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            View view = getChildAt(0);
            if (view == null) return;
            int top = view.getTop();
            int left = view.getLeft();
            if (state == ViewDragHelper.STATE_DRAGGING || (top == 0 && left == 0)) {
                if (null != getStateDraggingListener(EventTracker.this)) {
                    getStateDraggingListener(EventTracker.this).onDragging();
                }
            }
            if (state == ViewDragHelper.STATE_IDLE) {
                if (top != 0 || Math.abs(left) > 200) {
                    faceFusionResultLive();
                }
            }
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            lockedDirection = null;
            super.onViewCaptured(capturedChild, activePointerId);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View child = getChildAt(0);
            if (child == null) return;
            float ratio = 1F - interpolator.getInterpolation(left / (float) getMeasuredWidth());
            child.setAlpha(ratio);
            dismissReady = Math.abs(left) > getMeasuredWidth() / 4 ||
                    Math.abs(top) > getMeasuredHeight() / 4;
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            if (dismissReady || Math.abs(xvel) + Math.abs(yvel) >= velocityThreshold) {
                if (yvel < 0) {
                    getDragHelper(EventTracker.this).settleCapturedViewAt(releasedChild.getLeft(), -getMeasuredHeight());
                }
                if (xvel > 0) {
                    getDragHelper(EventTracker.this).settleCapturedViewAt(getMeasuredWidth(), 0);
                } else {
                    getDragHelper(EventTracker.this).settleCapturedViewAt(-getMeasuredWidth(), 0);
                }
            } else {
                getDragHelper(EventTracker.this).settleCapturedViewAt(0, 0);
            }
            invalidate();
        }
    }

    public static StateDraggingListener getStateDraggingListener(EventTracker toast) {
        return toast.stateDraggingListener;
    }

    public static ViewDragHelper getDragHelper(EventTracker toast) {
        return toast.dragHelper;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            dismissAnimated();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        faceFusionResultLive();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setStateDraggingListener(StateDraggingListener stateDraggingListener) {
        this.stateDraggingListener = stateDraggingListener;
    }

    @Override
    public void abortDrag() {
        dragHelper.abort();
    }

    @Override
    public View createContentView() {
        View remoteView = createRemoteView();
        if (remoteView == null) {
            return null;
        }

        FrameLayout FrameLayout = new AppContext(context);
        FrameLayout.addView(remoteView);
        PendingIntent contentIntent = notification.contentIntent;
        if (contentIntent != null) {
            FrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        contentIntent.send();
                    } catch (Exception ignored) {
                    }
                    dismissAnimated();
                }
            });
        }

        return FrameLayout;
    }

    public void clearStateDraggingListener() {
        if (stateDraggingListener != null) {
            this.stateDraggingListener = null;
        }
    }

    @Override
    public AnimatorSet createShowAnimator() {
        float startY = -40;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(StickerHelper, TRANSLATION_Y, startY, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(StickerHelper, TRANSLATION_X, startY, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(StickerHelper, ALPHA, 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(translationY).with(translationX);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        return animatorSet;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = super.createLayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.systemUiVisibility = SYSTEM_UI_FLAG_LOW_PROFILE;
        return layoutParams;
    }

    public final View createRemoteView() {
        if (remoteViews != null) {
            return remoteViews.apply(context, this);
        }
        return null;
    }

    @Override
    public AnimatorSet createHideAnimator() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(StickerHelper, ALPHA, 1, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(StickerHelper, TRANSLATION_X, 0, 500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(translationX);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(300);
        return animatorSet;
    }

    public interface StateDraggingListener {
        void onDragging();
    }
}
