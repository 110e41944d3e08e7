package app.display.hdr.device.template.cutout.guide;

/**
 * What AnimatedHintView asks of the page it hints on: whether the hint may show, and the page's
 * reactions when the hint hides or refreshes.
 */
public interface LayerOperationListener {
    boolean isHintEnabled();

    void onHintHidden();

    void onHintRefresh();
}
