/*
 * Shows a small action menu in a PopupWindow, centred horizontally over an anchor view and placed
 * just above it. The three menu rows forward taps to a StateCallback (detail, rename, set-as) and
 * then dismiss the popup. The live window is kept in popupWindow so the static click handlers can
 * dismiss it. The dismiss listener clears that field, so it is non-null only while a menu is
 * showing.
 */
package app.ui.preview.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.res.ResIds;
import app.res.ResLayouts;

public final class PreviewMenuPopup {

    public PopupWindow popupWindow;

    /**
     * The callback may be null; taps then only close the menu. Each call builds a new window and
     * overwrites popupWindow without dismissing any earlier one.
     */
    public final void show(View v, StateCallback mCallback) {
        final View contentView = LayoutInflater.from(v.getContext()).inflate(ResLayouts.dialog_preview_menu, null);
        // The content has no parent yet, so it is measured unconstrained to learn its natural size
        // before positioning.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int menuWidth = contentView.getMeasuredWidth();
        int menuHeight = contentView.getMeasuredHeight();

        View rlPreviewDetail = contentView.findViewById(ResIds.rl_preview_detail);
        if (rlPreviewDetail != null) {
            // Rows missing from the layout are skipped, so only the rows that exist get handlers.
            rlPreviewDetail.setOnClickListener(view -> onDetailClicked(mCallback, this, view));
        }
        View rlPreviewRename = contentView.findViewById(ResIds.rl_preview_rename);
        if (rlPreviewRename != null) {
            rlPreviewRename.setOnClickListener(view -> onRenameClicked(mCallback, this, view));
        }
        View rlSetAs = contentView.findViewById(ResIds.rl_preview_set_as);
        if (rlSetAs != null) {
            rlSetAs.setOnClickListener(view -> onSetAsClicked(mCallback, this, view));
        }
        // -2 is WRAP_CONTENT for both sizes; true makes the window focusable so it takes input
        // while open.
        PopupWindow $this$apply = new PopupWindow(contentView, -2, -2, true);
        // A non-null background lets outside touches dismiss the window.
        $this$apply.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        $this$apply.setOutsideTouchable(true);
        $this$apply.setTouchable(true);
        $this$apply.getContentView().setFocusableInTouchMode(true);
        // Clearing the field here covers every way the window closes, including outside taps.
        $this$apply.setOnDismissListener(() -> onDismissed(this));

        // 获取锚点 View 在屏幕上的位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // 计算菜单显示位置（紧挨着锚点）
        int popupX = location[0] + (v.getWidth() / 2) - (menuWidth / 2);
        // Anchor top at y=500 with menu height 80 gives y=420, so the menu's bottom edge meets the
        // anchor's top.
        int popupY = location[1] - menuHeight; // 在锚点上方弹出

        // 显示 PopupWindow
        $this$apply.showAtLocation(v, 0, popupX, popupY);
        this.popupWindow = $this$apply;
    }

    /**
     * Runs the callback first, then closes the menu; the null check covers a window already
     * dismissed.
     */
    public static final void onDetailClicked(StateCallback $callback, PreviewMenuPopup this$0, View view) {
        if ($callback != null) {
            $callback.onDetail();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static final void onRenameClicked(StateCallback $callback, PreviewMenuPopup this$0, View view) {
        if ($callback != null) {
            $callback.onRename();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static final void onSetAsClicked(StateCallback $callback, PreviewMenuPopup this$0, View view) {
        if ($callback != null) {
            $callback.onSet();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static final void onDismissed(PreviewMenuPopup this$0) {
        this$0.popupWindow = null;
    }
}
