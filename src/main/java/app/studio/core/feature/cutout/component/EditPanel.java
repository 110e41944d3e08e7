package app.studio.core.feature.cutout.component;

import android.view.View;

/** A panel of the cutout page's editor. */
public class EditPanel {
    public View view;
}
