package app.display.hdr.device.widget.tip.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Builds a tip shown under an anchor view: its layout with a title, colour, size and margins. */
public class DialogBuilder {
    public final Context context;
    public View anchor;
    public int widthDp;
    public int backgroundColor;
    public int layoutId;
    public int titleRes;
    public int marginTop;
    public int marginBottom;
    public boolean cancelable;
    public float dimAmount;
    public int elevationRes;
    public boolean outsideTouchable;
    public boolean focusable;
    public boolean dismissOnTouch;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setAnchor(View anchor) { this.anchor = anchor; }

    public void setWidth(int widthDp) { this.widthDp = widthDp; }

    public void setBackgroundColor(int color) { this.backgroundColor = color; }

    public void setLayout(int layoutId) { this.layoutId = layoutId; }

    public void setTitle(int titleRes) { this.titleRes = titleRes; }

    public void setMarginTop(int px) { this.marginTop = px; }

    public void setMarginBottom(int px) { this.marginBottom = px; }

    public void setCancelable(boolean cancelable) { this.cancelable = cancelable; }

    public void setDimAmount(float dimAmount) { this.dimAmount = dimAmount; }

    public void setElevation(int dimenRes) { this.elevationRes = dimenRes; }

    public void setOutsideTouchable(boolean touchable) { this.outsideTouchable = touchable; }

    public void setFocusable(boolean focusable) { this.focusable = focusable; }

    public void setDismissOnTouch(boolean dismiss) { this.dismissOnTouch = dismiss; }

    /** The tip as set up so far, ready to show. */
    public Tip container() {
        ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setPadding(0, marginTop, 0, marginBottom);
        content.addView(title);
        content.setBackgroundColor(backgroundColor);
        float density = context.getResources().getDisplayMetrics().density;
        Tip tip = new Tip(content, (int) (widthDp * density), anchor);
        tip.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        tip.setElevation(context.getResources().getDimension(elevationRes));
        tip.setOutsideTouchable(cancelable && outsideTouchable);
        tip.setFocusable(focusable);
        if (dismissOnTouch) {
            content.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tip.dismiss();
                }
                return false;
            });
        }
        return tip;
    }

    /** The tip's window, shown under its anchor. */
    public static class Tip extends PopupWindow {
        public final View anchor;

        public Tip(View content, int width, View anchor) {
            super(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.anchor = anchor;
        }

        public void show() {
            showAsDropDown(anchor);
        }
    }
}
