/*
 * Turns a vertical or horizontal list into full-item pages. A PagerSnapHelper settles each fling
 * or drag on one item, and the listener hears about three things: the page that shows after the
 * first layout, the page the list settles on once scrolling stops, and each item view that leaves
 * the window. The sign of the last scroll delta travels with these calls, and it is kept by the
 * scrollBy overrides. That delta is positive toward later items, and zero counts as forward.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.network.WallpaperItemListener;

/**
 * A LinearLayoutManager that turns the list into pages, one item a page: it snaps to a page and tells its
 * listener which page was selected, which page was left and when the scroll settled.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Attached to the RecyclerView in onAttachedToWindow, and its findSnapView picks the page that
     * is reported when scrolling ends.
     */
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public WallpaperItemListener listener;
    public RecyclerView recyclerView;
    /**
     * Holds the last dx or dy that was passed to scrollBy. It stays at zero until the first
     * scroll.
     */
    public int scrollDelta;
    public boolean canScroll = true;
    public boolean enabled = true;

    public PagerLayoutManager(Context context) {
        super(context);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOnViewPagerListener(WallpaperItemListener listener) {
        this.listener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // attachToRecyclerView throws when a fling listener is already set, so a view that already
        // has one keeps it and is left without this snap helper.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The first layout selects the page that shows.
        if (listener != null && getChildCount() == 1 && scrollDelta == 0) {
            View child = getChildAt(0);
            listener.onPageSelected(getPosition(child), false, child);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView != null) {
            // The second argument is true when the last scroll went forward or was zero.
            listener.onPageSelected(getPosition(snapView), scrollDelta >= 0, snapView);
        }
        // Sent on every idle state, even when no snap view was found.
        listener.onScrollIdle();
    }

    @Override
    public boolean canScrollVertically() {
        // Setting canScroll to false stops scrolling by touch and by code in both directions.
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (listener != null) {
            listener.onPageRelease(scrollDelta >= 0, getPosition(view), view);
        }
    }
}
