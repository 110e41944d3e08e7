/*
 * Lays out a RecyclerView like LinearLayoutManager, but each smooth scroll brings the target item
 * to the centre of the list. It also stops repeat requests: once the same position has been asked
 * for past a limit, further requests for it are ignored until a new position arrives or
 * resetAttempts is called.
 */
package com.bramerel.edit.free.filter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

/**
 * 滤镜分类列表LayoutManager
 * 支持平滑滚动到指定位置并居中显示
 */
public final class FilterCategoryLayoutManager extends LinearLayoutManager {

    /**
     * One scroller instance is reused for every request, so its target position is set again
     * before each start.
     */
    public final CenterSmoothScroller smoothScroller;

    // 防抖和重试机制
    public int lastPosition = -1;
    public int attemptCount = 0;
    public int maxAttempts = 4;

    public FilterCategoryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        smoothScroller = new CenterSmoothScroller(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, StringDecryptor.decode("Ew9aLA4ND0sDBAQd"));

        // 同一位置重复滚动次数达到上限后不再滚动
        if (position == lastPosition && attemptCount == maxAttempts) {
            return;
        }

        // For example, the first request for position 3 sets the count to 0 and scrolls. The next
        // four requests raise it to 1 through 4 and still scroll. The sixth request returns early.
        if (position != lastPosition) {
            // 新位置，重置计数
            lastPosition = position;
            attemptCount = 0;
        } else {
            // 同一位置，增加计数
            attemptCount++;
        }

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * 重置滚动计数
     */
    public final void resetAttempts() {
        // lastPosition is kept, so the same position gets another maxAttempts scrolls after this
        // call.
        attemptCount = 0;
    }

    /**
     * 自定义平滑滚动器
     * 实现居中显示效果
     */
    public static final class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Ignores snapPreference and aligns the centres instead. For example, with a box of
         * 0..1000 (centre 500) and a view at 800..1000 (centre 900), the result is -400. Integer
         * division truncates odd widths.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 计算使目标视图居中的偏移量
            int boxCenter = boxStart + (boxEnd - boxStart) / 2;
            int viewCenter = viewStart + (viewEnd - viewStart) / 2;
            return boxCenter - viewCenter;
        }
    }
}
