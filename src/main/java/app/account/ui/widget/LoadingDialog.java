/*
 * Builds its view in code: a vertical layout holds a progress spinner above a message text view,
 * which setMessage fills.
 */
package app.account.ui.widget;

import android.content.Context;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and an optional message, shown while a request runs. */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        content.addView(messageView);
        setContentView(content);
        // Not cancelable, so the back key does not close it and the owner must dismiss it itself.
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message sets the text view to GONE, leaving only the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageRes) {
        // Resolves the resource id through the dialog's context; an unknown id throws.
        setMessage(getContext().getString(messageRes));
    }
}
