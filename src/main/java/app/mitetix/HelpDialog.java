package app.mitetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

/**
 * The camera screen's help: how to take, frame and edit a shot. Any tap closes it.
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        TextView text = new TextView(context);
        text.setText(R.string.camera_help_text);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setOnClickListener((View v) -> dismiss());
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
