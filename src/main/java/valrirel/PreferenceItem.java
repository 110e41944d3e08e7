/*
 * Builds a horizontal, vertically centred, clickable row whose one child is a 15sp title taken
 * from the layout's android:text; the title gets zero width and weight 1, so it fills the row.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the "mine" page: its title (android:text), tapped to open the entry.
 */
public final class PreferenceItem extends LinearLayout {

    public PreferenceItem(Context context) {
        this(context, null);
    }

    public PreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (attrs != null) {
            // Index 0 matches android:text's place in this one-item array; rows built in code have
            // null attrs and an empty title.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title.setText(a.getText(0));
            a.recycle();
        }
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
