package app.common.widget;

import android.widget.PopupWindow;

/** A popup shown over a page. */
public class PopupWidget {
    public PopupWindow window;
}
