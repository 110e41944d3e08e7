package app.core.studio.feature.cutout.model;

import android.view.View;

/** Puts views into the menu bar; they show when its view is made. */
public class MenuHelper {
    public MenuBar menuBar;

    public void setMenuBar(MenuBar menuBar) {
        this.menuBar = menuBar;
    }

    public void addView(View view) {
        menuBar.items.add(view);
    }
}
