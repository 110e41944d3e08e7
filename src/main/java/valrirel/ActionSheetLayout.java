/*
 * Hosts a two-part element sheet: a top sheet, a bottom workspace, a drag overlay and a hint
 * label, all taken from the inflated layout and wired to one shared StringDecoder helper. Clicks
 * and long clicks from elements in both sheets come back to this class. Clicks are throttled, play
 * a bounce, and are routed by element id. Most routes advance the element's icon state through
 * dispatchToSheet, redraw the sheet that owns it, and report the new state to the PanelController.
 * toggleExpanded switches between the expanded and collapsed states and is reused by back
 * handling, close and top-sheet toggling.
 */
package valrirel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.camera.order.ScanThrottle;
import app.common.core.main.DisplayUtils;
import app.camera.topsheet.DimenUtils;
import app.camera.topsheet.PanelController;
import app.camera.topsheet.StringDecoder;

public final class ActionSheetLayout extends FrameLayout implements View.OnLongClickListener, View.OnClickListener {
    public StringDecoder sheetHelper;
    public PanelController panelController;
    public DragOverlayView dragOverlay;
    public TopSheetLayout topSheet;
    public WorkspaceLayout bottomSheet;
    public View topSpacer;
    public TextView hintView;
    /**
     * Whether the top sheet is in its expanded state; only toggleExpanded changes it, and it gates
     * both dragging and the collapse-first steps of several routes.
     */
    public boolean topExpanded;
    /**
     * Last nonzero screen y of this layout, recorded by updateTopOffset.
     */
    public int lastTopOffset = 0;

    public ActionSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.a6g, this);
        // The helper must exist before initSheetHeights, which skips setup while it is null, and
        // before the child setup calls, so every child gets this same instance.
        sheetHelper = new StringDecoder(this);
        initSheetHeights();

        this.dragOverlay = findViewById(R.id.o0);
        if (dragOverlay != null) {
            dragOverlay.setup(this, sheetHelper);
        }

        this.topSheet = findViewById(R.id.element_top_sheet);
        if (topSheet != null) {
            topSheet.setup(sheetHelper);
            topSheet.setElementClickListener(this);
            topSheet.setElementLongClickListener(this);
        }

        this.topSpacer = findViewById(R.id.b7x);
        if (topSpacer != null) {
            ViewGroup.LayoutParams params = topSpacer.getLayoutParams();
            // The spacer is sized to the top sheet's rect height, falling back to 0 when there is
            // no top sheet or no rect.
            RectF topSheetRectF = topSheet != null ? topSheet.getTopSheetRectF() : null;
            Float sheetHeight = topSheetRectF != null ? topSheetRectF.height() : null;
            int spacerHeight = sheetHeight != null ? (int) sheetHeight.floatValue() : 0;
            params.height = spacerHeight;
        }

        this.bottomSheet = findViewById(R.id.element_workspace);
        if (bottomSheet != null) {
            // The bottom sheet receives the top sheet's rect, which may be null here.
            bottomSheet.setup(sheetHelper, topSheet != null ? topSheet.getTopSheetRectF() : null);
            bottomSheet.setElementClickListener(this);
            bottomSheet.setElementLongClickListener(this);
        }

        this.hintView = findViewById(R.id.ayf);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Posted so the global visible rect is read after layout has placed this view, not during
        // inflation.
        post(() -> updateTopOffset(this));
    }

    public static final void updateTopOffset(ActionSheetLayout layout) {
        Rect rect = new Rect();
        layout.getGlobalVisibleRect(rect);
        // A top of 0 is ignored, so the helper and lastTopOffset keep their previous values.
        if (rect.top != 0) {
            if (layout.sheetHelper != null) {
                layout.sheetHelper.setOffsetY(rect.top);
            }
            layout.lastTopOffset = rect.top;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sheetHelper != null) {
            sheetHelper.refresh();
        }
    }

    public final void setElementClickListener(PanelController listener) {
        this.panelController = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        DragView dragView = view instanceof DragView ? (DragView) view : null;
        DimenUtils info = dragView != null ? dragView.getElementInfo() : null;
        if (info == null) {
            return false;
        }

        boolean dragStarted = false;
        // A drag starts only while expanded and for unlocked elements; returning false leaves the
        // long click unconsumed.
        if (topExpanded && !info.isLock()) {
            if (dragOverlay != null) {
                dragStarted = dragOverlay.beginDrag((DragView) view);
            }
        }
        return dragStarted;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped whenever ScanThrottle.allow with a 500 ms window returns false,
        // before any bounce or routing.
        if (!ScanThrottle.allow(500L)) {
            return;
        }

        DragView dragView = view instanceof DragView ? (DragView) view : null;
        DimenUtils info = dragView != null ? dragView.getElementInfo() : null;
        if (info == null) {
            return;
        }

        if (sheetHelper != null) {
            // The bounce plays for every click with element info, including ids that match no
            // case.
            sheetHelper.animateBounce(view, false, null);
        }

        // Ids without a case, such as 20010, get only the bounce.
        switch (info.getId()) {
            case 20001: {
                if (panelController == null) {
                    return;
                }
                panelController.onOpenAlbum();
                return;
            }
            case 20002: {
                toggleExpanded();
                return;
            }
            case 20003: {
                showItem(info);
                return;
            }
            case 20004: {
                toggleTopSheet();
                return;
            }
            case 20005: {
                updateSelection(info);
                return;
            }
            case 20006: {
                onItemToggled(info);
                return;
            }
            case 20007: {
                onItemMoved(info);
                return;
            }
            case 20008: {
                onItemSwitched(info);
                return;
            }
            case 20009: {
                onSheetClosed();
                return;
            }
            case 20011: {
                onItemTapped(info);
                return;
            }
            default:
                return;
        }
    }

    public final void initSheetHeights() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // Example: a 1080 px wide screen at a density where 20 dp is 60 px gives (1080 - 60 * 4) /
        // 5 = 168, which is passed to the helper with the screen width.
        int sheetHeight = (int) ((screenWidth - app.ui.base.DisplayUtils.dpToPx(getContext(), 20.0f) * 4) / 5.0f);
        if (sheetHelper != null) {
            sheetHelper.setup(screenWidth, sheetHeight);
        }
    }

    public final void toggleExpanded() {
        // Without a top sheet rect nothing happens, and topExpanded stays as it was.
        RectF sheetRectF = topSheet != null ? topSheet.getTopSheetRectF() : null;
        if (sheetRectF == null) {
            return;
        }

        boolean expand = !topExpanded;
        if (panelController != null) {
            // The controller learns the new state and the rect height truncated to int before any
            // animation runs.
            panelController.onToggleExpanded(expand, (int) sheetRectF.height());
        }

        // Expanding shows the top sheet and spacer only once the bottom sheet's exit animation
        // calls ExpandCallback; collapsing hides them at once and then animates the bottom sheet
        // back in.
        if (expand) {
            if (bottomSheet != null) {
                bottomSheet.animateOut(sheetRectF.height(), new ExpandCallback());
            }
        } else {
            if (topSheet != null) {
                topSheet.hide();
            }
            if (topSpacer != null) {
                topSpacer.setVisibility(View.GONE);
            }
            if (bottomSheet != null) {
                bottomSheet.animateIn(sheetRectF.height());
            }
        }

        // The flag flips right away, even though the expanded views appear later in the callback.
        topExpanded = expand;
    }

    /**
     * Both sheets get the same progress and total, and each call starts a new 300 ms animator
     * rotating the hint view from progress to total degrees.
     */
    public final void onSheetSlide(float progress, float total) {
        if (topSheet != null) {
            topSheet.moveChildren(progress, total);
        }
        if (bottomSheet != null) {
            bottomSheet.translateChildren(progress, total);
        }
        if (hintView != null) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(hintView, "rotation", progress, total);
            rotation.setDuration(300L);
            rotation.start();
        }
    }

    /**
     * Returns false when back was used to collapse the top sheet; true tells the caller to handle
     * back itself.
     */
    public final boolean handleBack() {
        if (topExpanded) {
            toggleExpanded();
            return false;
        }
        return true;
    }

    public final void onItemMoved(DimenUtils info) {
        int value = dispatchToSheet(info);
        if (panelController != null) {
            panelController.onMove(value);
        }
    }

    public final void onItemToggled(DimenUtils info) {
        int value = dispatchToSheet(info);
        if (panelController != null) {
            panelController.onToggleItem(value);
        }
    }

    public final void onItemTapped(DimenUtils info) {
        showHint();
        int value = dispatchToSheet(info);
        if (panelController != null) {
            panelController.onItemTapped(value);
        }
    }

    public final void updateSelection(DimenUtils info) {
        int value = dispatchToSheet(info);
        if (panelController != null) {
            // An icon state of 1 becomes true and any other state becomes false.
            panelController.onSelect(value == 1);
        }
    }

    public final void onItemSwitched(DimenUtils info) {
        int value = dispatchToSheet(info);
        if (panelController != null) {
            panelController.onSwitch(value == 1);
        }
    }

    public final void toggleTopSheet() {
        // Collapses first when expanded, so the controller is notified with the sheet already
        // closing.
        if (topExpanded) {
            toggleExpanded();
        }
        if (panelController != null) {
            panelController.onToggleTop();
        }
    }

    public final void showItem(DimenUtils info) {
        dispatchToSheet(info);
        if (panelController != null) {
            panelController.onShown();
        }
    }

    /**
     * Takes the element's next index, stores it as its icon state, redraws it in the sheet chosen
     * by isInTopSheet, refreshes the helper, and returns that index for callers to forward.
     */
    public final int dispatchToSheet(DimenUtils info) {
        int order = info.getNextIndex();
        info.setIconState(order);

        if (info.isInTopSheet()) {
            if (topSheet != null) {
                topSheet.notifyElementChange(info);
            }
        } else {
            if (bottomSheet != null) {
                bottomSheet.updateElementIcon(info);
            }
        }

        if (sheetHelper != null) {
            sheetHelper.refresh();
        }
        return order;
    }

    public static final void hideHint(ActionSheetLayout layout) {
        if (layout.hintView != null) {
            layout.hintView.setVisibility(View.GONE);
        }
    }

    public final void showHint() {
        // The hint appears only while the prefs allow it. The flag is written as false right after
        // the hint is shown, and hideHint hides the label 3 s later.
        if (!StringDecoder.hintPrefs.shouldShow()) {
            return;
        }

        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        StringDecoder.hintPrefs.setShown(false);
        postDelayed(() -> hideHint(this), 3000L);
    }

    public final void setTopSheetVisible(boolean visible) {
        if (topSheet != null) {
            topSheet.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void onSheetClosed() {
        if (topExpanded) {
            toggleExpanded();
        }
        if (panelController != null) {
            panelController.onClose();
        }
    }

    /**
     * Scans the helper's items in order and takes the first one whose id equals type. Returns its
     * icon state, or 0 when there is no helper or no match, which looks the same as a real state
     * of 0.
     */
    public final int findItemValue(int type) {
        Iterable items = sheetHelper != null ? sheetHelper.getItems() : null;
        DimenUtils match = null;
        if (items != null) {
            for (Object item : items) {
                if (((DimenUtils) item).getId() == type) {
                    match = (DimenUtils) item;
                    break;
                }
            }
        }
        return match != null ? match.getIconState() : 0;
    }

    // Callback handed to the bottom sheet's expand call; shows the top sheet and its spacer.
    private final class ExpandCallback extends Lambda implements Function0 {
        ExpandCallback() {
            // A Kotlin Lambda records its arity; Function0 takes no arguments, hence 0.
            super(0);
        }

        @Override
        public Object invoke() {
            onExpanded();
            // Function0 must return a value, so the Kotlin Unit singleton is returned.
            return Unit.INSTANCE;
        }

        private final void onExpanded() {
            if (topSheet != null) {
                topSheet.show();
            }
            if (topSpacer != null) {
                topSpacer.setVisibility(View.VISIBLE);
            }
        }
    }
}
