/*
 * Shows an update dialog with an optional icon, title, content text and a positive button, plus a
 * progress area that starts hidden. Callers configure it through setters that return the dialog,
 * so calls can be chained. Pressing the positive button normally runs the listener and closes the
 * dialog. For an APK update whose source is "apk", it instead hides the button row and reveals the
 * progress area, keeping the dialog open. setProgress then drives the bar and label and closes the
 * dialog at 100.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.notify.UpgradeActivity;
import app.permission.prompt.AppUpdateReceiver;
import app.update3.ColorIds;
import app.update3.DrawableIds;
import app.update3.IdResources;
import app.update3.LayoutRes;

public class ProgressDialog2 extends Dialog {

    public final ProgressBar progressBar;
    public final TextView progressText;
    public final RelativeLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView contentView;
    public final Button negativeButton;
    public final Button positiveButton;
    public final LinearLayout buttonContainer;
    public int accentColor;

    /**
     * The icon, title, both buttons and the progress layout all start hidden; each setter reveals
     * only the part the caller configures.
     */
    public ProgressDialog2(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(1);
            window.setBackgroundDrawableResource(DrawableIds.nox_dialog_bg);
            window.setDimAmount(0.6f);
        }
        // Resolved once here and applied only when setPositiveButton is asked to highlight the
        // button.
        this.accentColor = ContextCompat.getColor(context, ColorIds.app_update_accent_color);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutRes.nox_dialog);
        iconView = (ImageView) findViewById(IdResources.dialog_img);
        iconView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(IdResources.dialog_title);
        titleView.setVisibility(View.GONE);
        contentView = (TextView) findViewById(IdResources.dialog_content);
        buttonContainer = (LinearLayout) findViewById(IdResources.common_dialog_button_container);
        negativeButton = (Button) findViewById(IdResources.dialog_neg_button);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) findViewById(IdResources.dialog_pos_button);
        positiveButton.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(IdResources.nox_dialog_progressBar);
        progressText = (TextView) findViewById(IdResources.nox_dialog_progressText);
        rootLayout = (RelativeLayout) findViewById(IdResources.nox_dialog_rl);
        rootLayout.setVisibility(View.GONE);
        getWindow().setType(2);
    }

    /**
     * When z is false the button keeps the text color from the layout.
     */
    public ProgressDialog2 setPositiveButton(@NonNull CharSequence charSequence, boolean z, final DialogInterface.OnClickListener onClickListener) {
        this.positiveButton.setVisibility(View.VISIBLE);
        this.positiveButton.setText(charSequence);
        if (z) {
            this.positiveButton.setTextColor(this.accentColor);
        }
        this.positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a null listener the progress view is never revealed, yet the dismissal test
                // below still applies, so for an apk-sourced APK update the dialog stays open with
                // its buttons showing.
                if (onClickListener != null) {
                    // For an APK update the dialog stays open and switches to the progress view
                    if (AppUpdateReceiver.getInstance().getUpdateManager().isApkUpdate() && "apk".equals(UpgradeActivity.getSource())) {
                        // The switch to the progress view happens before the listener runs, so the
                        // listener already sees the dialog in progress mode.
                        getButtonContainer(ProgressDialog2.this).setVisibility(View.GONE);
                        getRootLayout(ProgressDialog2.this).setVisibility(View.VISIBLE);
                    }
                    onClickListener.onClick(ProgressDialog2.this, -1);
                }
                // Negation of the test above. For example, an APK update whose source is not "apk"
                // is dismissed right after its listener runs.
                if (!AppUpdateReceiver.getInstance().getUpdateManager().isApkUpdate() || !"apk".equals(UpgradeActivity.getSource())) {
                    ProgressDialog2.this.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Expects a percentage. At 100 the dialog is dismissed first, and the bar and label still
     * update to 100 and "100%". Another value, such as 42, shows "42%" and leaves the dialog open.
     */
    public void setProgress(int i) {
        if (i == 100) {
            dismiss();
        }
        this.progressBar.setProgress(i);
        this.progressText.setText(i + "%");
    }

    /**
     * Static accessors through which the anonymous click listener reaches the layouts.
     */
    public static RelativeLayout getRootLayout(ProgressDialog2 dialog) {
        return dialog.rootLayout;
    }

    public static LinearLayout getButtonContainer(ProgressDialog2 dialog) {
        return dialog.buttonContainer;
    }

    public ProgressDialog2 setIcon(Drawable drawable) {
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageDrawable(drawable);
        return this;
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public ProgressDialog2 setTitleText(@NonNull CharSequence charSequence) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(charSequence);
        return this;
    }

    /**
     * Unlike the title and icon, the content view is never hidden, so no visibility change is
     * needed.
     */
    public ProgressDialog2 setContent(@NonNull CharSequence charSequence) {
        this.contentView.setText(charSequence);
        return this;
    }
}
