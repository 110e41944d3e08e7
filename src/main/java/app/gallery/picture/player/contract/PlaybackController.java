/*
 * Contract that exposes picture lists and album items, plays a PictureSource from a position, and
 * loads a folder given a PlaybackListener.
 */
package app.gallery.picture.player.contract;

import java.util.List;

import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureSource;

public interface PlaybackController {

    List<Picture> getPictures();

    List<Picture> getQueue();

    void play(PictureSource source, long position);

    void load(String folder, PlaybackListener listener);

    void setTitle(String title);

    List<AlbumItem> getAlbumItems();
}
