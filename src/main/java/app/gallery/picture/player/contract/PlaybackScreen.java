/*
 * Screen contract exposing its PlaybackController and PlaylistView, a count, and finish and
 * release calls.
 */
package app.gallery.picture.player.contract;

public interface PlaybackScreen {

    PlaybackController getController();

    PlaylistView getPlaylist();

    int getCount();

    void finish();

    void release();
}
