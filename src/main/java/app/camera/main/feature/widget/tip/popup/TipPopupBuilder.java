package app.camera.main.feature.widget.tip.popup;

import android.content.Context;
import android.view.View;

/** Builds a tip shown next to a view, with an arrow pointing at it. */
public class TipPopupBuilder {
    public final Context context;
    public View anchor;
    public int gravity;
    public int backgroundColor;
    public int layoutRes;
    public int textRes;
    public int arrowWidth;
    public int arrowHeight;
    public boolean arrowVisible;
    public float arrowRatio;
    public int cornerRadiusRes;
    public boolean cancelable;
    public boolean dismissOnTouchOutside;
    public boolean autoDismiss;

    public TipPopupBuilder(Context context) {
        this.context = context;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setText(int textRes) {
        this.textRes = textRes;
    }

    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
    }

    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    public void setArrowRatio(float arrowRatio) {
        this.arrowRatio = arrowRatio;
    }

    public void setCornerRadiusRes(int cornerRadiusRes) {
        this.cornerRadiusRes = cornerRadiusRes;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public TipPopup build() {
        return new TipPopup(this);
    }
}
