package app.camera.main.feature.widget.tip.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A tip shown next to its anchor, as its builder set it up. */
public class TipPopup {
    public final TipPopupBuilder builder;
    public PopupWindow window;

    public TipPopup(TipPopupBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        if (content instanceof TextView && builder.textRes != 0) {
            ((TextView) content).setText(builder.textRes);
        }
        content.setBackground(new ColorDrawable(builder.backgroundColor));
        window = new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(builder.dismissOnTouchOutside);
        if (builder.gravity == Gravity.BOTTOM) {
            window.showAsDropDown(builder.anchor);
        } else {
            window.showAsDropDown(builder.anchor, 0, -builder.anchor.getHeight());
        }
    }
}
