package app.display.hdr.device.common.gallery;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The rename dialog: an input with the hint and a button that hands the typed name on. */
public final class AppContext extends Dialog {
    public interface OnNameInput {
        void onNameInput(String name);
    }

    public final EditText input;

    public AppContext(Context context, int themeResId, OnNameInput listener, String hint) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        content.addView(input);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            dismiss();
            listener.onNameInput(input.getText().toString());
        });
        content.addView(done);
        setContentView(content);
    }
}
