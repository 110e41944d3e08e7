/*
 * A ViewPager that stops horizontal paging once a touch turns into a vertical drag. While the
 * finger moves up, the pager shifts itself upward to follow it. On release it either snaps to a
 * fixed negative offset or returns to zero, and reports which through the delegate. Each
 * ACTION_DOWN records the start point and sorts it into a zone using the data source's rects. The
 * later move and release handling reads that zone and the pagingEnabled flag.
 */
package com.bramerel.edit.free.wallpaper.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import app.view.callback.PageCallback;
import app.view.callback.RectProvider;
import app.display.hdr.device.StringDecryptor;
import app.camera.core.common.util.DisplayUtils;
import app.instagram.share.display.ScreenMetrics;

public final class NoSwipeViewPager extends ViewPager {

    /**
     * topOffset is read from ScreenMetrics once here. Paging starts enabled, so early gestures
     * behave like a plain ViewPager.
     */
    public NoSwipeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt("Ah5B"));
        topOffset = ScreenMetrics.getTopOffset(context);
        pagingEnabled = true;
    }
    /**
     * Raw screen X of the last ACTION_DOWN, used as the origin for the direction test.
     */
    public float downX;

    /**
     * Cleared by a vertical drag and set back to true on every up or cancel; while false, neither
     * intercept nor touch handling reaches ViewPager paging.
     */
    public boolean pagingEnabled;

    /**
     * Read only on ACTION_DOWN; when it or a rect it returns is null, every edge counts as 0.
     */
    public RectProvider dataSource;

    /**
     * The view is moved to minus this value whenever a release settles away.
     */
    public float topOffset;
    public float downY;
    // 1: touch started inside the data source's rect, 2: inside its bounds, 0: elsewhere
    public int zone;
    /**
     * Optional; each callback is skipped when it is null.
     */
    public PageCallback delegate;

    public final RectProvider getDataSource() {
        return dataSource;
    }

    public final void setDataSource(RectProvider dataSource) {
        this.dataSource = dataSource;
    }

    public final PageCallback getDelegate() {
        return delegate;
    }

    public final void setDelegate(PageCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            // A null event goes straight to ViewPager with none of the zone logic.
            if (event == null) {
                return super.onTouchEvent(event);
            }
            // Raw coordinates are used because they do not change with this view's own
            // translation, which moves during the drag.
            float left = event.getRawX();
            float top = event.getRawY();
            int action = event.getAction();
            double abs;
            if (action != 0) {
                if (action == 1 || action == 3) {
                    // Paging still enabled means no vertical drag happened, so a release in zone 1
                    // or 2 moves the view to the settled offset at once.
                    if (this.pagingEnabled && this.zone != 0) {
                        setTranslationY(-this.topOffset);
                        if (this.zone == 2) {
                            PageCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onDismissDown();
                            }
                        } else {
                            PageCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onRestore();
                            }
                        }
                    } else {
                        // Reached after a vertical drag or when the touch began in zone 0. The
                        // view settles away only if it has moved more than 32dp; otherwise it
                        // snaps back to zero.
                        abs = (double) Math.abs(getTranslationY());
                        Context context = getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt("AgVXIQgZHg=="));
                        if (abs > ((double) DisplayUtils.dpToPx(context, 32.0f))) {
                            setTranslationY(-this.topOffset);
                            PageCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onSettleOut(this.zone);
                            }
                        } else {
                            setTranslationY(0.0f);
                            PageCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onSettleBack(this.zone);
                            }
                        }
                    }
                    // Re-enabled so the next gesture starts as a normal page swipe.
                    this.pagingEnabled = true;
                } else if (action == 2) { // ACTION_MOVE
                    // When horizontal motion dominates, the event goes to ViewPager, but only if
                    // paging is still on.
                    if (Math.abs(this.downX - left) > Math.abs(this.downY - top)) {
                        if (this.pagingEnabled && super.onTouchEvent(event)) {
                            handled = true;
                        }
                        return handled;
                    } else if (Math.abs(this.downY - top) < 20.0f) {
                        if (this.pagingEnabled && super.onTouchEvent(event)) {
                            handled = true;
                        }
                        return handled;
                    } else {
                        // vertical drag: the pager follows the finger upwards only
                        this.pagingEnabled = false;
                        // Example: downY 500 and current Y 420 give offset -80, so the view moves
                        // up 80 and onDrag fires. Current Y 560 gives +60, which is clamped to 0,
                        // so the view never moves down.
                        int offset = (int) (top - this.downY);
                        if (offset >= 0) {
                            offset = 0;
                        } else {
                            PageCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onDrag(this.zone);
                            }
                        }
                        abs = (double) offset;
                        setTranslationY((float) abs);
                    }
                }
            } else {
                // Starts at zone 2. It becomes 1 when the point lies strictly inside getRect();
                // otherwise it stays 2 only when the point lies strictly inside getBounds(), else
                // 0.
                int touchZone = 2;
                Rect rect = null;
                zoneCheck:
                {
                    Rect rect1 = this.dataSource == null ? null : this.dataSource.getRect();
                    if ((rect1 == null ? 0 : rect1.top) < top) {
                        Rect rect2 = this.dataSource == null ? null : this.dataSource.getRect();
                        if ((rect2 == null ? 0 : rect2.left) < left) {
                            Rect rect3 = this.dataSource == null ? null : this.dataSource.getRect();
                            if ((rect3 == null ? 0 : rect3.bottom) > top) {
                                Rect rect4 = this.dataSource == null ? null : this.dataSource.getRect();
                                if ((rect4 == null ? 0 : rect4.right) > left) {
                                    touchZone = 1;
                                    break zoneCheck;
                                }
                            }
                        }
                    }
                    Rect bounds1 = this.dataSource == null ? null : this.dataSource.getBounds();
                    if ((bounds1 == null ? 0 : bounds1.top) < top) {
                        Rect bounds2 = this.dataSource == null ? null : this.dataSource.getBounds();
                        if ((bounds2 == null ? 0 : bounds2.left) < left) {
                            Rect bounds3 = this.dataSource == null ? null : this.dataSource.getBounds();
                            if ((bounds3 == null ? 0 : bounds3.bottom) > top) {
                                if (this.dataSource != null) {
                                    rect = this.dataSource.getBounds();
                                }
                                if (!((rect == null ? 0 : rect.right) > left)) {
                                    touchZone = 0;
                                }
                            } else {
                                touchZone = 0;
                            }
                        } else {
                            touchZone = 0;
                        }
                    } else {
                        touchZone = 0;
                    }
                }
                // The zone and start point persist for the move and release branches of this
                // gesture.
                this.zone = touchZone;
                this.downX = left;
                this.downY = top;
            }
            // ACTION_DOWN and releases also fall through to ViewPager here, as long as paging is
            // on.
            if (this.pagingEnabled && super.onTouchEvent(event)) {
                handled = true;
            }
            return handled;
        } catch (Exception ignored) {
        }
        return false;
    }
}
