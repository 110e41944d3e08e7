/*
 * A FrameLayout that places one DragView per unselected item from a StringDecoder helper and maps
 * screen areas to three cell regions (top row, right column, left column). setup stores the
 * helper, builds the child views, then computes the cells; layoutRegions and rebuildElementViews
 * throw until a helper is set. Children are kept in the same order as workspaceElements, and
 * onLayout, updateElementIcon and the two animations find a child by its index in that list. Hit
 * tests use cell rectangles that include the header's bottom offset, while element locations do
 * not, so findElementAt and toRect add or remove that offset.
 */
package valrirel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

import app.ui.base.DisplayUtils;
import app.camera.topsheet.DimenUtils;
import app.camera.topsheet.StringDecoder;

public final class WorkspaceLayout extends FrameLayout implements View.OnLongClickListener, View.OnClickListener {

    // the first 3 cells form the top area, the next 5 the right area, the last 2 the left area
    public final ArrayList<RectF> cellRects = new ArrayList<>();
    /**
     * Bounding box of cells 0 to 2; the region checks need a rect to lie fully inside it.
     */
    public final RectF topRegion = new RectF();

    public final RectF rightRegion = new RectF();

    public final RectF leftRegion = new RectF();

    /**
     * Only the bottom edge is read; it is the vertical offset between cell coordinates and element
     * locations. It stays all zeros until setup gets non-null header bounds.
     */
    public final RectF headerRect = new RectF();
    /**
     * Set through setElementClickListener; each DragView reports clicks to this layout, which
     * forwards them here.
     */
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    /**
     * Filled by rebuildElementViews in the helper's order; index i here belongs to child view i.
     */
    public final ArrayList<DimenUtils> workspaceElements = new ArrayList<>();
    /**
     * Read by SameIdPredicate each time findElementAt filters, so a change takes effect on the
     * next lookup. Defaults to 0.
     */
    public int tempValidRectElementId;
    public StringDecoder elementHelper;

    public WorkspaceLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final int getTempValidRectElementId() {
        return this.tempValidRectElementId;
    }

    /**
     * Counts elements whose whole location rectangle lies inside leftRegion; the overflow check
     * throws if the count wraps negative. The two methods below do the same for the right and top
     * regions.
     */
    private final int getInLeftLineCount() {
        int count = 0;
        Collection<?> collection = this.workspaceElements;
        if (!collection.isEmpty()) {
            Iterator iterator = this.workspaceElements.iterator();
            while (iterator.hasNext()) {
                if (this.leftRegion.contains(new RectF(((DimenUtils) iterator.next()).getLocation())) && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return count;
    }

    private final int getInRightLineCount() {
        int count = 0;
        Collection<?> collection = this.workspaceElements;
        if (!collection.isEmpty()) {
            Iterator iterator = this.workspaceElements.iterator();
            while (iterator.hasNext()) {
                if (this.rightRegion.contains(new RectF(((DimenUtils) iterator.next()).getLocation())) && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return count;
    }

    private final int getInTopLineCount() {
        int count = 0;
        Collection<?> collection = this.workspaceElements;
        if (!collection.isEmpty()) {
            Iterator iterator = this.workspaceElements.iterator();
            while (iterator.hasNext()) {
                if (this.topRegion.contains(new RectF(((DimenUtils) iterator.next()).getLocation())) && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return count;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Places child i at the location of workspaceElements[i] instead of using FrameLayout's
     * gravity layout. A child with no matching element keeps its old position.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int i = 0;
        int count = this.getChildCount();
        if (count > 0) {
            do {
                int index = i;
                ++i;
                DimenUtils orNull = CollectionsKt.getOrNull(this.workspaceElements, index);
                if (orNull != null) {
                    View iChild = this.getChildAt(index);
                    if (iChild != null) {
                        iChild.layout(orNull.getLocation().left, orNull.getLocation().top, orNull.getLocation().right, orNull.getLocation().bottom);
                    }
                }
            } while (i < count);
        }
    }

    @Override
    public boolean onLongClick(View iView) {
        View.OnLongClickListener listener = this.longClickListener;
        // Returns false with no listener set, so the long press is not consumed.
        return listener == null ? false : listener.onLongClick(iView);
    }

    public final void setElementClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setElementLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    public final void setTempValidRectElementId(int id) {
        this.tempValidRectElementId = id;
    }

    /**
     * Order matters: the header bounds must be copied before layoutRegions, which reads
     * headerRect.bottom. A null headerBounds keeps the previous header rect.
     */
    public final void setup(StringDecoder helper, RectF headerBounds) {
        if (helper == null) {
            throw new NullPointerException("elementHelper must not null ");
        }
        this.elementHelper = helper;
        this.rebuildElementViews();
        if (headerBounds != null) this.headerRect.set(headerBounds);
        this.layoutRegions();
    }

    public final boolean isInRightRegion(RectF rect) {
        return rect != null && rightRegion.contains(rect);
    }

    /**
     * A touch outside every cell counts as empty. Inside a cell it is empty only if no element
     * with the current temporary id is centred in that cell.
     */
    public final boolean isTouchOnEmpty(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        RectF rect = findCellRect(ev.getX(), ev.getY());
        if ((rect == null)) {
            return true;
        }
        DimenUtils element = findElementAt(rect);
        return null == element;
    }

    public final boolean isInTopRegion(RectF rect) {
        return rect != null && topRegion.contains(rect);
    }

    /**
     * Adds headerRect.bottom to the element centre's y to move it into cell coordinates. Example:
     * header bottom 50, element location (160,0,260,100) gives the point (210,100), which lies in
     * the cell (160,50,260,150). Returns the first match or null.
     */
    public final DimenUtils findElementAt(RectF rect) {
        if (rect == null) {
            return null;
        }
        // only elements whose id equals the temporary valid rect element id are considered
        Iterator<DimenUtils> iterator = SequencesKt.filter(CollectionsKt.asSequence(workspaceElements), new SameIdPredicate()).iterator();
        DimenUtils element;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            element = iterator.next();
        } while (!rect.contains((float) (element.getLocation().centerX()), (float) (element.getLocation().centerY()) + headerRect.bottom));
        return element;
    }

    public final boolean isInLeftRegion(RectF rect) {
        return rect != null && leftRegion.contains(rect);
    }

    /**
     * Finds the child by matching ids in list order. If no id matches, the index is -1, getChildAt
     * returns null and nothing changes.
     */
    public final void updateElementIcon(DimenUtils element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int position = 0;
        Collection<DimenUtils> list = workspaceElements;
        Iterator<?> iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            } else if (((DimenUtils) iterator.next()).getId() == element.getId()) {
                break;
            } else ++position;
        }
        View child = getChildAt(position);
        DragView elementView = child instanceof DragView ? (DragView) child : null;
        if (elementView != null) {
            elementView.setIcon(element.getCurrentIconState());
        }
    }

    /**
     * Rebuilds the 10 cells in a fixed order (0 to 2 top, 3 to 7 right, 8 to 9 left). The region
     * bounds below read those fixed indices, so the loop counts and order must stay in step with
     * them.
     */
    public final void layoutRegions() {
        if ((elementHelper == null)) {
            throw new NullPointerException("must invoke setup first");
        } else {
            int rightBorder = elementHelper.getTotalWidth();
            int cellSize = this.elementHelper.getItemSize();
            cellRects.clear();

            int i = 1;
            Context that = this.getContext();
            Intrinsics.checkNotNullExpressionValue(that, "context");
            // Horizontal gap between top cells, converted from 20dp to pixels for the device.
            float spacing = DisplayUtils.dpToPx(that, 20.0F);
            do {
                int i2 = i;
                ++i;
                RectF rect = new RectF();
                // The multiplier starts at 1, so the first cell is already offset by one cell and
                // one gap. Example: cellSize 100 and spacing 60 give lefts 160, 320 and 480, all
                // with top at the header bottom.
                rect.left = i2 * cellSize + i2 * spacing;
                rect.top = headerRect.bottom;
                rect.right = (rect.left + (float) cellSize);
                rect.bottom = (rect.top + (float) cellSize);
                cellRects.add(rect);

            } while (i < 4);

            topRegion.set(CollectionsKt.first(cellRects).left, CollectionsKt.first(cellRects).top, cellRects.get(2).right, CollectionsKt.first(cellRects).bottom);

            i = 0;
            do {
                ++i;
                RectF rect = new RectF();
                // Right-column cells sit flush with the helper's total width, and their rows start
                // one cell below the header. Example: cellSize 100, header bottom 50 gives tops
                // 150, 250, 350, 450 and 550.
                rect.left = (float) rightBorder - (float) cellSize;
                rect.top = i * cellSize + headerRect.bottom;
                rect.right = (float) rightBorder;
                rect.bottom = (rect.top + (float) (cellSize));
                cellRects.add(rect);

            } while (i < 5);

            rightRegion.set(cellRects.get(3).left, cellRects.get(3).top, cellRects.get(3).right, cellRects.get(7).bottom);

            i = 0;
            do {
                ++i;
                RectF rect = new RectF();
                // The left column is flush with x = 0, and its two rows also start one cell below
                // the header.
                rect.left = 0.0F;
                rect.top = i * cellSize + headerRect.bottom;
                rect.right = (float) cellSize;
                rect.bottom = (rect.top + (float) (cellSize));
                cellRects.add(rect);

            } while (i < 2);

            leftRegion.set(0.0F, cellRects.get(8).top, cellRects.get(8).right, cellRects.get(9).bottom);
        }

    }

    /**
     * Checks top, then left, then right; a rect inside none of them gives null. A cell copy from
     * findCellRect fits exactly one region.
     */
    public final String getRegionName(RectF rect) {
        if (isInTopRegion(rect)) {
            return "top";
        } else if (isInLeftRegion(rect)) {
            return "left";
        } else {
            return (isInRightRegion(rect) ? "right" : null);
        }
    }

    /**
     * Returns the first cell that contains the point. It returns a copy because callers such as
     * toRect shift the rect in place, which would otherwise move the stored cell.
     */
    public final RectF findCellRect(float x, float y) {
        RectF found = null;
        for (RectF rect : cellRects) {
            if (rect.contains(x, y)) {
                found = rect;
                break;
            }
        }
        return (found == null) ? null : new RectF(found);
    }

    // shifts the rect by the header height before rounding it out
    public final Rect toRect(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "rectF");
        // Changes the caller's rect. roundOut then gives the smallest integer Rect that encloses
        // it. Example: header bottom 50 and (160.4,50,260,150) become (160,0,260,100).
        rectF.offset(0.0F, -headerRect.bottom);
        Rect rect = new Rect();
        rectF.roundOut(rect);
        return rect;
    }

    public final void rebuildElementViews() {
        if (elementHelper == null) {
            throw new NullPointerException("must invoke setup first");
        } else {

            // The rotation of the current first child is read before the views are removed, so the
            // new views take on the same orientation.
            Collection<DimenUtils> collection = elementHelper.unselectedItems();
            View lastAddView = getChildAt(0);
            float lastRotation = (lastAddView == null) ? 0.0F : lastAddView.getRotation();
            // The *InLayout variant removes the views without requesting a layout itself; the
            // addView calls below still trigger one.
            this.removeAllViewsInLayout();
            workspaceElements.clear();
            if (!collection.isEmpty()) {
                workspaceElements.addAll(collection);

                int cellSize = elementHelper.getItemSize();

                int i = 0;
                int size = workspaceElements.size();
                if (0 < size) {
                    do {
                        int undoRedo = i;
                        ++i;
                        DimenUtils element = workspaceElements.get(undoRedo);
                        Intrinsics.checkNotNullExpressionValue(element, "mWorkspaceElements[i]");
                        Context that = getContext();
                        Intrinsics.checkNotNullExpressionValue(that, "context");
                        DragView progressBar = new DragView(that);
                        progressBar.setElementInfo(element);
                        progressBar.setIcon(element.getCurrentIconState());
                        // The element with id 20002 is never given the saved rotation.
                        if (element.getId() != 20002) {
                            progressBar.setRotation(lastRotation);
                        }

                        // Each view routes clicks and long clicks to this layout, which passes
                        // them to the listeners set from outside.
                        progressBar.setOnClickListener(this);
                        progressBar.setOnLongClickListener(this);
                        // Each child is cellSize by cellSize, the same size as one region cell.
                        addView(progressBar, cellSize, cellSize);

                    } while (i < size);
                }
            }
        }
    }

    /**
     * Slides the whole layout from targetY back to 0 over 200 ms and sets icon state 0 on the
     * element with id 20002. The view shows the new icon only when the animation ends. With no
     * such element, nothing happens.
     */
    public final void animateIn(float targetY) {
        // position of the element with id 20002, or -1 if there is none
        int index = 0;
        Iterator<DimenUtils> iterator = workspaceElements.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == 20002) {
                break;
            }
            index++;
        }
        // Copied into finals so the listener below can use the index and element after this method
        // returns.
        final int position = index;
        final DimenUtils element = CollectionsKt.getOrNull(workspaceElements, position);
        if (element == null) {
            return;
        }
        element.setIconState(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", targetY, 0.0F);
        animator.setDuration((long) 200);
        Intrinsics.checkNotNullExpressionValue(animator, "");
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                // The child is fetched again when the animation ends, so it is whichever view
                // holds that index at that time.
                View it = getChildAt(position);
                DragView elementView = it instanceof DragView ? (DragView) it : null;
                if (elementView != null) {
                    elementView.setIcon(element.getCurrentIconState());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }
        };
        animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * Mirrors animateIn: it slides from 0 to targetY, sets icon state 1, and runs animateEnd after
     * updating the icon. If there is no element with id 20002, it returns early and animateEnd is
     * never called.
     */
    public final void animateOut(float targetY, Function0<Unit> animateEnd) {
        Intrinsics.checkNotNullParameter(animateEnd, "animateEnd");
        // position of the element with id 20002, or -1 if there is none
        int index = 0;
        Iterator<DimenUtils> iterator = workspaceElements.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == 20002) {
                break;
            }
            index++;
        }
        final int position = index;
        final DimenUtils element = CollectionsKt.getOrNull(workspaceElements, position);
        if (element == null) {
            return;
        }
        element.setIconState(1);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0.0F, targetY);
        animator.setDuration((long) 200);
        Intrinsics.checkNotNullExpressionValue(animator, "");
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                View childAt = WorkspaceLayout.this.getChildAt(position);
                DragView elementView = childAt instanceof DragView ? (DragView) childAt : null;
                if (elementView != null) {
                    elementView.setIcon(element.getCurrentIconState());
                }
                // Called only from onAnimationEnd, after the icon has been refreshed.
                animateEnd.invoke();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }
        };
        animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * Turns every DragView child from rotation translationX to translationY (the screen's
     * orientation). Other children are left unchanged.
     */
    public final void translateChildren(float translationX, float translationY) {
        // Children that are not DragViews are skipped, so any other views added to this layout
        // keep their state.
        int count = getChildCount();
        if (count > 0) {
            int i = 0;
            do {
                int index = i;
                ++i;
                View child = getChildAt(index);
                if (child != null && child instanceof DragView) {
                    ((DragView) child).rotate(translationX, translationY);
                }

            } while (i < count);
        }

    }

    /**
     * An inner class rather than a static one, so matchesId reads the layout's
     * tempValidRectElementId at the moment the lazy sequence in findElementAt is walked.
     */
    final class SameIdPredicate extends Lambda implements Function1 {
        @Override
        public Object invoke(Object _body) {
            DimenUtils element = (DimenUtils) _body;
            return matchesId(element);
        }

        SameIdPredicate() {
            super(1);
        }

        public final boolean matchesId(DimenUtils it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return (it.getId() == WorkspaceLayout.this.getTempValidRectElementId());
        }
    }
}
