package app.ui.core.lib.ui;

import app.gallery.picture.model.AdTheme;

/**
 * The settings page's cutout entry as the picker's result action: the picture picked for the
 * cutout page (fromSource) goes back the way AdTheme hands picks back.
 */
public class CutoutAction extends AdTheme {
    public final String fromSource;
    public final boolean debug;

    public CutoutAction(String fromSource, boolean debug) {
        this.fromSource = fromSource;
        this.debug = debug;
    }
}
