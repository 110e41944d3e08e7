package app.cartoon.filter.engine.core.render;

import android.graphics.Bitmap;

import app.cartoon.filter.engine.core.download.StringUtils;

/** What a filter render draws: the renderer, the source photo and how it fills the output. */
public class AppConfig {

    /** How the source fills the output: cropped to fill it, or fitted inside it. */
    public enum EventTracker {
        CENTER_CROP, CENTER_INSIDE
    }

    public final StringUtils renderer;
    public EventTracker scaleType = EventTracker.CENTER_CROP;
    public Bitmap source;
    public boolean recycleSource;

    public AppConfig(StringUtils renderer) {
        this.renderer = renderer;
    }

    public void setScaleType(EventTracker scaleType) {
        this.scaleType = scaleType;
    }

    /** The photo to draw; recycle: the render may free it when released. */
    public void setSource(Bitmap source, boolean recycle) {
        this.source = source;
        this.recycleSource = recycle;
    }

    public void release() {
        if (recycleSource && source != null && !source.isRecycled()) {
            source.recycle();
        }
        source = null;
    }
}
