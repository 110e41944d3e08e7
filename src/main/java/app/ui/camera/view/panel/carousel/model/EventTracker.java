/*
 * Declares what a carousel control exposes: its items, visibility, selection flag, current
 * position, click handling and a change listener.
 */
package app.ui.camera.view.panel.carousel.model;

import java.util.List;

import app.ui.camera.view.panel.ControlPanel;

public interface EventTracker {
    List<AppContext> getItems();

    boolean isVisible();

    void onClick();

    void setListener(ControlPanel.NetworkResponse networkResponse);

    void setPosition(int i);

    void setSelected(boolean z);

    boolean isSelected();

    int getPosition();
}
