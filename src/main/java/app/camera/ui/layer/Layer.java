/*
 * A confirm dialog whose texts, visibility flags and type are fixed when it is constructed. They
 * are applied to the inflated layout in onCreate. Empty texts hide the description or keep the
 * layout's own button labels. Each button only calls the callback with the type; dismissing the
 * dialog is left to the callback.
 */
package app.camera.ui.layer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

/**
 * Confirm dialog with a title, a description and a cancel and an enable button; each button
 * reports to the Callback2 with the type the dialog was made with.
 */
public class Layer extends Dialog {

    /**
     * The type argument lets one callback tell several dialogs apart.
     */
    public interface Callback2 {
        void onCancel(int type);

        void onEnable(int type);
    }

    public final Callback2 callback;
    public final String title;
    public final String description;
    public final int type;
    public final String cancelButtonText;
    public final String enableButtonText;
    public final boolean cancelButtonVisible;
    public final boolean enableButtonVisible;

    /**
     * The values are only stored here; the views are filled in onCreate, when the dialog is first
     * created.
     */
    public Layer(Context context, Callback2 callback, String title, String description, int type, String cancelButtonText,
                 String enableButtonText, Boolean cancelButtonVisible, Boolean enableButtonVisible) {
        super(context);
        this.callback = callback;
        this.title = title;
        this.description = description;
        this.type = type;
        this.cancelButtonText = cancelButtonText;
        this.enableButtonText = enableButtonText;
        this.cancelButtonVisible = cancelButtonVisible;
        this.enableButtonVisible = enableButtonVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_check_dialog);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own background show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleView = findViewById(R.id.ui_check_dialog_title);
        titleView.setText(title);
        TextView descView = findViewById(R.id.ui_check_dialog_desc);
        // A null or empty description removes the view, leaving no blank gap under the title.
        if (TextUtils.isEmpty(description)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(description);
        }
        TextView cancel = findViewById(R.id.ui_check_dialog_cancel);
        if (!TextUtils.isEmpty(cancelButtonText)) {
            cancel.setText(cancelButtonText);
        }
        cancel.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
        // The click only reports to the callback; the dialog stays open until the callback closes
        // it.
        cancel.setOnClickListener(v -> callback.onCancel(type));
        TextView enable = findViewById(R.id.ui_check_dialog_enable);
        if (!TextUtils.isEmpty(enableButtonText)) {
            enable.setText(enableButtonText);
        }
        enable.setVisibility(enableButtonVisible ? View.VISIBLE : View.GONE);
        enable.setOnClickListener(v -> callback.onEnable(type));
    }
}
