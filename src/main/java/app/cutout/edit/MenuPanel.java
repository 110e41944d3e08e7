package app.cutout.edit;

import android.view.View;

/** The menu panel of the cutout background page. */
public class MenuPanel {
    public View view;
}
