package app.display.hdr.device.common.gallery;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** The details dialog: one line a detail, and a button that closes it. */
public final class MaskParams extends Dialog {
    public final Button closeButton;
    public View.OnClickListener onSelect;

    public MaskParams(Context context, ArrayList<String> lines, int themeResId) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (String line : lines) {
            TextView text = new TextView(context);
            text.setText(line);
            content.addView(text);
        }
        closeButton = new Button(context);
        closeButton.setText(android.R.string.ok);
        closeButton.setOnClickListener(v -> {
            if (onSelect != null) {
                onSelect.onClick(v);
            }
            dismiss();
        });
        content.addView(closeButton);
        setContentView(content);
    }

    public void setOnSelect(View.OnClickListener onSelect) {
        this.onSelect = onSelect;
    }
}
