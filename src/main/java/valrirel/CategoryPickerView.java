/*
 * Implements a horizontal category picker that keeps track of which item sits at the middle of the
 * screen. While the list scrolls, updateCenterItem runs at most once per snapIntervalMs and
 * highlights the middle item through selectItem. When scrolling stops, snapToCenter finds the same
 * item, scrolls to it and reports it through the listener's onSettled. The overridden
 * smoothScrollToPosition keeps currentItem and the adapter's selection in step with every scroll
 * it starts. setData fills the adapter and adds margins for the first and last items, sized from
 * their text widths.
 */
package valrirel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.filter.FilterCategoryLayoutManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.cache.decoration.EdgeMarginDecoration;
import app.camera.capture.ui.camera.picker.CategoryListener;
import app.camera.order.CameraUtils2;
import app.display.hdr.device.display.gallery.preview.FilterAdapter;
import app.ui.base.DisplayUtils;

public final class CategoryPickerView extends RecyclerView {
    public final FilterAdapter adapter;
    public final Rect visibleRect;
    public final FilterCategoryLayoutManager layoutManager;
    public CategoryListener listener;
    /**
     * Read once at construction and handed to the adapter, while the centre scans below read the
     * screen width again on each pass.
     */
    public final int screenWidth;
    public int currentItem;
    /**
     * Minimum gap between two centre scans in updateCenterItem.
     */
    public final long snapIntervalMs;
    /**
     * Multiplies only the horizontal fling velocity, so 0.8 shortens flings by a fifth.
     */
    public float flingScale;
    public final Paint textPaint;
    public final Rect textBounds;
    /**
     * Set once the last item has settled and reported, so that repeated settles on it do not
     * report again.
     */
    public boolean reachedEnd;
    public long lastSnapTime;

    public CategoryPickerView(Context context, AttributeSet attrs) {

        super(context, attrs);
        visibleRect = new Rect();
        flingScale = 0.8f;
        textPaint = new Paint();
        textBounds = new Rect();
        snapIntervalMs = 200L;
        layoutManager = new FilterCategoryLayoutManager(context, RecyclerView.HORIZONTAL, false);
        screenWidth = (int) CameraUtils2.getScreenWidth(context);
        FilterAdapter filterPageAdapter = new FilterAdapter(screenWidth);
        // A tap on an adapter item reaches SelectionObserver, which passes the position to
        // listener.onItemSelected.
        filterPageAdapter.setClickListener(new SelectionObserver());
        adapter = filterPageAdapter;
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FilterCategoryLayoutManager layoutManager;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        RecyclerView.LayoutManager current = recyclerView.getLayoutManager();
                        layoutManager = current instanceof FilterCategoryLayoutManager ? (FilterCategoryLayoutManager) current : null;
                        if (layoutManager != null) {
                            // A new drag resets the layout manager's attempt state, and the method
                            // returns right away.
                            layoutManager.resetAttempts();
                            return;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Each time the list comes to rest, it snaps to the item under the
                        // screen's middle and reports it.
                        snapToCenter();
                        return;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateCenterItem();
            }
        });
        setAdapter(adapter);
        setLayoutManager(layoutManager);
    }

    /**
     * Throttled scan: it walks the visible positions from left to right and selects the first one
     * whose right edge (left plus width) reaches half the screen width. For example, on a 1080 px
     * screen the threshold is 540, and an item spanning 400 to 600 is picked.
     */
    public final void updateCenterItem() {
        // 限制滑动回调频率
        if (System.currentTimeMillis() - lastSnapTime < snapIntervalMs) return;
        // The timestamp is taken before scanning, so a scan that finds nothing still holds off the
        // next call.
        lastSnapTime = System.currentTimeMillis();
        int position = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // The loop assumes a first-to-last range of visible positions.
        if (position > last) {
            return;
        }
        while (true) {
            int next = position + 1;
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                view.getGlobalVisibleRect(visibleRect);
            }
            // 获取中间位置item
            if (visibleRect.left + visibleRect.width() >= CameraUtils2.getScreenWidth(this.getContext()) / 2) {
                selectItem(position);
                break;
            }
            if (position == last) {
                return;
            }
            position = next;
        }
    }

    /**
     * Moves the highlight: the previous item's label is dimmed to 0.4 alpha and the new one is set
     * to full alpha. Holders that are not laid out come back null and are skipped.
     */
    public final void selectItem(int position) {
        // 取消上一次选中
        RecyclerView.ViewHolder previous = findViewHolderForAdapterPosition(currentItem);
        if (previous instanceof FilterAdapter.ItemViewHolder) {
            TextView textView = ((FilterAdapter.ItemViewHolder) previous).getTextView();
            if (textView != null) {
                textView.setAlpha(0.4f);
            }
        }
        // 选中当前位置
        this.currentItem = position;
        RecyclerView.ViewHolder selected = findViewHolderForAdapterPosition(position);
        if (selected instanceof FilterAdapter.ItemViewHolder) {
            TextView textView = ((FilterAdapter.ItemViewHolder) selected).getTextView();
            if (textView != null) {
                textView.setAlpha(1f);
            }
        }

    }

    /**
     * Uses the same left-to-right test as updateCenterItem, but scrolls to the item it finds and
     * notifies the listener instead of only highlighting it.
     */
    public final void snapToCenter() {
        int position = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (position > last) {
            return;
        }
        while (true) {
            int next = position + 1;
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                view.getGlobalVisibleRect(visibleRect);
            }
            if (visibleRect.left + visibleRect.width() >= CameraUtils2.getScreenWidth(this.getContext()) / 2) {
                smoothScrollToPosition(position);
                // currentItem already equals position here, because the overridden
                // smoothScrollToPosition just set it. With 5 items, settling twice on index 4
                // calls onSettled only once.
                if (currentItem == layoutManager.getItemCount() - 1) {
                    if (!reachedEnd) {
                        reachedEnd = true;
                        if (listener == null) {
                            return;
                        }
                        listener.onSettled(position);
                    }
                    return;
                }

                // Settling on any other item clears the flag, so the next settle on the last item
                // reports again.
                reachedEnd = false;
                if (listener == null) {
                    return;
                }
                listener.onSettled(position);
                return;
            }

            if (position == last) {
                return;
            }

            position = next;
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical velocity is passed through unchanged. A horizontal velocity of 2000 becomes
        // 1600.
        return super.fling((int) (velocityX * flingScale), velocityY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The listener hears about every touch event before the list handles it.
        if (listener != null) {
            listener.onTouch();
        }
        return super.onTouchEvent(e);
    }

    public final void setData(List<String> d) {
        // An empty list is ignored and leaves the current data in place.
        if (d.isEmpty()) return;
        // The left margin comes from the first label and the right margin from the last. The last
        // index is passed along with them.
        EdgeMarginDecoration edgeMarginDecoration = new EdgeMarginDecoration(calcEdgeMargin(d.get(0)), calcEdgeMargin(d.get(d.size() - 1)), d.size() - 1);

        addItemDecoration(edgeMarginDecoration);
        adapter.setItems(d);
        adapter.notifyDataSetChanged();

    }

    /**
     * Half of what is left of the screen width after taking away the label's width at 13sp and
     * 30dp. For example, 1080 px minus 120 px of text minus 90 px (30dp at density 3) leaves 870,
     * so the margin is 435.
     */
    public final int calcEdgeMargin(String s) {
        int mar = (int) CameraUtils2.getScreenWidth(this.getContext());
        int cal = mar - measureTextWidth(s, DisplayUtils.spToPx(getContext(), 13f));
        int margin = cal - (int) DisplayUtils.dpToPx(getContext(), 30f);
        return margin / 2;

    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final CategoryListener getMListener() {
        return listener;
    }

    public final void setMListener(CategoryListener categoryListener) {
        listener = categoryListener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Records the target before scrolling starts, so that snapToCenter's end check and the
        // adapter's highlight both see it.
        currentItem = position;
        adapter.setSelectedPosition(position);
        super.smoothScrollToPosition(position);
    }

    /**
     * Measures the glyph bounds at the given size. It reuses the shared paint and rect, so it
     * changes textPaint's size on each call.
     */
    public final int measureTextWidth(String text, float textSize) {
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }

    /**
     * A Kotlin Function1 that the adapter calls with the clicked position as a Number. It returns
     * Unit to satisfy that interface.
     */
    private final class SelectionObserver extends Lambda implements Function1 {

        SelectionObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onItemSelected(((Number) p1).intValue());
            return Unit.INSTANCE;
        }

        private void onItemSelected(int position) {
            CategoryListener listener = getMListener();
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }
}
