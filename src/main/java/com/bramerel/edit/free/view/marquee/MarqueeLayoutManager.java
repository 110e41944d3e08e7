/*
 * Horizontal LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with a
 * tunable pace held in speed, which is 25 by default and replaced by adjustSpeed.
 */
package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class MarqueeLayoutManager extends LinearLayoutManager {
    public final Context context;
    public float speed;

    public MarqueeLayoutManager(Context context) {
        super(context);
        this.context = context;
        speed = 25f;
        setOrientation(HORIZONTAL);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position
    ) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int target) {
                        // Delegates to the layout manager, so the scroll direction follows its
                        // horizontal orientation.
                        return MarqueeLayoutManager.this.computeScrollVectorForPosition(target);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                        // LinearSmoothScroller reads this as milliseconds per pixel, so a larger
                        // speed scrolls slower; a speed of 25.6 at density 2 gives 12.8 ms per
                        // pixel.
                        return speed / metrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public final void adjustSpeed(float speed) {
        // Adds 0.3 per density unit to the given value: adjustSpeed(25) on a density-2 screen
        // stores 25.6.
        this.speed = speed + 0.3f * context.getResources().getDisplayMetrics().density;
    }
}
