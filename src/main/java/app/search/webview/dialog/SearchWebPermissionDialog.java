/*
 * Shows a title-less confirm/cancel dialog whose views are bound in onCreate. Until show()
 * triggers onCreate every view field is null, so setTitle, setDescription, the button text setters
 * and adjustLayoutWidth must be called after showing. Both buttons notify the optional
 * PermissionListener and then dismiss.
 */
package app.search.webview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.search.webview.AppContext;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SearchWebPermissionDialog extends Dialog {

    public TextView titleView;//标题
    public TextView descView;//描述
    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout layoutView;
    public Activity activity;
    public PermissionListener listener;

    public SearchWebPermissionDialog(Activity context) {
        super(context, ResourceIds.tersearch_dialog);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.tersearch_dialog_web_permission);

        layoutView = findViewById(AppContext.search_web_permission_layout);
        titleView = findViewById(AppContext.search_web_permission_title);
        descView = findViewById(AppContext.search_web_permission_desc);
        cancelButton = findViewById(AppContext.search_web_permission_cancel);
        confirmButton = findViewById(AppContext.search_web_permission_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, either button just dismisses the
                // dialog.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(int id) {
        // Sends the id to the custom title view, since the window title bar was removed in
        // onCreate.
        titleView.setText(id);
    }

    public void setDescription(String desc) {
        descView.setText(desc);
    }

    public void adjustLayoutWidth() {
        // The cast requires layoutView's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutView.getLayoutParams();
        // Width is the screen width minus 50 dp: 1080 px at density 3 gives 1080 - 150 = 930 px.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels - dpToPx(activity, 50);
        layoutView.setGravity(Gravity.CENTER);
        layoutView.setLayoutParams(layoutParams);
    }

    public final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 50 dp at
        // density 2.625 is 131.25 + 0.5 = 131.75, cast to 131.
        return (int) (dp * scale + 0.5f);
    }

    public void setCancelText(int id) {
        this.cancelButton.setText(id);
    }

    public void setConfirmText(int id) {
        this.confirmButton.setText(id);
    }

    public void setPermissionListener(PermissionListener taskListener) {
        this.listener = taskListener;
    }

    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }
}
