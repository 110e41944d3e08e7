/*
 * Shows a privacy prompt anchored to the bottom of the screen at full width, with cancel and
 * confirm buttons, and stores whether the user has accepted it. The static shouldShow reads an
 * integer from preferences shared across processes, and only the confirm button writes 1 to it, so
 * cancelling leaves the prompt due next time. Button clicks notify the optional listener before
 * dismiss runs, because dismiss clears that listener. Showing the dialog and each button click
 * also log an analytics event.
 */
package app.wallpaper.category.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.display.core.device.StringDecoder;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.wallpaper.core.ui.category.ListUtils;
import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;

public class PrivacyDialog extends Dialog {

    /**
     * May be null, in which case clicks only log and dismiss; it is cleared on every dismiss.
     */
    public OnActionListener listener;

    public PrivacyDialog(@NonNull Context context) {
        super(context, ListUtils.app_permission_dialog);
    }

    // The dialog is due while the stored flag is still 0.
    public static boolean shouldShow() {
        // Returns 0 when nothing has been stored yet, so a fresh install shows the prompt.
        int showCount = MultiProcessPrefs.getInt(AppInfo.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), 0);
        return showCount == 0;
    }

    public static void markShownFor(PrivacyDialog dialog) {
        dialog.markShown();
    }

    public final void markShown() {
        // Once 1 is stored, shouldShow returns false from any process.
        MultiProcessPrefs.putInt(AppInfo.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), 1);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            // After dismissal the dialog delivers no callbacks until setListener is called again.
            listener = null;
        }
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window == null) return;
        // Outside touches cannot close it, so the user has to use the buttons.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Uses the application context's display width, so the window spans the whole screen.
        layoutParams.width = AppInfo.getContext().getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.wallpaper_dialog_privacy);
        // Must run after setContentView, since the buttons are looked up in the inflated content.
        bindButtons();
    }

    @Override
    public void show() {
        app.display.hdr.device.analytics.EventTracker.trackPage(StringDecoder.decode(""));
        super.show();
    }

    public void setListener(OnActionListener MaskParams) {
        listener = MaskParams;
    }

    public final void bindButtons() {
        findViewById(IdResources.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Called before dismiss, which would otherwise null the listener first.
                    listener.onCancel();
                }
                app.display.hdr.device.analytics.EventTracker.trackDialog(StringDecoder.decode(""), null, StringDecoder.decode(""));
                dismiss();
            }
        });
        findViewById(IdResources.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                app.display.hdr.device.analytics.EventTracker.trackDialog(StringDecoder.decode(""), null, StringDecoder.decode(""));
                // Only confirm records acceptance; the cancel path above never does.
                markShownFor(PrivacyDialog.this);
                dismiss();
            }
        });
    }

    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

}
