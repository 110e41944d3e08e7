package app.ui.camera.feature.dialog;

/** The upgrade offer shown for a cutout result the server flagged: its two answers. */
public final class UpgradeDialog {

    private UpgradeDialog() {
    }

    public interface Listener {
        void onCancel();

        void onClose();
    }
}
