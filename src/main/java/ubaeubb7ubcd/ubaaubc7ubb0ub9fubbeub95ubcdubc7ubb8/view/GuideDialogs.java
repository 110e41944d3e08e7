/*
 * Shows a full-window dialog that dims the screen except for a hole around a highlighted area,
 * with an optional guide layout on top. Builder collects the options, and build creates the
 * dialog, fills a MaskView with the hole, shape and listeners, and sets up the window. The static
 * current field is shared across builds, so a new guide can close the one still showing. A tap on
 * the mask runs the caller's listener first and then, when dismissible, closes the dialog.
 */
package ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.listener.base.CancelListener;

/**
 * A guide over the screen: a dim mask with a hole (of the given shape) around the highlighted
 * view, and the guide's own layout on top. A tap on the mask goes to the mask listener.
 */
public class GuideDialogs extends Dialog {

    /** The guide built last, for clearOld. */
    public static GuideDialogs current;

    public interface LayoutCallback {
        void onLayout(View root);
    }

    public interface MaskClickListener {
        void onMaskClick(MotionEvent event);
    }

    public GuideDialogs(Context context) {
        super(context);
    }

    /** The dim mask with its hole; taps on it go to the mask listener. */
    public static class MaskView extends FrameLayout {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF hole = new RectF();
        public ShapeType shape = ShapeType.RECTANGLE;
        public MaskClickListener maskClickListener;

        public MaskView(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; this turns it on so the mask gets painted.
            setWillNotDraw(false);
            // The software layer lets the CLEAR paint erase the dim colour drawn in this view to
            // transparent, so the content below shows through the hole.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fills the whole view with black at alpha 0xB3 (179 of 255, about 70 percent) before
            // the hole is cut.
            canvas.drawColor(Color.parseColor("#B3000000"));
            // An empty rect, as when setHighlight was never called, leaves the whole screen dimmed
            // with no hole.
            if (hole.isEmpty()) {
                return;
            }
            switch (shape) {
                case CIRCLE:
                    // The radius is half the larger side, so the circle covers the whole rect: a
                    // 100 by 60 hole gives radius 50, which reaches 20 px past its top and bottom.
                    canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2f, paint);
                    break;
                case ROUNDED_RECTANGLE:
                    // The corner radius is a quarter of the shorter side: a 100 by 60 hole gives
                    // 15.
                    float r = Math.min(hole.width(), hole.height()) / 4f;
                    canvas.drawRoundRect(hole, r, r, paint);
                    break;
                default:
                    canvas.drawRect(hole, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && maskClickListener != null) {
                maskClickListener.onMaskClick(event);
            }
            // Every touch is consumed so the gesture stays with the mask; the listener runs once
            // per tap, on ACTION_UP.
            return true;
        }
    }

    public static class Builder {
        private final Activity activity;
        private int layoutRes;
        private LayoutCallback layoutCallback;
        private ShapeType shape = ShapeType.RECTANGLE;
        private final RectF hole = new RectF();
        private MaskClickListener maskClickListener;
        private boolean dismissible;
        private boolean cancelable;
        private boolean fullScreen;
        private boolean clearOld;
        private boolean canceledOnTouch;
        private boolean focusable = true;
        private int position;
        private CancelListener owner;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutRes, LayoutCallback callback) {
            this.layoutRes = layoutRes;
            this.layoutCallback = callback;
            return this;
        }

        public Builder setShape(ShapeType shape) {
            this.shape = shape;
            return this;
        }

        /** The highlighted view by its centre and size, in window pixels. */
        public Builder setHighlight(int centerX, int centerY, int width, int height) {
            // Converts the centre and size to edges: centre (200, 300) with size 100 by 60 gives
            // left 150, top 270, right 250, bottom 330. Odd sizes keep their half pixel because
            // the halves are floats.
            hole.set(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
            return this;
        }

        public Builder setOnMaskClick(MaskClickListener listener) {
            this.maskClickListener = listener;
            return this;
        }

        /** A tap on the mask also closes the guide. */
        public Builder setDismissible() {
            this.dismissible = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The guide shown before this one is closed when this one is built. */
        public Builder clearOld() {
            this.clearOld = true;
            return this;
        }

        /** Whether a tap on the mask closes the guide. */
        public Builder setOutside(boolean outside) {
            // Writes the same flag as setDismissible, so whichever of the two is called last wins.
            this.dismissible = outside;
            return this;
        }

        public Builder setCanceledOnTouch(boolean canceledOnTouch) {
            this.canceledOnTouch = canceledOnTouch;
            return this;
        }

        /** Told when the guide closes, however it closes. */
        public Builder setOwner(CancelListener owner) {
            this.owner = owner;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Space in pixels kept free under the guide's layout. */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public GuideDialogs build() {
            // Only a guide that is still showing is dismissed; current is replaced either way just
            // below.
            if (clearOld && current != null && current.isShowing()) {
                current.dismiss();
            }
            final GuideDialogs dialog = new GuideDialogs(activity);
            current = dialog;
            dialog.setOwnerActivity(activity);
            // This must come before setContentView, because Android throws when a window feature
            // is requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            MaskView mask = new MaskView(activity);
            mask.shape = shape;
            // The rect is copied into the view's own rect, so later builder calls do not move this
            // dialog's hole.
            mask.hole.set(hole);
            mask.maskClickListener = event -> {
                if (maskClickListener != null) {
                    maskClickListener.onMaskClick(event);
                }
                if (dismissible) {
                    dialog.dismiss();
                }
            };
            if (layoutRes != 0) {
                // Inflated with the mask as parent so it gets the right layout params, but not
                // attached yet, so its padding can be changed before addView.
                View root = LayoutInflater.from(activity).inflate(layoutRes, mask, false);
                // Adds position to the layout's existing bottom padding, keeping that many pixels
                // free at its bottom.
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom() + position);
                mask.addView(root);
                if (layoutCallback != null) {
                    layoutCallback.onLayout(root);
                }
            }
            dialog.setContentView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouch);
            if (owner != null) {
                // Runs on every close, whether by a mask tap, a cancel or an explicit dismiss; the
                // owner is passed null, not the dialog.
                dialog.setOnDismissListener(d -> owner.onCancel(null));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background with MATCH_PARENT size lets the mask fill the
                // whole window with no dialog frame around it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                if (!focusable) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                if (fullScreen) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
            return dialog;
        }
    }
}
