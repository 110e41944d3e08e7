package app.camera.module.feature.widget.tip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip bubble shown under an anchor view: the builder's layout with its text on a rounded,
 * coloured background.
 */
public class AppContext {

    public final DialogBuilder builder;
    public PopupWindow popup;

    public AppContext(DialogBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        DialogBuilder b = builder;
        View content = LayoutInflater.from(b.context).inflate(b.layoutRes, null);
        TextView text = content.findViewById(android.R.id.text1);
        if (text != null) {
            if (b.textRes != 0) text.setText(b.textRes);
            if (b.textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.textSize);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.color);
        background.setCornerRadius(b.radius);
        content.setBackground(background);
        popup = new PopupWindow(content, -2, -2, b.cancelable);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(b.outside);
        popup.showAsDropDown(b.anchor, 0, b.yOffset);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public static class DialogBuilder {
        public final Context context;
        public View anchor;
        public int yOffset;
        public int color;
        public int layoutRes;
        public int textRes;
        public int textSize;
        public int radius;
        public boolean cancelable;
        public float dimAmount;
        public int arrowSize;
        public boolean arrowVisible;
        public boolean shadow;
        public boolean outside;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public void anchor(View anchor) {
            this.anchor = anchor;
        }

        public void setYOffset(int yOffset) {
            this.yOffset = yOffset;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public void setTextRes(int textRes) {
            this.textRes = textRes;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
        }

        public void setArrowSize(int arrowSize) {
            this.arrowSize = arrowSize;
        }

        public void setArrowVisible(boolean arrowVisible) {
            this.arrowVisible = arrowVisible;
        }

        public void setShadow(boolean shadow) {
            this.shadow = shadow;
        }

        public void setOutside(boolean outside) {
            this.outside = outside;
        }

        public AppContext build() {
            return new AppContext(this);
        }
    }
}
