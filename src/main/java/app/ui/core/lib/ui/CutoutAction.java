package app.ui.core.lib.ui;

import android.app.Activity;

import java.util.List;

import app.display.hdr.device.ShareContext;
import app.gallery.picture.model.AdTheme;
import valrirel.CutoutEditActivity;

/**
 * The settings page's cutout entry as the picker's result action: the picked picture opens in the
 * cutout page for this source (fromSource).
 */
public class CutoutAction extends AdTheme {
    public final String fromSource;
    public final boolean debug;

    public CutoutAction(String fromSource, boolean debug) {
        this.fromSource = fromSource;
        this.debug = debug;
    }

    @Override
    public void dispatch(Activity activity, List<String> paths, int startIndex, boolean forceSingle) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ShareContext source = new ShareContext();
        source.from = fromSource;
        CutoutEditActivity.launchOther(activity, source, paths.get(0), debug);
    }
}
