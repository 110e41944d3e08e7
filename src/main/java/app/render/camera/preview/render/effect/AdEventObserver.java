package app.render.camera.preview.render.effect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

/**
 * The chosen filter's passes on the camera preview (CameraRenderer): the store's photo filter of
 * the filter at its strength, run in order over each frame. The original (no filter) has no pass.
 */
public class AdEventObserver {
    public final List<ImageLoader2> pages = new ArrayList<>();
    /** How long the switch to this filter takes, in ms. */
    public int duration;

    public List<ImageLoader2> getPages() {
        return pages;
    }

    public void attach(Context context, Filter filter) {
        release();
        ImageLoader2 pass = FilterKind.INSTANCE.create(context, filter);
        if (pass != null) {
            pages.add(pass);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int process(int textureId) {
        for (ImageLoader2 page : pages) {
            textureId = page.process(textureId);
        }
        return textureId;
    }

    public void onSizeChanged(int width, int height) {
        for (ImageLoader2 page : pages) {
            page.onOutputSizeChanged(width, height);
        }
    }

    public void createFramebuffer(int width, int height) {
        for (ImageLoader2 page : pages) {
            page.createFramebuffer(width, height);
        }
    }

    public void release() {
        for (ImageLoader2 page : pages) {
            page.onRelease();
        }
        pages.clear();
    }
}
