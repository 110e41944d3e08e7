/*
 * Declares what a playlist display offers: refresh, start and resume it, list or remove its
 * pictures by path, and add or remove selection listeners.
 */
package app.gallery.picture.player.contract;

import java.util.List;

import app.gallery.picture.model.Picture;

public interface PlaylistView {

    void refresh();

    boolean remove(String photoPath);

    List<Picture> getPictures();

    void start();

    int getResId();

    void addListener(SelectionListener listener);

    void removeListener(SelectionListener listener);

    void resume();

}
