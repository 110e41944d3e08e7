package app.camera.studio.feature.cutout.edit.sticker;

import app.ui.lifecycle.BasePage;

/** The cutout tool bar's background page: remembers the item picked and the mode it was picked in. */
public abstract class BackgroundPage extends BasePage<Object> {
    public int selectedIndex = -1;
    public String selectedMode;

    public void onSelected(int index, String mode) {
        selectedIndex = index;
        selectedMode = mode;
    }
}
