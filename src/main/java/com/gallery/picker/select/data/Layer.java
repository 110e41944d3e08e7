package com.gallery.picker.select.data;

import com.gallery.picker.select.api.MediaSelectHost;

import app.gallery.picture.model.PictureConfig;

/** One opened picker: the config it was opened with and the screen now showing it. */
public final class Layer {
    public final PictureConfig config;
    public MediaSelectHost callback;

    public Layer(PictureConfig config) {
        this.config = config;
    }

    public PictureConfig getConfig() {
        return config;
    }

    public MediaSelectHost getCallback() {
        return callback;
    }

    public void setCallback(MediaSelectHost callback) {
        this.callback = callback;
    }

    /** The screen showing this pick is gone: nothing is called back any more. */
    public void release() {
        callback = null;
    }
}
