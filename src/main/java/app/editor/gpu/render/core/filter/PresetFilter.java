package app.editor.gpu.render.core.filter;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;
import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * One of the store's filters (FilterKind.getFor), handed to an ImageProcessor like the crop
 * filters; destroy frees its shader filter.
 */
public class PresetFilter extends ProgressCallback {
    public final ImageLoader2 filter;

    public PresetFilter(ImageLoader2 filter) {
        this.filter = filter;
    }

    public ImageLoader2 getFilter() {
        return filter;
    }

    @Override
    public void destroy() {
        filter.onDestroy();
    }
}
