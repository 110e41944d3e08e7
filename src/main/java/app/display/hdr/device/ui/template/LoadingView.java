/*
 * Two callbacks that show or hide a view's loading state.
 */
package app.display.hdr.device.ui.template;

public interface LoadingView {
    void hideLoading();

    void showLoading();
}
