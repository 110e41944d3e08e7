package app.screenshot.main.module.home.notify;

import java.util.List;

import app.gallery.picture.player.contract.PlaybackController;
import app.gallery.picture.player.contract.PlaybackListener;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureSource;
import Encodings.checks.util.Preconditions2;

/**
 * Adapter that forwards every PlaybackController call to the one EventTracker obtained in the
 * constructor. It keeps no state of its own.
 */
public final class ImageLoader2 implements PlaybackController {
    public final EventTracker tracker;

    public ImageLoader2() {
        this.tracker = EventTracker.StickerHelper();
    }

    @Override
    public void play(String url, PlaybackListener listener) {
        this.tracker.open(url, listener);
    }

    @Override
    public void setPosition(PictureSource holder, long percent) {
        this.tracker.seekTo(holder, percent);
    }

    @Override
    public List<AlbumItem> getAlbumItems() {
        List<AlbumItem> result = this.tracker.getAlbums();
        // Each list getter passes the tracker's result through Preconditions2.checkResult,
        // labelled by name, and then returns that same list.
        Preconditions2.checkResult(result, "dataManager.photoPickAlbumItemList");
        return result;
    }

    @Override
    public void remove(String path) {
        this.tracker.remove(path);
    }

    @Override
    public List<Picture> getNewPictures() {
        List<Picture> result = this.tracker.getNewPhotos();
        Preconditions2.checkResult(result, "dataManager.newPhotosList");
        return result;
    }

    @Override
    public List<Picture> getAlbumPictures() {
        List<Picture> result = this.tracker.getAlbumPictures();
        Preconditions2.checkResult(result, "dataManager.albumPictureList");
        return result;
    }
}
