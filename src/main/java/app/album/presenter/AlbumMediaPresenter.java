package app.album.presenter;

import android.content.Context;

import bolts.Task;

import java.util.ArrayList;

import kotlin.Unit;

import app.album.image.MediaStoreHelper;
import app.gallery.picture.model.Picture;
import app.photo.gallery.album.contract.AlbumMediaView;
import app.ui.loading.ViewHost;

/**
 * The album grid's presenter (AlbumMediaFragment2): reads the pictures of the shown album (all
 * pictures for album id -1) from the MediaStore when the grid resumes, and takes the grid's taps
 * the way PhotoDeletePresenter does (crop, preview or hand back, by the open pick).
 */
public final class AlbumMediaPresenter extends PhotoDeletePresenter {
    public long albumId = -1L;
    public boolean paused = true;

    public final AlbumMediaView getMediaView() {
        ViewHost host = getView();
        return host instanceof AlbumMediaView ? (AlbumMediaView) host : null;
    }

    /** A new album is shown: it is read at once unless the grid is paused. */
    public final void setAlbumId(long id) {
        albumId = id;
        if (!paused) {
            loadAlbums();
        }
    }

    public final void onResume(long id) {
        paused = false;
        albumId = id;
        loadAlbums();
    }

    public final void onPause() {
        paused = true;
    }

    @Override
    public void loadAlbums() {
        AlbumMediaView view = getMediaView();
        Context ctx = view == null ? null : view.getContext();
        if (ctx == null) {
            return;
        }
        long id = albumId;
        Task.callInBackground(() -> readAlbum(ctx, id))
                .continueWith(task -> {
                    AlbumMediaView mediaView = getMediaView();
                    // A result for an album no longer shown, or for a gone screen, is dropped.
                    if (task.getResult() == null || id != albumId || mediaView == null || isActivityGone()) {
                        return Unit.INSTANCE;
                    }
                    photos.clear();
                    photos.addAll(task.getResult());
                    mediaView.onDataLoaded(photos);
                    return Unit.INSTANCE;
                }, Task.UI_THREAD_EXECUTOR);
    }

    public static ArrayList<Picture> readAlbum(Context ctx, long id) {
        return id == -1L ? MediaStoreHelper.getAllImages(ctx) : new ArrayList<>(MediaStoreHelper.getBucketPictures(ctx, id));
    }

    /** A tap on the picture at position. */
    public final void onItemsSelected(int position) {
        onDeleteClick(position);
    }

    /** A tap on a row drawn by the pick's own renderer. */
    public final void setIndex(int position) {
        onDeleteClick(position);
    }

    public final void onItemClick(int position, Picture picture, boolean selected) {
        onDeleteClick(photos.indexOf(picture));
    }

    /** A long press opens the preview at the picture. */
    public final void onItemLongClick(int position, Picture picture) {
        AlbumMediaView view = getMediaView();
        int index = photos.indexOf(picture);
        if (view != null && index >= 0) {
            view.onAddToSticker(photos, index);
        }
    }

    /**
     * A photo taken with the camera: the grid shows its loading state while the MediaStore is read
     * again, then the new photo is picked.
     */
    public final void onPhotoAdded(String path) {
        AlbumMediaView view = getMediaView();
        Context ctx = view == null ? null : view.getContext();
        if (ctx == null) {
            return;
        }
        view.onCameraBack();
        long id = albumId;
        Task.callInBackground(() -> readAlbum(ctx, id)).continueWith(task -> {
            AlbumMediaView mediaView = getMediaView();
            if (task.getResult() == null || mediaView == null || isActivityGone()) {
                return Unit.INSTANCE;
            }
            photos.clear();
            photos.addAll(task.getResult());
            mediaView.onDataLoaded(photos);
            for (int i = 0; i < photos.size(); i++) {
                if (path.equals(photos.get(i).path)) {
                    mediaView.onTakePhotoSelected(photos.get(i), i);
                    break;
                }
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
