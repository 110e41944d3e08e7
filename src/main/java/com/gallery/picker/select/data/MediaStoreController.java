package com.gallery.picker.select.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.album.image.AppComponents;
import app.album.image.MediaStoreHelper;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureSource;
import app.gallery.picture.player.contract.PlaybackController;
import app.gallery.picture.player.contract.PlaybackListener;

/**
 * The picker's media source, handed out by its host activity: it reads the device's pictures and
 * albums from MediaStore and keeps the ones of the folder last loaded.
 */
public final class MediaStoreController implements PlaybackController {
    public final Context context;
    public final ArrayList<Picture> pictures = new ArrayList<>();
    public String title;

    public MediaStoreController(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<Picture> getPictures() {
        return pictures;
    }

    /** The pictures picked so far, in the order they were picked. */
    @Override
    public List<Picture> getQueue() {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        return helper == null ? new ArrayList<>() : helper.getSelectedPictures();
    }

    /** ALBUMITEM loads the album whose bucket id is given; any other source loads all pictures. */
    @Override
    public void play(PictureSource source, long position) {
        List<Picture> loaded = source == PictureSource.ALBUMITEM
                ? MediaStoreHelper.getBucketPictures(context, position)
                : MediaStoreHelper.getAllImages(context);
        pictures.clear();
        if (loaded != null) {
            pictures.addAll(loaded);
        }
    }

    /** Loads the pictures of the folder (all of them for a null or empty folder), then tells the listener. */
    @Override
    public void load(String folder, PlaybackListener listener) {
        ArrayList<Picture> all = MediaStoreHelper.getAllImages(context);
        pictures.clear();
        for (Picture picture : all) {
            if (folder == null || folder.isEmpty() || folder.equals(picture.bucketName)) {
                pictures.add(picture);
            }
        }
        if (listener != null) {
            listener.onSourceSelected(folder == null || folder.isEmpty() ? PictureSource.ALLPHOTOS : PictureSource.ALBUMITEM);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public List<AlbumItem> getAlbumItems() {
        return MediaStoreHelper.getImageAlbums(context);
    }
}
