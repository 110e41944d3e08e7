/*
 * A ViewPager that turns a short tap into a click on whichever page child lies under the finger on
 * screen. Every touch event first invokes the optional onTouchEvent callback. A down records the
 * start point and sets isUserAgent; an up clears it and, if the finger moved no more than 40 px on
 * either axis and the last accepted tap was more than clickSpace ms ago, calls callOnClick on the
 * first child whose screen span holds the raw x. All other events go to the default pager
 * handling, which also pages on swipes.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.display.hdr.device.StringDecryptor;

@Keep
public final class FilterPager extends ViewPager {
    /**
     * Minimum gap in milliseconds between accepted taps; an up within 300 ms of the last accepted
     * one is passed to the pager instead.
     */
    public long clickSpace = 300L;
    public long clickTime;
    public boolean isUserAgent;
    public Function0<Unit> onTouchEvent;
    public float xDown;
    public float yDown;

    /**
     * Reused buffer for getLocationOnScreen, allocated by the two-argument constructor that every
     * other constructor reaches.
     */
    public int[] loc;

    public FilterPager(Context mContext) {
        this(mContext, null, 2, null);
        Intrinsics.checkNotNullParameter(mContext, StringDecryptor.decrypt("AgVXIQgZHg=="));
    }

    public FilterPager(Context mContext, AttributeSet attrs, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask selects the default attrs, so the one-argument constructor, which passes
        // mask 2, always gets null.
        this(mContext, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * Compares x with the child's screen left edge and width as a half-open span, so a point
     * exactly on the right edge belongs to the next child.
     */
    private final boolean childContains(View child, int x) {
        child.getLocationOnScreen(this.loc);
        int width = this.loc[0] + child.getWidth();
        return this.loc[0] <= x && x < width;
    }

    public final Function0<Unit> getOnTouchEvent() {
        return this.onTouchEvent;
    }

    public final boolean isUserAgent() {
        return this.isUserAgent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Function0<Unit> listener = this.onTouchEvent;
        if (listener != null) {
            listener.invoke();
        }
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.isUserAgent = true;
                this.xDown = event.getX();
                this.yDown = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.isUserAgent = false;
                if (Math.abs(event.getX() - this.xDown) > ((float) 40) || Math.abs(event.getY() - this.yDown) > ((float) 40)) {
                    return super.onTouchEvent(event);
                }
                // clickTime is updated only after this check passes, so rapid taps are measured
                // from the last accepted tap.
                if (System.currentTimeMillis() - this.clickTime <= this.clickSpace) {
                    return super.onTouchEvent(event);
                }
                this.clickTime = System.currentTimeMillis();
                int count = getChildCount();
                if (count > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        View view = getChildAt(i);
                        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt("AgJQOQk="));
                        // Raw x is in screen coordinates, matching getLocationOnScreen; children
                        // are tested in index order and the first hit wins.
                        if (childContains(view, (int) event.getRawX())) {
                            view.callOnClick();
                            return true;
                        }
                        i = next;
                    } while (i < count);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void setOnTouchEvent(Function0<Unit> callback) {
        this.onTouchEvent = callback;
    }

    public final void setUserAgent(boolean isUserAgent) {
        this.isUserAgent = isUserAgent;
    }

    public FilterPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt("AgVXIQgZHg=="));
        this.loc = new int[2];
        setId(R.id.qn);
        // Turning clipping off lets pages draw outside their bounds while the page transformer
        // moves them.
        setClipChildren(false);
        setClipToPadding(false);
        setPageTransformer(true, new app.core.ui.feature.core.gallery.pager.DepthPageTransformer());
    }
}
