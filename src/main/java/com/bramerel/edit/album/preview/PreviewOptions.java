/*
 * Holds the settings a picture preview opens with, filled directly or through Builder. The
 * Builder's setters write straight into one PreviewOptions instance. build then turns each stored
 * image path into a Picture bound to the activity set at that moment, so setContext must come
 * before build.
 */
package com.bramerel.edit.album.preview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.gallery.core.album.operation.DownloadOperation;
import app.gallery.picture.model.AdContainer;
import app.gallery.picture.model.Picture;

/** What AlbumPreviewActivity.start opens: the pictures, from where, and which controls it shows. */
public final class PreviewOptions {
    public Activity activity;
    /**
     * The list is final and getPictures hands out this same live list; here, only build adds to
     * it.
     */
    public final ArrayList<Picture> pictures = new ArrayList<>();
    public String fromSource;
    public boolean checkedDisplay;
    public String albumTitle = "";
    public int defaultIndex;
    /**
     * The default 2 is select mode, by the codes in setType's comment.
     */
    public int downloadAction = 2;
    public boolean showTitle = true;
    public DownloadOperation operation;
    public String attemptCount;
    public AdContainer menuOperation;

    public Activity getActivity() {
        return activity;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean getCheckedDisplay() {
        return checkedDisplay;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getDownloadAction() {
        return downloadAction;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public DownloadOperation getOperation() {
        return operation;
    }

    public String getAttemptCount() {
        return attemptCount;
    }

    public AdContainer getMenuOperation() {
        return menuOperation;
    }

    public static final class Builder {
        /**
         * Every setter and build work on this single instance, so each call to build returns the
         * same object.
         */
        public final PreviewOptions options = new PreviewOptions();
        public List<String> imagePaths;

        /** The preview's mode: 0 view only, 1 download, 2 select, 3 menu bar. */
        public void setType(int type) {
            options.downloadAction = type;
        }

        public void setSource(String source) {
            options.fromSource = source;
        }

        public void setContext(Activity activity) {
            options.activity = activity;
        }

        public void setImagePaths(List<String> paths) {
            imagePaths = paths;
        }

        public void setNeedCrop(boolean checkedDisplay) {
            options.checkedDisplay = checkedDisplay;
        }

        public void setListener(AdContainer menuOperation) {
            options.menuOperation = menuOperation;
        }

        public PreviewOptions build() {
            // Each call appends the paths again, so calling build twice lists every picture twice;
            // null paths add nothing.
            if (imagePaths != null) {
                for (String path : imagePaths) {
                    // Pictures get the activity held at this moment, which is null if setContext
                    // was never called.
                    Picture picture = new Picture(options.activity);
                    picture.path = path;
                    options.pictures.add(picture);
                }
            }
            return options;
        }
    }
}
