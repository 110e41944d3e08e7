/*
 * Asks a question set up from resource ids and tells one optional Listener which of two buttons
 * closed it. setMessage and setIcon only store ids, and onCreate reads them, so they must be
 * called before the dialog is first shown. Each click dismisses the dialog first and then calls
 * onConfirm or onCancel.
 */
package com.music;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

/**
 * A question with an icon, answered by confirm or cancel; either answer closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Only button clicks reach this listener, so closing the dialog with back or an outside touch
     * calls neither method.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public Listener listener;
    public int messageRes;
    public int iconRes;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMessage(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.music_confirm_dialog_41);
        ImageView icon = findViewById(R.id.music_confirm_icon);
        // Zero means no id was set, so the icon from the layout stays as it is.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        TextView message = findViewById(R.id.music_confirm_message);
        if (messageRes != 0) {
            message.setText(messageRes);
        }
        findViewById(R.id.music_confirm_ok).setOnClickListener(this);
        findViewById(R.id.music_confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Any other clicked view counts as cancel; here that can only be the cancel button, since
        // only the two buttons have this listener.
        if (view.getId() == R.id.music_confirm_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
