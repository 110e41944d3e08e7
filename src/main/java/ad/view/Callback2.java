/*
 * Presenter listener that adds an onDone completion signal to DimenUtils.
 */
package ad.view;

import app.ads.loader.core.DimenUtils;

public interface Callback2 extends DimenUtils {

    void onDone();
}
