/*
 * Builds a custom full-width toast with a message and top padding. A single static Toast is
 * reused, so a new message cancels any toast still showing.
 */
package app.ui.preview.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.base.photo.gallery.display.DisplayUtils;
import app.res.ResIds;
import app.res.ResLayouts;

public class ToastHelper {

    /**
     * Shared across all callers; it holds the most recently made toast.
     */
    public static Toast toast;

    @CheckResult
    public static Toast makeToast(@NonNull Context context, @NonNull String msg, int duration, int paddingTop) {
        if (toast == null) {
            toast = new Toast(context);
        } else {
            // Cancelling first stops the previous toast before a new one replaces it.
            toast.cancel();
            toast = null;
            toast = new Toast(context);
        }

        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResLayouts.layout_toast_album_select_max, null);
        // paddingTop pushes the text down inside the full-screen toast.
        inflate.setPadding(0, paddingTop, 0, 0);

        TextView textView = (TextView) inflate.findViewById(ResIds.toast_text);
        textView.setText(msg);

        toast.setView(inflate);
        toast.setDuration(duration);
        // FILL gravity stretches the toast across the screen, with zero offsets.
        toast.setGravity(Gravity.FILL, 0, 0);

        // ✅ Fix the width to full screen width
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) DisplayUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        toast.getView().setLayoutParams(layoutParams);

        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        return toast;
    }
}
