package app.gallery.picture.player.contract;

import java.util.List;

import app.gallery.picture.model.Picture;

/**
 * Contract for the playlist that PlaybackScreen returns from getPlaylist.
 */
public interface PlaylistView {

    void refresh();

    boolean hasItem(String name);

    List<Picture> getItems();

    void selectAll();

    int size();

    void setSelectionListener(SelectionListener listener);

    void clear();

}
