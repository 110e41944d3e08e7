/*
 * Callback interface taking a PictureSource; PlaybackController.load accepts one.
 */
package app.gallery.picture.player.contract;

import app.gallery.picture.model.PictureSource;

public interface PlaybackListener {

    void onSourceSelected(PictureSource source);
}
