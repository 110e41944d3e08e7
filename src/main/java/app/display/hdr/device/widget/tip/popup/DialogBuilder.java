package app.display.hdr.device.widget.tip.popup;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds a tip shown by an anchor view: its layout holding a text, its colour and corner radius, the
 * side of the anchor it opens on, the arrow pointing at the anchor, and how it goes away. The
 * cutout background page builds the same tip through TipPopupBuilder (this builder under its names)
 * with the same values in the same order, which names what each of these setters takes.
 */
public class DialogBuilder {
    public final Context context;
    public View anchor;
    public int gravity = Gravity.BOTTOM;
    public int backgroundColor;
    public int layoutId;
    public int textRes;
    public int arrowWidth;
    public int arrowHeight;
    public boolean arrowVisible;
    /** Where along the tip the arrow sits, 0 (start) to 1 (end). */
    public float arrowRatio;
    public int cornerRadiusRes;
    public boolean cancelable;
    public boolean dismissOnTouchOutside;
    public boolean autoDismiss;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setAnchor(View anchor) { this.anchor = anchor; }

    /** The side of the anchor the tip opens on, a Gravity (BOTTOM: under it). */
    public void setWidth(int gravity) { this.gravity = gravity; }

    public void setBackgroundColor(int color) { this.backgroundColor = color; }

    public void setLayout(int layoutId) { this.layoutId = layoutId; }

    public void setTitle(int textRes) { this.textRes = textRes; }

    public void setMarginTop(int arrowWidth) { this.arrowWidth = arrowWidth; }

    public void setMarginBottom(int arrowHeight) { this.arrowHeight = arrowHeight; }

    public void setCancelable(boolean arrowVisible) { this.arrowVisible = arrowVisible; }

    public void setDimAmount(float arrowRatio) { this.arrowRatio = arrowRatio; }

    public void setElevation(int cornerRadiusRes) { this.cornerRadiusRes = cornerRadiusRes; }

    public void setOutsideTouchable(boolean cancelable) { this.cancelable = cancelable; }

    public void setFocusable(boolean dismissOnTouchOutside) { this.dismissOnTouchOutside = dismissOnTouchOutside; }

    public void setDismissOnTouch(boolean autoDismiss) { this.autoDismiss = autoDismiss; }

    /** The tip as set up, ready to show. */
    public Tip container() {
        // The tip's layout is its text itself, or a frame the text goes into.
        View body = LayoutInflater.from(context).inflate(layoutId, null);
        TextView text = body instanceof TextView ? (TextView) body : new TextView(context);
        text.setText(textRes);
        if (body instanceof ViewGroup) ((ViewGroup) body).addView(text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(context.getResources().getDimension(cornerRadiusRes));
        body.setBackground(background);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        boolean below = gravity == Gravity.BOTTOM;
        if (arrowVisible) {
            // A triangle pointing at the anchor, placed along the tip by its ratio.
            Path path = new Path();
            path.moveTo(0, below ? arrowHeight : 0);
            path.lineTo(arrowWidth / 2f, below ? 0 : arrowHeight);
            path.lineTo(arrowWidth, below ? arrowHeight : 0);
            path.close();
            ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, arrowWidth, arrowHeight));
            triangle.getPaint().setColor(backgroundColor);
            ImageView arrow = new ImageView(context);
            arrow.setImageDrawable(triangle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
            params.gravity = arrowRatio >= 1f ? Gravity.END : arrowRatio <= 0f ? Gravity.START : Gravity.CENTER_HORIZONTAL;
            arrow.setLayoutParams(params);
            content.addView(arrow);
        }
        content.addView(body, below ? content.getChildCount() : 0);

        Tip tip = new Tip(content, anchor, below);
        tip.setOutsideTouchable(cancelable && dismissOnTouchOutside);
        tip.setFocusable(cancelable);
        if (autoDismiss) {
            content.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tip.dismiss();
                }
                return false;
            });
        }
        return tip;
    }

    /** The tip's window, shown under (or over) its anchor. */
    public static class Tip extends PopupWindow {
        public final View anchor;
        public final boolean below;

        public Tip(View content, View anchor, boolean below) {
            super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.anchor = anchor;
            this.below = below;
        }

        public void show() {
            if (below) {
                showAsDropDown(anchor);
            } else {
                getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
            }
        }
    }
}
