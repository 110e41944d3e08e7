package app.display.hdr.device.template.cutout.guide;

/**
 * Decides whether the cutout guide's animated hint shows, and hears when it goes away.
 */
public interface LayerOperationListener {
    boolean isHintEnabled();

    void onHintHidden();

    void onHintRefresh();
}
