package app.camera.main.feature.widget.tip.popup;

import android.content.Context;

import app.display.hdr.device.widget.tip.popup.DialogBuilder;

/** Builds a tip shown next to a view, with an arrow pointing at it: the tip builder under the names this page calls. */
public class TipPopupBuilder extends DialogBuilder {

    public TipPopupBuilder(Context context) {
        super(context);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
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

    @Override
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
