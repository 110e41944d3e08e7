/*
 * Implements PlaybackController by delegating to the EventTracker singleton fetched once in the
 * constructor. Listener registration and removal are keyed by a URL or path string, play passes a
 * source and value straight through, and the three list getters return the tracker's album, recent
 * and album-picture lists unchanged.
 */
package app.screenshot.main.module.home.notify;

import java.util.List;

import app.gallery.picture.player.contract.PlaybackController;
import app.gallery.picture.player.contract.PlaybackListener;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureSource;
import kotlin.jvm.internal.Intrinsics;
import app.screenshot.core.feature.notify.tracker.EventTracker;

public final class ImageLoader2 implements PlaybackController {
    public final EventTracker tracker;

    public ImageLoader2() {
        this.tracker = EventTracker.getInstance();
    }

    @Override
    public void load(String url, PlaybackListener listener) {
        this.tracker.registerListener(url, listener);
    }

    @Override
    public void play(PictureSource holder, long percent) {
        // percent reaches the tracker as given; no range check is made here.
        this.tracker.requestLoad(holder, percent);
    }

    @Override
    public List<AlbumItem> getAlbumItems() {
        List<AlbumItem> result = this.tracker.copyAlbums();
        // Each list getter passes the tracker's result through Intrinsics.checkNotNullExpressionValue,
        // labelled by name, and then returns that same list.
        Intrinsics.checkNotNullExpressionValue(result, "dataManager.photoPickAlbumItemList");
        return result;
    }

    @Override
    public void setTitle(String path) {
        // setTitle changes no title here: it unregisters the listener keyed by path, undoing an
        // earlier load() with the same string.
        this.tracker.unregisterListener(path);
    }

    @Override
    public List<Picture> getQueue() {
        List<Picture> result = this.tracker.copyRecentPictures();
        Intrinsics.checkNotNullExpressionValue(result, "dataManager.newPhotosList");
        return result;
    }

    @Override
    public List<Picture> getPictures() {
        List<Picture> result = this.tracker.getAlbumPictures();
        Intrinsics.checkNotNullExpressionValue(result, "dataManager.albumPictureList");
        return result;
    }
}
