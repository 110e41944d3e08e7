package app.base.view;

import android.view.View;

/** The page a menu item opened: the panel holding it, and the height it takes in its parent. */
public interface PageView {
    Object getContainer();

    int getPanelHeight(View parent);
}
