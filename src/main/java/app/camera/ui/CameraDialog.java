/*
 * Shows a full-width dialog pinned to the top of the screen, with a title, message and icon, and
 * reports its lifecycle to an optional Listener2. The constructor inflates the content view.
 * onCreate attaches that view, configures the window and calls bindViews, which fills the texts
 * and wires the click handlers. A tap on the content sets confirmed, and onStop later passes that
 * flag to onDismiss. showTimed shows the dialog and schedules dismissSafely after a remotely
 * configured delay.
 */
package app.camera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.StringDecryptor;
import app.payment.config.RemoteConfig;
import app.resource.hdr.Encodings.dialog.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class CameraDialog extends AppContext {

    /**
     * Stays null until setListener is called, and every callback site null-checks it.
     */
    public CameraDialog.Listener2 listener;
    /**
     * Only onConfirm sets this, and nothing resets it, so one content tap makes every later
     * onDismiss report true.
     */
    public boolean confirmed;
    public final Activity activity;
    public final String title;
    public final String message;
    public final int iconRes;
    public View contentView;

    static {
        StringDecryptor.decrypt("");
    }

    public CameraDialog(Activity activity, String title, String message, @DrawableRes int iconRes) {
        super(activity, R.style.yf);
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.iconRes = iconRes;
        // Inflated with a null parent, so the views exist now, but findViewById only finds them
        // after onCreate calls setContentView.
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.x8, null);
    }

    /**
     * Returns this for chaining, for example setListener(l).showTimed(). Set the listener before
     * showing, because show calls onShow right away.
     */
    public final CameraDialog setListener(CameraDialog.Listener2 listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
        // Top-aligned, full-width, non-focusable window
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
        Window window2 = getWindow();
        WindowManager.LayoutParams layoutParams = window2 != null ? window2.getAttributes() : null;
        if (layoutParams != null) {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the width and is as
            // tall as its content.
            layoutParams.width = -1;
        }
        if (layoutParams != null) {
            layoutParams.height = -2;
        }
        if (layoutParams != null) {
            // Plain assignment replaces any flags already set with 8 (FLAG_NOT_FOCUSABLE) alone,
            // instead of adding to them.
            layoutParams.flags = 8;
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // The edited params only take effect once they are written back here.
            window3.setAttributes(layoutParams);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setWindowAnimations(R.style.y4);
        }
        // Together with setCancelable(false) and the empty onBackPressed, the dialog closes only
        // through the close icon, the timer or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        bindViews();
        setCancelable(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindViews() {
        TextView tvTitle = (TextView) findViewById(R.id.b4c);
        TextView tvMessage = (TextView) findViewById(R.id.ayc);
        // An empty title or message leaves the layout's own text in place.
        if (this.title.length() > 0 && tvTitle != null) {
            tvTitle.setText(this.title);
        }
        if (this.message.length() > 0 && tvMessage != null) {
            tvMessage.setText(this.message);
        }
        ImageView ivClose = (ImageView) findViewById(R.id.jc);
        if (ivClose != null) {
            // The close icon dismisses without setting confirmed, so onDismiss reports false
            // unless the content was tapped first.
            ivClose.setOnClickListener(v -> onCancel(this, v));
        }
        ImageView ivAppIcon = (ImageView) findViewById(R.id.b90);
        if (ivAppIcon != null) {
            ivAppIcon.setImageDrawable(getContext().getDrawable(this.iconRes));
        }
        if (contentView != null) {
            // A tap on the content confirms but does not close the dialog.
            contentView.setOnClickListener(v2 -> onConfirm(this, v2));
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped when the owning activity is finishing or destroyed, or when the
        // dialog is not showing. This makes a second call, such as the timer firing after the
        // close icon, do nothing.
        if (!getActivity().isFinishing() && !getActivity().isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // onShow fires only after super.show returns, so on the first show onCreate and bindViews
        // have already run.
        CameraDialog.Listener2 listener = this.listener;
        if (listener != null) {
            listener.onShow();
        }
    }

    public final void showTimed() {
        // A call while the dialog is already showing neither shows it again nor starts another
        // timer. A delay of 5 seconds, for example, becomes 5000 ms on the main looper.
        if (!isShowing()) {
            show();
            // Auto-dismiss after the configured number of seconds
            new Handler(Looper.getMainLooper()).postDelayed(() -> dismissSafely(this), RemoteConfig.getDismissDelaySeconds() * 1000L);
        }
    }

    @Override
    public void onStop() {
        // onStop runs when the dialog is dismissed, so the listener gets the confirmed flag as it
        // stood at close time.
        super.onStop();
        CameraDialog.Listener2 listener = this.listener;
        if (listener != null) {
            listener.onDismiss(this.confirmed);
        }
    }

    @Override
    public void onBackPressed() {
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public interface Listener2 {
        void onClick();
        void onShow();
        void onDismiss(boolean confirmed);
    }

    /**
     * The listener's onClick runs before the flag is set, so it still sees confirmed as false.
     */
    public static final void onConfirm(CameraDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        CameraDialog.Listener2 listener = dialog.listener;
        if (listener != null) {
            listener.onClick();
        }
        dialog.confirmed = true;
    }

    public static final void onCancel(CameraDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        dialog.dismiss();
    }

    /**
     * The timer can fire after the user has already closed the dialog, and the isShowing check
     * makes that case do nothing.
     */
    public static final void dismissSafely(CameraDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
