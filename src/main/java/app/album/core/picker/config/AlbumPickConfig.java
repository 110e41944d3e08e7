package app.album.core.picker.config;

import app.gallery.picture.model.PictureConfig;

/**
 * The camera screen's way of asking the album picker for photos: the same settings as the
 * picker's PictureConfig, under the names the camera screen uses.
 */
public final class AlbumPickConfig {
    public final PictureConfig pictureConfig;
    public boolean noSetting;
    public boolean batch;
    public int selectionMode;
    public Object tipView;

    private AlbumPickConfig(PictureConfig pictureConfig) {
        this.pictureConfig = pictureConfig;
    }

    public PictureConfig getPictureConfig() {
        return pictureConfig;
    }

    public static final class Builder {
        private final PictureConfig.Builder picture = new PictureConfig.Builder();
        private final AlbumPickConfig config = new AlbumPickConfig(picture.config);

        /** The request code the picked photo comes back with. */
        public Builder setColumns(int requestCode) {
            picture.setRequestCode(requestCode);
            return this;
        }

        public Builder setAutoplay(boolean v) {
            picture.setAutoplay(v);
            return this;
        }

        public Builder setNoSetting(boolean v) {
            config.noSetting = v;
            return this;
        }

        public Builder setLogging(boolean v) {
            picture.config.logging = v;
            return this;
        }

        /** Crop the picked photo: square, or width:height. */
        public Builder setColumns2(boolean square, int width, int height) {
            picture.setAspectRatio(square, width, height);
            return this;
        }

        public Builder withLogging(boolean logging, String tag) {
            picture.withLogging(logging, tag);
            return this;
        }

        /** The page the picker is opened from. */
        public Builder setAdSize(String fromSource) {
            picture.setFromSource(fromSource);
            return this;
        }

        public Builder withListener(Object listener) {
            picture.setListener(listener);
            return this;
        }

        public Builder setRows(Object bannerController) {
            picture.setBannerController(bannerController);
            return this;
        }

        /** How many photos may be picked. */
        public Builder setBadgeCount(int max) {
            picture.setMax(max);
            return this;
        }

        public Builder setBatch(boolean batch) {
            config.batch = batch;
            return this;
        }

        public Builder setSelectionMode(int mode) {
            picture.setMode(mode);
            config.selectionMode = mode;
            return this;
        }

        public Builder setTipView(Object tipView) {
            picture.setOverlay(tipView);
            config.tipView = tipView;
            return this;
        }

        public AlbumPickConfig build() {
            return config;
        }
    }
}
