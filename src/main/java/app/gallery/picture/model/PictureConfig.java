package app.gallery.picture.model;

import com.gallery.picker.select.model.PuzzleResult;
import com.gallery.picker.select.model.ResultOperation;

/**
 * What one opening of the picker is asked for: how many pictures may be picked, whether the
 * camera entry, preview and crop (with its ratio) are offered, where the result goes (the caller's
 * request code, or the AdTheme / AdFormat handler that takes the picked paths), and the caller's
 * own objects that the screens hand on. Built with {@link Builder}; callers name the same setting
 * in several ways, and each of those names sets the one field here.
 */
public final class PictureConfig {
    public int requestCode = -1;
    public int max = 1;
    public boolean showCamera;
    public boolean preview;
    public boolean crop;
    public boolean singleSelect;
    public String fromSource;
    public PuzzleResult puzzleResult;
    public ResultOperation resultOperation;
    public AdTheme theme;
    public AdSize adSize;
    public AdFormat format;
    public AdContainer adContainer;
    public Object ad;
    public Object adController;
    public Object bannerController;
    public Object listener;
    public Object eventTracker;
    public Object tracker;
    public Object trackingListener;
    public Object filter;
    public Object shareData;
    public Object shareRequest;
    public Object overlay;
    public Object scene;
    public Object imageEngine;
    public Object resultCallback;
    public Object permissionHandler;
    public Object viewHost;
    public Object defaults;
    public Object observer;
    public Object resultSource;
    public app.photo.gallery.album.app.LoadingAnimation loadingAnimation;
    public int mediaType = 0;
    public int columns = 0;
    public int spanCount = 4;
    public int maxSize = 0;
    public int mode = 0;
    public int where = 0;
    public int startIndex = 0;
    public int position = -1;
    public int headerCount = 0;
    public int cropWidth = -1;
    public int cropHeight = -1;
    public boolean enabled;
    public boolean shown;
    public boolean animated;
    public boolean autoplay;
    public boolean compress;
    public boolean flashEnabled;
    public boolean showGallery;
    public boolean hasNext;
    public boolean portrait;
    public boolean sticker;
    public boolean hidden;
    public boolean autoSelect;
    public boolean editable;
    public boolean selectable;
    public boolean done;
    public boolean finished;
    public boolean blocked;
    public boolean singleRow;
    public boolean displayed;
    public boolean lightMode;
    public boolean logging;
    public boolean restore;
    public boolean removeOrigin;
    public boolean cutoutMode;
    public boolean showGif;
    public Object compressEngine;
    public String pageId;
    public String pageName;
    public String hint;
    public String tag;
    public String logTag;
    public java.util.ArrayList<String> selectedPaths = new java.util.ArrayList<>();

    public int getRequestCode() {
        return requestCode;
    }

    /** The code the picked result is handed back with: the caller's request code. */
    public int getResultCode() {
        return requestCode;
    }

    public int getMax() {
        return max;
    }

    public int getLimit() {
        return max;
    }

    public int getRows() {
        return max;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** True when a picked photo goes through the crop screen before it is handed back. */
    public boolean isPlaylist() {
        return crop;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public boolean isSingleChoice() {
        return singleSelect;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getSource() {
        return fromSource;
    }

    public PuzzleResult getPuzzleResult() {
        return puzzleResult;
    }

    public ResultOperation getResultOperation() {
        return resultOperation;
    }

    public AdTheme getTheme() {
        return theme;
    }

    public AdFormat getFormat() {
        return format;
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }

    public int getWhere() {
        return where;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /** The cutout flow's guide over the album grid, handed in as the overlay. */
    public app.photo.gallery.album.model.CutOutGuide getCutOutGuide() {
        return overlay instanceof app.photo.gallery.album.model.CutOutGuide
                ? (app.photo.gallery.album.model.CutOutGuide) overlay : null;
    }

    /** The album grid's shot ad: callers hand it in as ad, banner or listener controller. */
    public app.ui.base.common.api.AdPresenter getShotAd() {
        for (Object controller : new Object[]{adController, bannerController, listener}) {
            if (controller instanceof app.ui.base.common.api.AdPresenter) {
                return (app.ui.base.common.api.AdPresenter) controller;
            }
        }
        return null;
    }

    /** Rows attached to the album grid, handed in as the ad. */
    public app.photo.gallery.album.model.PageAttachment getPageAttachment() {
        return ad instanceof app.photo.gallery.album.model.PageAttachment
                ? (app.photo.gallery.album.model.PageAttachment) ad : null;
    }

    /** The animation the album grid plays while a photo from the camera is added. */
    public app.photo.gallery.album.app.LoadingAnimation getLoadingAnimation() {
        return loadingAnimation;
    }

    /** The crop ratio's width part, or -1 when the crop is free. */
    public int getCropWidth() {
        return cropWidth;
    }

    /** The crop ratio's height part, or -1 when the crop is free. */
    public int getCropHeight() {
        return cropHeight;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isSticker() {
        return sticker;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isSingleRow() {
        return singleRow;
    }

    /** Paths the caller had picked before; the album list picks them again when it opens. */
    public java.util.ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public String getTag() {
        return tag;
    }

    public static final class Builder {
        public final PictureConfig config = new PictureConfig();

        public PictureConfig build() {
            return config;
        }

        public Builder setRequestCode(int v) {
            config.requestCode = v;
            return this;
        }

        public Builder setMax(int v) {
            config.max = v;
            return this;
        }

        public Builder setMaxCount(int v) {
            config.max = v;
            return this;
        }

        public Builder setMaxSelect(int v) {
            config.max = v;
            return this;
        }

        public Builder setLimit(int v) {
            config.max = v;
            return this;
        }

        /** The caller's request code, as the face tricks' handler hands it (its maximum is set apart). */
        public Builder setCount(int v) {
            config.requestCode = v;
            return this;
        }

        public Builder setShowCamera(boolean v) {
            config.showCamera = v;
            return this;
        }

        public Builder setCameraEnabled(boolean v) {
            config.showCamera = v;
            return this;
        }

        public Builder setPreview(boolean v) {
            config.preview = v;
            return this;
        }

        public Builder setEnablePreview(boolean v) {
            config.preview = v;
            return this;
        }

        public Builder setShowPreview(boolean v) {
            config.preview = v;
            return this;
        }

        public Builder setCrop(boolean v) {
            config.crop = v;
            return this;
        }

        public Builder setCropEnabled(boolean v) {
            config.crop = v;
            return this;
        }

        public Builder setNeedCrop(boolean v) {
            config.crop = v;
            return this;
        }

        public Builder setSinglePick(boolean v) {
            config.singleSelect = v;
            return this;
        }

        public Builder setSingleMode(boolean v) {
            config.singleSelect = v;
            return this;
        }

        public Builder setFromSource(String v) {
            config.fromSource = v;
            return this;
        }

        public Builder setFrom(String v) {
            config.fromSource = v;
            return this;
        }

        public Builder setSource(String v) {
            config.fromSource = v;
            return this;
        }

        /** A result action (an AdTheme) given as the source takes the picked paths. */
        public Builder setSource(Object v) {
            config.resultSource = v;
            if (v instanceof AdTheme) {
                config.theme = (AdTheme) v;
            }
            return this;
        }

        public Builder setScene(Object v) {
            config.scene = v;
            return this;
        }

        public Builder setPuzzleResult(PuzzleResult v) {
            config.puzzleResult = v;
            return this;
        }

        public Builder setResultOperation(ResultOperation v) {
            config.resultOperation = v;
            return this;
        }

        public Builder setAdTheme(AdTheme v) {
            config.theme = v;
            return this;
        }

        public Builder setAdSize(AdSize v) {
            config.adSize = v;
            return this;
        }



        public Builder setAspectRatio(boolean square, int width, int height) {
            config.crop = true;
            config.cropWidth = square ? 1 : width;
            config.cropHeight = square ? 1 : height;
            return this;
        }

        public Builder withLogging(boolean logging, String tag) {
            config.logging = logging;
            config.logTag = tag;
            return this;
        }

        public Builder setAd(Object v) {
            config.ad = v;
            return this;
        }

        public Builder setAdController(Object v) {
            config.adController = v;
            return this;
        }

        public Builder setBannerController(Object v) {
            config.bannerController = v;
            return this;
        }

        public Builder setListener(Object v) {
            config.listener = v;
            return this;
        }

        public Builder setEventTracker(Object v) {
            config.eventTracker = v;
            return this;
        }

        /** A tracker that is also an AdTheme takes the picked paths (the photo chooser's). */
        public Builder setTracker(Object v) {
            config.tracker = v;
            if (v instanceof AdTheme) {
                config.theme = (AdTheme) v;
            }
            return this;
        }

        public Builder setTrackingListener(Object v) {
            config.trackingListener = v;
            return this;
        }

        public Builder setFilter(Object v) {
            config.filter = v;
            return this;
        }

        /** Share data that is also an AdFormat takes the picked paths (the screenshot collage's). */
        public Builder setShareData(Object v) {
            config.shareData = v;
            if (v instanceof AdFormat) {
                config.format = (AdFormat) v;
            }
            return this;
        }

        public Builder setShareRequest(Object v) {
            config.shareRequest = v;
            return this;
        }

        public Builder setOverlay(Object v) {
            config.overlay = v;
            return this;
        }

        public Builder setImageEngine(Object v) {
            config.imageEngine = v;
            return this;
        }

        public Builder setResultCallback(Object v) {
            config.resultCallback = v;
            if (v instanceof AdTheme) {
                config.theme = (AdTheme) v;
            }
            return this;
        }

        public Builder setPermissionHandler(Object v) {
            config.permissionHandler = v;
            return this;
        }

        public Builder setViewHost(Object v) {
            config.viewHost = v;
            return this;
        }

        public Builder setDefaults(Object v) {
            config.defaults = v;
            return this;
        }

        public Builder setObserver(Object v) {
            config.observer = v;
            return this;
        }

        public Builder setMediaType(int v) {
            config.mediaType = v;
            return this;
        }

        public Builder setColumns(int v) {
            config.columns = v;
            return this;
        }

        public Builder setSpanCount(int v) {
            config.spanCount = v;
            return this;
        }

        /**
         * The request code the pick comes back under: the callers pass 50000, which the camera
         * screen reads its album pick by.
         */
        public Builder setMaxSize(int v) {
            config.maxSize = v;
            config.requestCode = v;
            return this;
        }

        public Builder setMode(int v) {
            config.mode = v;
            return this;
        }

        public Builder setWhere(int v) {
            config.where = v;
            return this;
        }




        public Builder setEnabled(boolean v) {
            config.enabled = v;
            return this;
        }

        public Builder setShown(boolean v) {
            config.shown = v;
            return this;
        }

        public Builder setAnimated(boolean v) {
            config.animated = v;
            return this;
        }

        public Builder setAutoplay(boolean v) {
            config.autoplay = v;
            return this;
        }

        public Builder setCompress(boolean v) {
            config.compress = v;
            return this;
        }

        public Builder setFlashEnabled(boolean v) {
            config.flashEnabled = v;
            return this;
        }

        public Builder setShowGallery(boolean v) {
            config.showGallery = v;
            return this;
        }

        public Builder setHasNext(boolean v) {
            config.hasNext = v;
            return this;
        }

        public Builder setPortrait(boolean v) {
            config.portrait = v;
            return this;
        }

        public Builder setSticker(boolean v) {
            config.sticker = v;
            return this;
        }











        public Builder setPageId(String v) {
            config.pageId = v;
            return this;
        }

        public Builder setPageName(String v) {
            config.pageName = v;
            return this;
        }

        public Builder setTag(String v) {
            config.tag = v;
            return this;
        }

        /** The action run with the picked paths (an AdTheme takes them, see SelectionHelper). */
        public Builder becomeUserAction(Object v) {
            config.resultSource = v;
            if (v instanceof AdTheme) {
                config.theme = (AdTheme) v;
            }
            return this;
        }

        public Builder setResultHandler(Object v) {
            config.resultCallback = v;
            if (v instanceof AdTheme) {
                config.theme = (AdTheme) v;
            }
            return this;
        }

        /** Show the album folders. */
        public Builder atDirectory(boolean v) {
            config.showGallery = v;
            return this;
        }

        public Builder setGallery(boolean v) {
            config.showGallery = v;
            return this;
        }

        public Builder setCamera(boolean v) {
            config.showCamera = v;
            return this;
        }

        public Builder removeOriginImage(boolean v) {
            config.removeOrigin = v;
            return this;
        }

        /** The page that opens the picker. */
        public Builder needAnimation(String v) {
            config.fromSource = v;
            return this;
        }

        public Builder setCutoutMode(boolean v) {
            config.cutoutMode = v;
            return this;
        }

        public Builder publish(Object v) {
            config.defaults = v;
            return this;
        }

        public Builder setSingle(boolean v) {
            config.singleSelect = v;
            return this;
        }

        public Builder setSingleChoice(boolean v) {
            config.singleSelect = v;
            return this;
        }

        public Builder setMultiSelect(boolean v) {
            config.singleSelect = !v;
            return this;
        }

        public Builder setRestore(boolean v) {
            config.restore = v;
            return this;
        }

        /** Crop the picked picture to width:height (square: 1:1). */
        public Builder setSize(boolean square, int width, int height) {
            return setAspectRatio(square, width, height);
        }

        public Builder setSelectKey(String v) {
            config.pageId = v;
            return this;
        }

        public Builder setTitle(String v) {
            config.pageName = v;
            return this;
        }

        public Builder setAdListener(Object v) {
            config.ad = v;
            return this;
        }

        public Builder setBannerAdController(Object v) {
            config.bannerController = v;
            return this;
        }

        public Builder setTheme(AdTheme v) {
            config.theme = v;
            return this;
        }

        /** The screen takes the picked paths itself (see ListenerTheme). */
        public Builder setResultListener(app.gallery.core.config.selector.OnPickResultListener v) {
            config.theme = v == null ? null : new ListenerTheme(v);
            return this;
        }

        public Builder setPreviewEnabled(boolean v) {
            config.preview = v;
            return this;
        }

        public Builder setShowGif(boolean v) {
            config.showGif = v;
            return this;
        }

        /** Crop the picked picture to width:height (square: 1:1). */
        public Builder setCrop(boolean square, int width, int height) {
            return setAspectRatio(square, width, height);
        }

        public Builder setTitle(boolean shown, String v) {
            config.shown = shown;
            config.pageName = v;
            return this;
        }

        /** The page title with whether it shows. */
        public Builder setTitle(app.feed.hdr.base.feed.Param v) {
            return setTitle(v.getShown(), v.getTitle());
        }

        /** The hint shown over the album grid. */
        public Builder setHint(String v) {
            config.hint = v;
            return this;
        }

        public Builder setCompressEngine(Object v) {
            config.compressEngine = v;
            return this;
        }

        public Builder setSelectionMode(int v) {
            config.mode = v;
            return this;
        }

        public Builder setShowTitle(boolean v) {
            config.shown = v;
            return this;
        }

        public Builder setDark(boolean v) {
            config.lightMode = !v;
            return this;
        }

        /** The feature the picked picture goes on to (e.g. cutout). */
        public Builder setCutout(Object v) {
            config.scene = v;
            config.cutoutMode = v != null;
            return this;
        }

        public Builder setFlag(boolean v) {
            config.enabled = v;
            return this;
        }

        /** Columns of the picture grid. */
        public Builder setAdSize(int v) {
            config.spanCount = v;
            return this;
        }
    }

    /** Hands the picked paths to a screen's OnPickResultListener, as SelectionHelper hands them to an AdTheme. */
    public static final class ListenerTheme extends AdTheme {
        public final app.gallery.core.config.selector.OnPickResultListener listener;

        public ListenerTheme(app.gallery.core.config.selector.OnPickResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void dispatch(android.app.Activity activity, java.util.List<String> paths, int startIndex, boolean forceSingle) {
            listener.onResult(activity, paths, startIndex, forceSingle);
        }
    }
}
