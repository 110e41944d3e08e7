/*
 * Builds a non-cancelable AlertDialog from an inflated layout and routes its two buttons to a
 * ConfirmListener. The constructor does all the setup: it inflates the layout, styles the window,
 * fills the text views and attaches click handlers. Each button calls the listener, then
 * dismisses; show and dismiss delegate to DialogUtils, and isShowing reads the dialog directly.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.filter.camera.bitmap.util.DensityUtils;
import app.bitmap.util.DialogUtils;
import app.filter.camera.util.ImageLoader2;
import app.filter.camera.util.Layer;

/**
 * Non-cancelable dialog with a title, an optional description, a confirm and a close button.
 */
public class ConfirmDialog {

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Public and reassignable; the click handlers read it at click time, so a later assignment
     * takes effect.
     */
    public ConfirmListener listener;
    public AlertDialog dialog;
    public TextView confirmButton;
    public ConfirmDialog(Context context, CharSequence title, CharSequence desc, ConfirmListener confirmListener) {
        this.listener = confirmListener;
        View layout = LayoutInflater.from(context).inflate(Layer.layout_dialog_common_confirm, null, false);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .create();
        // Back presses and outside touches cannot close it, so closing relies on the buttons or a
        // call to dismiss.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // A transparent background lets the layout draw its own shape, and 26 dp of side
            // padding keeps it off the screen edges.
            dialog.getWindow().getDecorView().setPadding(DensityUtils.dpToPx(context, 26.0F), 0,
                    DensityUtils.dpToPx(context, 26.0F), 0);
        }

        TextView titleView = layout.findViewById(ImageLoader2.common_confirm_dialog_title);
        titleView.setText(title);

        // A null or empty description hides the view entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(desc)) {
            layout.findViewById(ImageLoader2.common_confirm_dialog_desc).setVisibility(View.GONE);
        } else {
            TextView descView = layout.findViewById(ImageLoader2.common_confirm_dialog_desc);
            descView.setText(desc);
        }

        confirmButton = layout.findViewById(ImageLoader2.common_confirm_dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the click does nothing, and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        });

        View cancelButton = layout.findViewById(ImageLoader2.common_confirm_dialog_close);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
            }
        });
    }

    public boolean isShowing() {
        Dialog current = dialog;
        return current != null && current.isShowing();
    }

    public void dismiss() {
        DialogUtils.dismiss(dialog);
    }

    public void show() {
        DialogUtils.show(dialog);
    }

}
