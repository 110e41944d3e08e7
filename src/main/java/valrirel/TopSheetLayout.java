/*
 * Manages a horizontal strip of DimenUtils elements drawn by a RecyclerView that is inflated into
 * this layout and fed by a StickerView adapter. `setup` must run first: it stores the
 * StringDecoder helper, copies its selected items into `elements`, sizes `topSheetRect` and the
 * layout height, and installs a PanelLayoutManager; `show` then hands the list to the adapter
 * once. While an element is dragged, `ensureVisible` inserts or moves a placeholder by hit-testing
 * the dragged view's inset rect against item rects, and `replacePlaceholder` or
 * `removePlaceholder` finish the drag. List changes are mirrored to the adapter with `setItems`
 * plus a matching notify call.
 */
package valrirel;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.collections.CollectionsKt;

import app.ui.base.DisplayUtils;
import app.camera.topsheet.AdEventObserver;
import app.camera.topsheet.DimenUtils;
import app.camera.topsheet.PanelLayoutManager;
import app.camera.topsheet.ScrollListener;
import app.camera.topsheet.StartSnapHelper;
import app.camera.topsheet.ItemClickLambda;
import app.camera.topsheet.StickerView;
import app.camera.topsheet.StringDecoder;

public final class TopSheetLayout extends ConstraintLayout {

    /**
     * Item spacing used when the list holds more than five items; the constructor converts 6dp to
     * pixels, and the cast drops any fraction.
     */
    public final int attemptCount;
    /**
     * Item spacing (10dp in pixels) for five or fewer items, and the margin that `setup` always
     * applies.
     */
    public final int largeSpacing;
    /**
     * Ordered backing list shared with the adapter through `setItems`; placeholder lookups always
     * take the first element whose `isPlaceholder` is true.
     */
    public final ArrayList<DimenUtils> elements;
    /**
     * Hit-test bounds for `containsRect` and `containsPoint`, set in `setup` to (0, 0, totalWidth,
     * itemSize + 8dp).
     */
    public final RectF topSheetRect = new RectF();
    /**
     * Set once `show` has loaded a non-empty list, so later calls skip reloading the adapter.
     */
    public boolean initialized;
    /**
     * Helper stored by `setup`; while it is null every `adjustRect` call is skipped and the rects
     * built from it stay empty.
     */
    public StringDecoder faceFusionResultLive;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    /**
     * Timestamp of the last accepted touch, read by the debounce in `onElementTouched`.
     */
    public long lastClickTime;
    public StickerView stickerView;


    /**
     * Inflates the layout into this view, wires a new adapter with click and long-click handlers
     * that receive this layout, then adds start snapping and a scroll listener; the adapter is
     * kept in `stickerView` even if the list view is absent.
     */
    public TopSheetLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.elements = new ArrayList<>();
        this.attemptCount = (int) DisplayUtils.dpToPx(getContext(), 6f);
        this.largeSpacing = (int) DisplayUtils.dpToPx(getContext(), 10f);
        LayoutInflater.from(getContext()).inflate(com.lanlevel.cameraaccts.R.layout.a6i, this);
        StickerView adapter = new StickerView();
        adapter.setClickListener(new ItemClickLambda(this));
        adapter.setLongClickListener(new AdEventObserver(this));
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        this.stickerView = adapter;
        final RecyclerView recyclerView2 = findViewById(R.id.rv_top_sheet);
        if (recyclerView2 != null) {
            StartSnapHelper helper = new StartSnapHelper();
            helper.attachToRecyclerView(recyclerView2);
            recyclerView2.addOnScrollListener(new ScrollListener(this));
        }
    }

    /**
     * Finds the element whose id matches `info` (matching is by id, not equality) and asks the
     * adapter to rebind that row with payload 1, which the adapter receives in its payload list
     * instead of doing a full rebind.
     */
    public final void notifyElementChange(DimenUtils info) {
        int elementChanged = -1;
        int index4 = 0;
        for (DimenUtils w : this.elements) {
            if (w.getId() == info.getId()) {
                elementChanged = index4;
                break;
            }
            index4++;
        }
        if (this.stickerView != null) {
            this.stickerView.notifyItemChanged(elementChanged, 1);
        }
    }

    /**
     * Returns the on-screen rect of the first placeholder as filled by the helper, or null when
     * there is no placeholder or its row is not laid out, for example scrolled off.
     */
    public final Rect getTempDataRect() {
        int firstIndex = -1;
        int index4 = 0;
        for (DimenUtils w : this.elements) {
            if (w.isPlaceholder()) {
                firstIndex = index4;
                break;
            }
            index4++;
        }
        if (firstIndex == -1) {
            return null;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        View view2 = findItemView(recyclerView, firstIndex);
        if (view2 == null) {
            return null;
        }
        Rect right3 = new Rect();
        if (this.faceFusionResultLive != null) {
            StringDecoder mVar = this.faceFusionResultLive;
            mVar.adjustRect(view2, right3);
        }
        return right3;
    }

    /**
     * Returns the live field, so a caller that changes it also changes later hit tests.
     */
    public final RectF getTopSheetRectF() {
        return this.topSheetRect;
    }

    public final void setElementClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public final void setElementLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Requires layout params to be present already, because the height is written into them
     * directly. Example: total width 1080, item size 120 and 8dp at density 3 (24px) give rect (0,
     * 0, 1080, 144) and height 144.
     */
    public final void setup(StringDecoder StringDecoder) {
        if (StringDecoder == null) {
            throw new NullPointerException("elementHelper must not null ");
        }
        this.faceFusionResultLive = StringDecoder;
        // Earlier contents are dropped on every call, so calling setup again replaces the list
        // rather than adding to it.
        this.elements.clear();
        Collection<DimenUtils> items = StringDecoder.selectedItems();
        if (!items.isEmpty()) {
            this.elements.addAll(items);
        }
        RectF rectF = this.topSheetRect;
        float f2 = StringDecoder.getTotalWidth();
        float f = StringDecoder.getItemSize();
        float pivotY = f + DisplayUtils.dpToPx(getContext(), 8f);
        rectF.set(0f, 0f, f2, pivotY);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int scrollOffsetY = (int) this.topSheetRect.height();
        layoutParams.height = scrollOffsetY;
        if (this.stickerView != null) {
            StickerView adapter2 = this.stickerView;
            StringDecoder mVar = this.faceFusionResultLive;
            int backgroundState = 0;
            if (mVar != null) {
                // `mVar` was assigned just above, so the element width is always the helper's item
                // size here.
                backgroundState = mVar.getItemSize();
            }
            adapter2.setElementWidth(backgroundState);
            adapter2.setMargin(this.largeSpacing);
        }
        RecyclerView offsetViewForAccessibility = findViewById(R.id.rv_top_sheet);
        if (offsetViewForAccessibility != null) {
            RecyclerView recyclerView2 = offsetViewForAccessibility;
            // A new layout manager is built on each call and uses the same helper.
            RecyclerView.LayoutManager layoutManager = new PanelLayoutManager(getContext(), StringDecoder);
            recyclerView2.setLayoutManager(layoutManager);
        }
    }

    /**
     * Puts `element` where the first placeholder is, marks it as in the top sheet, and returns
     * false when `element` is null or there is no placeholder.
     */
    public final boolean replacePlaceholder(DimenUtils element) {
        int insertionPoint = 0;
        if (element == null) {
            return false;
        }
        int placeholderIndex = -1;
        int index4 = 0;
        for (DimenUtils w : this.elements) {
            if (w.isPlaceholder()) {
                placeholderIndex = index4;
                break;
            }
            index4++;
        }
        if (placeholderIndex == -1) {
            return false;
        }
        element.setInTopSheet(true);
        element.setPosition(placeholderIndex);
        this.elements.set(placeholderIndex, element);
        if (this.stickerView != null) {
            this.stickerView.setItems(this.elements);
            this.stickerView.notifyItemChanged(placeholderIndex);
        }
        int count = this.elements.size();
        if (count <= 0) {
            return true;
        }
        // Renumbers every element so its position equals its index; for example [A, P, B] with C
        // becomes [A, C, B] with positions 0, 1 and 2.
        insertionPoint = 0;
        do {
            int offset = insertionPoint;
            insertionPoint++;
            this.elements.get(offset).setPosition(offset);
        } while (insertionPoint < count);
        return true;
    }

    /**
     * Turns the icons from rotation dx to dy (the screen's orientation); the adapter keeps dy for
     * items bound later even when the list has no children. Only DragView children turn.
     */
    public final void moveChildren(float dx, float dy) {
        ViewGroup offsetViewForAccessibility = findViewById(R.id.rv_top_sheet);
        if (offsetViewForAccessibility != null) {
            if (this.stickerView != null) {
                StickerView adapter = this.stickerView;
                // The rotation is set on the adapter before the child check, so rows bound later
                // are created with it.
                adapter.setRotation(dy);
            }
            if (offsetViewForAccessibility.getChildCount() == 0) {
                return;
            }
            int i = 0;
            int index4 = offsetViewForAccessibility.getChildCount();
            if (index4 <= 0) {
                return;
            }
            do {
                int i2 = i;
                i++;
                View view2 = offsetViewForAccessibility.getChildAt(i2);
                // Children that are not DragView instances are skipped.
                if (view2 != null && (view2 instanceof DragView)) {
                    ((DragView) view2).rotate(dx, dy);
                }
            } while (i < index4);
        }
    }

    /**
     * Only the first call with a non-empty list loads data into the adapter; if the list was
     * empty, `initialized` stays false and a later call can still load it.
     */
    public final void show() {
        if ((!this.initialized) && !this.elements.isEmpty()) {
            if (this.stickerView != null) {
                StickerView adapter = this.stickerView;
                // Seven elements give the 6dp spacing and five give 10dp, the same rule
                // `findChildAtCenter` uses.
                int i = this.elements.size() > 5 ? attemptCount : largeSpacing;
                adapter.setMargin(i);
                adapter.setData(this.elements);
            }
            this.initialized = true;
        }
        setVisibility(VISIBLE);
    }

    /**
     * Null returns false; otherwise true only when `areaRect` lies entirely within the top sheet
     * bounds.
     */
    public final boolean containsRect(RectF areaRect) {
        if (areaRect == null) {
            return false;
        }
        return this.topSheetRect.contains(areaRect);
    }

    public final boolean containsPoint(float x, float y) {
        return this.topSheetRect.contains(x, y);
    }

    /**
     * Gets the helper's rect for `view`, then shrinks each of the four sides by a quarter of its
     * width. A 120×120 rect becomes a centred 60×60 one; with no helper the rect stays empty.
     */
    public final Rect getInsetRect(View view) {
        Rect rect = new Rect();
        if (this.faceFusionResultLive != null) {
            StringDecoder mVar = this.faceFusionResultLive;
            mVar.adjustRect(view, rect);
        }
        int value = rect.width() / 4;
        rect.inset(value, value);
        return rect;
    }

    /**
     * Uses the layout manager's view for the adapter position. Without a layout manager it falls
     * back to the child at that index among attached children.
     */
    public final View findItemView(RecyclerView view, int position) {
        if (view == null) {
            return null;
        }
        if (view.getLayoutManager() != null) {
            return view.getLayoutManager().findViewByPosition(position);
        }
        return view.getChildAt(position);
    }

    /**
     * Treats the row as visible enough when its locally visible width is at least 80% of the
     * helper's item size; with item size 120 the threshold is 96, so 100 visible pixels pass.
     * Returns false when the row is not laid out or there is no helper.
     */
    public final boolean isItemVisibleEnough(int position) {
        RecyclerView offsetViewForAccessibility = findViewById(R.id.rv_top_sheet);
        View child = offsetViewForAccessibility != null && offsetViewForAccessibility.getLayoutManager() != null ? offsetViewForAccessibility.getLayoutManager().findViewByPosition(position) : null;
        if (child == null) {
            return false;
        }
        Integer step = faceFusionResultLive != null ? faceFusionResultLive.getItemSize() : null;
        if (step == null) {
            return false;
        }
        int viewHeight = step;
        Rect visibleRect = new Rect();
        child.getLocalVisibleRect(visibleRect);
        int visibleWidth = visibleRect.width();
        double threshold = viewHeight * 0.8;
        return visibleWidth >= threshold;
    }

    /**
     * Moves the dragged item (the placeholder if one exists, otherwise `element`) to the row under
     * the centre of the touched view's inset rect.
     */
    public final void onElementTouched(View clickedView, DimenUtils element) {
        int current;
        // Ignore touches arriving within 150 ms of the previous one
        if (System.currentTimeMillis() - this.lastClickTime < 150) {
            return;
        }
        // The timestamp is updated before the remaining checks, so a touch that is later ignored
        // still restarts the 150 ms window.
        this.lastClickTime = System.currentTimeMillis();
        if (clickedView == null) {
            return;
        }
        Rect btn = getInsetRect(clickedView);
        if (btn.isEmpty()) {
            return;
        }

        current = -1;
        int targetIndex = 0;
        for (DimenUtils w : this.elements) {
            if (w.isPlaceholder()) {
                current = targetIndex;
                break;
            }
            targetIndex++;
        }
        if (current == -1) {
            // Without a placeholder, the element is looked up by equality.
            current = CollectionsKt.indexOf(this.elements, element);
        }
        if (current == -1) {
            return;
        }
        View childView = findChildAtCenter(btn, false);
        if (childView == null) {
            return;
        }
        RecyclerView offsetViewForAccessibility = findViewById(R.id.rv_top_sheet);
        // Layout position is used here, whereas the placeholder branch of `ensureVisible` uses
        // adapter position.
        Integer offset = offsetViewForAccessibility == null ? null : offsetViewForAccessibility.getChildLayoutPosition(childView);

        if (offset == null) {
            return;
        }
        int targetIndex2 = offset;
        if (targetIndex2 == -1) {
            return;
        }
        if (current != targetIndex2) {
            moveElement(current, targetIndex2);
        }
    }

    /**
     * Uses the adapter item count through the layout manager, falls back to the attached child
     * count, and returns 0 for null.
     */
    public final int itemCount(RecyclerView view) {
        int current;
        if (view == null) {
            return 0;
        }
        Integer count = view.getLayoutManager() != null ? Integer.valueOf(view.getLayoutManager().getItemCount()) : null;
        current = count != null ? count : view.getChildCount();
        return current;
    }

    /**
     * Removes by equality. The range notification covers items that moved down; for example,
     * removing index 2 of six gives range (2, 3). Positions are not renumbered here.
     */
    public final void removeElement(DimenUtils element) {
        if (element == null) {
            return;
        }
        int index = this.elements.indexOf(element);
        if (index == -1) {
            return;
        }
        this.elements.remove(index);
        if (this.stickerView != null) {
            this.stickerView.setItems(this.elements);
            this.stickerView.notifyItemRemoved(index);
            this.stickerView.notifyItemRangeChanged(index, this.elements.size() - index);
        }
    }

    /**
     * Only the left edge moves, so the rect grows leftward by `by` pixels.
     */
    public final void shiftLeft(Rect rect, int by) {
        rect.left -= by;
    }

    /**
     * With a placeholder present, moves it to the row under the dragged rect's centre, or to the
     * last index if no row is there. Without one, inserts a new item at that row or appends it,
     * then notifies the adapter.
     */
    public final void ensureVisible(View view) {
        int current;
        if (view == null) {
            return;
        }
        Rect btn = getInsetRect(view);
        current = -1;
        int targetIndex = 0;
        for (DimenUtils w : this.elements) {
            if (w.isPlaceholder()) {
                current = targetIndex;
                break;
            }
            targetIndex++;
        }
        if (current != -1) {
            RecyclerView offsetViewForAccessibility = findViewById(R.id.rv_top_sheet);
            View child = findItemView(offsetViewForAccessibility, current);
            if (child == null) {
                return;
            }
            Rect positiveDelta = new Rect();
            StringDecoder autoScroll = this.faceFusionResultLive;
            if (autoScroll != null) {
                autoScroll.adjustRect(child, positiveDelta);
            }
            // Still inside the placeholder's slot: nothing to move
            if (btn.left >= positiveDelta.left) {
                if (btn.right <= positiveDelta.right) {
                    return;
                }
            }
            View childView = findChildAtCenter(btn, true);
            int targetIndex2;
            if (childView == null) {
                // No row under the centre, for example past the last item, sends the placeholder
                // to the end.
                int lastIndex = CollectionsKt.getLastIndex(this.elements);
                targetIndex2 = lastIndex;
            } else {
                RecyclerView offsetViewForAccessibility2 = findViewById(R.id.rv_top_sheet);
                int position = offsetViewForAccessibility2 == null ? RecyclerView.NO_POSITION : offsetViewForAccessibility2.getChildAdapterPosition(childView);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                targetIndex2 = position;
            }
            if (current == targetIndex2) {
                return;
            }
            moveElement(current, targetIndex2);
        } else {
            View childAtCenter = findChildAtCenter(btn, true);
            if (childAtCenter == null) {
                // No row is under the dragged centre, so the new item is appended.
                DimenUtils placeholder = new DimenUtils(true);
                this.elements.add(placeholder);
                current = this.elements.size() - 1;
            } else {
                RecyclerView offsetViewForAccessibility2 = findViewById(R.id.rv_top_sheet);
                int position = offsetViewForAccessibility2 == null ? -1 : offsetViewForAccessibility2.getChildLayoutPosition(childAtCenter);
                if (position == -1) {
                    return;
                }
                DimenUtils placeholder2 = new DimenUtils(true);
                this.elements.add(position, placeholder2);
                current = position;
            }
            if (this.stickerView != null) {
                this.stickerView.setItems(this.elements);
                this.stickerView.notifyItemInserted(current);
                // Items after the insertion point shifted up by one and are rebound; inserting at
                // index 2 into a list that is now 5 long gives range (2, 3).
                this.stickerView.notifyItemRangeChanged(current, this.elements.size() - current);
            }
        }
    }

    /**
     * Removes only the first placeholder and leaves element positions unchanged.
     */
    public final void removePlaceholder() {
        int index = -1;
        int target = 0;
        for (DimenUtils elementInfo : this.elements) {
            if (elementInfo.isPlaceholder()) {
                index = target;
                break;
            }
            target++;
        }
        if (index == -1) {
            return;
        }
        this.elements.remove(index);
        if (this.stickerView != null) {
            this.stickerView.setItems(this.elements);
            this.stickerView.notifyItemRemoved(index);
            this.stickerView.notifyItemRangeChanged(index, this.elements.size() - index);
        }
    }

    /**
     * Scans positions 0 to count - 1 and returns the first laid-out row whose helper rect contains
     * the centre x of `rect`; rows that are not laid out are skipped.
     */
    public final View findChildAtCenter(Rect rect, boolean useSpacingOffset) {
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        if (recyclerView == null) {
            return null;
        }
        Rect rect2 = new Rect();
        // Uses the same more-than-five rule as `show`, but with the layout manager's item count.
        int offset = itemCount(recyclerView) > 5 ? attemptCount : largeSpacing;
        int j = 0;
        int count = itemCount(recyclerView);
        if (count <= 0) {
            return null;
        }
        do {
            int index4 = j;
            j++;
            View view = findItemView(recyclerView, index4);
            if (view != null) {
                if (this.faceFusionResultLive != null) {
                    StringDecoder helper = this.faceFusionResultLive;
                    helper.adjustRect(view, rect2);
                }
                if (useSpacingOffset && index4 != 0) {
                    // Widens every row except the first leftward by two spacings; with 10dp at
                    // density 3 (30px), a row spanning 400–760 is hit from 340.
                    shiftLeft(rect2, offset * 2);
                }
                // Only the horizontal position of the dragged rect is compared
                if (rect2.contains(rect.centerX(), rect2.centerY())) {
                    return view;
                }
            }
        } while (j < count);
        return null;
    }

    /**
     * Moves the element at `fromIndex` to `toIndex` with adjacent swaps, which gives the same
     * order as a remove followed by an insert and so matches `notifyItemMoved`. Equal indices
     * leave the list unchanged.
     */
    public final void moveElement(int fromIndex, int toIndex) {
        int i;
        if (fromIndex < toIndex) {
            if (fromIndex < toIndex) {
                i = fromIndex;
                while (true) {
                    i++;
                    // Forward example: moving 1 to 3 in [A, B, C, D] swaps (1, 2) and then (2, 3),
                    // giving [A, C, D, B].
                    Collections.swap(this.elements, i - 1, i);
                    if (i >= toIndex) {
                        break;
                    }
                }
            }
        } else {
            i = toIndex + 1;
            if (i <= fromIndex) {
                int i3 = fromIndex;
                while (true) {
                    // Backward example: moving 3 to 1 in [A, B, C, D] swaps (3, 2) and then (2,
                    // 1), giving [A, D, B, C].
                    Collections.swap(this.elements, i3, i3 - 1);
                    if (i3 == i) {
                        break;
                    }
                    i3--;
                }
            }
        }
        StickerView mVar = this.stickerView;
        if (mVar != null) {
            mVar.setItems(this.elements);
            mVar.notifyItemMoved(fromIndex, toIndex);
            // Posted so that it runs after the adapter has processed the move. With exactly five
            // items the list scrolls back to the start; otherwise it scrolls only when the target
            // is the first or last index.
            post(() -> {
                Integer count;
                RecyclerView offsetViewForAccessibility = findViewById(R.id.rv_top_sheet);
                count = null;
                if (offsetViewForAccessibility != null) {
                    RecyclerView it = offsetViewForAccessibility;
                    count = it.getLayoutManager() != null ? Integer.valueOf(it.getLayoutManager().getItemCount()) : null;
                }
                if (count == null || count != 5) {
                    boolean shouldHighlight;
                    if (toIndex == 0) {
                        shouldHighlight = true;
                    } else {
                        int lastIndex = CollectionsKt.getLastIndex(this.elements);
                        if (toIndex == lastIndex) {
                            shouldHighlight = true;
                        } else {
                            shouldHighlight = false;
                        }
                    }
                    if (shouldHighlight) {
                        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
                        if (recyclerView != null) {
                            RecyclerView it2 = recyclerView;
                            it2.scrollToPosition(toIndex);
                        }
                    }
                } else {
                    RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
                    if (recyclerView != null) {
                        RecyclerView it3 = recyclerView;
                        it3.scrollToPosition(0);
                    }
                }
            });
        }
        int size = this.elements.size();
        if (size <= 0) {
            return;
        }
        // Renumbers positions so that each one matches its new index.
        int i4 = 0;
        do {
            i = i4;
            i4++;
            this.elements.get(i).setPosition(i);
        } while (i4 < size);
    }

    /**
     * `initialized` is kept, so a later `show` makes the view visible without reloading data.
     */
    public final void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Returns the helper's rect for the element's row, or null when the element is null, not in
     * the list, or its row is not laid out.
     */
    public final Rect getElementBounds(DimenUtils info) {
        if (info == null) {
            return null;
        }
        int TargetSelected = this.elements.indexOf(info);
        if (TargetSelected == -1) {
            return null;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        View child = findItemView(recyclerView, TargetSelected);
        if (child == null) {
            return null;
        }
        Rect rect = new Rect();
        if (this.faceFusionResultLive != null) {
            StringDecoder mVar = this.faceFusionResultLive;
            mVar.adjustRect(child, rect);
        }
        // For a non-square rect of nonzero width, and a row whose left is not 0, the horizontal
        // edges are replaced by the row's own left and right inside the list. For example, 120×140
        // with the row at 300–420 gives left 300 and right 420, with top and bottom kept.
        if (rect.width() != rect.height()) {
            if (rect.width() != 0) {
                if (child.getLeft() != 0) {
                    rect.left = child.getLeft();
                    rect.right = child.getRight();
                }
            }
        }
        return rect;
    }
}
