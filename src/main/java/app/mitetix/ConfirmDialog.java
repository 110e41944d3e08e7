/*
 * Shows an untitled dialog with a transparent window background, built from layout d6, and reports
 * to one optional listener. Tapping either of its two buttons or pressing back calls onConfirm,
 * and a tap also dismisses the dialog.
 */
package app.mitetix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lanlevel.cameraaccts.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Back lets the base dialog cancel first, then still notifies the listener, so back counts as
     * a confirmation too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.d6);
        setCancelable(true);
        // Both buttons share this handler, so onClick treats them the same.
        findViewById(R.id.aye).setOnClickListener(this);
        findViewById(R.id.rj).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on start, after onCreate has set the content, so only the layout's own drawing
        // shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
