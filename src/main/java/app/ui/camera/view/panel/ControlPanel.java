package app.ui.camera.view.panel;

import app.ui.camera.view.panel.carousel.model.EventTracker;

/** The camera's control panel: listeners of its carousel models. */
public final class ControlPanel {

    private ControlPanel() {
    }

    /** Told when a carousel model's selection or items change. */
    public interface NetworkResponse {
        void onChanged(EventTracker model);
    }
}
