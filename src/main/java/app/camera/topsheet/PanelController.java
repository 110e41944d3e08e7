/*
 * Declares the commands and callbacks of a top-sheet panel: showing, hiding, collapsing,
 * expanding, sizing and offsetting it, and reacting to item moves, toggles, taps, selection,
 * switching and album opening.
 */
package app.camera.topsheet;

public interface PanelController {

    void hide();

    void reset();

    void setEnabled(boolean enabled);

    void setDraggable(boolean draggable);

    void show();

    void setOffset(int offset);

    void setExpanded(boolean expanded, int virtualBarHeight);

    void setIndex(int index);

    void collapse();

    void setMaxHeight(int height);

    void onOpenAlbum();

    void onToggleExpanded(boolean expanded, int sheetHeight);

    void onMove(int state);

    void onToggleItem(int state);

    void onItemTapped(int state);

    void onSelect(boolean selected);

    void onSwitch(boolean on);

    void onToggleTop();

    void onShown();

    void onClose();

}
