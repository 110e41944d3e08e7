/*
 * Centered, full-width dialog with confirm and close buttons that report to a Listener2 and then
 * dismiss. The constructor sets the content first, then sizes the window, then looks up the views.
 * The order matters because initViews needs the inflated layout. The caller then sets the title
 * image and description text through resource ids.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.camera.order.ScanThrottle;
import app.camera.main.res.Layer;
import app.camera.main.res.ImageLoader2;
import app.camera.main.res.DimenUtils;
import app.bitmap.util.DialogUtils;

/**
 * The dialog itself is the click handler for both buttons.
 */
public class ResourceNotSupportDialog extends Dialog implements View.OnClickListener {

    public ImageView imgTitle;
    public TextView descView;
    public ResourceNotSupportDialog.Listener2 listener;

    public ResourceNotSupportDialog(@NonNull Context context) {
        super(context, DimenUtils.dialog);
        setContentView(Layer.resource_not_support_dialog_layout);
        setupWindow();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back dismisses because setupWindow makes the dialog cancelable, and then onClose is
        // reported just as for the close button.
        super.onBackPressed();
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImageLoader2.confirm_btn) {
            // When ScanThrottle.allow() returns false, the click is dropped before dismissing, so
            // a throttled tap neither calls the listener nor closes the dialog.
            if (!ScanThrottle.allow()) {
                return;
            }
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == ImageLoader2.close_btn) {
            if (!ScanThrottle.allow()) {
                return;
            }
            if (listener != null) {
                listener.onClose();
            }
        }

        // Reached for both buttons after the listener call, and also for any other view id routed
        // here, which dismisses with no callback.
        DialogUtils.dismiss(this);
    }

    public void setTitleImage(int resResId) {
        // Does nothing if the layout had no img_title view; setDescText behaves the same for
        // desc_view.
        if (imgTitle != null) {
            imgTitle.setImageResource(resResId);
        }
    }

    public void setDescText(int resResId) {
        if (descView != null) {
            descView.setText(resResId);
        }
    }

    public final void initViews() {
        findViewById(ImageLoader2.confirm_btn).setOnClickListener(this);
        findViewById(ImageLoader2.close_btn).setOnClickListener(this);

        descView = findViewById(ImageLoader2.desc_view);
        imgTitle = findViewById(ImageLoader2.img_title);
    }

    public final void setupWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }

        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(DimenUtils.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Outside taps are ignored, but back still cancels and so reaches onBackPressed.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void setListener(ResourceNotSupportDialog.Listener2 listener) {
        this.listener = listener;
    }

    public interface Listener2 {
        void onConfirm();

        void onClose();
    }
}
