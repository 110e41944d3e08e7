package valrirel;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** The dialog shown while a page loads, with a line telling how far it got. */
public class LoadingDialog extends Dialog {
    public final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        message = new TextView(context);
        setContentView(message);
    }

    /** Shows the dialog; cancelable says whether back closes it. */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    public void messageView(String text) {
        message.setText(text);
    }
}
