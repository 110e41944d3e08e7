/*
 * Declares four screen callbacks: click, close, hide and show.
 */
package app.ui.preview;

public interface ScreenLifecycle {

    void onClick();

    void onClose();

    void onHide();

    void onShow();

}
