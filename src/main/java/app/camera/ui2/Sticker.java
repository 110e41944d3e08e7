/*
 * Contract for a menu host view that takes option groups and a controller and can be enabled,
 * ratioed and refreshed.
 */
package app.camera.ui2;

import app.ui.carousel.model.ItemGroup;

public interface Sticker extends ItemSelector {
    void attemptCount(ItemGroup data);

    void bindTracker(ItemGroup viewModel);

    void reset();

    void attachController(ItemController controller);

    void setEnabled(boolean enable);

    void setRatio(int ratio);

    void refresh();
}
