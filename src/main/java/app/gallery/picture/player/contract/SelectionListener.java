/*
 * Single-method callback receiving a boolean, registered through PlaylistView.addListener.
 */
package app.gallery.picture.player.contract;

public interface SelectionListener {
    void onChecked(boolean b);
}
