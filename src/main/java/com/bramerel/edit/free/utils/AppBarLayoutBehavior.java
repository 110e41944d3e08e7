/*
 * Extends the app bar's default behavior so that a new touch or nested scroll halts any fling
 * still running on the bar. A touch that arrives during a non-touch scroll sets skipScroll, which
 * makes the nested pre-scroll and scroll callbacks bypass the default handling until the nested
 * scroll stops and both flags reset. Stopping a fling works through reflection on fields of
 * ancestor classes: the pending Runnable is removed from the view and cleared, and the
 * OverScroller animation is aborted.
 */
package com.bramerel.edit.free.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

import app.display.hdr.device.StringDecryptor;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static final String TAG = 
    StringDecryptor.decrypt("");
    public static class DebugLog {
        public static void log(String tag, String message) {
        }
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

    //是否处于惯性滚动
    public boolean isScrolling;
    //是否跳过滚动事件
    public boolean skipScroll;

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Type 1 is the non-touch scroll type; once set, isScrolling stays true until
        // onStopNestedScroll, because touch scrolls never clear it.
        if (type == 1) {
            //非触摸（惯性）滚动
            isScrolling = true;
        }
        //快速滚动时跳过滚动事件的处理
        if (!skipScroll) {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(parent, abl, target, type);
        //重置标记
        isScrolling = false;
        skipScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        //如果是快速滑动，就需要跳过滑动事件监听
        skipScroll = isScrolling;
        //需要在手指落下的时候停止滚动
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Halts any running fling before the default logic decides whether to accept the nested
        // scroll.
        stopFling(abl);
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    //通过反射获取父类的父类中的 Runnable 字段
    public final Field getFlingRunnableField() throws NoSuchFieldException {
        // Starts two classes above this one; getDeclaredField only sees fields declared on that
        // exact class, not inherited ones.
        Class absClass = AppBarLayoutBehavior.class.getSuperclass();
        try {
                Class header = absClass != null ? absClass.getSuperclass() : null;
                return header != null ? header.getDeclaredField(
                StringDecryptor.decrypt(""))
                        : null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // The fallback looks one class further up; if that lookup also fails, the
            // NoSuchFieldException propagates to stopFling, which catches it.
            Class vpClass = absClass.getSuperclass().getSuperclass();
            return vpClass != null ? vpClass.getDeclaredField(
                    StringDecryptor.decrypt(""))
                    : null;
            }
    }

    //通过反射获取父类的父类中的 OverScroller 字段
    public final Field getScrollerField() throws NoSuchFieldException{
        // Same two-then-three-levels-up lookup as getFlingRunnableField, but for the scroller
        // field.
        Class absClass = AppBarLayoutBehavior.class.getSuperclass();
        try {
                Class header = absClass != null ? absClass.getSuperclass() : null;
                return header != null ? header.getDeclaredField(
                        StringDecryptor.decrypt("")
                ) : null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Class vpClass = absClass.getSuperclass().getSuperclass();
            return vpClass != null ? vpClass.getDeclaredField(
                    StringDecryptor.decrypt(""))
                    : null;
        }
    }

    /**
     * 在手指落下或开始嵌套滚动时停止当前的滑动：
     * 通过反射取得父类中的 Runnable 与 OverScroller，
     * 移除该 Runnable 并置空，同时终止 OverScroller 的动画。
     * */
    public final void stopFling(AppBarLayout appBarLayout) {
        try {
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();
            // setAccessible lets get and set work whatever the field's access modifier is.
            if (flingRunnableField != null) flingRunnableField.setAccessible(true);
            if (scrollerField != null) scrollerField.setAccessible(true);
            // Fields are read on this instance, so they hold the fling state of this behavior
            // object only.
            Runnable flingRunnable = flingRunnableField != null ? (Runnable) flingRunnableField.get(this) : null;
            OverScroller overScroller = (OverScroller) scrollerField.get(this);

            if (null != flingRunnable) {
                DebugLog.log(TAG, 
                StringDecryptor.decrypt(""));
                // Removing the callback keeps the posted Runnable from running on the bar, and
                // nulling the field makes the next call see no fling.
                appBarLayout.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            // abortAnimation jumps the scroller to its final position; the isFinished check skips
            // scrollers that are already idle.
            if (null != overScroller && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        //如果是快速滚动，就跳过滚动事件的处理
        if (!skipScroll) {
            super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }
}
