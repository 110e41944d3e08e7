/*
 * Builds a centred, non-cancelable consent dialog with an agree checkbox, a confirm button, a
 * close icon and a policy text holding two clickable links. onCreate binds the views, fills the
 * policy text from a format string, sizes the window and wires the handlers. The close icon,
 * confirm button and back key each call dismiss(), which notifies onDismiss first, and then report
 * onClosed, onAgreed or onBackDismissed. A listener therefore gets two calls for each of these
 * exits. Instances come from create, which delegates to the shared AppConfig instance.
 */
package app.cutout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

public final class CutoutWarningDialog extends Dialog {

    /**
     * Optional. Every notification is guarded by a null check, so without a listener the dialog
     * still closes.
     */
    public AppContext listener;
    public CheckBox agreeCheck;
    public TextView confirmView;
    public TextView policyText;
    public ImageView faceFusionResultLive;
    public TextView attemptCount;


    /**
     * onDismiss comes from dismiss() and precedes whichever of the other three methods names the
     * exit.
     */
    public interface AppContext {

        void onAgreed();

        void onClosed();

        void onDismiss();

        void onBackDismissed();
    }

    public static final CutoutWarningDialog create(Context context) {
        return StickerHelper.create(context);
    }

    public CutoutWarningDialog(Context context) {

        super(context, R.style.y3);
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, super.onBackPressed does not cancel it, so the
        // explicit dismiss is what closes it.
        super.onBackPressed();
        dismiss();
        if (listener != null) {
            listener.onBackDismissed();
        }


    }

    @Override
    public void dismiss() {
        // Runs on every exit path, so onDismiss always arrives before the exit-specific callback.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0c);
        agreeCheck = findViewById(R.id.a_9);
        confirmView = findViewById(R.id.fq);
        policyText = findViewById(R.id.axb);
        faceFusionResultLive = findViewById(R.id.fi);
        attemptCount = findViewById(R.id.b5l);
        String strUrl = "https://www.policy-host.example/policy/camera_app/user_privacy.html";
        // The string resource is a format with two placeholders, filled by the two policy URLs.
        // Html.fromHtml turns the markup into link spans, and LinkMovementMethod makes those spans
        // respond to taps.
        String format = getContext().getResources().getString(R.string.q_);
        String str = String.format(format, strUrl, "https://www.policy-host.example/policy/camera_app/privacy.html");
        if (policyText != null) {
            policyText.setText(Html.fromHtml(str));
        }
        if (policyText != null) {
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // setAttributes pushes the changed layout parameters to the window so the centring and
        // sizing take effect.
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (agreeCheck != null) {
            // Registered before setChecked(true) so that change fires it and the confirm button
            // starts with the checked background.
            agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (confirmView != null) {
                        confirmView.setBackgroundResource(R.drawable.pg);
                    }

                } else {
                    if (confirmView != null) {
                        confirmView.setBackgroundResource(R.drawable.q_);
                    }

                }
            });
        }

        if (agreeCheck != null) {
            agreeCheck.setChecked(true);
        }

        if (faceFusionResultLive != null) {
            faceFusionResultLive.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClosed();
                }
            });
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(v -> {
                // Taps while the box is unchecked do nothing, so onAgreed is reported only when
                // the box is ticked.
                if (agreeCheck != null && agreeCheck.isChecked()) {
                    dismiss();
                    if (listener != null) {
                        listener.onAgreed();
                    }
                }
            });
        }
        // Both elements are hidden unconditionally in this dialog.
        findViewById(R.id.akf).setVisibility(View.GONE);
        if (attemptCount != null) {
            attemptCount.setVisibility(View.GONE);
        }


    }


    /**
     * Stateless factory whose create just calls the constructor; the single shared instance is
     * StickerHelper.
     */
    public static final class AppConfig {

        public AppConfig() {
        }


        public final CutoutWarningDialog create(Context context) {
            return new CutoutWarningDialog(context);
        }

    }

    public void setListener(AppContext listener) {
        this.listener = listener;
    }

    public AppContext getListener() {
        return listener;
    }

    /**
     * Initialized when the class loads, so it is ready before any call to the static create.
     */
    public static final AppConfig StickerHelper = new AppConfig();
}
