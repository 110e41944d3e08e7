package app.ui.base;

/**
 * The view of one entry of an editor menu, registered with the menu under the entry's state id
 * and handed to the panel that the entry opens.
 */
public interface ItemView {
}
