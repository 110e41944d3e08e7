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

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public Listener listener;
    public int messageRes;
    public int iconRes;
    /** The dialog's views once it is shown; a message or icon set after show goes straight to them. */
    public TextView messageView;
    public ImageView iconView;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMessage(int messageRes) {
        this.messageRes = messageRes;
        if (messageView != null) {
            messageView.setText(messageRes);
        }
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.music_confirm_dialog_41);
        ImageView icon = iconView = findViewById(R.id.music_confirm_icon);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        TextView message = messageView = findViewById(R.id.music_confirm_message);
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
        if (view.getId() == R.id.music_confirm_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
