/*
 * Shows a dialog with a title, one text field and cancel and confirm buttons, and hands the
 * trimmed input to an InputCallback. Everything is wired in onCreate, which binds the button
 * texts, the listeners, the title and the field. When confirm is tapped, the listener reads that
 * field, rejects empty input with a toast, and otherwise calls the callback and closes. onStart
 * sizes the window once the dialog is being shown.
 */
package app.camera.common.module.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.ui.util.ToastUtils;
import app.camera.common.dialog.resource.DimenUtils;

public class AppContext extends Dialog {

    public String title;
    public InputCallback callback;
    public EditText inputField;

    /**
     * Overwritten with the trimmed field text on every confirm tap, so after a rejected tap it
     * holds "" rather than an earlier value.
     */
    public String inputText = "";
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            AppContext.this.dismiss();
        }
    };

    public View.OnClickListener confirmListener = new View.OnClickListener() {
        public void onClick(View view) {
            AppContext dialog = AppContext.this;
            // Trimming makes whitespace-only input count as empty, for example "  " becomes "" and
            // is rejected below.
            dialog.inputText = inputField.getText().toString().trim();
            if (AppContext.this.inputText.length() == 0) {
                // Returning here skips both the callback and dismiss, so the dialog stays open for
                // another try.
                ToastUtils.showToast(AppContext.this.getContext(), app.channel.AppInfo.getContext().getString(R.string.xs), 1);
                return;
            }
            // With no callback, confirm just closes the dialog.
            if (AppContext.this.callback != null) {
                callback.onConfirm(AppContext.this.inputText);
            }
            AppContext.this.dismiss();
        }
    };

    /**
     * The int argument is never used. Views do not exist yet, so inputField stays null until
     * onCreate runs.
     */
    public AppContext(Context context, int i, InputCallback inputCallback, String str) {
        super(context);
        this.callback = inputCallback;
        this.title = str;
    }


    /**
     * Back closes the dialog without calling the callback, like cancel.
     */
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abe);
        TextView textView = (TextView) findViewById(R.id.h1);
        textView.setText(DimenUtils.getText(R.string.du));
        textView.setOnClickListener(this.cancelListener);
        TextView textView2 = (TextView) findViewById(R.id.o9);
        textView2.setText(DimenUtils.getText(R.string.og));
        textView2.setOnClickListener(this.confirmListener);
        ((TextView) findViewById(R.id.ux)).setText(this.title);
        // confirmListener reads this field when clicked, so the listener only works once onCreate
        // has assigned it.
        this.inputField = (EditText) findViewById(R.id.wv);
        ((ImageView) findViewById(R.id.vr)).setImageDrawable(app.ui.common.common.DrawableProvider.getPlaceholder());
        getWindow().setSoftInputMode(32);
    }

    public void onStart() {
        super.onStart();
        // Done in onStart rather than the constructor because the window attributes apply once the
        // dialog is shown; the height comes from the system display metrics, so it is the full
        // display height whatever context was passed.
        getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(attributes);
    }

    public interface InputCallback {
        void onConfirm(String str);
    }
}
