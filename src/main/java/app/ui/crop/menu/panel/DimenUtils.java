/*
 * Callback that is told each time something becomes visible or hidden.
 */
package app.ui.crop.menu.panel;

public interface DimenUtils {

    void onVisibilityChanged(boolean visible);
}
