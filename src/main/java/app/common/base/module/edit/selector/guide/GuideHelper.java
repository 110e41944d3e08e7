package app.common.base.module.edit.selector.guide;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.listener.base.CancelListener;

/**
 * The editor's tip bubbles: one guide at a time, shown under its target view. Each guide has a
 * flag bit; tapping the bubble runs the click listener, and any dismissal tells the cancel
 * listener.
 */
public final class GuideHelper {
    public static PopupWindow showing;

    public static void showGuide(Context context, View target, View.OnClickListener clickListener,
                                 CancelListener cancelListener, int flag, int offsetY) {
        if (target == null || target.getWindowToken() == null) return;
        dismissGuide();
        TextView tip = new TextView(context);
        tip.setText(R.string.template_guide_tip_39);
        tip.setTag(flag);
        PopupWindow popup = new PopupWindow(tip, -2, -2, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (showing == popup) showing = null;
            if (cancelListener != null) cancelListener.onCancel(null);
        });
        tip.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
            popup.dismiss();
        });
        showing = popup;
        popup.showAsDropDown(target, 0, offsetY);
    }

    public static void dismissGuide() {
        if (showing != null) {
            showing.dismiss();
        }
    }
}
