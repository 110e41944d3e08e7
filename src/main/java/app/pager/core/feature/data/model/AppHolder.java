package app.pager.core.feature.data.model;

import android.provider.MediaStore;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.album.image.MediaStoreHelper;
import app.gallery.picture.model.AlbumItem;

/** The device's picture albums, as the media store lists them. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /** One album per folder of pictures, newest first. */
    public List<AlbumItem> getAlbums() {
        return MediaStoreHelper.getAlbums(CameraApp.getGlobalContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}
