package app.screenshot.main.module.home;

import app.camera.order.AdConfig;
import app.gallery.picture.player.contract.PlaybackController;
import app.gallery.picture.player.contract.PlaybackScreen;
import app.gallery.picture.player.contract.PlaylistView;
import app.screenshot.main.module.home.capture.ConstructorMarker;
import app.screenshot.main.module.home.notify.ImageLoader2;

/**
 * The picker's media sources as SelectionHelper reaches them: the MediaStore albums (ImageLoader2)
 * and the portrait album (ConstructorMarker), made once per screen so the portrait scan is cached
 * while the picker is open.
 */
public final class GalleryPlaybackScreen implements PlaybackScreen {
    public PlaylistView playlist;

    @Override
    public PlaybackController getController() {
        return new ImageLoader2();
    }

    @Override
    public PlaylistView getPlaylist() {
        if (this.playlist == null) {
            this.playlist = new ConstructorMarker();
        }
        return this.playlist;
    }

    /** How many portraits the last finished scan found (the count the scan stores). */
    @Override
    public int getCount() {
        return AdConfig.getCacheFlag();
    }

    /** Stops a running portrait scan; resume() on the playlist starts it again. */
    @Override
    public void finish() {
        if (this.playlist != null) {
            this.playlist.refresh();
        }
    }

    /** Drops the portrait album, so the next getPlaylist() scans afresh. */
    @Override
    public void release() {
        finish();
        this.playlist = null;
    }
}
